/*
 * Stops playback: after the base logging, handleCommand calls stopMusic on the service's player,
 * skipped if either is null; the state is STOP.
 */
package com.dorvarex.velsanor.ktv.components.player.commands

import com.dorvarex.velsanor.ktv.KtvPlayerState

class KtvPlayerStopCommand : KtvPlayerCommand() {

    override val tag: String
        get() = "KtvPlayerStopCommand"

    override suspend fun handleCommand() {
        super.handleCommand()
        playerService?.player?.stopMusic()
    }

    override fun mapPlayerState(): KtvPlayerState {
        return KtvPlayerState.STOP
    }
}
