/*
 * Declares the remote operations for sending a chat message to a channel and fetching its history.
 */
package com.norvino.voicegroup.chat.data.remote

import app.family.user.ChatMessage

interface IRemoteDataSource {
    fun sendMessage(channelId: String, msg: ChatMessage, callback: (result: Boolean, msg: ChatMessage) -> Unit)
    fun fetchHistoryMessage(channelId: String, count: Int)
}
