package com.dorvarex.velsanor.ktv

/**
 * 歌词下载结果
 */
enum class LyricsDownloadState {
    /*** download fail.*/
    FAILURE,

    /*** downloading.*/
    DOWNLOADING,

    /*** download success.*/
    SUCCESS,

}
