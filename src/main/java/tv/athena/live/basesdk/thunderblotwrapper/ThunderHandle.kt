/*
 * Wraps one media engine behind the two blot API interfaces and forwards each call to it. Each
 * call logs the result and returns Integer.MIN_VALUE, null or false when no engine has been set.
 * The engine must be supplied through setYYLiveRtcEnginee before any call has an effect. Room
 * state lives in two places: the shared ThunderHandleManager.hasJoinRoom flag, which blocks mode
 * and uid setup once joinRoom runs, and this instance's hasJoinRoomSuccess flag, which decides
 * whether leaveRoom sends a leave statistic. Join, leave and local stream toggles also feed
 * StatisticsUtils, and preview start and stop are announced to the manager's event callback.
 */
package tv.athena.live.basesdk.thunderblotwrapper

import com.thunder.livesdk.IThunderMediaExtraInfoCallback
import com.thunder.livesdk.LiveTranscoding
import com.thunder.livesdk.ThunderAudioFilePlayer
import com.thunder.livesdk.ThunderAudioPcmPlayer
import com.thunder.livesdk.ThunderEngine
import com.thunder.livesdk.ThunderMultiVideoViewParam
import com.thunder.livesdk.ThunderRtcConstant
import com.thunder.livesdk.ThunderVideoCanvas
import com.thunder.livesdk.ThunderVideoEncoderConfiguration
import com.thunder.livesdk.video.IVideoCaptureObserver
import com.yy.mediaframework.gpuimage.custom.IGPUProcess
import java.nio.ByteBuffer
import app.log3.Logger2
import tv.athena.live.utils.StatisticsUtils

/**
 * Most overrides follow one pattern: run the engine method inside a safe-call let, log its return
 * code, and fall back through the elvis operator to getRtcCallNoInit when the engine is null. The
 * same MIN_VALUE is also returned when a pre-join setting is refused after joinRoom, so callers
 * cannot tell "no engine" from "already in a room" by the return value alone.
 */
class ThunderHandle : IThunderBlotApi, IThunderBlotInnerApi {

    /**
     * Engine that every call is forwarded to. It stays null until setYYLiveRtcEnginee is called,
     * and passing null there puts every call back on the fallback path.
     */
    private var mYYLiveRtcEngine: ThunderEngine? = null

    /**
     * Per-instance flag, true only after the engine's joinRoom returned 0. Every leaveRoom that
     * reaches an engine clears it. Unlike ThunderHandleManager.hasJoinRoom, it is not shared with
     * other handles.
     */
    private var hasJoinRoomSuccess = false


    /**
     *获取当前无效调用的错误码
     */
    private fun getRtcCallNoInit(): Int {
        // Logs this handle's identity, so the log shows which instance was used without an engine.
        // The same line is logged when a call is refused because a room was already joined.
        Logger2.i(TAG, "$this you should init mYYLiveRtcEngine")
        // Integer.MIN_VALUE is the one sentinel for both the no-engine and the already-joined
        // cases; callers compare against it and not against a specific engine error code.
        return Integer.MIN_VALUE
    }

    /**
     * 设置语音引擎
     * @param yyLiveRtcEngine 语音引擎
     */
    fun setYYLiveRtcEnginee(yyLiveRtcEngine: ThunderEngine?) {
        // The reference is stored without any check, and nothing is forwarded until a non-null
        // engine arrives here. Logging the identity lets this line be matched with later
        // getRtcCallNoInit lines from the same instance.
        Logger2.i(TAG, "ThunderHandle : $this")
        this.mYYLiveRtcEngine = yyLiveRtcEngine
    }

    /**
     * @param listener 注册rtc回调
     */
    fun registerThunderEventListener(listener: AbscThunderEventListener) {
        // The listener is kept on the callback that ThunderHandleManager holds, not on this
        // handle, so registration is shared with every other ThunderHandle that goes through the
        // same manager.
        ThunderHandleManager.mAthLiveThunderEventCallback.registerThunderEventListener(listener)
    }

    /**
     * @param listener 反注册rtc回调
     */
    fun unRegisterRtcEventListener(listener: AbscThunderEventListener) {
        // Removes the listener from the same manager-level callback that
        // registerThunderEventListener adds to.
        ThunderHandleManager.mAthLiveThunderEventCallback.unRegisterRtcEventListener(listener)
    }

    /**
     * 解除所有的Rtc回调
     */
    fun unRegisterAllRtcEventListener() {
        // Clears every listener on the manager-level callback, including those registered through
        // other ThunderHandle instances.
        ThunderHandleManager.mAthLiveThunderEventCallback.unRegisterAllRtcEventListener()
    }

