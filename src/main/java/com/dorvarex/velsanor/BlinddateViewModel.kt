/*
 * Holds the state of a voice or video live room page and builds its services. onInit registers
 * per-room apis with the base manager and hands a list of room services to RoomManager, and getApi
 * searches the manager first and then that list. Most queries (role, mic seat, media type, cover,
 * title) read the live platform api on each call rather than caching the answer. Fragment requests
 * and the chat session flag are published as LiveData. release, onCleared and a repeated onInit
 * each hand the current room services back to RoomManager.
 */
package com.dorvarex.velsanor

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.selnovel.live.publicscreen.IPublicScreenUIService
import com.dorvarex.velsanor.activitybanner.ActivityBannerImpl
import com.dorvarex.velsanor.blinddate.ChatRoomCommonConfig
import com.dorvarex.velsanor.blinddate.MinimizeRoomEvent
import com.dorvarex.velsanor.chatinput.ChatInputImpl
import com.dorvarex.velsanor.commonbroadcast.CommonBroadcastImpl
import com.dorvarex.velsanor.core.IBaseApi
import com.dorvarex.velsanor.core.base.BaseViewModel
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.hugo.DebugLog
import com.dorvarex.velsanor.framework.util.DontProguardClass
import com.dorvarex.velsanor.game.RoomMicSeatGameImpl
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.permission.PermissionImpl
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.publicscreen.PubScreenImpl
import com.dorvarex.velsanor.revenui.RevenueImpl
import com.dorvarex.velsanor.roomnotice.RoomNoticeImpl
import com.dorvarex.velsanor.thunderlistener.ThunderImpl
import com.dorvarex.velsanor.usercard.RoomUserCardImpl
import com.dorvarex.velsanor.video.living.link.ILink
import com.dorvarex.velsanor.video.living.link.LinkImpl
import com.dorvarex.velsanor.video.preview.PreviewFloatingWindowUIImpl
import kotlinx.coroutines.launch
import tv.athena.auth.api.AuthApi
import tv.athena.core.axis.Axis
import tv.athena.core.sly.Sly
import app.log3.Logger2
import tv.athena.live.api.callback.KickOutUserCallback

/**
 * 语音房和视频房直播间ViewModel
 */
class BlinddateViewModel : BaseViewModel() {

    companion object {
        private const val TAG = "BlinddateViewModel"
    }

    /**
     * Request published through fragmentBundle: the tag of the fragment to show and optional
     * arguments, null by default.
     */
    @DontProguardClass
    data class FragmentBundle(val tag: String, val args: Bundle? = null)

    //live id
    override var sid: Long = 0L
        set(value) {
            field = value
        }
        get() {
            // A zero id is looked up from the common view model, and a non-zero result is kept;
            // while that lookup gives nothing, every read tries again and returns 0.
            if (field == 0L) {
                field = getApi(ILiveMidPlatform::class.java)?.componentManager?.commonViewModel?.sid ?: 0L
            }
            return field
        }

    //当前的直播模式
    private var liveMode:Int = 0
    fun setLiveMode(mode:Int){
        liveMode = mode
    }
    fun getLiveMode() = liveMode

    private var snapshot: ByteArray? = null
    fun setSnapshot(snapshot: ByteArray?) {
        this.snapshot = snapshot
    }

    //是否正在切换直播模式
    private var switchingMode:Boolean = false
    fun setSwitchingMode(switching:Boolean){
        switchingMode = switching
    }

    private var fragmentTag: String = ""
    fun setFragmentTag(tag: String) {
        fragmentTag = tag
    }

    /**
     * Observers added through observeFragment also receive a value set before they subscribed,
     * since LiveData replays its current value to new active observers.
     */
    private var fragmentBundle = MutableLiveData<FragmentBundle>()
    fun getFragmentBundle() = fragmentBundle

    private var role:RoleType? = null
    fun setRole(role:RoleType?) {
        this.role = role
    }
    fun getRole() = role

    private var blindDateActive: Boolean = false
    fun setBlindDateActive(blindDateActive: Boolean) {
        this.blindDateActive = blindDateActive
    }

