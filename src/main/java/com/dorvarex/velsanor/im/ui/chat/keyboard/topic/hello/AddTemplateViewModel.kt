/*
 * Backs a screen for composing a topic from four media slots (text, audio, picture and video),
 * each held in its own SafeLiveData. Pictures and videos come from an image picker, and the
 * current mediaMode routes its first result into picItem or videoItem. submitTopic and editTopic
 * upload every media item without a remote address in parallel on the IO dispatcher, write the
 * returned addresses back into the items, and only then build the RenleRaYrpcNotice request from
 * all four slots. loading brackets each network call, and saveSuccess turns true once the server
 * accepts an add, edit or delete, after which the topic list is queried again.
 */
package com.dorvarex.velsanor.im.ui.chat.keyboard.topic.hello

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velsanor.proto.nano.RenleRaYrpcNotice
import com.dorvarex.velsanor.commonresource.mediapreview.MediaEntry
import com.dorvarex.velsanor.commonresource.mediapreview.PreviewActivity
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.ChatRepository
import com.dorvarex.velsanor.im.data.entity.AudioInfo
import com.dorvarex.velsanor.im.data.entity.ImageInfo
import com.dorvarex.velsanor.im.data.entity.VideoInfo
import com.dorvarex.velsanor.im.util.IMChatUtils
import com.liulishuo.okdownload.OkDownloadProvider
import com.yy.imagepicker.image.bean.ImageItem
import com.yy.imagepicker.image.builder.ImagePickerBuilder
import com.yy.imagepicker.image.builder.Mode
import com.yy.imagepicker.image.callback.PickerCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import app.log3.Logger2

class AddTemplateViewModel: ViewModel() {
    // media type 1: text
    val textItem = SafeLiveData<MediaItem>(MediaItem(1))
    /**
     * Audio, picture and video start null; a null slot counts as absent in hasRequiredMedia and as
     * already satisfied in isAllUploaded.
     */
    val audioItem = SafeLiveData<MediaItem>(null)
    val picItem = SafeLiveData<MediaItem>(null)
    val videoItem = SafeLiveData<MediaItem>(null)
    val loading = SafeLiveData<Boolean>(false)
    val saveSuccess = SafeLiveData<Boolean>(false)
    var dirty = false
    /**
     * Set by pickMedia before the picker opens and read by applyPickedImage when the result
     * arrives, so the slot that gets filled follows the most recent pickMedia call.
     */
    private var mediaMode = OpenAlbumType.PIC
    /**
     * -1 marks that no topic id is set; hasTopicId and deleteTopic test for it, and editTopic
     * sends whatever value is here as the id.
     */
    var topicId = -1L
    var topicAuthMap: Map<Int, Boolean>? = null
    /**
     * Minimum number of filled slots that hasRequiredMedia asks for.
     */
    private var requiredCount = 1
    var topicName = ""
    /**
     * Any type other than OpenAlbumType.VIDEO opens the picker in picture mode, and the camera
     * entry is shown only for OpenAlbumType.PIC.
     */
    fun pickMedia(activity: BaseActivity, type: Int) {
        mediaMode = type
        val builder = ImagePickerBuilder()
        builder.pickerParam.apply {
            mode = if (type == OpenAlbumType.VIDEO) Mode.VIDEO else Mode.PICTURE
            showCamera = type == OpenAlbumType.PIC
            videoSizeMaxLimit = 51200
            videoSizeMaxLimitTip = OkDownloadProvider.context.getString(R.string.im_chat_video_max)
            callback = object : PickerCallback {
                override fun onSuccess(list: java.util.ArrayList<ImageItem>) {
                    // Only the first picked item is used; an empty list leaves every slot
                    // unchanged.
                    list.firstOrNull()?.apply {
                        applyPickedImage(this)
                    }
                }
                override fun onPermissionDenied() {
                }
            }
        }
        builder.build(activity)
    }
    private fun applyPickedImage(imageItem: ImageItem) {
        // The mime type decides video versus image, so a video picked in PIC mode, or an image
        // picked in VIDEO mode, is rejected with a toast and no slot changes.
        val isVideo = imageItem.mimeType.contains("video")
        if (mediaMode == OpenAlbumType.PIC) {
            if (isVideo) {
                ToastUtil.showToastResId(R.string.im_template_item_pic_select_tip)
                return
            }
            // media type 3: image
            picItem.value = MediaItem(3).apply {
                // url holds the picker's local path; uploadItem later sends that path and writes
                // the server address into remote.
                this.url = imageItem.path
                this.width = imageItem.width
                this.height = imageItem.height
            }
        } else {
            if (!isVideo) {
                ToastUtil.showToastResId(R.string.im_template_item_video_select_tip)
                return
            }
            // media type 4: video
            videoItem.value = MediaItem(4).apply {
                this.url = imageItem.path
                this.width = imageItem.width
                this.height = imageItem.height
            }
        }
    }
    fun previewVideo(context: Context) {
        val list = arrayListOf<MediaEntry>()
        // With no video set, the entry gets empty strings and the preview still opens.
        with(videoItem.value) {
            list.add(MediaEntry(1, this?.url ?:"", this?.url ?:""))
        }
        PreviewActivity.start(context, list, 0)
    }
    fun previewPic(context: Context) {
        val list = arrayListOf<MediaEntry>()
       with(picItem.value) {
           list.add(MediaEntry(0, photoUrl = this?.url ?:""))
       }
        PreviewActivity.start(context, list, 0)
    }


