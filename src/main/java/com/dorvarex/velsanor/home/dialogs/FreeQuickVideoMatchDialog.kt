/*
 * Shows a top-pinned banner dialog that invites the user into a quick video match and closes
 * itself after a configurable countdown. onViewCreated reports exposure, wires the entry button
 * and starts a main-thread coroutine countdown, and onStart sizes and positions the window. The
 * countdown job and the shake AnimatorSet are the shared state: every other tick replaces the
 * animator, and onDestroyView ends the animator and cancels the job. The button and the countdown
 * both finish by dismissing and then calling the listener from setDismissListener.
 */
package com.dorvarex.velsanor.home.dialogs

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.BounceInterpolator
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.platform.IDialog
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.home.api.IHomeService
import com.dorvarex.velsanor.home.data.config.FreeQuickVideoMatchConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.log3.Logger2
import app.profile.info.isCurrentUserMale
import tv.athena.core.axis.Axis
import tv.athena.util.common.SizeUtils

class FreeQuickVideoMatchDialog : BaseDialog(), IDialog {
    /**
     * The Main dispatcher keeps countdown ticks, dismissal and animation on the UI thread. Only
     * the launched job is cancelled in onDestroyView, not this scope.
     */
    private val mainScope: CoroutineScope by lazy { CoroutineScope(Dispatchers.Main + SupervisorJob()) }
    private var animatorSet: AnimatorSet? = null
    private var countDownJob: Job? = null
    private var dismissListener: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(0, R.style.AppTheme_TransparentStatusBar)

    }

    override fun onDestroyView() {
        super.onDestroyView()
        Logger2.info(TAG, "onDestroyView")
        // Ends any running shake and cancels the countdown so no later tick dismisses or animates
        // a view that is gone.
        stopShakeAnimation()
        countDownJob?.cancel()
    }

    override fun onStart() {
        super.onStart()
        // Adds the status bar height to 90dp because the window is pinned to the top edge and
        // covers that area too.
        val topBarHeight = SizeUtils.dp2px(90f) + ScreenUtils2.getStatusBarHeight(BasicConfig.getAppContext())
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, topBarHeight)
        val windowParams = dialog?.window?.attributes
        windowParams?.apply {
            gravity = Gravity.TOP
            // Lets touches outside the banner reach the windows behind it. Plain assignment
            // replaces any flags already set in the attributes.
            flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            dialog?.window?.attributes = windowParams
        }
        val iService = Axis.getService(IWellato::class.java)
        // Runs on every onStart, so the event is sent again each time the dialog becomes visible.
        // The last argument is "1" for a male current user and "2" otherwise.
        iService?.sendEvent("518022","1004",if(isCurrentUserMale()) "1" else "2")

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val iService = Axis.getService(IWellato::class.java)
        iService?.sendEvent("58008", "0001") //上报曝光 0001

        val quickVideoMatchBtn = this.view?.findViewById<TextView>(R.id.tv_enterQuickVideoMatch)
        quickVideoMatchBtn?.setNoDoubleClickListener {
            val iService = Axis.getService(IWellato::class.java)
            iService?.sendEvent("58008", "0002") //上报点击 0002
            // Dismisses and notifies the listener before asking the home service to enter the
            // match. The AllowingStateLoss variant does not throw if the host state is already
            // saved.
            dismissAllowingStateLoss()
            dismissListener?.invoke()
            Axis.getService(IHomeService::class.java)?.tryEnterVideoMatchNew()
        }
        startCountDown()
    }

    // Counts down once per second: shakes the dialog on every even remaining count and dismisses it at zero.
    private fun startCountDown() {
        val config = AppConfigV2.get(
            AppConfigKey.FREE_QUICK_VIDEO_MATCH_TIME, FreeQuickVideoMatchConfig::class.java
        )
        // Falls back to 6 ticks when there is no config value. A value of zero or less gives
        // repeat no iterations, so the timer never dismisses the dialog.
        val disposeCountDownTime = config?.showCountDownTime ?: 6
        var showCountDownTime = disposeCountDownTime
        countDownJob = mainScope.launch {
            // With the default of 6: at 2s the count is 4 (shake), at 4s it is 2 (shake), and at
            // 6s it is 0 (dismiss). Odd counts do nothing.
            repeat(disposeCountDownTime) {
                delay(1000L)
                showCountDownTime--
                if (showCountDownTime == 0) {
                    dismissAllowingStateLoss()
                    dismissListener?.invoke()
                } else if (showCountDownTime % 2 == 0) {
                    // Ending the previous set first stops two shakes from overlapping and snaps
                    // the view back to zero offset.
                    stopShakeAnimation()
                    startShakeAnimation(view)
                }
                Logger2.info(TAG, "disposeCountDownTime $showCountDownTime")
            }

        }
    }

    private fun startShakeAnimation(view: View?) {
        if (view != null) {
            val value = ObjectAnimator.ofFloat(
                view,
                "translationX",
                -15f, 0f, 15f, 0f
            )
            value.duration = 80
            // A repeatCount of 4 gives five 80ms runs, about 400ms of shaking each time.
            value.repeatCount = 4
            animatorSet = AnimatorSet().apply { interpolator = BounceInterpolator() }
            animatorSet?.playTogether(value)
            animatorSet?.start()
        }

    }

    private fun stopShakeAnimation() {
        animatorSet?.apply {
            removeAllListeners()
            end()
        }
    }

    override fun canReplace(): Boolean {
        return false
    }

    override fun getDialogTag(): String {
        return TAG
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.home_dialog_quick_video_guide_layout, container, false)
    }

    override fun setDismissListener(listener: () -> Unit) {
        this.dismissListener = listener
    }

    override fun showByManager(fragment: Fragment) {

    }

    override fun showByManager(act: FragmentActivity): Boolean {
        show(act)
        return true
    }

    companion object {
        private const val TAG = "FreeQuickVideoMatchDialog"
    }
}
