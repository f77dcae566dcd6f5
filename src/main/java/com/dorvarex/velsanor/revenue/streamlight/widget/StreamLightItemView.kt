/*
 * Renders one gift banner that slides in from the screen's start edge and shows the sender, gift
 * icon, gift count and a combo counter. It slides back out once a delay passes with no combo still
 * queued. setStreamLightData fills the views and starts the entry sequence: the slide-in first,
 * then the combo counter pop-in 200 ms later. playCombo turns later combo hits into StreamEffect
 * items in mComboQueue, and comboAnimate takes one at a time. Each finished counter scale
 * animation calls comboAnimate again, so the queue drains as a chain. delayRunnable is reposted on
 * every slide-in end and every counter animation start. Closing resets the combo and level state
 * and reports to hideListener.
 */
package com.dorvarex.velsanor.revenue.streamlight.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.dorvarex.velsanor.framework.glide.GlideUtils
import com.dorvarex.velsanor.framework.util.RtlUtil2
import com.dorvarex.velsanor.framework.widget.image.CircleImageView
import com.dorvarex.velsanor.revenue.streamlight.bean.StreamEffect
import com.dorvarex.velsanor.revenue.streamlight.bean.StreamLightCombo
import com.dorvarex.velsanor.revenue.streamlight.bean.StreamLightEntry
import com.lorranex.renlera.R
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentLinkedQueue
import org.json.JSONObject
import app.log3.Logger2
import tv.athena.util.ResourceUtil as DimensUtils

class StreamLightItemView :RelativeLayout{
    companion object{
        /**
         * Gets the SVGA parse result and plays it on mImgScale. It holds the view only through a
         * WeakReference, so a parse that finishes after the view has been collected does nothing
         * and does not keep the view reachable.
         */
        private class AnimatorTask(streamLightItemView: StreamLightItemView) : SVGAParser.ParseCompletion {
            private val weakStreamLightItemView: WeakReference<StreamLightItemView>

            init {
                weakStreamLightItemView = WeakReference(streamLightItemView)
            }
            /**
             * initView set mImgScale to one loop, so each parsed ring plays once and then stops.
             */
            override fun onComplete(videoItem: SVGAVideoEntity) {
                weakStreamLightItemView.get()?.let {
                    it.mImgScale?.setVideoItem(videoItem)
                    it.mImgScale?.startAnimation()
                    Logger2.d(it.TAG, "show svga")
                }
            }
            override fun onError() {
                weakStreamLightItemView.get()?.let {
                    Logger2.d(it.TAG, "parse svga error")
                }
            }
        }
    }
    private var avatarView: CircleImageView? = null
    private var tvSendUserName: TextView? = null
    private var tvSendGiftName: TextView? = null
    var ivGiftIcon: ImageView? = null
    private var tvStaticCombo: ImageView? = null
    private var tvSurpriseGift: ImageView? = null
    private var ivBg: ImageView? = null
    private var tvCombo: YellowNumPicView? = null
    private var rlCombo: RelativeLayout? = null
    private var rlSurpriseGift: RelativeLayout? = null
    private var tvSendGiftCount: WhiteNumPicView? = null
    private var ivWhiteLight: ScanLightView? = null
    private var ivYellowLight: ScanLightView? = null
    private var comboTextAnimator: AnimatorSet? = null
    var type: Int? = 1
    /**
     * URL of the gift icon loaded last. setStreamLightData compares against it so the same icon is
     * not loaded twice; reset does not clear it.
     */
    var giftUrl: String? = ""
    /**
     * Last gift count shown. A null value forces the count view to update on the next entry.
     */
    var giftCount: Int? = 0
    var recieveUid: Long? = 0
    /**
     * Level whose background is loaded now. comboAnimate reloads the background and lights only
     * when a queued effect's level differs from it; reset sets it back to 0.
     */
    private var lastLevel: Int = 0
    var bombListener: OnBombListener? = null
    var hideListener: OnHideListener? = null
    private var mContext: Context? = null
    internal var TAG = StreamLightItemView::class.java.simpleName
    private var mEntry: StreamLightEntry? = null
    /**
     * Starts at the entry's combo number and rises by one per accepted playCombo call.
     * playComboTextAnim changes the counter digits only while it is above 1. reset returns it to
     * 1.
     */
    private var animatorTimes: Int = 1
    /**
     * How long the banner stays open after the latest slide-in end or counter animation start.
     * Each accepted combo item replaces it with its own delay.
     */
    private var mDelayTime: Long = 0
    /**
     * Highest combo accepted so far. playCombo drops lower values but accepts equal ones: with
     * comboNum 7, combo 6 is dropped and combo 7 is queued.
     */
    private var comboNum: Long = 1
    private var mImgScale: SVGAImageView? = null
    private var mComboTextAnimator: ValueAnimator? = null
    private var mCircleScaleAnimator: ValueAnimator? = null
    /**
     * True from the end of the slide-in until the slide-out starts. comboAnimate fires onBomb only
     * while it is true.
     */
    private var isOpen = false
    internal var mComboQueue = ConcurrentLinkedQueue<StreamEffect>()
    /**
     * Cleared while a counter animation that changes the digits is running. In that state
     * playCombo only queues its item and leaves the next step to the running animation's end
     * callback.
     */
    private var numAnimateFinish = true

