/*
 * Handles the server's reply to a video-message deduction. A missing reply or an unlisted code
 * shows a toast. Codes 0 and 30015 send an event, clear the message's paid flag and then invoke
 * the caller's callback on the view model scope. Code 30003 sends an event and opens the charge
 * dialog.
 */
package com.dorvarex.velsanor.im.ui.chat

import androidx.lifecycle.viewModelScope
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenue.api.charge.IPaySource
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.yy.spf.proto.nano.SpfImdock
import kotlinx.coroutines.launch
import tv.athena.core.axis.Axis

private class PayForVideoImMsgHandler(
    private val resp: SpfImdock.DeduceVideoImIncomeResp?,
    private val msg: Msg,
    private val model: ChatBusinessViewModel,
    private val callback: ((Msg) -> Unit)?
) {
    suspend fun run() {
        if (resp == null) {
            ToastWrapUtil.showToastResId(R.string.operate_failed)
            return
        }

        when (resp.code) {
            0, 30015 -> {
                val userService = Axis.getService(IUserService::class.java)
                // If the user service or its user info is missing, the gender is reported as "2",
                // the same as any gender other than 1.
                val gender = if(userService?.getCurrentUserInfo()?.gender == 1) "1" else "2"
                // The event's last value separates the two success codes: "1" for code 0 and "3"
                // for code 30015.
                val code = if (resp.code == 0) "1" else "3"
                Axis.getService(IWellato::class.java)?.sendEvent("54001", "0005", gender, this.msg.senderUid.toString(), code)
                IMDataRepository.updateMsgColumn(this.msg, "needShowVideoPaidFlag", false)
                this.model.viewModelScope.launch {
                    payForVideoImMsgCallback(callback, this@PayForVideoImMsgHandler.msg)
                }
            }

            30003 -> {
                val userService = Axis.getService(IUserService::class.java)
                val gender = if(userService?.getCurrentUserInfo()?.gender == 1) "1" else "2"
                // This sends the same event as the success branch, with "2" marking this code.
                Axis.getService(IWellato::class.java)?.sendEvent("54001", "0005", gender, this.msg.senderUid.toString(), "2")
                // Open the payment screen from the current top activity
                Axis.getService(IPayUIService::class.java)?.showChargeDialog(BasicConfig.getNotDestroyedTopActivity(), source = IPaySource.IMPLAYVIDEO)
            }

            else -> {
                // A null or empty server message falls back to the generic failure text.
                if (resp.message.isNullOrEmpty()) {
                    ToastWrapUtil.showToastResId(R.string.operate_failed)
                } else {
                    ToastWrapUtil.showToast(resp.message)
                }
            }
        }
    }
}
