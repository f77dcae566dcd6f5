/*
 * Success listener for a multi-recipient send. It logs the response message and posts a
 * SendGiftToMultiUserOnSuccessAction to the main thread, where the response code decides between
 * success and failure handling.
 */
package com.dorvarex.velsanor.revenue.gift

import app.log3.Logger2
import app.model2.ConsumeAndUseMultipleResponse
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.lorranex.turnover.gift.bean.GiftInfo
import com.lorranex.turnover.protocol.ISuccess
import protocol.ProtocolResponse

class SendGiftToMultiUserSuccessCallback(
    private val giftUIService: GiftUIService,
    private val sendResultCallback: IDataCallback<ConsumeAndUseMultipleResponse>?,
    private val showGiftDialogCallback: Runnable,
    private val giftInfo: GiftInfo?
) : ISuccess<ConsumeAndUseMultipleResponse> {
    override fun onSuccess(response: ProtocolResponse<ConsumeAndUseMultipleResponse>) {
        // Only the message is logged, not the code, so a send logged as success here may still end
        // in the failure path.
        Logger2.info("GiftUIService", "sendGiftToMultiUser success,result:${response.message}")
        giftUIService.runOnMainThread(
            SendGiftToMultiUserOnSuccessAction(
                response,
                sendResultCallback,
                giftUIService,
                showGiftDialogCallback,
                giftInfo
            )
        )
    }
}
