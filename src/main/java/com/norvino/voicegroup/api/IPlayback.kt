package com.norvino.voicegroup.api

/**
 * Listeners accumulate through addPlaybackListener until removed one by one or all cleared.
 */
interface IPlayback {

    /**
     * 播放
     * onPlayStart 回调
     */
    fun play(fileUrl: String?)

    /**
     * 停止播放
     * onPlayStop 回调
     */
    fun stop(fileUrl: String?)

    /**
     * 暂停播放
     * onPlayPause 回调
     */
    fun pause()

    /**
     * 恢复播放
     */
    fun resume()

    /**
     * 是否在播放
     */
    fun isPlaying(url: String?): Boolean

    /**
     * 是否在播放
     */
    fun isPlaying(): Boolean

    /**
     * 播放进度
     * @return 播放进度
     */
    fun getCurrentPosition(): Int;

    /**
     * 播放时长
     * @return 播放时长
     */
    fun getDuration(): Int;

    /**
     * 添加播放监听
     */
    fun addPlaybackListener(listener: OnPlaybackListener)

    /**
     * 移除播放监听
     */
    fun removePlaybackListener(listener: OnPlaybackListener)

    /**
     * 清空所有监听
     */
    fun clearPlaybackListener()

    /**
     * play, stop and pause are documented to fire onPlayStart, onPlayStop and onPlayPause.
     */
    interface OnPlaybackListener {
        fun onPlayStart()

        fun onPlayStop(oldFileUrl: String?)

        fun onPlayPause()

        fun onCompletion()

        // Unlike errorType and what, extra is a nullable String.
        fun onError(errorType: Int, what: Int, extra: String?)

        /**
         * 播放进度
         * @param position 播放进度
         * @param duration 播放时长
         */
        fun onPlayProgress(position: Int, duration: Int)
    }

}
