/*
 * Command mapped to SONG_PREPARED that counts down before playback: handling sends per-second
 * remaining-time notices through the service's process handler, then afterCommand queues a
 * KtvPlayerPlayCommand for the same song on the executor.
 */
package com.dorvarex.velsanor.ktv.components.player.commands

import com.dorvarex.velsanor.ktv.KtvPlayerState
import ktv.player.data.SongInfo
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.coroutineScope
import app.log3.Logger2
import kotlin.math.max

class KtvPlayerSongPreparedCommand(private val songInfo: SongInfo): KtvPlayerCommand() {
    private val commandName = "KtvPlayerSongPreparedCommand"
    override val tag: String get() = commandName

    // 准备倒计时
    private val step = 1000
    private val countdown = 5000
    /**
     * Starting at 5000 with a step of 1000, notices report 5, 4, 3, 2 and 1 seconds; 0 is never
     * sent.
     */
    private var remainingTime = 5000

    override fun mapPlayerState(): KtvPlayerState {
        return KtvPlayerState.SONG_PREPARED
    }

    override suspend fun handleCommand() {
        super.handleCommand()
        prepareCountDown()
    }

    override suspend fun afterCommand() {
        super.afterCommand()
        executor?.postPlayerCommand(KtvPlayerPlayCommand(songInfo))
    }

    // Reports the remaining seconds once per step until the countdown reaches zero
    private suspend fun prepareCountDown() = coroutineScope {
        Logger2.info(tag, "prepareCountDown")
        do {
            // Cancellation ends the loop before the next notice.
            ensureActive()
            playerService?.processHandler?.notifyPrepareCountDown(songInfo.musicId, remainingTime / 1000)
            delay(step.toLong())
            // Clamping at zero ends the loop even if the step does not divide the time evenly.
            remainingTime = max(remainingTime - step, 0)
        } while (remainingTime != 0)
    }
}
