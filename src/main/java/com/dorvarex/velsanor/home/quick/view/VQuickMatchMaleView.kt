/*
 * Shows the male quick-match button: a configured background and icon, or, once a match state
 * brings a list of avatar URLs, two circular avatars that slide left in a loop. matchingState
 * drives the view; with two or more avatars it starts an endlessly repeating ValueAnimator. Each
 * frame goes through onOffsetChanged into updateAvatarOffset, which shifts the margins and fades
 * the avatars. Each repeat pauses the animator, calls recycleAvatar to move any avatar that has
 * left on the left back to the right slot with the next URL, and resumes after a one-second hold.
 * onPause, onResume and viewDestroy stop or restart the animator and that hold.
 */
package com.dorvarex.velsanor.home.quick.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.duowan.voice.videochat.api.IVideoChatService
import com.velsanor.proto.liveplay.nano.VideoMatch
import com.dorvarex.velsanor.framework.dataconfig.DataConfigManager
import com.dorvarex.velsanor.framework.dataconfig.loadImage
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.kt.withPrefix
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.image.CircleImageView
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.home.api.IHomeService
import com.dorvarex.velsanor.home.quick.repo.isIndexStateReady
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.log3.Logger2
import app.profile.info.isCurrentUserMale
import tv.athena.core.axis.Axis
import kotlin.math.abs

