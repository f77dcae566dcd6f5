package com.dorvarex.velsanor.ktv.components.player.commands

import com.dorvarex.velsanor.ktv.components.player.PlayerComponentService
import logging.Logger

/**
 * Base for player commands. Each lifecycle hook only logs the tag and the mapped state, so
 * subclasses call super first to keep that log line.
 */
abstract class KtvPlayerCommand : IKtvPlayerCommand {

    var executor: KtvPlayerCommandExecutor? = null

    /**
     * Both references are nullable, so calls made through them do nothing while they are unset.
     */
    var playerService: PlayerComponentService? = null

    abstract val tag: String

    override suspend fun beforeCommand() {
        Logger.info(tag, "beforeCommand state ${mapPlayerState().name}")
    }

    override suspend fun handleCommand() {
        Logger.info(tag, "handleCommand state ${mapPlayerState().name}")
    }

    override suspend fun afterCommand() {
        Logger.info(tag, "afterCommand state ${mapPlayerState().name}")
    }

    override fun finishCommand() {
        Logger.info(tag, "finishCommand state ${mapPlayerState().name}")
    }
}
