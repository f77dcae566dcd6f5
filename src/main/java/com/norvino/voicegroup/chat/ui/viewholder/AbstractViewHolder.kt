/*
 * Base holder for chat message rows. It draws a shared bubble frame, and each subclass supplies
 * only the content layout placed inside it. On a full bind with no payloads, convert first decides
 * whether the logged-in user sent the message. It then mirrors the row, inflates the content once,
 * styles the bubble and failure icon, and fills the avatar, name, tag and apprentice button. Last,
 * it decides whether to show the timestamp and wires the avatar long press. isSendFlag is holder
 * state set at the start of each convert and read by the later steps and by subclasses through
 * isSend.
 */
package com.norvino.voicegroup.chat.ui.viewholder

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.chat.session.MsgWithUser2
import app.family.user.UserProfile
import com.bumptech.glide.Glide
import com.norvino.voicegroup.GroupState
import com.norvino.voicegroup.R
import com.norvino.voicegroup.VoiceGroupManager
import com.norvino.voicegroup.chat.data.entity.HeadgearType
import com.norvino.voicegroup.chat.data.entity.MsgStatus
import com.norvino.voicegroup.chat.data.entity.MsgType
import com.norvino.voicegroup.chat.repository.HummerRepository
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.norvino.voicegroup.chat.ui.view.paging.ItemTypeHolder
import com.norvino.voicegroup.role.RoleManager
import com.norvino.voicegroup.util.TimeUtils
import com.norvino.voicegroup.util.gone
import com.norvino.voicegroup.util.visible
import com.norvino.voicegroup.widget.AvatarView
import com.norvino.voicegroup.widget.TagView
import app.global.GlobalHolder
import app.log3.Logger2

/**
 * 聊天列表的抽象ViewHolder
 * 实现通用的消息项显示逻辑：发送/接收位置、发送状态、时间显示、用户信息等
 */
abstract class AbstractViewHolder : ItemTypeHolder<MsgWithUser2>() {
    
    /**
     * 获取列表项布局资源ID
     */
    override fun getLayoutRes(): Int {
        return R.layout.groupchat_item_chat_msg_abstract
    }
    
    /**
     * 获取内容布局资源ID,子类实现
     */
    abstract fun getContentLayoutId(): Int
    
    /**
     * isSendFlag is set before the payload check, so even a payload-only bind refreshes it. A null
     * item or null message counts as received.
     */
    override fun convert(helper: ItemHelper, item: MsgWithUser2?, payloads: List<Any>?) {
        val msg = item?.msg
        isSendFlag = msg != null && (msg.senderUid == VoiceGroupManager.getLoginUid())
        // Only full binds run the steps. A bind with payloads leaves the row as it is, apart from
        // the flag set above.
        if (payloads.isNullOrEmpty()) {
            applyLayoutDirection()
            inflateContent(helper, item, payloads)
            bindSendStatus(helper, item, payloads)
            upDataUSerInfo(helper, item, payloads)
            bindTime(helper, item, payloads)
            bindLongClick(helper, item)

        }
    }

    /**
     * 设置布局方向(左/右)
     */
    private fun applyLayoutDirection() {
        if (isSendFlag) {
            // RTL mirrors the row, so sent messages sit on the opposite side from received ones.
            // If containerView is null, nothing changes.
            containerView?.layoutDirection = View.LAYOUT_DIRECTION_RTL
        } else {
            containerView?.layoutDirection = View.LAYOUT_DIRECTION_LTR
        }
    }
    
    private fun inflateContent(helper: ItemHelper, item: MsgWithUser2?, payloads: List<Any>?) {
        val container = helper.getView<FrameLayout>(R.id.flContainer)
        // Holders are reused, so the content layout is inflated only while the frame is still
        // empty. Inflating on every bind would stack duplicate content.
        if (container.childCount == 0) {
            LayoutInflater.from(helper.context).inflate(getContentLayoutId(), container, true)
        }
        helper.refresh(R.id.flContainer)
    }

    /**
     * True when the item most recently bound was sent by the logged-in user. It is overwritten at
     * every convert.
     */
    private var isSendFlag = false

