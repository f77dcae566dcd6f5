/*
 * Handles the gift bar's lock status once it is known. If the chat fragment is still attached, it
 * logs an event, makes sure the target user's info is loaded, and then opens the in-IM gift panel
 * with the given lock flag and tab. When the panel reports result 0, it sends extra events for the
 * guard tab or a send-back gift. It then posts a gift message to the target user through the
 * business view model and may show a toast for certain gift types.
 */
package com.dorvarex.velsanor.im.ui.chat

import app.log3.Logger2
import app.profile.info.isCurrentUserMale
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.entity.IMGiftInfo
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.util.GuardUtil
import com.dorvarex.velsanor.revenue.api.gift.IGiftUIService
import com.dorvarex.velsanor.revenue.api.gift.IRevenueConfigService
import com.dorvarex.velsanor.revenue.gift.beans.GiftDialogTab
import tv.athena.core.axis.Axis

/**
 * Built with the calling fragment, a source tag, the tab to open and an optional send-back flag,
 * then passed where a Boolean callback is expected.
 */
internal class GiftBarLockCallback(
    private val fragment: ChatFragment,
    private val from: String,
    private val targetTab: GiftDialogTab,
    private val isSendBack: Boolean?
) : Function1<Boolean, Unit> {

    override fun invoke(locked: Boolean) {
        // The callback can arrive after the fragment is detached, and requireContext below would
        // then throw, so it returns early.
        if (!fragment.isAdded) {
            Logger2.info(fragment.logTag, "showGiftBar getGiftLockStatus return")
            return
        }
        // Sends "2" when the target user's userType is 4 and "1" otherwise, where a missing user
        // counts as 0, followed by the from tag.
        Axis.getService(IWellato::class.java)?.sendEvent(
            "20603",
            "0017",
            *arrayOf(
                if ((fragment.businessViewModel?.targetUser?.value?.userType
                        ?: 0) == 4
                ) "2" else "1", from
            )
        )

        // The panel opens only inside checkUserInfo's callback, so the target user passed to it
        // has been checked first.
        fragment.businessViewModel?.checkUserInfo {
            Axis.getService(IGiftUIService::class.java)?.showGiftInIM(
                fragment.requireContext(), fragment.businessViewModel?.targetUser?.value?.covertToUserInfo(), locked, targetTab
            ) { _, gift, giftNum, autoBuy, result ->
                if (result == 0) {

                    // The guard event is sent only when the panel was opened on the guard tab.
                    if (GiftDialogTab.GIFT_DIALOG_TAB_GUARD == targetTab) {
                        val wellato = Axis.getService(IWellato::class.java)
                        wellato?.sendEvent(
                            "516013", "0017", *arrayOf(
                                if (isCurrentUserMale()) "1" else "2",
                                "${fragment.businessViewModel?.userId}",
                                GuardUtil.guardTagA,
                                GuardUtil.guardTagB
                            )
                        )
                    }

                    // 回赠礼物
                    if (isSendBack.isTrueValue()) {
                        // The send-back event reports the gift's propsId and the count the panel
                        // returned.
                        val iWellato = Axis.getService(IWellato::class.java)
                        iWellato?.sendEvent(
                            "517002", "0008", *arrayOf(
                                if (isCurrentUserMale()) "1" else "2",
                                fragment.businessViewModel?.userId.toString(),
                                gift?.propsId.toString(),
                                giftNum.toString()
                            )
                        )
                    }

                    // The message targets userId, or 0 when the view model is null. A null giftNum
                    // gives awardNum 0, and autoBuy is true only when the panel passed exactly
                    // true.
                    val sendMsg = Msg(fragment.businessViewModel?.userId ?: 0L)
                    sendMsg.giftInfo = IMGiftInfo().covertFromGiftInfo(gift)
                    sendMsg.giftInfo?.autoAward = false
                    sendMsg.giftInfo?.autoBuy = autoBuy == true
                    sendMsg.giftInfo?.awardNum = giftNum ?: 0

                    // These three calls run after a successful send, in this order, on the same
                    // view model.
                    fragment.businessViewModel?.sendMessage(sendMsg)
                    fragment.businessViewModel?.resetToDefaultTag()
                    fragment.businessViewModel?.receiveImChatIncome()

                    // The toast appears only when the config service exists and reports the gift's
                    // type as an advanced confession gift.
                    Axis.getService(IRevenueConfigService::class.java)
                        ?.let {
                            if (it.isAdvancedConfessionGift(gift?.type).isTrueValue()) {
                                ToastWrapUtil.showToastResId(R.string.advanced_love_gift_send_tip)
                            }
                        }
                }
            }
        }
    }
}