class VQuickMatchMaleView : VQuickMatchBtnView {
    private val tag = "VQuickMatchMaleView".withPrefix("QVM")
    /**
     * Index into avatarList of the URL that the next recycled avatar gets; it wraps back to the
     * start of the list.
     */
    private var nextShowAvatarPosition = 0
    /**
     * Last animated value seen in the current cycle, so each frame moves the avatars only by the
     * change since the previous frame.
     */
    private var oldOffsetMargin = 0
    private var avatarList: Array<String>? = null
    var valueAnimator: ValueAnimator? = null
    /**
     * Last reported text state: 0 matching, 1 normal, 2 free time; an event is sent only when the
     * state changes to 1 or 2.
     */
    private var exposure = 0
    private var animatorJob: Job? = null
    /**
     * Set only when onPause found an animator, so onResume does not resume an animator it did not
     * pause.
     */
    private var isPause = false

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(context, attrs, defStyleAttr, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    override fun onPause() {
        super.onPause()
        // If the animator is already paused, the one-second hold between slides is running, so
        // that coroutine is cancelled instead; onResume then resumes the animator at once,
        // skipping the rest of the hold.
        valueAnimator?.let {
            if (it.isPaused) {
                animatorJob?.cancel()
            } else {
                it.pause()
            }
            isPause = true
        }
    }

    override fun onResume() {
        super.onResume()
        valueAnimator?.let {
            if (it.isPaused && isPause) {
                it.resume()
            }
        }
        isPause = false
    }

    override fun viewDestroy() {
        // Cancels the animator before the parent tears down, so no update callbacks reach the
        // avatars afterwards.
        resetAnimation()
        super.viewDestroy()
    }

    override fun getViewId(): Int = R.layout.home_video_quick_match_btn_male

    override fun setUserVisibleHint(isVisibleToUser: Boolean, tag: String) {
        super.setUserVisibleHint(isVisibleToUser, tag)
    }

    override fun initView() {
        super.initView()
        // Both images come from page config, with a local drawable for when the config value
        // cannot be used.
        findViewById<ImageView>(R.id.iv_bg).apply {
            loadImage(
                DataConfigManager.requirePageConfig().home.home_speed_dating_male_bg,
                R.drawable.bg_normal_male_btn
            )
        }

        findViewById<ImageView>(R.id.iv_default_icon).apply {
            loadImage(
                DataConfigManager.requirePageConfig().home.home_speed_dating_male_icon,
                R.drawable.home_ico_video_match_btn
            )
        }

        setNoDoubleClickListener {
            Axis.getService(IWellato::class.java)?.sendEvent("510004", "0001", "1")
            Axis.getService(IHomeService::class.java)?.tryEnterVideoMatchNew()
        }
    }

    /**
     * Moves the avatar left by offsetX and sets alpha from its new margin. Ignoring pixel
     * rounding, an avatar is fully transparent at 80dp and fully opaque at 16dp; at 48dp alpha is
     * (80-48)/64 = 0.5. Below 16dp it fades again and reaches 0 at -42dp. Above 80dp the alpha is
     * left unchanged.
     */
    fun updateAvatarOffset(civ: CircleImageView, offsetX: Int) {
        val lp = civ.getLayoutParams() as ConstraintLayout.LayoutParams
        var marginStart = lp.marginStart - offsetX
        lp.marginStart = marginStart
        civ.setLayoutParams(lp)
        // Fade out while sliding from the right slot towards the left one
        if (marginStart in ScreenUtils2.dipToPx(16)..ScreenUtils2.dipToPx(80)) {
            civ.alpha = (ScreenUtils2.dipToPx(80) - marginStart).toFloat() / ScreenUtils2.dipToPx(64)
        }

        if (marginStart in -ScreenUtils2.dipToPx(42)..ScreenUtils2.dipToPx(16)) {
            civ.alpha = 1 - (ScreenUtils2.dipToPx(16) - marginStart).toFloat() / ScreenUtils2.dipToPx(58)
        }
    }

    /**
     * Clearing avatarList lets the next matchingState call take a fresh list from the server
     * state.
     */
    fun resetAnimation() {
        valueAnimator?.cancel()
        valueAnimator = null
        avatarList = null
    }

    /**
     * Runs at the end of each slide. Example: avatars start at 16dp and 136dp, and one 120dp cycle
     * moves them to -104dp and 16dp. The first avatar is past -72dp, so it jumps to 136dp. With
     * three URLs and the index at 2, it loads URL 2 and the index becomes 3; on the next recycle 3
     * is not below the size, so it loads URL 0 and the index becomes 1.
     */
    fun recycleAvatar(civ: CircleImageView) {
        val lp = civ.getLayoutParams() as ConstraintLayout.LayoutParams
        val marginStart = lp.marginStart
        if (marginStart < 0) {
            val disX = abs(marginStart)
            // Avatar left the visible area: move it back to the right and show the next one
            if (disX > ScreenUtils2.dipToPx(72)) {
                lp.marginStart = ScreenUtils2.dipToPx(136)
                if (avatarList?.isNotEmpty().isTrueValue()) {
                    if (avatarList!!.size > nextShowAvatarPosition) {
                        GlideUtilsKt.loadHeadImage(civ, avatarList!![nextShowAvatarPosition])
                        nextShowAvatarPosition += 1
                    } else {
                        GlideUtilsKt.loadHeadImage(civ, avatarList!![0])
                        nextShowAvatarPosition = 1
                    }
                }
            }
        }
        civ.setLayoutParams(lp)
    }

    /**
     * Stops the loop and puts both avatars back in their 16dp and 136dp start slots.
     */
    fun resetAvatars() {
        resetAnimation()
        findViewById<CircleImageView>(R.id.civ_avatar1).run { setAvatarMarginStart(this, ScreenUtils2.dipToPx(16)) }
        findViewById<CircleImageView>(R.id.civ_avatar2).run {
            setAvatarMarginStart(
                this,
                ScreenUtils2.dipToPx(136)
            )
        }
    }

    fun setAvatarMarginStart(civ: CircleImageView, marginStart: Int) {
        val lp = civ.getLayoutParams() as ConstraintLayout.LayoutParams
        lp.marginStart = marginStart
        civ.setLayoutParams(lp)
    }

    fun onOffsetChanged(offsetX: Int) {
        // While paused no frame is applied, so no offset change is taken during the hold between
        // slides.
        if (valueAnimator?.isPaused.isTrueValue()) {
            return
        }
        // The delta, not the absolute value, is subtracted because both avatars keep their own
        // margins across cycles.
        var offset = offsetX - oldOffsetMargin
        oldOffsetMargin = offsetX
        findViewById<CircleImageView>(R.id.civ_avatar1).run { updateAvatarOffset(this, offset) }
        findViewById<CircleImageView>(R.id.civ_avatar2).run { updateAvatarOffset(this, offset) }
    }

    override fun matchingState(matchState: VideoMatch.QueryIndexStateResp) {
        super.matchingState(matchState)
        val isReady = matchState.isIndexStateReady()
        val isIn1v1 = Axis.getService(IVideoChatService::class.java)?.isIn1v1Function().isTrueValue()
        Logger2.info(tag, "matchingStateFlow:${isReady} $isIn1v1 isMale ${isCurrentUserMale()} $matchState")
        // The list is kept once set; later states only replace it after resetAnimation has cleared
        // it.
        var avatarList2 = avatarList
        if (avatarList2 == null && matchState.avatarList?.isNotEmpty().isTrueValue()) {
            avatarList = matchState.avatarList
        }

        if (isCurrentUserMale() && avatarList?.isNotEmpty().isTrueValue()) {
            findViewById<ImageView>(R.id.iv_default_icon).apply { setGone() }
            findViewById<CircleImageView>(R.id.civ_avatar1).apply { setVisible() }
            findViewById<CircleImageView>(R.id.civ_avatar2).apply { setVisible() }

            if (avatarList!!.size > 1) {
                // A running animator is left alone, so repeated state updates do not restart the
                // slide or reload the first two avatars.
                if (valueAnimator == null) {
                    GlideUtilsKt.loadHeadImage(findViewById<CircleImageView>(R.id.civ_avatar1), matchState.avatarList!![0])
                    GlideUtilsKt.loadHeadImage(findViewById<CircleImageView>(R.id.civ_avatar2), matchState.avatarList!![1])
                    // The first two URLs are already on screen, so recycling starts from the
                    // third.
                    nextShowAvatarPosition = 2
                    oldOffsetMargin = 0
                    // Slides both avatars 120dp to the left every cycle, matching the gap between
                    // the 16dp and 136dp start slots. The INFINITE repeat count means it never stops on
                    // its own.
                    valueAnimator = ValueAnimator.ofInt(0, ScreenUtils2.dipToPx(120)).apply {
                        duration = 500
                        startDelay = 1000
                        addUpdateListener {
                            onOffsetChanged(it.animatedValue as Int)
                        }
                        repeatCount = ValueAnimator.INFINITE
                        addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationRepeat(animation: Animator?) {
                                Logger2.debug(tag, "onAnimationRepeat")
                                // Pausing here stops the next cycle from moving the avatars before
                                // they are recycled and the one-second hold has passed.
                                valueAnimator?.pause()
                                findViewById<CircleImageView>(R.id.civ_avatar1).run { recycleAvatar(this) }
                                findViewById<CircleImageView>(R.id.civ_avatar2).run { recycleAvatar(this) }
                                // The animated value starts again from 0 on repeat; without this
                                // reset the first delta of the new cycle would be negative and
                                // push the avatars right.
                                oldOffsetMargin = 0
                                // Hold the avatars for a second before the next slide
                                animatorJob = scope?.launch {
                                    delay(1000L)
                                    valueAnimator?.resume()
                                }
                            }
                        })
                    }
                    valueAnimator?.start()
                }
            } else {
                // With a single avatar the loop is stopped and only the first slot shows it.
                resetAvatars()
                GlideUtilsKt.loadHeadImage(findViewById<CircleImageView>(R.id.civ_avatar1), matchState.avatarList!![0])
            }
        } else {
            // Female users or an empty list fall back to the static icon and hide both avatars.
            resetAvatars()
            findViewById<ImageView>(R.id.iv_default_icon).apply { setVisible() }
            findViewById<CircleImageView>(R.id.civ_avatar1).setGone()
            findViewById<CircleImageView>(R.id.civ_avatar2).setGone()
        }

        findViewById<TextView>(R.id.tv_male_matching).text =
            if (isReady && !isIn1v1) {
                exposure = 0
                context.getString(R.string.home_video_quick_matching)
            } else if (matchState.hasFreeTime.isTrueValue()) {
                if (exposure != 2) {
                    exposure = 2
                    Axis.getService(IWellato::class.java)?.sendEvent("57014", "0001", "$exposure")
                }
                context.getString(R.string.home_video_quick_free_match)
            } else {
                if (exposure != 1) {
                    exposure = 1
                    Axis.getService(IWellato::class.java)?.sendEvent("57014", "0001", "$exposure")
                }
                context.getString(R.string.home_video_quick_match_male_text)
            }
    }
}
