package com.dorvarex.velsanor.game

import android.content.Context
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData

/**
 * @Description 游戏服务
 * @suppress
 */
interface IGameService {
    /*游戏集合*/
    val gameRecords: SafeLiveData<List<AbstractGame>>?

    /**
     * 初始化方法，用作获取当前处于游戏中游戏状态
     */
    fun init(statusFun: ((AbstractGame) -> Unit)?)

    /**
     * 开始游戏
     */
    fun startGame(senderUid: Long, recvUid: Long, type: GameType, entrance: GameEntrance): AbstractGame?

    /**
     * 记录游戏
     */
    fun addGameRecord(senderUid: Long, recvUid: Long, type: GameType, result: String, entrance: GameEntrance)

    /**
     * 销毁方法，用作还原数据，当需要重置游戏状态时，调用此方法。
     */
    fun destroy()

    /**
     * 获取游戏结果资源图片
     */
    fun resultResource(gameType: GameType, gameResult: String): Int

    /**
     * 获取游戏 svga 的名字
     */
    fun findGameAnimationSvgaName(gameType: GameType) : String
    /**
     * 直播间显示游戏选择dialog
     * isVideo 是否是视频通话场景
     */
    fun showLiveChatGameDialog(context: Context,
                              isVideo: Boolean,
                              listener: ((GameType) -> Unit?)?)
    /**
     * 标记当前入口的key
     */
    fun setCurrentEntrance(entrance: GameEntrance)
}
