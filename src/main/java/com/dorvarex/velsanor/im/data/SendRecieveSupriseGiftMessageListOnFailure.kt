package com.dorvarex.velsanor.im.data

import com.dorvarex.velsanor.im.data.entity.Msg
import com.syroren.im.Error

// index：当前处理到第几条
fun sendRecieveSupriseGiftMessageListOnFailure(
    uid: Long,
    index: Int,
    msgs: List<Msg>
): (Error, Msg?) -> Unit =
    { _: Error, _: Msg? ->
        // 失败了也继续处理下一条
        IMDataRepository.sendRecieveSupriseGiftMessageList(
            uid,
            index + 1,
            msgs
        )
    }
