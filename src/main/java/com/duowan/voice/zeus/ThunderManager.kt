/*
 * Keeps one ThunderEngine for the whole process: it creates the engine on first use, joins and
 * leaves rooms, shows the local camera preview, and starts or stops publishing local audio and
 * video along with heartbeats. Engine callbacks arrive on the main looper through eventHandler.
 * eventHandler moves liveStatus between Idle, JoinRoom and InRoom, and completes the pending join
 * callback. It also passes remote audio and video play and stop events to registered handlers and
 * two shared flows. The suspend joinRoom turns that callback into a returned code with a timeout.
 * Preview fields change on the main thread through mainScope.
 */
package com.duowan.voice.zeus

import auth.AuthModel
import android.annotation.SuppressLint
import android.content.Context
import android.os.Looper
import android.view.ViewGroup
import com.duowan.voice.zeus.manager.AudioPcmPlayerManager
import com.duowan.voice.zeus.manager.ZeusVideoAreaManager
import com.duowan.voice.zeus.thunder.LiveSdkManager
import com.duowan.voice.zeus.thunder.ThunderEventLogger
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.store.IMediaStore
import com.dorvarex.velsanor.videobeauty.IVideoBeautyService
import com.thunder.livesdk.ThunderEngine
import com.thunder.livesdk.ThunderEventHandler
import com.thunder.livesdk.ThunderVideoCanvas
import com.thunder.livesdk.video.IVideoCaptureObserver
import com.thunder.livesdk.video.ThunderPreviewView
import com.yy.mediaframework.gpuimage.custom.IGPUProcess
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import app.log3.Logger2
import tv.athena.core.axis.Axis
import tv.athena.live.component.videoeffect.IVideoEffectService
import tv.athena.livesdk.LiveSdk

/**
 * The object keeps Views in fields for the life of the process. previewView and previewContainer
 * are dropped again by destroyView, by stopPublishStream, and by stopPreview(true) for the
 * container.
 */
@SuppressLint("StaticFieldLeak")
object ThunderManager {

    private val TAG = "ThunderManager"

    /**
     * Stays null until init runs. Every use goes through ?., so engine calls made before init do
     * nothing.
     */
    var thunderEngine: ThunderEngine? = null

    var engineWrapper: AudioPcmPlayerManager? = null
        private set

    /**
     * Built on first access. init hands it the engine as soon as the engine is created.
     */
    private val areaViewModelLazy = lazy { ZeusVideoAreaManager() }

    /**
     * Used to move view work and flow emits onto the main thread.
     */
    private val mainScopeLazy = lazy { CoroutineScope(Dispatchers.Main) }

    private val mainScope get() = mainScopeLazy.value

    val areaViewModel: ZeusVideoAreaManager get() = areaViewModelLazy.value

    /**
     * Holds the join that is still waiting for a result. joinRoom sets it. A failure result and
     * leaveRoom clear it.
     */
    private var joinRoomCallback: IJoinRoomCallback? = null

    private var joinRoomDone: Boolean = false

    private var previewView: ThunderPreviewView? = null

    var previewContainer: ViewGroup? = null
        private set


    /**
     * Only JoinRoomStatus lets engine callbacks complete joinRoomCallback. hasJoinRoom reports
     * true only for InRoomStatus.
     */
    private var liveStatus: LiveStatus = LiveStatus.IdleStatus

    /**
     * Holds the last URL passed to addPublishOriginStreamUrl so that removeRtmpUrl can remove it.
     * It is an empty string when nothing is published.
     */
    private var rtmpUrl = ""

    /**
     * Extra listeners. They get only the remote audio and video play and stop events forwarded
     * below.
     */
    private val thunderHandlers = mutableListOf<ThunderEventHandler>()

