/*
 * Handles the result of a gift sent to one user from FamilyGiftDialog. It follows the same steps
 * as the multi-user callback: log, toast and two IWellato events flagged "0" on failure. On
 * success it toasts and logs, then sends a group gift message and asks the dialog to update.
 * Before both calls the single UserProfile is wrapped in a one-element ArrayList, and it ends with
 * events flagged "1".
 */
package com.dorvarex.velsanor.revenue.gift.giftbar

import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.revenue.R
import com.norvino.voicegroup.api.IGroupChatConfigureService
import com.lorranex.turnover.gift.bean.GiftInfo
import app.family.GiftInfo as GiftInfo2
import app.family.user.UserProfile
import kotlin.jvm.internal.Ref
import app.log3.Logger2
import app.model2.StatsMessage
import tv.athena.core.axis.Axis

class FamilyGiftDialogSingleSendCallback(val dialog: FamilyGiftDialog, val giftInfo2: GiftInfo2, val user: UserProfile, val giftInfo: GiftInfo, val ref: Ref.ObjectRef<String>) : IDataCallback<StatsMessage> {

    override fun onDataNotAvailable(errorCode: Int, desc: String) {
        Logger2.info("FamilyGiftDialog", "send fail, $errorCode $desc")
        ToastUtil.showToastResId(R.string.send_gift_failed)
        //礼物发送失败
        Axis.getService(IWellato::class.java)?.sendEvent("10401", "0002",
            "0",
            "3",
            giftInfo.propsId.toString(),
            dialog.viewModel?.pageIndex.toString(),
            if (dialog.tabIndex == 0) "1" else "3"
        )
        // Here a null viewModel gives "0" as the page index, while the event above would send the
        // text "null".
        Axis.getService(IWellato::class.java)?.sendEvent("515003", "0027",
            dialog.groupId,
            giftInfo.propsId.toString(),
            (dialog.viewModel?.pageIndex ?: 0).toString(),
            ref.element,
            "0"
        )
    }

    /**
     * The StatsMessage payload is ignored, and unlike the multi-user path the toast is shown
     * before the log line.
     */
    override fun onDataLoaded(data: StatsMessage) {
        ToastUtil.showToastResId(R.string.send_gift_suc)
        Logger2.info("FamilyGiftDialog", "send suc, sendGiftMessage ${dialog.groupId} ${dialog.viewModel?.pageIndex.toString()}")
        // arrayListOf builds a new list for each call, so sendGiftMessage and
        // dispatchUpdateAfterSend never share one list instance.
        Axis.getService(IGroupChatConfigureService::class.java)
            ?.sendGiftMessage(dialog.groupId, giftInfo2, dialog.viewModel?.pageIndex ?: 0, arrayListOf(user))
        dialog.dispatchUpdateAfterSend(dialog.viewModel?.pageIndex
                ?: 0, giftInfo2.id, arrayListOf(user))
        //礼物发送成功
        Axis.getService(IWellato::class.java)?.sendEvent("10401", "0002",
            "1",
            "3",
            giftInfo.propsId.toString(),
            dialog.viewModel?.pageIndex.toString(),
            if (dialog.tabIndex == 0) "1" else "3"
        )
        Axis.getService(IWellato::class.java)?.sendEvent("515003", "0027",
            dialog.groupId,
            giftInfo.propsId.toString(),
            (dialog.viewModel?.pageIndex ?: 0).toString(),
            ref.element,
            "1"
        )
    }

}
