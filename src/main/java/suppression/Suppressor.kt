/*
 * Extends the standard library's internal PlatformImplementations, with visibility checks
 * suppressed, so that addSuppressed hands off straight to Throwable.addSuppressed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package suppression

import kotlin.internal.PlatformImplementations

open class Suppressor : PlatformImplementations() {
    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        cause.addSuppressed(exception)
    }
}
