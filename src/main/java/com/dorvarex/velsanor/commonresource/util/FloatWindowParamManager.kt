/*
 * Shows one app-wide overlay banner at the top of the screen for a quick video match, an incoming
 * video or audio call, or an IM message, and brings the app's task back to the front when the user
 * acts on it. showFloatView builds the view for the parameter's type and attaches it through the
 * system WindowManager. removeFloatView detaches it and, while the app is in the background,
 * starts an interval countdown. IM messages go through disposeIMMessage, which shares one
 * CountDownTask between a show phase that hides the window and an interval phase during which
 * newer messages wait in pendingParam. countDownFinish switches between the two phases by reading
 * the task's tag, and all state lives in this singleton's fields with no locking.
 */
package com.dorvarex.velsanor.commonresource.util

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import com.dorvarex.velsanor.commonresource.R
import com.dorvarex.velsanor.commonresource.bean.FloatWindowIMShowConfig
import com.dorvarex.velsanor.commonresource.bean.FloatWindowParam
import com.dorvarex.velsanor.commonresource.bean.FloatWindowType
import com.dorvarex.velsanor.commonresource.bean.IMFloatWindowParam
import com.dorvarex.velsanor.commonresource.bean.QuickVideoMatchFloatWindowParam
import com.dorvarex.velsanor.commonresource.bean.VideoAudioFloatWindowParam
import com.dorvarex.velsanor.commonresource.widget.VideoMatchNotifyView
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.glide.loadHeadImage
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.CountDownTask
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.framework.widget.image.RoundCornerImageView
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.schemalaunch.IUriService
import com.dorvarex.velsanor.teenager.api.ITeenagerService
import com.lorranex.meta.privacy.fix.RunningProcessHelper
import com.yy.hiidostatis.defs.obj.Property
import com.yy.simpleui.floatwindow.PermissionUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.log3.Logger2
import tv.athena.core.axis.Axis

/**
 * The object keeps the attached overlay View in a static field; every view here is inflated from
 * the application context, not from an activity.
 */
@SuppressLint("StaticFieldLeak")
object FloatWindowParamManager : CountDownTask.Callback {
    /**
     * Type of the attached window, set only after addView succeeds and cleared by removeFloatView.
     * While it is QUICK_MATCH, showFloatView refuses every new window and reset leaves the window
     * in place.
     */
    private var currentType: FloatWindowType? = null
    /**
     * Latest IM parameter waiting for the current window or interval phase to end; each newly
     * queued message replaces the previous one, and cancelTimers drops it.
     */
    private var pendingParam: FloatWindowParam? = null
    private var windowManager: WindowManager? = null
    /**
     * disposeIMMessage treats a non-null value as a window that is still showing, so every failure
     * path must null it.
     */
    private var floatView: View? = null
    private var topAppJob: Job? = null
    /**
     * One timer shared by the show and interval phases; its tag tells countDownFinish which phase
     * has just ended.
     */
    private var countDownTask: CountDownTask? = null
    /**
     * Set once the user accepts a video or audio window and the task is moved to the front; only
     * reset clears it.
     */
    private var videoAudioShowing = false

    fun showFloatView(info: FloatWindowParam) {
        val isTeen = Axis.getService(ITeenagerService::class.java)?.isTeenagerMode().isTrueValue()
        Logger2.info(TAG, "showFloatView info $info ${Thread.currentThread()}")

        // Teenager mode suppresses every window, and a quick match window that is showing blocks
        // all others, including another quick match.
        if (isTeen || currentType == FloatWindowType.QUICK_MATCH) {
            return
        }

        val wm = BasicConfig.getAppContext().applicationContext?.getSystemService(Context.WINDOW_SERVICE)
        if (wm !is WindowManager) return
        // The previous window is detached first, so at most one is attached. In the background
        // this also starts the interval countdown: for IM, the later startCountDown in
        // disposeIMMessage replaces it, and for other types cancelTimers below releases it.
        removeFloatView()
        // This must be stored before the view is built, because the view builders pass
        // windowManager!! to the touch listener.
        windowManager = wm

        windowManager?.defaultDisplay?.getMetrics(DisplayMetrics())

        val layoutParams = WindowManager.LayoutParams()
        layoutParams.type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            WindowManager.LayoutParams.TYPE_PHONE
        }

        layoutParams.format = PixelFormat.RGBA_8888

        // The window is not focusable, so key input stays with whatever is underneath it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS

        // Full width with wrap-content height and top gravity makes the window a banner across the
        // top of the screen.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams.gravity = Gravity.TOP