    /**
     * 该方法通过 请使用setMediaMode和setRoomMode接口 联合实现
     */
    @Deprecated("该方法通过 请使用setMediaMode和setRoomMode接口 联合实现")
    override fun setRoomConfig(profile: Int, channelProfile: Int): Int {
        //已加入房间时禁止设置
        return if (ThunderHandleManager.hasJoinRoom) {
            // After joinRoom has set the shared flag, the engine is not touched and the sentinel
            // is returned, even if an engine is present.
            getRtcCallNoInit()
        } else {
            // Before any join, the engine's own code is returned; without an engine, the sentinel.
            mYYLiveRtcEngine?.setRoomConfig(profile, channelProfile) ?: getRtcCallNoInit()
        }
    }

    override fun setMediaMode(mode: Int): Int {
        // Same pre-join guard as setRoomConfig: once hasJoinRoom is true, the method returns
        // before the mode is logged or forwarded.
        if (ThunderHandleManager.hasJoinRoom) {
            return getRtcCallNoInit()
        }
        // Starts as the sentinel and is overwritten only when an engine is present, so the log
        // line below shows either the engine's code or MIN_VALUE.
        var invokeResult = getRtcCallNoInit()
        mYYLiveRtcEngine?.let {
            Logger2.i(TAG, "setMediaMode($mode)")
            invokeResult = it.setMediaMode(mode)
        }
        Logger2.i(TAG, "setMediaMode return $invokeResult")

        return invokeResult
    }

    /**
     * Unlike setMediaMode, this has no join guard and no return value, so it is forwarded mid-room
     * too, and a missing engine gives the caller no signal.
     */
    override fun setRoomMode(mode: Int) {
        mYYLiveRtcEngine?.let {
            Logger2.i(TAG, "setRoomMode ($mode)")
            it.setRoomMode(mode)
        }
    }

    override fun setArea(area: Int): Int {
        // No join guard here: the area is forwarded whether or not a room has been joined.
        return mYYLiveRtcEngine?.setArea(area) ?: getRtcCallNoInit()
    }

    override fun setUse64bitUid(is64bitUid: Boolean): Int {
        // Uid width can only be chosen before joining; after joinRoom has set the shared flag, the
        // sentinel comes back and the engine is not called.
        return if (ThunderHandleManager.hasJoinRoom) {
            getRtcCallNoInit()
        } else {
            mYYLiveRtcEngine?.setUse64bitUid(is64bitUid) ?: getRtcCallNoInit()
        }
    }

    override fun setSceneId(sceneId: Long) {
        // No result, and silently skipped when the engine is null.
        mYYLiveRtcEngine?.setSceneId(sceneId)
    }

    /**
     * Trace: the engine returns 5, so notifyJoinRoom("5", 0L) runs and hasJoinRoomSuccess stays
     * false; the engine returns 0, so the join time is stored and hasJoinRoomSuccess becomes true.
     * Without an engine, neither flag changes and MIN_VALUE is returned.
     */
    override fun joinRoom(token: ByteArray, roomName: String, uid: String): Int {
        mYYLiveRtcEngine?.let {
            // Set before the engine call and not reverted when the join fails. A failed join
            // therefore still blocks setMediaMode, setUse64bitUid and setRoomConfig until
            // leaveRoom runs.
            ThunderHandleManager.hasJoinRoom = true
            val code = it.joinRoom(token, roomName, uid)
            // Any non-zero code counts as a failure: it is reported as a string with a zero
            // duration, and no join time is stored.
            if (code != 0) {
                StatisticsUtils.notifyJoinRoom(code.toString(), 0L)
            } else {
                // Stores the moment of the successful join for StatisticsUtils to measure from.
                StatisticsUtils.setJoinRoomTime(System.currentTimeMillis())
                hasJoinRoomSuccess = true
            }
            return code
        }
        return getRtcCallNoInit()
    }

    override fun leaveRoom(): Int {
        return mYYLiveRtcEngine?.let {
            // Cleared before the engine call, so pre-join setters work again even if the engine's
            // leaveRoom returns an error.
            ThunderHandleManager.hasJoinRoom = false
            // The leave statistic is sent here only when no joinRoom on this handle has returned
            // 0 since the previous leave.
            if (!hasJoinRoomSuccess) {
                StatisticsUtils.notifyLeaveRoom()
            }
            // Reset on every leave, so the next join and leave pair is judged on its own. The
            // engine's leave code is returned unchanged.
            hasJoinRoomSuccess = false
            it.leaveRoom()
        } ?: getRtcCallNoInit()
    }

