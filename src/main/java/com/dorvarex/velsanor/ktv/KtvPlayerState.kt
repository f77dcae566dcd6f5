package com.dorvarex.velsanor.ktv

/**
 * 状态机
 */
enum class KtvPlayerState(value: Int) {

    /*** 停止播放*/
    STOP(-1),

    /*** 空状态，余留*/
    IDLE(0),

    /*** 播放准备*/
    SONG_PREPARING(1),

    /*** 播放准备完成*/
    SONG_PREPARED(2),

    /*** 歌词下载中*/
    LRC_DOWNLOADING(3),

    /*** 歌词下载完成*/
    LRC_DOWNLOADED(4),

    /*** 播放中*/
    PLAYING(5),

    /*** 播放完毕*/
    FINISH(6),
}
