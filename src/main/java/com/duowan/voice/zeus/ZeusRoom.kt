/*
 * ZeusRoom is a process-wide singleton that holds the current voice room's state: chat parameters,
 * observable LiveData for room detail, live mode, link status, roles and managers, and the list of
 * members on mic seats. Data comes in through updateChatParams, updateRoomInfo, updateLiveModeInfo
 * and update. These post into the LiveData holders and pass streams to ZeusStreamManager and the
 * business type to HeartBeatRepo. Readers query seats, roles and fragment components from the
 * activity supplied by setActivityListener. clear resets everything and swaps several LiveData
 * holders for fresh instances, so observers attached to the old instances get nothing further.
 */
package com.duowan.voice.zeus

import app.account.AccountManager
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import com.duowan.voice.commoncomponent.music.MusicComponent
import com.duowan.voice.room.bottom.BottomBtnComponent
import com.duowan.voice.room.exitminimize.ExitMinimizeDataSource
import com.duowan.voice.room.exitminimize.GlobalRoomManager
import com.duowan.voice.room.exitminimize.view.MiniRoomFloatView
import com.duowan.voice.room.roomlink.RoomVolumeManager
import com.duowan.voice.room.roomlink.UserInfoWithLinkStatus
import com.duowan.voice.room.roomuserinfo.RoomUserInfoComponent
import com.duowan.voice.videochat.R
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.ChatParams
import com.duowan.voice.room.roomuserinfo.ui.usercard.UserCardDialog
import com.duowan.voice.room.roomuserinfo.ui.usercard.UserCardParams
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.videochat.api.RoomFrom
import com.duowan.voice.zeus.manager.ZeusSeatManager
import com.duowan.voice.zeus.manager.ZeusStreamManager
import com.velsanor.proto.nano.VelsanorLiveplay.QueryMicroInfoResp
import com.velsanor.proto.nano.VelsanorLiveplay.RoomData
import com.dorvarex.velsanor.commonresource.widget.FloatWindowManager
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientChannel.CachedRecord
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientChannel.PayloadWrapper
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect.ConfigInfo2
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish.InfoTextCode
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish.LiveDetail
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveroom.RoomDetail
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveroom.RoomMember
import ktv.MicQuality
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import app.log3.Logger2
import tv.athena.core.axis.Axis
import tv.athena.live.ILiveCallback
import tv.athena.live.api.chatroom.ChatRoomApi
import tv.athena.livesdk.LiveSdk
import tv.athena.livesdk.repo.HeartBeatRepo
import java.util.ArrayList
import java.util.UUID
import java.util.concurrent.atomic.AtomicReference

object ZeusRoom {

    private const val TAG = "ZeusRoom"

    /**
     * Stays null until setActivityListener is called, and until then getActivity and every
     * component lookup return null.
     */
    private var activityProvider: (() -> FragmentActivity?)? = null

    var chatParams: ChatParams? = null
        private set

    var miniRoomView: MiniRoomFloatView? = null

    /**
     * Sid 不同标识
     */
    private val bizSession = AtomicReference<String>()

    var roomActive = false

    var uidLiveData = SafeLiveData<Long>()
        private set

    // 房间类型
    var businessType = BusinessType.AUDIO_1V1
        private set


    var roomFrom = RoomFrom.ROOM_LIST
        private set

    //分享人uid
    var shareFromUid = 0L
        private set

    var liveBzTypeLiveData = SafeLiveData<Int>()
        private set

    var liveModeLiveData = SafeLiveData<Int>()
        private set

    /**
     * Starts at PRE, and isLiving is true only while this holds LIVING.
     */
    var linkStatusLiveData = SafeLiveData(LinkStatus.PRE)
        private set

    var livePublishLiveData = SafeLiveData<LiveDetail>()
        private set

    var roomInfoLiveData = SafeLiveData<RoomDetail>()
        private set

    /**
     * Replaced as a whole rather than edited. A member with level 1 counts as seated in isUidOnMic
     * and hasEmptySeat.
     */
    var micStreamInfos: List<RoomMember> = ArrayList()

    /**
     * Holds the current user's role ids, set by update. Read it through getRoleIds, which turns
     * null into an empty array.
     */
    private val roleIdsLiveData = SafeLiveData<IntArray>()

    val roleIdsData: LiveData<IntArray>
        get() = roleIdsLiveData

    private val managersLiveData = SafeLiveData<List<CachedRecord>>()

