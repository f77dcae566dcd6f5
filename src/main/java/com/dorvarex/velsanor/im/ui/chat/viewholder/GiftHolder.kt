/*
 * Binds a gift message card. bindData fills the icon, the award count and the send-tips button
 * from giftInfo, styling the button by whether the current user sent the gift. onBindReceived sets
 * the tip line from giftStatus and, for statuses without their own branch, from a comparison of
 * expireTime with the user service's current time. It also sends an event through IWellato on each
 * received bind. onBindSent hides the tip and forces the container left-to-right.
 */
package com.dorvarex.velsanor.im.ui.chat.viewholder

import android.widget.ImageView
import app.account.AccountManager
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.dorvarex.velsanor.commonresource.util.ResourceUtil
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.glide.loadImageWithListener
import com.dorvarex.velsanor.framework.util.DisplayUtil
import com.dorvarex.velsanor.framework.util.ViewLayoutUtil
import com.dorvarex.velsanor.framework.util.dp
import com.dorvarex.velsanor.framework.util.gone
import com.dorvarex.velsanor.framework.util.visible
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.entity.MsgType
import com.dorvarex.velsanor.profile.api.IUserService
import tv.athena.core.axis.Axis
import tv.athena.util.common.SizeUtils

class GiftHolder : AbsMsgHolder<MsgWithUser>() {
    override fun getContentLayoutId() = R.layout.im_row_received_gift

    override fun getItemType() = MsgType.GIFT.ordinal

    override fun onBindReceived(item: ItemHelper, data: MsgWithUser) {
        // The tip id is registered for child clicks even when a branch below hides it.
        item.addChildClickViewIds(R.id.tv_gift_tip)
        val giftTip = item.getView(R.id.tv_gift_tip) as TextView
        giftTip.setTextIsSelectable(false)
        // A missing giftInfo counts as status 0, which falls through to the else branch.
        val giftStatus = data.msg.giftInfo?.giftStatus ?: 0
        // 按礼物状态显示提示
        when (giftStatus) {
            // Status 1 clears and hides the tip, while status 4 hides it but leaves the previous
            // text.
            1 -> {
                giftTip.text = ""
                giftTip.visibility = View.GONE
            }
            2 -> {
                // Status 2 shows the expired text without checking expireTime; both texts are
                // formatted with the configured receive-time string.
                giftTip.text = ResourceUtil.getResources().getString(R.string.im_expired_gift, AppConfigV2.getString3(AppConfigKey.IM_GIFT_CAN_RECIEVE_TIME_STR))
                giftTip.visibility = View.VISIBLE
            }
            4 -> {
                giftTip.visibility = View.GONE
            }
            else -> {
                // Example: with expireTime 1000 and a current time of 1500, the expired text is
                // shown. A missing expireTime counts as 0, so it is earlier than any positive
                // current time.
                if ((data.msg.giftInfo?.expireTime ?: 0L) < Axis.getService(IUserService::class.java)!!.getNowTime()) {
                    giftTip.text = ResourceUtil.getResources().getString(R.string.im_expired_gift, AppConfigV2.getString3(AppConfigKey.IM_GIFT_CAN_RECIEVE_TIME_STR))
                    giftTip.visibility = View.VISIBLE
                } else {
                    giftTip.visibility = View.VISIBLE
                    giftTip.text = ResourceUtil.getResources().getString(R.string.im_effective_gift, AppConfigV2.getString3(AppConfigKey.IM_GIFT_CAN_RECIEVE_TIME_STR))
                }
            }
        }
        // The last argument is status plus one, so the default status 0 reports "1"; a missing
        // user sends the gender as "null".
        Axis.getService(IWellato::class.java)?.sendEvent(
            "20603",
            "0014",
            data.user?.gender.toString(),
            (giftStatus + 1).toString()
        )
    }

    override fun onBindSent(item: ItemHelper, data: MsgWithUser) {
        item.setGone(R.id.tv_gift_tip)
        (item.getView(R.id.ll_container) as LinearLayout).setLayoutDirection(View.LAYOUT_DIRECTION_LTR)
    }

    override fun bindData(item: ItemHelper, data: MsgWithUser, payload: List<Any>?) {
        super.bindData(item, data, payload)
        val gift = data.msg.giftInfo ?: return

        // The icon view is resized to 50 dp in pixels before the image is loaded at the same size.
        ViewLayoutUtil.setSizeInt(item.getView(R.id.iv_gift_icon),
            DisplayUtil.dipToPx(50),
            DisplayUtil.dipToPx(50))

        item.getView<ImageView>(R.id.iv_gift_icon).apply {
            loadImageWithListener(gift.icon, 50.dp, 50.dp)
        }

        // The count is shown as the plain number, with no prefix or formatting.
        item.setText(R.id.tv_gift_num, gift.awardNum.toString())

        val tvSendTips = item.getView(R.id.tv_send_tips) as TextView
        // For the sender's own gift the button is disabled; only status 100 shows it, as grey text
        // with no background or padding, and every other status hides it.
        if (AccountManager.getCurrentUserId() == data.msg.senderUid) {
            tvSendTips.isEnabled = false
            if (gift.giftStatus == 100) {
                tvSendTips.setBackgroundResource(0)
                tvSendTips.setTextColor(Color.parseColor("#A3A3A3"))
                tvSendTips.setPadding(0, 0, 0, 0)
                tvSendTips.text = ResourceUtil.getResources().getString(R.string.im_chat_gift_free_send)
                tvSendTips.visible()
            } else {
                tvSendTips.gone()
            }
        } else {
            // Received gifts get an enabled button with background, white text and 10/4 dp
            // padding. This branch resets each property the sender branch changes, so a view last
            // bound as sent loses the grey style.
            tvSendTips.isEnabled = true
            tvSendTips.setBackgroundResource(R.drawable.im_bg_received_btn)
            tvSendTips.setTextColor(ResourceUtil.getColor2(R.color.white))
            tvSendTips.text = ResourceUtil.getResources().getString(R.string.im_gift_send_back)
            tvSendTips.visible()
            tvSendTips.setPadding(SizeUtils.dp2px(10f), SizeUtils.dp2px(4f), SizeUtils.dp2px(10f), SizeUtils.dp2px(4f))
            // Only received gifts register the button for child clicks.
            item.addChildClickViewIds(R.id.tv_send_tips)
        }
    }
}
