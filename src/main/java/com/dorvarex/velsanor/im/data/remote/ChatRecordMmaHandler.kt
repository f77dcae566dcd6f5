/*
 * Expands a received chat record into separate messages, one for each "author:text" line, and
 * hands each one to the data source's message callback.
 */
package com.dorvarex.velsanor.im.data.remote

import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.entity.TextInfo
import app.log3.Logger2

suspend fun onReceivingChatRecordMMA(msg: Msg, dataSource: IMRemoteDataSource) {
    val session = IMDataRepository.getSessionByUid(msg.senderUid)

    // If the user has already sent messages in this session, the record is not expanded.
    if (session != null && session.sendMsgNum > 0) {
        Logger2.info(dataSource.TAG, "自己发送过消息，收到消息记录就不是代打招呼消息无需展开")
        return
    }

    var msgLastTime = msg.chatRecordLastMsgTime
    val trim = msg.chatRecordInfo?.chatRecord
    if (trim.isNullOrEmpty()) {
        return
    }
    val meet = "\n"
    val messageList = trim.split(meet)
    val count = messageList.count()
    // With fewer than three lines nothing is left to expand, because the last two lines are always
    // dropped.
    if (count < 3) {
        return
    }
    // 除最后两行外，倒序取出各行
    val arrList = arrayListOf<String>()
    for (head in count - 3 downTo 0) {
        val tail = messageList[head]
        arrList.add(tail)
    }
    // Example: the record "a:x\nb:y\nc\nd" gives indices 1 then 0, so "b:y" and then "a:x", with
    // insertTime T-1 and then T-2 where T is chatRecordLastMsgTime.
    arrList.forEachIndexed { _, s ->
        // 按：拆分
        val auth = ":"
        val msgAuthArr = s.split(auth)

        val senderUid = msg.senderUid
        val sessionUid = msg.sessionUid
        val recieveUid = msg.recieveUid

        // A line without exactly one colon is dropped, and so is any text that itself contains a
        // colon.
        if (msgAuthArr.size == 2) {
            // Lines by "我" get recieveUid as their sender; all other lines keep msg.senderUid.
            if (msgAuthArr[0] == "我") {
                dataSource.msgCallback.onNewMsg(Msg(senderUid).also {
                    it.textInfo = TextInfo(msgAuthArr[1])
                    it.sessionUid = sessionUid
                    it.senderUid = recieveUid
                    it.insertTime = --msgLastTime
                })
            } else {
                dataSource.msgCallback.onNewMsg(Msg(recieveUid).also {
                    it.textInfo = TextInfo(msgAuthArr[1])
                    it.sessionUid = sessionUid
                    it.senderUid = senderUid
                    it.insertTime = --msgLastTime
                })
            }
        }
    }
}
