/*
 * Bundles a PCM sample rate and channel count with a playback supplier callback.
 */
package tv.athena.live.api.broadcast.bean

public data class PcmProperty(
    val sampleRate: Int,
    val channels: Int,
    val playCallback: (playableSize: Int) -> (() -> AthAudioPcmData?)
) {
    /**
     * Leaves the callback lambda out of the printed text.
     */
    override fun toString(): String {
        return "PcmProperty(sampleRate=$sampleRate, channels=$channels)"
    }
}
