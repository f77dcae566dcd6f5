/*
 * Keeps Thunder PCM players in a map keyed by caller-chosen tags and forwards per-tag commands to
 * them. play reuses the player for a known tag or creates one through the ThunderHandle. It then
 * opens the player with the given format, installs a callback that pulls audio from the caller's
 * PcmProperty and reports volume, and starts playback and publishing. Every other per-tag method
 * looks the tag up; when it is absent, the method logs and returns false, 0 or 0L. close destroys
 * one player and drops its tag, and destroyAudioFilePlayer destroys all of them and empties the
 * map.
 */
package tv.athena.live.component.business.broadcasting.accessibility.audio

import com.thunder.livesdk.IThunderAudioPcmPlayerEventCallback
import com.thunder.livesdk.ThunderAudioPcmPlayer
import java.nio.ByteBuffer
import tv.athena.live.api.broadcast.IAudioPcmPlayer
import tv.athena.live.api.broadcast.bean.AthAudioPcmData
import tv.athena.live.api.broadcast.bean.PcmProperty
import tv.athena.live.api.broadcast.bean.VolumeIndicatorProperty
import tv.athena.live.basesdk.thunderblotwrapper.ThunderHandle
import app.log3.Logger2

class AudioPcmPlayerImpl(private val thunderHandle: ThunderHandle) : IAudioPcmPlayer {

    private val TAG = "AudioPcmPlayerImpl"
    /**
     * Entries are added only by play and removed by close or destroyAudioFilePlayer. If
     * createAudioPcmPlayer yields null, null is stored, every lookup treats that tag as absent,
     * and the next play tries to create the player again.
     */
    private val players = HashMap<String, ThunderAudioPcmPlayer?>()

    /**
     * 播放PCM音频数据
     */
    override fun play(
        playerTag: String,
        publish: Boolean,
        pcmProperty: PcmProperty,
        volumeIndicatorProperty: VolumeIndicatorProperty?
    ) {

        Logger2.i(TAG, "[play] $playerTag, $pcmProperty, $volumeIndicatorProperty")

        // A tag that is already mapped reuses its player, so a second play with the same tag
        // reopens and restarts that player instead of creating another.
        val player = if (players[playerTag] != null) {
            players[playerTag]
        } else {
            val player = thunderHandle.createAudioPcmPlayer()
            players[playerTag] = player
            player
        }


        // Each play call installs a new event callback built from that call's properties. The
        // steps run in a fixed order: open, callback, volume indication, play, publish.
        player?.apply {
            open(pcmProperty.sampleRate, pcmProperty.channels)
            setPlayerEventCallback(object : IThunderAudioPcmPlayerEventCallback() {
                // The player calls this when it needs audio, and data is the buffer to fill. The
                // buffer's capacity is passed to playCallback, which returns a supplier. The
                // supplier's AthAudioPcmData is copied in, and its size is returned to the player.
                // For example, a 3840-byte buffer asks playCallback for 3840. A null buffer asks
                // for 0 and nothing is copied.
                override fun onPullAudioPcmData(data: ByteBuffer?): Int {
                    val eventCallback: () -> AthAudioPcmData? =
                        pcmProperty.playCallback.invoke(data?.capacity() ?: 0)

                    val athAudioPcmData: AthAudioPcmData? = eventCallback.invoke()

                    // A null AthAudioPcmData throws NullPointerException here, so the supplier
                    // must always return a value. ByteBuffer.put throws BufferOverflowException if
                    // the data exceeds the buffer's remaining space.
                    data?.put(athAudioPcmData!!.data)

                    Logger2.i(TAG, "[play] onPullAudioPcmData:${data?.capacity()}")

                    return athAudioPcmData!!.size
                }

                // With a null VolumeIndicatorProperty or a null callback, only the log runs.
                override fun onAudioPcmVolumeInfo(volume: Long, currentMs: Long) {
                    super.onAudioPcmVolumeInfo(volume, currentMs)

                    volumeIndicatorProperty?.callback?.invoke(volume, currentMs)

                    Logger2.i(TAG, "[play] volume:$volume,currentMs:$currentMs")
                }
            })

            // Volume indication is configured only when the property is supplied.
            volumeIndicatorProperty?.apply {
                enableVolumeIndication(enable, interval)

            }


            // Inside apply, play() and enablePublish resolve to the player as receiver, not to
            // this class's tag-taking methods of the same names.
            play()
            enablePublish(publish)

        }

    }

