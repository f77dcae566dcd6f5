/*
 * Shows a full-width banner at the top of the screen that hosts a video match notification and is
 * meant to be removed only through its own callbacks. onViewCreated places a VideoMatchFetcher in
 * the NotifyViewHolder; its close, pick and holder-dismiss callbacks all end in safeDismiss. A
 * coroutine counts down from the "timeout" argument and shakes the content on even remaining
 * seconds. Show and dismiss listeners are stored here, called from onStart and onDismiss, and
 * cleared in onDestroy.
 */
package com.dorvarex.velsanor.home.quick.dialog

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.DialogInterface
import android.content.DialogInterface.OnDismissListener
import android.content.DialogInterface.OnShowListener
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
import android.view.animation.BounceInterpolator
import app.account.AccountManager
import app.log3.Logger2
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.home.api.IHomeService
import com.dorvarex.velsanor.home.quick.repo.IVQuickMatchFemaleRepo
import com.dorvarex.velsanor.login.ILoginService
import com.norvino.notify.NotifyViewHolder
import com.norvino.queue.queue.VDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import tv.athena.core.axis.Axis

/**
 * 后台视频匹配强弹弹框
 */
class VMPopWindow : VDialog () {

    private val tag = "StrongPopWindow"
    private var shakeAnimator: AnimatorSet? = null
    private var countdownJob: Job? = null
    /**
     * Created lazily on first launch, with a SupervisorJob so a failing child does not cancel the
     * scope. onDetach cancels only countdownJob, not the scope itself.
     */
    private val mainScope by lazy { CoroutineScope(Dispatchers.Main + SupervisorJob()) }
    /**
     * Never reset, so safeDismiss attempts the removal at most once per instance, even if that
     * attempt throws.
     */
    private var dismissing = false

    private var dismissListener: OnDismissListener? = null
    private var showListener: OnShowListener? = null

    /**
     * Caps risk-check calls at 5 per instance. After the cap, the pick path still enters pickup
     * and dismisses.
     */
    private var retryCount = 0//风控检查次数

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppTheme_TransparentStatusBar)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.home_layout_float_strong_pop_view,container,false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun onDestroy() {
        super.onDestroy()
        dismissListener = null
        showListener = null
    }

    override fun onDetach() {
        super.onDetach()
        stopShake()
        // 清理定时器资源
        countdownJob?.cancel()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()
        // The window is this value plus the status bar height. For example, if dipToPx(120)
        // returns 360 and the status bar is 72 px, the window is 432 px tall.
        val height80 = ScreenUtils2.dipToPx(120)
        val heightReal = ScreenUtils2.getStatusBarHeight(BasicConfig.getAppContext())
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height80 + heightReal)
            attributes?.apply {
                gravity = Gravity.TOP
                // This assigns rather than ORs, so the window's flags become exactly
                // FLAG_NOT_FOCUSABLE. The window takes no key focus, so input stays with the
                // activity underneath.
                flags = FLAG_NOT_FOCUSABLE//不拦截事件
                // Writing the attributes back is what makes the window apply the changed gravity
                // and flags.
                dialog?.window?.attributes = this
            }
        }

        // Runs on every onStart, not only the first show, and may pass a null dialog.
        showListener?.onShow(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout root must be a NotifyViewHolder. The cast sits outside addChild's try, so any
        // other root throws here.
        addChild(view as NotifyViewHolder)

        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)//不可手动取消
        // Only the back key is consumed, which makes the banner immune to back presses. Other keys
        // return false and pass on.
        dialog?.setOnKeyListener { _, keyCode, _ ->//拦截按键事件
            return@setOnKeyListener keyCode == KeyEvent.KEYCODE_BACK // 消耗返回键事件
        }
        requireView().findViewById<NotifyViewHolder>(R.id.nv_content).apply {
            setEnableSwipe(false)
        }
        // The default of 6 applies only when arguments is null. A bundle without "timeout" yields
        // 0, so no shaking runs.
        val timeOut = arguments?.getInt("timeout") ?: 6
        // 使用定时器动画晃动组件
        countdownJob = mainScope.launch {
            repeat(timeOut) {
                delay(1000) // 延迟一秒
                val seconds = timeOut - (it + 1)
                // With timeOut 6, seconds runs 5, 4, 3, 2, 1, 0, so the content shakes after 2 s
                // and 4 s. The countdown never dismisses the banner.
                if (seconds != 0 && seconds % 2 == 0) {
                    this@VMPopWindow.view?.findViewById<NotifyViewHolder>(R.id.nv_content)?.let {
                        startShake(it)
                    }
                }
            }
        }
    }

    /**
     * Removes the fragment with commitNowAllowingStateLoss, so it works after state is saved.
     * requireActivity throws once detached; that exception is caught and logged.
     */
    fun safeDismiss() {
        try {
            if (dismissing) return
            dismissing = true
            requireActivity().supportFragmentManager.beginTransaction().remove(this@VMPopWindow).commitNowAllowingStateLoss()
        } catch (e: Exception) {
            Logger2.errorFormatWithThrowable(tag, "safeDismiss", e)
        }
    }

    private fun playShake(view: View) {
        // 80 ms per cycle with repeatCount 4 gives 5 cycles, about 400 ms per shake.
        val ai = ObjectAnimator.ofFloat(view, "translationX", -15f, 0f, 15f, 0f)
        ai.duration = 80
        ai.repeatCount = 4
        shakeAnimator = AnimatorSet().apply {
            interpolator = BounceInterpolator()
        }
        shakeAnimator?.playTogether(ai)
        shakeAnimator?.start()
    }

    private fun addChild(viewHolder: NotifyViewHolder) {
        try {
            // The close callback discards the pending match before dismissing.
            val fetcher = VideoMatchFetcher(arguments, {
                Axis.getService(IVQuickMatchFemaleRepo::class.java)?.discardMatch()
                safeDismiss()
            }, {
                // The pick callback optionally runs a risk check, then enters pickup with
                // inviteId. inviteId falls back to 0 when arguments or the key is missing.
                if (retryCount < 5) {
                    retryCount++
                    Axis.getService(ILoginService::class.java)?.doRiskCheckHf(AccountManager.getCurrentUserId(),"quickmatch", true)
                }
                val inviteId = arguments?.getInt("inviteId", 0)
                Axis.getService(IHomeService::class.java)?.tryEnterVideoMatchPickup(true, inviteId ?: 0)
                safeDismiss()
            })
            // Clears any child already under the fetcher's tag, for example one restored after
            // recreation, so offerData does not stack a duplicate.
            childFragmentManager.findFragmentByTag(fetcher.fragmentTag())?.let {
                childFragmentManager.beginTransaction()
                    .remove(it)
                    .commitNow()
            }
            viewHolder.offerData(childFragmentManager, fetcher) {
                safeDismiss()
            }
        } catch (e: Throwable) {
            Logger2.error(tag, "addChild failed:$e")
        }
    }

    private fun startShake(view: View?) {
        view?.let {
            // Ends any running shake first, so each even second starts a fresh 400 ms shake.
            stopShake()
            playShake(it)
        }
    }

    private fun stopShake() {
        // Listeners are dropped before end(), so the view jumps to the final keyframe
        // (translationX 0) without callbacks firing.
        shakeAnimator?.removeAllListeners()
        shakeAnimator?.end()
    }

    fun setOnShowListener(listener: OnShowListener?) {
        showListener = listener
    }
}
