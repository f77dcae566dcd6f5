package com.selnovel.live.publicscreen

import java.util.LinkedList
import tv.athena.live.api.chatroom.IChatInfo

/**
 * 允许上层在扔进adapter前对所有消息加以处理
 */
interface IInterruptMsgCallback {
    /**
     * @param allMsg 全部消息集合
     * @return 返回扔进adapter的消息list
     */
    fun onInterruptMsg(allMsg: LinkedList<IChatInfo>): LinkedList<IChatInfo>
}
