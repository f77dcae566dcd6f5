/*
 * Carries one multi-recipient send failure onto the main thread as a no-argument function. When
 * run, it passes the code and description, with the dialog callback, the result callback and the
 * possibly null gift, to handleRoomSendGiftFailFor.
 */
package com.dorvarex.velsanor.revenue.gift

import app.model2.ConsumeAndUseMultipleResponse
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.lorranex.turnover.gift.bean.GiftInfo
import protocol.ProtocolFailResult

internal class SendGiftToMultiUserOnFailAction(
    private val service: GiftUIService,
    private val failResult: ProtocolFailResult,
    private val showGiftDialogCallback: Runnable,
    private val sendResultCallback: IDataCallback<ConsumeAndUseMultipleResponse>?,
    private val giftInfo: GiftInfo?
) : () -> Unit {
    /**
     * This is the same handler as the non-success branch of SendGiftToMultiUserOnSuccessAction.
     */
    override fun invoke() {
        service.handleRoomSendGiftFailFor(
            failResult.code,
            failResult.desc,
            showGiftDialogCallback,
            sendResultCallback,
            giftInfo
        )
    }
}
