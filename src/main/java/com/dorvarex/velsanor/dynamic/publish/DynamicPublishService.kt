/*
 * Publishes a post in the background: it uploads each picture (compressed with Luban first) and
 * each video at the same time, checks that every item got a remote URL and that the account has
 * not changed, then sends the post through DynamicRepository.postDynamic. A synchronized counter
 * tracks posts that are still in progress, and isPublishing reads it. On failure, a tip dialog is
 * built on the main thread after a delay. It is shown at once when the top activity is the main
 * activity, and otherwise queued for showPendingTipsSafely. Uploaded URLs are cached by local
 * path, so a retried post reuses them, and both outcomes are reported through ToastHelper.
 */
package com.dorvarex.velsanor.dynamic.publish

import app.account.AccountManager
import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.duowan.voice.shortvideo.IUpLoad
import com.duowan.voice.shortvideo.UpLoadListen
import com.duowan.voice.shortvideo.VideoBean
import com.dorvarex.velsanor.commonresource.R
import com.dorvarex.velsanor.commonresource.dialog.CommonSingleDialog
import com.dorvarex.velsanor.commonresource.util.UploadUtil
import com.dorvarex.velsanor.dynamic.repository.DynamicRepository
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.home.api.IHomeService
import dynamic.ToastHelper
import app.log3.Logger2
import tv.athena.core.axis.Axis
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

object DynamicPublishService {

    private const val TAG = "DynamicPublishService"

    /**
     * SupervisorJob keeps one failed publish or upload coroutine from cancelling the others
     * running in the same scope; work runs on the Default dispatcher unless a launch switches it.
     */
    private val scope by lazy { CoroutineScope(Dispatchers.Default + SupervisorJob()) }


    /**
     * 动态上传资源缓存
     */
    private val uploadCache = ConcurrentHashMap<String, ItemData>()

    /**
     * 动态发布中的数量
     */
    @Volatile
    private var pendingPublishCount = 0

    /**
     * 还没被展示的Dialog
     */
    private val pendingTips = CopyOnWriteArrayList<String>()

    /**
     * Reads the volatile counter without locking; true while at least one execute call has started
     * and not yet reached a success or failure handler.
     */
    fun isPublishing(): Boolean {
        return pendingPublishCount > 0
    }

    @Synchronized
    private fun onPublishStarted() {
        pendingPublishCount++
    }

    /**
     * The first argument to the report call is the SUCCESS or FAIL event code; the others are the
     * source value, content type and retry count.
     */
    @Synchronized
    private fun onPublishSucceeded(
        publishData: PublishData
    ) {
        pendingPublishCount--
        ToastHelper.reportEventWithFourInts(SUCCESS, publishData.source.value, publishData.getContentType(), publishData.retryCount)
    }

    /**
     * The counter is decremented at once, but the dialog and the FAIL report come later on the
     * main thread, so isPublishing can turn false before the user sees anything.
     */
    @Synchronized
    private fun onPublishFailed(
        code: Int,
        publishData: PublishData
    ) {
        Logger2.error(TAG, "publishFail $code")
        pendingPublishCount--
        scope.launch(Dispatchers.Main) {
            // When less than 10 s have passed since startTime, this waits a full further 10 s, not
            // the remainder; a failure at 3 s shows its dialog at about 13 s.
            if (publishData.getElapsedMillis() < 10000L) {
                delay(10000L)
            }
            when (code) {
                -11 -> {
                    // 当前账号已变化，不弹提示
                }
                // Code 4 selects the *_sensitive_fail strings, and any other code except -11
                // selects the plain *_fail strings; text wins over pictures, which win over
                // videos, and a post with none of them shows no dialog but is still reported.
                4 -> {
                    when {
                        publishData.content != "" -> {
                            var string =
                                BasicConfig.appContext.getString(R.string.dynamic_send_dynamic_sensitive_fail)
                            string = String.format(string, formatContentSnippet(publishData.content))
                            showTipDialog(string)
                        }
                        publishData.pic.isNotEmpty() -> {
                            var string =
                                BasicConfig.appContext.getString(R.string.dynamic_send_pic_dynamic_sensitive_fail)
                            showTipDialog(string)
                        }
                        publishData.video.isNotEmpty() -> {
                            var string =
                                BasicConfig.appContext.getString(R.string.dynamic_send_video_dynamic_sensitive_fail)
                            showTipDialog(string)
                        }
                    }
                }
                else -> {
                    when {
                        publishData.content != "" -> {
                            var string =
                                BasicConfig.appContext.getString(R.string.dynamic_send_dynamic_fail)
                            string = String.format(string, formatContentSnippet(publishData.content))
                            showTipDialog(string)
                        }
                        publishData.pic.isNotEmpty() -> {
                            var string =
                                BasicConfig.appContext.getString(R.string.dynamic_send_pic_dynamic_fail)
                            showTipDialog(string)
                        }
                        publishData.video.isNotEmpty() -> {
                            var string =
                                BasicConfig.appContext.getString(R.string.dynamic_send_video_dynamic_fail)
                            showTipDialog(string)
                        }
                    }
                }
            }
            ToastHelper.reportEventWithFourInts(FAIL, publishData.source.value, publishData.getContentType(), publishData.retryCount)
        }
    }

