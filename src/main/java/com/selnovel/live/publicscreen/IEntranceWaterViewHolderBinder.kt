/*
 * Contract for outside code that creates and binds view holders for entrance messages in the chat
 * list; creation may return null.
 */
package com.selnovel.live.publicscreen

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import tv.athena.live.api.chatroom.BaseChatInfo

interface IEntranceWaterViewHolderBinder {
    /**
     * 创建进屏特效的ViewHolder
     */
    fun onCreateEntranceWaterViewHolder(parent: ViewGroup): RecyclerView.ViewHolder?

    /**
     * 绑定进屏特效的ViewHolder
     */
    fun onBindEntranceWaterViewHolder(holder: RecyclerView.ViewHolder, chatInfo: BaseChatInfo)
}
