/*
 * Holds volume indicator settings and the per-uid volume callback.
 */
package tv.athena.live.api.broadcast.bean

public data class VolumeIndicatorProperty(
    val enable: Boolean,
    val interval: Int,
    val callback: (uid: Long, volume: Long) -> Unit) {
    /**
     * Leaves the callback out of the printed text.
     */
    override fun toString(): String {
        return "VolumeIndicatorProperty(enable=$enable, interval=$interval)"
    }
}