    /**
     * Compared with the requested audio mode in needsSwitch.
     */
    private var pendingMode: Boolean = false
    fun setPendingMode(pendingMode: Boolean) {
        this.pendingMode = pendingMode
    }

    //聊天会话状态
    private var sessionState = MutableLiveData<Boolean>(true)
    fun getSessionState() = sessionState

    @DebugLog
    override fun onInit(owner: LifecycleOwner) {
        // Every addApi in the chain depends on getManager being non-null; if it is null, none of
        // these apis are registered.
        getManager()
            ?.addApi(LivingRoomImpl(owner, this@BlinddateViewModel, LiveSourceType.LIVING_ROOM))
            ?.addApi(RevenueImpl(owner, this@BlinddateViewModel, LiveSourceType.LIVING_ROOM))
            ?.addApi(RoomUserCardImpl(owner, this@BlinddateViewModel))
            ?.addApi(PreviewFloatingWindowUIImpl(owner, this@BlinddateViewModel))
            ?.addApi(ThunderImpl(owner, this@BlinddateViewModel))
            ?.addApi(ActivityBannerImpl(owner, this@BlinddateViewModel))
            ?.addApi(CommonBroadcastImpl(owner, this@BlinddateViewModel))
            ?.addApi(RoomNoticeImpl(owner, this@BlinddateViewModel))

        // The room's services (link, public screen, seat games, chat input, user actions), kept by
        // RoomManager for this room until release.
        releaseRoomServices()
        // The release just above destroys the list left by an earlier onInit before this new list
        // replaces it.
        roomServices = listOf(LinkImpl(), PubScreenImpl(), RoomMicSeatGameImpl(), ChatInputImpl(), PermissionImpl())
        RoomManager.getInstance().onCreate(roomServices)

        //预先下载用户信息
        Axis.getService(IUserService::class.java)?.getUserInfo(AuthApi.getUid(), null)
    }

    fun observeFragment(owner: LifecycleOwner, observer: Observer<FragmentBundle>) {
        fragmentBundle.observe(owner, observer)
    }

    fun showFragment(tag: FragmentBundle) {
        fragmentBundle.value = tag
    }

    /**
     * Owner means channel role 1, a value that isBroadcasting and isAnchorOrGuest also accept.
     */
    val isOwner: Boolean
        get() = getChannelRole() == 1

    /** Whether the current user administers this room (the admin api's answer for the room). */
    val isAdmin: Boolean
        get() = getApi(ILiveMidPlatform::class.java)?.adminApi?.isAdministor(AuthApi.getUid(), sid) == true

    /** The room's lock (password) state as last seen by the room page. */
    var locked: Boolean = false

    /** Whether [isLock] differs from the lock state last seen. */
    fun isLockStatusChanged(isLock: Boolean): Boolean = locked != isLock

    /**
     * Fetches the room's info again (after a reconnect or a return to the foreground); the room
     * info listeners hear the answer when it changed.
     */
    fun refreshRoomInfo() {
        val manager = getApi(ILiveMidPlatform::class.java)?.componentManager ?: return
        val streamRoomId = manager.commonViewModel?.streamRoomId
        // Null and empty stream room ids both return early, so no request is made.
        if (streamRoomId.isNullOrEmpty()) {
            return
        }
        manager.getOtherComponentApi(tv.athena.live.api.roominfov2.RoomInfoV2Api::class.java)
            ?.updateLiveRoomInfoRespV2(streamRoomId)
    }

    /**
     * Logs on every call; a missing api, admin api or role value gives 0, which none of the role
     * checks below accept.
     */
    fun getChannelRole():Int {
        val channelRole = getApi(ILiveMidPlatform::class.java)?.adminApi?.getSelfChannelRole()?.value
        Logger2.i("getChannelRole", "channelRole:$channelRole")
        return channelRole ?: 0
    }

