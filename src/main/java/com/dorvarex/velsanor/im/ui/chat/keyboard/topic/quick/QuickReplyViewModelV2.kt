/*
 * Backs the quick-reply template editor. It holds draft content for four topic kinds in live data,
 * lets the user pick media into the picture and video drafts, and sends add, edit, pin and delete
 * requests through ChatRepository. Adding first uploads any picked audio, picture or video via
 * upLoadInner, which overwrites the local path in the draft with the uploaded URL, and only then
 * builds the request from those same drafts. Each request suspends the caller until the repository
 * callback resumes it, toggles loadingLiveData and refreshes the topic list on success. templateId
 * separates editing an existing template from creating one, which changes how isTopicChanged
 * judges unsaved edits.
 */
package com.dorvarex.velsanor.im.ui.chat.keyboard.topic.quick

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.ViewModel
import app.log3.Logger2
import com.velsanor.proto.nano.RenleRaYrpcNotice.AddNewImTopicV2Req
import com.velsanor.proto.nano.RenleRaYrpcNotice.MidaVex
import com.velsanor.proto.nano.RenleRaYrpcNotice.EditImTopicV2Req
import com.velsanor.proto.nano.RenleRaYrpcNotice.ImTopicWrapperListBean
import com.velsanor.proto.nano.RenleRaYrpcNotice.ImTopicWrapperModel
import com.velsanor.proto.nano.RenleRaYrpcNotice.PicTopic
import com.velsanor.proto.nano.RenleRaYrpcNotice.TextTopic
import com.velsanor.proto.nano.RenleRaYrpcNotice.VideoTopic
import com.dorvarex.velsanor.commonresource.mediapreview.MediaEntry
import com.dorvarex.velsanor.commonresource.mediapreview.PreviewActivity
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.ChatRepository
import com.dorvarex.velsanor.im.data.entity.AudioInfo
import com.dorvarex.velsanor.im.data.entity.ImageInfo
import com.dorvarex.velsanor.im.data.entity.VideoInfo
import com.dorvarex.velsanor.im.util.IMChatUtils
import com.google.protobuf.nano.MessageNano
import com.liulishuo.okdownload.OkDownloadProvider
import com.yy.imagepicker.image.bean.ImageItem
import com.yy.imagepicker.image.builder.ImagePickerBuilder
import com.yy.imagepicker.image.builder.Mode
import com.yy.imagepicker.image.callback.PickerCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import tv.athena.util.common.SizeUtils

/**
 * Topic kind codes used throughout are 1 text, 2 audio (MidaVex), 3 picture and 4 video, matching
 * the branches in upLoadInner and isTopicChanged.
 */
class QuickReplyViewModelV2: ViewModel() {

    val TAG = "AddTopicViewModelV2"
    //当前编辑的模板id，-1为新增
    var templateId: Long = -1L

    /**
     * Runs on the IO dispatcher, and the SupervisorJob keeps one failed child coroutine from
     * cancelling its siblings.
     */
    val scope by lazy {
        CoroutineScope(Dispatchers.IO+ SupervisorJob())
    }

    /**
     * Each draft starts as an empty message object rather than null, so the `?:` fallbacks below
     * apply only if a value is later set to null.
     */
    val textTopicLiveData = SafeLiveData(TextTopic())
    val midaVexLiveData = SafeLiveData(MidaVex())
    val picTopicLiveData = SafeLiveData(PicTopic())
    val videoTopicLiveData = SafeLiveData(VideoTopic())
    val loadingLiveData = SafeLiveData<Boolean>(false)

    /**
     * Filled asynchronously by queryImTopicAuth and stays null until the repository callback runs,
     * so readers must handle null.
     */
    var topicAuthMap: Map<Int, Boolean>? = null

    /**
     * -1 marks a new template, and any other value, including 0, counts as editing.
     */
    fun hasTemplateId(): Boolean {
        return templateId != -1L
    }

    fun queryImTopicAuth() {
        ChatRepository.queryImTopicAuth() {
            topicAuthMap = it.topicAuthMap
        }
    }

    /**
     * Results are not returned here but arrive through the live data from getAllImTopListData.
     */
    fun queryAllImTopicList() {
        ChatRepository.queryAllImTopicListV2(
            1,
            AppConfigV2.getInt(AppConfigKey.IM_TOPICLIST_MAXNUM))
    }

