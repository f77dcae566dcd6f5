/*
 * Places remote users' Thunder video into Android views, either one ThunderPlayerView per user or
 * a shared ThunderPlayerMultiView laid out by seat. Single previews keep weak references to their
 * views keyed by remote uid, so they can later be moved or detached. Multi previews draw into the
 * view made by updateMultiVideoViewLayoutParam, which therefore has to run before
 * startMultiRemotePreview. Every engine call is skipped while no engine has been set through
 * setThunderEngine, and destroyView detaches and forgets all views.
 */
package com.duowan.voice.zeus.manager

import app.log3.Logger2
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.ViewGroup
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.thunder.livesdk.ThunderEngine
import com.thunder.livesdk.ThunderMultiVideoViewParam
import com.thunder.livesdk.ThunderVideoCanvas
import com.thunder.livesdk.ThunderVideoEncoderConfiguration
import com.thunder.livesdk.video.ThunderPlayerMultiView
import com.thunder.livesdk.video.ThunderPlayerView
import com.yy.videoplayer.videoview.VideoPosition
import java.lang.ref.WeakReference
import tv.athena.live.api.videoarea.LivePublishPlayType
import tv.athena.live.api.videoarea.VideoPositionWrapper

class ZeusVideoAreaManager {
    companion object {
        const val TAG = "ZeusVideoAreaManager"
    }
    /**
     * Weak references let a view be collected once its container drops it; a lookup then yields
     * null and callers treat the uid as gone.
     */
    private val remoteViews = linkedMapOf<String, WeakReference<ThunderPlayerView>>()
    /**
     * Created by updateMultiVideoViewLayoutParam and cleared by destroyView; null until the layout
     * is set.
     */
    private var multiView : ThunderPlayerMultiView? = null
    private var engine : ThunderEngine? = null

    /**
     * Needs a non-empty uid and a container; otherwise it logs and does nothing.
     */
    fun startRemotePreview(sid : String, remoteUid : String, viewContainer: ViewGroup?, renderMode : Int = 2) {
        if (TextUtils.isEmpty(remoteUid) || viewContainer == null) {
            Logger2.error(TAG, "startRemotePreview remoteUid: $remoteUid , viewContainer: $viewContainer")
            return
        }
        Logger2.info(TAG, "startRemotePreview sid = $sid remoteUid = $remoteUid")
        // The container is emptied first, so it shows only this user's view.
        viewContainer.removeAllViews()
        val view = ThunderPlayerView(BasicConfig.getAppContext())
        val videoCanvas = ThunderVideoCanvas(view, renderMode, remoteUid)
        viewContainer.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // A second call for the same uid replaces the stored reference, and the earlier view is no
        // longer tracked.
        remoteViews[remoteUid] = WeakReference(view)
        // Each result overwrites the last, so only the addSubscribe result is logged.
        var returnValue = engine?.setRemoteVideoCanvas(videoCanvas)
        returnValue = engine?.setRemoteCanvasScaleMode(remoteUid, renderMode)
        // Passing false to the stop calls keeps audio and video flowing; stopRemotePreview passes
        // true.
        returnValue = engine?.stopRemoteAudioStream(remoteUid, false)
        returnValue = engine?.stopRemoteVideoStream(remoteUid, false)
        returnValue = engine?.addSubscribe(sid, remoteUid)
        Logger2.info(TAG, "startRemotePreview returnValue: " + returnValue)
    }

    /**
     * keepUpdate goes to the audio stop call only; video is always passed false here.
     */
    fun startMultiRemotePreview(sid : String, remoteUid : String, seatPosition: Int, renderMode : Int = 2,keepUpdate: Boolean = false) {
        Logger2.info(TAG, "startMultiRemotePreview sid: $sid, remoteUid: $remoteUid, seatPosition: $seatPosition view=${this.multiView}" )
        // Seats are 1-based and canvas indexes are 0-based: seat 3 draws at index 2. If no layout
        // has been set, multiView is null here.
        val videoCanvas = ThunderVideoCanvas(multiView, renderMode, remoteUid, seatPosition - 1)
        val canvasResult = engine?.setRemoteVideoCanvas(videoCanvas)
        val scaleModeResult = engine?.setRemoteCanvasScaleMode(remoteUid, renderMode)
        engine?.stopRemoteAudioStream(remoteUid, keepUpdate)
        engine?.stopRemoteVideoStream(remoteUid, false)
        val subscribeResult = engine?.addSubscribe(sid, remoteUid)
        Logger2.info(TAG, "startMultiRemotePreview  $canvasResult, $scaleModeResult $subscribeResult")
    }

