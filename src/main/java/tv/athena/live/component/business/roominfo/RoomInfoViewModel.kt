/*
 * Keeps a room's info and its mic positions in step with the server, and reports changes to
 * registered RoomInfoApi.RoomInfoListener objects. Room info arrives in two ways: getLiveRoomInfo
 * pulls it, and onBroadcastGroupEvent receives pushed broadcasts. A pull happens when the common
 * sid changes, when the app returns to the foreground, or when the network comes back. Both paths
 * drop anything older than lastTimeStamp and pass the rest to handleRoomInfoUpdate. That method
 * checks the sid, then diffs each mic position against mLastLinkMicInfos to emit MicInfo events,
 * then diffs the room-level fields kept in mRoomInfoWrapper. onCreate must run first, and destroy
 * removes the bus, lifecycle and network registrations it made.
 */
package tv.athena.live.component.business.roominfo

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import com.google.gson.Gson
import com.google.protobuf.nano.InvalidProtocolBufferNanoException
import com.yy.liveplatform.proto.nano.LpfLiveinfo
import com.yy.liveplatform.proto.nano.LpfLiveinfo.LiveInfo
import com.yy.liveplatform.proto.nano.LpfLiveinterconnect.LiveInterconnectInfo
import com.yy.liveplatform.proto.nano.LpfLiveinterconnect.LiveInterconnectingInfo
import com.yy.liveplatform.proto.nano.LpfLiveroomtemplate
import com.yy.liveplatform.proto.nano.LpfLiveroomtemplate.LiveInterConnectingViewInfo
import com.yy.liveplatform.proto.nano.LpfLiveroomtemplate.LiveRoomInfo
import com.yy.liveplatform.proto.nano.LpfLiveroomtemplate.UpdateLiveRoomInfoBroadcast
import com.yy.liveplatform.proto.nano.LpfUser.UserInfo

import java.util.concurrent.ConcurrentHashMap

import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import tv.athena.live.api.IDataCallback
import tv.athena.live.api.roominfo.MicInfo
import tv.athena.live.api.roominfo.RoomInfoApi
import tv.athena.live.api.roominfo.RoomInfoWrapper
import tv.athena.live.base.arch.IComponentViewModel
import tv.athena.live.base.manager.CommonViewModel
import tv.athena.live.basesdk.thunderblotwrapper.AbscThunderEventListener
import tv.athena.live.basesdk.thunderblotwrapper.ThunderHandleManager
import tv.athena.live.component.business.roominfo.repository.RoomInfoRepository
import app.log3.Logger2
import tv.athena.live.utils.ThreadSafeMutableLiveData
import tv.athena.service.api.IMessageCallback
import tv.athena.service.api.ServiceFailResult
import service.ProtoResponse as ServiceResult
import tv.athena.service.api.message.BroadcastMessage as GroupMessage

/**
 * Extends AbscThunderEventListener so it receives network-type changes, and observes the process
 * lifecycle so it refetches on foreground; the listener list is a plain ArrayList shared by every
 * callback path.
 */
@Deprecated("")
class RoomInfoViewModel : AbscThunderEventListener(), LifecycleObserver, IComponentViewModel {

    /**
     * Supplies the current sid and receives the anchor uid. It stays null until onCreate, and
     * while it is null, handleRoomInfoUpdate rejects every update because commonSid is null.
     */
    private var mCommonViewModel: CommonViewModel? = null
    /**
     * Kept free of duplicates by addRoomInfoListener. While it is empty, handleRoomInfoUpdate
     * returns early, so neither the mic cache nor the wrapper is updated.
     */
    private val mRoomInfoListeners = ArrayList<RoomInfoApi.RoomInfoListener>()

    private val mRepository: RoomInfoRepository = RoomInfoRepository()
    var mLiveInfo = ThreadSafeMutableLiveData<LiveInfo>()

    //缓存上一次的麦位情况  方便做比较
    private val mLastLinkMicInfos = ConcurrentHashMap<Int, LiveInterconnectInfo>()

    //解析观看模块的json结构
    private val mJsonParser = Gson()

    /**
     * Null until the first network callback, so that first callback can never count as a recovery
     * and never triggers a refetch.
     */
    private var lastNetworkType: Int? = null

    /**
     * A single instance, mutated in place and handed to listeners on every change, so they always
     * receive the same object.
     */
    private val mRoomInfoWrapper = RoomInfoWrapper()

    /**
     * Returns the live instance that later updates keep changing.
     */
    fun getRoomInfoWrapper(): RoomInfoWrapper {
        Logger2.i(TAG, "getRoomInfoWrapper $mRoomInfoWrapper")
        return mRoomInfoWrapper
    }

