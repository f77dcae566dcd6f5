/*
 * Checks on the main thread whether a multi-recipient send that the server answered really
 * succeeded, going by the response code.
 */
package com.dorvarex.velsanor.revenue.gift

import app.model2.ConsumeAndUseMultipleResponse
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.lorranex.turnover.gift.bean.GiftInfo
import protocol.ProtocolResponse

internal class SendGiftToMultiUserOnSuccessAction(
    private val response: ProtocolResponse<ConsumeAndUseMultipleResponse>,
    private val sendResultCallback: IDataCallback<ConsumeAndUseMultipleResponse>?,
    private val giftUIService: GiftUIService,
    private val showGiftDialogCallback: Runnable,
    private val giftInfo: GiftInfo?
) : () -> Unit {
    override fun invoke() {
        // Code 1 hands the ConsumeAndUseMultipleResponse to sendResultCallback. Any other code,
        // for example 0, is passed with response.msg to handleRoomSendGiftFailFor, the same path a
        // protocol failure takes.
        when (response.code) {
            // 1 is the success code of the response
            1 -> {
                // With a null sendResultCallback, a success has no visible effect here.
                sendResultCallback?.onDataLoaded(response.message)
            }
            else -> {
                giftUIService.handleRoomSendGiftFailFor(
                    response.code,
                    response.msg,
                    showGiftDialogCallback,
                    sendResultCallback,
                    giftInfo
                )
            }
        }
    }
}
