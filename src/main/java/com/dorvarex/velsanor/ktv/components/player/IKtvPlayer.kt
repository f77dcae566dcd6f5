/*
 * Declares the player contract: load music and track stream data, play a URL, stop, switch between
 * original vocals and accompaniment, and destroy.
 */
package com.dorvarex.velsanor.ktv.components.player

import ktv.player.data.MusicStreamData

/**
 * ktv 中间部分 歌词 歌唱模块
 */
interface IKtvPlayer {

    fun setMusicStreamData(musicInfo: MusicStreamData, musicTrack: MusicStreamData)
    fun stopMusic()
    fun playMusic(musicUrl: String)

    fun switchOriginal(original: Boolean)
    fun destroy()
}
