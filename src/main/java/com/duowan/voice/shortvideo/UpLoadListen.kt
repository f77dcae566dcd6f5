/*
 * Callbacks for an upload's progress value, failure, or finished video.
 */
package com.duowan.voice.shortvideo

interface UpLoadListen {

    fun onProgress(progress : Int)

    fun onFail()

    fun onSuccess(videoBean: VideoBean)
}