    /**
     * Returns the live concurrent map keyed by mic position, so callers see later updates as they
     * happen.
     */
    fun getMicInfos(): Map<Int, LiveInterconnectInfo> {
        Logger2.i(TAG, "getRoomInfoWrapper $mRoomInfoWrapper")
        return mLastLinkMicInfos
    }

    //记录上一次更新房间信息的版本号
    private var lastTimeStamp: Long = -1

    /**
     * initRoomInfo runs last because it needs mCommonViewModel, which is read from the component
     * context only here.
     */
    fun onCreate(component: RoomInfoComponent) {
        Logger2.i(TAG, "onCreate($component)")
        Sly.subscribe(this)
        mCommonViewModel = component.getComponentContext()?.getCommonViewModel()
        ProcessLifecycleOwner.get().also {
            it.lifecycle.addObserver(this)
        }
        ThunderHandleManager.mAthLiveThunderEventCallback.registerThunderEventListener(this)
        initRoomInfo()
    }

    /**
     * The forever sid observer added in initRoomInfo is not removed here.
     */
    fun destroy() {
        Logger2.i(TAG, "destroy")
        Sly.unsubscribe(this)
        ProcessLifecycleOwner.get().also {
            it.lifecycle.removeObserver(this)
        }
        ThunderHandleManager.mAthLiveThunderEventCallback.unRegisterRtcEventListener(this)
    }

    /**
     * Does nothing if no CommonViewModel was obtained, so no sid-driven fetches ever happen.
     */
    private fun initRoomInfo() {
        mCommonViewModel?.also {
            it.observeSidForever(mSidObserver)
        }
    }

    /**
     * A null sid is ignored. A non-null sid triggers a fetch, then a wrapper sid update. A sid of
     * 0 or less is not fetched, but it is still written to the wrapper and reported.
     */
    private val mSidObserver: Observer<Long> = Observer {
        it?.also { sid ->
            getLiveRoomInfo(sid)
            updateRoomInfoWrapperSid(sid)
        }
    }


    /**
     * Listeners are called only when the sid actually differs; the same sid arriving twice
     * notifies once.
     */
    private fun updateRoomInfoWrapperSid(sid: Long) {
        Logger2.i(
            TAG, "updateRoomInfoWrapperSid [commonSid :${sid}] -- [roomInfoWrapper.sid : ${mRoomInfoWrapper.sid}]"
        )
        if (sid != mRoomInfoWrapper.sid) {
            mRoomInfoWrapper.sid = sid
            mRoomInfoListeners.forEach {
                it.onRoomInfoStatusChange(mRoomInfoWrapper)
            }
        }
    }


    /**
     * Null listeners and listeners already present are ignored, so adding one twice still gives
     * one callback per event.
     */
    fun addRoomInfoListener(roomInfoListener: RoomInfoApi.RoomInfoListener?) {
        if (roomInfoListener != null && !mRoomInfoListeners.contains(roomInfoListener)) {
            Logger2.i(TAG, "addRoomInfoListener $roomInfoListener")
            mRoomInfoListeners.add(roomInfoListener)
        }
    }

    fun removeRoomInfoListener(roomInfoListener: RoomInfoApi.RoomInfoListener?) {
        if (roomInfoListener != null && mRoomInfoListeners.contains(roomInfoListener)) {
            Logger2.i(TAG, "removeRoomInfoListener $roomInfoListener")
            mRoomInfoListeners.remove(roomInfoListener)
        }
    }

    /**
     * The key is the position value from positionInfo.position of the last processed update.
     */
    fun getMicInfo(position: Int): LiveInterconnectInfo? {
        return mLastLinkMicInfos[position]
    }