    fun getAllImTopListData(): SafeLiveData<Map<Int, ImTopicWrapperListBean>> {
        return ChatRepository.allImTopListData()
    }

    /**
     * 新增快捷回复模板
     */
    suspend fun submitQRUnCheck(type: Int, name: String): Int = suspendCancellableCoroutine { continuation ->
        loadingLiveData.postValue(true)
        // Uploads and the request run on the IO scope, and the caller stays suspended until either
        // the failure branch or the repository callback calls resume.
        scope.launch {
            // upLoadInner adds at most one Deferred. For text (type 1) the list stays empty, so
            // the loop is skipped and the add request is sent at once.
            val asyncList = arrayListOf<Deferred<Any?>>()
            upLoadInner(type, asyncList, this)

            // Every deferred is awaited even after a failure, so all uploads finish before the
            // outcome is decided.
            var result = false
            for (deferred in asyncList) {
                // A null result marks a failed upload. The audio and video jobs end in `?.let`,
                // which yields null only when the upload returned null, and the picture job
                // returns the upload result itself.
                if (deferred.await() == null){
                    Logger2.info(TAG, "upDataFailed : $type")
                    result = true
                }
            }

            // If any upload failed, the caller receives -1 and no add request is sent.
            if (result) {
                continuation.resume(-1, null)
                ToastWrapUtil.showToast("新增快捷回复失败")
                loadingLiveData.postValue(false)
                return@launch
            }

            Logger2.info(TAG, "upDataFinish ： $type")
            // Built after the uploads, so the audio, picture or video draft already holds remote
            // URLs in place of local paths.
            val req = AddNewImTopicV2Req()
            val model = ImTopicWrapperModel()
            model.topicName = name
            model.topicType = type
            // Only the field matching type is set. For example, type 3 copies the picture draft
            // and leaves the text, audio and video fields unset.
            if (type == 1) {
                model.textTopic = textTopicLiveData.value
            }
            if (type == 2) {
                model.midaVex = midaVexLiveData.value
            }
            if (type == 3) {
                model.picTopic = picTopicLiveData.value
            }
            if (type == 4) {
                model.videoTopic = videoTopicLiveData.value
            }
            req.wrapperModel = model
            // A status of 0 means success. Any other status shows the server message and is passed
            // back to the caller unchanged.
            ChatRepository.addCustomizeImTopicV2(req) { status, msg ->
                loadingLiveData.postValue(false)
                if (status == 0) {
                    ToastWrapUtil.showToast("新增快捷回复成功")
                    queryAllImTopicList()
                } else {
                    ToastWrapUtil.showToast(msg)
                }
                continuation.resume(status, null)
            }
        }
    }

    /**
     * 修改快捷回复模板
     */
    suspend fun editTopicUnCheck(templateName: String, type: Int):Int = suspendCancellableCoroutine { continuation ->
        loadingLiveData.value = true
        // Editing sends the drafts as they are, without the upload step that submitQRUnCheck runs
        // first.
        scope.launch {
            val req = EditImTopicV2Req()
            val model = ImTopicWrapperModel()
            model.id = templateId
            model.topicName = templateName
            model.topicType = type
            if (type == 1) {
                model.textTopic = textTopicLiveData.value
            }
            if (type == 2) {
                model.midaVex = midaVexLiveData.value
            }
            if (type == 3) {
                model.picTopic = picTopicLiveData.value
            }
            if (type == 4) {
                model.videoTopic = videoTopicLiveData.value
            }
            req.wrapperModel = model
            // Code 0 refreshes the list and other codes show the description, and the caller gets
            // the code either way.
            ChatRepository.editCustomizeImTopicV2(req) { code, des ->
                loadingLiveData.postValue(false)
                if (code == 0) {
                    queryAllImTopicList()
                } else {
                    ToastWrapUtil.showToast(des)
                }
                continuation.resume(code, null)
            }
        }
    }

    /**
     * 置顶快捷回复模板
     */
    suspend fun sendQuickReply2Top(id: Long) = suspendCancellableCoroutine<Boolean> { continuation ->
        loadingLiveData.value = true
        scope.launch {
            ChatRepository.topCustomizeImTopicV2(id) {
                loadingLiveData.postValue(false)
                if (it) {
                    queryAllImTopicList()
                    ToastWrapUtil.showToast("置顶内容成功")
                } else {
                    ToastWrapUtil.showToast("置顶内容失败，请重试")
                }
                continuation.resume(it, null)
            }
        }
    }