    override fun updateToken(token: ByteArray): Int {
        // The token is forwarded unchanged, with no join check.
        return mYYLiveRtcEngine?.updateToken(token) ?: getRtcCallNoInit()
    }

    /**
     * Interval and thresholds are forwarded unchanged; only the return code is logged, not the
     * arguments.
     */
    override fun setAudioVolumeIndication(interval: Int, moreThanThd: Int, lessThanThd: Int, smooth: Int): Int {
        return mYYLiveRtcEngine?.let {
            val ret = it.setAudioVolumeIndication(interval, moreThanThd, lessThanThd, smooth)
            Logger2.i(TAG, "setAudioVolumeIndication value = $ret")
            ret
        } ?: getRtcCallNoInit()
    }

    /**
     * Same pass-through as setAudioVolumeIndication, but for the engine's capture-side indication
     * method.
     */
    override fun enableCaptureVolumeIndication(interval: Int, moreThanThd: Int, lessThanThd: Int, smooth: Int): Int {
        return mYYLiveRtcEngine?.let {
            val ret = it.enableCaptureVolumeIndication(interval, moreThanThd, lessThanThd, smooth)
            Logger2.i(TAG, "enableCaptureVolumeIndication value = $ret")
            ret
        } ?: getRtcCallNoInit()
    }

    override fun enableAudioVolumeIndication(interval: Int, moreThanThd: Int, lessThanThd: Int, smooth: Int): Int {
        return mYYLiveRtcEngine?.let {
            val ret = it.setAudioVolumeIndication(interval, moreThanThd, lessThanThd, smooth)
            Logger2.i(TAG, "enableAudioVolumeIndication value = $ret")
            ret
        } ?: getRtcCallNoInit()
    }

    /**
     * Neither this nor disableAudioEngine touches the join flags or statistics; each returns the
     * engine's code or the sentinel.
     */
    override fun enableAudioEngine(): Int {
        return mYYLiveRtcEngine?.let {
            val ret = it.enableAudioEngine()
            Logger2.i(TAG, "enableAudioEngine value = $ret")
            ret
        } ?: getRtcCallNoInit()
    }

    override fun disableAudioEngine(): Int {
        return mYYLiveRtcEngine?.let {
            val ret = it.disableAudioEngine()
            Logger2.i(TAG, "disableAudioEngine value = $ret")
            ret
        } ?: getRtcCallNoInit()
    }

    override fun setAudioConfig(profile: Int, commutMode: Int, scenarioMode: Int): Int {
        return mYYLiveRtcEngine?.let {
            val ret = it.setAudioConfig(profile, commutMode, scenarioMode)
            // All three arguments are logged with the result, so a failed configuration can be
            // matched to its inputs.
            Logger2.i(TAG, "setAudioConfig($profile, $commutMode, $scenarioMode) ; value = $ret")
            ret
        } ?: getRtcCallNoInit()
    }

    /**
     * Statistics depend on both the direction and the result. stop=false with ret 0 records the
     * start time. stop=false with ret 3 reports notifyStartLiveForAudio("3", 0L). stop=true always
     * reports the stop and resets the time.
     */
    override fun stopLocalAudioStream(stop: Boolean): Int {
        return mYYLiveRtcEngine?.let {
            val ret = it.stopLocalAudioStream(stop)
            Logger2.i(TAG, "stopLocalAudioStream($stop) ; value = $ret")
            if (!stop) {
                if (ret == 0) {
                    StatisticsUtils.setStartAudioStreamTime(System.currentTimeMillis())
                } else {
                    StatisticsUtils.notifyStartLiveForAudio(ret.toString(), 0L)
                }
            } else {
                // Runs for every stop request, even when the engine returned an error for it.
                StatisticsUtils.notifyStopLiveForAudio()
                StatisticsUtils.resetAudioStreamTime()
            }
            ret
        } ?: getRtcCallNoInit()
    }

    override fun stopAllRemoteAudioStreams(stop: Boolean): Int {
        return mYYLiveRtcEngine?.let {
            val ret = it.stopAllRemoteAudioStreams(stop)
            Logger2.i(TAG, "stopAllRemoteAudioStreams($stop) ; value = $ret")
            ret
        } ?: getRtcCallNoInit()
    }

    override fun stopRemoteAudioStream(uid: String, stop: Boolean): Int {
        return mYYLiveRtcEngine?.let {
            val ret = it.stopRemoteAudioStream(uid, stop)
            Logger2.i(TAG, "stopRemoteAudioStream ($uid, $stop) ; value = $ret")
            ret
        } ?: getRtcCallNoInit()
    }