    /**
     * Any exception inside is logged and swallowed. An exception partway through can leave the
     * anchor uid or some positions updated while the room-level fields are not.
     */
    private fun handleRoomInfoUpdate(roomInfo: LiveRoomInfo?) {
        try {
            if (roomInfo == null) {
                Logger2.i(TAG, "handleRoomInfoUpdate roomInfo == null")
                return
            }
            if (mRoomInfoListeners.isEmpty()) {
                Logger2.i(TAG, "handleRoomInfoUpdate mRoomInfoListeners isEmpty")
                return
            }
            val sid = roomInfo.sid
            val commonSid = mCommonViewModel?.getSid()
            // Drops updates for any room other than the one CommonViewModel currently holds. For
            // example, a late response for sid 100 arriving after the sid changed to 200 is
            // ignored.
            if (commonSid == null || sid != commonSid) {
                Logger2.i(
                    TAG,
                    "handleRoomInfoUpdate is not the same sid [roomInfo.sid : ${roomInfo.sid}] [mCommonViewModel.sid : ${mCommonViewModel?.getSid()}]"
                )
                return
            }
            Logger2.i(TAG, "handleRoomInfoUpdate 当前房间房主的 uid [anchorUid : ${roomInfo.anchorUid}]")
            //更新主播的信息
            mCommonViewModel?.also {
                it.setRoomOwnerUid(roomInfo.anchorUid)
            }
            // Mic positions are diffed and reported before the room-level fields and the
            // onRoomInfoStatusChange callback.
            handleLiveViewModule(roomInfo)
            notifyRoomInfoStatusChange(roomInfo)
        } catch (e: Exception) {
            e.printStackTrace()
            Logger2.e(TAG, "handleRoomInfoUpdate error", e)
        }
    }


    /**
     * The module type selects the payload shape. Type 0 means no positions. Type 1 is JSON for
     * LiveInterconnectingInfo. Type 2 is JSON for LiveInterConnectingViewInfo, whose
     * connectingInfo holds the list. Other types change nothing.
     */
    private fun handleLiveViewModule(roomInfo: LiveRoomInfo) {
        if (roomInfo.liveViewModule == null) {
            Logger2.i(TAG, "handleLiveViewModule 处理观看模块 roomInfo.liveViewModule == null")
            return
        }
        Logger2.i(TAG, "handleLiveViewModule  观看模块 [ type : ${roomInfo.liveViewModule.type}")
        when (roomInfo.liveViewModule.type) {
            0 -> {
                // An empty list makes notifyLinkMicChange close every live position's video and
                // clear the cache.
                notifyLinkMicChange(ArrayList())
            }
            1 -> {
                // 解析json
                val liveInfo = mJsonParser.fromJson(roomInfo.liveViewModule.info, LiveInterconnectingInfo::class.java)
                liveInfo?.also {
                    //处理麦位
                    notifyLinkMicChange(it.connectInfos.toList())   //连麦改变
                }
            }
            2 -> {   //连麦者模块
                // 解析json
                val liveInfo = mJsonParser.fromJson(roomInfo.liveViewModule.info, LiveInterConnectingViewInfo::class.java)
                liveInfo?.also {
                    //处理麦位   //连麦改变
                    val item = it.connectingInfo
                    // A null connectingInfo leaves the cache as it was, unlike type 0, which
                    // clears it.
                    if (item != null) {
                        notifyLinkMicChange(item.connectInfos.toList())
                    }
                }
            }
        }
    }

    //麦位人员上下麦等情况改变时会调用到这里 麦位列表 newLiveInterConnectInfo 方法来判断
    private fun notifyLinkMicChange(newLiveInterConnectInfo: List<LiveInterconnectInfo>?) {  //麦位列表
        // A null list is ignored and leaves the cache unchanged.
        if (newLiveInterConnectInfo == null) {
            Logger2.i(TAG, "notifyLinkMicChange 通知麦位列表数据更新 newLiveInterConnectInfo == null")
            return
        }
        //麦位为空  用户全部下麦了
        if (newLiveInterConnectInfo.isEmpty()) {
            // Every cached position with liveStatus 1 and a user gets VIDEO_CLOSE before the cache
            // is cleared, so listeners can tear down the views.
            Logger2.i(TAG, "notifyLinkMicChange, 麦位列表数据为空 streamer is over")
            //结束所有麦位视频
            mLastLinkMicInfos.forEach { (_, info) ->
                if (info.liveStatus == 1) {
                    info.user?.also {
                        notifyOutSide(MicInfo(info, MicInfo.MicStatus.VIDEO_CLOSE))
                    }
                }
            }
            mLastLinkMicInfos.clear()
            return
        }
        // Removes keys from the old size downward until the cache is no larger than the new list.
        // For example, with cached keys 1, 2 and 3 and a new list of one entry, keys 3 and then 2
        // are removed. Only keys within 1..size are tried.
        if (mLastLinkMicInfos.size > newLiveInterConnectInfo.size) {
            //两个麦位列表数量不一致的情况  进行裁剪
            var lastPosition = mLastLinkMicInfos.size
            Logger2.i(
                TAG,
                "Crop mLastLinkMicInfoList because callBack size changed[" +
                        "${mLastLinkMicInfos.size} to ${newLiveInterConnectInfo.size}]"
            )
            Logger2.i(TAG, "**********************")
            while (lastPosition >= 1 && mLastLinkMicInfos.size > newLiveInterConnectInfo.size) {
                mLastLinkMicInfos.remove(lastPosition)
                Logger2.i(TAG, "Del invalid position=$lastPosition")
                lastPosition--
            }
            Logger2.i(TAG, "**********************")
        }

        // Entries are diffed in list order, so events for a lower list index reach listeners
        // first.
        for (newLiveInterConnect in newLiveInterConnectInfo) {
            //解析所有麦位
            updateLinkMicInfo(newLiveInterConnect)
        }
    }

