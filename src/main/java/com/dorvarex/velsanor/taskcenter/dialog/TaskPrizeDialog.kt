/*
 * Shows the same prize popup as a fragment-based BaseDialog: a Builder collects the display
 * values, and build() passes itself through the private companion factory, which stores it in a
 * plain field. onCreate applies the dialog style, onCreateView inflates the shared layout, and
 * onViewCreated runs bindViews to fill the views and start the auto-close Timer. Every close path
 * uses dismissAllowingStateLoss, and onDestroy cancels the timer and its task.
 */
package com.dorvarex.velsanor.taskcenter.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.crash.CrashGuard
import com.dorvarex.velsanor.framework.glide.GlideUtils
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.schemalaunch.IUriService
import com.lorranex.renlera.R
import org.json.JSONObject
import tv.athena.core.axis.Axis
import java.util.Timer
import java.util.TimerTask

class TaskPrizeDialog : BaseDialog() {

    /**
     * Held only in memory, not in fragment arguments; when it is null, bindViews sets up just the
     * root click and the timer.
     */
    private var builder: Builder? = null

    private var timer: Timer? = null
    private var timerTask: TimerTask? = null
    /**
     * Milliseconds before auto-close; 5000 unless the task config supplies taskDialogDuration.
     */
    private var duration = 5000L

    companion object {

        /**
         * Private, so outside code reaches it only through Builder.build, which nested-class
         * access allows.
         */
        private fun buildDialog(builder: Builder): TaskPrizeDialog {
            return TaskPrizeDialog().apply {
                this.builder = builder
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate, before the dialog and its view are created, so that the
        // custom theme applies to them.
        setStyle(STYLE_NORMAL, R.style.DialogCustomize)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment attaches the returned view itself.
        return inflater.inflate(R.layout.task_prize_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireView inside bindViews needs the view created here, so binding cannot move to an
        // earlier callback.
        bindViews()
    }

    private fun bindViews() {
        requireView().findViewById<ConstraintLayout>(R.id.root_task_prize).setOnClickListener {
            // dismissAllowingStateLoss lets the close go through even after the host's state has
            // been saved, for example when the timer fires while the app is in the background.
            dismissAllowingStateLoss()
        }
        builder?.let { builder ->
            requireView().findViewById<TextView>(R.id.tv_task_des).text = builder.getDes()
            GlideUtils.load(requireView().findViewById<ImageView>(R.id.iv_prize_icon), builder.getPrizeIcon())
            // The count gets an x prefix, so number 12 shows as "x12".
            requireView().findViewById<TextView>(R.id.tv_prize_number).text = "x${builder.getNumber()}"
            // Without a label, the jump button is neither shown nor given a click handler.
            if (builder.getButtonToast().isNotEmpty()) {
                requireView().findViewById<TextView>(R.id.tv_jump).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_jump).text = builder.getButtonToast()
                requireView().findViewById<TextView>(R.id.tv_jump).setOnClickListener {
                    // Routes jumpUrl through the URI service, reports a fixed event and then
                    // closes; a null service from Axis skips that call.
                    Axis.getService(IUriService::class.java)?.handlerUri(builder.getJumpUrl())
                    Axis.getService(IWellato::class.java)?.sendEvent(
                        "20205",
                        "0003",
                        "2"
                    )
                    dismissAllowingStateLoss()
                }
            }
        }
        // Runs on every view creation, so each new view starts its own countdown.
        scheduleDismiss()
    }

    // Closes the dialog automatically after the configured duration.
    private fun scheduleDismiss() {
        CrashGuard.guard({
            val config = AppConfigV2.getValue(AppConfigKey.TASK_CONFIG)
            if (config.isNotEmpty()) {
                // An empty config keeps the current duration, a missing key yields 5000, and
                // malformed JSON throws before a timer is created.
                duration = JSONObject(config)
                    .optLong("taskDialogDuration", 5000L)
            }
            timer = Timer()
            timerTask = object : TimerTask() {
                override fun run() {
                    // Runs on the Timer's background thread.
                    dismissAllowingStateLoss()
                }

            }
            timer?.schedule(timerTask, duration)
        }, {
            dismissAllowingStateLoss()
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both are cancelled so that a pending task cannot close the dialog after the fragment is
        // destroyed.
        timer?.cancel()
        timerTask?.cancel()
    }

    override fun getDialogTag(): String = "TaskPrizeDialog"

    class Builder {
        private var des: String = ""
        private var number: Int = 0
        private var prizeIcon: String = ""
        private var buttonToast: String = ""
        private var jumpUrl: String = ""

        fun getDes() = des
        fun getNumber() = number
        fun getPrizeIcon() = prizeIcon
        fun getButtonToast() = buttonToast
        fun getJumpUrl() = jumpUrl

        fun setDes(des: String): Builder {
            this.des = des
            return this
        }

        fun setNumber(number: Int): Builder {
            this.number = number
            return this
        }

        fun setPrizeIcon(prizeIcon: String): Builder {
            this.prizeIcon = prizeIcon
            return this
        }

        fun setButtonToast(buttonToast: String): Builder {
            this.buttonToast = buttonToast
            return this
        }

        fun setJumpUrl(jumpUrl: String): Builder {
            this.jumpUrl = jumpUrl
            return this
        }

        fun build(): TaskPrizeDialog {
            // Each call creates a new dialog instance that shares this same Builder object.
            return buildDialog(this)
        }
    }
}