    fun isMicConnected():Boolean {
        val api = getApi(ILiveMidPlatform::class.java) ?: return false
        val watchApi = api.watchApi ?: return false

        // Type 0 counts the user as connected when they hold seat 1 or have role 1, and type 2
        // when they hold seat 1 or have role 2; any other or unknown type gives false.
        if (watchApi.liveRoomInfo?.channelInfo?.channelType == 0) {
            return (watchApi.getMicInfo(1)
                ?.user?.uid == AuthApi.getUid() || getChannelRole() == 1)
        } else if (watchApi.liveRoomInfo?.channelInfo?.channelType == 2) {
            return (watchApi.getMicInfo(1)
                ?.user?.uid == AuthApi.getUid() || getChannelRole() == 2)
        }

        return false
    }

    /**
     * Each comparison calls getChannelRole again, so the role can be fetched and logged up to
     * three times.
     */
    fun isAnchorOrGuest(): Boolean {
        return getChannelRole() == 1
                || getChannelRole() == 2
                || getChannelRole() == 3
    }

    fun isBroadcasting(): Boolean {
        return getChannelRole() == 1
                || getChannelRole() == 3
    }

    fun getMediaTypeForUid(uid: String): Int {
        // Keeps the seats whose media stream uid equals uid; no match, no api or no seats all give
        // 3, and with several matches the first in the map's iteration order wins.
        val mediaInfo = getApi(ILiveMidPlatform::class.java)?.watchApi?.micInfos?.filterValues {
            it.mediaStreamUid == uid
        }
        return if (mediaInfo?.isEmpty() == true) 3 else mediaInfo?.values?.firstOrNull()?.mediaType ?: 3
    }

    fun getUploadCoverUrl(): String? {
        // Falls back to an empty string, so the result is never null despite the nullable return
        // type; getRoomTitle does the same.
        return getApi(ILiveMidPlatform::class.java)?.watchApi?.liveRoomInfo?.channelInfo?.uploadCoverUrl ?: ""
    }

    fun getRoomTitle(): String? {
        return getApi(ILiveMidPlatform::class.java)?.watchApi?.liveRoomInfo?.channelInfo?.title ?: ""
    }

    /**
     * Marks the platform as not initialised, clears the manager's apis, then returns the room
     * services; onCleared repeats only the last step.
     */
    fun release() {
        getApi(ILiveMidPlatform::class.java)?.apply {
            setLivePlatformInited(false)
        }
        //释放ApiManager
        getManager()?.clear()
        releaseRoomServices()
    }

    /** The room services this page created in [onInit]. */
    private var roomServices: List<BaseGameService> = emptyList()

    private fun releaseRoomServices() {
        // The field is emptied before onDestroy, so a later call from onCleared or the next onInit
        // passes an empty list instead of the same services a second time.
        val services = roomServices
        roomServices = emptyList()
        RoomManager.getInstance().onDestroy(services)
    }

    override fun onCleared() {
        super.onCleared()
        releaseRoomServices()
    }

    /**
     * 切换直播模式
     */
    fun switchLiveMode(mode:Int) {
        // Any mode is stored, but only mode 1 acts. There the user's media type decides: 2 (audio
        // only) is changed to 3, 0 (audio and video) is changed to 1, and 1 or the no-seat default
        // 3 change nothing.
        liveMode = mode
        if (liveMode == 1) {
            val isAudioMode = getMediaTypeForUid(AuthApi.getUid().toString()) in arrayOf(0, 2)
            val isVideoMode = getMediaTypeForUid(AuthApi.getUid().toString()) in arrayOf(0, 1)

            if (isAudioMode && !isVideoMode) {
                Logger2.i(TAG, "live mode change to 3")
                RoomManager.getInstance().getApi(ILink::class.java)?.changeLiveMediaType(AuthApi.getUid(), 3)
            } else if (isAudioMode && isVideoMode) {
                Logger2.i(TAG, "live mode change to 1")
                RoomManager.getInstance().getApi(ILink::class.java)?.changeLiveMediaType(AuthApi.getUid(), 1)
            }
        }
    }

