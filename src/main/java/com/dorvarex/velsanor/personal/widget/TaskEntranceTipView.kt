/*
 * Shows mission names one at a time as a vertical ticker, using two stacked item views that swap
 * roles on each switch. initTaskData stores the missions and shows or hides the view, and the
 * hosting FragmentActivity's resume and pause events, observed between attach and detach, start
 * and stop the rotation. startAnim resets both views and launches a repeating job that calls
 * switchText on the main thread. Each switch slides the showing view down and out while the other
 * view, loaded with the next name, slides in from above. cancelAnim stops the job and both
 * animations.
 */
package com.dorvarex.velsanor.personal.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.dorvarex.velsanor.framework.util.DispatcherManager
import com.dorvarex.velsanor.framework.util.intervalAction
import com.dorvarex.velsanor.framework.util.BooleanUtils.setGone
import com.dorvarex.velsanor.framework.util.BooleanUtils.setVisible
import com.dorvarex.velsanor.framework.util.viewScope
import com.dorvarex.velsanor.personal.R
import com.yy.spf.proto.nano.SpfMission

import kotlin.time.DurationUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn

class TaskEntranceTipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), LifecycleObserver {

    /**
     * Which item view is showing text: 0 means view1 and 1 means view2; switchText flips it on
     * each call.
     */
    private var cur = 0
    /**
     * Index of the next mission name to hand out; it wraps back to 0 after the last one.
     */
    private var curTextIndex = 0
    /**
     * Lets initTaskData start the rotation only while the host is resumed.
     */
    private var isResume = false
    private var mission: Array<SpfMission.MissionInfo>? = null

    /**
     * Both item views fill this layout and sit on top of each other, with view2 drawn above view1
     * because it is added later.
     */
    private val view1 = TaskItemView(context)
    var anim1: TranslateAnimation? = null
    private val view2 = TaskItemView(context)
    var anim2: TranslateAnimation? = null

    init {
        addView(view1, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(view2, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * Returns the name at curTextIndex, then advances the index: with 3 missions and index 2 it
     * returns the third name and resets the index to 0. With no missions it returns an empty
     * string and the index does not move.
     */
    private fun getNextMissionText(): String {
        val missionCopy = mission ?: return ""
        val missionInfo = missionCopy.getOrNull(curTextIndex)
        val text = missionInfo?.missionName ?: ""
        val missionSize = missionCopy.size
        curTextIndex++
        if (curTextIndex >= missionSize) {
            curTextIndex = 0
        }
        return text
    }

    fun initTaskData(mission: Array<SpfMission.MissionInfo>?) {
        // A null or empty array hides the view and stops the ticker without replacing the stored
        // missions.
        if (mission.isNullOrEmpty()) {
            cancelAnim()
            setGone(this)
            return
        }
        this.mission = mission
        setVisible(this)
        // If the host is not resumed, the rotation begins later from onResume.
        if (isResume) {
            startAnim()
        }
    }

    /**
     * Lifecycle events arrive only when the context is a FragmentActivity; with any other context
     * isResume stays false and only a direct startAnim call starts the rotation.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (context as? FragmentActivity)?.lifecycle?.addObserver(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        (context as? FragmentActivity)?.lifecycle?.removeObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        isResume = false
        cancelAnim()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        isResume = true
        startAnim()
    }

    /**
     * Cancels first so repeated calls never run two tickers, then restarts from the first mission.
     */
    fun startAnim() {
        cancelAnim()
        if (!hasMission()) return
        resetViews()
        mTaskJob?.cancel()
        // switchText changes views and starts animations, so it is moved onto the main thread
        // while the timer runs on the default dispatcher.
        mTaskJob = viewScope().launch(DispatcherManager.defaultDispatcher) {
            // switch the shown mission every 3 seconds on the main thread
            intervalAction(3000L, DurationUnit.MILLISECONDS) {
                withContext(Dispatchers.Main.immediate) {
                    switchText()
                }
            }.flowOn(DispatcherManager.defaultDispatcher).launchIn(this)
        }
    }

    /**
     * Views keep whatever text and visibility they have at that moment.
     */
    fun cancelAnim() {
        mTaskJob?.cancel()
        anim1?.cancel()
        anim1 = null
        anim2?.cancel()
        anim2 = null
    }

    /**
     * Resets both indexes before fetching, so view1 always shows the first mission and the index
     * moves to 1; view2 starts hidden and blank.
     */
    fun resetViews() {
        cur = 0
        curTextIndex = 0
        setVisible(view1)
        setGone(view2)
        view1.findViewById<TextView>(R.id.tv_task_name).text = getNextMissionText()
        view2.findViewById<TextView>(R.id.tv_task_name).text = ""
    }

    /**
     * Handle of the running ticker, replaced on each startAnim.
     */
    private var mTaskJob: Job? = null

    /**
     * With missions A, B and C: after resetViews view1 shows A; the first call slides view1 out
     * and brings view2 in with B; the second brings view1 in with C; the third brings view2 in
     * with A again.
     */
    fun switchText() {
        if (cur == 0) {
            // Moves the outgoing view from its place down by its own height over 500 ms.
            anim1 = TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f
            )
            anim1?.duration = 500
            anim1?.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    // Hides the outgoing view when the slide ends, because without fillAfter it
                    // would snap back to its resting place over the incoming view.
                    view1?.let { setGone(it) }
                }

                override fun onAnimationRepeat(animation: Animation?) {

                }
            })

            setVisible(view1)
            view1.clearAnimation()
            view1.startAnimation(anim1)

            val nextText2 = getNextMissionText()
            view2.findViewById<TextView>(R.id.tv_task_name).text = nextText2

            // The incoming view starts one height above its place (-1.0) and slides down to rest
            // at the same time as the other leaves.
            anim2 = TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f
            )
            anim2?.duration = 500
            anim2?.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}
                override fun onAnimationEnd(animation: Animation?) {}
                override fun onAnimationRepeat(animation: Animation?) {}
            })
            setVisible(view2)
            view2.clearAnimation()
            view2.startAnimation(anim2)
            // The next call treats view2 as the outgoing view.
            cur = 1
        } else {
            // Same steps with the roles swapped: anim1 always drives the outgoing view and anim2
            // the incoming one.
            anim1 = TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f
            )
            anim1?.duration = 500
            anim1?.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    view2?.let { setGone(it) }
                }

                override fun onAnimationRepeat(animation: Animation?) {

                }
            })
            setVisible(view2)
            view2.clearAnimation()
            view2.startAnimation(anim1)

            val nextText1 = getNextMissionText()
            view1.findViewById<TextView>(R.id.tv_task_name).text = nextText1

            anim2 = TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f
            )
            anim2?.duration = 500
            anim2?.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}
                override fun onAnimationEnd(animation: Animation?) {}
                override fun onAnimationRepeat(animation: Animation?) {}
            })
            setVisible(view1)
            view1.clearAnimation()
            view1.startAnimation(anim2)

            cur = 0
        }
    }

    /**
     * Only a non-empty array is ever stored, so non-null means at least one mission.
     */
    fun hasMission() = mission != null

    /**
     * One ticker row, inflating the layout whose tv_task_name the outer view fills in.
     */
    class TaskItemView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
    ) : FrameLayout(context, attrs) {
        init {
            LayoutInflater.from(context)
                .inflate(R.layout.personal_layout_task_entrance, this, true)
        }
    }

}