    override fun setAudioSourceType(mode: Int) {
        // No result, and skipped silently when the engine is null.
        mYYLiveRtcEngine?.setAudioSourceType(mode)
    }

    override fun createAudioFilePlayer(): ThunderAudioFilePlayer? {
        // Returns null rather than a sentinel when no engine is set, so callers must null-check
        // the player.
        return mYYLiveRtcEngine?.let {
            Logger2.i(TAG, "createAudioFilePlayer")
            it.createAudioFilePlayer()
        }
    }

    override fun destroyAudioFilePlayer(audioFilePlayer: ThunderAudioFilePlayer) {
        // Skipped silently when no engine is set, so the player is left as it is.
        mYYLiveRtcEngine?.let {
            Logger2.i(TAG, "destroyAudioFilePlayer")
            it.destroyAudioFilePlayer(audioFilePlayer)
        }
    }

    override fun createAudioPcmPlayer(): ThunderAudioPcmPlayer? {
        // Same null contract as createAudioFilePlayer.
        return mYYLiveRtcEngine?.let {
            Logger2.i(TAG, "createAudioPcmPlayer")
            it.createAudioPcmPlayer()
        }
    }

    override fun destroyAudioPcmPlayer(audioPcmPlayer: ThunderAudioPcmPlayer) {
        mYYLiveRtcEngine?.let {
            Logger2.i(TAG, "destroyAudioPcmPlayer")
            it.destroyAudioPcmPlayer(audioPcmPlayer)
        }
    }

    override fun enableAudioDataIndication(enablePlay: Boolean) {
        // No return value; the flag is only logged and forwarded.
        mYYLiveRtcEngine?.let {
            Logger2.i(TAG, "enableAudioDataIndication( $enablePlay)")
            it.enableAudioDataIndication(enablePlay)
        }
    }

    override fun enableRenderPcmDataCallBack(enable: Boolean, sampleRate: Int, channel: Int) {
        mYYLiveRtcEngine?.let {
            // The engine's code is logged together with the arguments but not returned to the
            // caller.
            val ret = it.enableRenderPcmDataCallBack(enable, sampleRate, channel)
            Logger2.i(TAG, "enableRenderPcmDataCallBack value = $ret ; $enable, $sampleRate, $channel")
        }
    }

    override fun setParameters(options: String): Int {
        return mYYLiveRtcEngine?.let {
            // The options string is forwarded verbatim and logged in full after the call.
            val ret = it.setParameters(options)
            Logger2.i(TAG, "setParameters value = $ret ; $options")
            ret
        } ?: getRtcCallNoInit()
    }

    override fun enableAudioPlaySpectrum(enable: Boolean) {
        // Logged after forwarding; the engine's result, if any, is not captured.
        mYYLiveRtcEngine?.let {
            it.enableAudioPlaySpectrum(enable)
            Logger2.i(TAG, "enableAudioPlaySpectrum enable = $enable ")
        }
    }

    override fun sendUserAppMsgData(msgData: ByteArray): Int {
        return mYYLiveRtcEngine?.let {
            val ret = it.sendUserAppMsgData(msgData)
            // A ByteArray in a Kotlin string template prints its type and identity hash, not its
            // bytes, so this log cannot show the payload.
            Logger2.i(TAG, "sendUserAppMsgData value = $ret ; $msgData")
            ret
        } ?: getRtcCallNoInit()
    }

    override fun setEnableReverb(enabled: Boolean): Int {
        return mYYLiveRtcEngine?.let {
            val ret = it.setEnableReverb(enabled)
            Logger2.i(TAG, "setEnableReverb value = $ret ; $enabled")
            ret
        } ?: getRtcCallNoInit()
    }

    /**
     * The parameter object is forwarded as-is and logged through its toString.
     */
    override fun setReverbExParameter(param: ThunderRtcConstant.ReverbExParameter): Int {
        return mYYLiveRtcEngine?.let {
            val ret = it.setReverbExParameter(param)
            Logger2.i(TAG, "setReverbExParameter value = $ret ; $param")
            ret
        } ?: getRtcCallNoInit()
    }

    override fun setEnableEqualizer(enabled: Boolean): Int {
        return mYYLiveRtcEngine?.let {
            val ret = it.setEnableEqualizer(enabled)
            Logger2.i(TAG, "setEnableEqualizer value = $ret ; $enabled")
            ret
        } ?: getRtcCallNoInit()
    }