        floatView = when (info.floatWindowType) {
            FloatWindowType.QUICK_MATCH -> {
                getQuickMatchFloatView(info as QuickVideoMatchFloatWindowParam, layoutParams)
            }
            FloatWindowType.IM -> {
                getIMFloatView(info as IMFloatWindowParam, layoutParams)
            }
            else -> {
                getVideoFloatView(info as VideoAudioFloatWindowParam, layoutParams)
            }
        }
        try {
            windowManager?.addView(floatView, layoutParams)
            // currentType is recorded only after the view is attached, so a failed addView leaves
            // it unset.
            currentType = info.floatWindowType
            // A call or match window takes precedence over IM, so the pending message and any
            // running timer are discarded. An IM window keeps the timer, which disposeIMMessage
            // restarts right after this call.
            if (info.floatWindowType != FloatWindowType.IM) {
                cancelTimers()
            }
            // getWellatoType reads currentType, so this event reports the type that was just set.
            Axis.getService(IWellato::class.java)?.sendEvent("59006", "0001", getWellatoType())
        } catch (e: Exception) {
            Logger2.info(TAG, "showFloatView with exception $e.")
            // Clearing the view here stops disposeIMMessage from treating the failed window as
            // still showing.
            floatView = null
            if (e is WindowManager.BadTokenException) {
                val property = Property()
                property.putString("BadTokenPhone", Build.MODEL)
                Axis.getService(IWellato::class.java)?.sendEvent("4444", "0001", property)
            }
        }
    }

    /**
     * A null context gives false. Below API 23 this returns true without any check, because those
     * versions have no runtime overlay permission check.
     */
    fun hasFloatPermission(context: Context?): Boolean {
        if (null == context) return false
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionUtil.hasPermission(context)
        } else {
            true
        }
    }

    fun isVideoAudioShowing(): Boolean {
        return videoAudioShowing
    }

    /**
     * The close and pick callbacks both detach the window first, and only pick brings the app to
     * the front. The touch listener's cancel callback dismisses the notify view and runs
     * closeBlock, but does not call removeFloatView itself.
     */
    private fun getQuickMatchFloatView(quickVideoMatchFloatWindowParam: QuickVideoMatchFloatWindowParam, layoutParams: WindowManager.LayoutParams): View {
        val context: Context = BasicConfig.getAppContext().applicationContext
        val inflater = LayoutInflater.from(context)
        val floatView = inflater.inflate(R.layout.quick_video_match_notify_backstage, null)
        val videoNotify = floatView.findViewById<VideoMatchNotifyView>(R.id.view_videoNotify)
        videoNotify.initData(quickVideoMatchFloatWindowParam.argument)
        videoNotify.setCallBack(
            {
                removeFloatView()
                quickVideoMatchFloatWindowParam.closeBlock?.invoke()
            }, {
                removeFloatView()
                setTopApp(context, quickVideoMatchFloatWindowParam)
                quickVideoMatchFloatWindowParam.pickBlock?.invoke()
            })

        floatView.setOnTouchListener(FloatWindowTouchListener(layoutParams, windowManager!!, touchCancelCallback = {
            videoNotify.dismissNotify()
            quickVideoMatchFloatWindowParam.closeBlock?.invoke()
        }))
        return floatView
    }

    /**
     * Only the accept button reacts to clicks. The event is sent before removeFloatView because
     * removal clears currentType, after which getWellatoType would report 3.
     */
    private fun getVideoFloatView(info: VideoAudioFloatWindowParam, layoutParams: WindowManager.LayoutParams): View {
        val context: Context = BasicConfig.getAppContext().applicationContext
        val inflater = LayoutInflater.from(context)
        val floatView = inflater.inflate(R.layout.video_call_accept_backstage, null)
        val callerAvatar = floatView.findViewById<RoundCornerImageView?>(R.id.cv_avatar)
        val accept = floatView.findViewById<TextView?>(R.id.tv_accept)
        val nickName = floatView.findViewById<TextView?>(R.id.tv_nickname)
        val invitationText = floatView.findViewById<TextView?>(R.id.tv_invitationText)
        callerAvatar.loadHeadImage(info.avatarUrl)
        nickName?.text = info.nickName
        invitationText?.text = info.content
        accept?.setClickListener {
            Logger2.info(TAG, "call accept")
            Axis.getService(IWellato::class.java)?.sendEvent("59006", "0002", "1", getWellatoType())
            removeFloatView()
            setTopApp(context, info)
        }

        floatView.setOnTouchListener(FloatWindowTouchListener(layoutParams, windowManager!!))
        return floatView
    }

    /**
     * Unlike the call window, the whole view is clickable. A click records the same event,
     * detaches the window, and then setTopApp opens the message's skiplink.
     */
    private fun getIMFloatView(info: IMFloatWindowParam, layoutParams: WindowManager.LayoutParams): View {
        val context: Context = BasicConfig.getAppContext().applicationContext
        val inflater = LayoutInflater.from(context)
        val floatView = inflater.inflate(R.layout.im_message_accept_backstage, null)
        val callerAvatar = floatView.findViewById<RoundCornerImageView?>(R.id.cv_avatar)
        val nickName = floatView.findViewById<TextView?>(R.id.tv_nickname)
        val invitationText = floatView.findViewById<TextView?>(R.id.tv_invitationText)
        callerAvatar.loadHeadImage(info.avatarUrl)
        nickName?.text = info.nickName
        invitationText?.text = info.content
        floatView.setClickListener {
            Logger2.info(TAG, "im accept")
            Axis.getService(IWellato::class.java)?.sendEvent("59006", "0002", "1", getWellatoType())
            removeFloatView()
            setTopApp(context, info)
        }

        floatView.setOnTouchListener(FloatWindowTouchListener(layoutParams, windowManager!!))
        return floatView
    }

    /**
     * Scans up to 100 running tasks for the first one whose top activity belongs to this package,
     * moves that task to the front together with its home task, and stops there. If no task
     * matches, nothing happens, and any exception is only logged.
     */
    private fun setTopApp(context: Context, info: FloatWindowParam) {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE)
        if (activityManager != null && activityManager is ActivityManager) {
            try {
                val runningTasks: List<ActivityManager.RunningTaskInfo?> = RunningProcessHelper.getRunningTasks(activityManager, 100)
                for (taskInfo in runningTasks) {
                    if (taskInfo!!.topActivity?.packageName == context.packageName) {
                        Logger2.info(TAG, (info.floatWindowType === FloatWindowType.IM).toString())
                        activityManager.moveTaskToFront(taskInfo.id, ActivityManager.MOVE_TASK_WITH_HOME)
                        // Cancelling the old job first means only one re-front loop runs at a
                        // time.
                        topAppJob?.cancel()
                        // Keep bringing the task to the front a few more times while the app stays in the background
                        topAppJob = GlobalScope.launch(Dispatchers.Main) {
                            // There are up to three retries 1200 ms apart, about 3.6 s in all.
                            // Once the app is in the foreground the job cancels itself, and the
                            // next delay ends the remaining retries.
                            repeat(3) {
                                delay(1200)
                                Logger2.info(TAG, "moveTaskToFront ${BasicConfig.isBackground()}")
                                if (BasicConfig.isBackground()) {
                                    activityManager.moveTaskToFront(taskInfo.id, ActivityManager.MOVE_TASK_WITH_HOME)
                                } else {
                                    topAppJob?.cancel()
                                }
                            }
                        }
                        // IM opens its skiplink through IUriService, while video and audio only
                        // mark the call as accepted in videoAudioShowing.
                        if (info.floatWindowType == FloatWindowType.IM) {
                            Axis.getService(IUriService::class.java)?.handlerUri((info as IMFloatWindowParam).skiplink, true)
                        } else if (info.floatWindowType == FloatWindowType.VIDEO || info.floatWindowType == FloatWindowType.AUDIO) {
                            videoAudioShowing = true
                        }
                        break
                    }
                }
            } catch (e: Exception) {
                Logger2.error(TAG, "setTopApp Exception $e")
            }
        }
    }

    fun removeFloatView() {
        // This runs before the null check, so every call made while the app is in the background
        // restarts the interval countdown, even when no window is attached. disposeIMMessage then
        // holds IM messages until that countdown ends.
        if (BasicConfig.isBackground()) {
            startCountDown(getIntervalTime(), INTERVAL_TIMER_TAG)
        }

        // A view that was never attached, or was already detached, has no window token, so the
        // method returns here and leaves currentType untouched.
        if (floatView == null || floatView!!.windowToken == null) return
        windowManager?.removeView(floatView)
        floatView = null
        currentType = null
    }

    /**
     * Drops any pending IM message and the timer, detaches any window except a quick match one,
     * and clears the accepted-call flag. Because cancelTimers runs first, a call made in the
     * background leaves a fresh interval countdown behind.
     */
    fun reset() {
        cancelTimers()
        if (currentType != FloatWindowType.QUICK_MATCH) {
            removeFloatView()
        }
        videoAudioShowing = false
    }

    fun disposeIMMessage(info: FloatWindowParam) {

        // && binds tighter than ||, so the message is queued either when a window is attached or
        // when the interval phase is running. For example, a message that arrives 10 counts into a
        // 30-count interval is stored, and countDownFinish shows it when the interval ends.
        if (floatView != null || countDownTask?.tag == INTERVAL_TIMER_TAG && countDownTask?.isRunning.isTrueValue()) {
            Logger2.info(TAG, "disposeIMMessage - info")
            pendingParam = info
            return
        }
        Logger2.info(TAG, "disposeIMMessage - showFloatView")
        pendingParam = null
        // showFloatView may still return early (teenager mode, or a quick match window showing),
        // but the show countdown starts regardless.
        showFloatView(info)
        startCountDown(getShowTime(), SHOW_TIMER_TAG)
    }

    /**
     * Releasing the task and nulling it means the next startCountDown builds a new one.
     */
    private fun cancelTimers() {
        pendingParam = null
        countDownTask?.release()
        countDownTask = null
    }

    /**
     * Only the finish callback drives the phases; the start and tick notifications are ignored.
     */
    override fun countDownStart(tag: String?) {

    }

    override fun countDown(millisUntilFinished: Int, tag: String?) {

    }

    override fun countDownFinish(tag: String?) {
        Logger2.info(TAG, "countDownFinish  $tag mIMFloatWindowParam $pendingParam")
        // At the end of the show phase, removing the window starts the interval phase only if the
        // app is in the background.
        if (tag == SHOW_TIMER_TAG) {
            removeFloatView()
        } else if (tag == INTERVAL_TIMER_TAG) {
            // At the end of the interval phase the timer simply stays idle if nothing is pending.
            // Otherwise the waiting message is shown and the same task is reused as its show
            // timer, and setting the tag here overrides the interval countdown that
            // showFloatView's removeFloatView may have just started.
            pendingParam?.let {
                showFloatView(it)
                pendingParam = null
                countDownTask?.setRemainingCount(getShowTime())?.setTag(SHOW_TIMER_TAG)?.start()
            }
        }
    }

    /**
     * An existing task is reused by replacing its remaining count and tag, so starting a new phase
     * cuts the previous one short. For example, startCountDown(6, SHOW_TIMER_TAG) during a running
     * 30-count interval leaves only a 6-count show phase.
     */
    private fun startCountDown(time: Int, tag: String?) {
        if (countDownTask == null) {
            countDownTask = CountDownTask(time, 1000)
            countDownTask?.setCallback(this)?.setTag(tag)?.start()
            countDownTask?.start()
        } else {
            countDownTask?.setRemainingCount(time)?.setTag(tag)?.start()
        }
    }

    private fun getIntervalTime(): Int {
        val config = AppConfigV2.get(AppConfigKey.IM_FLOAT_WINDOW_CONFIG, FloatWindowIMShowConfig::class.java)
        // This falls back to 30 when the remote IM float window config, or this field in it, is
        // missing.
        val mFloatWindowIntervalTime = config?.floatWindowIntervalTime ?: DEFAULT_STOP_INTERVAL_TIME
        Logger2.info(TAG, "mFloatWindowIntervalTime $mFloatWindowIntervalTime")
        return mFloatWindowIntervalTime
    }

    private fun getShowTime(): Int {
        val config = AppConfigV2.get(AppConfigKey.IM_FLOAT_WINDOW_CONFIG, FloatWindowIMShowConfig::class.java)
        // This falls back to 6 when the remote IM float window config, or this field in it, is
        // missing.
        val mFloatWindowShowTime = config?.floatWindowShowTime ?: DEFAULT_STOP_SHOW_TIME
        Logger2.info(TAG, "mFloatWindowShowTime $mFloatWindowShowTime")
        return mFloatWindowShowTime
    }

    /**
     * Maps currentType to the event type string: VIDEO gives 2, AUDIO gives 1, and IM, QUICK_MATCH
     * or no window all give 3.
     */
    fun getWellatoType(): String {
        return when (currentType) {
            FloatWindowType.VIDEO -> "2"
            FloatWindowType.AUDIO -> "1"
            else -> "3"
        }
    }

    private const val TAG = "FloatWindowParamManager"
    /**
     * Fallback counts handed to CountDownTask when the remote config gives no value.
     */
    private const val DEFAULT_STOP_SHOW_TIME = 6
    private const val DEFAULT_STOP_INTERVAL_TIME = 30
    /**
     * Tags written onto countDownTask and compared in countDownFinish and disposeIMMessage.
     */
    private const val SHOW_TIMER_TAG = "mTimerShowTag"
    private const val INTERVAL_TIMER_TAG = "mTimerIntervalTag"
}
