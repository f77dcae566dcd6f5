/*
 * Keeps one engine PCM player per string tag, creating it on the first play for that tag and
 * releasing it on close. The pause, stop, volume and close calls look the tag up and return true
 * only when a player is stored under it; otherwise they log and return false. play opens the
 * player with the property's sample rate and channel count and attaches a callback that pulls PCM
 * data from the caller on demand and forwards volume reports. It then starts playback and applies
 * the publish flag. The map is a plain HashMap with no locking.
 */
package com.duowan.voice.zeus.manager

import com.thunder.livesdk.IThunderAudioPcmPlayerEventCallback
import com.thunder.livesdk.ThunderAudioPcmPlayer
import com.thunder.livesdk.ThunderEngine
import java.nio.ByteBuffer
import app.log3.Logger2
import tv.athena.live.api.broadcast.bean.PcmProperty
import tv.athena.live.api.broadcast.bean.VolumeIndicatorProperty

class AudioPcmPlayerManager(
    private val thunderHandle: ThunderEngine,
    ) {
    private val tag = "AudioPcmPlayerImpl"
    /**
     * Values are nullable because getOrPut stores whatever createAudioPcmPlayer returns; a null
     * entry makes the next play for that tag try to create a player again, and every control call
     * treats it as missing.
     */
    private val players = HashMap<String, ThunderAudioPcmPlayer?>()

    fun pausePlayer(playerTag: String): Boolean {
        val ret = players[playerTag]?.run {
            this.pause()
            Logger2.info(tag, "pause success,($playerTag)")
            true
        }
        if(null == ret) {
            Logger2.info(tag, "pause failed players,($playerTag)")
        }

        return ret ?: false
    }

    /**
     * Closes the player, hands it back to the engine and removes the tag, so a later play with the
     * same tag builds a new player.
     */
    fun closePlayer(playerTag: String): Boolean {
        val ret = players[playerTag]?.run {
            this.close()
            thunderHandle.destroyAudioPcmPlayer(this)
            players.remove(playerTag)
            Logger2.info(tag, "close success,($playerTag)")
            true
        }

        if(null == ret) {
            Logger2.info(tag, "close failed players,($playerTag)")
        }

        return ret ?: false
    }

    fun stopPlayer(playerTag: String): Boolean{
        val ret = players[playerTag]?.run {
            this.stop()
            Logger2.info(tag, "stop success,($playerTag)")
            true
        }

        if(null == ret) {
            Logger2.info(tag, "stop failed players,($playerTag)")
        }
        return ret ?: false
    }

    /**
     * The volume is passed straight to the player without any range check.
     */
    fun setPlayerVolume(playerTag: String,volume: Int): Boolean {
        val ret = players[playerTag]?.run {
            Logger2.info(tag, "setPlayVolume success,($playerTag)")
            this.setPlayVolume(volume)
            true
        }

        if(null == ret) {
            Logger2.info(tag, "setPlayVolume failed,($playerTag)")
        }

        return ret ?: false
    }

    fun play(playerTag: String, enablePublish: Boolean, pcmProperty: PcmProperty, vipProperty: VolumeIndicatorProperty?) {
        Logger2.info(tag, "[play] $playerTag, $pcmProperty, $vipProperty")
        // An existing player for the tag is reused, so a second play reopens it and replaces its
        // event callback and volume settings.
        players.getOrPut(playerTag) {
            thunderHandle.createAudioPcmPlayer()
        }?.run {
            open(pcmProperty.sampleRate, pcmProperty.channels)
            this.setPlayerEventCallback(object : IThunderAudioPcmPlayerEventCallback() {
                // Asks playCallback for data sized to the buffer's capacity (0 when the engine
                // passes null) and copies the bytes into the buffer. It returns the size reported
                // by the data object, not a count of bytes written, and the data must fit in the
                // buffer's remaining space or put throws.
                override fun onPullAudioPcmData(pcmBuffer: ByteBuffer?): Int {
                    val pcmData =
                        pcmProperty.playCallback.invoke(pcmBuffer?.capacity() ?: 0).invoke()
                    pcmData?.data?.let { pcmBuffer?.put(it) }
                    Logger2.info(tag, "[play] onPullAudioPcmData:${pcmBuffer?.capacity()}")
                    return pcmData?.size ?: 0
                }
                override fun onAudioPcmVolumeInfo(volume: Long, currentMs: Long) {
                    super.onAudioPcmVolumeInfo(volume, currentMs)
                    vipProperty?.callback?.invoke(volume, currentMs)
                    Logger2.info(tag, "[play] volume:$volume,currentMs:$currentMs")
                }

            })

            // Volume indication is configured only when a property is given; otherwise the player
            // keeps its current setting.
            vipProperty?.let {
                this.enableVolumeIndication(it.enable, it.interval)
            }

            this.play()
            this.enablePublish(enablePublish)
        }
    }

}
