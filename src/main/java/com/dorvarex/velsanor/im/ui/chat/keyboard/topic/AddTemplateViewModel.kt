/*
 * Backs the screen for creating, editing or deleting a chat topic template made of text plus an
 * optional audio clip, picture and video, each held in its own LiveData slot. Picked media enters
 * through pickImage and handlePickedImage, which fill the picture or video slot with a local path
 * and size. On submit or edit, every slot whose remote field is still empty is uploaded
 * concurrently, and the results are written back into the same MediaItem objects. Only when every
 * present slot has a remote value is the add or edit request sent. The loading and saveSuccess
 * LiveData report progress and completion to the view, and audio preview playback is toggled
 * through a shared playing flag.
 */
package com.dorvarex.velsanor.im.ui.chat.keyboard.topic

import android.Manifest
import android.app.Activity
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velsanor.proto.nano.VelsanorNotice
import com.dorvarex.velsanor.commonresource.util.PermissionDialogUtil
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.ImageSizeHelper
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.ChatRepository
import com.dorvarex.velsanor.im.data.entity.AudioInfo
import com.dorvarex.velsanor.im.data.entity.ImageInfo
import com.dorvarex.velsanor.im.data.entity.VideoInfo
import com.dorvarex.velsanor.commonresource.mediapreview.MediaEntry
import com.dorvarex.velsanor.im.ui.mediapreview.PreviewActivity
import com.dorvarex.velsanor.im.util.MediaUploader
import com.dorvarex.velsanor.mediaservice.api.AudioPlayStateListener
import com.dorvarex.velsanor.mediaservice.api.IMediaService
import com.yy.imagepicker.image.bean.ImageItem
import com.yy.imagepicker.image.custom.CallBackRepository
import com.yy.imagepicker.image.custom.ImagePickerUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import tv.athena.core.axis.Axis
import app.log3.Logger2

class AddTemplateViewModel : ViewModel() {

    var animating = false

    /**
     * A value of -1 means no existing template, so the screen is creating one and delTopic does
     * nothing.
     */
    var topicId: Long = -1
    /**
     * The number of filled slots that hasMinMedia demands; with 1, any single slot is enough.
     */
    private var minMediaCount: Int = 1
    var topicName: String = ""

    /**
     * Starts non-null, unlike the media slots, and its url field carries the template text itself,
     * which is sent as textTopic.
     */
    val textItem = MutableLiveData<MediaItem?>(MediaItem(1))
    val audioItem = MutableLiveData<MediaItem?>(null)
    val picItem = MutableLiveData<MediaItem?>(null)
    val videoItem = MutableLiveData<MediaItem?>(null)

    /**
     * Set true when a save, edit or delete starts, and set back to false in every completion path,
     * including the failed-upload exit.
     */
    val loading = MutableLiveData(false)
    /**
     * Set true after a successful add, edit or delete alike, so observers cannot tell which of the
     * three finished.
     */
    val saveSuccess = MutableLiveData(false)

    /**
     * Shared by playAudio, stopAudio and the listener callbacks; it lets a second playAudio call
     * act as a stop.
     */
    private var audioPlaying: Boolean = false
    /**
     * Remembers which picker was opened, because the picked item arrives later in an asynchronous
     * callback and handlePickedImage must check it against this type.
     */
    private var mediaType = PICK_TYPE_IMAGE
    /**
     * Stays null until the queryImTopicAuth response arrives.
     */
    var topicAuth: Map<Int, Boolean>? = null

    fun hasTopicId() = topicId != -1L

    /**
     * A slot counts as missing only if it is present with an empty remote; an absent slot passes.
     * After uploads, a failed upload leaves remote as an empty string, so this returns false.
     */
    private fun hasAllUploaded(): Boolean {
        if (audioItem.value?.let { it.remote.isNullOrEmpty() } == true) {
            return false
        }
        if (picItem.value?.let { it.remote.isNullOrEmpty() } == true) {
            return false
        }
        if (videoItem.value?.let { it.remote.isNullOrEmpty() } == true) {
            return false
        }
        return true
    }