    interface OnBombListener {
        fun onBomb(bombView: ImageView?)
    }

    interface OnHideListener {
        fun onStreamStartHide()
        fun onStreamHide()
    }

    constructor(context: Context) : super(context) {
        mContext = context
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        mContext = context
        initView()
    }


    /**
     * Removing before posting keeps only one pending close, timed from the latest call.
     * View.getHandler is null while the view is detached, so nothing is scheduled then.
     */
    private fun continueDelay(delayTime: Long) {
        handler?.removeCallbacks(delayRunnable)
        handler?.postDelayed(delayRunnable, delayTime)
    }

    /**
     * Closes only when nothing is queued. A pending combo keeps the banner open, and the next
     * counter animation start posts this again.
     */
    private var delayRunnable  = Runnable {
        Logger2.d(TAG,"comboSize:"+mComboQueue.size)
        if (mComboQueue.size == 0) {
            closeTranslationAnim()
        }
    }

    /**
     * The two scan-light views get the same 45 dp radius on all four corners. clipChildren is
     * turned off so the combo text, scaled up to 3x and shifted during its pop-in, can draw past
     * its parent's bounds.
     */
    private fun initView() {
        val view = LayoutInflater.from(mContext).inflate(R.layout.bcl_send_gift_stream_light_layout, null, false)
        addView(view)
        avatarView = view.findViewById(R.id.avatarView)
        tvSendUserName = view.findViewById<TextView>(R.id.tv_send_user_name)
        tvSendGiftName = view.findViewById<TextView>(R.id.tv_send_gift_name)
        ivGiftIcon = view.findViewById<ImageView>(R.id.iv_gift_icon)
        tvStaticCombo = view.findViewById(R.id.tv_static_combo)
        tvSurpriseGift = view.findViewById(R.id.tv_surprise_gift)
        ivBg = view.findViewById(R.id.iv_bg)
        tvCombo = view.findViewById(R.id.tv_combo)
        rlCombo = view.findViewById(R.id.rl_combo)
        rlSurpriseGift = view.findViewById(R.id.rl_surprise_gift)
        tvSendGiftCount = view.findViewById(R.id.tv_send_gift_count)
        ivWhiteLight = view.findViewById(R.id.iv_white_light)
        ivYellowLight = view.findViewById(R.id.iv_yellow_light)
        mImgScale = view.findViewById(R.id.iv_scale_circle)
        mImgScale?.setLoops(1)
        ivWhiteLight?.setRadius(
            DimensUtils.dp2px(45f).toFloat(),
            DimensUtils.dp2px(45f).toFloat(),
            DimensUtils.dp2px(45f).toFloat(),
            DimensUtils.dp2px(45f).toFloat()
        )
        ivYellowLight?.setRadius(
            DimensUtils.dp2px(45f).toFloat(),
            DimensUtils.dp2px(45f).toFloat(),
            DimensUtils.dp2px(45f).toFloat(),
            DimensUtils.dp2px(45f).toFloat()
        )
        clipChildren = false
    }

