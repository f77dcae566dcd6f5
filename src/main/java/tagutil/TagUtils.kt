/*
 * Extension that returns the receiver's simple class name, or "TAG" for anonymous classes.
 */
package tagutil

/**
 * 获取Class 的简要类名
 */
fun <T : Any> T.tagName(): String {
    return this::class.simpleName ?: "TAG"
}