    /**
     * 删除快捷回复模板
     */
     suspend fun delTopic(templateId: Long) = suspendCancellableCoroutine<Boolean> { continuation ->
        if (!hasTemplateId()) {
            // With no template being edited (templateId is -1), it resumes false at once without
            // showing loading.
            continuation.resume(false, null)
            return@suspendCancellableCoroutine
        }
        loadingLiveData.value = true
        // The guard reads the view model's templateId property, while the request sends the
        // parameter of the same name, which shadows the property inside this function.
        scope.launch {
            ChatRepository.delCustomizeImTopicV2(templateId) {
                loadingLiveData.postValue(false)
                if (it) {
                    ToastWrapUtil.showToast("删除内容成功")
                    queryAllImTopicList()
                } else {
                    ToastWrapUtil.showToast("删除内容失败，请重试")
                }
                continuation.resume(it, null)
            }
        }
    }

    // 1: picture, 2: video
    var mediaType = 1
    /**
     * Records the requested kind in mediaType so that handlePickedMedia, run later from the picker
     * callback, can check the picked item against it.
     */
    fun pickMedia(activity: BaseActivity, type: Int) {
        mediaType = type
        ImagePickerBuilder().apply {
            pickerParam.run {
                // Type 2 opens the picker in video mode and any other value uses picture mode. The
                // camera entry appears only for type 1.
                mode = if (type == 2) Mode.VIDEO else Mode.PICTURE
                showCamera = type == 1
                // Passed to the picker as 50 * 1024 = 51200, and exceeding it shows the
                // im_chat_video_max string.
                videoSizeMaxLimit = 50 * 1024
                videoSizeMaxLimitTip = OkDownloadProvider.context.getString(R.string.im_chat_video_max)
                callback = (object : PickerCallback {
                    override fun onSuccess(list: ArrayList<ImageItem>) {
                        // Only the first picked item is used, and an empty list does nothing.
                        list.firstOrNull()?.let {
                            handlePickedMedia(it)
                        }
                    }
                })
            }
        }.build(activity)
    }

    fun handlePickedMedia(item: ImageItem) {
        // Decided from the MIME type text, so "video/mp4" counts as video and "image/jpeg" does
        // not.
        val isVideo = item.mimeType.contains("video")
        // mediaType 1 accepts only non-video items and any other mediaType accepts only video,
        // each with its own toast on a mismatch.
        if (mediaType == 1) {
            if (isVideo) {
                ToastWrapUtil.showToastResId(R.string.im_template_item_pic_select_tip)
                return
            }
            // A fresh object replaces the whole draft so observers are notified, and the path
            // stays local until upLoadInner uploads it.
            val tempPic = PicTopic()
            tempPic.picTopic = item.path
            tempPic.picWidth = item.width
            tempPic.picHeight = item.height
            picTopicLiveData.value = tempPic
        } else {
            if (!isVideo) {
                ToastWrapUtil.showToastResId(R.string.im_template_item_video_select_tip)
                return
            }
            val tempVideo = VideoTopic()
            tempVideo.videoTopic = item.path
            // The cover starts as the video path itself, and a successful upload replaces both the
            // cover and the video with returned URLs.
            tempVideo.videoCover = item.path
            tempVideo.videoDuration = item.duration.toInt()
            tempVideo.videoWidth = item.width
            tempVideo.videoHeight = item.height
            videoTopicLiveData.value = tempVideo
        }
    }