    /**
     * Passed to createWithLoop with the main looper, so these overrides run on the main thread.
     */
    private val eventHandler = object : ThunderEventLogger() {

        override fun onError(error: Int) {
            super.onError(error)
            Logger2.info(TAG, "onError $error")
            // An error completes the callback only while a join is pending. Any error then resets
            // the status to Idle, even if the app is already in a room.
            if (liveStatus == LiveStatus.JoinRoomStatus) {
                notifyJoinRoomResult(error)
            }
            liveStatus = LiveStatus.IdleStatus
        }

        override fun onJoinRoomSuccess(room: String, uid: String, elapsed: Int) {
            // A success that arrives while no join is pending still sets InRoom and still emits on
            // joinRoomFlow.
            if (liveStatus == LiveStatus.JoinRoomStatus) {
                onJoinRoomSuccess(room, uid)
            }
            Logger2.info(TAG, "onJoinRoomSuccess, uid = $uid, room = $room $liveStatus")
            liveStatus = LiveStatus.InRoomStatus
            onJoinRoomSuccessFlow(room, uid)
        }

        override fun onLeaveRoom(p0: ThunderEventHandler.RoomStats?) {
            Logger2.info(TAG, "onLeaveRoom status = $p0")
            // joinRoom leaves the old room and at once sets JoinRoomStatus. A leave callback that
            // arrives after that must not reset the pending join to Idle.
            if (liveStatus != LiveStatus.JoinRoomStatus) {
                liveStatus = LiveStatus.IdleStatus
            }
            super.onLeaveRoom(p0)
        }

        override fun onNetworkQuality(uid: String?, txQuality: Int, rxQuality: Int) {
            super.onNetworkQuality(uid, txQuality, rxQuality)
            Logger2.debug("ThunderXManager", "onNetworkQuality [txQuality : $txQuality] [rxQuality : $rxQuality]")
            ZeusHelper.onNetworkQuality(uid, txQuality, rxQuality)
        }

        override fun onRemoteAudioPlay(uid: String?, elapsed: Int) {
            Logger2.info(TAG, "onRemoteAudioPlay, uid = $uid, elapsed = $elapsed.")
            thunderHandlers.forEach {
                it.onRemoteAudioPlay(uid, elapsed)
            }
        }

        override fun onRemoteAudioStopped(uid: String, stop: Boolean) {
            Logger2.info(TAG, "onRemoteAudioStopped, uid = $uid, stop = $stop")
            thunderHandlers.forEach {
                it.onRemoteAudioStopped(uid, stop)
            }
        }

        override fun onRemoteVideoPlay(uid: String, width: Int, height: Int, elapsed: Int) {
            Logger2.info(TAG, "onRemoteVideoPlay uid = $uid width = $width height = $height elapsed = $elapsed")
            // The uid is emitted on the flow before the listeners are called.
            onRemoteVideoPlayFlow(uid)
            thunderHandlers.forEach {
                it.onRemoteVideoPlay(uid, width, height, elapsed)
            }
        }

        override fun onRemoteVideoStopped(uid: String, stop: Boolean) {
            Logger2.info(TAG, "onRemoteVideoStopped, uid = $uid, stop = $stop")
            thunderHandlers.forEach {
                it.onRemoteVideoStopped(uid, stop)
            }
        }

        override fun onFirstLocalAudioFrameSent(elapsed: Int) {
            Logger2.info(TAG, "onFirstLocalAudioFrameSent, elapsed = $elapsed")
        }

        override fun onFirstLocalVideoFrameSent(elapsed: Int) {
            Logger2.info(TAG, "onFirstLocalVideoFrameSent, elapsed = $elapsed")
        }

        override fun onUserJoined(uid: String, elapsed: Int) {
            Logger2.info(TAG, "onUserJoined, uid = $uid, elapsed = $elapsed")
        }

        override fun onUserOffline(uid: String, reason: Int) {
            Logger2.info(TAG, "onUserOffline, uid = $uid, reason = $reason")
        }

        override fun onVideoSizeChanged(uid: String, width: Int, height: Int, rotation: Int) {
            Logger2.info(TAG, "onVideoSizeChanged uid = $uid")
        }
    }

    /**
     * Created with no replay and no buffer. emit waits until every current collector takes the
     * value, and a value emitted with no collectors is lost.
     */
    private val joinRoomFlow = MutableSharedFlow<Pair<String, String>>()

    val joinRoomFlowReadOnly: SharedFlow<Pair<String, String>> = joinRoomFlow

    private val remoteVideoPlayFlow = MutableSharedFlow<String>()

    val remoteVideoPlayFlowReadOnly: SharedFlow<String> = remoteVideoPlayFlow

    fun init(
        context: Context,
        appid: String,
        longLocalUserID: Long
    ) {
        // The lock and the null check make sure only the first call creates the engine. Later
        // calls with another appid or user id are ignored.
        synchronized(this) {
            if (thunderEngine == null) {
                Logger2.info(TAG, "init start appid=$appid $longLocalUserID")
                val engine = ThunderEngine.createWithLoop(
                    context,
                    appid,
                    longLocalUserID,
                    eventHandler,
                    Looper.getMainLooper()
                )
                thunderEngine = engine
                areaViewModel.setThunderEngine(engine)
                engineWrapper = AudioPcmPlayerManager(engine!!)
            }
        }
    }

