package com.dorvarex.velsanor.im.ui.chat

import com.dorvarex.velsanor.im.data.entity.Msg
import app.log3.Logger2
import com.dorvarex.velsanor.im.data.ChatRepository

private class QueryHistoryImReqCallback(
    private val timeStamp: Long,
    private val result: MutableList<Msg>,
    private val maxSize: Int,
    private val model: ChatBusinessViewModel,
    private val callback: ((List<Msg>) -> Unit)?,
    private val failCallback: ((com.syroren.im.Error) -> Unit)?
) : (List<Msg>) -> Unit {
    /**
     * Pages add up in one shared list. With maxSize 50 and pages of 20, the loop stops after three
     * pages at 60, so the result can exceed maxSize.
     */
    override fun invoke(resp: List<Msg>) {
        Logger2.info("ChatBusinessViewModel", "queryHistoryImReq ${resp.size} timeStamp" + timeStamp)
        this.result.addAll(resp)
        // Keep loading older pages until enough messages are collected or no more arrive
        if (resp.isNotEmpty() && this.result.size < maxSize) {
            // The next page starts at the insert time of this page's last message.
            this.model.sendMessagesBatch(this.result, maxSize, resp.last().insertTime, this.callback, this.failCallback)
        } else {
            this.callback?.invoke(this.result)
        }
    }
}

/**
 * Queries one page of the server history older than [timeStamp]; the callback pages on until
 * [maxSize] messages were gathered.
 */
internal fun sendMessagesBatch(
    model: ChatBusinessViewModel,
    result: MutableList<Msg>,
    maxSize: Int,
    timeStamp: Long,
    callback: ((List<Msg>) -> Unit)?,
    failCallback: ((com.syroren.im.Error) -> Unit)?
) {
    ChatRepository.queryHistoryImReq(
        model.userId, timeStamp, "",
        QueryHistoryImReqCallback(timeStamp, result, maxSize, model, callback, failCallback),
        failCallback
    )
}