    /**
     * Sets the background and level first, then the texts, then chooses the combo counter or the
     * surprise badge and calls playFirstIn. playFirstIn clears earlier animations and queued
     * combos, so a second call while the banner is showing restarts the whole entry sequence.
     */
    fun setStreamLightData(entry: StreamLightEntry) {
        mEntry = entry
        Logger2.d(TAG, "StreamLightEntry:${mEntry}")
        mDelayTime = entry.getDelayTime()
        lastLevel = entry.getLevel()
        updateBackGround(lastLevel, entry.getEffectUrl())
        recieveUid = entry.getBcInfo()?.recveruid
        GlideUtils.load(avatarView!!, entry.getHeadUrl(), R.drawable.default_avatar)
        tvSendUserName?.text = entry.getSenderNick()
        tvSendGiftName?.text = entry.getSendGiftText()
        val giftIcon = ivGiftIcon
        // The icon loads only for a non-empty URL that differs from the last one, so an empty URL
        // leaves the previous icon in place.
        if (giftIcon != null && !TextUtils.isEmpty(entry.getGiftUrl()) && !giftUrl.equals(entry.getGiftUrl())) {
            GlideUtils.load(giftIcon, entry.getGiftUrl(), R.drawable.default_portrait)
            giftUrl = entry.getGiftUrl()
        }
        if (giftCount == null || giftCount!! != entry.getGiftNumber()) {
            giftCount = entry.getGiftNumber()
            tvSendGiftCount?.parseNum(getSendGiftGroupText(entry.getGiftNumber()).toLong())
        }
        // A missing bcInfo or combo info counts as combo 0, as in StreamLightManager.
        animatorTimes = entry.getComboNumber()
        // This value is also the baseline that playCombo compares incoming combos against.
        comboNum = entry.getBcInfo()?.giftComboInfo?.comboHits ?: 0L
        tvCombo?.parseNum(comboNum)
        val expend = entry.getBcInfo()?.expend
        // expend is expected as a JSON object string; anything else falls back to the combo
        // counter. sendGiftType 15 shows the surprise-gift badge in place of the combo counter.
        val expendJSON = try { JSONObject(expend) } catch (e: Exception) { JSONObject() }
        val surpriseType = expendJSON.optInt("sendGiftType", 0)
        if (surpriseType == 15) {
            rlCombo?.visibility = View.GONE
            rlSurpriseGift?.visibility = View.VISIBLE
            playFirstIn(tvSurpriseGift)
        } else {
            rlCombo?.visibility = View.VISIBLE
            rlSurpriseGift?.visibility = View.GONE
            playFirstIn(tvStaticCombo)
        }
    }

    /**
     * effectUrl must be a JSON object string. The three keys are optional, and org.json optString
     * gives an empty string for a missing key. A parse failure is logged and leaves the current
     * images unchanged. type is only logged.
     */
    private fun updateBackGround(type: Int, effectUrl: String) {
        Logger2.d(TAG, "background,type:${type},effectUrl:${effectUrl}")
        try {
            val efJson = JSONObject(effectUrl)
            val largeSize = efJson.optString("largeSize")
            val borderLight = efJson.optString("borderLight")
            val sweepLight = efJson.optString("sweepLight")
            // The background goes straight into ivBg. The two light bitmaps arrive through
            // callbacks, and a failed load clears that light's bitmap.
            GlideUtils.load(ivBg, largeSize)
            GlideUtils.load(context,borderLight,
                object : GlideUtils.IImageCallBack<Bitmap> {
                    override fun onLoadSucceeded(res: Bitmap) {
                        ivWhiteLight?.setBitmap(res)
                    }

                    override fun onLoadFailed() {
                        Logger2.d(TAG,"loadBorderLight fail")
                        ivWhiteLight?.setBitmap(null)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}
                })

            GlideUtils.load(context,sweepLight,object: GlideUtils.IImageCallBack<Bitmap> {
                override fun onLoadSucceeded(res: Bitmap) {
                    ivYellowLight?.setBitmap(res)
                }

                override fun onLoadFailed() {
                    Logger2.d(TAG,"loadSweepLight fail")
                    ivYellowLight?.setBitmap(null)
                }

                // Only the sweep light clears its bitmap when Glide clears the target; the border
                // light ignores this callback.
                override fun onLoadCleared(placeholder: Drawable?) {
                    Logger2.d(TAG,"loadSweepLight onLoadCleared")
                    ivYellowLight?.setBitmap(null)
                }

            })
        } catch (e: Exception) {
            Logger2.e(TAG, "updateBackGround error", e)
        }
    }

