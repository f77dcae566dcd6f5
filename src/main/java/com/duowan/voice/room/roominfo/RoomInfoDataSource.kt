/*
 * Keeps the room-info screen's state in SafeLiveData fields, which callers observe through the
 * read-only properties. Those fields are filled from LiveSdk callbacks, the home config service
 * and ZeusRoom. startLive checks the title, then on a Default-dispatcher coroutine fetches the
 * user's channel list, posts it to channelInfo, derives a cover URL and starts the live through
 * RoomConsole. refreshPermission leads to requestLivePermission. An enabled result there goes
 * through needChangeSeatType, which syncs the server's seat type with the mic switch before
 * permissionGranted is posted. The coroutine scope lives as long as the ViewModel and is cancelled
 * in onCleared.
 */
package com.duowan.voice.room.roominfo

import androidx.lifecycle.ViewModel
import com.duowan.voice.room.entity.ChannelInfoWithLiveBzType
import com.dorvarex.velsanor.commonresource.util.UploadUtil
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.home.api.IHomeService
import com.dorvarex.velsanor.profile.api.IUserService
import com.duowan.voice.room.operate.RoomConsole
import com.duowan.voice.zeus.ZeusHelper
import com.duowan.voice.zeus.ZeusRoom
import com.duowan.voice.zeus.ZeusSid
import com.duowan.voice.zeus.repo.ZeusRoomRepository
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientChannel
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientChannel.ChannelInfo
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveroom
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import tv.athena.core.axis.Axis
import tv.athena.live.ILiveCallback
import tv.athena.live.LiveCallback
import tv.athena.livesdk.LiveSdk

class RoomInfoDataSource : ViewModel() {

    private var roomTitle: String? = null

    private val noticeLiveData = SafeLiveData<String>()
    private val titleLiveData = SafeLiveData<String>()
    private var micEnabledLiveData = SafeLiveData<Boolean>()
    private val changeSeatLiveData = SafeLiveData<Boolean>()
    private val loadingLiveData = SafeLiveData<Boolean>()
    private val roomTypesLiveData = SafeLiveData<List<Int>>()
    private val channelInfoLiveData = SafeLiveData<ChannelInfoWithLiveBzType>()
    private val liveStartedLiveData = SafeLiveData<Boolean>()
    private val permissionLiveData = SafeLiveData<Lpfm2ClientLivepublish.BoolInfoMessage>()
    private val permissionGrantedLiveData = SafeLiveData<Boolean>()

    /**
     * Created on first use. SupervisorJob keeps one failed launch from cancelling the others.
     * Default means the launched code, and the callbacks it invokes, run off the main thread.
     */
    private val scope by lazy {
        CoroutineScope(
            Dispatchers.Default + SupervisorJob() + CoroutineName("RoomInfoDataSource")
        )
    }

    override fun onCleared() {
        super.onCleared()
        // Touching the lazy scope here creates it if nothing has launched yet, then cancels it,
        // which stops any pending startLive or seat check.
        scope.cancel()
    }

    val notice: SafeLiveData<String>
        get() = noticeLiveData

    val title: SafeLiveData<String>
        get() = titleLiveData

    val micEnabled: SafeLiveData<Boolean>
        get() = micEnabledLiveData

    val changeSeatState: SafeLiveData<Boolean>
        get() = changeSeatLiveData

    val loadingState: SafeLiveData<Boolean>
        get() = loadingLiveData

    val roomTypes: SafeLiveData<List<Int>>
        get() {
            // Loads the room types from the home config only while none are known.
            if (roomTypesLiveData.value == null) {
                // Every read while the value is null sends another request. A null config posts
                // nothing, so the next read tries again.
                Axis.getService(IHomeService::class.java)?.getGetConfigInfos({
                    val roomTypeConfig = it
                    if (roomTypeConfig != null) {
                        roomTypesLiveData.postValue(roomTypeConfig.roomTypes)
                    }
                })
            }
            return roomTypesLiveData
        }

    val channelInfo: SafeLiveData<ChannelInfoWithLiveBzType>
        get() = channelInfoLiveData

    val liveStarted: SafeLiveData<Boolean>
        get() = liveStartedLiveData

    val permissionState: SafeLiveData<Lpfm2ClientLivepublish.BoolInfoMessage>
        get() = permissionLiveData

    val permissionGranted: SafeLiveData<Boolean>
        get() = permissionGrantedLiveData