    /**
     * The text slot counts only when its url is non-empty, while each media slot counts just by
     * being non-null. For example, empty text with only a picture gives 1, which meets the default
     * minimum.
     */
    fun hasMinMedia(): Boolean {
        var num = 0
        if (textItem.value?.url?.isNotEmpty() == true) {
            num++
        }
        if (audioItem.value != null) {
            num++
        }
        if (picItem.value != null) {
            num++
        }
        if (videoItem.value != null) {
            num++
        }
        return num >= minMediaCount
    }

    /**
     * Every upload is started before the first await, so they run concurrently and the loop only
     * waits for all of them. Slots that already have a remote are skipped, so after a partial
     * failure a retry re-uploads only the items still lacking one.
     */
    fun submitTopicUnCheck() {
        loading.value = true
        viewModelScope.launch {
            val list = arrayListOf<Deferred<Any>>()
            audioItem.value?.let { if (it.remote.isNullOrEmpty()) upLoadInner(it, list, this) }
            picItem.value?.let { if (it.remote.isNullOrEmpty()) upLoadInner(it, list, this) }
            videoItem.value?.let { if (it.remote.isNullOrEmpty()) upLoadInner(it, list, this) }
            for (s in list) {
                s.await()
            }

            Logger2.i("AddTemplateActivity", "upDataFinish ： audio：${audioItem.value} pic：${picItem.value} video：${videoItem.value}")
            // Checked after all awaits, because each upload signals failure only by leaving remote
            // empty rather than by throwing.
            if (!hasAllUploaded()) {
                loading.value = false
                ToastUtil.show("上传模板失败，请重试")
                return@launch
            }

            val req = VelsanorNotice.AddCustomizeImTopicV1Req()
            req.topicName = topicName
            // Absent slots are sent as empty strings and zero sizes or durations, not left unset.
            req.textTopic = textItem.value?.url ?: ""
            req.midaVex = audioItem.value?.remote ?: ""
            req.audioDuration = audioItem.value?.duration ?: 0
            req.picTopic = picItem.value?.remote ?: ""
            req.picWidth = picItem.value?.width ?: 0
            req.picHeight = picItem.value?.height ?: 0
            req.videoTopic = videoItem.value?.remote ?: ""
            req.videoCover = videoItem.value?.coverUrl ?: ""
            req.videoDuration = videoItem.value?.duration ?: 0
            req.videoWidth = videoItem.value?.width ?: 0
            req.videoHeight = videoItem.value?.height ?: 0
            // The callback resets loading whatever the result; on failure the server's description
            // is shown as the toast text.
            ChatRepository.addCustomizeImTopicV1(req) { retCode, decs ->
                loading.value = false
                if (retCode == 0) {
                    ToastUtil.show("新增模板成功")
                    saveSuccess.value = true
                } else {
                    ToastUtil.show(decs)
                }
            }
        }
    }

    /**
     * Follows the same upload, check and request sequence as submitTopicUnCheck, but builds an
     * edit request carrying topicId.
     */
    fun editTopicUnCheck() {
        loading.value = true
        viewModelScope.launch {
            val list = arrayListOf<Deferred<Any>>()
            audioItem.value?.let { if (it.remote.isNullOrEmpty()) upLoadInner(it, list, this) }
            picItem.value?.let { if (it.remote.isNullOrEmpty()) upLoadInner(it, list, this) }
            videoItem.value?.let { if (it.remote.isNullOrEmpty()) upLoadInner(it, list, this) }
            for (s in list) {
                s.await()
            }

            Logger2.i("AddTemplateActivity", "upDataFinish：" + " audio：" + audioItem.value + " pic：" + picItem.value + " video：" + videoItem.value)
            if (!hasAllUploaded()) {
                loading.value = false
                ToastUtil.show("上传模板失败，请重试")
                return@launch
            }

            val req = VelsanorNotice.EditCustomizeImTopicV1Req()
            req.id = topicId
            req.topicName = topicName
            req.textTopic = textItem.value?.url ?: ""
            req.midaVex = audioItem.value?.remote ?: ""
            req.audioDuration = audioItem.value?.duration ?: 0
            req.picTopic = picItem.value?.remote ?: ""
            req.picWidth = picItem.value?.width ?: 0
            req.picHeight = picItem.value?.height ?: 0
            req.videoTopic = videoItem.value?.remote ?: ""
            req.videoCover = videoItem.value?.coverUrl ?: ""
            req.videoDuration = videoItem.value?.duration ?: 0
            req.videoWidth = videoItem.value?.width ?: 0
            req.videoHeight = videoItem.value?.height ?: 0
            ChatRepository.editCustomizeImTopic(req) { retCode, des ->
                loading.value = false
                if (retCode == 0) {
                    ToastUtil.show("保存模板成功")
                    saveSuccess.value = true
                } else {
                    ToastUtil.show(des)
                }
            }
        }
    }