    /**
     * In RTL it returns a horizontally mirrored copy made with an x scale of -1. In LTR it returns
     * the input bitmap itself.
     */
    private fun getFinalBitmap(bitmap: Bitmap): Bitmap {
        if (!RtlUtil2.isRtl()) {
            return bitmap
        }
        val matrix = Matrix().apply {
            postScale(-1F, 1F)
        }
        return Bitmap.createBitmap(
            bitmap, 0, 0,
            bitmap.width, bitmap.height, matrix, true
        )
    }

    /**
     * Slides translationX from 230 dp beyond the start edge to 0 in 200 ms. The start is negative
     * in LTR and positive in RTL. The view is made visible first, because closeTranslationAnim
     * leaves it INVISIBLE.
     */
    private fun playTranslationAnim() {
        Logger2.d(TAG, "playTranslationAnim,visibility:${visibility}")
        if (visibility != View.VISIBLE) {
            visibility = View.VISIBLE
        }
        val inAni = ObjectAnimator.ofFloat(
            this, "translationX",
            -DimensUtils.dp2px(230f).toFloat(), 0f
        )

        val inAniRtl = ObjectAnimator.ofFloat(
            this, "translationX",
            DimensUtils.dp2px(230f).toFloat(), 0f
        )
        val animatorSet = AnimatorSet()

        val aniShow = if (RtlUtil2.isRtl()) inAniRtl else inAni

        animatorSet.play(aniShow)
        animatorSet.setDuration(200)
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator?) {

            }

            override fun onAnimationEnd(p0: Animator?) {
                // These run only once the banner is in place: the lights start, the close timer
                // starts, and a combo that is a non-zero multiple of 5 fires onBomb (10 fires, 12
                // does not).
                playLight()
                continueDelay(mDelayTime)
                if (comboNum != 0L && (comboNum % 5 == 0L)) {
                    bombListener?.onBomb(ivGiftIcon)
                }
                isOpen = true
            }

            override fun onAnimationCancel(p0: Animator?) {

            }

