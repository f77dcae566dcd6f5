/*
 * Opens the system settings page through a helper fragment that is found or added on the
 * activity's fragment manager, passing itself as the callback. The returnAction given to onReturn,
 * which returns this for chaining, is run after the user comes back.
 */
package tv.athena.util.permissions.setting

import androidx.fragment.app.FragmentActivity
import tv.athena.util.permissions.helper.Action
import tv.athena.util.permissions.helper.PermissionHelper

class FragmentSettingRequest : IRequestSettingCallback, ISettingRequest {

    var returnAction: Action<Unit>? = null
    val activity: FragmentActivity

    constructor(activity: FragmentActivity){
        this.activity = activity
    }

    override fun start() {
        val fragmentManager = activity.supportFragmentManager
        PermissionHelper.findOrAddFragment(fragmentManager)
            .requestSettingBySettingPage(activity, this)
    }

    override fun onFromSettingReturn() {
        // The action runs 100 ms later on the main handler. If onReturn was never called, nothing
        // happens.
        PermissionHelper.mainHandler.postDelayed(
            {
                returnAction?.onAction(Unit)
            },
            100
        )
    }

    override fun onReturn(returnAction: Action<Unit>): ISettingRequest {
        this.returnAction = returnAction
        return this
    }

}
