/*
 * Failure listener for a multi-recipient gift send. It logs the code and reason, then posts a
 * SendGiftToMultiUserOnFailAction to the main thread so that
 * GiftUIService.handleRoomSendGiftFailFor can react, including through showGiftDialogCallback.
 */
package com.dorvarex.velsanor.revenue.gift

import app.log3.Logger2
import app.model2.ConsumeAndUseMultipleResponse
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.lorranex.turnover.gift.bean.GiftInfo
import com.lorranex.turnover.protocol.IFail
import protocol.ProtocolFailResult

class SendGiftToMultiUserFailCallback(
    private val giftUIService: GiftUIService,
    private val showGiftDialogCallback: Runnable,
    private val sendResultCallback: IDataCallback<ConsumeAndUseMultipleResponse>?,
    private val giftInfo: GiftInfo?
) : IFail {
    /**
     * The exception is neither logged nor forwarded; only the code and desc of failResult are.
     */
    override fun onFail(failResult: ProtocolFailResult, e: Exception?) {
        Logger2.info("GiftUIService", "sendGiftToMultiUser fail,code:${failResult.code},failReason:${failResult.desc}")
        giftUIService.runOnMainThread(
            SendGiftToMultiUserOnFailAction(
                giftUIService,
                failResult,
                showGiftDialogCallback,
                sendResultCallback,
                giftInfo
            )
        )
    }
}
