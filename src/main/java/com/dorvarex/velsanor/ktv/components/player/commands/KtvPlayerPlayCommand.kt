/*
 * Command mapped to PLAYING that, after the base handling runs, asks the service's player to play
 * the song by its music id.
 */
package com.dorvarex.velsanor.ktv.components.player.commands

import com.dorvarex.velsanor.ktv.KtvPlayerState
import ktv.player.data.SongInfo

class KtvPlayerPlayCommand(private val songInfo: SongInfo) : KtvPlayerCommand() {

    override fun mapPlayerState(): KtvPlayerState {
        return KtvPlayerState.PLAYING
    }

    private val commandName = "KtvPlayerPlayCommand"
    override val tag: String get() {
        return commandName
    }

    override suspend fun handleCommand() {
        super.handleCommand()
        // A null service or player skips playback without error.
        playerService?.player?.playMusic(songInfo.musicId)
    }
}