    protected fun isSend(): Boolean {
        return isSendFlag
    }
    
    /**
     * 设置发送状态和重发按钮
     */
    private fun bindSendStatus(helper: ItemHelper, item: MsgWithUser2?, payloads: List<Any>?) {
        if (item == null) return
        
        // 发送位置不同,使用不同背景
        if (isSendFlag) {
            helper.setBackgroundRes(R.id.flContainer, R.drawable.groupchat_shape_chat_send_bg)
        } else {
            helper.setBackgroundRes(R.id.flContainer, R.drawable.groupchat_shape_chat_receive_bg)
        }

        // 设置发送失败状态
        val showFail = (item.msg.status != MsgStatus.SUCCESS) && ((item.msg.status != MsgStatus.SENDING) || (System.currentTimeMillis() - item.msg.insertTime >= 4 * 60 * 1000))
        if (showFail) {
            helper.setVisible(R.id.ivFail)
        } else {
            helper.setGone(R.id.ivFail)
        }

        // The listener is set again on every full bind, so a reused holder resends the current
        // item and not an earlier one. It stays attached even while the icon is gone.
        val ivFail = helper.getView<ImageView>(R.id.ivFail)
        ivFail.setOnClickListener { view ->
            resendMessage(item, view)
        }

        // 设置头像点击事件
        helper.addChildClickViewIds(R.id.avatarView)
    }


    /**
     * 设置用户信息(头像、昵称、标签)
     */
    protected fun upDataUSerInfo(helper: ItemHelper, item: MsgWithUser2?, payloads: List<Any>?) {
        if (item == null) return
        val user = item.user
        // With no user attached, the avatar, name and tag are blanked (member role, no medals) so
        // a recycled row shows no stale profile. The apprentice button, icon and title are left as
        // they were in this case.
        if (user == null) {
            helper.getView<AvatarView>(R.id.avatarView).let {
                it.setAvatar("")
            }
            helper.setText(R.id.tvName, "")
            helper.getView<TagView>(R.id.tvTag).let {
                it.setTagInfo(TagView.Role(RoleManager.memberRoleId, ""), arrayListOf())
            }
            return
        }
        
        // 设置头像和头像框
        helper.getView<AvatarView>(R.id.avatarView).let {
            // 头像
            it.setAvatar(user.avatar)
            // The frame kind follows headgearType: URL gives 1, SVGA 2, GIF 3, and anything else
            // 0. An empty headgear resets the frame to kind 0 with an empty source.
            if (user.headgear.isNotEmpty()) {
                when (user.headgearType) {
                    HeadgearType.HT_URL -> {
                        it.setAvatarFrame(AvatarView.AvatarFrameInfo(1, user.headgear))
                    }
                    HeadgearType.HT_GIF -> {
                        it.setAvatarFrame(AvatarView.AvatarFrameInfo(3, user.headgear))
                    }
                    HeadgearType.HT_SVGA -> {
                        it.setAvatarFrame(AvatarView.AvatarFrameInfo(2, user.headgear))
                    }
                    else -> {
                        it.setAvatarFrame(AvatarView.AvatarFrameInfo(0, user.headgear))
                    }
                }
            } else {
                it.setAvatarFrame(AvatarView.AvatarFrameInfo(0, ""))
            }
        }
        
        // 设置用户名
        helper.setText(R.id.tvName, user.name)
        
        // 设置用户标签(角色/徽章)
        helper.getView<TagView>(R.id.tvTag).let {
            it.setTagInfo(TagView.Role(user.roleId, user.roleName), user.medal)
        }

        helper.getView<LinearLayout>(R.id.btnApprentice).let {
            // 如果配置没开或不满足条件则不显示
            val isNewUser = item.msg.extra["isNewUser"]
            val isTodayFirstSpeak = item.msg.extra["isTodayFirstSpeak"]
            val canApplyAddMentor = item.msg.extra["canApplyAddMentor"]
            Logger2.info(
                "AbstractViewHolder", "name = " + item.user?.name
                        + " isNewUser=" + isNewUser
                        + " isTodayFirstSpeak=" + isTodayFirstSpeak
                        + " canApplyAddMentor=" + canApplyAddMentor
                        + " isOpen = " + (GroupState.masterConfig?.isOpen)
                        + " isReceptionist = " + (GroupState.isInited)
                        + " !isSend = " + (!isSend())
                        + " getItemType = " + (item.msg.msgType != MsgType.INTRODUCE)
                        + " msg = " + item.msg.msgText?.textContent
            )
            // The button shows only when all seven conditions hold: the master config exists and
            // is open, the three flags are "true", GroupState is initialized, the message was
            // received, and it is not an INTRODUCE message.
            if (GroupState.masterConfig?.isOpen == true
                && isNewUser == "true"
                && isTodayFirstSpeak == "true"
                && canApplyAddMentor == "true"
                && GroupState.isInited
                && !isSend()
                && item.msg.msgType != MsgType.INTRODUCE //介绍消息不展示
            ) {
                it.visible()
            } else {
                it.gone()
            }
        }
        helper.getView<ImageView>(R.id.apprenticeIcon).let {
            // The icon and title come from the master config whether or not the button is visible.
            // A null config passes a null URL to Glide and sets an empty title.
            val iconUrl = GroupState.masterConfig?.icon
            Glide.with(it.context).load(iconUrl).into(it)
        }

        helper.getView<TextView>(R.id.apprenticeTitle).let {
            val title = GroupState.masterConfig?.title
            it.text = title ?: ""
        }

        helper.addChildClickViewIds(R.id.btnApprentice)
    }
    
