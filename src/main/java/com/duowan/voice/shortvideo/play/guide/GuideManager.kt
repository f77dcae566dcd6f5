/*
 * Shows a slide-up guide overlay once per user. The overlay is inflated into the parent and plays
 * a one-loop SVGA animation again and again. It ends after three completed plays or on the first
 * touch. The constructor reads a per-user boolean preference into shouldShowSlideGuide, and
 * finishGuide writes it as false unless passed false. guideInterface is told at each animation
 * start and when the guide ends. destroy ends the guide without writing the flag, then drops the
 * activity, parent and listener references.
 */
package com.duowan.voice.shortvideo.play.guide

import app.account.AccountManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.duowan.voice.shortvideo.R
import com.dorvarex.velsanor.framework.util.SvgaUtil
import com.dorvarex.velsanor.framework.util.setVisible
import com.opensource.svgaplayer.SVGAImageView
import app.log3.Logger2
import tv.athena.util.pref.CommonPref

class GuideManager(private var activity: FragmentActivity?, private var parent: ViewGroup?) {
    private var guideView: ShortVideoGuideView? = null
    private var svgaImage: SVGAImageView? = null
    var guideInterface: GuideInterface? = null
    /**
     * Completed animation plays in the current showing; reset by showSlideUpGuide, and reaching
     * three ends the guide.
     */
    var slideUpAnimationCount = 0
    /**
     * Set by finishGuide; playSlideUp checks it so no further replay is chained after the guide
     * ends.
     */
    var finished: Boolean = false
        private set
    var shouldShowSlideGuide: Boolean = false
        private set

    init {
        // The current user id fills the template, so user 42 reads key "key_slide_up_42".
        val key: String = String.format(KEY_TEMPLATE, AccountManager.getCurrentUserId().toString())
        // Defaults to true, so a user with no stored value gets the guide.
        shouldShowSlideGuide = CommonPref
            .instance().getBoolean(key, true)

        Logger2.info("GuideManager", "shouldShowSlideGuide:$shouldShowSlideGuide")
    }

    fun showSlideUpGuide() {
        val local: FragmentActivity? = activity
        // Nothing is shown if the activity is null, finishing or destroyed.
        if (local != null && !local.isFinishing) {
            if (!local.isDestroyed) {
                val guide = LayoutInflater.from(local)
                    .inflate(R.layout.layout_guide, null) as ShortVideoGuideView?
                guideView = guide

                svgaImage = guide?.findViewById<SVGAImageView>(R.id.guide_img)
                guideView?.findViewById<TextView>(R.id.guide_tv)?.setText(R.string.sv_slide_up_guide)
                // A touch-down anywhere on the overlay ends the guide and stores the flag.
                guideView?.onTouchDown = { finishGuide() }
                parent?.setVisible()
                parent?.addView(guideView)
                // Resetting the count and flag lets a repeated show start a fresh three-play
                // cycle.
                slideUpAnimationCount = 0
                finished = false
                playSlideUp()
            }
        }
    }

    /**
     * Only an explicit true (the default) stores the seen flag; null or false skip it.
     */
    fun finishGuide(setFlag: Boolean? = true) {
        Logger2.info("GuideManager", "finishGuide")
        finished = true
        // Detached first so later touches cannot trigger a second finish.
        guideView?.onTouchDown = null
        guideInterface?.onGuideFinish()
        svgaImage?.let {
            if (it.isAnimating) {
                it.stopAnimation(true)
            }
        }
        svgaImage?.clear()
        svgaImage?.callback = null
        parent?.removeView(guideView)
        shouldShowSlideGuide = false
        if (setFlag == true) {
            val key: String = String.format(KEY_TEMPLATE, AccountManager.getCurrentUserId().toString())
            CommonPref
                .instance().putBoolean(key, false)
        }
    }

    private fun playSlideUp() {
        Logger2.info("GuideManager", "playSlideUp")
        svgaImage?.let {
            if (it.isAnimating) {
                it.stopAnimation(true)
            }
            // The previous callback is cleared before SvgaUtil installs a new one for this play.
            it.callback = null
            it.visibility = View.VISIBLE
            // One loop per play, so each completion is counted and the repeat is done by calling
            // playSlideUp again.
            it.loops = 1
            guideInterface?.showSlideUpAnimation()
            SvgaUtil.playSvga(it, "sv_slide_guide.svga", callback = {
                if (it == 2) {
                    // The count moves only when the callback reports the value 2.
                    slideUpAnimationCount++
                    Logger2.info("GuideManager", "play animation finish slideUpAnimationCount:$slideUpAnimationCount")
                    // Stops the chain if the guide was already ended, for example by a touch.
                    if (!finished) {
                        // On the third completion the guide ends and the flag is stored; on the
                        // first and second it plays again.
                        if (slideUpAnimationCount == 3) {
                            finishGuide()
                        } else {
                            playSlideUp()
                        }
                    }
                }
            })
        }
    }

    fun destroy() {
        Logger2.info("GuideManager", "destroy")
        // Passing false ends the guide without marking it as seen for this user.
        finishGuide(false)
        activity = null
        // This clears every child of the parent, not only the guide view.
        parent?.removeAllViews()
        parent = null
        guideInterface = null
    }

    interface GuideInterface {
        fun showSlideUpAnimation()

        fun onGuideFinish()
    }

    companion object {
        private const val KEY_TEMPLATE = "key_slide_up_%s"
    }
}
