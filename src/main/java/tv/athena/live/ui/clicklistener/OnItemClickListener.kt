/*
 * Callback that is handed the IChatInfo of a chat list item that was clicked.
 */
package tv.athena.live.ui.clicklistener

import tv.athena.live.api.chatroom.IChatInfo

/**
 * Item点击事件
 */
interface OnItemClickListener {
    fun onItemClick(chatInfo: IChatInfo)
}