    /**
     * If asyncList is null, the job still starts but is not collected. Type 1 and unknown types
     * start nothing.
     */
    fun upLoadInner(
        type: Int,
        asyncList: ArrayList<Deferred<Any?>>?,
        scope: CoroutineScope) {
        when (type) {
            2 -> {
                // Falls back to default path and duration values when the audio draft is null.
                val audioJob = scope.async(Dispatchers.IO) {
                    val originInfo = AudioInfo(
                        midaVexLiveData.value?.midaVex ?: "",
                        midaVexLiveData.value?.audioDuration ?: 0,
                        false)
                    val tempAudio = IMChatUtils.compressAndUploadAudio(originInfo)
                    tempAudio?.let {
                        // Writes the URL into the existing MidaVex object in place rather than
                        // setting a new value, so LiveData observers are not notified.
                        midaVexLiveData.value?.midaVex = it.url
                    }
                }
                asyncList?.add(audioJob)
            }
            3 -> {
                val picJob = scope.async(Dispatchers.IO) {
                    val originInfo = ImageInfo(
                        picTopicLiveData.value?.picTopic ?: "",
                        "",
                        picTopicLiveData.value?.picWidth ?: 0,
                        picTopicLiveData.value?.picHeight ?: 0
                    )
                    val tempImage = IMChatUtils.compressAndUploadImage(originInfo)
                    if (tempImage != null) {
                        // Stores thumbUrl from the upload result as the picture content, mutating
                        // the draft in place.
                        picTopicLiveData.value?.picTopic = tempImage.thumbUrl
                    }
                    tempImage
                }
                asyncList?.add(picJob)
            }
            4 -> {

                /**
                 * 视频封面
                 */
                val videoJob = scope.async(Dispatchers.IO) {
                    // Width and height fall back to 100dp converted to pixels only when the video
                    // draft is null.
                    val originInfo = VideoInfo(
                        videoTopicLiveData.value?.videoTopic ?: "",
                        "",
                        "",
                        videoTopicLiveData.value?.videoWidth ?: SizeUtils.dp2px(100f),
                        videoTopicLiveData.value?.videoHeight ?: SizeUtils.dp2px(100f)
                    )
                    // On success, both the cover and the video fields are overwritten in place
                    // with remote URLs.
                    val tempVideo = IMChatUtils.compressAndUploadVideo(originInfo)
                    tempVideo?.let {
                        videoTopicLiveData.value?.videoCover = it.coverUrl
                        videoTopicLiveData.value?.videoTopic = it.videoUrl
                    }
                }
                asyncList?.add(videoJob)
            }
        }
    }

    /**
     * 编辑的模板是否有修改过
     */
    fun isTopicChanged(editModel: ImTopicWrapperModel?): Boolean { return if (templateId > 0L) {
        // Reached only when templateId is positive. Each branch serializes the saved message and
        // the draft with MessageNano and compares the bytes, so any differing field counts as a
        // change, and a null or unknown type gives false.
        when (editModel?.topicType) {
            1 -> {
                val encode1 = MessageNano.toByteArray(editModel.textTopic)
                // The elvis `return` exits isTopicChanged itself with false when the draft is
                // null.
                val encode2 = MessageNano.toByteArray(textTopicLiveData.value ?: return false)
                !encode1.contentEquals(encode2)
            }
            2 -> {
                val encode1 = MessageNano.toByteArray(editModel.midaVex)
                val encode2 = MessageNano.toByteArray(midaVexLiveData.value ?: return false)
                !encode1.contentEquals(encode2)
            }
            3 -> {
                val encode1 = MessageNano.toByteArray(editModel.picTopic)
                val encode2 = MessageNano.toByteArray(picTopicLiveData.value ?: return false)
                !encode1.contentEquals(encode2)
            }
            4 -> {
                val encode1 = MessageNano.toByteArray(editModel.videoTopic)
                val encode2 = MessageNano.toByteArray(videoTopicLiveData.value ?: return false)
                !encode1.contentEquals(encode2)
            }
            else -> false
        }

    } else {
        // For a new template, non-empty content in any draft counts as a change, so a picked
        // picture path alone returns true.
        !TextUtils.isEmpty(textTopicLiveData.value?.textTopic) ||
                !TextUtils.isEmpty(midaVexLiveData.value?.midaVex) ||
                !TextUtils.isEmpty(picTopicLiveData.value?.picTopic) ||
                !TextUtils.isEmpty(videoTopicLiveData.value?.videoTopic)
    } }

    /**
     * Opens the preview at index 0 on a single picture entry taken from the draft, which may still
     * be a local path before upload.
     */
    fun previewPic(context: Context) {
        val mediaList = arrayListOf<MediaEntry>()
        val picItem =
            MediaEntry(0, null, null, picTopicLiveData.value?.picTopic ?: "")
        mediaList.add(picItem)
        PreviewActivity.start(context, mediaList, 0)
    }

    fun previewVideo(context: Context) {
        // Builds the same one-entry preview as previewPic, but with a video entry that passes the
        // video path in both string slots.
        val mediaList = arrayListOf<MediaEntry>()
        val videoItem =
            MediaEntry(1, videoTopicLiveData.value?.videoTopic ?: "",  videoTopicLiveData.value?.videoTopic ?: "",null)
        mediaList.add(videoItem)
        PreviewActivity.start(context, mediaList, 0)
    }

}
