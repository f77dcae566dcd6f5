/*
 * Declares the room mic-seat game API. It fetches hat game info for a room, sends normal or random
 * emotions, and delivers hat game and emotion updates to observers tied to a lifecycle. It also
 * checks a server sequence ID against the current emotion.
 */
package com.dorvarex.velsanor.game

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.velsanor.proto.nano.RenleRaHatGame
import com.dorvarex.velsanor.core.IBaseApi
import com.dorvarex.velsanor.core.IRoomServiceApi

interface IRoomMicSeatGame : IBaseApi, IRoomServiceApi {

    /**
     * 获取房间麦位游戏信息
     */
    fun fetchMicSeatGameInfo(sid: Long)

    fun observeHatGameDataChange(owner: LifecycleOwner, observer: Observer<RenleRaHatGame.HatGameInfo>)

    /**
     * 发送普通表情
     */
    fun sendNormalEmotion(emojiId: Int)

    /**
     * 发送随机表情
     */
    fun sendRandomEmotion(emojiId: Int)

    /**
     * 麦位表情的数据更新
     */
    fun observeMicSeatEmotionNotify(owner: LifecycleOwner, observer: Observer<EmotionNotify>)

    /**
     * 根据服务器下发的Sequence ID，校验当前游戏表情
     */
    fun verifyGameEmotionSeqId(remoteSeqId: Long): Boolean
}
