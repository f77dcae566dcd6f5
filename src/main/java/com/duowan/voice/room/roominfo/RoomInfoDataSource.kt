package com.duowan.voice.room.roominfo

import androidx.lifecycle.ViewModel
import com.duowan.voice.room.entity.ChannelInfoWithLiveBzType
import com.dorvarex.velsanor.commonresource.util.UploadUtil
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.home.api.IHomeService
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import service.Far
import tv.athena.live.ILiveCallback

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
     * SupervisorJob keeps one failed launch from cancelling the others.
     */
    private val scope by lazy {
        CoroutineScope(
            Dispatchers.Default + SupervisorJob() + CoroutineName("RoomInfoDataSource")
        )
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
                // postValue lands later, so every access before the config arrives starts another
                // load.
                Far.get(IHomeService::class.java)?.loadConfigInfo({
                    val roomTypeConfig = getRoomTypeConfig(it)
                    if (roomTypeConfig != null) {
                        roomTypesLiveData.postValue(roomTypeConfig.roomTypeList)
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
        val service = Far.get(ILivePermissionService::class.java)
        if (service != null) {
            service.queryPublishPermission(object : ILiveCallback<Lpfm2ClientLivepublish.BoolInfoMessage> {
                override fun onDataLoaded(result: Lpfm2ClientLivepublish.BoolInfoMessage) {
                    permissionLiveData.postValue(result)
                    // True means the permission is normal
                    if (result.value) {
                        // Permission counts as granted only when the seat type already matches or
                        // the switch succeeds.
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
            // Without the service, only liveStarted is posted; permissionGranted keeps its
            // previous value.
            liveStartedLiveData.postValue(false)
        }
    }

    fun fetchRoomId() = VoiceRoomApi.getChannelId().toString()

    fun setSeatType(seatType: Int) {
        // Any value other than 1 disables the mic.
        val micEnabled = seatType == 1
        micEnabledLiveData.postValue(micEnabled)
    }

    /**
     * Mic enabled maps to 1; false or not yet set maps to 2.
     */
    private fun getSeatType(): Int = if (micEnabledLiveData.value == true) 1 else 2

    fun startLive() {
        val title = titleLiveData.value
        if (title.isNullOrBlank()) {
            liveStartedLiveData.postValue(false)
            return
        }
        loadingLiveData.postValue(true)
        getChannelInfoList()
        val coverUrl = fetchCoverUrl() ?: ""
        // Read on the calling thread before launching, so a later change to changeSeatLiveData
        // does not affect this start.
        val needRequestChangeSeatType = changeSeatLiveData.value == true
        // getChannelInfoList posts asynchronously, so fetchCoverUrl on the next line reads
        // whatever channel info was posted before, not this launch's result.
        scope.launch {
            startLiveAsync(
                title = title,
                coverUrl = coverUrl,
                needRequestChangeSeatType = needRequestChangeSeatType
            )
            // The loading flag is cleared only after startLiveAsync returns, on a Default worker,
            // hence postValue.
            loadingLiveData.postValue(false)
        }
    }

    fun stopLive() {
        liveStartedLiveData.postValue(false)
    }

    fun updateTitle(title: String) {
        // Elvis binds tighter than !=, so when no title is set yet, an empty title counts as
        // unchanged and nothing is posted.
        if (title != this.titleLiveData.value ?: "") {
            this.roomTitle = title
            this.titleLiveData.postValue(title)
        }
    }

    fun refreshPermission() {
        // The query runs 2 s later, only in non-debug builds with the window available; otherwise
        // permission is granted at once.
        if (ReflectModule.instance().getLivePermissionService()
                ?.isWindowAvailable() == true && !BuildConfig.DEBUG
        ) {
            YYTaskExecutor.postToMainThread(2 * 1000L) {
                requestLivePermission()
            }
        } else {
            this.permissionGrantedLiveData.postValue(true)
        }
    }

    fun refreshLiveStarted() {
        if (ReflectModule.instance().getLpfm2Service()?.isAsterLive() == true) {
            liveStartedLiveData.postValue(true)
        }
    }

    private fun getChannelInfoList() {
        scope.launch {
            val channelId = fetchRoomId().toLongOrNull()
            val channelInfoList = if (channelId != null) {
                val liveReply = VoiceRoomApi.fetchChannelInfoListSync(
                    listOf(channelId),
                    listOf(AstGroup.emCTypeGroup, AstGroup.emCTypeSID)
                )
                // Null when the id, the reply or that channel's entry is missing.
                liveReply.getOrNull()?.infos?.get(channelId)?.vTag
            } else {
                null
            }
            val channelInfoWithType = ChannelInfoWithLiveBzType()
            // The posted list is never null, only empty, while liveBizFilter still receives the
            // raw, possibly null list.
            channelInfoWithType.channelInfoList = ArrayList<ChannelInfo>().also {
                if (channelInfoList != null) {
                    it.addAll(channelInfoList)
                }
            }
            channelInfoWithType.liveBzType = LiveBizType.liveBizFilter(channelInfoList)
            channelInfoLiveData.postValue(channelInfoWithType)
        }
    }

    fun needChangeSeatType(callback: (Boolean) -> Unit) {
        scope.launch {
            val roomId = fetchRoomId().toLongOrNull()
            if (roomId != null) {
                // Stays 0 if the detail request fails, which never equals 1 or 2, so a switch is
                // always attempted then.
                var currentSeatType = 0
                val response = VoiceRoomApi.getRoomDetailInfoSync(roomId)
                response.onSuccess {
                    val roomInfo = it.roomInfo
                    if (roomInfo != null) {
                        currentSeatType = roomInfo.seatType
                    }
                }

                val changeSeatType = getSeatType()
                if (changeSeatType != currentSeatType) {
                    val result = VoiceRoomApi.switchRoomSeatTypeSync(roomId, changeSeatType)
                    result.onSuccess {
                        callback.invoke(true)
                    }.onFailure {
                        callback.invoke(false)
                    }
                } else {
                    callback.invoke(true)
                }
            } else {
                // Without a numeric room id, no switch is tried and success is reported.
                callback.invoke(true)
            }
        }
    }

    fun fetchCoverUrl(): String? {
        // A cover URL is returned only when the filter rejects the current channel info.
        return if (!LiveBizType.liveBizFilter(channelInfoLiveData.value?.channelInfoList)) {
            YYHelper.instance().getHelperImpl(IYYHelper::class)?.getImageUrl()
        } else {
            null
        }
    }

    fun fetchNoticeText(): String {
        return VoiceRoomProperties.ROOM_NOTICE.asNonNull().get()
    }

    fun uploadCover(coverFileName: String) {
        val cb = object : UploadUtil.UploadCallBack {
            override fun onFail() {
                // Failed to upload the cover.
                loadingLiveData.postValue(false)
            }

            override fun onSuccess(urls: String?) {
                updateTitle(coverFileName)
            }
        }
        // 上传图片
        Far.get(IUploadService::class.java)?.uploadFile(
            coverFileName, "publicBucket",
            crop = true,
            delOriginOnSuccess = false,
            UploadPartner.VOICE,
            cb
        )
    }

    companion object
}