    /**
     * As with sendUserAppMsgData, the IntArray in the log shows its identity, not the gain values.
     */
    override fun setEqGains(gains: IntArray): Int {
        return mYYLiveRtcEngine?.let {
            val ret = it.setEqGains(gains)
            Logger2.i(TAG, "setEqGains value = $ret ; $gains")
            ret
        } ?: getRtcCallNoInit()
    }

    override fun setEnableCompressor(enabled: Boolean): Int {
        return mYYLiveRtcEngine?.let {
            val ret = it.setEnableCompressor(enabled)
            Logger2.i(TAG, "setEnableCompressor value = $ret ; $enabled")
            ret
        } ?: getRtcCallNoInit()
    }

    override fun setCompressorParam(param: ThunderRtcConstant.CompressorParam): Int {
        return mYYLiveRtcEngine?.let {
            val ret = it.setCompressorParam(param)
            Logger2.i(TAG, "setEnableCompressor value = $ret ; $param")
            ret
        } ?: getRtcCallNoInit()
    }

    override fun setEnableLimiter(enabled: Boolean): Int {
        return mYYLiveRtcEngine?.let {
            val ret = it.setEnableLimiter(enabled)
            Logger2.i(TAG, "setEnableLimiter value = $ret ; $enabled")
            ret
        } ?: getRtcCallNoInit()
    }

    /**
     * Parameter object forwarded unchanged; the engine's code or the sentinel is returned.
     */
    override fun setLimiterParam(param: ThunderRtcConstant.LimterParam): Int {
        return mYYLiveRtcEngine?.let {
            val ret = it.setLimiterParam(param)
            Logger2.i(TAG, "setLimiterParam value = $ret ; $param")
            ret
        } ?: getRtcCallNoInit()
    }

    /**
     * No return value; arguments are logged after forwarding.
     */
    override fun enableCapturePcmDataCallBack(enable: Boolean, sampleRate: Int, channel: Int) {
        mYYLiveRtcEngine?.let {
            it.enableCapturePcmDataCallBack(enable, sampleRate, channel)
            Logger2.i(TAG, "enableCapturePcmDataCallBack enable = $enable ; $sampleRate ; $channel")
        }
    }

    /**
     * The processor handle is passed through as a raw Long with no check.
     */
    override fun setExternalAudioProcessor(eap: Long) {
        mYYLiveRtcEngine?.let {
            it.setExternalAudioProcessor(eap)
            Logger2.i(TAG, "setExternalAudioProcessor eap = $eap ")
        }
    }

    /**
     * 开启audioSaver录制
     * @param fileName 存储文件路径
     * return 成功返回true，失败false
     */
    override fun startAudioSaver(fileName: String, saverMode: Int, fileMode: Int): Boolean {
        // Returns false when no engine is set, so false covers both a missing engine and a failure
        // reported by the engine.
        return mYYLiveRtcEngine?.let {
            Logger2.i(TAG, "startAudioSaver fileName = $fileName,saverMode = $saverMode,fileMode= $fileMode")
            it.startAudioSaver(fileName, saverMode, fileMode)
        } ?: false
    }

    /**
     * 结束audioSaver录制
     * return 成功返回true，失败false
     */
    override fun stopAudioSaver(): Boolean {
        // Same false-on-missing-engine rule as startAudioSaver.
        return mYYLiveRtcEngine?.let {
            Logger2.i(TAG, "stopAudioSaver ")
            it.stopAudioSaver()
        } ?: false
    }

    /**
     * Returns the engine's code or the sentinel; no video statistics are sent here.
     */
    override fun enableVideoEngine(): Int {
        return mYYLiveRtcEngine?.let {
            val ret = it.enableVideoEngine()
            Logger2.i(TAG, "enableVideoEngine value = $ret")
            ret
        } ?: getRtcCallNoInit()
    }

    override fun disableVideoEngine(): Int {
        return mYYLiveRtcEngine?.let {
            val ret = it.disableVideoEngine()
            Logger2.i(TAG, "disableVideoEnginee value = $ret")
            ret
        } ?: getRtcCallNoInit()
    }

    override fun setLocalVideoCanvas(localThunderVideoCanvas: ThunderVideoCanvas): Int {
        // The canvas object is forwarded unchanged and logged with the result.
        return mYYLiveRtcEngine?.let {
            val ret = it.setLocalVideoCanvas(localThunderVideoCanvas)
            Logger2.i(TAG, "setLocalVideoCanvas($localThunderVideoCanvas) value = $ret")
            ret
        } ?: getRtcCallNoInit()
    }

