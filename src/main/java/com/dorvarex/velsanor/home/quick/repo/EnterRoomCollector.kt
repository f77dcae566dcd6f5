/*
 * Collects room-entry values, logs each one, and closes background music when the bgm service
 * reports it as on.
 */
package com.dorvarex.velsanor.home.quick.repo

import com.dorvarex.velsanor.framework.util.isTrueValue
import kotlinx.coroutines.flow.FlowCollector
import app.log3.Logger2
import tv.athena.core.axis.Axis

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
        Logger2.info(repo.logTag, "enterRoom:$value")
        // Any exception from the service lookup or the bgm calls is caught and dropped, so a
        // failing bgm call does not end the collecting flow.
        runCatching {
            val bgm = Axis.getService(IBgm::class.java)
            if (bgm?.bgmState().isTrueValue()) {
                Axis.getService(IBgm::class.java)?.closeBgm("enterRoomEvent")
            }
        }
    }
}
