/*
 * Turns each room info update into a flat list of line streams, keeping only providers and media
 * protocols named in the current selection strategy and ordering them by provider rank. The new
 * list is diffed against the cached list from the previous update to get lines that left and lines
 * that arrived. A recommended subset is then built from the lines that share the first line's
 * provider and protocol. The cache is replaced before the listener's leave, arrive and recommend
 * callbacks are invoked, in that order. The listener is registered through a builder lambda, and
 * onDestroy drops both the listener and the cache.
 */
package tv.athena.live.component.business.wath

import com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2
import java.util.LinkedList
import tv.athena.live.api.wath.AudienceLineStreamInfoListener
import tv.athena.live.api.wath.MediaProtocol
import tv.athena.live.api.wath.bean.LineStreamInfo
import tv.athena.live.basesdk.config.BaseDataConfig
import app.log3.Logger2

class AudienceLineStreamHandle {

    private val TAG = "AudienceLineStreamHandle"

    init {
        Logger2.i(TAG, "init")
    }

    /**
     * Stays null until setLineStreamInfoListener gets a non-null lambda, so updates before that
     * only refresh the cache.
     */
    private var mLineStreamInfoListener: ListenerBuilder? = null

    /**
     * Holds the list built by the last completed handleRoomInfoV2 and is the baseline for the next
     * diff; membership checks rely on LineStreamInfo equality.
     */
    private val mCacheAudienceLineStreamInfos = LinkedList<LineStreamInfo>()

    fun onDestroy() {
        mLineStreamInfoListener = null
        mCacheAudienceLineStreamInfos.clear()
        Logger2.i(TAG, "AudienceLineStreamHandle onDestroy")
    }

    fun setLineStreamInfoListener(listener: (AudienceLineStreamInfoListener.() -> Unit)?) {
        Logger2.i(TAG, "AudienceLineStreamHandle setLineStreamInfoListener")
        // Null clears the listener. Otherwise the lambda runs once on a new builder, so only the
        // actions it registers are set, and actions it does not register stay null and are skipped
        // at dispatch.
        mLineStreamInfoListener = listener?.let { ListenerBuilder().apply(it) }
    }

    inner class ListenerBuilder : AudienceLineStreamInfoListener {

        /**
         * Each action keeps only the last lambda given to its setter, so registering twice
         * replaces the earlier one.
         */
        internal var mLineStreamInfoArriveAction: ((List<LineStreamInfo>) -> Unit)? = null
        internal var mLineStreamInfoLeaveAction: ((List<LineStreamInfo>) -> Unit)? = null
        internal var mRecommendLineStreamInfoAction: ((List<LineStreamInfo>) -> Unit)? = null
        override fun onAudienceLineStreamInfoArrive(action: (lineStreams: List<LineStreamInfo>) -> Unit) {
            mLineStreamInfoArriveAction = action
        }

        override fun onAudienceLineStreamLeave(action: (lineStreams: List<LineStreamInfo>) -> Unit) {
            mLineStreamInfoLeaveAction = action
        }

        override fun onRecommendLineStream(action: (lineStreams: List<LineStreamInfo>) -> Unit) {
            mRecommendLineStreamInfoAction = action
        }
    }