    /**
     * 设置播放音量。
     */
    override fun setPlayVolume(playerTag: String, volume: Int): Boolean {
        // This pattern repeats in the setters below. The let branch runs only for a mapped,
        // non-null player and returns true after forwarding. True means only that the call was
        // forwarded, because any result from the player is not used.
        return players[playerTag]?.let {
            Logger2.i(TAG, "setPlayVolume success,($playerTag)")
            it.setPlayVolume(volume)
            true
        } ?: false.also {
            Logger2.i(TAG, "setPlayVolume failed,($playerTag)")
        }
    }

    /**
     * 设置播放器的本地音量。
     */
    override fun setPlayerLocalVolume(playerTag: String, volume: Int): Boolean {
        return players[playerTag]?.let {
            Logger2.i(TAG, "setPlayerLocalVolume success,($playerTag)")
            it.setPlayerLocalVolume(volume)
            true
        } ?: false.also {
            Logger2.i(TAG, "setPlayerLocalVolume failed,($playerTag)")
        }
    }

    /**
     * 设置播放器的推流音量。
     */
    override fun setPlayerPublishVolume(playerTag: String, volume: Int): Boolean {
        return players[playerTag]?.let {
            Logger2.i(TAG, "setPlayerPublishVolume success,($playerTag)")
            it.setPlayerPublishVolume(volume)
            true
        } ?: false.also {
            Logger2.i(TAG, "setPlayerPublishVolume failed,($playerTag)")
        }
    }

    /**
     * 获取播放器的本地音量。
     */
    override fun getPlayerLocalVolume(playerTag: String): Int {
        // An unknown tag yields 0, so a result of 0 cannot tell a real zero volume from a missing
        // player.
        return players[playerTag]?.let {
            Logger2.i(TAG, "setPlayerPublishVolume success,($playerTag)")
            it.getPlayerLocalVolume()
        } ?: 0.also {
            Logger2.i(TAG, "setPlayerPublishVolume failed,($playerTag)")
        }
    }

    /**
     * 获取播放器的推流音量。
     */
    override fun getPlayerPublishVolume(playerTag: String): Int {
        return players[playerTag]?.let {
            Logger2.i(TAG, "setPlayerPublishVolume success,($playerTag)")
            it.getPlayerPublishVolume()
        } ?: 0.also {
            Logger2.i(TAG, "setPlayerPublishVolume failed,($playerTag)")
        }
    }

    /**
     * 设置播放器的半音。
     */
    override fun setSemitone(playerTag: String, tone: Int): Boolean {
        return players[playerTag]?.let {
            Logger2.i(TAG, "setSemitone success,($playerTag)")
            it.setSemitone(tone)
            true
        } ?: false.also {
            Logger2.i(TAG, "setSemitone failed,($playerTag)")
        }
    }

    /**
     * 设置播放器的节奏。
     */
    override fun setTempo(playerTag: String, tempo: Float): Boolean {
        return players[playerTag]?.let {
            Logger2.i(TAG, "setTempo success,($playerTag)")
            it.setTempo(tempo)
            true
        } ?: false.also {
            Logger2.i(TAG, "setTempo failed,($playerTag)")
        }
    }

    /**
     * 设置播放器的空间音效。
     */
    override fun setPosition(playerTag: String, azimuth: Int): Boolean {
        return players[playerTag]?.let {
            Logger2.i(TAG, "setPosition success,($playerTag)")
            it.setPosition(azimuth)
            true
        } ?: false.also {
            Logger2.i(TAG, "setPosition failed,($playerTag)")
        }
    }

