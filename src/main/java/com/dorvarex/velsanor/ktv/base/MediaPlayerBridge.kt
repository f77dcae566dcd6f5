/*
 * Hands local PCM playback to the media player proxy from the room config. The proxy is read
 * lazily on first use and cached until releaseProxy, after which the next call reads the config
 * again.
 */
package com.dorvarex.velsanor.ktv.base

import com.dorvarex.velsanor.ktv.IMediaPlayerProxy
import com.dorvarex.velsanor.ktv.KtvModule
import com.dorvarex.velsanor.ktv.PcmData

/**
 * 需要业务方提供实现的接口：
 * 1、mediaPlayer 用来播放本地Pcm数据
 */
object MediaPlayerBridge {
    private var proxy: IMediaPlayerProxy? = null

    fun play(pcmData: PcmData, pcmStreamOffer: (Int) -> ByteArray, playProcess: (Long) -> Unit) {
        ensureProxy(true)
        proxy?.play(pcmData, pcmStreamOffer, playProcess)
    }

    /**
     * required为true时实现必须不为null
     */
    private fun ensureProxy(required: Boolean = true) {
        if (proxy == null) {
            if (KtvModule.roomConfig?.mediaPlayerProxy != null) {
                proxy = KtvModule.roomConfig?.mediaPlayerProxy
            }
        }

        // play and stop both pass required as true, so either throws NullPointerException when the
        // room config supplies no player.
        if (proxy == null && required) {
            //  直接throw，而不返回一个null的对象
            throw NullPointerException("ktv module need to config media player implementation.")
        }
    }

    fun stop() {
        //  使用的时候一定需要有合法的实现
        ensureProxy()

        proxy?.stop()
    }

    fun releaseProxy() {
        proxy = null
    }
}