    /**
     * Must be called with an activity that can host the dialogs; every queued message gets its own
     * dialog, and the queue is emptied afterwards.
     */
    fun showPendingTipsSafely(activity: FragmentActivity) {
        activity.runOnUiThread {
            pendingTips.forEach {
                val dialog = CommonSingleDialog().apply {
                    title = "提示"
                    content = it
                    confirmText = "好的"
                    confirmListener = {
                        dismiss()
                    }
                }
                dialog.show(activity)
            }
            pendingTips.clear()
        }
    }

    /**
     * Order matters: the start time is set and the counter raised first, then all uploads run,
     * then validation and the account check, then the network post; every path that returns also
     * lowers the counter through a success or failure handler, and the callback is invoked before
     * that handler runs.
     */
    fun execute(
        publishData: PublishData,
        publishResultCallback: ((Boolean) -> Unit)? = null
    ) {
        scope.launch {
            publishData.startTime = System.currentTimeMillis()
            Logger2.info(TAG, "start publish $publishData")
            onPublishStarted()
            // All picture and video uploads are started before any is awaited, so they run in
            // parallel; awaiting them in list order only decides when this coroutine resumes.
            val picJobs = mutableListOf<Deferred<Unit>>()
            val videoJobs = mutableListOf<Deferred<Unit>>()
            publishData.pic.forEach {
                picJobs.add(uploadPicAsync(it))
            }
            publishData.video.forEach {
                videoJobs.add(uploadVideoAsync(it))
            }
            picJobs.forEach {
                it.await()
            }
            videoJobs.forEach {
                it.await()
            }
            val summaryItemList = arrayListOf<ItemData>()
            summaryItemList.addAll(publishData.pic)
            summaryItemList.addAll(publishData.video)

            // A failed upload leaves an item's path or cover empty, so the failure shows up here
            // instead of being thrown; -10 then takes the generic failure dialog.
            if (!areUploadsValid(summaryItemList)) {
                publishResultCallback?.invoke(false)
                onPublishFailed(-10, publishData)
                Logger2.error(TAG, "publish fail upLoad fail timestamp ${publishData.getElapsedMillis()}")
                return@launch
            }

            // createTime holds the user id read when the PublishData was built; a mismatch means
            // the account changed during upload, and code -11 skips the dialog.
            if (publishData.createTime != AccountManager.getCurrentUserId()) {
                publishResultCallback?.invoke(false)
                onPublishFailed(-11, publishData)
                Logger2.error(TAG, "publish fail no cur uid")
                return@launch
            }
            DynamicRepository.postDynamic(publishData) { success, resp ->
                if (success && resp != null && resp.resCode == 0) {
                    publishResultCallback?.invoke(true)
                    onPublishSucceeded(publishData)
                    Logger2.info(
                        TAG,
                        "publish success $publishData timestamp ${publishData.getElapsedMillis()}"
                    )
                } else {
                    publishResultCallback?.invoke(false)
                    onPublishFailed(resp?.resCode ?: -1, publishData)
                    Logger2.error(
                        TAG,
                        "publish fail $publishData timestamp ${publishData.getElapsedMillis()}"
                    )
                }
            }
        }
    }