    /**
     * 换到其它视频容器中
     */
    fun switchRemotePreviewContainer(remoteUid: String, viewContainer: ViewGroup?) {
        if (TextUtils.isEmpty(remoteUid) || viewContainer == null) {
            Logger2.error(TAG, "switchRemotePreviewContainer remoteUid: $remoteUid , viewContainer: $viewContainer")
            return
        }
        // Only views made by startRemotePreview and not yet collected can be moved.
        val view = remoteViews[remoteUid]?.get()
        if (view == null) {
            Logger2.info(TAG, "Replace a invalid remote playView: uid=$remoteUid")
            return
        }
        // A view can have only one parent, so it is detached before it is added to the new
        // container.
        if (view.parent != null) {
            val parent = view.parent as ViewGroup
            parent.removeView(view)
        }
        viewContainer.removeAllViews()
        viewContainer.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    fun stopRemotePreview(sid : String, remoteUid : String) {
        // The view is detached only if it still exists, but the uid entry is removed either way.
        remoteViews[remoteUid]?.get()?.let {
            if (it.parent != null) {
                val parent = it.parent as ViewGroup
                parent.removeView(it)
            }
        }
        remoteViews.remove(remoteUid)
        var returnValue = engine?.stopRemoteAudioStream(remoteUid, true)
        returnValue = engine?.stopRemoteVideoStream(remoteUid, true)
        returnValue = engine?.removeSubscribe(sid, remoteUid)
        Logger2.info(TAG, "stopRemotePreview returnValue " + returnValue)
    }

    /**
     * Leaves multiView and its layout in place; only the user's streams and subscription stop.
     */
    fun stopMultiRemotePreview(sid : String, remoteUid : String, seatPosition: Int) {
        Logger2.info(TAG, "stopMultiRemotePreview sid: $sid, remoteUid: $remoteUid, seatPosition: $seatPosition")
        engine?.stopRemoteAudioStream(remoteUid, true)
        engine?.stopRemoteVideoStream(remoteUid, true)
        val returnValue3 = engine?.removeSubscribe(sid, remoteUid)
        Logger2.info(TAG, "stopRemotePreview returnValue $returnValue3")
    }

    fun destroy() {
        destroyView()
        Logger2.info(TAG, "destroy")
    }

    /**
     * Detaches every tracked single view and the multi view, but leaves the engine's subscriptions
     * untouched.
     */
    fun destroyView() {
        Logger2.info(TAG, "destroyView")
        remoteViews.forEach {
            it.value.get()?.run {
                if (this.parent != null) {
                    val parent = this.parent as ViewGroup
                    parent.removeView(this)
                }
            }
        }
        remoteViews.clear()
        // The safe cast skips removal when the parent is not a ViewGroup; multiView is still set
        // to null.
        multiView?.run {
            if (parent != null) {
                val parent = parent as? ViewGroup
                parent?.removeView(this)
                Logger2.info(TAG, "destroy remove thunderPlayerMultiview from it's parent")
            }
            multiView = null
        }
    }

    /**
     * Makes a new multi view on each call, replacing the previous one both in viewGroup and in the
     * engine layout.
     */
    fun updateMultiVideoViewLayoutParam(videoPositionWrappers : ArrayList<VideoPositionWrapper>, bGVideoPosition: VideoPositionWrapper?, bGBitmap: Bitmap?,  viewGroup: ViewGroup?) {
        Logger2.info(TAG, "updateMultiVideoViewLayoutParam videoSize=${videoPositionWrappers.size}")
        // Switches the engine to the multi-view play type before the layout is handed over.
        engine?.setRemotePlayType(1)
        multiView = ThunderPlayerMultiView(BasicConfig.getAppContext())
        viewGroup?.removeAllViews()
        viewGroup?.addView(multiView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        var param = ThunderMultiVideoViewParam()
        param.mBgBitmap = bGBitmap

        // Without a background position this stays a default VideoPosition.
        param.mBgPosition = VideoPosition()
        bGVideoPosition?.run {
            param.mBgPosition.mIndex = this.position
            param.mBgPosition.mX = this.x
            param.mBgPosition.mY = this.y
            param.mBgPosition.mWidth = this.width
            param.mBgPosition.mHeight = this.height
            Logger2.info(TAG , "bGVideoPosition[position=${this.position} x=${this.x} y=${this.y} " +
                    "w=${this.width} h=${this.height}]" )
        }

        param.mVideoPositions = arrayListOf()
        videoPositionWrappers.forEach {
            val videoPosition = VideoPosition()
            videoPosition.mIndex = it.position - 1 //注意，底层index从0开始，这里减1
            videoPosition.mX = it.x
            videoPosition.mY = it.y
            videoPosition.mWidth = it.width
            videoPosition.mHeight = it.height
            param.mVideoPositions.add(videoPosition)

            Logger2.info(TAG , "VideoPosition[position=${it.position} x=${it.x} y=${it.y} " +
                    "w=${it.width} h=${it.height}]" )
        }

        param.mView = multiView
        // The view's hash code serves as its id, or 0 when there is no view.
        param.mViewId = multiView?.hashCode() ?: 0

        engine?.setMultiVideoViewLayout(param)
    }

    fun updateVideoEncoderConfig(livePublishPlayType: LivePublishPlayType) {
        Logger2.info(TAG, "updateVideoEncoderConfig $livePublishPlayType")
        // Each publish type picks its own encoder configuration, and any other type leaves the
        // current one unchanged.
        when(livePublishPlayType){
            LivePublishPlayType.LIVE_PUBLISH_SINGLE -> engine?.setVideoEncoderConfig(ThunderVideoEncoderConfiguration())
            LivePublishPlayType.LIVE_PUBLISH_INTERACT -> engine?.setVideoEncoderConfig(ThunderVideoEncoderConfiguration(1,1))
            LivePublishPlayType.LIVE_PUBLISH_SCREENCAP -> engine?.setVideoEncoderConfig(ThunderVideoEncoderConfiguration(2,1))
            LivePublishPlayType.LIVE_PUBLISH_MULTI_INTERACT -> engine?.setVideoEncoderConfig(ThunderVideoEncoderConfiguration(3,1))
            else -> {}
        }
    }

    /**
     * Until this is called with an engine, every engine call in this class does nothing.
     */
    fun setThunderEngine(engine: ThunderEngine?) {
        this.engine = engine
    }
}
