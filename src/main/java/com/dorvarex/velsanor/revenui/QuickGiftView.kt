/*
 * A collapsible quick-gift pill whose state is driven entirely by callbacks from the IRevenue api
 * of an activity-scoped BlinddateViewModel. Initialisation inflates the layout, hides the view and
 * registers a click handler plus observers for the gift icon, auto-spread, spread or shrink
 * requests, the shrink countdown and a tips dialog. Spreading and shrinking both animate the width
 * of rl_root between 0 and 160dp over 300ms, with alpha following the width, and report each
 * frame's width to a ViewListener. The isSpread flag and the current root width together decide
 * whether a new animation starts, and detaching cancels both animators and drops the listener and
 * view model.
 */
package com.dorvarex.velsanor.revenui

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders

import com.dorvarex.velsanor.BlinddateViewModel
import com.dorvarex.velsanor.framework.glide.GlideUtils
import com.lorranex.renlera.R

import app.log3.Logger2
import tv.athena.util.ResourceUtil as DimensUtils

class QuickGiftView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object{
        private const val TAG = "QuickGiftView"
    }
    /**
     * Stays null in edit mode, and is cleared again on detach, so every null-safe api call becomes
     * a no-op.
     */
    private var mViewModel: BlinddateViewModel? = null
    private var spreadAnimator: ValueAnimator? = null
    private var shrinkAnimator: ValueAnimator? = null

    /**
     * Flips as soon as an animation starts, not when it ends.
     */
    private var isSpread = false
    private var mQuickGiftTipsDialog: QuickGiftTipsDialog? = null
    private var mViewListener: ViewListener? = null

    fun setViewListener(listener: ViewListener) {
        mViewListener = listener
    }

    init {
        // Inflates with this FrameLayout as the parent, so the findViewById calls below find the
        // inflated children.
        LayoutInflater.from(context).inflate(2131427778, this)
        initialize();
    }
    private fun initialize() {
        if(!isInEditMode){
            // The cast fails unless the context is a FragmentActivity, and the activity scope
            // means other views in the same activity get this same view model instance.
            mViewModel = ViewModelProviders.of(context as FragmentActivity).get(BlinddateViewModel::class.java)
        }

        // default
        visibility = GONE


        // 快捷礼物点击
        findViewById<ConstraintLayout>(R.id.rl_root).setOnClickListener {
            mViewModel?.getApi(IRevenue::class.java)?.clickQuickGift()
        }

        // 快捷礼物数据更新
        mViewModel?.getApi(IRevenue::class.java)?.observeQuickGift(context as FragmentActivity) {
            it?.let {
                // The icon URL is prefix plus name concatenated; a null payload loads nothing.
                val giftHead = it.urlPrefix + it.staticIcon
                GlideUtils.loadImage(findViewById<ImageView>(R.id.iv_quick_gift), giftHead, 2131166563)
            }
        }

        // 无操作中心进度，自动展开
        mViewModel?.getApi(IRevenue::class.java)?.observeAutoSpread(context as FragmentActivity) {
                // Only true acts; false leaves the view as it is.
                if(it) {
                    autoSpread()
                }
        }

        // 展开、缩小
        mViewModel?.getApi(IRevenue::class.java)?.observeSpreadOrShrink(context as FragmentActivity) {
            it?.let {
                if(it) {
                    clickSpread()
                } else {
                    shrinkQuickGift()
                }
            }
        }

        // 缩小倒计时
        mViewModel?.getApi(IRevenue::class.java)?.observerShrinkPrepare(context as FragmentActivity) { countDown ->
            countDown?.let {
                if (!it.isFinish) {
                    // Progress is timeLeft / 3100 and the label is timeLeft / 100; for example,
                    // timeLeft 1550 gives 0.5 and "15", while below 100 the label keeps its last
                    // value.
                    findViewById<QuickGiftProgressView>(R.id.progress).setProgress(1F * it.timeLeft / 3100L)
                    val second = (it.timeLeft / 100).toInt()
                    if(second > 0) {
                        findViewById<TextView>(R.id.tv_progress).also { pv ->
                            pv.text = "$second"
                        }
                    }
                }
            }
        }

        // 展示快捷礼物提示
        mViewModel?.getApi(IRevenue::class.java)?.observerQuickGiftTips(context as FragmentActivity) {
            if(it) {
                // The dialog is created once, reused, and shown only when it is not already
                // showing.
                if (mQuickGiftTipsDialog == null) {
                    mQuickGiftTipsDialog = QuickGiftTipsDialog()
                }
                mQuickGiftTipsDialog?.also { dialog ->
                    if (!dialog.isShowing2()) {
                        (context as FragmentActivity).also { activity ->
                            dialog.show(activity)
                        }

                    }
                }
            }
        }
    }

    /**
     * The auto path hides the countdown ring and text and uses 16dp margins, then spreads and asks
     * the api to begin the shrink countdown.
     */
    private fun autoSpread() {
        Logger2.i(TAG, "autoSpread")
        findViewById<QuickGiftProgressView>(R.id.progress).visibility = GONE
        findViewById<TextView>(R.id.tv_progress).visibility = GONE
        findViewById<TextView>(R.id.tv_tips).text = context.getString(2131691291)
        findViewById<TextView>(R.id.tv_tips).setViewStartMargin(16F)
        findViewById<ImageView>(R.id.iv_quick_gift).setViewEndMargin(16F)
        spreadQuickGift()
        mViewModel?.getApi(IRevenue::class.java)?.shrinkPrepare()
    }

    /**
     * The click path shows the countdown ring and text and uses 11dp margins, then spreads and
     * starts the same countdown.
     */
    private fun clickSpread() {
        Logger2.i(TAG, "clickSpread")
        findViewById<QuickGiftProgressView>(R.id.progress).visibility = VISIBLE
        findViewById<TextView>(R.id.tv_progress).visibility = VISIBLE
        findViewById<TextView>(R.id.tv_tips).text = context.getString(2131691290)
        findViewById<TextView>(R.id.tv_tips).setViewStartMargin(11F)
        findViewById<ImageView>(R.id.iv_quick_gift).setViewEndMargin(11F)
        spreadQuickGift()
        mViewModel?.getApi(IRevenue::class.java)?.shrinkPrepare()
    }


    /**
     * The cast assumes the parent supplies MarginLayoutParams, and reassigning layoutParams
     * requests a new layout.
     */
    private fun View.setViewStartMargin(value: Float) {
        (layoutParams as MarginLayoutParams).let {
            it.marginStart = DimensUtils.dp2px(value)
            layoutParams = it
        }
    }

    private fun View.setViewEndMargin(value: Float) {
        (layoutParams as MarginLayoutParams).let {
            it.marginEnd = DimensUtils.dp2px(value)
            layoutParams = it
        }
    }

    private fun spreadQuickGift() {
        // Spreading is skipped only when it is already spread and laid out; a zero width lets a
        // spread restart even while isSpread is true.
        if(isSpread && findViewById<ConstraintLayout>(R.id.rl_root).width != 0) return
        Logger2.i(TAG, "spreadQuickGift")
        // Cancelling both animators keeps two animations from writing the width at once.
        shrinkAnimator?.cancel()
        spreadAnimator?.cancel()
        spreadAnimator = ValueAnimator.ofInt(0, DimensUtils.dp2px(160F))
        spreadAnimator?.addUpdateListener {
            val value = it.animatedValue as Int
            setLayoutWidth(value)
            // Alpha tracks width; for example, 80dp of 160dp gives 0.5.
            findViewById<ConstraintLayout>(R.id.rl_root).alpha = 1F * value / DimensUtils.dp2px(160F)
            mViewListener?.onShow(value)
        }
        spreadAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
                // Visibility is restored here because init and a finished shrink leave the view
                // GONE.
                visibility = VISIBLE
            }

        })
        spreadAnimator?.duration = 300L
        spreadAnimator?.start()
        isSpread = true
    }

    private fun shrinkQuickGift() {
        // Shrinking is skipped when already shrunk, unless the root still sits at the full 160dp
        // width.
        if(!isSpread && findViewById<ConstraintLayout>(R.id.rl_root).width != DimensUtils.dp2px(160F)) return
        Logger2.i(TAG, "shrinkQuickGift")
        // Android's cancel() also calls onAnimationEnd, so cancelling a running shrink sets GONE,
        // and the next spread's start callback makes the view visible again.
        spreadAnimator?.cancel()
        shrinkAnimator?.cancel()
        shrinkAnimator = ValueAnimator.ofInt(DimensUtils.dp2px(160F), 0)
        shrinkAnimator?.addUpdateListener {
            val value = it.animatedValue as Int
            setLayoutWidth(value)
            findViewById<ConstraintLayout>(R.id.rl_root).alpha = 1F * value / DimensUtils.dp2px(160F)
            mViewListener?.onHide(value)
        }
        shrinkAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                // The view hides only after the width has reached 0, or when the shrink is
                // cancelled.
                visibility = GONE
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }

        })
        shrinkAnimator?.duration = 300L
        shrinkAnimator?.start()
        isSpread = false
    }

    /**
     * Sets a fixed pixel width on rl_root, which overrides whatever width the layout declares.
     */
    private fun setLayoutWidth(value: Int) {
        findViewById<ConstraintLayout>(R.id.rl_root)?.let {
            val lp = it.layoutParams
            lp.width = value
            it.layoutParams = lp
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        spreadAnimator?.cancel()
        shrinkAnimator?.cancel()
        mViewListener = null
        // Observer callbacks that arrive after detaching still run, but their null-safe api calls
        // do nothing.
        mViewModel = null
    }

    /**
     * Each method receives the root's current width in pixels on every animation frame, from 0 to
     * 160dp.
     */
    interface ViewListener {
        fun onShow(width: Int)
        fun onHide(width: Int)
    }

}
