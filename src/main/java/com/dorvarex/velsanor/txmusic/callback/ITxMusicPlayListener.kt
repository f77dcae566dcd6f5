/*
 * Callbacks to seek lyrics to a time, play lyrics from a path, or end the current music.
 */
package com.dorvarex.velsanor.txmusic.callback

import com.dorvarex.velsanor.framework.moduletransfer.ISubscribe

interface ITxMusicPlayListener : ISubscribe {
    fun seekLyricsToTime(time: Long)
    fun terminationCurrentPlayMusic(musicId: String?)
    fun playPcmLyrics(lyricsPath: String?)
}
