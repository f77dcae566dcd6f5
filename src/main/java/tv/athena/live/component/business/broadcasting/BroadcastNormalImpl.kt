/*
 * Runs an anchor's live broadcast. It sends start, end, permission, mode, media-type, room-type,
 * info-edit and audio-control requests through BroadcastRepository and turns each reply into an
 * IDataCallback result, and it mutes or unmutes local audio and video on the handle taken from the
 * component context. setComponent must run first: it stores the component, its context and handle,
 * and registers this object for room events and process lifecycle; onDestroy removes those
 * registrations. Starting is a two-step path: a successful start reply either joins the media
 * room, so that onJoinRoomSuccess later publishes and reports success, or, when a room is already
 * joined, publishes and reports at once. hasStartLive, the pending StartLiveParams and the push
 * URL list carry state between these steps and stopLive, which tears publishing down and can leave
 * the room.
 */
package tv.athena.live.component.business.broadcasting

import android.text.TextUtils
import android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2
import com.yy.liveplatform.proto.nano.LpfMedia
import com.yy.liveplatform.proto.nano.LpfMedia.ChangeLiveRoomTypeResp
import com.yy.liveplatform.proto.nano.LpfMedia.CheckLivePermissionReq
import com.yy.liveplatform.proto.nano.LpfMedia.CheckLivePermissionResp
import com.yy.liveplatform.proto.nano.LpfMedia.EditLiveInfoResp
import com.yy.liveplatform.proto.nano.LpfMedia.EndLiveResp
import com.yy.liveplatform.proto.nano.LpfMedia.StartLiveResp
import com.yy.liveplatform.proto.nano.LpfMedia.SwitchLiveModeReq
import com.yy.liveplatform.proto.nano.LpfMedia.SwitchLiveModeResp
import com.yy.liveplatform.proto.nano.LpfMedia.UpdateUserAudioControlStatusResp
import tv.athena.live.api.IDataCallback
import tv.athena.live.api.broadcast.bean.StartLiveParams
import tv.athena.live.api.roominfo.RoomInfoApi
import tv.athena.live.api.wath.WatchComponentApi
import tv.athena.live.base.manager.ComponentContext
import tv.athena.live.basesdk.thunderblotwrapper.AbscThunderEventListener
import tv.athena.live.basesdk.thunderblotwrapper.ThunderHandle
import tv.athena.live.basesdk.thunderblotwrapper.ThunderHandleManager
import tv.athena.live.channel.ChannelRepository
import tv.athena.live.component.business.broadcasting.repository.BroadcastRepository
import app.log3.Logger2
import tv.athena.live.utils.LiveRoomBeatHeartUtils
import tv.athena.live.utils.ServiceUtils
import tv.athena.live.utils.UploadUtil
import tv.athena.service.api.ServiceFailResult
import service.ProtoResponse as ServiceResponse
import com.dorvarex.velsanor.framework.util.AppContext

/**
 * Serves both as the room event listener, through AbscThunderEventListener, and as a process
 * lifecycle observer; setComponent adds it to both and onDestroy removes it from both.
 */
class BroadcastNormalImpl: AbscThunderEventListener(), LifecycleObserver, IBroadcast {
    companion object {
        /**
         * Log tag used by every Logger2 call in this class.
         */
        const val TAG = "BroadcastViewModel"
    }

    /**
     * These three are set together by setComponent. Every use goes through safe calls, so before
     * setComponent the handle calls do nothing and the context lookups give null.
     */
    private var mComponentContext: ComponentContext? = null
    private var mThunderHandle: ThunderHandle? = null
    private var mBroadcastComponent: BroadcastComponent? = null

    /**
     * Last value passed to uploadCoverUrl's success callback, which may be null; startLive falls
     * back to it when the caller gives no cover URL.
     */
    private var mUploadCoverUrl: String? = null
    /**
     * Parameters of the start attempt in flight. changeStartLiveStatus reports through its
     * callback and then clears it, so a later report for the same attempt finds null and calls
     * nothing.
     */
    private var mStartLiveParams: StartLiveParams? = null
    /**
     * Set only after a successful start reply passes the sid, token and uid checks.
     * onJoinRoomSuccess publishes only while it is true; stopLive and onDestroy reset it.
     */
    private var hasStartLive = false
    /**
     * Holds the last isEnable passed to takeMic; onDestroy resets it.
     */
    private var hasTakeMic = false
    /**
     * Push URLs taken from the start reply. startPublishRtmpUrl adds each one to the handle, and
     * removePublishRtmpUrl removes them and empties the list.
     */
    private val mRtmpUrlList = arrayListOf<String>()


    /**
     * Removes the room event and lifecycle registrations and clears both flags. It does not stop
     * publishing, remove push URLs or leave the media room; stopLive does those.
     */
    fun onDestroy() {
        Logger2.i(TAG, "onDestroy")
        mThunderHandle?.unRegisterRtcEventListener(this)
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
        hasStartLive = false
        hasTakeMic = false

    }