    fun ensureInit() {
        // Uses uid 0 and the app id from LiveSdkManager. If init already ran, this does nothing.
        init(BasicConfig.appContext, LiveSdkManager.getAppId().toString(), 0)
    }

    private fun joinRoom(token: String, sid: Long, uid: Long, joinRoomCallback: IJoinRoomCallback) {
        Logger2.info(TAG, "joinRoom sid=$sid uid=$uid")
        ensureInit()
        this.joinRoomCallback = joinRoomCallback
        // If the app is already in a room, it leaves first. The status is set to Idle before
        // leaveRoom is called.
        if (liveStatus == LiveStatus.InRoomStatus) {
            liveStatus = LiveStatus.IdleStatus
            thunderEngine?.leaveRoom()
        }
        liveStatus = LiveStatus.JoinRoomStatus
        // All remote audio and video receive is stopped before the join request is sent.
        thunderEngine?.stopAllRemoteAudioStreams(true)
        thunderEngine?.stopAllRemoteVideoStreams(true)
        val ret = thunderEngine?.joinRoom(token.toByteArray(), sid.toString(), uid.toString())
        // A null return (no engine) or a nonzero code fails the join at once. A zero return only
        // means the request was accepted; the final result comes later through eventHandler.
        if (ret == null || ret != 0) {
            notifyJoinRoomResult(ret ?: -1)
        } else {
            Axis.getService(IMediaStore::class.java)?.dispatchEnterRoom(sid)
            ZeusRoom.resetRoomVolume()
        }
        Logger2.info(TAG, "call joinRoom = $sid ret=$ret")
    }

    private fun onJoinRoomSuccess(sid: String, uid: String) {
        // The callback is not cleared here. Only a failure result or leaveRoom clears it.
        joinRoomDone = true
        joinRoomCallback?.onResult(0)
    }

    fun hasJoinRoom(): Boolean {
        Logger2.info(TAG, "hasJoinRoom liveStatus ${liveStatus::class.java.simpleName}.")
        return liveStatus == LiveStatus.InRoomStatus
    }

    private fun notifyJoinRoomResult(code: Int) {
        joinRoomDone = true
        // A code of 0 is turned into -1, so callers see 0 only from a successful join. For
        // example, onError(0) during a join reports -1. The callback is then dropped so later
        // errors do not reach it.
        joinRoomCallback?.onResult(if (code == 0) -1 else code)
        joinRoomCallback = null
    }

    /**
     * Returns 0 on success and a nonzero code on failure. If no result comes within 10 seconds,
     * withTimeout cancels the wait and throws TimeoutCancellationException.
     */
    suspend fun joinRoom(token: String, sid: Long, uid: Long): Int {
        return withTimeout(10_000L) {
            suspendCancellableCoroutine { continuation ->
                joinRoom(token, sid, uid, object : IJoinRoomCallback {
                    override fun onResult(code: Int) {
                        continuation.resume(code)
                    }
                })
            }
        }
    }

    /**
     * Heartbeats and group subscriptions are stopped first. The pending callback is dropped so
     * that a late join result is ignored. The status is set to Idle before the engine leaves, so
     * onLeaveRoom sees Idle. areaViewModel.destroy runs at once when the caller is on the main
     * thread and is posted otherwise.
     */
    fun leaveRoom(sid: Long) {
        Logger2.info(TAG, "leaveRoom_:$sid")
        LiveSdk.heartBeatRepo.stopAllHeartbeat()
        LiveSdkManager.unsubscribeGroups(sid)
        joinRoomCallback = null
        destroyView()
        liveStatus = LiveStatus.IdleStatus
        thunderEngine?.setAudioSourceType(2)
        thunderEngine?.switchFrontCamera(true)
        thunderEngine?.leaveRoom()
        mainScope.launch(Dispatchers.Main.immediate) {
            areaViewModel.destroy()
        }
        ZeusRoom.clear()
        Axis.getService(IVideoEffectService::class.java)?.deInit()
    }

