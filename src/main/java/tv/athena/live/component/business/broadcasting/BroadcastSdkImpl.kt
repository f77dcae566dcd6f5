/*
 * Drives a live broadcast directly through the Thunder handle. Starting live or taking the mic
 * publishes the stream and starts a timer. Each timer tick is posted to two thread-safe live-data
 * fields: elapsed seconds and a formatted string. Stopping live halts the timer and the local
 * streams. setComponent supplies the handle and must be called first.
 */
package tv.athena.live.component.business.broadcasting

import com.yy.liveplatform.proto.nano.LpfMedia
import tv.athena.live.api.IDataCallback
import tv.athena.live.api.broadcast.bean.StartLiveParams
import tv.athena.live.base.manager.ComponentContext
import tv.athena.live.basesdk.thunderblotwrapper.AbscThunderEventListener
import tv.athena.live.basesdk.thunderblotwrapper.ThunderHandle
import tv.athena.live.basesdk.thunderblotwrapper.ThunderHandleManager
import tv.athena.live.component.business.broadcasting.accessibility.time.ITimerApi
import tv.athena.live.component.business.broadcasting.accessibility.time.ObserTimeListener
import tv.athena.live.component.business.broadcasting.accessibility.time.TimerApiImpl
import app.log3.Logger2
import tv.athena.live.utils.ThreadSafeMutableLiveData

class BroadcastSdkImpl : AbscThunderEventListener(), IBroadcast {
    /**
     * Stays null until setComponent runs. Every media call uses ?., so those calls do nothing
     * before then.
     */
    private var mThunderHandle: ThunderHandle? = null

    private var mComponentContext: ComponentContext? = null
    private var mBroadcastComponent: BroadcastComponent? = null
    /**
     * Holds the last isEnable value passed to takeMic. onDestroy resets it to false.
     */
    private var hasTakeMic:Boolean = false
    /**
     * Holds the callback from startLive until changeStartLiveStatus answers it once and clears it.
     */
    private var mStartLiveCallback: IDataCallback<Int>? = null

    private val mLiveTime = ThreadSafeMutableLiveData<Long>()
    private val mLiveTimeStr = ThreadSafeMutableLiveData<String>()
    private val iTimerApi: ITimerApi = TimerApiImpl()

    fun setComponent(component: BroadcastComponent) {
        mBroadcastComponent = component
        mComponentContext = mBroadcastComponent?.componentContext
        mThunderHandle = mComponentContext?.thunderHandle
    }

    /**
     * Unregisters this listener from the handle, stops the timer and resets the mic flag. The
     * handle and component references are kept.
     */
    fun onDestroy() {
        Logger2.i(TAG,"onDestroy")
        mThunderHandle?.unRegisterRtcEventListener(this)
        iTimerApi.stopTimer()
        hasTakeMic=false
    }

    private companion object {
        const val TAG = "BroadcastSdkImpl"
    }


    // ============================== 实现接口 ==========================================

    override fun uploadCoverUrl(imagePath: String, callback: IDataCallback<String>?) {
        callback?.onDataNotAvailable(-1, "sdk uploadCoverUrl fail")
    }

    override fun updateUserAudioControlStatus(
        sid: Long,
        uid: Long,
        op: Int,
        businessType: Int,
        callBack: IDataCallback<LpfMedia.UpdateUserAudioControlStatusResp>?
    ) {
        TODO("Not yet implemented")
    }

    override fun editLiveInfo(
        sid: Long,
        title: String,
        uploadCoverUrl: String,
        bizExtend: String,
        callBack: IDataCallback<LpfMedia.EditLiveInfoResp>?
    ) {
        TODO("not implemented")
    }


    /**
     * The callback is stored before publishing starts, so a later changeStartLiveStatus can answer
     * it. The audio source type is applied after publishing begins, and then the timer starts.
     */
    override fun startLive(title: String, coverUrl: String, extend: String?, liveBzType: Int, audioSourceType: Int, callBack: IDataCallback<Int>?, liveMode: Int) {
        // SDK模式下，入参 extend 无用 liveMode 无用
        mStartLiveCallback = callBack
        startPublishStream()
        mThunderHandle?.setAudioSourceType(audioSourceType)
        startTimeAndLiveHeart()
    }

    /**
     * The listener copies each tick into mLiveTime and mLiveTimeStr, so observers of those fields
     * receive the elapsed seconds and their text form.
     */
    private fun startTimeAndLiveHeart() {
        iTimerApi.startTimer()
        iTimerApi.addObserTimeListener(object : ObserTimeListener {
            override fun changeLiveTime(second: Long) {
                mLiveTime.value = second
            }

            override fun changeLiveTimeStr(timeStr: String) {
                mLiveTimeStr.value = timeStr
            }
        })
    }

    /**
     * Stops the timer and the local preview. The media room is left only when isLeaveMediaRoom is
     * true.
     */
    override fun stopLive(extend: String?, isLeaveMediaRoom: Boolean, callback: IDataCallback<LpfMedia.EndLiveResp>?) {
        //接口入参 extend callback 无用
        iTimerApi.stopTimer()
        stopPreview()
        if (isLeaveMediaRoom) ThunderHandleManager.leaveRoom()
    }

    /**
     * true republishes the stream and restarts the timer. false stops the timer and the local
     * video and audio streams, but stays in the room.
     */
    override fun takeMic(isEnable: Boolean, mediaType: Int) {
        //入参 mediaType 无用
        Logger2.i(TAG, "takeMic ($isEnable) ")
        if (isEnable) {
            hasTakeMic=isEnable
            startPublishStream()
            startTimeAndLiveHeart()
        }else{
            hasTakeMic=isEnable
            iTimerApi.stopTimer()
            mThunderHandle?.stopLocalVideoStream(true)
            mThunderHandle?.stopLocalAudioStream(true)
        }
    }

    override fun startLive(startLiveParams: StartLiveParams) {
    }

    override fun changeLiveRoomType(liveBzType: Int, positionStretchType: Int, callBack: IDataCallback<LpfMedia.ChangeLiveRoomTypeResp>) {
    }

    override fun checkLivePermission(liveBzType: Int, callBack: IDataCallback<LpfMedia.CheckLivePermissionResp>) {
    }

    override fun switchLiveMode(sid: Long, mode: Int, businessType: Int, callBack: IDataCallback<LpfMedia.SwitchLiveModeResp>?) {
    }


    override fun changeLiveMediaType(mediaType: Int, callBack: IDataCallback<LpfMedia.UpdateMediaTypeResp>) {
    }

    override fun stopPublishStream() {
    }

    override fun updateMediaType(mediaType: Int, callBack: IDataCallback<LpfMedia.UpdateMediaTypeResp>) {
    }

    override fun startPublishStream(mediaType: Int) {
    }

    /**
     * Stops sending local video first, then stops the preview.
     */
    private fun stopPreview() {
        Logger2.i(TAG, "stopPreview()")
        mThunderHandle?.stopLocalVideoStream(true)
        mThunderHandle?.stopVideoPreview()
    }

    /**
     * Example: code 0 calls onDataLoaded(0). Code 900001 calls onDataNotAvailable(900001, extend),
     * and a null extend becomes "". The callback is then cleared, so a second call reaches nobody.
     */
    fun changeStartLiveStatus(code: Int, extend: String? = "") {
        Logger2.i(TAG, "changeStartLiveStatus ($code, $extend)")
        if (code != 0) {
            mStartLiveCallback?.onDataNotAvailable(code, extend ?: "")
        } else {
            mStartLiveCallback?.onDataLoaded(code)
        }
        mStartLiveCallback = null
    }
}
