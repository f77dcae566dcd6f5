/*
 * A text button that mirrors the current user's short-video upload state pushed by
 * UploadVideoService, choosing a background, label and click action for each update. initConfig
 * registers the status listener and starts the view hidden. While attached to a FragmentActivity,
 * the view observes that activity's lifecycle, and resume/pause set isResume. isResume, together
 * with the last seen status, decides when a status change triggers an exposure report. Changes to
 * the current user's info request a refresh, but only while the view is visible.
 */
package com.duowan.voice.shortvideo.upload.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.duowan.voice.shortvideo.IShortVideo
import com.duowan.voice.shortvideo.R
import com.duowan.voice.shortvideo.ShortVideoParam
import com.duowan.voice.shortvideo.ShortVideoType
import com.duowan.voice.shortvideo.upload.UploadStatus
import com.duowan.voice.shortvideo.upload.UploadVideoWellatoReport
import com.duowan.voice.shortvideo.upload.UploadVideoService
import com.dorvarex.velsanor.framework.util.AppContext.getResString
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.profile.api.IUserService
import app.log3.Logger2
import tv.athena.core.axis.Axis

class TinyVideoStatusView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr), LifecycleEventObserver {

    companion object {
        private const val TAG = "TinyVideoStatusView"
    }

    private var isMale = false
    /**
     * Null until the first update arrives, -1 while an upload is in progress, otherwise the last
     * status code; it lets the listener tell a real change from a repeat.
     */
    private var mStatus: Int? = null

    init {
        setTextColor(Color.WHITE)
    }

    private var isBlack: Boolean = false
    /**
     * Progress takes priority over status. For example, status 4 gives the orange stroke drawable
     * when isBlack and the yellow one otherwise, while any code other than 2 or 4 falls back to
     * the uploading drawables.
     */
    private fun setActionBtnBg(uploadStatus: UploadStatus) {
        // Every update shows the view first, so status 0 is hidden afterwards only by hide() in
        // the listener.
        visibility = View.VISIBLE
        val statusDrawId = when {
            uploadStatus.progress != null -> {
                if (isBlack) R.drawable.shape_black_70_rad_half_stoke_white else R.drawable.shape_orange_gradient_rad_half
            }

            else -> {
                when (uploadStatus.status) {
                    2 -> {
                        if (isBlack) R.drawable.shape_black_70_rad_half_stoke_white else R.drawable.shape_yellow_rad_half
                    }

                    4 -> {
                        if (isBlack) R.drawable.shape_orange_60_rad_half_stoke_white else R.drawable.shape_yellow_rad_half
                    }

                    else -> {
                        if (isBlack) R.drawable.shape_black_70_rad_half_stoke_white else R.drawable.shape_orange_gradient_rad_half
                    }
                }
            }
        }
        setBackgroundResource(statusDrawId)
    }

    private var isResume = false
    /**
     * isBlack has a default but isMale does not, so callers that omit isBlack must pass isMale by
     * name.
     */
    fun initConfig(isBlack: Boolean = false, isMale: Boolean) {
        Logger2.info(TAG, "initConfig $isBlack")
        this.isBlack = isBlack
        this.isMale = isMale
        visibility = View.GONE
        UploadVideoService.setListener {

            setActionBtnBg(it)

            if (it.progress != null) {
                showUploading()
                // -1 marks an upload in progress
                mStatus = -1
            } else {
                when (it.status) {
                    0 -> hide()
                    1 -> showNoUpload()
                    2 -> showAuditing()
                    3 -> showUploaded()
                    4 -> showAuditFailed()
                }
                // A report needs a previous status, a different code and a resumed host. For
                // example, 2 then 4 while resumed reports, and a change from -1 to any status also
                // counts. The first update never reports because mStatus is still null.
                if (mStatus != null && mStatus != it.status && isResume) {
                    UploadVideoWellatoReport().reportShowForGender(isMale)
                }
                // Codes outside 0..4 leave text and click action unchanged but are still recorded
                // here.
                mStatus = it.status
            }
        }
        val context = context
        // The user-info refresh hook is only set up when the view lives directly in a
        // FragmentActivity.
        if (context is FragmentActivity) {
            Axis.getService(IUserService::class.java)?.observeCurrentUserInfo(context) {
                refreshStatus()
            }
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

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                handleResume()
            }

            Lifecycle.Event.ON_PAUSE -> {
                handlePause()
            }

            else -> {}
        }
    }

    fun handleResume() {
        isResume = true
        // Each resume reports an exposure, even if the view is currently hidden.
        UploadVideoWellatoReport().reportShowForGender(isMale)
    }

    fun handlePause() {
        isResume = false
    }

    fun refreshStatus() {
        // Refreshing is skipped while the view is GONE, which includes status 0 and the time
        // before the first update.
        if (visibility == View.VISIBLE) {
            UploadVideoService.refresh()
        }
    }

    fun showAuditFailed() {
        text = if (isBlack) {
            getResString(R.string.shortvideo_mystatus_man_audit_fail2)
        } else {
            getResString(R.string.shortvideo_mystatus_man_audit_fail)
        }
        setClickListener {
            Logger2.info(TAG, "onAuditFailed click")
            context?.let {
                // Casts the view's context to Activity. Inside the callback, it is the callback's
                // argument, which is passed on to the upload-result report.
                UploadVideoService.uploadVideo(it as Activity, {
                    UploadVideoWellatoReport().reportUploadResult(isMale, it)
                })
            }
        }
    }

    fun showUploading() {

        // An empty listener replaces the previous status's click action, so taps during an upload
        // do nothing.
        setClickListener {}
        text = getResString(R.string.shortvideo_mystatus_man_uploading)
    }

    fun showUploaded() {
        text = getResString(R.string.shortvideo_mystatus_man_myvideo)
        setClickListener {
            openShortVideoPreview()
            UploadVideoWellatoReport().reportUploadResult(isMale)
        }

    }

    fun openShortVideoPreview() {
        // If no IShortVideo service is registered, the click opens nothing.
        Axis.getService(IShortVideo::class.java)?.run {
            toShortVideoActivity(
                context,
                ShortVideoParam(ShortVideoType.TYPE_MINE_VIDEO_PREVIEW)
            )
        }
    }

    fun showAuditing() {
        text = getResString(R.string.shortvideo_mystatus_man_auditing)
        setClickListener {
            openShortVideoPreview()
            UploadVideoWellatoReport().reportUploadResult(isMale)
        }
    }

    fun showNoUpload() {
        text = getResString(R.string.shortvideo_mystatus_man_upload)
        setClickListener {
            Logger2.info(TAG, "onNoUpload click")
            context?.let {
                // Same upload flow and result report as the audit-failed retry path.
                UploadVideoService.uploadVideo(it as Activity, {
                    UploadVideoWellatoReport().reportUploadResult(isMale, it)
                })
            }
        }
    }

    fun hide() {
        visibility = View.GONE
    }
}
