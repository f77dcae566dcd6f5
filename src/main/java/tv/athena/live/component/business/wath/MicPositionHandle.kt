/*
 * Turns full-room interconnect snapshots into per-position change callbacks. handleRoomInfoV2 gets
 * a LiveRoomInfoV2 with every position. With no listener set, it only stores the snapshot.
 * Otherwise it trims or clears the position-keyed cache and passes each entry to updateStreamInfo.
 * That method runs six comparison handlers against the cached entry, then replaces it. Callbacks
 * go through a ListenerBuilder filled by the caller's lambda in setMicInfoListener.
 * mCacheMicLiveStatus suppresses repeated live-status callbacks per position. Registering a
 * listener or calling forceNotify replays any snapshot stored while no listener was present.
 */
package tv.athena.live.component.business.wath

import android.os.Handler
import android.os.Looper
import com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.LiveInterconnectStreamInfo
import com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.LiveRoomInfoV2
import com.yy.liveplatform.proto.nano.LpfUser.UserInfo
import java.util.concurrent.ConcurrentHashMap
import tv.athena.live.api.wath.LiveStatus
import tv.athena.live.api.wath.MediaProtocol
import tv.athena.live.api.wath.MicInfoListener
import tv.athena.live.api.wath.MicInfoV2
import tv.athena.live.api.wath.MicStatusV2
import tv.athena.live.api.wath.bean.LineStreamInfo
import app.log3.Logger2

/**
 * Shared state is the two ConcurrentHashMaps plus two plain vars (mCacheRoomInfo,
 * mMicInfoListener), which have no synchronization of their own.
 */
class MicPositionHandle(private val watchComponent: WatchComponent) {
    companion object {
        const val TAG = "MicPositionHandle"
    }

    fun getWatchComponent(): WatchComponent {
        return watchComponent
    }
    //连麦数据缓存
    private var mCacheRoomInfo: LiveRoomInfoV2? = null
    /**
     * Keyed by positionInfo.position and holding the last entry seen there; each new snapshot
     * entry is diffed against it, so a missing key means the position is treated as first seen.
     */
    private val mCacheStreamInfos = ConcurrentHashMap<Int, LiveInterconnectStreamInfo>()
    /**
     * Null means nobody is listening; handleRoomInfoV2 then stores the snapshot in mCacheRoomInfo
     * instead of notifying.
     */
    private var mMicInfoListener: ListenerBuilder? = null
    //麦位直播状态缓存（LIVING、END）
    private val mCacheMicLiveStatus = ConcurrentHashMap<Int, LiveStatus>()

    init {
        Logger2.i(TAG, "init")
    }

    /**
     * After this, a later snapshot is only stored, because the listener is null again.
     */
    fun onDestroy() {
        mMicInfoListener = null
        mCacheStreamInfos.clear()
        mCacheMicLiveStatus.clear()
        mCacheRoomInfo = null
        Logger2.i(TAG, "onDestroy")
    }

    //强制刷新一次麦位信息
    fun forceNotify() {
        // Clearing both caches makes every position look new, so replaying the stored snapshot
        // fires every handler as on first sight. mCacheRoomInfo is only non-null when a snapshot
        // arrived without a listener and has not yet been consumed.
        mCacheStreamInfos.clear()
        mCacheMicLiveStatus.clear()
        mCacheRoomInfo?.let {
            handleRoomInfoV2(it)
        }
    }

    /**
     * The caller's lambda runs at once on a fresh ListenerBuilder and registers its actions
     * through the MicInfoListener methods; the new builder replaces any earlier one.
     */
    fun setMicInfoListener(micInfoListener: ((MicInfoListener) -> Unit)?) {
        if (micInfoListener != null) {
            val listener: ListenerBuilder = ListenerBuilder()
            micInfoListener.invoke(listener)
            this@MicPositionHandle.mMicInfoListener = listener
            Logger2.i(TAG, "setMicInfoListener $micInfoListener")

            // The replay is posted to the main looper, so it runs after this call returns. It
            // delivers the stored snapshot and then drops it, so that snapshot is replayed once.
            Handler(Looper.getMainLooper()).post(object : Runnable {
                override fun run() {
                    mCacheRoomInfo?.let {
                        handleRoomInfoV2(it)
                    }
                    mCacheRoomInfo = null
                }
            })

        } else {
            // Detaching keeps both caches and any stored snapshot.
            Logger2.i(TAG, "setMicInfoListener = null")
            mMicInfoListener = null
        }
    }

