/*
 * A function object taking a code and description that does nothing.
 */
package tv.athena.livesdk.repo

internal object SendReqCodeHandler : (Int, String) -> Unit {
    override fun invoke(code: Int, desc: String) {
    }
}
