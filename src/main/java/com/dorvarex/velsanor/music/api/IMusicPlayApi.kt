/*
 * Declares the music playback contract: online songs played by url and song id, control of
 * whatever is currently playing, volume in the 0.0–1.0 range, and queries for the playing song and
 * its progress. DurationPair is only an import alias for kotlin.Pair.
 */
package com.dorvarex.velsanor.music.api

import androidx.annotation.FloatRange

import com.dorvarex.velsanor.blinddate.music.data.PlayingSong
import kotlin.Pair as DurationPair
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData

/**
 * 音乐播放接口
 */
interface IMusicPlayApi {
    // 在线歌曲播放
    /**
     * url ： 歌曲地址
     * songId: 播放给哪个歌曲
     */
    fun playOnlineSong(url: String, songId: String)

    // 停止在线歌曲播放
    fun stopPlayOnlineSong()

    //     停止下层播放
    /**
     * @param clear:
     * true： 清楚当前播放歌曲信息
     */
    fun stopPlayingMusic(clear: Boolean = true)

    //    暂停播放歌曲
    fun pausePlayingSong()

    //     恢复播放歌曲
    fun resumePlayingSong()

    fun playNext():Boolean

    //     获取当前音量
    @FloatRange(from = 0.0, to = 1.0)
    fun getCurrentVolume(): Float
    //     设置当前音量
    fun setMusicVolume(@FloatRange(from = 0.0, to = 1.0) volume: Float)

    //   当前播放的歌曲信息
    fun getPlayingSong(): PlayingSong?
//    返回当前播放歌曲进度
    fun getMusicPlayDuration(): DurationPair<Long, Long>
//    返回当前播放歌曲在线id
    fun getCurrentOnlinePlayingSongId(): String?
    // 开始播放歌曲
    fun startMusic(song: PlayingSong)

    // 播放在线歌曲
    fun downloadPlaySong(musicSong: PlayingSong)

    fun getSongPlayProgress():Long

    /**
     * Gives the volume as observable SafeLiveData, alongside the one-off read in getCurrentVolume.
     */
    fun getCurrentVolumeLiveData():SafeLiveData<Float>
}