    //根据传进来的当前麦位信息  更新缓存的麦位数据
    private fun updateLinkMicInfo(item: LiveInterconnectInfo) {
        // positionInfo is a Java field. If it is null, this access throws, and the exception is
        // caught and logged in handleRoomInfoUpdate.
        val position = item.positionInfo.position
        //上次麦位的信息
        val lastItem = mLastLinkMicInfos[position]
        Logger2.i(
            TAG,
            "\n\n*********************************************************************************"
        )
        Logger2.i(TAG, "updateLinkMicInfo,更新麦位各种状态 位置 [position: $position] [uid: ${item.user?.uid}]")
        Logger2.i(TAG, "updateLinkMicInfo 麦位上一次存储的信息 ：[lastItem:\n $lastItem]")
        Logger2.i(TAG, "updateLinkMicInfo 麦位最新存储的信息 ： [newItem:\n $item]")
        Logger2.i(
            TAG, "*********************************************************************************"
        )

        //视频类型
        handlePositionMediaType(lastItem, item)

        //视频
        handlePositionVideoStatus(lastItem, item)

        //处理麦位情况
        handlePositionStatus(lastItem, item)

        //处理麦位处于前后台情况
        handlePositionStreamStatus(lastItem, item)

        //处理连麦者的扩展字段  昵称 头像
        handlePositionMicUserInfoExtend(lastItem, item)
        // Stored only after every handler has compared against lastItem. Storing it earlier would
        // make each diff see no change.
        mLastLinkMicInfos[position] = item
    }

    private fun handlePositionMediaType(
        lastItem: LiveInterconnectInfo?, item: LiveInterconnectInfo
    ) {
        Logger2.i(TAG, "handlePositionMediaType uid=${item.user?.uid} mediaType=${item.mediaType}")
        // The first sighting of a position never reports a media type change, because there is
        // nothing to compare with.
        if (lastItem != null && lastItem.mediaType != item.mediaType) {
            notifyOutSide(MicInfo(item, MicInfo.MicStatus.MEDIA_TYPE_CHANGE))
        }

    }

    /**
     * 处理视频状态
     * @param lastItem
     * @param item
     */
    private fun handlePositionVideoStatus(
        lastItem: LiveInterconnectInfo?, item: LiveInterconnectInfo
    ) {
        //视频状态情况
        Logger2.i(
            TAG,
            "************ handlePositionVideoStatus 视频模块 pos=${item.positionInfo.position} lastItem=${lastItem?.user?.uid} lastStatus=${lastItem?.liveStatus} ;" +
                        " curItem=${item.user?.uid} curStatus=${item.liveStatus}"
        )
        // With no earlier record, only a live position that has a user opens video. A position
        // that is not live just logs.
        if (lastItem == null) {
            //上一次无记录   取最新的值  处理状态
            when (item.liveStatus) {
                0 -> {
                    Logger2.i(
                        TAG,
                        "handlePositionVideoStatus 位置 ${item.positionInfo?.position} not in live"
                    )
                }
                1 -> {
                    item.user?.also {
                        notifyOutSide(MicInfo(item, MicInfo.MicStatus.VIDEO_OPEN))
                    }
                }
            }
            return
        }

        // Same person means the same nonzero sid and the same nonzero user uid on both records.
        // Any missing user or zero id counts as a different person.
        if (isSamePerson(lastItem, item)) {
            //同一人  同一个麦  //相同连麦人 处理状态改变
            if (item.liveStatus == lastItem.liveStatus) {
                Logger2.i(
                    TAG,
                    "handlePositionVideoStatus 视频模块 same person but status not change"
                )
                return
            } else if (item.liveStatus != lastItem.liveStatus) {
                //状态变化  回调外边
                when (item.liveStatus) {
                    // Closing passes lastItem, so listeners receive the record of the user whose
                    // video was open.
                    0 -> {
                        //视频关闭
                        lastItem.user?.also {
                            // Skipped when the earlier record had no user.
                            notifyOutSide(MicInfo(lastItem, MicInfo.MicStatus.VIDEO_CLOSE))
                        }
                    }
                    1 -> {
                        //视频打开
                        item.user?.also {
                            notifyOutSide(MicInfo(item, MicInfo.MicStatus.VIDEO_OPEN))
                        }
                    }
                }
            }

        } else {
            //不同人，
            if (lastItem.user != null) {
                Logger2.i(
                    TAG,
                    "handlePositionVideoStatus 视频模块 通知关闭上一个连麦者视频模块 name=${lastItem.user.uid}"
                )
                // A different occupant closes the previous user's video even if that user's
                // liveStatus was not 1. The new user then opens only if live.
                notifyOutSide(MicInfo(lastItem, MicInfo.MicStatus.VIDEO_CLOSE))
            }
            if (item.liveStatus == 1 && item.user != null) {
                Logger2.i(
                    TAG,
                    "handlePositionVideoStatus 视频模块 通知打开新的连麦者视频模块"
                )
                notifyOutSide(MicInfo(item, MicInfo.MicStatus.VIDEO_OPEN))
            }
        }
    }


