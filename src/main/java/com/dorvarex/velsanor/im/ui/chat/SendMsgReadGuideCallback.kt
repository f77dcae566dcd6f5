/*
 * Message callback that only logs the inserted read-guide tip and ignores the message.
 */
package com.dorvarex.velsanor.im.ui.chat

import com.dorvarex.velsanor.im.data.entity.Msg

import app.log3.Logger2

object SendMsgReadGuideCallback : (Msg) -> Unit {
    override fun invoke(msg: Msg) {
        Logger2.info("ChatBusinessViewModel", "insert msg read guide tips suc")
    }
}
