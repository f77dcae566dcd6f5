/*
 * Runs posted player commands one at a time on a background coroutine and publishes the state each
 * command maps to. Commands pass through a rendezvous channel to a loop started at construction.
 * For each command, the loop emits its state, then runs its before, handle, after and finish
 * steps, checking for cancellation between them. destroy drops the service and cancels both
 * scopes.
 */
package com.dorvarex.velsanor.ktv.components.player.commands

import app.log3.Logger2
import com.dorvarex.velsanor.ktv.KtvPlayerState
import com.dorvarex.velsanor.ktv.components.player.PlayerComponentService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class KtvPlayerCommandExecutor(var playerService: PlayerComponentService?) {
    companion object {
        val TAG = "KtvPlayerCommandExecutor"
    }

    private var state = KtvPlayerState.IDLE
    private var mutableState = MutableStateFlow(state)
    private var commandChannel = Channel<KtvPlayerCommand>()
    val readOnlyState: StateFlow<KtvPlayerState> = mutableState

    //coroutine scope defines
    private var commandScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private var dispatchScope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    fun destroy() {
        Logger2.info(TAG, "destroy")
        playerService = null
        dispatchScope.cancel()
        commandScope.cancel()
    }

    /**
     * Attaches the service and this executor to the command. It then sends from a new coroutine,
     * so the caller never suspends on the unbuffered channel.
     */
    fun postPlayerCommand(cmd: KtvPlayerCommand) {
        cmd.playerService = playerService
        cmd.executor = this
        commandScope.launch {
            commandChannel.send(cmd)
        }
    }

    init {
        commandScope.launch(Dispatchers.IO) {
            processCommand(this, commandChannel)
        }
    }

    fun cancelScopes() {
        dispatchScope.coroutineContext.cancel()
        commandScope.coroutineContext.cancel()
    }

    private fun processCommand(scope: CoroutineScope, channel: ReceiveChannel<KtvPlayerCommand>) =
        scope.launch {
            // Each command runs to completion, including its suspending steps, before the next one
            // is received, so commands never overlap within one loop.
            for (command in channel) {
                ensureActive()
                Logger2.info(TAG, "received ktv player command ${command.tag}.")
                // 根据状态转换 状态
                dispatchStateOf(command)
                ensureActive()
                command.beforeCommand()
                ensureActive()
                command.handleCommand()
                ensureActive()
                command.afterCommand()
                ensureActive()
                command.finishCommand()
            }
        }

    private fun dispatchStateOf(command: IKtvPlayerCommand) {
        dispatchKtvPlayerState(command.mapPlayerState())
    }

    fun start() {
        commandScope.launch(Dispatchers.IO) {
            processCommand(this, commandChannel)
        }
    }

    /**
     * The emit runs in its own coroutine and is not awaited, so it may land after the command's
     * steps have begun. StateFlow also skips an emit equal to its current value.
     */
    private fun dispatchKtvPlayerState(newState: KtvPlayerState) {
        dispatchScope.launch {
            Logger2.info(TAG, "dispatchKtvPlayerState pre = $state, new = $newState.")
            state = mutableState.value
            mutableState.emit(newState)
        }
    }

}
