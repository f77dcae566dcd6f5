/*
 * Collects room-leave flags and only logs each value under the repo's log tag, without changing
 * any state.
 */
package com.dorvarex.velsanor.home.quick.repo

import kotlinx.coroutines.flow.FlowCollector
import app.log3.Logger2

/**
 * <pre>
 *  退房事件监听
 * </pre>
 */
internal class LeaveRoomCollector(
    private val repo: VQuickMatchFemaleRepo
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        handleLeaveRoom(value)
    }

    private suspend fun handleLeaveRoom(value: Boolean) {
        Logger2.info(repo.logTag, "leaveRoom:$value")
    }
}