    override fun setRemoteVideoCanvas(remoteView: ThunderVideoCanvas): Int {
        return mYYLiveRtcEngine?.let {
            val ret = it.setRemoteVideoCanvas(remoteView)
            Logger2.i(TAG, "setRemoteVideoCanvas ($remoteView) ; value = $ret")
            ret
        } ?: getRtcCallNoInit()
    }

    /**
     * The scale mode applies to the remote uid given; both are forwarded unchanged.
     */
    override fun setRemoteCanvasScaleMode(uid: String, mode: Int): Int {
        return mYYLiveRtcEngine?.let {
            val ret = it.setRemoteCanvasScaleMode(uid, mode)
            Logger2.i(TAG, "setRemoteCanvasScaleMode ($uid, $mode) ; value = $ret")
            ret
        } ?: getRtcCallNoInit()
    }

    override fun startVideoPreview(): Int {
        // onStartPreview fires only when the engine returns 0, so a failed start or a missing
        // engine sends no event. No log line is written here.
        val ret: Int = mYYLiveRtcEngine?.let {
            val code = it.startVideoPreview()
            if (code == 0) {
                ThunderHandleManager.mAthLiveThunderEventCallback.onStartPreview()
            }
            code
        } ?: getRtcCallNoInit()
        return ret
    }

    override fun stopVideoPreview(): Int {
        // Fires before the engine is checked, so listeners hear of a stop even when there is no
        // engine or the engine's stop fails.
        ThunderHandleManager.mAthLiveThunderEventCallback.onStopPreview()
        return mYYLiveRtcEngine?.let {
            val ret = it.stopVideoPreview()
            Logger2.i(TAG, "stopVideoPreview value = $ret")
            ret
        } ?: getRtcCallNoInit()
    }

    override fun enableLocalVideoCapture(enable: Boolean): Int {
        return mYYLiveRtcEngine?.let {
            val ret = it.enableLocalVideoCapture(enable)
            // Logs only the flag, not the engine's return code.
            Logger2.i(TAG, "enableLocalVideoCapture ($enable)")
            ret
        } ?: getRtcCallNoInit()
    }

    /**
     * Mirrors stopLocalAudioStream for video. stop=false with ret 0 records the video start time.
     * stop=false with ret 2 reports notifyStartLiveForVideo("2", 0L). stop=true always reports the
     * stop and resets the time.
     */
    override fun stopLocalVideoStream(stop: Boolean): Int {
        return mYYLiveRtcEngine?.let {
            val ret = it.stopLocalVideoStream(stop)
            Logger2.i(TAG, "stopLocalVideoStream ($stop) ; value = $ret")
            if (!stop) {
                if (ret == 0) {
                    StatisticsUtils.setStartVideoStreamTime(System.currentTimeMillis())
                } else {
                    StatisticsUtils.notifyStartLiveForVideo(ret.toString(), 0L)
                }
            } else {
                StatisticsUtils.notifyStopLiveForVideo()
                StatisticsUtils.resetVideoStreamTime()
            }
            ret
        } ?: getRtcCallNoInit()
    }

    override fun stopRemoteVideoStream(uid: String, stop: Boolean): Int {
        return mYYLiveRtcEngine?.let {
            val ret = it.stopRemoteVideoStream(uid, stop)
            Logger2.i(TAG, "stopRemoteVideoStream ($uid, $stop) ; value = $ret")
            ret
        } ?: getRtcCallNoInit()
    }

    override fun stopAllRemoteVideoStreams(stop: Boolean): Int {
        return mYYLiveRtcEngine?.let {
            val ret = it.stopAllRemoteVideoStreams(stop)
            Logger2.i(TAG, "stopAllRemoteVideoStreams($stop) ; value = $ret")
            ret
        } ?: getRtcCallNoInit()
    }

    override fun addSubscribe(roomId: String, uid: String): Int {
        // Room id and uid are forwarded unchanged; removeSubscribe takes the same pair.
        return mYYLiveRtcEngine?.let {
            val ret = it.addSubscribe(roomId, uid)
            Logger2.i(TAG, "addSubscrible($roomId, $uid) ; value = $ret")
            ret
        } ?: getRtcCallNoInit()
    }

    override fun removeSubscribe(roomId: String, uid: String): Int {
        return mYYLiveRtcEngine?.let {
            val ret = it.removeSubscribe(roomId, uid)
            Logger2.i(TAG, "removeSubscribe($roomId, $uid) ; value = $ret")
            ret
        } ?: getRtcCallNoInit()
    }

