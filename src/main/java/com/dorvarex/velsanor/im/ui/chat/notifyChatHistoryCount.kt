/*
 * Reports the history size twice: directly to the optional callback and by posting it wrapped in
 * DataObject1 to flippedChatStatus. An empty list reports 0.
 */
package com.dorvarex.velsanor.im.ui.chat

import com.dorvarex.velsanor.framework.kt.DataObject1
import com.dorvarex.velsanor.im.data.entity.Msg

fun ChatBusinessViewModel.notifyChatHistoryCount(callback: ((Int) -> Unit)?, history: List<Msg>) {
    callback?.invoke(history.size)
    flippedChatStatus.postValue(DataObject1(history.size))
}