    /**
     * 处理麦位的情况
     * @param lastItem
     * @param item
     */
    private fun handlePositionStatus(
        lastItem: LiveInterconnectInfo?,   //上一次麦上人信息
        item: LiveInterconnectInfo                //此次待处理的信息
    ) {
        //麦位的情况
        val currentStatus = item.positionInfo.positionStatus
        // Null on the first sighting of a position, so that first sighting always reports the
        // current status.
        val lastStatus = lastItem?.positionInfo?.positionStatus
        Logger2.i(
            TAG,
            "handlePositionStatus 处理麦位情况 [ lastPositionStatus: ${lastStatus} ] [ currentPositionStatus : ${currentStatus}]"
        )
        if (lastStatus != null && lastStatus == currentStatus) {
            return
        }
        when (currentStatus) {
            0 -> {  //麦位为空
                notifyOutSide(MicInfo(item, MicInfo.MicStatus.MIC_EMPTY))
            }
            1 -> {         //麦位未锁
                // An unlocked position reports two events in this order: AUDIO_OPEN, then
                // MIC_UNLOCK.
                notifyOutSide(MicInfo(item, MicInfo.MicStatus.AUDIO_OPEN))
                notifyOutSide(MicInfo(item, MicInfo.MicStatus.MIC_UNLOCK))
            }
            2 -> {         //麦位已锁
                notifyOutSide(MicInfo(item, MicInfo.MicStatus.MIC_LOCKED))
            }
            3 -> {      //关闭麦克风
                notifyOutSide(MicInfo(item, MicInfo.MicStatus.AUDIO_CLOSE))
            }
        }
    }

    /**
     * 处理前后台的情况
     * @param lastItem
     * @param item
     */
    private fun handlePositionStreamStatus(
        lastItem: LiveInterconnectInfo?,
        item: LiveInterconnectInfo
    ) {
        // Foreground and background are reported only for live positions. A position going from
        // live to not live emits nothing here.
        if (item.liveStatus != 1) {
            Logger2.i(TAG, "handlePositionStreamStatus 处理麦位处于前后台情况 position ${item.positionInfo.position} the liveStatus is not living")
            return
        }

        if (lastItem != null) {
            val currentStatus = item.clientStreamStatus
            val lastStatus = lastItem.clientStreamStatus

            // A first sighting has no earlier stream status, so it reports whatever the current
            // one is.
            if (currentStatus == lastStatus) {
                Logger2.i(TAG, "handlePositionStreamStatus 处理麦位处于前后台情况 position ${item.positionInfo.position} the same clientStream")
                return
            }
        }

        Logger2.i(TAG, "handlePositionStreamStatus 处理麦位处于前后台情况 position ${item.positionInfo.position} clientStream ${item.clientStreamStatus}")

        // Only 0 and 2 map to events; any other clientStreamStatus emits nothing.
        when (item.clientStreamStatus) {
            0 -> {
                notifyOutSide(MicInfo(item, MicInfo.MicStatus.MIC_FOREGROUND))
            }
            2 -> {
                notifyOutSide(MicInfo(item, MicInfo.MicStatus.MIC_BACKGROUND))
            }
        }
    }


