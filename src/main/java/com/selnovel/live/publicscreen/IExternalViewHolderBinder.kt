/*
 * Contract letting outside code create view holders for given view types and bind chat messages to
 * them; creation may return null.
 */
package com.selnovel.live.publicscreen

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import tv.athena.live.api.chatroom.BaseChatInfo

interface IExternalViewHolderBinder {
    /**
     * 创建扩展viewholder
     */
    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder?

    /**
     * 绑定ViewHolder
     */
    fun onBindViewHolder(holder: RecyclerView.ViewHolder, chatInfo: BaseChatInfo)
}
