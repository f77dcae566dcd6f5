/*
 * Shows a prize popup built directly on an Android Dialog: a Builder collects the description,
 * prize count, icon URL, optional button label and jump link, and build() hands itself to the
 * private constructor. onCreate inflates the layout, and bindViews copies the builder's values
 * into the views and then calls scheduleDismiss, which starts a java.util.Timer that closes the
 * dialog after a delay read from the task config. onStop cancels and clears the timer but keeps
 * timerTask, and onStart uses that pair to start a new countdown when the same dialog is shown
 * again.
 */
package com.dorvarex.velsanor.taskcenter.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.crash.CrashGuard
import com.dorvarex.velsanor.framework.glide.GlideUtils
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.schemalaunch.IUriService
import com.lorranex.renlera.R
import org.json.JSONObject
import tv.athena.core.axis.Axis
import java.util.Timer
import java.util.TimerTask

class SpareDialog private constructor(
    context: Context,
    themeResId: Int = R.style.DialogCustomize,
    var builder: Builder?
) : Dialog(context, themeResId) {

    /**
     * Null until the first scheduleDismiss and again after onStop; a null timer with a non-null
     * timerTask is what tells onStart that the dialog is being shown again.
     */
    private var timer: Timer? = null
    private var timerTask: TimerTask? = null
    /**
     * Auto-close delay in milliseconds; it keeps the last value read, so an empty config on a
     * later show reuses it.
     */
    private var duration = 5000L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.task_prize_dialog)
        bindViews()
    }

    override fun onStart() {
        super.onStart()
        // Shown again after a close: schedule a fresh auto-close.
        if (timerTask != null && timer == null) {
            scheduleDismiss()
        }
    }

    override fun onStop() {
        super.onStop()
        // Cancelling drops the pending close, so a later show gets a full new countdown instead of
        // an early close.
        timer?.cancel()
        timer = null
    }

    private fun bindViews() {
        // Tapping anywhere on the root layout closes the dialog.
        findViewById<ConstraintLayout>(R.id.root_task_prize).setOnClickListener {
            dismiss()
        }
        builder?.let { builder ->
            findViewById<TextView>(R.id.tv_task_des).text = builder.getDes()
            GlideUtils.load(findViewById<ImageView>(R.id.iv_prize_icon), builder.getPrizeIcon())
            // The count gets an x prefix, so number 3 shows as "x3".
            findViewById<TextView>(R.id.tv_prize_number).text = "x${builder.getNumber()}"
            // The jump button is made visible and given a click handler only when a label was set;
            // with an empty label its visibility stays as the layout defines it.
            if (builder.getButtonToast().isNotEmpty()) {
                findViewById<TextView>(R.id.tv_jump).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_jump).text = builder.getButtonToast()
                findViewById<TextView>(R.id.tv_jump).setOnClickListener {
                    // A null service from Axis skips that call, and the dialog is dismissed either
                    // way.
                    Axis.getService(IUriService::class.java)?.handlerUri(builder.getJumpUrl())
                    Axis.getService(IWellato::class.java)?.sendEvent(
                        "20205",
                        "0003",
                        "2"
                    )
                    dismiss()
                }
            }
        }
        // Runs once per onCreate; because timer is already set by the time onStart runs, the first
        // show does not schedule a second countdown.
        scheduleDismiss()
    }

    // Closes the dialog automatically after the configured duration.
    private fun scheduleDismiss() {
        CrashGuard.guard({
            val config = AppConfigV2.getValue(AppConfigKey.TASK_CONFIG)
            if (config.isNotEmpty()) {
                // With a config of {"taskDialogDuration":3000} the dialog closes after 3000 ms,
                // and a config without that key gives 5000 ms; malformed JSON throws before any
                // timer is created.
                duration = JSONObject(config)
                    .optLong("taskDialogDuration", 5000L)
            }
            timer = Timer()
            timerTask = object : TimerTask() {
                // Runs on the Timer's own background thread, not on the main thread.
                override fun run() {
                    dismiss()
                }

            }
            timer?.schedule(timerTask, duration)
        }, {
            // The second block given to CrashGuard.guard also just dismisses the dialog.
            dismiss()
        })
    }

    class Builder(private val context: Context) {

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

        fun setButtonToast(buttonToast: String): Builder {
            this.buttonToast = buttonToast
            return this
        }

        fun setJumpUrl(jumpUrl: String): Builder {
            this.jumpUrl = jumpUrl
            return this
        }

        fun setPrizeIcon(prizeIcon: String): Builder {
            this.prizeIcon = prizeIcon
            return this
        }

        fun build(): SpareDialog {
            // themeResId falls back to R.style.DialogCustomize; since the constructor is private,
            // this is how the shown code creates the dialog.
            return SpareDialog(context, builder = this)
        }
    }
}
