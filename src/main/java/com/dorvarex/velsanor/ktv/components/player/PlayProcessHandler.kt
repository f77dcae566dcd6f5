/*
 * Sends KTV playback progress and the singer's prepare countdown to the room as frame extra info,
 * notifying an optional listener as well. Both send paths overwrite the same shared PlayToken and
 * serialise it with MessageNano. Progress frames carry the position in timestamp with status -1,
 * while countdown frames carry the countdown in status with timestamp -1.
 */
package com.dorvarex.velsanor.ktv.components.player

import app.log3.Logger2
import com.renlera.proto.nano.KtvPlayCenter
import com.dorvarex.velsanor.ktv.KtvModule
import com.google.protobuf.nano.MessageNano
import java.nio.ByteBuffer
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import util.isTrue

class PlayProcessHandler {

    companion object {
        const val TAG = "PlayProcessHandler"

        /**
         * 播放进度监听器
         *
         */
        interface PlayProcessListener {
            /**
             * 播放进度变化
             * @param playProcess 当前播放进度
             */
            fun onPlayProcessChange(playProcess: Long)

            /**
             * 歌手是否在麦位上
             */
            fun isSingerOnSeat(): Boolean

            /**
             * 歌手准备倒计时
             */
            fun onPrepareCountDownTick(prepareCountDown: Int)
        }
    }

    /**
     * Every callback goes through a safe call, so while this is null, progress and countdown are
     * still sent but no one is notified.
     */
    var listener: PlayProcessListener? = null

    /**
     * A single token is reused by both send paths; each send rewrites all three fields before
     * serialising, so no value carries over from the previous frame.
     */
    val playInfo = KtvPlayCenter.PlayToken()
    /**
     * 通知播放进度变化：先通知监听器，再发送歌曲进度信息
     *
     * @param songId 当前歌曲ID
     * @param playProcess 当前播放进度
     */
    fun notifyPlayProcess(songId: String, playProcess: Long) {
        listener?.onPlayProcessChange(playProcess)
        sendPlayProcess(songId, playProcess)
    }


    /**
     * 歌手准备倒计时
     *
     * @param songId 当前歌曲ID
     * @param prepareCountDown 剩余倒计时
     */
    fun notifyPrepareCountDown(songId: String, prepareCountDown: Int) {
        // 如果歌手不在麦位上，不发送倒计时
        if (!listener?.isSingerOnSeat().isTrue()) {
            Logger2.info(TAG, "singer is not on seat, return")
            return
        }

        // The tick callback is launched on MainScope, so it may run after the broadcast below has
        // already gone out.
        MainScope().launch {
            listener?.onPrepareCountDownTick(prepareCountDown)
        }

        broadcastPrepareCountDown(songId, prepareCountDown)
    }

    /**
     * 广播歌手准备倒计时
     *
     * @param songId 当前歌曲ID
     * @param prepareCountDown 剩余倒计时
     */
    fun broadcastPrepareCountDown(songId: String, prepareCountDown: Int) {
        Logger2.info(TAG, "broadcastPrepareCountDown prepare count down ${playInfo?.status} music process ${playInfo?.timestamp}room proxy ${KtvModule.roomConfig?.ktvRoomProxy}.")
        // Without a room proxy the token is not modified and nothing is sent.
        KtvModule.roomConfig?.ktvRoomProxy?.let {
            playInfo?.timestamp = -1
            playInfo?.token = songId
            playInfo?.status = prepareCountDown
            val sendDataFrame = ByteBuffer.wrap(MessageNano.toByteArray(playInfo))
            it.sendFrameExtraInfo(sendDataFrame)
        }
    }

    /**
     * 通过房间代理发送歌曲播放进度
     * @param songId 当前歌曲ID
     * @param playProcess 当前播放进度
     */
    fun sendPlayProcess(songId: String, playProcess: Long) {
        // Example: songId "a" at 1500 gives timestamp 1500, token "a", status -1. The token is
        // updated even when no proxy exists.
        playInfo?.timestamp = playProcess
        playInfo?.token = songId
        playInfo?.status = -1
        var sendData = MessageNano.toByteArray(playInfo)

        KtvModule.roomConfig?.ktvRoomProxy?.let {
            val sendDataFrame = ByteBuffer.wrap(sendData)
            it.sendFrameExtraInfo(sendDataFrame)
        }
    }

    fun clearListener() {
        listener = null
    }
}
