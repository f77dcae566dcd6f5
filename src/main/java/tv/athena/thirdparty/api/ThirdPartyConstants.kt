/*
 * Holds a Handler bound to the main looper and two integer flags.
 */
package tv.athena.thirdparty.api

import android.os.Handler
import android.os.Looper

object ThirdPartyConstants {
    var mainHandler = Handler(Looper.getMainLooper())

    const val FLAG_FIRST = 1

    const val FLAG_SECOND = 2
}
