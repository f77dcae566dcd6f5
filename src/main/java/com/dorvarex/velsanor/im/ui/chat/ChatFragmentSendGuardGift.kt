/*
 * Handles a guard-level gift message in the chat page. It loads the sender's user record, then
 * asks the gift UI service for the baggage gift list. From that result it opens the gift panel on
 * its baggage tab, opens a guard gift selection dialog, or sends the guard invite gift straight
 * away. The entry point is launchSendGuardGift, which runs the suspend step in the page's
 * lifecycle scope.
 */
package com.dorvarex.velsanor.im.ui.chat

import app.event2.GuardLevelGiftMessage
import app.log3.Logger2
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogV2Helper
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.entity.IMGiftInfo
import com.dorvarex.velsanor.im.ui.dialog.SendGuardGiftSelectDialog
import com.dorvarex.velsanor.im.util.GuardUtil
import com.dorvarex.velsanor.revenue.api.gift.IGiftUIService
import com.dorvarex.velsanor.revenue.gift.beans.GiftDialogTab
import com.lorranex.turnover.gift.bean.GiftInfo
import tv.athena.core.axis.Axis
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.dorvarex.velsanor.im.ui.chat.sendGuardGift as sendGuardGiftInScope

/**
 * Stops early, with only a log line, when no user is found for event.uid, since the direct-send
 * path needs that user converted to UserInfo.
 */
private suspend fun ChatFragment.sendGuardGift(event: GuardLevelGiftMessage) {
    val user = IMDataRepository.getUser(event.uid)
    if (user == null) {
        Logger2.info(TAG, "cannot get userInfo")
        return
    }
    // When no gift UI service is registered, the function ends without loading the baggage or
    // showing anything.
    val giftUIService = Axis.getService(IGiftUIService::class.java)
    if (giftUIService != null) {
        giftUIService.getBaggageGift(1902, object : IDataCallback<List<GiftInfo>> {
            override fun onDataNotAvailable(code: Int, desc: String) {
                Logger2.info(TAG, "sendGiftFemale loadBaggageGift fail,code:${code},failReason:${desc}")
                // On a failed baggage load the loading dialog is closed and a toast reports the
                // failure; no dialog or panel opens.
                LoadingDialogV2Helper.dismissLoadingDialog2(context)
                ToastWrapUtil.showToastResId(R.string.im_send_guard_load_baggage_fail)
            }
            override fun onDataLoaded(result: List<GiftInfo>) {
                Logger2.info(TAG, "sendGuardGift loadBaggage suc size:${result.size}")
                // The whole result is dropped when the fragment no longer has a context, since the
                // dialogs and the send both need it.
                context?.let {
                    LoadingDialogV2Helper.dismissLoadingDialog2(context)
                    // With a guard gift list, open the baggage tab if any of those gifts is already owned
                    if(event.guardGiftList?.isNotEmpty().isTrueValue()){
                        // Every id in the list is checked with no early break, so each owned guard
                        // gift is logged, and one match is enough. For example, ids 101 and 205
                        // checked against a baggage holding propsId 205 set the flag to true.
                        var needGoBaggage = false
                        event.guardGiftList?.forEach {
                            Logger2.info(TAG, "guardGiftList propsId:${it}")
                            val data = result.firstOrNull { giftInfo -> giftInfo.propsId == it.toInt() }
                            if(data != null){
                                Logger2.info(TAG, "guardGiftList found guard gift ${data.propsId} ${data.name}")
                                needGoBaggage = true
                            }
                        }
                        Logger2.info(TAG, "sendGuardGift hasGuardGiftInBaggage:$needGoBaggage")
                        if(needGoBaggage){
                            showGiftByTab("2", GiftDialogTab.GIFT_DIALOG_TAB_BAGGAGE)
                        } else {
                            val giftSelectDialog = SendGuardGiftSelectDialog()
                            giftSelectDialog.setGift(event.gift, event.uid)
                            giftSelectDialog.show(requireActivity())
                        }
                        // Ends onDataLoaded here, so a message with a guard gift list never
                        // reaches the single-gift lookup below.
                        return
                    }
                    // Without a guard gift list, the baggage is searched for the message's own
                    // gift id.
                    val res = result.firstOrNull { giftInfo -> giftInfo.propsId == event.gift.giftId.toInt() }
                    Logger2.info(TAG, "sendGuardGift find gift result:${res}")
                    // A propsId of 0 counts as not owned, so that case falls through to the
                    // selection dialog, the same as a missing gift.
                    if (res != null && res.propsId != 0) {
                        // Sends one unit of the owned gift as a guard invite to the user loaded
                        // above, with the callback built from this event.
                        GuardUtil.sendGuardInviteGift(it, IMGiftInfo().covertFromGiftInfo(res), 1, user.covertToUserInfo(), guardInviteCallback(event))
                    } else {
                        val tmp = SendGuardGiftSelectDialog()
                        tmp.setGift( event.gift, event.uid)
                        tmp.show(requireActivity())
                    }
                }
            }
        })
    }
}

/** Runs the guard-gift path of [event] in the page's lifecycle scope. */
internal fun ChatFragment.launchSendGuardGift(event: GuardLevelGiftMessage) {
    // lifecycleScope cancels the coroutine when the page's lifecycle is destroyed, including while
    // getUser is suspended.
    lifecycleScope.launch { sendGuardGiftInScope(event) }
}