    private fun requestLivePermission() {
        val service = LiveSdk.liveSdkRepo
        if (service.rpcService != null) {
            // An unset business type is sent as 0.
            service.checkLivePermission(ZeusRoom.liveBzTypeLiveData.value ?: 0, object : ILiveCallback<Lpfm2ClientLivepublish.BoolInfoMessage> {
                override fun onDataLoaded(result: Lpfm2ClientLivepublish.BoolInfoMessage) {
                    // The raw reply is posted before the grant decision and whatever its outcome,
                    // so observers of permissionState also see disabled results.
                    permissionLiveData.postValue(result)
                    // True means the permission is normal
                    if (result.enabled) {
                        // needChangeSeatType passes true in each of its branches, so an enabled
                        // result ends as granted once the seat check has run.
                        needChangeSeatType { isGrantedAll ->
                            permissionGrantedLiveData.postValue(isGrantedAll)
                        }
                    } else {
                        permissionGrantedLiveData.postValue(false)
                    }
                }

                override fun onDataNotAvailable(error: Int, desc: String) {
                    permissionGrantedLiveData.postValue(false)
                }
            })
        } else {
            // Without an RPC service this posts to liveStarted, not to permissionGranted, which
            // keeps its previous value.
            liveStartedLiveData.postValue(false)
        }
    }

    /**
     * Callers parse this with toLongOrNull. When the sid is not numeric they stop or skip the
     * server step.
     */
    fun fetchRoomId() = ZeusSid.sid.toString()

    fun setSeatType(seatType: Int) {
        // Only seat type 1 turns the mic on. Any other value, such as 2 or 0, posts false.
        val micEnabled = seatType == 1
        micEnabledLiveData.postValue(micEnabled)
    }

    /**
     * Inverse of setSeatType: on maps to 1, and off or not yet set maps to 2, so setSeatType(0)
     * reads back as 2.
     */
    private fun getSeatType(): Int = if (micEnabledLiveData.value == true) 1 else 2

    fun startLive() {
        // The title and the change-seat flag are read here, before the launch, so later edits do
        // not affect this start.
        val title = titleLiveData.value
        // A blank or missing title fails the start at once, without showing loading.
        if (title.isNullOrBlank()) {
            liveStartedLiveData.postValue(false)
            return
        }
        loadingLiveData.postValue(true)
        val needRequestChangeSeatType = changeSeatLiveData.value == true
        // The cover URL is computed inside the launch from the channel info it fetches.
        scope.launch {
            // When fetchCoverUrl gives no cover, an empty string is sent.
            val coverUrl = fetchCoverUrl(getChannelInfoList()) ?: ""
            startLiveAsync(
                title = title,
                coverUrl = coverUrl,
                needRequestChangeSeatType = needRequestChangeSeatType
            )
            loadingLiveData.postValue(false)
        }
    }

    fun stopLive() {
        liveStartedLiveData.postValue(false)
    }

    fun updateTitle(title: String) {
        // Elvis binds tighter than !=, so this compares with the current title or "". With no
        // title yet, updateTitle("") posts nothing.
        if (title != this.titleLiveData.value ?: "") {
            this.roomTitle = title
            this.titleLiveData.postValue(title)
        }
    }

    fun refreshPermission() {
        // Debug builds and a missing RPC service skip the check and grant at once. Otherwise the
        // check runs on the main looper two seconds later.
        if (LiveSdk.liveSdkRepo.rpcService != null && !BuildConfig.DEBUG
        ) {
            android.os.Handler(android.os.Looper.getMainLooper()).postDelayed({
                requestLivePermission()
            }, 2 * 1000L)
        } else {
            this.permissionGrantedLiveData.postValue(true)
        }
    }

    fun refreshLiveStarted() {
        // Only a living room is posted; otherwise liveStarted keeps whatever value it held.
        if (ZeusRoom.isLiving()) {
            liveStartedLiveData.postValue(true)
        }
    }

    /** Fetches the room's channel info, posts it, and returns the raw list. */
    private suspend fun getChannelInfoList(): List<ChannelInfo>? {
        val channelId = fetchRoomId().toLongOrNull()
        // A non-numeric room id skips the request and is treated like no matching channel.
        val channelInfoList = if (channelId != null) {
            fetchChannelInfoListSync(channelId)
        } else {
            null
        }
        val channelInfoWithType = ChannelInfoWithLiveBzType()
        // Observers always get a non-null list, which is empty when nothing was found.
        channelInfoWithType.channelInfoList = ArrayList<ChannelInfo>().also {
            if (channelInfoList != null) {
                it.addAll(channelInfoList)
            }
        }
        // The business type comes from the first channel only, and is 0 when there is none.
        channelInfoWithType.liveBzType = channelInfoList?.firstOrNull()?.liveBzType ?: 0
        channelInfoLiveData.postValue(channelInfoWithType)
        // The raw list, possibly null, goes back to startLive for the cover decision.
        return channelInfoList
    }