    fun startPreview(viewGroup: ViewGroup?, onTop: Boolean = true) {
        Logger2.info(TAG, "startPreview viewGroup=$viewGroup")
        ensureInit()
        // Passing the container that already holds the preview does nothing. Passing null when
        // there is no container also does nothing.
        if (viewGroup != previewContainer) {
            // The view work is queued on the main thread even when the caller is already on it.
            mainScope.launch {
                val uid = AuthModel.getUid()
                val location = IntArray(2)
                viewGroup?.getLocationInWindow(location)
                Logger2.info(
                    TAG, "startPreview uid = $uid [vg : $viewGroup]" +
                            " view.x=${location[0]} view.y=${location[1]} ${previewView == null}" +
                            " isShown:${viewGroup?.isShown}"
                )
                // An existing preview view is reused. Clearing its old parent lets it be added
                // again below, because a View can have only one parent.
                if (previewView == null) {
                    previewView = ThunderPreviewView(BasicConfig.appContext)
                } else {
                    (previewView?.parent as? ViewGroup)?.removeAllViews()
                }
                val canvas = ThunderVideoCanvas(
                    previewView,
                    2,
                    AuthModel.getUid().toString()
                )
                startVideoPreview(canvas)
                val previewView1 = canvas.mView as ThunderPreviewView
                // Both the old and the new container are emptied, so the new container holds only
                // the preview.
                previewContainer?.removeAllViews()
                viewGroup?.removeAllViews()
                previewContainer = viewGroup
                previewContainer?.addView(
                    previewView1,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                // The z-order is applied to the surface after it has been attached.
                setPreviewZOrderOnTop(onTop)
                Axis.getService(IVideoEffectService::class.java)?.register()
                Axis.getService(IVideoBeautyService::class.java)
                    ?.setEffectRenderLocalDataWhenStartPreview()
            }
        }
    }

    private fun startVideoPreview(canvas: ThunderVideoCanvas) {
        thunderEngine?.enableLocalVideoCapture(true)
        thunderEngine?.setLocalVideoCanvas(canvas)
        val status = thunderEngine?.startVideoPreview()
        Logger2.info(TAG, "startVideoPreview [preiviewStatus : $status]")
        thunderEngine?.setLocalVideoMirrorMode(1)
    }

    fun setPreviewZOrderOnTop(onTop: Boolean) {
        Logger2.info(TAG, "setPreviewZOrderOnTop onTop=$onTop")
        // Does nothing if no preview view exists yet.
        previewView?.let {
            it.surfaceView?.setZOrderOnTop(onTop)
            it.surfaceView?.setZOrderMediaOverlay(onTop)
        }
    }

    fun destroyView() {
        Logger2.info(TAG, "destroyView")
        // Main.immediate runs the block right away on the main thread and posts it from any other
        // thread. previewView is set to null, so the next startPreview builds a new view.
        mainScope.launch(Dispatchers.Main.immediate) {
            previewContainer?.removeAllViews()
            previewContainer = null
            previewView?.let {
                if (it.parent != null) {
                    (it.parent as? ViewGroup)?.removeView(it)
                }
            }
            previewView = null
        }
    }

    /**
     * Moves the existing preview to another container without restarting capture. It touches views
     * directly, so it must be called on the main thread.
     */
    fun switchLocalVideoContainer(viewGroup: ViewGroup?) {
        val uid = AuthModel.getUid()
        Logger2.info(TAG, "switchLocalVideoContainer uid=$uid viewgroup=$viewGroup")
        val pv = previewView
        // If startPreview has not built a view yet, there is nothing to move.
        if (pv == null) {
            Logger2.info(TAG, "Invalid preview")
            return
        }
        if (pv.parent != null) {
            (pv.parent as ViewGroup).removeView(pv)
        }
        previewContainer?.removeAllViews()
        viewGroup?.removeAllViews()
        previewContainer = viewGroup
        previewContainer?.addView(
            pv,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    fun stopPreview(clearContainerRef: Boolean = false) {
        Logger2.info(TAG, "stopPreview")
        // Without clearing, a later startPreview with the same container would be skipped by its
        // equality check.
        if (clearContainerRef) {
            previewContainer = null
        }
        thunderEngine?.stopLocalVideoStream(true)
        thunderEngine?.stopVideoPreview()
        val videoEffect = Axis.getService(IVideoEffectService::class.java)
        videoEffect?.unRegister()
    }

    private fun startPublishRtmpUrl(url: String?) {
        // A null or blank URL publishes nothing and leaves the stored URL as it was.
        if (url.isNullOrBlank()) {
            return
        }
        val ret = thunderEngine?.addPublishOriginStreamUrl(url)
        // The URL is stored even when the engine is null or rejects it.
        rtmpUrl = url
        try {
            // Every "rtmp" becomes "http" and every "push" becomes "pull", then ".m3u8" is added.
            // The result is only written to the log.
            val playUrl = "${url.replace("rtmp", "http").replace("push", "pull")}.m3u8"
            Logger2.info(TAG, "startPublishRtmpUrl $ret $url playUrl=$playUrl")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Passing false to stopLocal*Stream starts sending that stream. An audioStatus of 1 sends
     * nothing in audio-only mode. Any mediaType other than 0, 1 or 2 stops both streams. The URL
     * and the heartbeats are started even when no engine exists.
     */
    fun startPublishStream(
        mediaType: Int,
        sid: Long,
        uid: Long,
        rtmpUrl: String? = null,
        audioStatus: Int? = 0
    ) {
        Logger2.info(TAG, "startPublishStream mediaType=$mediaType sid=$sid")
        thunderEngine?.let {
            val isBackgroundAudio = audioStatus == 1
            when (mediaType) {
                // audio and video
                0 -> {
                    it.stopLocalAudioStream(false)
                    it.stopLocalVideoStream(false)
                }
                // audio only
                1 -> {
                    if (!isBackgroundAudio) {
                        it.stopLocalAudioStream(false)
                        it.stopLocalVideoStream(true)
                    } else {
                        it.stopLocalAudioStream(true)
                        it.stopLocalVideoStream(true)
                    }
                }
                // video only
                2 -> {
                    it.stopLocalVideoStream(false)
                    it.stopLocalAudioStream(true)
                }
                else -> {
                    it.stopLocalAudioStream(true)
                    it.stopLocalVideoStream(true)
                }
            }
        }
        startPublishRtmpUrl(rtmpUrl)
        LiveSdk.heartBeatRepo.startStreamHeartbeat(
            sid.toString(),
            ZeusRoom.businessType.value,
            LiveSdkManager.getAppId().toString(),
            uid.toString()
        )
        LiveSdk.heartBeatRepo.startInterconnectHeartbeat(sid.toString(), ZeusRoom.businessType.value, 0)
    }

    /**
     * Clearing previewContainer lets the next startPreview attach again, even to the same
     * container.
     */
    fun stopPublishStream() {
        Logger2.info(TAG, "stopPublishStream")
        thunderEngine?.stopLocalAudioStream(true)
        thunderEngine?.stopLocalVideoStream(true)
        LiveSdk.heartBeatRepo.stopHeartbeat()
        LiveSdk.heartBeatRepo.stopInterconnectHeartbeat()
        stopPreview()
        removeRtmpUrl()
        previewContainer = null
    }

    fun removeRtmpUrl() {
        // Runs even when the stored URL is empty.
        val ret = thunderEngine?.removePublishOriginStreamUrl(rtmpUrl)
        Logger2.info(TAG, "removeRtmpUrl $ret $rtmpUrl")
        rtmpUrl = ""
    }

    fun setLoudspeaker(volume: Int) {
        Logger2.info(TAG, "setLoudspeaker $volume")
        // Any volume from 0 to 400 turns the loudspeaker on at that level; for example, 100 sets
        // it to 100. A volume of -1 or 401 turns it off.
        if (volume in 0..400) {
            thunderEngine?.apply {
                enableLoudspeaker(true)
                setLoudSpeakerVolume(volume)
            }
        } else {
            thunderEngine?.enableLoudspeaker(false)
        }
    }

    fun updateToken(token: ByteArray?) {
        Logger2.info(TAG, "updateToken")
        thunderEngine?.updateToken(token)
    }

    fun addThunderHandler(handler: ThunderEventHandler) {
        Logger2.debug(TAG, "addThunderHandler:$handler")
        // Removing before adding keeps each handler in the list once. A handler added again moves
        // to the end.
        thunderHandlers.remove(handler)
        thunderHandlers.add(handler)
    }

    fun removeThunderHandler(handler: ThunderEventHandler) {
        thunderHandlers.remove(handler)
    }

    fun registerVideoCaptureTextureObserver(process: IGPUProcess?) {
        ensureInit()
        thunderEngine?.registerVideoCaptureTextureObserver(process)
    }

    fun registerVideoCaptureFrameObserver(observer: IVideoCaptureObserver?) {
        ensureInit()
        thunderEngine?.registerVideoCaptureFrameObserver(observer)
    }

    fun onJoinRoomSuccessFlow(sid: String, uid: String) {
        // The emit runs in a coroutine, so the engine callback does not wait for slow collectors.
        mainScope.launch {
            joinRoomFlow.emit(Pair(sid, uid))
        }
    }

    fun onRemoteVideoPlayFlow(uid: String?) {
        // A null uid is not emitted.
        uid ?: return
        mainScope.launch {
            remoteVideoPlayFlow.emit(uid)
        }
    }
}
