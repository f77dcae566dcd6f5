/*
 * Declares the contract for injecting Bundle data into a target object.
 */
package tv.athena.core.wisp

import android.os.Bundle

object BundleAssembly {
    interface BundleHandler {
        fun inject(data: Bundle, act: Any)
    }
}
