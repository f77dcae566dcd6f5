/*
 * Renders a chat message that carries a gift invite and lets the viewer send the invited gift from
 * it. bindData picks a layout by inviteType: 0 selects the compact row (ll_gift_invite with count,
 * diamond price, 62dp icon and tv_gift_invite_send), and any other value selects the card
 * (cl_gift_invite with title, content, 32dp icon and tv_gift_invite_send2). The received and sent
 * hooks then adjust the title and which send button shows for each side. Both send buttons go
 * through a chat-permission check when the context is a FragmentActivity, then reach
 * sendGiftInvite. sendGiftInvite hands the gift to IGiftUIService and, on result 0, posts a
 * follow-up message carrying the gift to the same user.
 */
package com.dorvarex.velsanor.im.ui.chat.viewholder

import app.account.AccountManager
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.TypefaceUtil
import com.dorvarex.velsanor.framework.util.dp
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.entity.IMGiftInfo
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.entity.MsgType
import com.dorvarex.velsanor.im.ui.chat.ChatBusinessViewModel
import com.dorvarex.velsanor.revenue.api.gift.IGiftUIService
import tv.athena.core.axis.Axis

/**
 * 礼物邀请会话item
 */
class GiftInviteHolder : AbsMsgHolder<MsgWithUser>() {
    override fun getContentLayoutId() = R.layout.im_row_send_gift_invite

    /**
     * The item type is the enum ordinal, so reordering MsgType constants changes the id this
     * holder answers to.
     */
    override fun getItemType() = MsgType.GIFT_INVITE.ordinal

    /**
     * Received side. A null inviteInfo makes the comparison null == 0, which is false, so a
     * message without invite data takes the card branch. That branch shows the card's send button,
     * applies setImTextOrderUi and reports an analytics event with the sender's uid.
     */
    override fun onBindReceived(item: ItemHelper, d: MsgWithUser) {
        val inviteInfo = d.msg.giftInviteInfo
        val isInvite = inviteInfo?.inviteType == 0
        if (isInvite) {
            item.itemView.findViewById<TextView>(R.id.tv_gift_invite_send).setVisible()
            item.itemView.findViewById<TextView>(R.id.tv_gift_invite).setText(R.string.im_gift_invite_title_male)
        } else {
            item.itemView.findViewById<TextView>(R.id.tv_gift_invite_send2).setVisible()
            setImTextOrderUi(item, d.msg)
            Axis.getService(IWellato::class.java)?.sendEvent("518002", "1011", "${d.user?.uid}")
        }
    }