    override fun setLocalVideoMirrorMode(mode: Int): Int {
        return mYYLiveRtcEngine?.let {
            val ret = it.setLocalVideoMirrorMode(mode)
            Logger2.i(TAG, "setLocalVideoMirrorMode ($mode) ; value = $ret")
            ret
        } ?: getRtcCallNoInit()
    }

    override fun switchFrontCamera(bFront: Boolean): Int {
        // Returns the engine's code or the sentinel; the current camera is not tracked here.
        return mYYLiveRtcEngine?.let {
            val ret = it.switchFrontCamera(bFront)
            Logger2.i(TAG, "switchFrontCamera($bFront) ; value = $ret")
            ret
        } ?: getRtcCallNoInit()
    }

    override fun setRemotePlayType(remotePlayType: Int) {
        // No result, and skipped silently without an engine.
        mYYLiveRtcEngine?.let {
            Logger2.i(TAG, "setRemotePlayType ($remotePlayType)")
            it.setRemotePlayType(remotePlayType)
        }
    }

    override fun setMultiVideoViewLayout(params: ThunderMultiVideoViewParam) {
        // The layout object is forwarded unchanged and logged through its toString.
        mYYLiveRtcEngine?.let {
            Logger2.i(TAG, "setMultiVideoViewLayout ($params)")
            it.setMultiVideoViewLayout(params)
        }
    }

    /**
     * Unlike registerVideoCaptureTextureObserver below, this variant accepts null and forwards it
     * unchanged to the same engine method.
     */
    override fun registerVideoCaptureTextureObserver_2(observer: IGPUProcess?): Int {
        return mYYLiveRtcEngine?.let {
            val ret = it.registerVideoCaptureTextureObserver(observer)
            Logger2.i(TAG, "registerVideoCaptureTextureObserver ($observer) ; value = $ret")
            ret
        } ?: getRtcCallNoInit()
    }

    /**
     * Nullable variant of registerVideoCaptureFrameObserver; null is forwarded unchanged.
     */
    override fun registerVideoCaptureFrameObserver_2(observer: IVideoCaptureObserver?): Int {
        return mYYLiveRtcEngine?.let {
            val ret = it.registerVideoCaptureFrameObserver(observer)
            Logger2.i(TAG, "registerVideoCaptureFrameObserver ($observer) ; value = $ret")
            ret
        } ?: getRtcCallNoInit()
    }

    override fun setLocalCanvasScaleMode(mode: Int): Int {
        return mYYLiveRtcEngine?.let {
            val ret = it.setLocalCanvasScaleMode(mode)
            Logger2.i(TAG, "setLocalCanvasScaleMode( $mode) ; value = $ret")
            ret
        } ?: getRtcCallNoInit()
    }

    /**
     * Declared Int?, but the elvis fallback means a value is always returned, never null.
     */
    override fun setMicVolume(volume: Int): Int? {
        return mYYLiveRtcEngine?.let {
            val ret = it.setMicVolume(volume)
            Logger2.i(TAG, "setMicVolume( $volume) ; value = $ret")
            ret
        } ?: getRtcCallNoInit()
    }

    override fun setVideoEncoderConfig(yyVideoConfig: ThunderVideoEncoderConfiguration): Int? {
        return mYYLiveRtcEngine?.let {
            val ret = it.setVideoEncoderConfig(yyVideoConfig)
            Logger2.i(TAG, "setVideoEncoderConfig( $yyVideoConfig) ; value = $ret")
            ret
        } ?: getRtcCallNoInit()
    }

    /**
     * Whenever an engine is set, the call is forwarded and 0 is returned; the engine's own result
     * is not used.
     */
    override fun setVoiceChanger(mode: Int): Int? {
        return mYYLiveRtcEngine?.let {
            it.setVoiceChanger(mode)
            Logger2.i(TAG, "setVoiceChanger( $mode) ; value = 0")
            0
        } ?: getRtcCallNoInit()
    }

    override fun addPublishOriginStreamUrl(url: String): Int? {
        // The URL is forwarded as given; removePublishOriginStreamUrl takes the same string.
        return mYYLiveRtcEngine?.let {
            val ret = it.addPublishOriginStreamUrl(url)
            Logger2.i(TAG, "addPublishOriginStreamUrl( $url) ; value = $ret")
            ret
        } ?: getRtcCallNoInit()
    }

    override fun removePublishOriginStreamUrl(url: String): Int? {
        return mYYLiveRtcEngine?.let {
            val ret = it.removePublishOriginStreamUrl(url)
            Logger2.i(TAG, "removePublishOriginStreamUrl( $url) ; value = $ret")
            ret
        } ?: getRtcCallNoInit()
    }