    /**
     * Text counts only when its url is non-empty; the other slots count when they are non-null.
     * Example: empty text plus one picture gives 1, which meets a requiredCount of 1, while empty
     * text with every other slot null gives 0 and returns false.
     */
    fun hasRequiredMedia(): Boolean {
        var count = 0
        // The text slot keeps its text in url, which the request builders copy into textTopic.
        if (!textItem.value?.url.isNullOrEmpty()) {
            count ++
        }
        if (audioItem.value != null) {
            count ++
        }
        if (picItem.value != null) {
            count ++
        }
        if (videoItem.value != null) {
            count ++
        }
        return count >= requiredCount
    }

    fun hasTopicId () : Boolean {
        return topicId != -1L
    }

    fun submitTopic() {
        // loading is set before the coroutine starts, and both exits below clear it: the
        // upload-failure branch or the repository callback.
        loading.value = true
        viewModelScope.launch {
            val asyncList = arrayListOf<Deferred<Any?>>()
            // Only items whose remote is empty are uploaded, so an item that already holds a
            // server address is sent as it is.
            audioItem.value?.takeIf { it.remote.isEmpty()}?.apply {
                uploadItem(this, asyncList, this@launch)
            }
            picItem.value?.takeIf { it.remote.isEmpty() }?.apply {
                uploadItem(this, asyncList, this@launch)
            }
            videoItem.value?.takeIf { it.remote.isEmpty() }?.apply {
                uploadItem(this, asyncList, this@launch)
            }

            // All uploads were started before the first await, so awaiting them in turn still lets
            // them run concurrently, and the loop ends once every upload has finished.
            asyncList.forEach { it.await() }
            Logger2.info("AddTemplateActivity", "upDataFinish ： audio：${audioItem.value} pic：${picItem.value} video：${videoItem.value}")
            // A failed upload leaves remote empty, so this check stops the request here. loading
            // must be cleared in this branch because no repository callback will run.
            if (!isAllUploaded()) {
                loading.value = false
                ToastUtil.showToast("上传内容失败，请重试")
                return@launch
            }
            // Empty slots are still sent, as empty strings and zero durations and sizes.
            val req = RenleRaYrpcNotice.AddNewImTopicV2Req()
            req.wrapperModel = RenleRaYrpcNotice.ImTopicWrapperModel().apply {
                this.topicName = this@AddTemplateViewModel.topicName
                this.topicType = 0
                this.textTopic = RenleRaYrpcNotice.TextTopic().apply {
                    this.textTopic = textItem.value?.url ?: ""
                }
                this.midaVex = RenleRaYrpcNotice.MidaVex().apply{
                    this.midaVex = audioItem.value?.remote ?: ""
                    this.audioDuration = audioItem.value?.duration ?: 0
                }
                this.picTopic = RenleRaYrpcNotice.PicTopic().apply{
                    this.picTopic = picItem.value?.remote ?: ""
                    this.picWidth = picItem.value?.width ?: 0
                    this.picHeight = picItem.value?.height ?: 0
                }
                this.videoTopic = RenleRaYrpcNotice.VideoTopic().apply{
                    this.videoTopic = videoItem.value?.remote ?: ""
                    this.videoCover = videoItem.value?.coverUrl ?: ""
                    this.videoDuration = videoItem.value?.duration ?: 0
                    this.videoWidth = videoItem.value?.width ?: 0
                    this.videoHeight = videoItem.value?.height ?: 0
                }
            }
            // On code 0 the topic list is queried again, starting at 1 with the configured maximum
            // count; otherwise desc is shown as the toast.
            ChatRepository.addCustomizeImTopicV2(req) { code, desc ->
                loading.value = false
                if (code == 0) {
                    ToastUtil.showToast("新增内容成功")
                    saveSuccess.value = true
                    ChatRepository.queryAllImTopicListV2(1, AppConfigV2.getInt(AppConfigKey.IM_TOPICLIST_MAXNUM))
                } else ToastUtil.showToast(desc)
            }
        }
    }

