/*
 * Base for player commands: each of the four lifecycle hooks only logs the subclass's tag with the
 * name of the state from mapPlayerState, so subclasses that override a hook call super to keep
 * that line. executor and playerService start null and are set from outside.
 */
package com.dorvarex.velsanor.ktv.components.player.commands

import com.dorvarex.velsanor.ktv.components.player.PlayerComponentService
import app.log3.Logger2

abstract class KtvPlayerCommand : IKtvPlayerCommand {

    var executor: KtvPlayerCommandExecutor? = null

    var playerService: PlayerComponentService? = null

    abstract val tag: String

    override suspend fun beforeCommand() {
        Logger2.info(tag, "beforeCommand state ${mapPlayerState().name}")
    }

    override suspend fun handleCommand() {
        Logger2.info(tag, "handleCommand state ${mapPlayerState().name}")
    }

    override suspend fun afterCommand() {
        Logger2.info(tag, "afterCommand state ${mapPlayerState().name}")
    }

    override fun finishCommand() {
        Logger2.info(tag, "finishCommand state ${mapPlayerState().name}")
    }
}
