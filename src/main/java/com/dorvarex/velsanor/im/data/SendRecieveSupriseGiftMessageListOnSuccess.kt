package com.dorvarex.velsanor.im.data

import com.dorvarex.velsanor.im.data.entity.Msg

/**
 * 接收惊喜礼包
 */
// index：当前处理到第几条
fun sendRecieveSupriseGiftMessageListOnSuccess(
    uid: Long,
    index: Int,
    msgs: List<Msg>
): (Msg) -> Unit =
    { msg: Msg ->
        // 既然已经成功了，那么继续处理下一条
        IMDataRepository.sendRecieveSupriseGiftMessageList(
            uid,
            index + 1,
            msgs
        )
    }