    /**
     * 处理麦位的拓展字段  用户昵称头像等
     * @param lastItem
     * @param item
     */
    private fun handlePositionMicUserInfoExtend(
        lastItem: LiveInterconnectInfo?,
        item: LiveInterconnectInfo
    ) {
        //处理麦位的拓展字段  用户昵称头像等
        if (lastItem?.user == null && item.user != null) {
            // A user appearing on a position that had none always reports a user-info change. An
            // occupied position becoming empty reports nothing from this method.
            Logger2.i(TAG, "handlePositionMicInfoExtend 处理麦位拓展字段 [position: ${item.positionInfo?.position}]")
            notifyOutSide(MicInfo(item, MicInfo.MicStatus.MIC_USER_INFO_CHANGE))
            return
        }
        //比较前后两次的用户信息字符串
        item.user?.also { micUser ->
            //状态变化   直接通知
            if (!lastItem?.user?.toString().equals(micUser.toString())) {
                // Compares the two users' string forms, so any printed field difference counts as
                // a change.
                Logger2.i(TAG, "handlePositionMicInfoExtend 通知麦位用户 拓展字段变化 ")
                notifyOutSide(MicInfo(item, MicInfo.MicStatus.MIC_USER_INFO_CHANGE))
            }
        }
    }

    /**
     * 根据uid查找最近的一次麦位信息
     */
    private fun findLastMicInfoWithUid(targetUid: Long?): LiveInterconnectInfo? {
        mLastLinkMicInfos.forEach { (_, value) ->
            val uid = value.user?.uid
            if (value.user != null && targetUid == uid) {
                return value
            }
        }
        return null
    }

    /**
     * 直播状态改变  通知外部改变
     * @param roomInfo
     */
    private fun notifyRoomInfoStatusChange(roomInfo: LiveRoomInfo) {
        //需要通知的 才通知
        var needNoticeOutSide = false

        // Every field is written to the wrapper first. Listeners are then told once, at the end,
        // if any field that raises the flag changed.
        if (mRoomInfoWrapper.sid != roomInfo.sid) {
            Logger2.i(
                TAG, "notifyRoomInfoBroadcastChange [lastSid : ${mRoomInfoWrapper.sid}] [ newSid : ${roomInfo.sid}"
            )
            mRoomInfoWrapper.sid = roomInfo.sid
            needNoticeOutSide = true
        }

        // The cover URL is overwritten on every update without raising the flag, and it becomes
        // null when channelInfo is missing.
        mRoomInfoWrapper.coverUrl = roomInfo.channelInfo?.uploadCoverUrl
        if (mRoomInfoWrapper.anchorLiveStatus != roomInfo.anchorLiveStatus) {
            Logger2.i(
                TAG,
                "notifyRoomInfoBroadcastChange [lastAnchorLiveStatus : ${mRoomInfoWrapper.anchorLiveStatus}] [ newAnchorLiveStatus : ${roomInfo.anchorLiveStatus}"
            )
            mRoomInfoWrapper.anchorLiveStatus = roomInfo.anchorLiveStatus
            needNoticeOutSide = true
        }

        if (mRoomInfoWrapper.businessType != roomInfo.businessType) {
            Logger2.i(
                TAG,
                "notifyRoomInfoBroadcastChange [lastBusinessType : ${mRoomInfoWrapper.businessType}] [ newBusinessType : ${roomInfo.businessType}]"
            )
            mRoomInfoWrapper.businessType = roomInfo.businessType
            needNoticeOutSide = true
        }

        roomInfo.channelInfo?.also { info ->
            if (mRoomInfoWrapper.channelClose != info.channelClose) {
                Logger2.i(
                    TAG,
                    "notifyRoomInfoBroadcastChange [lastChannelClose : ${mRoomInfoWrapper.channelClose}] [ newChannelClose : ${info.channelClose}]"
                )
                mRoomInfoWrapper.channelClose = roomInfo.channelInfo.channelClose
            }

            if (mRoomInfoWrapper.title != info.title) {
                Logger2.i(TAG, "notifyRoomInfoBroadcastChange channelTitle : ${roomInfo.channelInfo.title}")
                mRoomInfoWrapper.title = roomInfo.channelInfo.title
                needNoticeOutSide = true
            }

        }

        roomInfo.anchorUserInfo?.also { anchorInfo ->
            if (!isSameAnchorInfo(mRoomInfoWrapper.anchorInfo, anchorInfo)) {
                Logger2.i(
                    TAG, "notifyRoomInfoBroadcastChange [lastAnchorInfo : ${mRoomInfoWrapper.anchorInfo} ] [ newAnchorInfo : ${anchorInfo}]"
                )
                needNoticeOutSide = true
            }
            mRoomInfoWrapper.anchorInfo = roomInfo.anchorUserInfo
        }
        // All listeners receive the same mutated wrapper instance.
        if (needNoticeOutSide) {
            mRoomInfoListeners.forEach {
                it.onRoomInfoStatusChange(mRoomInfoWrapper)
            }
        }
    }