    /**
     *  [LiveRoomInfoV2]类会有整个房间所有麦位的信息
     *  需要做差异化处理，向用户进行通知
     */
    fun handleRoomInfoV2(roomInfoV2: LiveRoomInfoV2) {
        // Only the latest snapshot is kept while no listener exists; earlier ones are overwritten.
        if (mMicInfoListener == null) {
            Logger2.i(TAG, "handleRoomInfoV2 mMicInfoListener == null")
            mCacheRoomInfo = roomInfoV2
            return
        }

        val newStreamInfos: Array<LiveInterconnectStreamInfo> = roomInfoV2.liveInterconnectStreamInfos
        // An empty snapshot ends the room. Each cached entry with liveStatus 1 is set to 0 in
        // place and reported as END. Then both caches are cleared, so the next snapshot treats all
        // positions as new.
        if (newStreamInfos.isEmpty()) {
            Logger2.i(TAG, "************Room is empty************")
            mCacheStreamInfos.values.forEach { cacheStreamInfo ->
                if (cacheStreamInfo.liveStatus == 1) {
                    cacheStreamInfo.liveStatus = 0
                    notifyStreamInfoChange("newStreamInfos.isEmpty()", cacheStreamInfo)
                }
            }
            mCacheStreamInfos.clear()
            mCacheMicLiveStatus.clear()
            return
        }
        // Removes keys counting down from the cache size until the sizes match, with no callbacks
        // for removed positions. Example: cache keys 0..4 (size 5) and 3 new entries. remove(5)
        // finds nothing, then keys 4 and 3 go, and the loop stops at size 3, leaving 0, 1 and 2.
        if (mCacheStreamInfos.size > newStreamInfos.size) {
            var cacheIndex = mCacheStreamInfos.size
            Logger2.i(TAG, "Crop mCacheStreamInfos because callBack size changed[${mCacheStreamInfos.size} to ${newStreamInfos.size}]")
            Logger2.i(TAG, "**********************")
            while (cacheIndex >= 1 && mCacheStreamInfos.size > newStreamInfos.size) {
                mCacheStreamInfos.remove(cacheIndex)
                Logger2.i(TAG, "Del invalid position=${cacheIndex}")
                cacheIndex--
            }
            Logger2.i(TAG, "**********************")
        }

        // Entries are diffed in array order; each handler may fire its own callback for the same
        // position.
        for (info in newStreamInfos) {
            updateStreamInfo(info)
        }
    }

    /**
     * 更新缓存的 mCacheStreamInfos
     * 并且检测位置的状态
     */
    private fun updateStreamInfo(newStreamInfo: LiveInterconnectStreamInfo) {
        // Every handler gets the pre-update cached entry. The cache is replaced only after all six
        // run, so all of them compare against the old state. A null cached entry means first
        // sighting.
        val position = newStreamInfo.positionInfo.position
        val cacheStreamInfo = mCacheStreamInfos[position]
        handlePositionStreamStatus(cacheStreamInfo, newStreamInfo)
        handlePositionStatus(cacheStreamInfo, newStreamInfo)
        handlePositionClientStreamStatus(cacheStreamInfo, newStreamInfo)
        handlePositionUserInfoChange(cacheStreamInfo, newStreamInfo)
        handlePositionMediaTypeChange(cacheStreamInfo, newStreamInfo)
        handleConnectIdChange(cacheStreamInfo, newStreamInfo)
        mCacheStreamInfos[position] = newStreamInfo
    }