            override fun onAnimationRepeat(p0: Animator?) {
            }
        })
        animatorSet.start()
    }

    /**
     * Mirrors the slide-in, moving from 0 to 230 dp beyond the start edge. isOpen is cleared when
     * the slide-out starts, so combos arriving during it do not fire onBomb.
     */
    internal fun closeTranslationAnim() {
        Logger2.d(TAG, "closeTranslationAnim,visibility:${visibility}")
        val outAni = ObjectAnimator.ofFloat(
            this, "translationX",
            0f,
            -DimensUtils.dp2px(230f).toFloat()
        )

        val outAniRtl = ObjectAnimator.ofFloat(
            this, "translationX",
            0f,
            DimensUtils.dp2px(230f).toFloat()
        )
        val animatorSet = AnimatorSet()

        val aniClose = if (RtlUtil2.isRtl()) outAniRtl else outAni

        animatorSet.play(aniClose)
        animatorSet.setDuration(200)
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator?) {
                isOpen = false
                hideListener?.onStreamStartHide()
            }

            override fun onAnimationEnd(p0: Animator?) {
                Logger2.d(TAG, "closeTranslationAnim end,visibility:${visibility}")
                // On end the combo and level state resets, the view turns INVISIBLE, the listener
                // hears of the hide, the pending close is dropped and the lights stop. mComboQueue
                // is not cleared here.
                reset()
                visibility = View.INVISIBLE
                hideListener?.onStreamHide()
                handler?.removeCallbacks(delayRunnable)
                closeLight()
            }

            override fun onAnimationCancel(p0: Animator?) {
            }

            override fun onAnimationRepeat(p0: Animator?) {
            }
        })
        animatorSet.start()
    }

    private fun playLight() {
        // Pausing first means each call restarts both scan lights, which comboAnimate relies on
        // after a level change.
        closeLight()
        ivWhiteLight?.playAnimation(600, 150)
        ivYellowLight?.playAnimation(600, 100)
    }

    private fun closeLight() {
        ivWhiteLight?.pauseAnimation()
        ivYellowLight?.pauseAnimation()
    }

    /**
     * 连击数字出现动画
     */
    private fun playFirstInTextAnim(delay: Long, staticView: View?) {
        // Both views are hidden so nothing shows during the start delay; the first update frame
        // makes them visible again.
        staticView?.visibility = View.INVISIBLE
        tvCombo?.visibility = View.INVISIBLE
        // The animated value runs from 0 to 500 over 500 ms, so it equals the elapsed
        // milliseconds. During the first 200, alpha rises from 0 to 1, scale drops from 3 to 0.85,
        // and the counter slides in from 100 dp (mirrored in RTL). During the last 300, scale
        // grows from 0.85 back to 1. At 100 ms: alpha 0.5, scale 3 − 2.15 × 0.5 = 1.925, shift 50
        // dp. At 350 ms: scale 0.925.
        mComboTextAnimator = ValueAnimator.ofFloat(0f, 500f)
        mComboTextAnimator?.setDuration(500)
        val comboSize = mComboTextAnimator?.listeners?.size ?: 0
        if (comboSize == 0) {
            mComboTextAnimator?.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                override fun onAnimationUpdate(animation: ValueAnimator?) {
                    val progress = animation?.animatedValue as Float
                    if (staticView == null || staticView.visibility != View.VISIBLE) {
                        staticView?.visibility = View.VISIBLE
                    }
                    if (tvCombo == null || tvCombo?.visibility != View.VISIBLE) {
                        tvCombo?.visibility = View.VISIBLE
                    }
                    if (progress <= 200f) {
                        staticView?.alpha = progress / 200f
                        tvCombo?.alpha = progress / 200f
                        val ratio0_1 = progress / 200f
                        val scaleValue = 3f - 2.15f * ratio0_1
                        staticView?.scaleX = scaleValue
                        staticView?.scaleY = scaleValue
                        tvCombo?.scaleX = scaleValue
                        tvCombo?.scaleY = scaleValue
                        var translationxValue = (1f - ratio0_1) * DimensUtils.dp2px(100f)
                        if (RtlUtil2.isRtl()) {
                            translationxValue *= -1F
                        }
                        tvCombo?.translationX = translationxValue
                    } else {
                        staticView?.alpha = 1f
                        tvCombo?.alpha = 1f
                        tvCombo?.translationX = 0f
                        val ratio0_1 = (progress - 200f) / 300f

                        val scaleValue = 0.85f + 0.15f * ratio0_1
                        staticView?.scaleX = scaleValue
                        staticView?.scaleY = scaleValue
                        tvCombo?.scaleX = scaleValue
                        tvCombo?.scaleY = scaleValue
                    }
                }
            })
        }

        // playFirstIn passes 200, which matches the 200 ms slide-in, so the pop-in begins once the
        // banner has arrived.
        mComboTextAnimator?.startDelay = delay
        mComboTextAnimator?.start()
    }

    private fun playFirstIn(staticView: View?) {
        // This clears the old animators and the combo queue and cancels the pending close before
        // the new entry starts.
        clearAnimator()
        playTranslationAnim()
        playFirstInTextAnim(200, staticView)
    }

    fun playCombo(item: StreamLightCombo) {
        // Older hits are logged and dropped so the counter never runs backwards. Accepted hits
        // also take over the close delay and count toward animatorTimes.
        if (item.combo < comboNum) {
            Logger2.d(TAG, "playCombo fail,combo:${item.combo},comboNum:${comboNum}")
            return
        }
        comboNum = item.combo
        animatorTimes += 1
        mDelayTime = item.delay
        val streamEffect = StreamEffect()
        streamEffect.combo = comboNum
        streamEffect.effectUrl = item.effectUrl
        streamEffect.level = item.level
        mComboQueue?.add(streamEffect)
        Logger2.d(TAG, "playCombo,level:${item.level},delay:${item.delay}")
        // An animation that is running will pull this item itself when it ends.
        if (numAnimateFinish) {
            Logger2.d(TAG, "comboFinish animate")
            comboAnimate()
        }
    }

    /**
     * Takes at most one effect. An empty queue does nothing, and that ends the chain started by
     * the counter animation's end callback.
     */
    private fun comboAnimate() {
        val effect = mComboQueue.poll()
        if (effect != null) {
            numberAnimatorRun(effect.combo)
            if (isOpen) {
                if (effect.combo != 0L && (effect.combo % 5 == 0L)) {
                    bombListener?.onBomb(ivGiftIcon)
                }
            } else {
                Logger2.d(TAG, "notOpen notBomb")
            }
            Logger2.d(TAG, "effect.level:${effect.level},lastLevel:${lastLevel}")
            // Only a level change reloads the background and restarts the lights; lastLevel then
            // follows the effect in both cases.
            if (effect.level != lastLevel) {
                updateBackGround(effect.level, effect.effectUrl)
                playLight()
            }
            lastLevel = effect.level
        }
    }

    /**
     * 连击数字动画
     */
    private fun numberAnimatorRun(combo: Long) {
        // The ring asset depends on the combo: 2–10 uses combonum1, 11–20 uses combonum2, 21–30
        // uses combonum3, and 31 or more uses combonum4. Combo 15 gives combonum2. Combos 0 and 1
        // play no ring, but the counter scale animation still runs.
        if (combo >= 2) {
            if (combo < 11) {
                playCircleImage("combonum1.svga")
            } else if (combo < 21) {
                playCircleImage("combonum2.svga")
            } else if (combo < 31) {
                playCircleImage("combonum3.svga")
            } else {
                playCircleImage("combonum4.svga")
            }
        }
        tvCombo?.let {
            playComboTextAnim(
                combo,
                it
            )
        }
    }

    private fun playCircleImage(svga: String?) {
        try {
            if (svga != null) {
                // The running ring is stopped and cleared before the new asset is decoded, so
                // rings never overlap.
                mImgScale?.stopAnimation(true)
                val svgaParser = SVGAParser(context!!)
                svgaParser.decodeFromAssets(svga, AnimatorTask(this@StreamLightItemView))
            }
        } catch (e: Exception) {
            Logger2.e(TAG, "error", e)
        }
    }
    /**
     * combo 系统动画
     */
    fun playComboTextAnim(combo: Long, view: View) {
        // Each call builds a new set that scales the view from 1.5 to 1 on both axes over 300 ms,
        // and replaces the one in comboTextAnimator.
        comboTextAnimator = AnimatorSet()
        val objectAnimatorX = ObjectAnimator.ofFloat(
            view, "scaleX",
            1.5f, 1f
        )
        val objectAnimatorY = ObjectAnimator.ofFloat(
            view, "scaleY",
            1.5f, 1f
        )
        comboTextAnimator?.play(objectAnimatorX)?.with(objectAnimatorY)
        comboTextAnimator?.duration = 300
        val comboSize = comboTextAnimator?.listeners?.size ?: 0
        if (comboSize == 0) {
            comboTextAnimator?.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                // Marks the counter as idle and pulls the next queued effect, so queued combos
                // play one after another.
                override fun onAnimationEnd(animation: Animator?) {
                    Logger2.d(TAG, "comboTextFinish auto animate")
                    numAnimateFinish = true
                    comboAnimate()
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationStart(animation: Animator?) {
                    // Each combo start pushes the close time back by mDelayTime. The digits
                    // change, and numAnimateFinish is cleared, only when animatorTimes is above 1.
                    continueDelay(mDelayTime)
                    if (animatorTimes > 1) {
                        Log.d(TAG, "combo number is $combo")
                        numAnimateFinish = false
                        tvCombo?.parseNum(combo)
                    }
                }
            })
        }
        comboTextAnimator?.start()
    }

    /**
     * Restores the defaults after the slide-out, including the level-1 background drawable.
     * lastLevel goes back to 0, so the next differing level reloads the background.
     */
    private fun reset() {
        animatorTimes = 1
        comboNum = 1
        ivBg?.setImageResource(R.drawable.bcl_gift_stream_light_lv1_bg)
        lastLevel = 0
    }

    /**
     * Listeners are removed before cancel, so the old pop-in stops without running its callbacks.
     * It also empties the combo queue, drops the pending close and stops the ring.
     */
    private fun clearAnimator() {
        if (mComboTextAnimator != null) {
            mComboTextAnimator?.removeAllListeners()
            mComboTextAnimator?.removeAllUpdateListeners()
            mComboTextAnimator?.cancel()
            mComboTextAnimator = null
        }
        if (mCircleScaleAnimator != null) {
            mCircleScaleAnimator?.removeAllUpdateListeners()
            mCircleScaleAnimator?.cancel()
            mCircleScaleAnimator = null
        }
        closeLight()
        handler?.removeCallbacks(delayRunnable)
        if (mComboQueue != null) {
            mComboQueue?.clear()
        }
        mImgScale?.stopAnimation(true)
    }

    /**
     * Cancels the counter animation and the rest of the animators so no animator or posted close
     * keeps running after the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        handler?.removeCallbacks(delayRunnable)
        comboTextAnimator?.cancel()
        clearAnimator()
    }
    /**
     * Returns the count unchanged; the caller converts it to Long for parseNum.
     */
    private fun getSendGiftGroupText(groupCount: Int): Int {
        return groupCount
    }
}