    /**
     * Reads the room's seat type from the server and asks RoomConsole to change it when it differs
     * from the local mic switch. It then invokes callback on the scope's Default thread.
     */
    fun needChangeSeatType(callback: (Boolean) -> Unit) {
        scope.launch {
            val roomId = fetchRoomId().toLongOrNull()
            if (roomId != null) {
                // Stays 0 when the detail or its info is missing, so any local seat type (1 or 2)
                // counts as different and a change is requested.
                var currentSeatType = 0
                val response = getRoomDetailInfoSync(roomId)
                if (response != null) {
                    val roomInfo = response.info
                    if (roomInfo != null) {
                        currentSeatType = roomInfo.seats
                    }
                }

                val changeSeatType = getSeatType()
                // Example: mic on gives 1. If the server reports 2, changeSeatType(1, true) is
                // sent.
                if (changeSeatType != currentSeatType) {
                    RoomConsole.changeSeatType(changeSeatType, true)
                    callback.invoke(true)
                } else {
                    callback.invoke(true)
                }
            } else {
                callback.invoke(true)
            }
        }
    }

    fun fetchCoverUrl(channelInfoList: List<ChannelInfo>?): String? {
        // A cover URL is returned only when the filter rejects the given channel info.
        return if (!LiveBizType.liveBizFilter(channelInfoList)) {
            Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.avatarUrl
        } else {
            null
        }
    }

    fun fetchNoticeText(): String {
        // A notice that has not been loaded reads as an empty string.
        return noticeLiveData.value ?: ""
    }

    fun uploadCover(coverFileName: String) {
        // Both outcomes only clear the loading flag; nothing in this method sets it.
        val cb = object : UploadUtil.UploadCallBack {
            override fun onFail() {
                // Failed to upload the cover.
                loadingLiveData.postValue(false)
            }

            override fun onSuccess(url: String?) {
                loadingLiveData.postValue(false)
            }
        }
        // 上传图片
        UploadUtil.instance.upload(coverFileName, "publicBucket", "", cb)
    }

    /** Whether the current room runs the live business type [targetBzType]. */
    fun isLiveBusiness(targetBzType: Int): Boolean = (ZeusRoom.liveBzTypeLiveData.value ?: 0) == targetBzType

    /** Reloads the room's title and notice from the server into [title] and [notice]. */
    fun getRoomInfo() {
        // A non-numeric sid ends the call before any request. Failed replies are ignored and the
        // old values are kept.
        val sid = fetchRoomId().toLongOrNull() ?: return
        LiveSdk.liveSdkRepo.getLiveRoomInfo(sid, object : ILiveCallback<Lpfm2ClientLiveroom.RoomProfileReply> {
            override fun onDataLoaded(result: Lpfm2ClientLiveroom.RoomProfileReply) {
                // Going through updateTitle means an unchanged title is not posted again.
                result.detail?.info?.title?.let { updateTitle(it) }
            }

            override fun onDataNotAvailable(error: Int, desc: String) {
            }
        })
        LiveSdk.liveSdkRepo.getNotice(sid, object : ILiveCallback<com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish.InfoTextCode> {
            override fun onDataLoaded(result: com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish.InfoTextCode) {
                noticeLiveData.postValue(result.text ?: "")
            }

            override fun onDataNotAvailable(error: Int, desc: String) {
            }
        })
    }

    /** Lets [uid] speak (send text) in the room again. */
    fun unBlockUserSpeaker(uid: Long, callback: LiveCallback?) {
        // Success and failure are forwarded to the optional callback; a null callback drops both.
        LiveSdk.liveSdkRepo.enableUserText(fetchRoomId(), longArrayOf(uid), 0, "",
            object : ILiveCallback<Lpfm2ClientChannel.DetailWrapper> {
                override fun onDataLoaded(result: Lpfm2ClientChannel.DetailWrapper) {
                    callback?.onSuccess()
                }

                override fun onDataNotAvailable(error: Int, desc: String) {
                    callback?.onFailed()
                }
            })
    }

    /** Opens the room's user card of [uid]; [subSid] is where it was opened from. */
    fun showUserCard(uid: Long, subSid: Int) {
        ZeusRoom.showUserCard(uid, subSid)
    }

