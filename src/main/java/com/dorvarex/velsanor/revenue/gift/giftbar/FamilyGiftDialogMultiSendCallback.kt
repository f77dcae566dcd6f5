/*
 * Handles the result of a gift sent to several users from FamilyGiftDialog. On failure it logs,
 * shows a failure toast and reports two IWellato events that end with the flag "0". On success it
 * logs and toasts. It then posts a gift message to the group through IGroupChatConfigureService
 * and asks the dialog to refresh through dispatchUpdateAfterSend. Last, it reports the same two
 * events with the flag "1". The dialog's groupId, tabIndex and viewModel are read when the
 * callback fires, not when it is built.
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
import app.model2.ConsumeAndUseMultipleResponse
import tv.athena.core.axis.Axis

/**
 * ref is only read through ref.element inside the callbacks, so the events carry whatever value is
 * stored there when the send completes.
 */
class FamilyGiftDialogMultiSendCallback(val dialog: FamilyGiftDialog, val giftInfo2: GiftInfo2, val users: List<UserProfile>, val giftInfo: GiftInfo, val ref: Ref.ObjectRef<String>) : IDataCallback<ConsumeAndUseMultipleResponse?> {

    override fun onDataNotAvailable(errorCode: Int, desc: String) {
        Logger2.info("FamilyGiftDialog", "send multi fail, $errorCode $desc")
        ToastUtil.showToastResId(R.string.send_gift_failed)
        //礼物发送失败
        Axis.getService(IWellato::class.java)?.sendEvent("10401", "0002",
            "0",
            "3",
            giftInfo.propsId.toString(),
            dialog.viewModel?.pageIndex.toString(),
            if (dialog.tabIndex == 0) "1" else "3"
        )
        // The two events format the page index differently: the first uses pageIndex.toString(),
        // which gives "null" when viewModel is null, while this one falls back to "0".
        Axis.getService(IWellato::class.java)?.sendEvent("515003", "0027",
            dialog.groupId,
            giftInfo.propsId.toString(),
            (dialog.viewModel?.pageIndex ?: 0).toString(),
            ref.element,
            "0"
        )
    }

    override fun onDataLoaded(data: ConsumeAndUseMultipleResponse?) {
        Logger2.info("FamilyGiftDialog", "send multi suc, sendGiftMessage ${dialog.groupId} ${dialog.viewModel?.pageIndex.toString()}")
        ToastUtil.showToastResId(R.string.send_gift_suc)
        // The response data is not read, and each service is looked up with ?., so a missing
        // service quietly skips that step while the rest still runs.
        Axis.getService(IGroupChatConfigureService::class.java)
            ?.sendGiftMessage(dialog.groupId, giftInfo2, dialog.viewModel?.pageIndex
                    ?: 0, users as ArrayList<UserProfile>)
        // The dialog update gets the gift's id from giftInfo2, while the analytics events use
        // propsId from giftInfo.
        dialog.dispatchUpdateAfterSend(dialog.viewModel?.pageIndex
                ?: 0, giftInfo2.id, users as ArrayList<UserProfile>)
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