    /**
     * 回调MicInfoListener mOnStreamChangeAction，参数liveStatus表示当前位置的流存在或销毁
     */
    private fun handlePositionStreamStatus(cacheStreamInfo: LiveInterconnectStreamInfo?,
                                           newStreamInfo: LiveInterconnectStreamInfo) {
        // First sighting: the new entry's stream state is reported as is.
        if (cacheStreamInfo == null) {
            notifyStreamInfoChange("cacheStreamInfo == null", newStreamInfo)
            return
        }
        // For the same person, an audioControlStatus change is reported on its own. Changes to
        // liveStatus, mediaType or ext info are combined into one further callback, so one update
        // can produce two stream callbacks.
        if (isSamePerson(cacheStreamInfo, newStreamInfo)) {
            var statusChange = false
            if ((cacheStreamInfo.audioControlStatus != newStreamInfo.audioControlStatus)) {
                notifyStreamInfoChange("audioControlStatus change", newStreamInfo)
                Logger2.i(TAG, "audioControlStatus change,from:${cacheStreamInfo.audioControlStatus} to ${newStreamInfo.audioControlStatus}")
            }
            if (cacheStreamInfo.liveStatus != newStreamInfo.liveStatus) {
                statusChange = true
                //每个流和stid的liveStatus保持一致，流的liveStatus一开流就被置为1,而原流liveStatus一开始为0
                Logger2.i(TAG, "handlePositionStreamStatus [cache uid : ${cacheStreamInfo.user.uid} liveStatus : ${cacheStreamInfo.liveStatus}] [newS uid: ${newStreamInfo.user.uid} liveStatus : ${newStreamInfo.liveStatus}]")
            }
            if (cacheStreamInfo.mediaType != newStreamInfo.mediaType) {
                statusChange = true
                Logger2.i(TAG, "handlePositionStreamStatus [cache uid : ${cacheStreamInfo.user.uid} mediaType : ${cacheStreamInfo.mediaType}] [newS uid: ${newStreamInfo.user.uid} mediaType : ${newStreamInfo.mediaType}]")
            }

            // Ext info is compared by concatenating each element's string form, so the same
            // elements in a different order count as a change.
            val oldExt = StringBuilder()
            for (i in cacheStreamInfo.extStreamInfo) {
                oldExt.append(i)
            }
            val newExt = StringBuilder()
            for (i in newStreamInfo.extStreamInfo) {
                newExt.append(i)
            }
            if (oldExt.toString() != newExt.toString()) {
                statusChange = true
                Logger2.i(TAG, "handlePositionStreamStatus oldExt != newExt")
            }

            if (statusChange) {
                notifyStreamInfoChange("statusChange change", newStreamInfo)
            }

        } else {//用户变了，先销毁之前的流
            // A different person, or a zero sid or uid, takes this path. The old entry is forced
            // to liveStatus 0 and reported as END before the new entry is reported, so the
            // listener sees the teardown first.
            cacheStreamInfo.liveStatus = 0
            notifyStreamInfoChange("cacheStreamInfo != null", cacheStreamInfo)

            notifyStreamInfoChange("handlePositionStreamStatus", newStreamInfo)
        }
    }

    private fun notifyStreamInfoChange(from: String, streamInfo: LiveInterconnectStreamInfo) {
        // Entries without a user produce no callback at all.
        if (streamInfo.user == null) return
        val position = streamInfo.positionInfo.position
        // Only 1 means LIVING; 0 and any unknown code map to END.
        val liveStatus = when (streamInfo.liveStatus) {
            0 -> LiveStatus.END
            1 -> LiveStatus.LIVING
            else -> LiveStatus.END
        }
        val mediaType = streamInfo.mediaType
        val liveStreamRoomId = streamInfo.streamRoomId
        val audioControlStatus = streamInfo.audioControlStatus

        val uids = ArrayList<Long>()
        uids.add(streamInfo.user.uid)

        val startStreamUrl = "thunder://${liveStreamRoomId}/${streamInfo.user.uid}/"
        val urls = ArrayList<String>().apply { add(startStreamUrl) }

        val extStreamInfo = streamInfo.extStreamInfo?.toList()

        val info = LineStreamInfo(
                0,
                liveStreamRoomId,
                uids, mediaType, MediaProtocol.THUNDER_BOLOT,
                urls, "source", 0, 0, 0, 0, "",
                extStreamInfo)
        Logger2.i(TAG, "notifyStreamInfoChange [position: $position, from : ${from}uid : ${streamInfo.user.uid}" +
                "sid : ${streamInfo.streamRoomId}liveStatus: $liveStatus, mediaType: ${mediaTypeString(mediaType)}]")

        // The live-status callback fires only on the first status for a position or on a change.
        // The stream callback below fires on every call.
        if (mCacheMicLiveStatus[position] == null || mCacheMicLiveStatus[position] != liveStatus) {
            mMicInfoListener?.mOnMicLiveStatusAction?.invoke(position, streamInfo.user.uid, liveStatus, mediaType)
            mCacheMicLiveStatus[position] = liveStatus
        }
        mMicInfoListener?.mOnStreamChangeAction?.invoke(position, liveStatus, mediaType, info, audioControlStatus)
    }
    /**
     * 四种mic位置状态处理
     */
    private fun handlePositionStatus(cacheStreamInfo: LiveInterconnectStreamInfo?, newStreamInfo: LiveInterconnectStreamInfo) {
        // positionStatus is an Int, so the null check only fails when there is no cached entry. In
        // that case the status is always reported.
        val newStatus: Int = newStreamInfo.positionInfo.positionStatus
        if (cacheStreamInfo?.positionInfo?.positionStatus != null && cacheStreamInfo.positionInfo.positionStatus == newStatus) {
            // 相等就不回调用户啦
            return
        }
        // Codes 0 to 3 map directly; any other code is reported as SEAT_EMPTY.
        val status: MicStatusV2 = when (newStatus) {
            0 -> {
                MicStatusV2.SEAT_EMPTY
            }
            1 -> {
                MicStatusV2.SEAT_NORMAL
            }
            2 -> {
                MicStatusV2.SEAT_LOACKED
            }
            3 -> {
                MicStatusV2.SEAT_AUDIO_CLOSE
            }
            else -> {
                MicStatusV2.SEAT_EMPTY
            }
        }
        val micInfoV2 = MicInfoV2(streamInfo = newStreamInfo, status = status)
        val position: Int = newStreamInfo.positionInfo.position
        Logger2.i(TAG, "handlePositionStatus ${position}, $status")
        mMicInfoListener?.mOnMicChangeAction?.invoke(position, micInfoV2)
    }

