/*
 * Shows a modal no-live-permission dialog as a link action, and feeds it a duration code picked
 * from whether the link data source is video. The confirm and close listeners each report one
 * event, and confirm then opens the certification page. The action always returns an empty success
 * result, whatever the input, and enableDialog is only logged.
 */
package com.duowan.voice.videochat.link.live

import com.duowan.voice.action.Action
import com.duowan.voice.videochat.link.LinkViewModel
import com.dorvarex.velsanor.certification.api.ICertificationService
import com.dorvarex.velsanor.commonresource.dialog.NoLivePermissionDialog
import com.dorvarex.velsanor.framework.util.JsonUtil
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.wellato.api.IWellato
import app.log3.Logger2
import tv.athena.core.axis.Axis

internal class ShowNoLivePermissionDialog(val viewModel: LinkViewModel, val enableDialog: Boolean) :
    Action<String, String> {


    val TAG = "ShowNoLivePermissionDialog"
    override fun action(param: String?): Result<String> {
        Logger2.info(TAG, "1v1trace showNoLivePermissionDialog $enableDialog")
        val dialog = NoLivePermissionDialog()
        // A null dataSource counts as not video, so it picks 223.
        var durationInfo = NoLivePermissionDialog.LivePermissionDuration(
            if (viewModel.dataSource?.isVideo()
                    .isTrue()
            ) 222 else 223
        )
        // The data is serialized to JSON before it is handed over; the trailing lambda flags the
        // data source as having shown the dialog, and with a null dataSource nothing is recorded.
        dialog.setData(JsonUtil.toJson(durationInfo))
        {
            viewModel.dataSource?.setDialogShown(true)
        }
        // getDialog() is nullable, so if it returns null this outside-touch setting is skipped.
        dialog.getDialog()?.setCanceledOnTouchOutside(false)
        dialog.confirmListener = (object : NoLivePermissionDialog.OnConfirmListener {
            override fun onConfirmClick(type: Int) {
                // Confirm and close send the same event and differ only in the last argument ("1"
                // here, "2" on close); a missing service skips the report without error.
                Axis.getService(IWellato::class.java)?.sendEvent(
                    "30501",
                    "0001",
                    "1"
                )
                Axis.getService(ICertificationService::class.java)
                    ?.toCertificationPage(dialog.activity)
            }

        })
        dialog.closeListener = (object : NoLivePermissionDialog.OnCloseListener {
            override fun onCloseClick() {
                Axis.getService(IWellato::class.java)?.sendEvent(
                    "30501",
                    "0001",
                    "2"
                )
            }

        })
        // The dialog is shown on its own activity, the same one the confirm handler passes to the
        // certification page.
        dialog.show(dialog.activity)
        return Result.success("")
    }
}
