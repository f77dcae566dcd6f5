/*
 * Handles a gift send result. Only status 0 builds a Msg to the current chat user with the shared
 * gift info and hands it to IMDataRepository. Every status is then reported through IWellato with
 * the current account id and the gift's props id. Afterwards the send button is re-enabled.
 */
package com.dorvarex.velsanor.im.ui.chat

import android.view.View
import android.widget.TextView
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.entity.IMGiftInfo
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.ui.chat.keyboard.SendGiftTaskView
import com.lorranex.turnover.gift.bean.GiftInfo
import app.account.AccountManager
import tv.athena.core.axis.Axis
import kotlin.jvm.internal.Ref

/** 礼物赠送结果回调：status 为 0 时发送礼物消息，随后上报事件并恢复发送按钮。 */
internal class ChatFragmentSendGiftCallback(
    private val fragment: ChatFragment,
    private val giftInfo: Ref.ObjectRef<IMGiftInfo>
) : Function5<VelsanorUser.UserInfo?, GiftInfo?, Int, Boolean, Int, Unit> {
    override fun invoke(p1: VelsanorUser.UserInfo?, p2: GiftInfo?, p3: Int, p4: Boolean, status: Int) {
        if (status == 0) {
            // businessViewModel is asserted non-null and throws otherwise; giftInfo.element is
            // read when the callback fires, so whatever the ref holds at that moment is sent.
            val msg = Msg(fragment.businessViewModel!!.userId)
            msg.giftInfo = giftInfo.element
            IMDataRepository.sendMsg(msg, false)
        }

        Axis.getService(IWellato::class.java)?.sendEvent("518002", "3012", "1",
            status.toString(), AccountManager.getCurrentUserId().toString(), giftInfo.element.propsId.toString()
        )
        if (fragment.isAdded) {
            (fragment.view?.findViewById<View>(R.id.sendGiftTaskView) as SendGiftTaskView?)?.findViewById<TextView>(R.id.tv_send_gift_send)?.isEnabled =
                true
        }
    }
}
