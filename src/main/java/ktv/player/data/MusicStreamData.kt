/*
 * Holds one streamed music track: a blocking deque of byte-chunk lists, the track and its info,
 * and preparation and end-of-stream flags; the finished flag is volatile, so a write on one thread
 * is seen by readers on others.
 */
package ktv.player.data

import com.tencent.txcopyrightedmedia.ITXCMMusicTrack
import com.tencent.txcopyrightedmedia.TXCMMusicInfo
import java.util.LinkedList
import java.util.concurrent.BlockingDeque

data class MusicStreamData(
    val dataQueue: BlockingDeque<LinkedList<ByteArray>>,
    val musicTrack: ITXCMMusicTrack,
    val musicInfo: TXCMMusicInfo,
    var isPrepared: Boolean = false,
    @Volatile var isStreamFinished: Boolean = false
    ) {
    /**
     * Reports the deque's number of chunk lists, not a byte total, and leaves out the raw data.
     */
    override fun toString(): String {
        return "MusicStreamData(bytes size = ${dataQueue.size}, musicTrack duration=${musicTrack.duration}, musicInfo=$musicInfo, isPrepared=$isPrepared), isStreamFinish=$isStreamFinished)"
    }
}
