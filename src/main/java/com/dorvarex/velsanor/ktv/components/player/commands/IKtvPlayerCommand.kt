/*
 * Contract for a player command: map to a player state, run the before, handle and after
 * suspending steps, then finish.
 */
package com.dorvarex.velsanor.ktv.components.player.commands

import com.dorvarex.velsanor.ktv.KtvPlayerState

interface IKtvPlayerCommand {

    /**
     * 处理播放器的状态
     */
    fun mapPlayerState(): KtvPlayerState

    /**
     * 命令执行之前的操作
     */
    suspend fun beforeCommand()

    /**
     * 命令执行的操作
     */
    suspend fun handleCommand()
    /**
     * 命令执行之后的操作
     */
    suspend fun afterCommand()

    fun finishCommand()
}
