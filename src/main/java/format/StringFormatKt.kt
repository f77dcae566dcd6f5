/*
 * Adds a String.format extension that hands the receiver as pattern to java.lang.String.format.
 */
package format

/**
 * 无参数或格式化失败时返回原字符串。
 */
fun String.format(vararg args: Any): String {
    var str = this
    try {
        if (args.isNotEmpty()) {
            str = java.lang.String.format(this, *args)
        }
    } catch (_: Exception) {
    }
    return str
}