    fun handleRoomInfoV2(roomInfoV2: LpfLiveroomtemplateV2.LiveRoomInfoV2) {
        val mNewAudienceStreamInfos = LinkedList<LineStreamInfo>()
        val audienceDoubleStreamInfos =
            roomInfoV2.audienceLineStreamInfos
        // With no strategy or no selection strategies, the update is ignored entirely: the cache
        // keeps its old contents and no callback fires.
        val strategy = BaseDataConfig.getStrategy()
        // Without a selection strategy nothing is processed or dispatched
        strategy?.selectionStrategies?.let { box ->
            val bestStrategies = box.associateBy({ its ->
                its.serviceProvider
            }, { it.mediaProtocols })
            // If the same provider appears twice in the strategies, associateBy keeps the first
            // position for ranking but the last protocol list.
            for (key in bestStrategies.keys) {
                Logger2.i(TAG, "selectionStrategies [key: $key ] - [value : ${bestStrategies.getValue(key)}")
            }
            // Lines from providers missing from the strategy are dropped before any stream is
            // read.
            val audienceLineStreamList = audienceDoubleStreamInfos.filter {
                bestStrategies.containsKey(it.serviceProvider)
            }

            // Order lines by the position of their provider in the strategy list
            audienceLineStreamList.sortedBy { bestStrategies.keys.indexOf(it.serviceProvider) }
                .forEach {
                    val serviceProvider = it.serviceProvider
                    // A null list makes the filter below keep nothing for this provider.
                    val mediaProtocols = bestStrategies[serviceProvider]?.toList()
                    // Every matching stream of every audience stream info yields its own entry:
                    // two audience infos with three matching streams each give six entries.
                    for (audienceStreamInfo in it.audienceStreamInfos) {
                        val joinStreamUids = audienceStreamInfo.joinStreamUids.toList()
                        val mediaType = audienceStreamInfo.mediaType
                        val sid = audienceStreamInfo.sid
                        val curLiveStreamStreamInfos: List<LpfLiveroomtemplateV2.CommonSteamInfo>?

                        curLiveStreamStreamInfos = audienceStreamInfo.streamInfos.filter { streamInfo ->
                            mediaProtocols?.contains(streamInfo.mediaProtocol) ?: false
                        }
                        for (lineStreamInfo in curLiveStreamStreamInfos) {
                            val streamUrls = lineStreamInfo.streamUrls.toList()
                            val streamDefinition = lineStreamInfo.streamDefinition
                            val mediaProtocol = lineStreamInfo.mediaProtocol
                            val videoWidth = lineStreamInfo.videoWidth
                            val videoHeight = lineStreamInfo.videoHeight
                            val videoBitrate = lineStreamInfo.videoBitrate
                            val videoFrameRate = lineStreamInfo.videoFrameRate
                            mNewAudienceStreamInfos.add(
                                LineStreamInfo(
                                    serviceProvider,
                                    sid.toString(),
                                    joinStreamUids,
                                    mediaType,
                                    when (mediaProtocol) {
                                        // Unknown protocol codes map to THUNDER_BOLOT, the same
                                        // value as code 0.
                                        0 -> MediaProtocol.THUNDER_BOLOT
                                        1 -> MediaProtocol.RTMP
                                        2 -> MediaProtocol.FLV
                                        3 -> MediaProtocol.HLS
                                        else -> MediaProtocol.THUNDER_BOLOT
                                    },
                                    streamUrls,
                                    streamDefinition,
                                    videoWidth,
                                    videoHeight,
                                    videoBitrate,
                                    videoFrameRate
                                )
                            )
                        }
                    }
                }

            // Both diffs must run before the cache is cleared below. For example, with cache [x,
            // y] and new [y, z], leave is [x] and arrive is [z].
            val leaveLines = handleLeave(mNewAudienceStreamInfos, mCacheAudienceLineStreamInfos)
            val arriveLines = handleArrive(mNewAudienceStreamInfos, mCacheAudienceLineStreamInfos)

            // Null only when the new list is empty. In that case the recommend callback is
            // skipped, while leave and arrive still fire, possibly with empty lists.
            val reCommendLineStreams = handleReCommendLineStreams(mNewAudienceStreamInfos)
            mCacheAudienceLineStreamInfos.clear()
            mCacheAudienceLineStreamInfos.addAll(mNewAudienceStreamInfos)
            Logger2.i(TAG, "handleRoomInfoV2 newCaches $mCacheAudienceLineStreamInfos")

            // The cache is already replaced here, so a callback that calls getCdnLineStreamInfo
            // sees the new lines.
            mLineStreamInfoListener?.mLineStreamInfoLeaveAction?.invoke(leaveLines)
            mLineStreamInfoListener?.mLineStreamInfoArriveAction?.invoke(arriveLines)
            reCommendLineStreams?.let {
                mLineStreamInfoListener?.mRecommendLineStreamInfoAction?.invoke(
                    it
                )
            }
        }

    }


    private fun handleReCommendLineStreams(mNewAudienceStreamInfos: LinkedList<LineStreamInfo>): List<LineStreamInfo>? {
        if (mNewAudienceStreamInfos.isEmpty()) {
            Logger2.i(TAG, "handleReCommendLineStreams mNewAudienceStreamInfos isEmpty")
            return null
        }
        // After sorting, the first entry comes from the highest-ranked provider. For example, if
        // it is provider A over FLV, every A entry over FLV is kept and all others are dropped.
        val mCurServiceProvider = mNewAudienceStreamInfos.first.serviceProvider
        val mCurMediaProtocol = mNewAudienceStreamInfos.first.mediaProtocol
        return mNewAudienceStreamInfos.filter {
            it.serviceProvider == mCurServiceProvider && it.mediaProtocol == mCurMediaProtocol
        }.apply {
            Logger2.i(
                TAG,
                "handleReCommendLineStreams ${mLineStreamInfoListener?.mRecommendLineStreamInfoAction} -- size: ${this.size}"
            )
        }
    }

    private fun handleArrive(
        newLineStreamInfos: List<LineStreamInfo>,
        cacheLineStreamInfos: List<LineStreamInfo>
    ): List<LineStreamInfo> {
        // contains scans the whole cache for each new entry, so the cost grows with the product of
        // both sizes.
        return newLineStreamInfos.filter {
            !cacheLineStreamInfos.contains(it)
        }.apply {
            Logger2.i(
                TAG,
                "handleArrive ${mLineStreamInfoListener?.mLineStreamInfoLeaveAction} -- size: ${this.size}"
            )
        }
    }

    private fun handleLeave(
        newLineStreamInfos: List<LineStreamInfo>,
        cacheLineStreamInfos: List<LineStreamInfo>
    ): List<LineStreamInfo> {
        // Entries cached earlier that are absent from the new list count as leaving, even if a
        // similar entry differs in only one field.
        return cacheLineStreamInfos.filter {
            !newLineStreamInfos.contains(it)
        }.apply {
            Logger2.i(
                TAG,
                "handleLeave ${mLineStreamInfoListener?.mLineStreamInfoLeaveAction} -- size: ${this.size}"
            )
        }
    }

    /**
     * Returns the cache itself rather than a copy, so its contents change on the next update and
     * empty on onDestroy.
     */
    fun getCdnLineStreamInfo(): List<LineStreamInfo> = mCacheAudienceLineStreamInfos
}
