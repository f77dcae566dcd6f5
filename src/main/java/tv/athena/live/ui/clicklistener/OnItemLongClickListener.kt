/*
 * Callback that is handed the IChatInfo of a chat list item that was long-pressed.
 */
package tv.athena.live.ui.clicklistener

import tv.athena.live.api.chatroom.IChatInfo

/**
 * Item长按事件
 */
interface OnItemLongClickListener {
    fun onLongClick(chatInfo: IChatInfo)
}
