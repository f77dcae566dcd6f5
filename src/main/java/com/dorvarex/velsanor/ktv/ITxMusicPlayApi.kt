/*
 * Declares playback operations on a KTVMusicDetail: starting, pausing, resuming, stopping and
 * downloading a song, and reporting which song is playing.
 */
package com.dorvarex.velsanor.ktv

import com.dorvarex.velsanor.ktv.components.player.data.KTVMusicDetail

interface ITxMusicPlayApi {

    class Holder {

    }

    fun startMusic(song : KTVMusicDetail)

    fun switchOriginalMusic()

    // 获取当前播放的音乐
    fun getPlayingSong() : KTVMusicDetail?

    fun stopPlayingMusic(clear : Boolean = true)

    fun pausePlayingSong()

    fun resumePlayingSong()

    fun downloadPlaySong(song : KTVMusicDetail)

    fun setCurrentMusicPlayState()
}
