package com.selnovel.live.publicscreen

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import tv.athena.live.api.chatroom.BaseChatInfo

/**
 * 通用系统消息布局
 */
interface ISystemNoticeViewHolderBinder {
    /**
     * 创建系统消息的ViewHolder
     */
    fun onCreateSystemNoticeViewHolder(parent: ViewGroup): RecyclerView.ViewHolder?

    /**
     * 绑定系统消息的ViewHolder
     */
    fun onBindSystemNoticeViewHolder(holder: RecyclerView.ViewHolder, chatInfo: BaseChatInfo)
}