    // Types: 2 audio, 3 picture, 4 video
    private fun upLoadInner(item: MediaItem, list: ArrayList<Deferred<Any>>, scope: CoroutineScope) {
        when (item.type) {
            2 -> {
                list.add(scope.async(Dispatchers.IO) {
                    val audioInfo = MediaUploader.upload(AudioInfo(item.url, item.duration, false))
                    item.remote = audioInfo?.url ?: ""
                })
            }
            3 -> {
                list.add(scope.async {
                    val imageInfo = MediaUploader.upload(ImageInfo(item.url, width = item.width, height = item.height))
                    // The picture slot's remote is taken from the upload's thumbUrl field.
                    item.remote = imageInfo?.thumbUrl ?: ""
                })
            }
            4 -> {
                // Read before the async starts, on the calling thread. For rotation 90 or 270 the
                // stored sides are swapped, so a 1920x1080 file with rotation 90 is uploaded as
                // 1080 wide and 1920 high. With no size info, the item's own width and height are
                // used.
                val imageSize = ImageSizeHelper.getImageSize(item.url)
                val w = when {
                    imageSize?.rotation == 90 || imageSize?.rotation == 270 -> imageSize.height
                    imageSize != null -> imageSize.width
                    else -> item.width
                }
                val h = when {
                    imageSize?.rotation == 90 || imageSize?.rotation == 270 -> imageSize.width
                    imageSize != null -> imageSize.height
                    else -> item.height
                }
                list.add(scope.async {
                    val videoInfo = MediaUploader.upload(VideoInfo(item.url, "", width = w, height = h))
                    // Both cover and video URL come from one response. A null response leaves
                    // remote empty, which hasAllUploaded then treats as a failure.
                    item.coverUrl = videoInfo?.coverUrl ?: ""
                    item.remote = videoInfo?.videoUrl ?: ""
                })
            }
        }
    }

    fun delTopic() {
        if (!hasTopicId()) return
        loading.value = true
        // The callback receives only a success flag, so the failure toast carries no server
        // detail.
        ChatRepository.delCustomizeImTopicV1(topicId) { delete ->
            loading.value = false
            if (delete) {
                ToastUtil.show("删除模板成功")
                saveSuccess.value = true
            } else {
                ToastUtil.show("删除模板失败，请重试")
            }
        }
    }