    /**
     * 设置消息时间显示
     */
    protected fun bindTime(helper: ItemHelper, item: MsgWithUser2?, payloads: List<Any>?) {
        if (item == null) return
        
        // Each message is compared with the item at position + 1. The time shows when this message
        // is more than 5 minutes (300000 ms) newer. For example, times 400000 and 60000 differ by
        // 340000 and show it, while 400000 and 200000 hide it.
        val position = helper.position
        val curTime = item.msg.insertTime
        
        // 判断是否需要显示时间(与下一条消息间隔超过5分钟)
        if (position + 1 < helper.itemCount()) {
            val nextItem = (helper.getItem(position + 1) as? MsgWithUser2)
            // A missing or non-message next item counts as time 0, so the gap is large and the
            // time is shown.
            val nextTime = nextItem?.msg?.insertTime ?: 0L
            if (curTime - nextTime > 5 * 60 * 1000) {
                helper.setVisible(R.id.tvTime).setText(R.id.tvTime, TimeUtils.formatMessageTime(curTime))
            } else {
                helper.setGone(R.id.tvTime)
            }
        } else {
            // The item at the last position always shows its time.
            helper.setVisible(R.id.tvTime).setText(R.id.tvTime, TimeUtils.formatMessageTime(curTime))
        }
    }
    
    /**
     * 设置头像长按事件
     */
    protected fun bindLongClick(helper: ItemHelper, item: MsgWithUser2?) {
        // The listener is cleared first, so a recycled row never keeps an earlier user's handler
        // when the new item has no user or belongs to the logged-in user.
        helper.getView<AvatarView>(R.id.avatarView).setOnLongClickListener(null)
        val user = item?.user ?: return
        if (user.uid == VoiceGroupManager.getLoginUid()) {
            return
        }
        helper.getView<AvatarView>(R.id.avatarView).setOnLongClickListener {
            showUserProfile(user, it)
        }
    }
    
    companion object {
        
        /**
         * 长按头像时的回调
         */
        private fun showUserProfile(user: UserProfile, view: View): Boolean {
            // A long press adds a mention of this user through the global holder and returns true
            // to consume the event. If the holder has no value, no mention is added, but the press
            // is still consumed.
            GlobalHolder.value?.addMention(user.uid, user.name, true)
            return true
        }
        
        /**
         * 重发消息
         */
        private fun resendMessage(item: MsgWithUser2, view: View) {
            // The whole stored message is handed to the repository for resending. The clicked view
            // is not used.
            HummerRepository.resendMsg(item.msg)
        }
    }
}
