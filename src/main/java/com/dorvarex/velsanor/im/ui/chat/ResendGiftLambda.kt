/*
 * Resends the gift of a chat message after the gift-lock check reports back. On success it also
 * resends the chat message itself and updates the given view.
 */
package com.dorvarex.velsanor.im.ui.chat

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.log3.Logger2
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.revenue.api.gift.IGiftUIService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tv.athena.core.axis.Axis

/**
 * The Boolean passed in is not read, so every invocation starts a resend. The view is hidden once
 * the message send succeeds and shown again when the gift send fails.
 */
private class ResendGiftLambda(val it: ChatFragment, val item: MsgWithUser, val view: View?) : (Boolean) -> Unit {
    override fun invoke(unit: Boolean){
        // Nothing happens when the gift UI service is absent. The count falls back to 1 when the
        // message's gift has no awardNum, and block status is refreshed on every result before the
        // code is checked.
        Axis.getService(IGiftUIService::class.java)?.sendIMGift(
            context = it.requireContext(),
            toUser = item.user?.covertToUserInfo(),
            giftInfo = item.msg.giftInfo?.convertToGiftInfo(),
            sendCount = item.msg.giftInfo?.awardNum ?: 1,
            callback = { _, _, _, _, resultCode ->
                it.getBusinessViewModel()?.refreshBlockStatusDefault()
                if (resultCode == 0) {
                    Logger2.info(it.TAG, "resend suc gift")
                    // The status is set to SUCCESS before sendImMsg, so the message that gets sent
                    // carries it.
                    item.msg.status = com.dorvarex.velsanor.im.data.entity.MsgStatus.SUCCESS
                    it.getBusinessViewModel()?.sendImMsg(item.msg,
                        onSuccess = { msg ->
                            it.getBusinessViewModel()
                                ?.resetToDefaultTag()   //重置
                            it.getBusinessViewModel()
                                ?.receiveImChatIncome()
                            it.lifecycleScope.launch(Dispatchers.Main) {
                                // Posted to the main dispatcher so the view change runs on the UI
                                // thread.
                                view?.visibility = View.GONE
                            }
                        }
                    )
                } else {
                    Logger2.info(it.TAG, "resend fail")
                    view?.visibility = View.VISIBLE
                }
            })
    }
}

/** The gift-lock callback that resends the gift of [item] once the lock state is known. */
internal fun giftLockCallback(fragment: ChatFragment, item: MsgWithUser, view: View?): (Boolean) -> Unit =
    ResendGiftLambda(fragment, item, view)
