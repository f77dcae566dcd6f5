/*
 * Shows a confirmation dialog whose confirm label counts down from five and then closes the
 * dialog, unless the user taps the label first. onViewCreated writes the first label and starts a
 * coroutine in lifecycleScope that ticks once a second. Each tick lowers the shared countdown
 * field and rewrites the label. At zero the tick swaps in the confirm text and dismisses. Any
 * dismissal goes through onDismiss, which cancels the job.
 */
package com.duowan.voice.videochat.facemonitor

import android.os.Bundle
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.log3.Logger2
import com.duowan.voice.videochat.R
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.DisplayUtil
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.setClickListener
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ReportSuccessDialog : BaseDialog() {
    private val tag = "ReportSuccessDialog"
    /**
     * Seconds left. The first label shows 5, and each tick lowers it. It is never reset, so if
     * onViewCreated runs again on this instance, the timer resumes from the value left.
     */
    private var countdown = 5
    /**
     * Handle to the running timer. It is null until startCountDown first runs.
     */
    private var countDownJob: Job? = null

    companion object {
        fun newInstance() = ReportSuccessDialog().apply {
            arguments = Bundle()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Common_Dialog_Fullscreen)
    }

    /**
     * Any dismissal, by tap or otherwise, cancels the timer so it cannot dismiss again later.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        stopCountDown2()
    }

    override fun onStart() {
        super.onStart()
        // Uses 83% of the real screen width. The height wraps the content.
        val width = DisplayUtil.percentOfRealWidth(0.83f)
        dialog?.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is inflated with no parent, so the layout root's size params are dropped.
        // onStart sets the window size instead.
        return (context?.let { LayoutInflater.from(it) }!!).inflate(R.layout.dialog_report_success, null)
    }

    override fun getDialogTag(): String {
        return tag
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The initial value is shown for the full first second, because the first decrement
        // happens only after the first delay.
        this.view?.findViewById<TextView>(R.id.tv_i_know)?.text =
            String.format(AppContext.getString(R.string.video_chat_end_countdown), countdown)
        startCountDown()
        this.view?.findViewById<TextView>(R.id.tv_i_know)?.setClickListener {
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun stopCountDown2() {
        Logger2.info(tag, "stopCountDown()")
        countDownJob?.cancel()
    }

    private fun startCountDown() {
        Logger2.info(tag, "startCountDown")
        // Cancels any earlier timer so that only one job lowers countdown.
        countDownJob?.cancel()
        // The job is tied to the fragment's lifecycle, so it is cancelled when the fragment is
        // destroyed.
        countDownJob = lifecycleScope.launch {
            while (true) {
                // With countdown at 5, ticks fall at 1s, 2s, 3s, 4s and 5s. The dismissal runs on
                // the fifth tick.
                delay(1000)
                countdown -= 1
                when 
                {
                    // After the fourth tick countdown is 1 and the label shows 1. The fifth tick
                    // makes it 0 and takes the else branch.
                    countdown != 0 -> {
                        view?.findViewById<TextView>(R.id.tv_i_know)?.text =
                            String.format(AppContext.getString(R.string.video_chat_end_countdown), countdown)
                    }
                    else -> {
                        // cancel() does not stop this block right away, so the label update and
                        // dismissal below still run. The timer also runs in the background, after
                        // the state is saved, so the dismissal allows state loss.
                        stopCountDown2()
                        view?.findViewById<TextView>(R.id.tv_i_know)?.apply {
                            text = AppContext.getString(R.string.im_income_confirm)
                        }
                        // The job is already cancelled, so the loop's next delay throws a
                        // cancellation exception and the while(true) loop ends.
                        dismissAllowingStateLoss()
                    }
                }
            }
        }
    }
}