    /**
     * Saves the room settings: title, notice and quick join (auto accept of mic links) with the
     * other switches in the room's business extend.
     */
    fun updateRoomSetting(roomTitle: String, roomNotice: String, reAuditOnUserChange: Boolean, isQuickJoin: Boolean,
                          isSupportVideo: Boolean, micVideoType: Int) {
        val sid = fetchRoomId().toLongOrNull() ?: return
        // Title and notice are sent only when they differ from the local values. Their LiveData is
        // updated right away rather than after a server reply, as no callback is passed.
        if (roomTitle != getRoomTitle()) {
            ZeusRoomRepository.editRoomTitle(sid, roomTitle, null)
            updateTitle(roomTitle)
        }
        if (roomNotice != getRoomNotice()) {
            LiveSdk.liveSdkRepo.setNotice(sid, roomNotice, null)
            noticeLiveData.postValue(roomNotice)
        }
        // The switches are always sent, changed or not, as one JSON object, e.g.
        // {"isAutoAcceptLinkMic":true,"reAuditOnUserChange":false,"isSupportVideo":true,"micVideoType":1}.
        val bizExtends = mapOf(
            "isAutoAcceptLinkMic" to isQuickJoin,
            "reAuditOnUserChange" to reAuditOnUserChange,
            "isSupportVideo" to isSupportVideo,
            "micVideoType" to micVideoType
        )
        val bizExtendInfo = com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish.TypedText()
        bizExtendInfo.kind = 3
        bizExtendInfo.text = org.json.JSONObject(bizExtends).toString()
        LiveSdk.liveSdkRepo.updateLiveInfo(sid, arrayOf(bizExtendInfo), null)
    }

    /**
     * Falls back from the local title to the room info held by ZeusRoom, then to an empty string.
     */
    fun getRoomTitle(): String = titleLiveData.value ?: ZeusRoom.getRoomInfo()?.info?.title ?: ""

    fun getRoomNotice(): String = fetchNoticeText()

    fun isQuickJoin(): Boolean = ZeusHelper.isQuickJoinOpen()

    /** The channels of the current user, with the one of [channelId] only. */
    private suspend fun fetchChannelInfoListSync(channelId: Long): List<ChannelInfo>? =
        kotlinx.coroutines.suspendCancellableCoroutine { cont ->
            LiveSdk.liveSdkRepo.getMyChannelList(IntArray(0), IntArray(0), IntArray(0),
                object : ILiveCallback<Lpfm2ClientChannel.ChannelPayload> {
                    override fun onDataLoaded(result: Lpfm2ClientChannel.ChannelPayload) {
                        // Channels are matched by comparing each sid string with the id as a
                        // string. An empty match becomes null, so callers see null both for no
                        // match and for an error.
                        val list = result.channels?.filter { it.sid == channelId.toString() }
                        // The isActive check skips resuming a coroutine that was already
                        // cancelled, for example by onCleared.
                        if (cont.isActive) cont.resumeWith(Result.success(list?.takeIf { it.isNotEmpty() }))
                    }

                    override fun onDataNotAvailable(error: Int, desc: String) {
                        if (cont.isActive) cont.resumeWith(Result.success(null))
                    }
                })
        }

    private suspend fun getRoomDetailInfoSync(roomId: Long): Lpfm2ClientLiveroom.RoomDetail? =
        kotlinx.coroutines.suspendCancellableCoroutine { cont ->
            LiveSdk.liveSdkRepo.getLiveRoomInfo(roomId, object : ILiveCallback<Lpfm2ClientLiveroom.RoomProfileReply> {
                override fun onDataLoaded(result: Lpfm2ClientLiveroom.RoomProfileReply) {
                    // Resolves to null on error or when the reply carries no detail.
                    if (cont.isActive) cont.resumeWith(Result.success(result.detail))
                }

                override fun onDataNotAvailable(error: Int, desc: String) {
                    if (cont.isActive) cont.resumeWith(Result.success(null))
                }
            })
        }

    /**
     * Starts the live of the current room (audio, or audio and video for a video room) through
     * the room console.
     */
    private suspend fun startLiveAsync(title: String, coverUrl: String, needRequestChangeSeatType: Boolean) {
        // Video rooms use media type 0, and all other rooms use 1.
        val mediaType = if (ZeusRoom.businessType.isVideo()) 0 else 1
        RoomConsole.startLive(title, coverUrl, ZeusRoom.liveBzTypeLiveData.value ?: 0, mediaType, needRequestChangeSeatType)
        // The posted value is read from ZeusRoom.isLiving() right after RoomConsole.startLive
        // returns.
        liveStartedLiveData.postValue(ZeusRoom.isLiving())
    }

    private object LiveBizType {
        /** Whether one of the channels is set up for a live business type. */
        fun liveBizFilter(channelInfoList: List<ChannelInfo>?): Boolean =
            channelInfoList?.any { it.liveBzType != 0 } == true
    }

    companion object
}