    fun playAudio(viewLifecycleOwner: LifecycleOwner, imageView: ImageView, timeView: TextView) {
        if (audioItem.value == null) return
        // When already playing, this call stops playback and returns, so the same control both
        // starts and stops audio.
        if (audioPlaying) stopAudio(viewLifecycleOwner, imageView, timeView).also { return }
        val url = audioItem.value?.url ?: ""
        val duration = audioItem.value?.duration ?: 0
        // Set before the service call, so if the media service is unavailable the flag stays true
        // and the next call goes to stopAudio.
        audioPlaying = true
        Axis.getService(IMediaService::class.java)?.playAudio(url, viewLifecycleOwner, object : AudioPlayStateListener {
            override fun prepared() {
                startAnimation(imageView)
            }

            // Completion and cancel both restore the full duration label and clear the flag,
            // leaving the view ready for the next play.
            override fun onComplete() {
                timeView.text = String.format("%ds", duration)
                stopAnimation(imageView)
                audioPlaying = false
            }

            override fun onCancel() {
                timeView.text = String.format("%ds", duration)
                stopAnimation(imageView)
                audioPlaying = false
            }

            override fun onPlayTick(tickSecond: Int, totalDuration: Int) {
                // Shows the countdown from the template's stored duration rather than the player's
                // totalDuration. For example, a duration of 5 at tick 2 shows 3s; ticks past the
                // duration would go negative and are skipped.
                val remainSeconds = duration - tickSecond
                if (remainSeconds >= 0) {
                    timeView.text = String.format("%ds", remainSeconds)
                }
            }
        })
    }

    /**
     * Does nothing when there is no audio slot, so the view must not rely on it to reset the label
     * in that case.
     */
    fun stopAudio(viewLifecycleOwner: LifecycleOwner, imageView: ImageView, timeView: TextView) {
        if (audioItem.value == null) return
        audioPlaying = false
        Axis.getService(IMediaService::class.java)?.stopAudioPlay(viewLifecycleOwner)
        stopAnimation(imageView)
        timeView.text = String.format("%ds", audioItem.value?.duration ?: 0)
    }

    private fun startAnimation(view: ImageView) {
        // The ImageView must currently hold an AnimationDrawable, or this cast throws.
        val drawable = view.drawable as AnimationDrawable
        drawable.start()
    }

    private fun stopAnimation(view: ImageView) {
        val drawable = view.drawable as AnimationDrawable
        drawable.stop()
        // Clearing the drawable first, then setting the play icon, returns the view to its idle
        // image after the animation.
        view.setImageDrawable(null)
        view.setImageResource(R.drawable.im_chat_topic_audio_play)
    }

    fun previewPic(context: Context) {
        val arrayList = ArrayList<MediaEntry>()
        // Opens the preview on a one-entry list at index 0, using the local picture path or an
        // empty string when there is no picture.
        arrayList.add(MediaEntry(0, null, null, picItem.value?.url ?: ""))
        PreviewActivity.start(context, arrayList, 0)
    }

    fun previewVideo(context: Context) {
        val arrayList = ArrayList<MediaEntry>()
        val url = this.videoItem.value?.url ?: ""
        // The local video path is passed in two fields of the entry, since the video has not been
        // uploaded at this point.
        arrayList.add(MediaEntry(1, url, url, null))
        PreviewActivity.start(context, arrayList, 0)
    }

