/*
 * Cancel handler for the failure dialog: it sends the user to the home tab of the given activity
 * and then reports an event.
 */
package com.dorvarex.velsanor.im.data.remote

import android.app.Activity
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.framework.dataconfig.data.FragmentTab
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.api.IHomeService
import tv.athena.core.axis.Axis

internal class CancelToHomeListener(private val activity: Activity) : CommonDialog.Builder.OnCancelListener {

    override fun onCancel() {
        Axis.getService(IHomeService::class.java)?.run {
            // Unlike ConfirmRefreshListener, this call passes no refreshAfterSelect option.
            toHome(activity, mainTab = FragmentTab.HOME.value)
        }
        Axis.getService(
            IWellato::class.java
        )?.sendEvent("57012", "0002")
    }
}
