/*
 * Shows a red-packet message as a card styled by its status, and grabs the packet on tap. The tap
 * runs RedPacketRepository in the activity's lifecycle scope, then opens either the detail screen
 * or the open dialog and stores the returned status through HummerRepository.
 */
package com.norvino.voicegroup.chat.ui.viewholder.common

import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import app.chat.session.MsgWithUser2
import com.norvino.voicegroup.R
import com.norvino.voicegroup.base.BaseActivity
import com.norvino.voicegroup.chat.data.entity.MsgType
import com.norvino.voicegroup.chat.data.entity.message.business.AbstractBusinessMessage
import com.norvino.voicegroup.chat.data.entity.message.common.RedPacketMsg
import com.norvino.voicegroup.chat.repository.HummerRepository
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.norvino.voicegroup.chat.ui.viewholder.business.BusinessViewHolder
import com.norvino.voicegroup.redpacket.OpenRedPacketDialog
import com.norvino.voicegroup.redpacket.RedPacketDetailActivity
import com.norvino.voicegroup.redpacket.RedPacketRepository
import com.norvino.voicegroup.util.clickWithTrigger
import com.yy.spf.redpacket.RedpacketEnums
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tv.athena.util.NetworkUtils
import tv.athena.util.toast.ToastUtil

class RedPacketViewHolder : BusinessViewHolder() {

    override fun createMessage(): AbstractBusinessMessage = RedPacketMsg()

    override fun getItemType(): Int = MsgType.REDPACKET.ordinal

    override fun getContentLayoutId(): Int = R.layout.groupchat_item_chat_msg_redpacket

    override fun bindBusinessItem(item: ItemHelper, data: MsgWithUser2?, payloads: List<Any>?) {
        // Leaves the views untouched when the data, its msg or a RedPacketMsg payload is missing.
        val chatItemData = data ?: return
        val msg = chatItemData.msg ?: return
        val redPacketMsg = msg.msgBusiness as? RedPacketMsg ?: return
        // Clears the container background so only the drawable set on bg below gives the card its
        // look.
        item.getView<View>(R.id.flContainer).background = null
        val ivRedPacket = item.getView<ImageView>(R.id.ivRedPacket)
        // Status 1 gets the active style and claim prompt; 2 (all taken), 3 (expired) and 4
        // (claimed) share the opened style with different labels; other values show an error
        // label.
        when (redPacketMsg.status) {
            1 -> {
                item.setText(R.id.tvDesc, "领取红包")
                item.setBackgroundRes(R.id.bg, R.drawable.groupchat_shape_room_red_packets_bg)
                ivRedPacket.setImageResource(R.mipmap.groupchat_ic_red_packets_logo_normal)
            }

            2 -> {
                item.setText(R.id.tvDesc, "已被领完")
                item.setBackgroundRes(R.id.bg, R.drawable.groupchat_shape_room_red_packets_opened_bg)
                ivRedPacket.setImageResource(R.mipmap.groupchat_ic_red_packets_opened)
            }

            3 -> {
                item.setText(R.id.tvDesc, "已过期")
                item.setBackgroundRes(R.id.bg, R.drawable.groupchat_shape_room_red_packets_opened_bg)
                ivRedPacket.setImageResource(R.mipmap.groupchat_ic_red_packets_opened)
            }

            4 -> {
                item.setText(R.id.tvDesc, "已领取")
                item.setBackgroundRes(R.id.bg, R.drawable.groupchat_shape_room_red_packets_opened_bg)
                ivRedPacket.setImageResource(R.mipmap.groupchat_ic_red_packets_opened)
            }

            else -> {
                item.setText(R.id.tvDesc, "异常")
                item.setBackgroundRes(R.id.bg, R.drawable.groupchat_shape_room_red_packets_opened_bg)
                ivRedPacket.setImageResource(R.mipmap.groupchat_ic_red_packets_opened)
            }
        }
        item.setText(R.id.tvTitle, redPacketMsg.remark)
        item.setText(R.id.tvType, redPacketMsg.typeName)
        item.setText(R.id.tvPluginName, redPacketMsg.bizName)

        // The listener is set again on each bind and captures this bind's redPacketMsg, so a
        // recycled row acts on the packet it currently shows.
        item.getView<View>(R.id.bg).clickWithTrigger {
            val baseActivity = it.context as BaseActivity
            baseActivity.showProgressDialog()
            baseActivity.lifecycleScope.launch {
                // Suspends until the grab returns, then dismisses the progress dialog on either
                // outcome. The pair's first value is the packet info, null on failure.
                val pair = RedPacketRepository.grabRedPacket(redPacketMsg.packetId)
                baseActivity.dismissProgressDialog()
                val info = pair.first
                if (info == null) {
                    // With no info, the toast tells a missing connection apart from any other
                    // failure.
                    val network: Boolean = NetworkUtils.isNetworkConnected(baseActivity)
                    if (!network) {
                        ToastUtil.showToast("网络异常，请稍候重试")
                    } else {
                        ToastUtil.showToast("未知异常，请稍候重试")
                    }
                } else {
                    // A user who has already opened this packet goes to its detail screen;
                    // otherwise the info, serialized with toByteArray, and the pair's second value
                    // open the dialog.
                    if (info.mixStatus == RedpacketEnums.RedPacketUserMixStatus.USER_OPENED) {
                        RedPacketDetailActivity.start(baseActivity, redPacketMsg.packetId)
                    } else {
                        OpenRedPacketDialog.newInstance(info.toByteArray(), pair.second)
                            .show(baseActivity.supportFragmentManager, "OpenRedPacketDialog")
                    }
                    // Persists the info's status number for its id on the IO dispatcher, off the
                    // main thread that lifecycleScope runs on; this runs only when info is
                    // non-null.
                    withContext(Dispatchers.IO) {
                        HummerRepository.updateRedPacketStatus(info.id, info.mixStatus.number)
                    }
                }
            }
        }
    }
}