    /**
     * Mutates the given item in place; it returns early without work when the item already has a
     * remote path, for example on a retry.
     */
    private fun uploadPicAsync(data: ItemData) = scope.async {
        Logger2.info(TAG, "upLoadPic : $data")
        if (data.path.isNotEmpty()) {
            return@async
        }
        // The cache is keyed by local file path, so the same picture in a later post is not
        // uploaded again; the cached copy carries only the URL.
        val cache = uploadCache[data.localPath]
        if (cache?.path?.isNotEmpty() == true) {
            data.path = cache.path
            return@async
        }
        // If compression or upload yields null, the item's path stays empty and areUploadsValid
        // later rejects the post.
        val compressedPath = compressPic(data.localPath) ?: return@async
        val url = uploadPic(compressedPath) ?: return@async
        data.path = url
        uploadCache[data.localPath] = ItemData().apply {
            path = url
        }
    }

    /**
     * A video counts as done only when both the video URL and the cover URL are present; a
     * half-filled item or cache entry triggers a full re-upload.
     */
    private fun uploadVideoAsync(data: ItemData) = scope.async {
        Logger2.info(TAG, "upLoadVideo : $data")
        if (data.path.isNotEmpty() && data.cover.isNotEmpty()) {
            return@async
        }
        val cache = uploadCache[data.localPath]
        if (cache?.path?.isNotEmpty() == true && cache.cover.isNotEmpty()) {
            data.path = cache.path
            data.cover = cache.cover
            return@async
        }
        val uuidVideoBean = uploadVideo(data) ?: return@async
        data.path = uuidVideoBean.videoUrl
        data.cover = uuidVideoBean.videoCoverUrl
        uploadCache[data.localPath] = ItemData().apply {
            path = uuidVideoBean.videoUrl
            cover = uuidVideoBean.videoCoverUrl
        }
    }

    /**
     * Bridges Luban's callback API into a suspend function; ignoreBy(100) tells Luban to leave
     * files below that size threshold, in KB, uncompressed, and errors resume with null.
     */
    private suspend fun compressPic(pic: String) : String? {
        return suspendCoroutine { cond ->
            Luban.with(BasicConfig.appContext)
                .load(pic)
                .ignoreBy(100)
                .setCompressListener(object : OnCompressListener {
                    override fun onStart() {
                    }

                    override fun onSuccess(file: File) {
                        cond.resume(file.absolutePath)
                    }

                    override fun onError(e: Throwable) {
                        cond.resume(null)
                        Logger2.error(TAG, "compressImageFile fail $pic")
                    }

                }).launch()
        }
    }

    /**
     * A successful callback with a null URL resumes with null as well, which the caller treats the
     * same as onFail.
     */
    private suspend fun uploadPic(pic: String) : String?{
        return suspendCoroutine { cond ->
            UploadUtil.instance.upload(
                pic,
                "dynamic_pic",
                "",
                object : UploadUtil.UploadCallBack {
                    override fun onSuccess(url: String?) {
                        cond.resume(url)
                    }

                    override fun onFail() {
                        cond.resume(null)
                        Logger2.error(TAG, "upLoadPicOss fail $pic")
                    }
                })
        }
    }

    /**
     * Builds the upload request from the item's local path, duration and size; if no IUpLoad
     * service is registered, it resumes with null at once so the caller does not suspend forever.
     */
    private suspend fun uploadVideo(data: ItemData): VideoBean? {
        return suspendCoroutine { cond ->
            val videoBean = VideoBean().apply {
                videoLocalUrl = data.localPath
                duration = data.duration
                width = data.width
                height = data.height
            }
            val upload = Axis.getService(IUpLoad::class.java)
            if (upload == null) {
                cond.resume(null)
                return@suspendCoroutine
            }

            upload.upLoadVideo(videoBean, object : UpLoadListen {
                override fun onSuccess(bean: VideoBean) {
                    cond.resume(bean)
                }

                override fun onProgress(progress: Int) {
                }

                override fun onFail() {
                    cond.resume(null)
                    Logger2.error(TAG, "upLoadVideoOss fail $data")
                }

            })
        }
    }