    /**
     * Shared binding for both directions. It picks one of the two layouts by inviteType; without
     * an inviteGift it hides both layouts and both send buttons and clears their listeners after
     * the base bind.
     */
    override fun bindData(item: ItemHelper, d: MsgWithUser, payload: List<Any>?) {
        super.bindData(item, d, payload)
        val inviteInfo = d.msg.giftInviteInfo
        // The run block ends in return, so past this point inviteInfo is known to be non-null,
        // which is why the following code reads inviteType and inviteTitle without safe calls.
        val inviteGift = inviteInfo?.inviteGift ?: run {
            item.itemView.findViewById<LinearLayout>(R.id.ll_gift_invite).visibility = View.GONE
            item.itemView.findViewById<ConstraintLayout>(R.id.cl_gift_invite).visibility = View.GONE
            // Listeners are cleared so that a listener set while this view showed an earlier
            // message cannot send that message's gift.
            item.itemView.findViewById<TextView>(R.id.tv_gift_invite_send).setOnClickListener(null)
            item.itemView.findViewById<TextView>(R.id.tv_gift_invite_send2).setOnClickListener(null)
            item.itemView.findViewById<TextView>(R.id.tv_gift_invite_send).setGone()
            item.itemView.findViewById<TextView>(R.id.tv_gift_invite_send2).setGone()
            return
        }
        val isInvite = inviteInfo.inviteType == 0
        if (isInvite) {
            item.itemView.findViewById<LinearLayout>(R.id.ll_gift_invite).visibility = View.VISIBLE
            item.itemView.findViewById<ConstraintLayout>(R.id.cl_gift_invite).visibility = View.GONE
            // Shows the award count with an "x" prefix; for example, awardNum 3 displays "x3".
            item.itemView.findViewById<TextView>(R.id.tv_gift_invite_num).text = "x${inviteGift.awardNum}"
            item.itemView.findViewById<TextView>(R.id.tv_gift_invite_num)?.apply {
                typeface = TypefaceUtil.loadTypeface("DINCond-Black.otf")
            }
            // Price is followed by the diamond unit; for example, a price of 520 displays "520钻".
            item.itemView.findViewById<TextView>(R.id.tv_gift_invite_diamond).text = "${inviteGift.price}钻"
            item.itemView.findViewById<ImageView>(R.id.iv_gift_invite).run { GlideUtilsKt.loadImage(this, inviteGift.icon, width = 62.dp, height = 62.dp) }
            item.itemView.findViewById<TextView>(R.id.tv_gift_invite_send).run {
                // With a FragmentActivity context, the activity-scoped ChatBusinessViewModel
                // checks chat permission with isSend = true and sends only from its callback. Any
                // other context sends at once without a check.
                setClickListener {
                    (item.context as? FragmentActivity)?.also {
                        ViewModelProvider(it).get(ChatBusinessViewModel::class.java).checkChatPermission(it, isSend = true) {
                            sendGiftInvite(inviteGift, item, d)
                        }
                    } ?: sendGiftInvite(inviteGift, item, d)
                }
            }
        } else {
            item.itemView.findViewById<LinearLayout>(R.id.ll_gift_invite).visibility = View.GONE
            item.itemView.findViewById<ConstraintLayout>(R.id.cl_gift_invite).visibility = View.VISIBLE
            // String templates render a null field as the text "null", so a missing name, title or
            // content shows that literally.
            item.itemView.findViewById<TextView>(R.id.tv_gift_name).text = "${inviteGift.name}"
            item.itemView.findViewById<TextView>(R.id.tv_gift_price).text = "${inviteGift.price}"
            item.itemView.findViewById<TextView>(R.id.tv_gift_invite_title).text = "${inviteInfo.inviteTitle}"
            item.itemView.findViewById<TextView>(R.id.tv_gift_invite_content).text = "${inviteInfo.inviteContent}"
            item.itemView.findViewById<TextView>(R.id.tv_gift_price).text = "${inviteGift.price}"
            item.itemView.findViewById<ImageView>(R.id.iv_gift_invite2).run { GlideUtilsKt.loadImage(this, inviteGift.icon, width = 32.dp, height = 32.dp) }
            item.itemView.findViewById<TextView>(R.id.tv_gift_invite_send2).run {
                // Same permission gate as the compact send button, but bound to the card's button.
                setClickListener {
                    (item.context as? FragmentActivity)?.also {
                        ViewModelProvider(it).get(ChatBusinessViewModel::class.java).checkChatPermission(it, isSend = true) {
                            sendGiftInvite(inviteGift, item, d)
                        }
                    } ?: sendGiftInvite(inviteGift, item, d)
                }
            }
        }

    }

    /**
     * Sent side. isInvite is a nullable Boolean, and only true hides the compact send button and
     * sets the female title. A false or null value hides the card's send button, so the sender
     * never sees a button for sending their own invite.
     */
    override fun onBindSent(item: ItemHelper, d: MsgWithUser) {
        val isInvite = d.msg.giftInviteInfo?.inviteType?.let { it == 0 }
        if (isInvite == true) {
            item.itemView.findViewById<TextView>(R.id.tv_gift_invite_send).setGone()
            item.itemView.findViewById<TextView>(R.id.tv_gift_invite).setText(R.string.im_gift_invite_title_female)
        } else {
            item.itemView.findViewById<TextView>(R.id.tv_gift_invite_send2).setGone()
        }
    }

    /**
     * Returns without sending or reporting when the gift is null or cannot be converted. It sends
     * awardNum copies through IGiftUIService, and the callback's last argument is the send result.
     */
    private fun sendGiftInvite(inviteGift: IMGiftInfo?, item: ItemHelper, d: MsgWithUser) {
        if (inviteGift == null) return
        val gift = inviteGift.convertToGiftInfo() ?: return
        Axis.getService(IGiftUIService::class.java)?.also {
            it.sendIMGift(item.context, d.user?.covertToUserInfo(), gift, inviteGift.awardNum, false, true) { _, _, _, _, result ->
                val isInvite = d.msg.giftInviteInfo?.inviteType == 1
                if (isInvite) {
                    Axis.getService(IWellato::class.java)?.sendEvent("518002", "3012", "2", "$result", "${AccountManager.getCurrentUserId()}", "${inviteGift.propsId}")
                }
                // Only result 0 posts the follow-up Msg addressed to the invite's user with
                // giftInfo set to the invite gift.
                if (result == 0) {
                    IMDataRepository.sendMsg(Msg(d.user!!.uid).apply { giftInfo = inviteGift })
                }
            }
        }
        //礼物邀请点击次数
        Axis.getService(IWellato::class.java)?.sendEvent("52005", "0002")
    }
}