    /**
     * Must be called before the other methods. The handle is read from the context stored just
     * before it, so the listener is registered on this component's handle.
     */
    fun setComponent(component: BroadcastComponent) {
        Logger2.i(TAG, "setComponent($component)")
        mBroadcastComponent = component
        mComponentContext = component.componentContext
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        mThunderHandle = mComponentContext?.thunderHandle
        mThunderHandle?.registerThunderEventListener(this)
    }


    /**
     * Called only from stopLive. stopPublishStream mutes both local streams and resets the
     * heartbeat, then the video preview stops, and the heartbeat reset runs once more.
     */
    private fun stopPreview() {
        Logger2.i(TAG, "stopPreview()")
        // 关闭推流
        stopPublishStream()
        //关闭采集、渲染
        mThunderHandle?.stopVideoPreview()
        // 关闭心跳
        LiveRoomBeatHeartUtils.tryResetChannelHeartbeat()
    }

    /**
     * 开启直播
     */
    @Deprecated("请使用StartLiveParams参数的")
    override fun startLive(
        title: String,
        coverUrl: String,
        extend: String?,
        liveBzType: Int, // 直播的业务类型
        audioSourceType: Int,
        callBack: IDataCallback<Int>?,
        liveMode: Int
    ) {
        // Wraps the positional arguments into StartLiveParams. Fields not passed here, such as
        // targetSid, interconnectPosition, channelType and mediaType, keep the defaults of
        // StartLiveParams.
        val startLiveParams = StartLiveParams(title,
            coverUrl,
            extend,
            liveBzType,
            audioSourceType = audioSourceType,
            callback = callBack,
            liveMode = liveMode)
        startLive(startLiveParams)
    }