    /**
     * 开启/关闭播放器音频的推流。
     */
    override fun enablePublish(playerTag: String, enablePublish: Boolean): Boolean {
        return players[playerTag]?.let {
            Logger2.i(TAG, "enablePublish success,($playerTag)")
            it.enablePublish(enablePublish)
            true
        } ?: false.also {
            Logger2.i(TAG, "enablePublish failed players,($playerTag)")
        }
    }

    /**
     * 暂停播放。
     */
    override fun pause(playerTag: String): Boolean {
        return players[playerTag]?.let {
            it.pause()
            Logger2.i(TAG, "pause success,($playerTag)")
            true
        } ?: false.also {
            Logger2.i(TAG, "pause failed players,($playerTag)")
        }
    }

    /**
     * 继续播放。
     */
    override fun resume(playerTag: String): Boolean {
        return players[playerTag]?.let {
            it.resume()
            Logger2.i(TAG, "resume success,($playerTag)")
            true
        } ?: false.also {
            Logger2.i(TAG, "resume failed players,($playerTag)")
        }
    }

    /**
     * 停止播放。
     */
    override fun stop(playerTag: String): Boolean {
        return players[playerTag]?.let {
            it.stop()
            Logger2.i(TAG, "stop success,($playerTag)")
            true
        } ?: false.also {
            Logger2.i(TAG, "stop failed players,($playerTag)")
        }
    }

    /**
     * 关闭播放器并销毁它。
     */
    override fun close(playerTag: String): Boolean {
        // The player is closed, then destroyed, and then its tag is removed, so a later play with
        // this tag creates a fresh player.
        return players[playerTag]?.let {
            it.close()
            thunderHandle.destroyAudioPcmPlayer(it)
            players.remove(playerTag)
            Logger2.i(TAG, "close success,($playerTag)")
            true
        } ?: false.also {
            Logger2.i(TAG, "close failed players,($playerTag)")
        }
    }

    /**
     * 销毁所有播放器对象。
     */
    override fun destroyAudioFilePlayer() {
        Logger2.i(TAG, "destroyAudioFilePlayer ")
        // Null entries are skipped. The map is cleared only after the loop, because removing
        // entries during forEach over entries would throw ConcurrentModificationException.
        players.entries.forEach {
            players[it.key]?.apply {
                thunderHandle.destroyAudioPcmPlayer(this)
            }
        }

        players.clear()
    }

    /**
     * 设置播放文件的播放位置。
     */
    fun seek(playerTag: String, timeMS: Long): Boolean {
        // seek and the time methods below are not overrides, so callers reach them only through
        // this concrete type.
        return players[playerTag]?.let {
            it.seek(timeMS)
            Logger2.i(TAG, "seek success,($playerTag)")
            true
        } ?: false.also {
            Logger2.i(TAG, "seek failed players,($playerTag)")
        }
    }

    /**
     * 获取文件的总时长
     */
    fun getTotalPlayTimeMS(playerTag: String): Long {
        // An unknown tag yields 0L, the same value an empty or unstarted player might report.
        return players[playerTag]?.let {
            Logger2.i(TAG, "getTotalPlayTimeMS success,($playerTag)")
            it.getTotalPlayTimeMS()
        } ?: 0L.also {
            Logger2.i(TAG, "getTotalPlayTimeMS failed,($playerTag)")
        }
    }

    fun setTotalPlayTimeMS(playerTag: String, timeMS: Long): Boolean {
        return players[playerTag]?.let {
            it.setTotalPlayTimeMS(timeMS)
            Logger2.i(TAG, "setTotalPlayTimeMS success,($playerTag)")
            true
        } ?: false.also {
            Logger2.i(TAG, "setTotalPlayTimeMS failed players,($playerTag)")
        }
    }

    /**
     * 获取当前文件的播放时长
     */
    fun getCurrentPlayTimeMS(playerTag: String): Long {
        return players[playerTag]?.let {
            Logger2.i(TAG, "getCurrentPlayTimeMS success,($playerTag)")
            it.getCurrentPlayTimeMS()
        } ?: 0L.also {
            Logger2.i(TAG, "getCurrentPlayTimeMS failed,($playerTag)")
        }
    }
}
