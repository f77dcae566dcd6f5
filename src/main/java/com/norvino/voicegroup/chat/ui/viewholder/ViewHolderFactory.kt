/*
 * Builds the fixed set of message row holders for the chat list: thirteen in all, grouped as basic
 * and business message types. A fresh instance is made on every call. JvmName exposes the file to
 * Java as ViewHolderFactory, so Java code calls getViewHolders as a static method of that class.
 */
@file:JvmName("ViewHolderFactory")

package com.norvino.voicegroup.chat.ui.viewholder

import app.chat.session.MsgWithUser2
import com.norvino.voicegroup.chat.ui.view.paging.ItemTypeHolder
import com.norvino.voicegroup.chat.ui.viewholder.business.BoxViewHolder
import com.norvino.voicegroup.chat.ui.viewholder.business.FamilyCreationTipsViewHolder
import com.norvino.voicegroup.chat.ui.viewholder.business.FlashPicViewHolder
import com.norvino.voicegroup.chat.ui.viewholder.business.IntroduceViewHolder
import com.norvino.voicegroup.chat.ui.viewholder.business.RichTextViewHolder
import com.norvino.voicegroup.chat.ui.viewholder.common.EmptyHeartViewHolder
import com.norvino.voicegroup.chat.ui.viewholder.common.GiftViewHolder
import com.norvino.voicegroup.chat.ui.viewholder.common.ImageViewHolder
import com.norvino.voicegroup.chat.ui.viewholder.common.RedPacketViewHolder
import com.norvino.voicegroup.chat.ui.viewholder.common.SystemViewHolder
import com.norvino.voicegroup.chat.ui.viewholder.common.TextViewHolder
import com.norvino.voicegroup.chat.ui.viewholder.common.UnknownViewHolder
import com.norvino.voicegroup.chat.ui.viewholder.common.VoiceViewHolder

/**
 * 获取所有消息类型的ViewHolder实例
 */
fun getViewHolders(): Array<ItemTypeHolder<MsgWithUser2>> {
    // Callers receive the holders in the order listed here. Since each call creates new holders,
    // per-holder state such as the send flag is not shared between arrays from separate calls.
    return arrayOf(
        // 基础消息类型
        EmptyHeartViewHolder(),
        GiftViewHolder(),
        ImageViewHolder(),
        SystemViewHolder(),
        TextViewHolder(),
        VoiceViewHolder(),
        UnknownViewHolder(),

        // 业务消息类型
        BoxViewHolder(),
        RichTextViewHolder(),
        FamilyCreationTipsViewHolder(),
        IntroduceViewHolder(),
        RedPacketViewHolder(),
        FlashPicViewHolder(),
    )
}
