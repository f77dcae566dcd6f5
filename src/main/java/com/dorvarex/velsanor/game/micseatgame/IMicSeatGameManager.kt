/*
 * Declares how the living room drives mic-seat games. A manager is set up with init, and
 * hasInitialized reports whether that has happened. It receives mic, stream, emotion and game-data
 * changes, and it exposes the current hat game data and playing state. It starts or ends a game,
 * reporting the result through an optional Boolean callback, and release tears it down.
 */
package com.dorvarex.velsanor.game.micseatgame

import com.velsanor.proto.nano.RenleRaHatGame
import com.dorvarex.velsanor.game.EmotionNotify
import com.dorvarex.velsanor.video.living.BlinddateLivingFragment
import com.dorvarex.velsanor.video.living.seat.SeatView
import tv.athena.live.api.wath.LiveStatus
import tv.athena.live.api.wath.MicInfoV2

/**
 * MicSeatHatGamingView reaches this through the main view and calls startGame with only a game
 * type, relying on the null default for the callback.
 */
interface IMicSeatGameManager {

    /**
     * 当前游戏数据
     */
    fun currentGameData(): RenleRaHatGame.HatGameInfo?

    fun isGamePlaying(): Boolean

    fun isGameEndCounting(): Boolean

    /**
     * 是否允许切换房间模式
     */
    fun allow2SwitchRoomType() : Boolean

    /**
     * 初始化
     */
    fun init(roomFragment : BlinddateLivingFragment?)

    /**
     * 是否初始化了
     */
    fun hasInitialized() : Boolean


    /**
     * 麦位表情通知
     */
    fun onMicSeatEmotionNotify(noitify : EmotionNotify?)

    /**
     * 各种游戏数据变化
     */
    fun onGameDataChange(changeType: Int, gameData: MicSeatGameData)

    /**
     * 麦位变化
     * @param micInfoV2    麦位信息
     * @param seatView    麦位控件
     */
    fun onMicInfoChange(position: Int, micInfoV2: MicInfoV2, seatView: SeatView)

    /**
     * 主播麦上流状态变化
     * @param uid 主播uid
     * @param liveStatus 主播直播流状态
     * */
    fun onMicLiveStatusChange(position: Int, uid: Long, liveStatus: LiveStatus, mediaType: Int)


    fun release()

    /**
     * 开始游戏
     */
    fun startGame(gameType: Int, callback: ((Boolean) -> Unit)? = null)

    /**
     * 结束、取消游戏
     */
    fun endGame(callback: ((Boolean) -> Unit)?)

}
