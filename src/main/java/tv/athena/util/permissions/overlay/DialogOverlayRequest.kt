/*
 * Counts the overlay permission as held whenever the probe overlay dialog shows.
 */
package tv.athena.util.permissions.overlay

import androidx.fragment.app.FragmentActivity

class DialogOverlayRequest : AbstractOverlayRequest() {
    lateinit var activity: FragmentActivity

    override fun hasPermission(): Boolean {
        return canDisplayOverlayDialog(activity)
    }
}