    override fun addPublishTranscodingStreamUrl(taskId: String, url: String): Int? {
        // The taskId ties this URL to a transcoding task set through setLiveTranscodingTask and
        // removed through removeLiveTranscodingTask.
        return mYYLiveRtcEngine?.let {
            val ret = it.addPublishTranscodingStreamUrl(taskId, url)
            Logger2.i(TAG, "addPublishTranscodingStreamUrl($taskId, $url) ; value = $ret")
            ret
        } ?: getRtcCallNoInit()
    }

    override fun removeLiveTranscodingTask(taskId: String): Int? {
        return mYYLiveRtcEngine?.let {
            val ret = it.removeLiveTranscodingTask(taskId)
            Logger2.i(TAG, "removeLiveTranscodingTask( $taskId) ; value = $ret")
            ret
        } ?: getRtcCallNoInit()
    }

    override fun setLiveTranscodingTask(taskId: String, transcoding: LiveTranscoding): Int? {
        // The transcoding object is forwarded unchanged under the given taskId.
        return mYYLiveRtcEngine?.let {
            val ret = it.setLiveTranscodingTask(taskId, transcoding)
            Logger2.i(TAG, "setLiveTranscodingTask( $taskId, $transcoding) ; value = $ret")
            ret
        } ?: getRtcCallNoInit()
    }

    /**
     * Non-null form of registerVideoCaptureTextureObserver_2; both call the same engine method.
     */
    override fun registerVideoCaptureTextureObserver(observer: IGPUProcess): Int {
        return mYYLiveRtcEngine?.let {
            val ret = it.registerVideoCaptureTextureObserver(observer)
            Logger2.i(TAG, "registerVideoCaptureTextureObserver( $observer) ; value = $ret")
            ret
        } ?: getRtcCallNoInit()
    }

    override fun registerVideoCaptureFrameObserver(observer: IVideoCaptureObserver): Int {
        return mYYLiveRtcEngine?.let {
            val ret = it.registerVideoCaptureFrameObserver(observer)
            Logger2.i(TAG, "registerVideoCaptureFrameObserver( $observer) ; value = $ret")
            ret
        } ?: getRtcCallNoInit()
    }

    override fun setVideoCaptureOrientation(orientation: Int): Int {
        // Orientation value forwarded unchanged; the engine's code or the sentinel is returned.
        return mYYLiveRtcEngine?.let {
            val ret = it.setVideoCaptureOrientation(orientation)
            Logger2.i(TAG, "setVideoCaptureOrientation( $orientation) ; value = $ret")
            ret
        } ?: getRtcCallNoInit()
    }

    override fun enableLoudspeaker(enabled: Boolean): Int {
        return mYYLiveRtcEngine?.let {
            val ret = it.enableLoudspeaker(enabled)
            Logger2.i(TAG, "enableLoudspeaker($enabled) ; value = $ret")
            ret
        } ?: getRtcCallNoInit()
    }

    override fun isLoudspeakerEnabled(): Boolean {
        // Returns false when no engine is set, which looks the same as a disabled loudspeaker.
        val ret = mYYLiveRtcEngine?.isLoudspeakerEnabled() ?: false
        Logger2.i(TAG, "isLoudspeakerEnabled,value = $ret")
        return ret
    }

    override fun setLoudSpeakerVolume(volume: Int): Int {
        // Volume forwarded with no range check.
        return mYYLiveRtcEngine?.let {
            val ret = it.setLoudSpeakerVolume(volume)
            Logger2.i(TAG, "setLoudSpeakerVolume($volume) ; value = $ret")
            ret
        } ?: getRtcCallNoInit()
    }

    override fun sendMediaExtraInfo(data: ByteBuffer, dataLen: Int): Int {
        return mYYLiveRtcEngine?.let {
            // dataLen is forwarded separately from the buffer and is not checked against the
            // buffer's size here.
            val ret = it.sendMediaExtraInfo(data, dataLen)
            Logger2.i(TAG, "sendMediaExtraInfo($data,$dataLen) ; value = $ret")
            ret
        } ?: getRtcCallNoInit()
    }

    override fun setMediaExtraInfoCallback(callback: IThunderMediaExtraInfoCallback?): Int {
        return mYYLiveRtcEngine?.let {
            // The callback may be null and is forwarded unchanged.
            val ret = it.setMediaExtraInfoCallback(callback)
            Logger2.i(TAG, "setMediaExtraInfoCallback($callback) ; value = $ret")
            ret
        } ?: getRtcCallNoInit()
    }

    companion object {
        /**
         * Log tag used by every line this class writes.
         */
        private val TAG = "ThunderHandle"
    }

}