    /**
     * The picker is configured and opened only inside onSuccess, after storage permission is
     * granted. The callback is registered before requestPermission is called, so the result has a
     * receiver. Cancel does nothing, and never-ask-again opens the settings dialog.
     */
    fun pickImage(activity: BaseActivity, type: Int) {
        PermissionDialogUtil.registerCallback(activity, object : PermissionDialogUtil.Callback {
            override fun onSuccess() {
                mediaType = type
                // For the image type (1) the camera is shown and videos are filtered out; for any
                // other type the camera is hidden and videos are listed.
                initPicker(mediaType == 1)
                ImagePickerUtil.pickPhoto(activity, arrayListOf(), object : CallBackRepository.IImagePickerCallback {
                    override fun callback(imageList: ArrayList<ImageItem>?) {
                        // Only one item is handled, which matches the picker being set up for a
                        // single selection.
                        if (!imageList.isNullOrEmpty()) {
                            val imageItem = imageList.ᕬ()
                            if (imageItem != null) {
                                handlePickedImage(imageItem)
                            }
                        }
                    }
                })
            }

            override fun onNeverAskAgain() {
                PermissionDialogUtil.showSettingDialog(activity)
            }

            override fun onCancel() {
            }
        })
        PermissionDialogUtil.requestPermission(activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), R.string.im_permission_title, R.string.im_permission_rationale)
    }

    /**
     * Each call rebuilds the default picker configuration, so settings from the previous mode do
     * not carry over.
     */
    private fun initPicker(showCamera: Boolean) {
        ImagePickerUtil.initDefaultPicker(false, 1, false)
                .setFilterGif(true)
                .setShowCamera(showCamera)
                .setFilterVideo(showCamera)
                .setVideoSelectSizeLimitIntercept(VIDEO_SIZE_LIMIT, object : CallBackRepository.IVideoSelectSizeLimitCallback {
                    override fun onLimitToastUpper(imageItem: ImageItem) {
                        ToastUtil.show(R.string.im_video_limit_over_tips)
                    }
                })
                .setCameraInterceptListener(object : CallBackRepository.ICameraInterceptListener {
                    // Camera permission is requested when the camera entry is tapped, and the
                    // picker is told the outcome through hasAgreePermission in every branch,
                    // whether granted, refused or never-ask-again.
                    override fun onClickCamera(activity: Activity, callback: CallBackRepository.IAgreePermissionListener) {
                        PermissionDialogUtil.registerCallback(activity as FragmentActivity, object : PermissionDialogUtil.Callback {
                            override fun onSuccess() {
                                callback.hasAgreePermission(true)
                            }

                            override fun onNeverAskAgain() {
                                PermissionDialogUtil.showCameraSettingDialog(activity)
                                callback.hasAgreePermission(false)
                            }

                            override fun onCancel() {
                                callback.hasAgreePermission(false)
                            }
                        })
                        PermissionDialogUtil.requestPermission(activity, arrayOf(Manifest.permission.CAMERA), 2131689618, 2131689616)
                    }
                })
                .setCompleteText("确定")
    }

    private fun handlePickedImage(item: ImageItem) {
        // A MIME type containing "video" marks the item as video; a mismatch with the requested
        // mode shows an error and leaves the current slot unchanged.
        val isVideo = item.mimeType.contains("video")
        if (mediaType == PICK_TYPE_IMAGE) {
            if (isVideo) {
                ToastUtil.show(R.string.im_add_template_pic_error)
                return
            }

            val mediaItem = MediaItem()
            mediaItem.type = 3
            mediaItem.url = item.path
            mediaItem.width = item.width
            mediaItem.height = item.height
            picItem.value = mediaItem
        } else {
            if (!isVideo) {
                ToastUtil.show(R.string.im_add_template_video_error)
                return
            }

            val mediaItem = MediaItem()
            mediaItem.type = 4
            mediaItem.url = item.path

            var w = 0
            var h = 0
            val imageSize = ImageSizeHelper.getImageSize(item.path)
            // Rotation 0 or 180 keeps the stored sides. Any other rotation swaps them, so
            // 1920x1080 at rotation 90 becomes 1080x1920. With no size info both stay 0.
            if ((imageSize != null && imageSize.rotation == 0) || (imageSize != null && imageSize.rotation == 180)) {
                w = imageSize.width
                h = imageSize.height
            } else {
                if (imageSize != null) {
                    w = imageSize.height
                }
                if (imageSize != null) {
                    h = imageSize.width
                }
            }

            // The picker's own width and height win whenever they are non-zero; the sizes from
            // ImageSizeHelper fill in only the missing ones.
            mediaItem.width = if (item.width != 0) item.width else w
            mediaItem.height = if (item.height != 0) item.height else h
            videoItem.value = mediaItem
        }
    }

    fun queryImTopicAuth() {
        // Replaces the whole map with the response; callers reading topicAuth before the reply
        // arrives see null.
        ChatRepository.queryImTopicAuth { resp ->
            topicAuth = resp.topicAuthMap
        }
    }

    interface OpenAlbumType {
        companion object
    }

}

/**
 * The value pickImage callers use for the image mode; handlePickedImage compares against it to
 * decide between the picture and video slots.
 */
private const val PICK_TYPE_IMAGE = 1
private const val VIDEO_SIZE_LIMIT = 51200L
