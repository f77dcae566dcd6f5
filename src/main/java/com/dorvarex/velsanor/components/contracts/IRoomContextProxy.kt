/*
 * Extends the generic component context with room lookups: seat positions for the current user or
 * a given uid, the living room main view, and a game-mode view refresh.
 */
package com.dorvarex.velsanor.components.contracts

import com.dorvarex.velsanor.lifecyclecomponent.contracts.IComponentContextProxy
import com.dorvarex.velsanor.video.living.contracts.ILivingRoomMainView

interface IRoomContextProxy : IComponentContextProxy {
    /**
     * 获取我的视频座位上
     */
    fun getMySeatPos(): Int

    /**
     * 根据uid获取对应该uid在座位上的在对应的座位号
     */
    fun getSeatPos(uid: Long): Int

    /**
     * 获取主界面上的View
     */
    fun getLivingMainView(): ILivingRoomMainView

    /**
     * 检查/更新游戏模式
     */
    fun checkGameStatusView()
}
