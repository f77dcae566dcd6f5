/*
 * Shows the video black-screen dialog and wires its two buttons to the link data source. Cancel
 * refuses the invite when video is not enabled and always stops the chat. Confirm stores the
 * per-user flag that PreCallCheckAction reads, so the check passes next time. It then signals
 * either a restart or a charge result, depending on whether video is enabled.
 */
package com.duowan.voice.videochat.link.blackscreen

import app.account.AccountManager
import androidx.fragment.app.FragmentActivity
import com.duowan.voice.action.Action
import com.duowan.voice.videochat.VideoBlackScreenDialog
import com.duowan.voice.videochat.link.LinkViewModel
import app.log3.Logger2
import tv.athena.util.pref.CommonPref

class ShowBlackScreenTipsDialog : Action<Pair<FragmentActivity?, LinkViewModel>, String> {
    private val tag = "ShowBlackScreenTipsDialog"
    override fun action(param: Pair<FragmentActivity?, LinkViewModel>?): Result<String> {
        Logger2.info(tag, "showBlackScreenTipsDialog")
        val activity = param?.first
        // A missing pair or a missing activity fails without showing anything.
        if (param == null || activity == null) {
            return Result.failure(Throwable("activity is null"))
        }
        val model = param.second
        val dialog = VideoBlackScreenDialog()
        dialog.setCancelCallback {
            Logger2.info(tag, "clickVideoBlackScreenCancel ${model.isVideoEnabled}")
            if (!model.isVideoEnabled) {
                model.dataSource?.refuseInvite()
            }
            model.dataSource?.stopChat(true)
        }
        dialog.setConfirmCallback {
            Logger2.info(tag, "clickVideoBlackScreenConfirm ${model.isVideoEnabled}")
            // This is the same key format PreCallCheckAction reads, written before the flow
            // resumes.
            CommonPref.instance().putBoolean(String.format("BLACK_SCREEN_TIPS_%s", AccountManager.getCurrentUserId()), true)
            // With video enabled the confirm triggers restartLiveData; otherwise it posts true to
            // chargeResultData.
            if (model.isVideoEnabled) {
                model.dataSource?.restartLiveData?.value = true
            } else {
                model.dataSource?.chargeResultData?.value = true
            }
        }
        dialog.show(activity)
        return Result.success("")
    }
}
