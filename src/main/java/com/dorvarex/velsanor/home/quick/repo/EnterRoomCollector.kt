package com.dorvarex.velsanor.home.quick.repo

import com.dorvarex.velsanor.framework.util.isTrueValue
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger
import service.ServiceHub

/**
 * <pre>
 *  进房事件监听
 *  进房时若背景音状态为 true，则关闭背景音
 * </pre>
 */
internal class EnterRoomCollector(
    private val repo: VQuickMatchFemaleRepo
) : FlowCollector<Long> {

    override suspend fun emit(value: Long) {
        handleEnterRoom(value)
    }

    private suspend fun handleEnterRoom(value: Long) {
        Logger.info(repo.logTag, "enterRoom:$value")
        // Errors from the bgm service are swallowed, so a background-music failure never breaks
        // collection of enter-room events.
        runCatching {
            val bgm = ServiceHub.getService(IBgm::class.java)
            if (bgm?.bgmState().isTrueValue()) {
                ServiceHub.getService(IBgm::class.java)?.closeBgm("enterRoomEvent")
            }
        }
    }
}