    /**
     * Returns without any call when topicId is still -1; the callback receives a single boolean
     * for success.
     */
    fun deleteTopic() {
        if (!hasTopicId()) return
        loading.value = true
        ChatRepository.delCustomizeImTopicV2(topicId) { response ->
            loading.value = false
            if (response) {
                ToastUtil.showToast("删除内容成功")
                saveSuccess.value = true
                ChatRepository.queryAllImTopicListV2(1, AppConfigV2.getInt(AppConfigKey.IM_TOPICLIST_MAXNUM))
            } else {
                ToastUtil.showToast("删除内容失败，请重试")
            }
        }
    }

    /**
     * Follows the same upload-then-send flow as submitTopic, but builds an EditImTopicV2Req that
     * carries topicId and sets no topicType; on success the list query runs before saveSuccess is
     * set.
     */
    fun editTopic() {
        loading.value = true
        viewModelScope.launch {
            val asyncList = arrayListOf<Deferred<Any?>>()
            audioItem.value?.takeIf { it.remote.isEmpty()}?.apply {
                uploadItem(this, asyncList, this@launch)
            }
            picItem.value?.takeIf { it.remote.isEmpty() }?.apply {
                uploadItem(this, asyncList, this@launch)
            }
            videoItem.value?.takeIf { it.remote.isEmpty() }?.apply {
                uploadItem(this, asyncList, this@launch)
            }

            asyncList.forEach { it.await() }
            Logger2.info("AddTemplateActivity", "upDataFinish： audio：${audioItem.value} pic：${picItem.value} video：${videoItem.value}")
            if (!isAllUploaded()) {
                loading.value = false
                ToastUtil.showToast("上传内容失败，请重试")
                return@launch
            }
            val req = RenleRaYrpcNotice.EditImTopicV2Req()
            req.wrapperModel = RenleRaYrpcNotice.ImTopicWrapperModel().apply {
                this.id = topicId
                this.topicName = this@AddTemplateViewModel.topicName
                this.textTopic = RenleRaYrpcNotice.TextTopic().apply {
                    this.textTopic = textItem.value?.url ?: ""
                }
                this.midaVex = RenleRaYrpcNotice.MidaVex().apply{
                    this.midaVex = audioItem.value?.remote ?: ""
                    this.audioDuration = audioItem.value?.duration ?: 0
                }
                this.picTopic = RenleRaYrpcNotice.PicTopic().apply{
                    this.picTopic = picItem.value?.remote ?: ""
                    this.picWidth = picItem.value?.width ?: 0
                    this.picHeight = picItem.value?.height ?: 0
                }
                this.videoTopic = RenleRaYrpcNotice.VideoTopic().apply{
                    this.videoTopic = videoItem.value?.remote ?: ""
                    this.videoCover = videoItem.value?.coverUrl ?: ""
                    this.videoDuration = videoItem.value?.duration ?: 0
                    this.videoWidth = videoItem.value?.width ?: 0
                    this.videoHeight = videoItem.value?.height ?: 0
                }
            }
            ChatRepository.editCustomizeImTopicV2(req) { code, desc ->
                loading.value = false
                if (code == 0) {
                    ChatRepository.queryAllImTopicListV2(1, AppConfigV2.getInt(AppConfigKey.IM_TOPICLIST_MAXNUM))
                    ToastUtil.showToast("保存内容成功")
                    saveSuccess.value = true
                } else ToastUtil.showToast(desc)
            }
        }
    }

