/*
 * A ConstraintLayout that shows the state of the user's long-video upload, with a description text
 * and one action button. initConfig registers a listener on UploadVideoService, and the service
 * then drives the view. Each callback either shows an upload percentage or picks a show method by
 * status code. Every show method starts from resetStatusView and then sets its text, style and
 * click action. While attached, the view observes the host FragmentActivity's lifecycle, and the
 * resume flag together with the last status decides when a show report is sent.
 */
package com.duowan.voice.shortvideo.upload.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.duowan.voice.shortvideo.IShortVideo
import com.duowan.voice.shortvideo.R
import com.duowan.voice.shortvideo.ShortVideoParam
import com.duowan.voice.shortvideo.ShortVideoType
import com.duowan.voice.shortvideo.upload.UploadStatus
import com.duowan.voice.shortvideo.upload.UploadVideoWellatoReport
import com.duowan.voice.shortvideo.upload.UploadVideoService
import com.duowan.voice.shortvideo.upload.toUploadStatusText
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.webview.api.IWebViewService
import kotlinx.android.synthetic.main.view_upload_video_mystatus.view.*
import app.log3.Logger2
import tv.athena.core.axis.Axis

/**
 * @desc: 长视频上传状态视图
 */

class LongVideoStatusView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), LifecycleObserver {

    /**
     * Null until the first status callback, -1 while progress is shown, otherwise the last status
     * code; read by the change check in the listener and by openVideoPreview.
     */
    private var mStatus: Int? = null
    private val mRootView = R.layout.view_upload_video_mystatus

    init {
        inflate(this.context, mRootView, this)
    }


    /**
     * True only between ON_RESUME and ON_PAUSE, so status changes arriving while the screen is
     * paused send no report.
     */
    private var isResume = false

    /**
     * 设置上传按钮drawable
     */
    private fun setUploadDrawable(withDrawable: Boolean) {
        if (withDrawable) {
            ContextCompat.getDrawable(context, R.drawable.ic_shortvideo_upload)?.let {
                // setCompoundDrawables draws with the drawable's current bounds, so without
                // setting them first the icon would have zero size.
                it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
                btn_video_status_action.setCompoundDrawables(it, null, null, null)
            }
        } else {
            btn_video_status_action.setCompoundDrawables(null, null, null, null)
        }
    }

