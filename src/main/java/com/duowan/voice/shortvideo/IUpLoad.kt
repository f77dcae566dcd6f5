/*
 * Contract for uploading a VideoBean, with results passed to an UpLoadListen.
 */
package com.duowan.voice.shortvideo

interface IUpLoad {
    fun upLoadVideo(video: VideoBean, listener: UpLoadListen)
}