    /**
     * 客户端注册数据状态处理（前后台切换）
     */
    private fun handlePositionClientStreamStatus(cacheStreamInfo: LiveInterconnectStreamInfo?, newStreamInfo: LiveInterconnectStreamInfo) {
        // The callback is skipped only when the uid matches and clientStreamStatus is unchanged. A
        // first sighting always reports, because the cached status is then null.
        val sameInfo = cacheStreamInfo?.user?.uid == newStreamInfo.user?.uid
        if (sameInfo && cacheStreamInfo?.clientStreamStatus == newStreamInfo.clientStreamStatus) {
            return
        }
        val status: Int = newStreamInfo.clientStreamStatus
        // Only 2 means background; 0 and every other code are treated as foreground.
        val mic: MicStatusV2 = when (status) {
            0 -> MicStatusV2.SEAT_FOREGROUND
            2 -> MicStatusV2.SEAT_BACKGROUND
            else -> MicStatusV2.SEAT_FOREGROUND
        }
        val position: Int = newStreamInfo.positionInfo.position
        val micInfo = MicInfoV2(streamInfo = newStreamInfo, status = mic)
        Logger2.i(TAG, "handlePositionClientStreamStatus ${position} , $mic")
        mMicInfoListener?.mOnMicChangeAction?.invoke(position, micInfo)

    }

    /**
     * 媒体类型变化处理
     */
    private fun handlePositionMediaTypeChange(cacheStreamInfo: LiveInterconnectStreamInfo?, newStreamInfo: LiveInterconnectStreamInfo) {
        // Nothing is reported when neither entry has a user. Otherwise a first sighting or a
        // mediaType change emits SEAT_MEDIA_TYPE_CHANGE, in addition to any stream callback from
        // handlePositionStreamStatus.
        if (cacheStreamInfo?.user == null && newStreamInfo.user == null) {
            return
        }
        if (cacheStreamInfo == null || cacheStreamInfo.mediaType != newStreamInfo.mediaType) {
            val mic: MicStatusV2 = MicStatusV2.SEAT_MEDIA_TYPE_CHANGE
            val micInfo = MicInfoV2(streamInfo = newStreamInfo, status = mic)
            val position: Int = newStreamInfo.positionInfo.position
            Logger2.i(TAG, "handlePositionMediaTypeChange ${position}, $mic, ${mediaTypeString(newStreamInfo.mediaType)}")
            mMicInfoListener?.mOnMicChangeAction?.invoke(position, micInfo)
        }
    }

    /**
     * Same guard as the media-type handler. It reports the new connectId on first sighting or
     * whenever the connectId differs.
     */
    private fun handleConnectIdChange(cacheStreamInfo: LiveInterconnectStreamInfo?, newStreamInfo: LiveInterconnectStreamInfo) {
        if (cacheStreamInfo?.user == null && newStreamInfo.user == null) {
            return
        }
        if (cacheStreamInfo == null || cacheStreamInfo.connectId != newStreamInfo.connectId) {
            val position = newStreamInfo.positionInfo.position
            val connectId = newStreamInfo.connectId
            Logger2.i(TAG, "handleConnectIdChange $position, $connectId")
            mMicInfoListener?.onConnectIdAction?.invoke(position, connectId)
        }
    }

