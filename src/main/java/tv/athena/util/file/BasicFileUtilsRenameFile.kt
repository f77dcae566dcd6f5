/*
 * Declares an internal object callable as a no-argument function that does nothing.
 */
package tv.athena.util.file

internal object BasicFileUtilsRenameFile : () -> Unit {
    override fun invoke() {
    }

}