    fun initConfig() {
        Logger2.info(TAG, "initConfig")
        // Nothing updates this view until initConfig has run, because the service listener is only
        // set here.
        UploadVideoService.setListener {
            if (it.progress != null) {
                // A non-null progress wins over any status in the same callback.
                showUploadProgress(it.progress ?: 0)
                //进度时，状态未知，设为-1
                mStatus = -1
            } else {
                when (it.status) {
                    // Status 0 leaves whatever was shown before, since showIdle does nothing;
                    // codes outside 0 to 4 also change no view but still update mStatus.
                    0 -> showIdle()
                    1 -> showNoUpload(it)
                    2 -> showAuditing(it)
                    3 -> showUploaded(it)
                    4 -> showAuditFailed(it)
                }

                //上报状态视图事件
                if (mStatus != null && (mStatus != it.status) && isResume)
                    UploadVideoWellatoReport().reportShowForGender(false)
                // Stored after the check, so the comparison uses the previous code; e.g. 1 then 3
                // while resumed reports once, and -1 from a progress phase followed by any status
                // also counts as a change.
                mStatus = it.status
            }
        }

        iv_video_status_help.setClickListener {
            openHelpPage()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (context as? FragmentActivity)?.lifecycle?.addObserver(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        (context as? FragmentActivity)?.lifecycle?.removeObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        isResume = true
        // Reports on every resume, whatever the current status.
        UploadVideoWellatoReport().reportShowForGender(false)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        isResume = false
    }

    fun refresh() {
        UploadVideoService.refresh()
    }

    /**
     * 黄色样式
     */
    fun applyYellowStyle() {
        root_video_status.setBackgroundResource(R.drawable.bg_shortvideo_upload_fff2e6)
        btn_video_status_action.setBackgroundResource(R.drawable.shape_yellow_rad_half)
    }

    /**
     * 已上传，查看视频预览页
     */
    fun showUploaded(status: UploadStatus) {
        // Resetting first clears the yellow style a previous audit state may have applied.
        resetStatusView()
        tv_video_status_desc.text = status.desc
        btn_video_status_action.text = R.string.shortvideo_mystatus_myvideo.toUploadStatusText()
        btn_video_status_action.setClickListener {
            openVideoPreview()
            UploadVideoWellatoReport().reportUploadResult()
        }
    }

    fun openVideoPreview() {
        if (context != null) {
            val service = Axis.getService(IShortVideo::class.java)
            if (service != null) {
                // isNeedFlavour is false only when the last status is 2; null or -1 both give
                // true.
                service.toShortVideoActivity(
                        context,
                        ShortVideoParam(
                                shortVideoType = ShortVideoType.TYPE_MINE_VIDEO_PREVIEW,
                                // 审核中(2)的视频不需要
                                isNeedFlavour = mStatus?.let { it != 2 } ?: true
                        )
                )
            }
        }
    }

    /**
     * 审核失败，重新上传视频
     */
    fun showAuditFailed(status: UploadStatus) {
        resetStatusView()
        // Applied after the reset so the yellow backgrounds replace the default orange ones.
        applyYellowStyle()
        tv_video_status_desc.text = status.desc
        btn_video_status_action.text = R.string.shortvideo_mystatus_reupload.toUploadStatusText()
        btn_video_status_action.setClickListener {
            Logger2.info(TAG, "onAuditFailed click")
            // Assumes the context is an Activity; the upload callback's value is passed to the
            // report together with false.
            context?.let { context -> UploadVideoService.uploadVideo(context as Activity) { UploadVideoWellatoReport().reportUploadResult(false, it) } }
        }
    }

    /**
     * 视频审核中，显示预览按钮
     */
    fun showAuditing(status: UploadStatus) {
        resetStatusView()
        applyYellowStyle()
        tv_video_status_desc.text = status.desc
        btn_video_status_action.text = R.string.shortvideo_mystatus_preview.toUploadStatusText()
        btn_video_status_action.setClickListener {
            openVideoPreview()
            UploadVideoWellatoReport().reportUploadResult()
        }
    }

    /**
     * 重置视频状态view
     */
    fun resetStatusView() {
        root_video_status.visibility = View.VISIBLE
        root_video_status.setBackgroundResource(R.drawable.bg_shortvideo_upload_fff0f0)
        btn_video_status_action.setBackgroundResource(R.drawable.shape_orange_gradient_rad_half)
        setUploadDrawable(false)
    }

    /**
     * 空闲状态不做处理
     */
    fun showIdle() {

    }

    /**
     * 未上传视频视图
     */
    fun showNoUpload(status: UploadStatus) {
        resetStatusView()
        // An empty or whitespace-only description falls back to the default upload tip.
        tv_video_status_desc.text =
                if (!status.desc.isBlank()) status.desc else R.string.shortvideo_mystatus_upload_tip.toUploadStatusText()
        btn_video_status_action.text = R.string.shortvideo_mystatus_upload.toUploadStatusText()
        btn_video_status_action.setClickListener {
            Logger2.info(TAG, "onNoUpload click")
            context?.let { context -> UploadVideoService.uploadVideo(context as Activity) { UploadVideoWellatoReport().reportUploadResult(false, it) } }
        }
    }

    /**
     * 上传进度
     */
    fun showUploadProgress(progress: Int) {
        resetStatusView()
        // 上传中点击不做处理
        btn_video_status_action.setOnClickListener { }
        root_video_status.visibility = View.VISIBLE
        tv_video_status_desc.text = R.string.shortvideo_mystatus_uploading.toUploadStatusText()
        // The percentage goes on the button itself, e.g. progress 45 shows "45%".
        btn_video_status_action.text = "$progress%"
        // Set after resetStatusView, which removed the icon, so only the progress state shows the
        // upload icon.
        setUploadDrawable(true)
    }

    fun openHelpPage() {
        if (context != null) {
            val service = Axis.getService(IWebViewService::class.java)
            if (service != null) {
                // Opens the fixed help page in the web view service and assumes the context is an
                // Activity; nothing happens if the service is not found.
                service.openWebView(context as Activity, "https://actweb.example/bricks/28")
            }
        }
    }

    companion object {

        private const val TAG = "LongVideoStatusView"
    }
}