    /**
     * Each handled type adds one Deferred started in the given scope on Dispatchers.IO. The upload
     * writes into the same MediaItem object that the caller reads after awaiting. Types other than
     * 2, 3 and 4 add nothing, so such an item keeps an empty remote and fails isAllUploaded.
     * Because scope is the calling launch coroutine, an exception thrown inside an upload cancels
     * that launch.
     */
    private fun uploadItem(item: MediaItem, list: ArrayList<Deferred<Any?>>, scope: CoroutineScope) {
        when(item.type) {
            // audio
            2 -> {
                list.add(scope.async(Dispatchers.IO) {
                    // A null result skips apply, which leaves remote empty.
                    IMChatUtils.compressAndUploadAudio(AudioInfo(item.url, item.duration, false))?.apply {
                        item.remote = this.url
                    }
                })
            }
            // image
            3 -> {
                list.add(scope.async(Dispatchers.IO) {
                    IMChatUtils.compressAndUploadImage(ImageInfo(item.url, width = item.width, height = item.height))?.apply {
                        // For images, remote is taken from thumbUrl of the upload result.
                        item.remote = this.thumbUrl
                    }
                })
            }
            // video
            4 -> {
                list.add(scope.async(Dispatchers.IO) {
                    // The video upload returns both a cover address and a video address; the cover
                    // size passed in is the picked item's width and height.
                    IMChatUtils.compressAndUploadVideo(VideoInfo(item.url, "", coverWidth = item.width, coverHeight = item.height))?.apply {
                        item.coverUrl = this.coverUrl
                        item.remote = this.videoUrl
                    }
                })
            }
        }
    }

    private fun isAllUploaded(): Boolean {
        // A slot passes when it is null or has a non-empty remote. Example: a picture whose upload
        // failed still has remote "", so this returns false even when audio and video are both
        // null.
        return (audioItem.value == null || audioItem.value?.remote?.isNotEmpty() == true) &&
                (picItem.value == null || picItem.value?.remote?.isNotEmpty() == true) &&
                (videoItem.value == null || videoItem.value?.remote?.isNotEmpty() == true)
    }

    override fun onCleared() {
        super.onCleared()
    }

    /**
     * topicAuthMap stays null until the repository callback delivers the result.
     */
    fun queryTopicAuth() {
        ChatRepository.queryImTopicAuth {
            topicAuthMap = it.topicAuthMap
        }
    }

    /**
     * These values are the type argument for pickMedia and the value stored in mediaMode; they are
     * separate from the MediaItem type numbers 1 to 4.
     */
    interface OpenAlbumType {
        companion object {
            const val PIC = 1
            const val VIDEO = 2
        }
    }
}