    /**
     * A room service is returned only when no manager api matches the requested class; among room
     * services, the first instance in list order wins.
     */
    override fun <T : IBaseApi> getApi(apiClass: Class<T>): T? {
        // The page's room services (ILink, IChatInput) are handed out here too.
        return super.getApi(apiClass)
            ?: roomServices.firstOrNull { apiClass.isInstance(it) }?.let { apiClass.cast(it) }
    }

    /**
     * 获取管理员列表
     */
    fun fetchAdminList() {
        // Nothing is requested when the platform or admin api is missing.
        getApi(ILiveMidPlatform::class.java)?.adminApi?.getAdminList(sid)
    }


    /**
     * 是否需要切换直播模式
     */
    fun needsSwitch(audioMode:Boolean):Boolean {
        // For example, an active blind date with audioMode true and pendingMode false needs a
        // switch; an inactive one never does.
        return blindDateActive && (audioMode != pendingMode)
    }


    fun getKickUserTimeIntervals(): IntArray {
        // A missing config or a missing field gives an empty array.
        return AppConfigV2.getConfig(
                AppConfigKey.CHAT_ROOM_COMMON_CONFIG,
                ChatRoomCommonConfig::class.java
        )?.kickUserTimeIntervals
                ?: intArrayOf()
    }

    /**
     * kick user
     */
    fun kickUser(uid: Long, timeInSeconds:Int, reason:String, callback: KickOutUserCallback?) {
        Logger2.i("TAG_LIVING", "kick $uid for reason $reason about $timeInSeconds s.")
        // With no platform or admin api, no request is made and the callback is never called.
        getApi(ILiveMidPlatform::class.java)?.adminApi?.kickOutUser(
                uid,
                timeInSeconds,
                reason,
                callback
        )

    }

    /**
     * 检擦是否有聊天会话
     */
    fun haveSessionWithUser(targetUserId: Long) {
        Logger2.i(TAG, "haveSessionWithUser $targetUserId")
        // viewModelScope runs on the main dispatcher, so setting state.value directly is allowed;
        // the check is cancelled if the view model is cleared first.
        viewModelScope.launch {
            val state = getSessionState()
            var imChatService: IIMChatService? = Axis.getService(IIMChatService::class.java)
            if (imChatService == null) {
                state.value = false
                return@launch
            }
            val haveSession = imChatService.haveSessionWithUid(targetUserId)
            // Inverted: true means no session with the target exists yet.
            state.value = !haveSession
        }
    }

    /**
     * 小窗直播间
     */
    fun minimizeLivingRoom() {
        Logger2.i(TAG, "minimizeLivingRoom")
        val channelInfo = getApi(ILiveMidPlatform::class.java)?.watchApi?.liveRoomInfo
                ?.channelInfo
        // Type 3 rooms only move public screen messages to the roaming source. Other types stop
        // the preview when the user is live, switch to mode 1, and tear down the broadcast and
        // video area views.
        if (channelInfo?.channelType == 3) {
            Axis.getService(IPublicScreenUIService::class.java)
                    ?.setMessageFromSourceToRoaming()
        } else {
            var isLiveForUid = getApi(ILiveMidPlatform::class.java)?.watchApi?.getLiveStatusByUid(AuthApi.getUid())
            if (isLiveForUid == true) {
                //停止视频预览
                viewModelScope.launch {
                    getApi(ILiveMidPlatform::class.java)?.broadcastApi?.stopPreview()
                }
            }

            switchLiveMode(1)
            //销毁预览
            getApi(ILiveMidPlatform::class.java)?.broadcastApi?.destroyBroadcastView()
            //销毁view
            getApi(ILiveMidPlatform::class.java)?.videoAreaComponentApi?.destroyView()
            switchLiveMode(1)
        }
        // The room's services hear of it too.
        RoomManager.getInstance().getApis().forEach { it.onRoomMinimize() }
        // Cover and title are read at posting time and are empty strings when the room info is
        // missing.
        Sly.post(MinimizeRoomEvent(getUploadCoverUrl(), getRoomTitle()))
    }
}