    private fun isSameAnchorInfo(lastAnchorInfo: UserInfo?, newAnchorInfo: UserInfo): Boolean {
        return lastAnchorInfo != null && lastAnchorInfo.uid == newAnchorInfo.uid
    }

    /**
     * 通知子回调
     * @param micInfo
     */
    private fun notifyOutSide(micInfo: MicInfo) {
        // Mic events go through onRoomInfoChange, one call per listener per event, separately from
        // the room-level onRoomInfoStatusChange.
        Logger2.i(
            TAG,
            "notifyOutSide micInfo pos: ${micInfo.info.positionInfo.position} " +
                        "; uid: ${micInfo.info.user?.uid} ; status: ${micInfo.status} ; sid: ${micInfo.info.sid}"
        )
        mRoomInfoListeners.forEach {
            it.onRoomInfoChange(micInfo)
        }
    }


    fun getLiveRoomInfo(sid: Long?) {
        // Null and non-positive sids never reach the repository.
        if (sid == null) {
            Logger2.i(TAG, "getLiveRoomInfo sid == null")
            return
        }
        if (sid <= 0) {
            Logger2.i(TAG, "getLiveRoomInfo [sid : $sid] is invalied")
            return
        }
        Logger2.i(TAG, "getLiveRoomInfo [sid : $sid]")
        mRepository.getLiveRoomInfo(sid,
            object : IMessageCallback<LpfLiveroomtemplate.GetLiveRoomInfoResp> {
                override fun get(): LpfLiveroomtemplate.GetLiveRoomInfoResp {
                    return LpfLiveroomtemplate.GetLiveRoomInfoResp()
                }

                override fun onMessageSuccess(serviceResult: ServiceResult<LpfLiveroomtemplate.GetLiveRoomInfoResp>) {
                    val resp = serviceResult.get()
                    Logger2.i(
                        TAG, "getLiveRoomInfo onMessageSuccess : [code : ${resp.code}   [ timeStamp : ${resp.timestamp }" + "  [ lastTimeStamp : $lastTimeStamp] "
                    )
                    // lastTimeStamp is shared with the broadcast path and starts at -1. An equal
                    // timestamp is accepted: with last 100, a response stamped 90 is dropped but
                    // one stamped 100 is processed.
                    if (lastTimeStamp > resp.timestamp) {   //返回的时间戳比上次更新的小  舍弃
                        return
                    }
                    handleRoomInfoUpdate(resp.liveRoomInfo)
                    // Advanced even when handleRoomInfoUpdate rejected the data for a sid mismatch
                    // or for having no listeners.
                    lastTimeStamp = resp.timestamp
                }

                override fun onMessageFail(errorCode: ServiceFailResult, ex: java.lang.Exception?) {
                    // A failed fetch is only logged. The next sid change, foreground return or
                    // network recovery fetches again.
                    Logger2.i(TAG, "getLiveRoomInfo error reason = $errorCode")
                }
            }
        )
    }

    fun getLiveRoomInfoByUid(
        uid: Long,
        liveBzType: Int,
        callback: IDataCallback<LiveInfo>
    ) {
        // A one-shot query passed straight to the caller; none of the cached room or mic state is
        // read or changed.
        mRepository.getLiveInfoByUidReq(
            uid,
            liveBzType,
            object : IMessageCallback<LpfLiveinfo.GetLiveInfoByUidResp> {
                override fun get(): LpfLiveinfo.GetLiveInfoByUidResp {
                    return LpfLiveinfo.GetLiveInfoByUidResp()
                }

                override fun onMessageSuccess(serviceResult: ServiceResult<LpfLiveinfo.GetLiveInfoByUidResp>) {
                    val res = serviceResult.get()
                    // A zero code with a present liveInfo counts as success. Anything else reports
                    // the server's code and message.
                    if (res.code == 0 && res.liveInfo != null) {
                        val liveInfo = res.liveInfo
                        Logger2.i(TAG, "getLiveRoomInfoByUid success,liveInfo:$liveInfo")
                        callback.onDataLoaded(liveInfo)
                    } else {
                        Logger2.i(TAG, "getLiveRoomInfoByUid fail [ code : ${res.code} [message: ${res.message}]")
                        callback.onDataNotAvailable(res.code, res.message)
                    }
                }

                override fun onMessageFail(
                    errorCode: ServiceFailResult,
                    ex: java.lang.Exception?
                ) {
                    Logger2.e(TAG, "getLiveRoomInfoByUid fail", ex)
                    // A transport failure is reported with code -1 and the failure's string form.
                    callback.onDataNotAvailable(-1, errorCode.toString())
                }
            }
        )
    }