    /**
     * 用户信息变化处理
     */
    private fun handlePositionUserInfoChange(cacheStreamInfo: LiveInterconnectStreamInfo?, newStreamInfo: LiveInterconnectStreamInfo) {
        // Skipped only when both entries lack a user. A user appearing, vanishing or changing any
        // compared field emits SEAT_USER_INFO_CHANGE.
        if (cacheStreamInfo?.user == null && newStreamInfo.user == null) {
            return
        }

        if (!isSameUserBean(cacheStreamInfo?.user, newStreamInfo.user)) {
            val mic: MicStatusV2 = MicStatusV2.SEAT_USER_INFO_CHANGE
            val micInfo = MicInfoV2(streamInfo = newStreamInfo, status = mic)
            val position: Int = newStreamInfo.positionInfo.position
            Logger2.i(TAG, "handlePositionUserInfoChange ${position}, $mic")
            mMicInfoListener?.mOnMicChangeAction?.invoke(position, micInfo)
        }
    }

    /**
     * A zero sid or uid never counts as the same person. Example: two entries with sid 0 and equal
     * uids return false, so each snapshot reports END and then the new stream.
     */
    private fun isSamePerson(cacheStreamInfo: LiveInterconnectStreamInfo, newStreamInfo: LiveInterconnectStreamInfo): Boolean {
        return (cacheStreamInfo.sid != 0L
                && newStreamInfo.sid != 0L
                && cacheStreamInfo.sid == newStreamInfo.sid
                && cacheStreamInfo.user != null
                && newStreamInfo.user != null
                && cacheStreamInfo.user.uid != 0L
                && newStreamInfo.user.uid != 0L
                && cacheStreamInfo.user.uid == newStreamInfo.user.uid)
    }

    /**
     * Two nulls are equal and one null is not. Fields are compared with ==, so strings compare by
     * content.
     */
    private fun isSameUserBean(o: UserInfo?, n: UserInfo?): Boolean {
        return (o == null && n == null) ||
                (o != null && n != null &&
                        o.extend == n.extend &&
                        o.birthday == n.birthday &&
                        o.extend == n.extend &&
                        o.nickName == n.nickName &&
                        o.avatarUrl == n.avatarUrl &&
                        o.lpfExtend == n.lpfExtend &&
                        o.uid == n.uid)
    }

    /**
     * 音视频类型
     */
    private fun mediaTypeString(mediaType: Int): String {
        // Used only to make log lines readable; unknown codes print as the number.
        return when (mediaType) {
            0 -> "MT_AV"
            1 -> "MT_AUD"
            2 -> "MT_VIDEO"
            3 -> "MT_NONE"
            else -> mediaType.toString()
        }
    }


    /**
     * 对外输出的回调监听
     */
    inner class ListenerBuilder : MicInfoListener {

        /**
         * Called from notifyStreamInfoChange with position, liveStatus, mediaType, the built
         * LineStreamInfo and audioControlStatus.
         */
        internal var mOnStreamChangeAction: ((Int, LiveStatus, Int, LineStreamInfo, Int) -> Unit)? = null
        /**
         * Called with position, uid, liveStatus and mediaType, only when the cached live status
         * for that position changes.
         */
        internal var mOnMicLiveStatusAction: ((Int, Long, LiveStatus, Int) -> Unit)? = null
        /**
         * Shared by the position-status, client-status, media-type and user-info handlers, which
         * tell events apart by the MicStatusV2 value.
         */
        internal var mOnMicChangeAction: ((Int, MicInfoV2) -> Unit)? = null
        /**
         * Called with position and the new connectId.
         */
        internal var onConnectIdAction: ((Int, Long) -> Unit)? = null

        /**
         * Each registration method only stores its action; calling it again replaces the previous
         * one, and an action never set is skipped by the ?.invoke calls.
         */
        override fun onMicInfoChange(action: (Int, MicInfoV2) -> Unit) {
            mOnMicChangeAction = action
        }

        override fun onStreamChange(action: (Int, LiveStatus, Int, LineStreamInfo, Int) -> Unit) {
            mOnStreamChangeAction = action
        }

        override fun onConnectIdChange(action: (Int, Long) -> Unit) {
            onConnectIdAction = action
        }

        override fun onMicLiveStatusChange(action: (Int, Long, LiveStatus, Int) -> Unit) {
            mOnMicLiveStatusAction = action
        }

    }

    /**
     * 获取当前所有位置的数据信息
     */
    fun getMicInfos(): ConcurrentHashMap<Int, LiveInterconnectStreamInfo>? {
        // Returns the live cache map itself, so its contents change as snapshots arrive and empty
        // out on onDestroy, forceNotify or an empty room.
        Logger2.i(TAG, "getMicInfos:" + mCacheStreamInfos.size)
        return mCacheStreamInfos
    }
}
