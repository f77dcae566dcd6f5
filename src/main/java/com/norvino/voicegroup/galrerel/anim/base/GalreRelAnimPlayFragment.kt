/*
 * Base fragment for playing one family entry show and handing control back to a play queue.
 * onCreateView reads the show from the fragment arguments and keeps the root view. startPlay only
 * records the show and makes the root visible; subclasses add the real animation. stopPlay hides
 * the root and removes the show from the normal or special queue, chosen by its type, then asks
 * that queue to play the next one. The animate helpers slide and fade a view, and the left-out
 * slide calls stopPlay when it ends.
 */
package com.norvino.voicegroup.galrerel.anim.base

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import app.galrerel.GalreRelUtils
import app.log3.Logger2
import com.duowan.voice.family.protocol.FamilyCommonEnums
import com.duowan.voice.family.protocol.svc.FamilySvcPush
import com.norvino.voicegroup.base.BaseFragment
import com.norvino.voicegroup.galrerel.queue.GalreRelNormalAnimPlayQueue
import com.norvino.voicegroup.galrerel.queue.GalreRelSpecialAnimPlayQueue
import com.norvino.voicegroup.util.ScreenUtil2

abstract class GalreRelAnimPlayFragment: BaseFragment(), IPlay {
    open fun getLogTag(): String = "GalreRel.BaseAnimFragment"

    /**
     * Set only in onCreateView, so until then the rootView calls in startPlay and stopPlay do
     * nothing.
     */
    var rootView: View? = null
        private set

    open var entryShow: FamilySvcPush.FamilyUserEntryShow? = null

    companion object {
        /**
         * Computed once on first access and shared by every subclass instance.
         */
        val screenWidth: Float by lazy { ScreenUtil2.shortSide.toFloat() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = super.onCreateView(inflater, container, savedInstanceState)
        // May be null; onViewCreated then stops at once instead of waiting for startPlay.
        this.entryShow = GalreRelUtils.findEntryShowByKey(arguments)
        this.rootView = root
        return root
    }

    override fun onDestroy() {
        super.onDestroy()
        stopPlay()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no show there is nothing to play, so the root is hidden and the queue branch in
        // stopPlay is skipped.
        if (entryShow == null) {
            stopPlay()
        }
    }

    override fun startPlay(entryShow: FamilySvcPush.FamilyUserEntryShow) {
        this.entryShow = entryShow
        rootView?.visibility = View.VISIBLE
    }

    override fun stopPlay() {
        rootView?.clearAnimation()
        rootView?.visibility = View.GONE
        // Release the current show from its queue and let the next one play
        entryShow?.also {
            // EST_DEFAULT goes to the normal queue and the four animated types go to the special
            // queue; any other type releases nothing and starts no next show.
            when(it.type) {
                FamilyCommonEnums.EntryShowType.EST_DEFAULT -> {
                    GalreRelNormalAnimPlayQueue.removeFromCache(it)
                    GalreRelNormalAnimPlayQueue.tryPlayNext()
                }
                FamilyCommonEnums.EntryShowType.EST_SVGA,
                FamilyCommonEnums.EntryShowType.EST_MP4,
                FamilyCommonEnums.EntryShowType.EST_SVGA_MP4,
                FamilyCommonEnums.EntryShowType.EST_STRIP_SVGA -> {
                    GalreRelSpecialAnimPlayQueue.removeFromCache(it)
                    GalreRelSpecialAnimPlayQueue.tryPlayNext()
                }
                else -> {
                }
            }
        }
        Logger2.debug(getLogTag(), "stopPlay")
    }

    @SuppressLint("ObjectAnimatorBinding")
    fun animateLeftOut(view: View?, size: Float, leftAnimDuration: Long) {
        if (view == null) return
        val outAnim = ObjectAnimator()
        outAnim.target = view
        // Fades from 1 to 0.36 while moving left by size, e.g. size 360 ends the view 360 px left
        // of its layout spot.
        outAnim.setValues(
            PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0.36f),
            PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0f, -size)
        )
        outAnim.interpolator = AccelerateInterpolator()
        outAnim.duration = leftAnimDuration
        outAnim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {}

            // Only a normal end finishes the show and advances the queue; a cancelled animation
            // leaves the root as it is.
            override fun onAnimationEnd(animator: Animator) {
                stopPlay()
            }

            override fun onAnimationCancel(p0: Animator) {}

            override fun onAnimationRepeat(p0: Animator) {}

        })
        outAnim.start()
        Logger2.debug(getLogTag(), "animLeftOut")
    }

    @SuppressLint("ObjectAnimatorBinding")
    fun animateRightIn(view: View?, halfRootViewWidth: Float, rightAnimDuration: Long) {
        if (view == null) return
        val outAnim = ObjectAnimator()
        outAnim.target = view
        outAnim.setValues(
            PropertyValuesHolder.ofFloat(View.ALPHA, 0.36f, 1f),
            PropertyValuesHolder.ofFloat(View.TRANSLATION_X, halfRootViewWidth, 0f)
        )
        outAnim.interpolator = DecelerateInterpolator()
        outAnim.duration = rightAnimDuration
        outAnim.start()
        Logger2.debug(getLogTag(), "animRightIn")
    }

    @SuppressLint("ObjectAnimatorBinding")
    fun animateLeftIn(view: View?, halfRootViewWidth: Float, rightAnimDuration: Long) {
        if (view == null) return
        val outAnim = ObjectAnimator()
        outAnim.target = view
        outAnim.setValues(
            PropertyValuesHolder.ofFloat(View.ALPHA, 0.36f, 1f),
            PropertyValuesHolder.ofFloat(View.TRANSLATION_X, -halfRootViewWidth, 0f)
        )
        outAnim.interpolator = DecelerateInterpolator()
        outAnim.duration = rightAnimDuration
        outAnim.start()
        Logger2.debug(getLogTag(), "animLeftIn")
    }

    /**
     * Restarts the current show through startPlay, so subclass overrides run again; with no show
     * it does nothing.
     */
    fun replayCurrent() {
        val entryShow = this.entryShow
        if (entryShow != null) {
            startPlay(entryShow)
        }
    }
}