    /**
     * 获取直播状态
     */
    fun getLiveStatusByUid(uid: Long): Boolean {
        // Uses the first cached position whose user has this uid. liveStatus 1 gives true and 0
        // gives false; other values keep searching. An unknown uid gives false.
        for ((_, value) in mLastLinkMicInfos) {
            if (value.user != null && value.user.uid == uid) {
                Logger2.i(TAG, "getLiveStatusByUid ${value.liveStatus}")
                when (value.liveStatus) {
                    1 -> return true
                    0 -> return false
                }
            }
        }
        Logger2.i(TAG, "getLiveStatusByUid does not have")
        return false
    }

    /**
     * Called through the Sly binder for every GroupMessage. Only messages whose funcName matches
     * the room-info broadcast are parsed.
     */
    @MessageBinding
    fun onBroadcastGroupEvent(event: GroupMessage?) {
        event ?: return
        try {
            //监听广播
            if (FUNC_UPDATE_LIVE_ROOM_INFO_BROADCAST == event.funcName) {
                val broadCastInfo = UpdateLiveRoomInfoBroadcast.parseFrom(event.payload)
                broadCastInfo?.also { broadCastInfo ->
                    Logger2.i(
                        TAG,
                        "onBroadcastGroupEvent [ timeStamp : ${broadCastInfo.timestamp}]  [lastTimeStamp : ${lastTimeStamp}] "
                    )
                    // Uses the same staleness rule and the same lastTimeStamp as the pull path, so
                    // pushed and pulled updates are ordered together.
                    if (lastTimeStamp > broadCastInfo.timestamp) {   //返回的时间戳比上次更新的小  舍弃
                        return
                    }
                    handleRoomInfoUpdate(broadCastInfo.liveRoomInfo)
                    lastTimeStamp = broadCastInfo.timestamp
                }

            }
        } catch (e: InvalidProtocolBufferNanoException) {
            // Only a malformed payload is caught here; other exceptions propagate to the caller.
            e.printStackTrace()
        }
    }


    /**
     * app 回到前台  手动去获取直播状态
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun appOnForeground() {
        // Runs on the process-wide ON_START and refetches with the current common sid, which
        // getLiveRoomInfo ignores if it is null or not positive.
        Logger2.i(TAG, "appOnForeground ")
        getLiveRoomInfo(mCommonViewModel?.getSid())
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun appOnBackground() {
        Logger2.i(TAG, "appOnBackground")
    }

    override fun onNetworkTypeChanged(type: Int) {
        Logger2.i(TAG, "onNetType: ${getNetTypeString(type)}")
        // 从断网或2G切到有线、WIFI、3G、4G时重新拉取房间信息
        when (type) {
            // A refetch happens only on a move from DISCONNECTED or 2G to cable, WiFi, 3G or 4G. A
            // switch to the unrecognised mobile type 4 never refetches. The fetch uses the
            // wrapper's sid, not CommonViewModel's.
            3, 2, 6, 7 -> {
                val pre = (lastNetworkType == 1 || lastNetworkType == 5)
                if (pre) {
                    Logger2.i(TAG, "Update roomInfo with network valid")
                    getLiveRoomInfo(mRoomInfoWrapper.sid)
                }
            }
        }

        // Recorded after the check so the next callback compares against this type.
        lastNetworkType = type
    }

    /**
     * Used only for the log line above.
     */
    private fun getNetTypeString(status: Int): String {
        return when (status) {
            1 -> "DISCONNECTED"
            2 -> "CABLE(有线网络)"
            3 -> "WIFI"
            4 -> "MOBILE(未识别的移动网络)"
            5 -> "2G"
            6 -> "3G"
            7 -> "4G"
            else -> "UNKNOWN($status)"
        }
    }


    companion object {
        private const val FUNC_UPDATE_LIVE_ROOM_INFO_BROADCAST = "updateLiveRoomInfoBroadcast"
        @JvmField
        val TAG = RoomInfoViewModel::class.java.simpleName

        //判断是不是同一个麦位下的人    lastItem 上一次的麦位人数据   item 这一次的麦位人数据
        private fun isSamePerson(lastItem: LiveInterconnectInfo?, item: LiveInterconnectInfo?):
                Boolean {
            // Zero sids and zero uids count as unknown and never match, even when both sides are
            // zero.
            return lastItem != null && item != null && lastItem.sid != 0L && item.sid != 0L && lastItem.sid == item.sid
                    && lastItem.user != null && item.user != null && item.user.uid != 0L && lastItem.user.uid != 0L &&
                    lastItem.user.uid == item.user.uid
        }
    }

}