    val managers: LiveData<List<CachedRecord>>
        get() = managersLiveData

    var micEnabledLiveData = SafeLiveData(false)
        private set

    var mutedLiveData = SafeLiveData(false)
        private set

    var targetUid = 0L
        private set


    var interconnectLiveData = SafeLiveData<ConfigInfo2>()
        private set

    var userInfoLiveData = SafeLiveData<List<UserInfoWithLinkStatus>>()
        private set

    val roomDataLiveData = SafeLiveData<RoomData>()

    private var microInfoLiveData = SafeLiveData<QueryMicroInfoResp>()

    val microInfo: LiveData<QueryMicroInfoResp>
        get() = microInfoLiveData

    var liveStateLiveData = SafeLiveData<InfoTextCode>()
        private set

    var roomTag = ""

    var uiStateLiveData = SafeLiveData<MicQuality>()
        private set

    var textLiveData = SafeLiveData<String>()
        private set

    var longValueLiveData = SafeLiveData<Long>()
        private set

    var isFloatShowing = false

    fun setActivityListener(activityListener: () -> FragmentActivity?) {
        activityProvider = activityListener
    }

    fun updateChatParams(params: ChatParams?) {
        // Every call makes a new random session id, including the call from clear with null. Log
        // lines after a clear therefore carry a different id.
        bizSession.getAndSet(UUID.randomUUID().toString())
        chatParams = params
        Logger2.info(TAG, "updateChatParams bizSession:${bizSession.get()} sid:${chatParams?.sid}")

        // Null params reset each field to its default: AUDIO_1V1, uid 0, ROOM_LIST, share uid 0
        // and ZeusSid.sid 0.
        businessType = params?.businessType ?: BusinessType.AUDIO_1V1
        targetUid = params?.targetUid ?: 0
        roomFrom = params?.roomFrom ?: RoomFrom.ROOM_LIST
        shareFromUid = params?.shareFromUid ?: 0
        ZeusSid.sid = params?.sid ?: 0
    }

    fun getMicInfoByPosition(position: Int): RoomMember? {
        // Returns the first member whose role type equals position, or null when no seat matches.
        return micStreamInfos.find { it.role.type == position }
    }

    /**
     * uid 是否在麦上
     */
    fun isUidOnMic(uid: Long): Boolean {
        // A uid missing from the list gives null, and null == 1 is false. A member found with
        // level 0 also gives false.
        return micStreamInfos.find { it.userInfo?.id == uid }?.level == 1
    }

    fun updateLiveModeInfo(liveDetail: LiveDetail?) {
        if (liveDetail == null) {
            return
        }
        Logger2.info(TAG, "updateLiveMode: ${bizSession.get()}, $liveDetail")
        // Posts the whole detail, then passes its type and mode on. Each of those helpers posts
        // only when the value changed.
        livePublishLiveData.postValue(liveDetail)
        updateLiveBzType(liveDetail.type)
        updateLiveMode(liveDetail.mode)
    }

