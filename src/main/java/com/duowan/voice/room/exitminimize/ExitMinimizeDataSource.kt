/*
 * Keeps whether the live room is minimized and offers two lazily created shared flows: one that
 * asks the room page to minimize and one for restore requests. The flag changes only through
 * setMinimize, and restore and closeLinkWhenInMinimizeByOuter act only while it is true, so
 * whoever minimizes the room must set it first. minimize checks for collectors before emitting,
 * and falls back to closing the link when nobody listens and the caller asked for that.
 */
package com.duowan.voice.room.exitminimize

import app.account.AccountManager
import com.duowan.voice.room.LiveRoomActivity
import com.duowan.voice.room.operate.RoomConsole
import com.duowan.voice.zeus.ZeusRoom
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

object ExitMinimizeDataSource {
    /**
     * The lazy holders make the public read-only flows and getMutable…Flow share one instance.
     * With no replay or buffer, emit suspends until every current subscriber takes the value, and
     * a value emitted with no subscriber is dropped.
     */
    private val minimizeFlowLazy = lazy { MutableSharedFlow<Boolean>() }
    val minimizeFlow: SharedFlow<Boolean> = getMutableMinimizeFlow()
    private val restoreFlowLazy = lazy { MutableSharedFlow<Boolean>() }
    val restoreFlow: SharedFlow<Boolean> = getMutableRestoreFlow()

    private var minimized = false

    fun isMinimize() = minimized

    fun setMinimize(minimize: Boolean) {
        minimized = minimize
    }

    /**
     * Opens the minimized room's page again (from the floating window).
     */
    fun restore() {
        // Restore needs both current chat params and the minimized flag; if either is missing the
        // call does nothing.
        val params = ZeusRoom.chatParams ?: return
        if (!minimized) {
            return
        }
        LiveRoomActivity.start(params, true)
    }

    fun getMutableMinimizeFlow(): MutableSharedFlow<Boolean> {
        return minimizeFlowLazy.value
    }

    fun getMutableRestoreFlow(): MutableSharedFlow<Boolean> {
        return restoreFlowLazy.value
    }

    /**
     * 非当前业务本身调用关闭直播间功能
     */
    suspend fun closeLinkWhenInMinimizeByOuter() {
        if (minimized) {
            RoomConsole.closeLink(AccountManager.getCurrentUserId(), true)
        }
    }

    /**
     * Asks the room page to minimize (the exit component collects [minimizeFlow]). Without a page
     * to ask, a request that may leave the room leaves it.
     */
    suspend fun minimize(exitOnNoPermission: Boolean? = null) {
        val flow = getMutableMinimizeFlow()
        // Without this check an emit with no collector would be silently dropped. With no
        // collector, null or false does nothing, while true closes the link for the current user.
        if (flow.subscriptionCount.value == 0) {
            if (exitOnNoPermission == true) {
                RoomConsole.closeLink(AccountManager.getCurrentUserId(), true)
            }
            return
        }
        // A null argument is sent as false.
        flow.emit(exitOnNoPermission ?: false)
    }

}
