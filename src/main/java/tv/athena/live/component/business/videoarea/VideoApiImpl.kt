/*
 * Implements the video-area API by forwarding each call to the component's view model through a
 * safe call. If viewModel is null, every method here does nothing and reports nothing. Single
 * remote previews are bound to a caller-supplied ViewGroup and can later be moved to another
 * container or stacked with setVideoZOrderOnTop. Multi-video previews are addressed by seat
 * position instead of a container, and their layout is set in one batch through
 * updateMultiVideoViewLayoutParam.
 */
package tv.athena.live.component.business.videoarea

import android.graphics.Bitmap
import android.view.ViewGroup
import java.util.ArrayList
import tv.athena.live.api.videoarea.LivePublishPlayType
import tv.athena.live.api.videoarea.VideoAreaComponentApi
import tv.athena.live.api.videoarea.VideoPositionWrapper
import tv.athena.live.base.arch.IComponentApi

class VideoApiImpl(private val mComponent: VideoAreaComponent) : VideoAreaComponentApi {

    override fun getApiKey(): Class<out IComponentApi> {
        return VideoAreaComponentApi::class.java
    }

    override fun addVideo(sid: String, remoteUid: String, viewContainer: ViewGroup, renderMode: Int) {
        mComponent.viewModel?.startRemotePreview(sid, remoteUid, viewContainer, renderMode)
    }

    override fun setVideoZOrderOnTop(remoteUid: String, onTop: Boolean){
        mComponent.viewModel?.setVideoZOrderOnTop(remoteUid, onTop)
    }

    override fun switchVideoContainer(sid: String, remoteUid: String, viewContainer: ViewGroup) {
        mComponent.viewModel?.switchRemotePreviewContainer(sid, remoteUid, viewContainer)
    }

    override fun removeVideo(sid: String, remoteUid: String) {
        mComponent.viewModel?.stopRemotePreview(sid, remoteUid)
    }

    override fun updateVideoEncoderConfig(livePublishPlayType: LivePublishPlayType) {
        mComponent.viewModel?.updateVideoEncoderConfig(livePublishPlayType)
    }

    /**
     * The same uid may appear at several seats, so removal below also takes the seat position.
     */
    override fun addMultiVideo(sid: String, remoteUid: String, seatPosition: Int, renderMode: Int) {
        mComponent.viewModel?.startMultiRemotePreview(sid, remoteUid, seatPosition, renderMode)
    }

    override fun removeMultiVideo(sid: String, remoteUid: String, seatPosition: Int) {
        mComponent.viewModel?.stopMultiRemotePreview(sid, remoteUid, seatPosition)
    }

    override fun destroyView() {
        mComponent.viewModel?.destroyView()
    }

    /**
     * Forwards every video position in one call, with an optional background position, bitmap and
     * container, each of which may be null.
     */
    override fun updateMultiVideoViewLayoutParam(
        videoPositionWrappers: ArrayList<VideoPositionWrapper>,
        bgPositionWrapper: VideoPositionWrapper?,
        bgBitmap: Bitmap?,
        viewContainer: ViewGroup?
    ) {
        mComponent.viewModel?.updateMultiVideoViewLayoutParam(videoPositionWrappers, bgPositionWrapper, bgBitmap, viewContainer)
    }

}