    /**
     * Builds the start request from the params and sends it. The outcome reaches
     * startLiveParams.callback through changeStartLiveStatus, either directly in the reply handler
     * or later from onJoinRoomSuccess once the media room is joined.
     */
    override fun startLive(startLiveParams: StartLiveParams) {
        val startLiveReq = LpfMedia.StartLiveReq()
        startLiveReq.title = startLiveParams.title
        // A null or empty coverUrl falls back to the last uploaded cover, and to an empty string
        // if nothing was uploaded. For example, coverUrl "" after an upload that returned U sends
        // U.
        startLiveReq.uploadCoverUrl = if (startLiveParams.coverUrl.isNullOrEmpty()) {
            mUploadCoverUrl ?: ""
        } else {
            startLiveParams.coverUrl
        }
        startLiveReq.liveBzType = startLiveParams.liveBzType
        startLiveReq.extend = startLiveParams.extend

        // The request sid is set only when targetSid is given; otherwise the request keeps its
        // default sid.
        startLiveParams.targetSid?.let { startLiveReq.sid = it.toLong() }
        //连麦位置
        startLiveReq.interconnectPosition = startLiveParams.interconnectPosition
        startLiveReq.liveMode = startLiveParams.liveMode
        startLiveReq.channelType = startLiveParams.channelType
        startLiveReq.mediaType = startLiveParams.mediaType
        Logger2.i(TAG, "startLive ($startLiveReq)")
        // The audio source type is applied to the handle before the request goes out, so it is
        // already set whether the start later succeeds or fails.
        mThunderHandle?.setAudioSourceType(startLiveParams.audioSourceType)

        // Stored before sending so the reply handlers and onJoinRoomSuccess can reach its callback
        // and mediaType. A second startLive before the first reply replaces it, and every later
        // report then goes to the second caller's callback.
        mStartLiveParams = startLiveParams
        BroadcastRepository.startLive(startLiveReq,
            object : ServiceUtils.SvcResultCusRetryCallBack<StartLiveResp>() {
                // Gives the callback base class a new, empty response of the expected type.
                override fun get(): StartLiveResp {
                    return StartLiveResp()
                }

                override fun onMessageFail(errorCode: ServiceFailResult, e: java.lang.Exception?) {
                    Logger2.i(TAG, "startLive onMessageFail errorCode = $errorCode , $e")
                    // Transport failure: the service error code goes to the start callback and the
                    // pending params are cleared.
                    changeStartLiveStatus(errorCode.code)
                }

                override fun onMessageSuccess(response: ServiceResponse<StartLiveResp>) {
                    Logger2.i(TAG,
                        "startLive onMessageSuccess ${response.data.code},${response.data}")
                    // Set before the reply code is checked, so a start that the server rejects
                    // with a non-zero code still marks the room as joined.
                    mComponentContext?.commonViewModel?.hasJoinAthRoom(true)
                    if (response.data.code == 0) {
                        val mToken = response.data.token
                        // The sid is stored before it is checked, so a reply with sid 0 still
                        // leaves 0 in commonViewModel.
                        mComponentContext?.commonViewModel?.setSid(response.data.sid)
                        // A null myUid becomes an empty string, which the uid check below reports
                        // as 900003.
                        val mUid = mComponentContext?.commonViewModel?.myUid?.toString() ?: ""
                        // The checks run in the order sid, token, uid. The first failure reports
                        // its local code and returns before hasStartLive is set, so a later
                        // onJoinRoomSuccess will not publish for this attempt.
                        if (response.data.sid <= 0L) {
                            Logger2.i(TAG, "startLive [sid : ${response.data.sid}]")
                            changeStartLiveStatus(900001, "sid<=0")
                            return
                        }

                        if (TextUtils.isEmpty(mToken)) {
                            Logger2.i(TAG, "startLive mToken isEmpty")
                            changeStartLiveStatus(900002,
                                "token isEmpty")
                            return
                        }

                        if (TextUtils.isEmpty(mUid)) {
                            Logger2.i(TAG, "startLive mUid isEmpty")
                            changeStartLiveStatus(900003,
                                "uid isEmpty")
                            return
                        }
                        hasStartLive = true

                        // URLs are appended to whatever the list already holds; only
                        // removePublishRtmpUrl, called from stopLive, empties it.
                        response.data.pushCDNUrl?.let {
                            if (response.data.pushCDNUrl.isNotEmpty()) {
                                for (mPushUrl in response.data.pushCDNUrl) {
                                    mRtmpUrlList.add(mPushUrl)
                                }
                            }
                        }

                        // The token is refreshed on the handle on both branches below. toByteArray
                        // with no argument encodes the string as UTF-8.
                        mThunderHandle?.updateToken(mToken.toByteArray())
                        Logger2.i(TAG, "updateToken")
                        // With no room joined yet, publishing waits for onJoinRoomSuccess, which
                        // finds hasStartLive true and finishes the start. With a room already
                        // joined, no join event follows, so streams and push URLs start here and
                        // success is reported at once, with the server's extend string as the
                        // message, before the listener and screen flag lines below run.
                        if (!ThunderHandleManager.hasJoinRoom) {
                            Logger2.i(TAG,
                                "startLive anchor joinRoom , ret:${ThunderHandleManager.joinRoom(
                                    mToken.toByteArray(),
                                    response.data.sid.toString(),
                                    mUid
                                )}")
                        } else {
                            startPublishStream(startLiveParams.mediaType)
                            startPublishRtmpUrl()
                            changeStartLiveStatus(0, response.data.extend)
                        }
                        // Registers this listener with the handle again after every successful
                        // start, on both branches above.
                        mThunderHandle?.registerThunderEventListener(this@BroadcastNormalImpl)
                        // Keeps the activity's screen on while broadcasting.
                        mBroadcastComponent?.componentContext?.activity?.window?.setFlags(FLAG_KEEP_SCREEN_ON,
                            FLAG_KEEP_SCREEN_ON)

                        // Pairs with unRegisterChannelBroadcast in stopLive, which runs only when
                        // the media room is left.
                        ChannelRepository.registerChannelBroadcast(response.data.sid)

                    } else {
                        // Server rejection: the reply's own code and message go to the start
                        // callback.
                        changeStartLiveStatus(response.data.code, response.data.message)
                    }
                }
            })
    }

    /**
     * Adds every stored push URL to the handle as an origin stream target. The log line builds a
     * pull address from each push URL by replacing rtmp with http and push with pull and appending
     * .m3u8; any exception from building it is only printed.
     */
    private fun startPublishRtmpUrl() {
        for (mPublishUrl in mRtmpUrlList) {
            val result = mThunderHandle?.addPublishOriginStreamUrl(mPublishUrl);
            try {
                Logger2.i(TAG,
                    "startPublishRtmpUrl [value : $result ] ; [$mPublishUrl ; 播放地址：${mPublishUrl.replace(
                        "rtmp", "http").replace("push", "pull")}.m3u8]")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Works on a copy of the list while calling the handle, then empties both. Afterwards
     * startPublishRtmpUrl has nothing to add until the next successful start fills the list again.
     */
    private fun removePublishRtmpUrl() {
        val oldList = arrayListOf<String>()
        for (mPublishUrl in mRtmpUrlList) {
            oldList.add(mPublishUrl)
        }

        oldList.forEach {
            val result = mThunderHandle?.removePublishOriginStreamUrl(it);
            Logger2.i(TAG, "removePublishRtmpUrl $it ; value = $result");
        }
        oldList.clear()
        mRtmpUrlList.clear()
    }

    /**
     * Uploads a local image using the application context. A non-null result goes to onDataLoaded;
     * a null result or a failed upload both go to onDataNotAvailable with -1.
     */
    override fun uploadCoverUrl(imagePath: String, callback: IDataCallback<String>?) {
        val context = AppContext.get()
        Logger2.i(TAG, "uploadCoverUrl [$imagePath]")
        UploadUtil.getInstance().upload(context, imagePath, object : UploadUtil.UploadCallBack {
            override fun onSuccess(data: String?) {
                // Stored before the null check, so a null result also replaces any earlier
                // uploaded cover.
                mUploadCoverUrl = data
                data?.let {
                    callback?.onDataLoaded(it)
                } ?: callback?.onDataNotAvailable(-1, "uploadCoverUrl fail")
            }

            override fun onFail() {
                Logger2.i(TAG, "uploadCoverUrl onFail()")
                callback?.onDataNotAvailable(-1, "uploadCoverUrl fail")
            }
        })
    }


    /**
     * 发送结束直播请求，
     * @param isLeaveMediaRoom 是否离开媒体房间
     */
    override fun stopLive(
        extend: String?,
        isLeaveMediaRoom: Boolean,
        callback: IDataCallback<EndLiveResp>?
    ) {
        // Sends the end request and, without waiting for its reply, tears down local publishing at
        // once. The callback only reports the server's answer; the local teardown below happens
        // even if the request later fails.
        Logger2.i(TAG, "stopLive endLiveReq $extend,$isLeaveMediaRoom")
        // The end request is sent with default fields; extend is only logged.
        val endLiveReq = LpfMedia.EndLiveReq()

        BroadcastRepository.endLiveReq(endLiveReq,
            object : ServiceUtils.SvcResultCusRetryCallBack<EndLiveResp>() {
                override fun get(): EndLiveResp {
                    return EndLiveResp()
                }

                override fun onMessageFail(errorCode: ServiceFailResult, e: java.lang.Exception?) {
                    Logger2.i(TAG, "endLiveReq onMessageFail errorCode = $errorCode, $e")
                    callback?.onDataNotAvailable(errorCode.code, errorCode.desc)
                }

                override fun onMessageSuccess(response: ServiceResponse<EndLiveResp>) {
                    Logger2.i(TAG,
                        "endLiveReq onMessageSuccess ${response.data.code} , ${response.data}")
                    if (response.data.code != 0) {
                        callback?.onDataNotAvailable(response.data.code, response.data.message)
                    } else {
                        callback?.onDataLoaded(response.data)
                    }
                }
            })
        // Stays marked as joined when the anchor remains in the media room, and becomes false when
        // leaving.
        mComponentContext?.commonViewModel?.hasJoinAthRoom(!isLeaveMediaRoom)

        // Publishing and preview stop before the push URLs are removed from the handle.
        stopPreview()
        removePublishRtmpUrl()
        // Only when leaving: the channel broadcast mark for the current sid is withdrawn, room
        // events are unregistered and the media room is left. Otherwise the anchor stays in the
        // room with both streams muted.
        if (isLeaveMediaRoom) {
            mComponentContext?.commonViewModel?.sid?.let {
                //通知媒体房间上麦标记失效
                ChannelRepository.unRegisterChannelBroadcast(it)
            }
            mThunderHandle?.unRegisterRtcEventListener(this)
            //离开媒体房间
            ThunderHandleManager.leaveRoom()
        }
        // Runs whether or not the room is left, after stopPreview has already reset the heartbeat.
        LiveRoomBeatHeartUtils.tryResetChannelHeartbeat()
        hasStartLive = false
    }

    /**
     * Single reporting point for a start attempt: 0 goes to onDataLoaded and any other code to
     * onDataNotAvailable, with a null msg sent as "". The params are then cleared, so later calls
     * for the same attempt reach no callback.
     */
    private fun changeStartLiveStatus(startLiveResult: Int, msg: String? = "") {
        Logger2.i(TAG, "changeStartLiveStatus ($startLiveResult, $msg)")
        if (startLiveResult != 0) {
            mStartLiveParams?.callback?.onDataNotAvailable(startLiveResult, msg ?: "")
        } else {
            mStartLiveParams?.callback?.onDataLoaded(startLiveResult)
        }

        mStartLiveParams = null
    }

    /**
     * Sends a permission check for one business type. Unlike the other requests here, success is
     * judged by the envelope resultCode, not the response body's code, and the error message comes
     * from the body.
     */
    override fun checkLivePermission(
        liveBzType: Int,
        callBack: IDataCallback<CheckLivePermissionResp>
    ) {
        val checkLivePermissionReq = CheckLivePermissionReq()
        checkLivePermissionReq.liveBzType = liveBzType
        Logger2.i(TAG, "checkLivePermission $checkLivePermissionReq")
        BroadcastRepository.checkLivePermission(checkLivePermissionReq,
            object : ServiceUtils.SvcResultCusRetryCallBack<CheckLivePermissionResp>() {
                override fun get(): CheckLivePermissionResp {
                    return CheckLivePermissionResp()
                }

                override fun onMessageFail(
                    errorCode: ServiceFailResult,
                    e: java.lang.Exception?,
                ) {
                    Logger2.i(TAG,
                        "checkLivePermission onMessageFail ${errorCode.code} - ${errorCode.desc}")
                    callBack.onDataNotAvailable(errorCode.code, errorCode.desc)
                }

                override fun onMessageSuccess(response: ServiceResponse<CheckLivePermissionResp>) {
                    if (response.resultCode == 0) {
                        callBack.onDataLoaded(response.data)
                    } else {
                        Logger2.i(TAG, "checkLivePermission ${response.resultCode},${response.data}")
                        callBack.onDataNotAvailable(response.resultCode, response.data.message)
                    }
                }
            })
    }


    /**
     * 开始推送流
     */
    override fun startPublishStream(mediaType: Int) {
        // Unmutes local audio, video or both according to mediaType, where false means do not stop
        // the stream. Any other value, such as MT_NONE, leaves the streams as they are. The
        // heartbeat then starts if sid and uid are known.
        if (mThunderHandle != null) {
            Logger2.i(TAG, "startPublishStream,$mediaType")
            when (mediaType) {
                LpfLiveroomtemplateV2.MediaType.MT_AV -> {
                    mThunderHandle?.stopLocalAudioStream(false)
                    mThunderHandle?.stopLocalVideoStream(false)
                }
                LpfLiveroomtemplateV2.MediaType.MT_AUD -> {
                    mThunderHandle?.stopLocalAudioStream(false)
                }
                LpfLiveroomtemplateV2.MediaType.MT_VIDEO -> {
                    mThunderHandle?.stopLocalVideoStream(false)
                }
            }
        }

        // sid and uid are read through the component's context, the same context setComponent
        // stored in mComponentContext.
        val sid = mBroadcastComponent?.componentContext?.commonViewModel?.sid
        val uid = mBroadcastComponent?.componentContext?.commonViewModel?.myUid
        // A missing sid or uid only skips the heartbeat; the streams above are already unmuted by
        // then.
        if (sid == null) {
            Logger2.e(TAG, "startLiveHeartbeat error, current sid is invalid")
            return
        }

        if (uid == null) {
            Logger2.e(TAG, "startLiveHeartbeat error, current uid is invalid")
            return
        }
        LiveRoomBeatHeartUtils.startLiveHeartbeat(sid, uid)
        mComponentContext?.commonViewModel?.setSid(sid)
    }

    /**
     * 关闭推送流
     */
    override fun stopPublishStream() {
        // Mutes both local streams, where true means stop. The heartbeat is reset even when no
        // handle is set.
        if (mThunderHandle != null) {
            Logger2.i(TAG, "stopPublishStream()")
            mThunderHandle?.stopLocalAudioStream(true)?.toInt()
            mThunderHandle?.stopLocalVideoStream(true)?.toInt()
        }
        LiveRoomBeatHeartUtils.tryResetChannelHeartbeat()
    }

    /**
     * Join event from the media room. With a start pending, it publishes using the pending
     * mediaType, or 0 when no params are held, adds the push URLs and reports success, which
     * clears the params. hasStartLive stays true, so a later join while broadcasting publishes
     * again. The room id is stored in every case.
     */
    override fun onJoinRoomSuccess(room: String, uid: String, elapsed: Int) {
        super.onJoinRoomSuccess(room, uid, elapsed)
        Logger2.i(TAG, "onJoinRoomSuccess [room : $room], [uid: $uid ], [elapsed : $elapsed] , [hasStartLive : $hasStartLive]")
        if (hasStartLive) {
            startPublishStream(mStartLiveParams?.mediaType ?: 0)
            startPublishRtmpUrl()
            changeStartLiveStatus(0)
        }
        Logger2.i(TAG, "joinRoom success post RoomStatusEvent ")
        mComponentContext?.commonViewModel?.setStreamRoomId(room)

    }


    /**
     * Logs the error code after the base class handling; no start or stop state changes here.
     */
    override fun onError(error: Int) {
        super.onError(error)
        Logger2.i(TAG, "onError:$error")
    }

    /**
     * Enabling unmutes according to mediaType and starts the heartbeat through startPublishStream.
     * Disabling mutes video, then audio, directly and leaves the heartbeat and push URLs as they
     * are.
     */
    override fun takeMic(isEnable: Boolean, mediaType: Int) {
        Logger2.i(TAG, "takeMic $isEnable,$mediaType ")
        if (isEnable) {
            hasTakeMic = isEnable
            startPublishStream(mediaType)
        } else {
            hasTakeMic = isEnable
            mThunderHandle?.stopLocalVideoStream(true)
            mThunderHandle?.stopLocalAudioStream(true)
        }
    }

    /**
     * The server change comes first, and local streams change only on success. The old type is
     * read from the mic lists at that moment and compared with the requested one in
     * dispatchMediaTypeChanged before the caller's callback runs. On failure the streams are left
     * untouched.
     */
    override fun changeLiveMediaType(
        mediaType: Int,
        callBack: IDataCallback<LpfMedia.UpdateMediaTypeResp>,
    ) {
        Logger2.i(TAG, "changeLiveMediaType,$mediaType")

        updateMediaType(mediaType, object : IDataCallback<LpfMedia.UpdateMediaTypeResp> {

            override fun onDataLoaded(data: LpfMedia.UpdateMediaTypeResp) {
                dispatchMediaTypeChanged(getCurrentMediaType(), mediaType)
                callBack.onDataLoaded(data)
                Logger2.i(TAG, "changeLiveMediaType,onDataLoaded")
            }

            override fun onDataNotAvailable(errCode: Int, errMsg: String) {
                callBack.onDataNotAvailable(errCode, errMsg)
                Logger2.i(TAG, "changeLiveMediaType,onDataNotAvailable,$errCode,$errMsg")
            }
        })
    }

    override fun updateMediaType(
        mediaType: Int,
        callBack: IDataCallback<LpfMedia.UpdateMediaTypeResp>,
    ) {
        // Fails locally with -1 when no sid is known or the sid is 0 or negative, so no request is
        // sent before a start reply has set a positive sid.
        val sid = mComponentContext?.commonViewModel?.sid
        if (null == sid || sid <= 0) {
            Logger2.i(TAG, "updateMediaType() sid is invalid")
            callBack.onDataNotAvailable(-1, "sid is invalid")
            return
        }

        // Only sends the request; local streams are not changed here, which is what
        // changeLiveMediaType adds on top.
        val mediaTypeReq = LpfMedia.UpdateMediaTypeReq()
        mediaTypeReq.sid = sid
        mediaTypeReq.mediaType = mediaType
        Logger2.i(TAG, "updateMediaType $mediaTypeReq")

        BroadcastRepository.changeLiveMediaType(mediaTypeReq,
            object : ServiceUtils.SvcResultCusRetryCallBack<LpfMedia.UpdateMediaTypeResp>() {
                override fun get(): LpfMedia.UpdateMediaTypeResp {
                    return LpfMedia.UpdateMediaTypeResp()
                }

                override fun onMessageFail(
                    errorCode: ServiceFailResult,
                    e: java.lang.Exception?,
                ) {
                    Logger2.i(TAG,
                        "updateMediaType onMessageFail ${errorCode.code} - ${errorCode.desc} ${e?.message}")
                    callBack.onDataNotAvailable(errorCode.code, errorCode.desc)
                }

                override fun onMessageSuccess(response: ServiceResponse<LpfMedia.UpdateMediaTypeResp>) {
                    Logger2.i(TAG,
                        "updateMediaType.onMessageSuccess,${response.data.code},${response.data}")
                    if (response.data.code == 0) {
                        callBack.onDataLoaded(response.data)
                    } else {
                        callBack.onDataNotAvailable(response.data.code, response.data.message)
                    }
                }
            })
    }

    /**
     * 主持人，切换直播模式
     */
    override fun switchLiveMode(
        sid: Long,
        mode: Int,
        businessType: Int,
        callBack: IDataCallback<SwitchLiveModeResp>?,
    ) {
        val switchLiveModeReq = SwitchLiveModeReq()
        switchLiveModeReq.sid = sid
        switchLiveModeReq.liveMode = mode
        switchLiveModeReq.businessType = businessType
        // Passes the reply through: a transport failure gives the service code and description, a
        // non-zero body code gives that code and message, and zero gives the body. No local state
        // changes.
        BroadcastRepository.switchLiveModeReq(switchLiveModeReq,
            object : ServiceUtils.SvcResultCusRetryCallBack<SwitchLiveModeResp>() {
                override fun get(): SwitchLiveModeResp {
                    return SwitchLiveModeResp()
                }

                override fun onMessageFail(
                    errorCode: ServiceFailResult,
                    e: java.lang.Exception?,
                ) {
                    Logger2.i(TAG, "switchLiveMode onMessageFail $errorCode, ${e?.message}")
                    callBack?.onDataNotAvailable(errorCode.code, errorCode.desc)
                }

                override fun onMessageSuccess(response: ServiceResponse<SwitchLiveModeResp>) {
                    Logger2.i(TAG,
                        "switchLiveMode onMessageSuccess ${response.data.code},${response.data}")
                    if (response.data.code == 0) {
                        callBack?.onDataLoaded(response.data)
                    } else {
                        callBack?.onDataNotAvailable(response.data.code, response.data.message)
                    }
                }
            })
    }

    /**
     * 主持人，编辑直播信息
     */
    override fun editLiveInfo(
        sid: Long,
        title: String,
        uploadCoverUrl: String,
        bizExtend: String,
        callBack: IDataCallback<EditLiveInfoResp>?,
    ) {
        // Same pass-through of reply codes as switchLiveMode; the sid is sent as given, without
        // the local sid check used by updateMediaType.
        BroadcastRepository.editLiveInfo(sid,
            title,
            uploadCoverUrl,
            bizExtend,
            object : ServiceUtils.SvcResultCusRetryCallBack<EditLiveInfoResp>() {
                override fun get(): EditLiveInfoResp {
                    return EditLiveInfoResp()
                }

                override fun onMessageFail(
                    errorCode: ServiceFailResult,
                    e: java.lang.Exception?,
                ) {
                    Logger2.i(TAG, "editLiveInfo onMessageFail $errorCode, ${e?.message}")
                    callBack?.onDataNotAvailable(errorCode.code, errorCode.desc)
                }

                override fun onMessageSuccess(response: ServiceResponse<EditLiveInfoResp>) {
                    Logger2.i(TAG,
                        "editLiveInfo onMessageSuccess ${response.data.code},${response.data}")
                    if (response.data.code == 0) {
                        callBack?.onDataLoaded(response.data)
                    } else {
                        callBack?.onDataNotAvailable(response.data.code, response.data.message)
                    }
                }
            })

    }

    /**
     * 设置用户端声音开关
     */
    override fun updateUserAudioControlStatus(
        sid: Long,
        uid: Long,
        op: Int,
        businessType: Int,
        callBack: IDataCallback<UpdateUserAudioControlStatusResp>?,
    ) {
        // Same pass-through of reply codes as switchLiveMode; op and businessType go to the
        // repository unchanged.
        BroadcastRepository.updateUserAudioControlStatus(sid,
            uid,
            op,
            businessType,
            object :
                ServiceUtils.SvcResultCusRetryCallBack<UpdateUserAudioControlStatusResp>() {
                override fun get(): UpdateUserAudioControlStatusResp {
                    return UpdateUserAudioControlStatusResp()
                }

                override fun onMessageFail(
                    errorCode: ServiceFailResult,
                    e: java.lang.Exception?,
                ) {
                    Logger2.i(TAG,
                        "updateUserAudioControlStatus onMessageFail $errorCode, ${e?.message}")
                    callBack?.onDataNotAvailable(errorCode.code, errorCode.desc)
                }

                override fun onMessageSuccess(response: ServiceResponse<UpdateUserAudioControlStatusResp>) {
                    Logger2.i(TAG,
                        "updateUserAudioControlStatus onMessageSuccess ${response.data.code},${response.data}")
                    if (response.data.code == 0) {
                        callBack?.onDataLoaded(response.data)
                    } else {
                        callBack?.onDataNotAvailable(response.data.code, response.data.message)
                    }
                }
            })
    }

    /**
     * 获取当前的媒体类型
     *
     * 默认值为MT_NONE
     *
     */
    private fun getCurrentMediaType(): Int {
        // Looks for this user's mic entry first in the watch component's micInfos, then in the
        // room info component's. The first entry whose user uid equals myUid gives the result. If
        // neither list has one, or neither component is present, MT_NONE is returned.
        var mediaType: Int?

        // mic infos from the watch component
        mComponentContext?.componentManager?.getOtherComponentApi(
            WatchComponentApi::class.java)?.micInfos?.let { micInfos ->

            for ((_, model) in micInfos) {
                // If myUid is null, an entry whose user or uid is null also matches, because null
                // equals null in Kotlin.
                if (mComponentContext?.commonViewModel?.myUid == model.user?.uid) {
                    return model.mediaType
                }
            }
        }

        // mic infos from the room info component
        mComponentContext?.componentManager?.getOtherComponentApi(
            RoomInfoApi::class.java)?.micInfos?.let { micInfos ->

            for ((_, model) in micInfos) {
                // Entries in this map can be null, so the model is read with safe calls.
                if (mComponentContext?.commonViewModel?.myUid == model?.user?.uid) {
                    Logger2.i(TAG, "Hit v1 uid")
                    mediaType = model?.mediaType
                    return mediaType!!
                }
            }
        }
        return LpfLiveroomtemplateV2.MediaType.MT_NONE
    }

    /**
     * Changes only what differs between the old and new type: false unmutes a stream and true
     * mutes it. For example, MT_AUD to MT_VIDEO mutes audio and unmutes video, and MT_AV to MT_AUD
     * mutes video and leaves audio running. An old type outside the four listed changes nothing
     * unless the new type is MT_NONE.
     */
    private fun dispatchMediaTypeChanged(oldMediaType: Int, newMediaType: Int) {
        Logger2.i(TAG,
            "dispatchMediaTypeChanged  old=${mediaTypeString(oldMediaType)}  new=${mediaTypeString(
                newMediaType)}")
        when (newMediaType) {
            LpfLiveroomtemplateV2.MediaType.MT_AV -> {
                when (oldMediaType) {
                    // Same type: nothing to change.
                    LpfLiveroomtemplateV2.MediaType.MT_AV -> {}
                    LpfLiveroomtemplateV2.MediaType.MT_AUD -> {
                        mThunderHandle?.stopLocalVideoStream(false)
                    }
                    LpfLiveroomtemplateV2.MediaType.MT_VIDEO -> {
                        mThunderHandle?.stopLocalAudioStream(false)
                    }
                    LpfLiveroomtemplateV2.MediaType.MT_NONE -> {
                        mThunderHandle?.stopLocalAudioStream(false)
                        mThunderHandle?.stopLocalVideoStream(false)
                    }
                }
            }
            LpfLiveroomtemplateV2.MediaType.MT_AUD -> {
                when (oldMediaType) {
                    LpfLiveroomtemplateV2.MediaType.MT_AV -> {
                        mThunderHandle?.stopLocalVideoStream(true)
                    }
                    LpfLiveroomtemplateV2.MediaType.MT_AUD -> {}
                    LpfLiveroomtemplateV2.MediaType.MT_VIDEO -> {
                        // From video to audio: audio is unmuted before video is muted.
                        mThunderHandle?.stopLocalAudioStream(false)
                        mThunderHandle?.stopLocalVideoStream(true)
                    }
                    LpfLiveroomtemplateV2.MediaType.MT_NONE -> {
                        mThunderHandle?.stopLocalAudioStream(false)
                    }
                }
            }
            LpfLiveroomtemplateV2.MediaType.MT_VIDEO -> {
                when (oldMediaType) {
                    LpfLiveroomtemplateV2.MediaType.MT_AV -> {
                        mThunderHandle?.stopLocalAudioStream(true)
                    }
                    LpfLiveroomtemplateV2.MediaType.MT_AUD -> {
                        // From audio to video: audio is muted before video is unmuted.
                        mThunderHandle?.stopLocalAudioStream(true)
                        mThunderHandle?.stopLocalVideoStream(false)
                    }
                    LpfLiveroomtemplateV2.MediaType.MT_VIDEO -> {}
                    LpfLiveroomtemplateV2.MediaType.MT_NONE -> {
                        mThunderHandle?.stopLocalVideoStream(false)
                    }
                }
            }
            LpfLiveroomtemplateV2.MediaType.MT_NONE -> {
                // Switching to none mutes both streams whatever the old type was.
                mThunderHandle?.stopLocalAudioStream(true)
                mThunderHandle?.stopLocalVideoStream(true)
            }
        }
    }

    /**
     * Readable name for the log line; a value outside the four types prints as its number.
     */
    private fun mediaTypeString(mediaType: Int): String {
        return when (mediaType) {
            LpfLiveroomtemplateV2.MediaType.MT_AV -> "MT_AV"
            LpfLiveroomtemplateV2.MediaType.MT_AUD -> "MT_AUD"
            LpfLiveroomtemplateV2.MediaType.MT_VIDEO -> "MT_VIDEO"
            LpfLiveroomtemplateV2.MediaType.MT_NONE -> "MT_NONE"
            else -> mediaType.toString()
        }
    }


    /**
     * Uses the same sid guard as updateMediaType: a missing or non-positive sid fails with -1
     * before any request is built. Reply codes pass through unchanged, and the request is logged
     * only after it has been handed to the repository.
     */
    override fun changeLiveRoomType(
        liveBzType: Int,
        positionStretchType: Int,
        callBack: IDataCallback<ChangeLiveRoomTypeResp>,
    ) {
        val sid = mComponentContext?.commonViewModel?.sid
        if (null == sid || sid <= 0) {
            Logger2.i(TAG, "changeLiveRoomType() sid is invalid")
            callBack.onDataNotAvailable(-1, "sid is invalid")
            return
        }

        val changeLiveRoomTypeReq = LpfMedia.ChangeLiveRoomTypeReq()
        changeLiveRoomTypeReq.sid = sid
        changeLiveRoomTypeReq.targetLiveBzType = liveBzType
        changeLiveRoomTypeReq.positionStretchType = positionStretchType
        BroadcastRepository.changeLiveRoomType(changeLiveRoomTypeReq,
            object : ServiceUtils.SvcResultCusRetryCallBack<ChangeLiveRoomTypeResp>() {
                override fun get(): ChangeLiveRoomTypeResp {
                    return ChangeLiveRoomTypeResp()
                }

                override fun onMessageFail(
                    errorCode: ServiceFailResult,
                    e: java.lang.Exception?,
                ) {
                    Logger2.i(TAG,
                        "changeLiveRoomType onMessageFail ${errorCode.code} - ${errorCode.desc} ${e?.message}")
                    callBack.onDataNotAvailable(errorCode.code,
                        errorCode.desc)
                }

                override fun onMessageSuccess(response: ServiceResponse<ChangeLiveRoomTypeResp>) {
                    Logger2.i(TAG,
                        "changeLiveRoomType.onMessageSuccess,${response.data.code},${response.data}")
                    if (response.data.code == 0) {
                        callBack.onDataLoaded(response.data)
                    } else {
                        callBack.onDataNotAvailable(
                            response.data.code,
                            response.data.message)
                    }
                }
            })
        Logger2.i(TAG, "changeLiveRoomType $changeLiveRoomTypeReq")
    }

}