    /**
     * 显示弹框，栈顶是主页时直接弹出，否则暂存等待后续展示
     */
    private fun showTipDialog(
        content: String
    ) {
        Logger2.info(TAG,  "show dialog $content" )
        // Only the main activity shows the dialog directly; any other top activity causes the
        // message to be queued, and when there is no top activity the message is dropped.
        val activity: Activity? = BasicConfig.getTopActivity()
        if (activity != null) {
            val homeService: IHomeService? = Axis.getService(IHomeService::class.java)
            if (homeService != null && homeService.isMainActivityClass(activity)) {
                val dialog = CommonSingleDialog().apply {
                    title = "提示"
                    this.content = content
                    confirmText = "好的"
                    confirmListener = {
                        dismiss()
                    }
                }
                dialog.show(activity)
            } else {
                pendingTips.add(content)
            }
        }
    }

    /**
     * all() stops at the first invalid item; an empty list, as for a text-only post, passes, and
     * any item whose type is neither picture nor video fails.
     */
    private fun areUploadsValid(list: ArrayList<ItemData>): Boolean {
        return list.all {
            when {
                it.type == ItemData.TYPE_PIC -> {
                    if (it.path.isNullOrEmpty()) {
                        Logger2.error(TAG, "upLoad Pic Fail $it")
                        return@all false
                    }
                    true
                }
                it.type == ItemData.TYPE_VIDEO -> {
                    if (it.path.isNullOrEmpty() || it.cover.isNullOrEmpty()) {
                        Logger2.error(TAG, "upLoad Video Fail $it")
                        return@all false
                    }
                    true
                }
                else -> {
                    false
                }
            }
        }
    }

    /**
     * Event codes passed as the first value of the ToastHelper report.
     */
    private const val SUCCESS = 1
    private const val FAIL = 2

    /**
     * Used for both pictures and videos: the upload code fills path, and for videos also cover;
     * width, height and duration are only copied into the video upload request.
     */
    data class ItemData(
        var type: Int = TYPE_PIC,
        var localPath: String = "",
        var path: String = "",
        var cover: String = "",
        var width: Int = 0,
        var height: Int = 0,
        var duration: Long = 0L
    ) {
        companion object {
            const val TYPE_PIC = 1
            const val TYPE_VIDEO = 2
        }
    }

    /**
     * Wraps the text in quotes, keeping at most 7 characters: "hello" stays whole, while "hello
     * world" (11 chars) becomes "hello w...".
     */
    private fun formatContentSnippet(content: String): String {
        return if (content.length < 8) {
            "\"$content\""
        } else "\"" + content.substring(0, 7) + "...\""
    }

    /**
     * The value, not the name, is what gets reported with success and failure events.
     */
    enum class SOURCE(val value: Int) {
        ORDINARY(1),
        GUIDE(2)
    }

    class PublishData(
        val content: String,
        val pic: List<ItemData>,
        val video: List<ItemData>
    ) {
        val createTime = AccountManager.getCurrentUserId()
        var startTime = 0L
        var retryCount: Int = 0
        var source: SOURCE = SOURCE.ORDINARY

        /**
         * Picture content wins over video: a post with both pictures and a video reports 2, and a
         * text-only post reports 1.
         */
        fun getContentType(): Int {
            return when {
                pic.isNotEmpty() -> {
                    2
                }
                video.isNotEmpty() -> {
                    3
                }
                else -> {
                    1
                }
            }
        }

        /**
         * Equality and the hash use only content and the two item lists; the user id, timing,
         * retry count and source are ignored.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PublishData) return false

            if (content != other.content) return false
            if (pic != other.pic) return false
            if (video != other.video) return false

            return true
        }

        override fun hashCode(): Int {
            var result = content.hashCode()
            result = 31 * result + pic.hashCode()
            result = 31 * result + video.hashCode()
            return result
        }

        override fun toString(): String {
            return "PublishData(content=$content, pic=$pic, video=$video)"
        }

        /**
         * Meaningful only after execute has set startTime; before that it returns the full current
         * epoch time in milliseconds.
         */
        fun getElapsedMillis(): Long {
            return System.currentTimeMillis() - startTime
        }

    }
}
