/*
 * Shows a small square loading dialog whose icon spins while the dialog is visible. onCreateDialog
 * ties the animation to the dialog's show and dismiss events, so starting and stopping follow its
 * visibility. onDestroyView removes those listeners before the view is destroyed. onStart sets the
 * window size and cancel behavior each time the dialog starts.
 */
package com.dorvarex.velsanor.commonresource.widget.voicecard.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.fragment.app.DialogFragment
import com.dorvarex.velsanor.commonresource.R
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import kotlinx.android.synthetic.main.layout_voice_upload_loading.*

/**
 * 语音上传转动加载条
 */
class VoiceLoading : BaseDialog(){
    // Holds the running animation so that stopLoadingAnimation can cancel it; it is null when no
    // animation is active.
    private var rotateAnimation : RotateAnimation? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
                DialogFragment.STYLE_NO_TITLE,
                R.style.LoadingDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setOnShowListener{
                startLoadingAnimation()
            }

            setOnDismissListener{
                stopLoadingAnimation()
            }

            window?.setWindowAnimations(R.style.commonresource_BottomDialogAnimation)
        }
    }

    override fun onDestroyView() {
        dialog?.setOnShowListener(null)
        dialog?.setOnDismissListener(null)
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ScreenUtils2.dipToPx(68), ScreenUtils2.dipToPx(68))
        dialog?.setCancelable(true)
        // The back key can cancel the dialog, but touches outside it cannot.
        dialog?.setCanceledOnTouchOutside(false)
    }

    /**
     * 开始转动动画
     */
    fun startLoadingAnimation() {
        // The pivot is at half of the icon's own width and height, so it spins around its centre:
        // one full turn per second at a steady rate, restarting endlessly.
        rotateAnimation = RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f).apply{
            duration = 1000L
            fillAfter = true
            interpolator = LinearInterpolator()
            repeatMode = Animation.RESTART
            repeatCount = Animation.INFINITE
        }
        iv_voice_upload_loading?.startAnimation(rotateAnimation)
    }

    /**
     * 停止转动动画
     */
    fun stopLoadingAnimation() {
        // Cancels the animation and clears it from the view, then drops the reference so the next
        // start builds a new one.
        rotateAnimation?.cancel()
        iv_voice_upload_loading?.clearAnimation()
        rotateAnimation = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_voice_upload_loading, container, false)
    }

    override fun getDialogTag(): String = "VoiceLoading"
}