    fun updateRoomInfo(info: RoomDetail?, uid: Long = 0) {
        Logger2.debug(TAG, "updateRoomInfo:${bizSession.get()} $info")
        if (info == null) {
            // Null info stores an empty RoomDetail rather than null, so getRoomInfo is non-null
            // after this branch.
            roomInfoLiveData.setValue(RoomDetail())
            micStreamInfos = ArrayList()
        } else {
            roomInfoLiveData.setValue(info)

            // Streams are always updated on the main thread. On the main looper the call runs
            // inline. From any other thread it is launched on a new MainScope with
            // Dispatchers.Main, so it runs later.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                ZeusStreamManager.updateStreams(info, uid)
            } else {
                MainScope().launch(Dispatchers.Main) {
                    ZeusStreamManager.updateStreams(info, uid)
                }
            }

            // The seat count is used as the business type, and a missing info gives 0 for both
            // type and mode.
            updateLiveBzType(info.info?.seats ?: 0)
            updateLiveMode(info.info?.mode ?: 0)
        }
    }

    fun updateLiveBzType(type: Int) {
        Logger2.info(TAG, "updateLiveBzType $type ${bizSession.get()}")
        // Compares with the current value. With value 2 and type 2 nothing happens, so
        // HeartBeatRepo is told only on a change.
        if (liveBzTypeLiveData.value != type) {
            liveBzTypeLiveData.postValue(type)
            HeartBeatRepo.setLiveBzType(type)
        }
    }

    fun updateLiveMode(mode: Int) {
        Logger2.info(TAG, "updateLiveMode $mode ${bizSession.get()}")
        if (liveModeLiveData.value != mode) {
            liveModeLiveData.postValue(mode)
        }
    }

    fun update(infos: List<CachedRecord>) {
        Logger2.info(TAG, "${bizSession.get()} updateManagers:${infos.size}")
        // Stays empty unless a record matches. If none matches, an empty array is posted rather
        // than null.
        var roleLocal = intArrayOf()
        infos.forEach {
            // A record counts only if its token equals the current sid as a string and its uid is
            // the signed-in user. If several match, the last one wins.
            if (it.token == ZeusSid.sid.toString() && it.uid == AccountManager.getCurrentUserId()) {
                // The toast appears only when the held roles lack 150, 200 and 255 and the new
                // record has 150. Going from [] to [150] shows it; going from [200] to [150] does
                // not.
                if (!getRoleIds().contains(150) && !getRoleIds().contains(200) && !getRoleIds().contains(255)) {
                    if (it.roleId.contains(150)) {
                        ToastUtil.showToastResId(R.string.room_manager_as_manager)
                    }
                }
                roleLocal = it.roleId
            }
        }
        roleIdsLiveData.postValue(roleLocal)
        // The managers list gets every record unfiltered, unlike the role ids.
        managersLiveData.postValue(infos)
    }

    /** Makes [uid] a manager of room [roomId] (the channel's updateUserRole). */
    fun setManager(roomId: Long, uid: Long, callback: ILiveCallback<PayloadWrapper>?) {
        LiveSdk.liveSdkRepo.updateUserRole(roomId, uid, true, callback)
    }

    /** Takes [uid]'s manager role in room [roomId] away (the channel's updateUserRole). */
    fun removeManager(roomId: Long, uid: Long, callback: ILiveCallback<PayloadWrapper>?) {
        LiveSdk.liveSdkRepo.updateUserRole(roomId, uid, false, callback)
    }

    fun hasEmptySeat(): Boolean {
        // Seated members are compared with the seat limit for the current business type. With 7
        // seated and a limit of 8 the result is true; with 8 seated it is false.
        val onMicList = micStreamInfos.filter { it.level == 1 }.toList()
        val maxSeat = ZeusSeatManager.getMaxSeatCount(businessType)
        Logger2.info(
            TAG,
            "hasEmptySeat onMicStreamInfos count ${onMicList} max count $maxSeat."
        )
        return onMicList.size < maxSeat
    }

    /**
     * 是否在房间内
     */
    fun isLiving(): Boolean {
        return linkStatusLiveData.value == LinkStatus.LIVING
    }

    fun getActivity(): FragmentActivity? {
        return activityProvider?.invoke()
    }

    fun getRoleIds(): IntArray {
        // Turning null into an empty array keeps the contains checks in update and showUserCard
        // free of null handling.
        return roleIdsLiveData.value ?: intArrayOf()
    }


    fun updateMicroInfo(t: QueryMicroInfoResp?) {
        microInfoLiveData.postValue(t)
    }

    fun resetRoomVolume() {
        RoomVolumeManager.restoreVolume()
    }

    fun getMusicComponent(): MusicComponent? {
        // Searches only the activity's top-level fragments and returns the first MusicComponent.
        // It returns null when there is no activity.
        val childFragment = getActivity()?.supportFragmentManager?.fragments?.find { it is MusicComponent }
        return (childFragment as? MusicComponent)
    }

    /**
     * The room activity's user-info (mic seats) component, found the same way as the music one.
     */
    fun getRoomUserInfoComponent(): RoomUserInfoComponent? =
        getActivity()?.supportFragmentManager?.fragments?.find { it is RoomUserInfoComponent } as? RoomUserInfoComponent

    /**
     * The room activity's bottom button bar, found the same way as the music one.
     */
    fun getBottomBtnComponent(): BottomBtnComponent? =
        getActivity()?.supportFragmentManager?.fragments?.find { it is BottomBtnComponent } as? BottomBtnComponent

    /** The object itself, for callers written against an instance. */
    val instance: ZeusRoom
        get() = this

    /**
     * Opens the user card of [uid] on the room page; [source] is where it was opened from.
     */
    fun showUserCard(uid: Long, source: Int) {
        // Without an activity no dialog is built.
        val activity = getActivity() ?: return
        // isAdmin counts roles 150 and 200 but not 255. The dialog is handed to the user-info
        // component, if one exists, before it is shown.
        UserCardDialog.newInstance(UserCardParams(
            mTargetUid = uid,
            mWellatoEnterType = source.toString(),
            targetUserIsOnMicSeat = isUidOnMic(uid),
            liveBizType = liveBzTypeLiveData.value,
            isAdmin = getRoleIds().contains(150) || getRoleIds().contains(200),
            isSelfAnchor = ZeusHelper.hasAnchorRole(),
            chatParam = chatParams
        )).also { getRoomUserInfoComponent()?.attachUserCardDialog(it) }.show(activity)
    }

    fun dismissMiniRoom() {
        // Removes the floating window, empties and drops the view, then sets the minimize flag to
        // false.
        FloatWindowManager.instance.removeFloatWindow()
        miniRoomView?.removeAllViews()
        miniRoomView = null
        ExitMinimizeDataSource.setMinimize(false)
    }

    // 更新房间模式
    fun updateBusinessType(type: BusinessType) {
        Logger2.info(TAG, "updateBusinessType $type ${bizSession.get()}")
        // When chatParams is null, only the field changes. A later updateChatParams overwrites
        // this with the params' own business type.
        chatParams?.businessType = type
        businessType = type
    }

    fun clear() {
        Logger2.info(TAG, "clear:${bizSession.get()}")

        // New holders replace the old ones, so anything still observing the old instances is cut
        // off.
        livePublishLiveData = SafeLiveData()
        roomInfoLiveData = SafeLiveData()
        // Runs after the fresh roomInfoLiveData is made, so that new holder ends up with an empty
        // RoomDetail, not null.
        updateRoomInfo(null)
        micStreamInfos = ArrayList()
        // These two are vals, so they are cleared by value instead of being replaced.
        managersLiveData.setValue(null)
        roleIdsLiveData.setValue(null)
        linkStatusLiveData = SafeLiveData(LinkStatus.PRE)
        ZeusSid.sid = 0
        liveBzTypeLiveData = SafeLiveData()
        micEnabledLiveData = SafeLiveData(false)
        mutedLiveData = SafeLiveData(false)
        // Resets businessType, targetUid, roomFrom and shareFromUid, and starts a new session id.
        updateChatParams(null)
        updateMicroInfo(null)

        // The chat room service may be absent from Axis, in which case this step is skipped.
        Axis.getService(ChatRoomApi::class.java)?.onClear()
        dismissMiniRoom()
        // GlobalRoomManager is initialised again only after the mini room has been dismissed.
        GlobalRoomManager.init()
        roomDataLiveData.setValue(null)
        isFloatShowing = false
        roomActive = false
        liveStateLiveData = SafeLiveData()
        roomTag = ""
        RoomVolumeManager.release()
    }

    external fun Ꮠ(): RoomUserInfoComponent?

    external fun ᶼ(): BottomBtnComponent?

    fun getRoomInfo(): RoomDetail? {
        return roomInfoLiveData.value
    }

    fun getSelfMicInfo(): RoomMember? {
        // Returns the first member with the signed-in user's id at any level, or null when the
        // user is not in the list.
        return micStreamInfos.firstOrNull { it.userInfo?.id == AccountManager.getCurrentUserId() }
    }

    fun getMicInfoList(): List<RoomMember>? {
        return micStreamInfos
    }

    /**
     * Declared nullable but always returns the current holder, which clear may have replaced.
     */
    fun getUserInfoList(): SafeLiveData<List<UserInfoWithLinkStatus>>? {
        return userInfoLiveData
    }

    fun getMuteState(): SafeLiveData<Boolean> {
        return mutedLiveData
    }

    fun getLinkStatus(): SafeLiveData<LinkStatus> {
        return linkStatusLiveData
    }

    fun getMicEnabledState(): SafeLiveData<Boolean> {
        return micEnabledLiveData
    }

    /**
     * Both flows use default settings with no replay, so collectors receive only values emitted
     * after they start collecting.
     */
    val micStateFlow = MutableSharedFlow<Boolean>()
    val micStateSharedFlow: SharedFlow<Boolean> = micStateFlow
    private val speakingFlow = MutableSharedFlow<Boolean>()
    val speakingSharedFlow: SharedFlow<Boolean> = speakingFlow
}
