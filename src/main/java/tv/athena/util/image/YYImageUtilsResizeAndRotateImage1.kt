/*
 * Declares an internal object callable as a no-argument function that does nothing.
 */
package tv.athena.util.image

internal object YYImageUtilsResizeAndRotateImage1 : () -> Unit {
    override fun invoke() {
    }

}
