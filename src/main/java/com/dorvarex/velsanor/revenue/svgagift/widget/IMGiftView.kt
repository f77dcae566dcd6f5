/*
 * Shows instant-message gifts on an SVGAImageView laid over a given container, driven by
 * SVGAManager. initView builds the views and registers an IM_GIFT callback, so each popped queue
 * item reaches showGift and onDestroy reaches release. showGift takes one of three routes.
 * Confession types go to the base class, and svga-only items play their own url. All other items
 * load a static icon, animate it sliding down and bouncing, then play the svga named in the gift
 * description. In that icon route canShowNext is cleared here and set again only by the base
 * class's completion or failure paths.
 */
package com.dorvarex.velsanor.revenue.svgagift.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.log3.Logger2
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.dp
import com.dorvarex.velsanor.revenue.R
import com.dorvarex.velsanor.revenue.api.gift.IMGiftSvgaInfo
import com.dorvarex.velsanor.revenue.api.gift.SVGAType
import com.dorvarex.velsanor.revenue.svgagift.SVGAManager
import com.dorvarex.velsanor.revenue.svgagift.bean.SVGABean
import com.opensource.svgaplayer.SVGAImageView
import tv.athena.util.common.ScreenUtils2

class IMGiftView(mManager: SVGAManager?) : BaseSVGAGiftView(mManager) {
    override val tag: String
        get() = "IMGiftView"

    /**
     * Views from layout_im_gift, found in initView; until then they are null and the icon route
     * touches them only through safe calls.
     */
    private var giftImage: ImageView? = null
    private var giftLayout: LinearLayout? = null
    private var countLayout: LinearLayout? = null
    private var countText: TextView? = null

    /**
     * Reads the measured height of the hosting activity's decor view through mSVGAView's context.
     * It is 0 before layout, and then every translation target below is 0 as well.
     */
    private fun getScreenHeight(): Int {
        val decorView = (mSVGAView?.context as Activity).window.decorView
        return decorView.measuredHeight
    }

    private fun percentOfScreenHeight(percent: Float): Float {
        return percent * getScreenHeight()
    }


    /**
     * Must run before any item is popped, since it sets mSVGAView and the views showGift uses. The
     * container is emptied first; the screen-sized SVGA view is added, then the inflated layout,
     * so the layout draws above it.
     */
    fun initView(context: Context, containerId: Int) {
        mSVGAView = SVGAImageView(context)
        // One loop, so each gift plays once before completion is reported.
        mSVGAView?.loops = 1
        val container = findContainer(context, containerId)
        container?.removeAllViews()
        container?.addView(mSVGAView, ScreenUtils2.getScreenWidth(), ScreenUtils2.getScreenHeight())
        val layout = LayoutInflater.from(context).inflate(R.layout.layout_im_gift, null)
        giftImage = layout.findViewById(R.id.iv_gift)
        giftLayout = layout.findViewById(R.id.ll_gift)
        countLayout = layout.findViewById(R.id.ll_gift_num)
        countText = layout.findViewById(R.id.tv_gift_num)
        container?.addView(layout)
        // The manager routes IM_GIFT beans here, and onPopQueue treats bean.data as an
        // IMGiftSvgaInfo.
        mManager?.registerCallback(object : SVGAManager.Callback {
            override fun getDataType(): SVGAType {
                return SVGAType.IM_GIFT
            }

            override fun onDestroy() {
                release()
            }

            override fun onPopQueue(bean: SVGABean) {
                showGift(bean.data as IMGiftSvgaInfo)
            }

        })
    }

    private fun showGift(info: IMGiftSvgaInfo) {
        val giftInfo = info.giftInfo
        // A null giftInfo counts as type 0, so it never takes the confession route, and the !!
        // below runs only with a known giftInfo; missing uids become 0.
        if (isConfessionGift(giftInfo?.type ?: 0)) {
            showConfessionGift(giftInfo!!, info.senderUid ?: 0, info.receiverUid ?: 0)
        } else {
            // 直接播svga动画
            if (info.isOnlySvga == true) {
                // A null svgaUrl becomes empty, which playSvga treats as invalid data and answers
                // by popping the queue.
                val svgaUrl = info.svgaUrl
                playSvga(svgaUrl ?: "")
            } else {
                // 需要显示个数
                countLayout?.visibility =
                    if ((info.giftCount ?: 0) > 1) View.VISIBLE else View.GONE
                // A null count yields the text "null", but the count layout is then hidden because
                // null is compared as 0; a count of 1 is hidden too.
                countText?.text = "" + info.giftCount
                // This route takes its url from the gift description, not from info.svgaUrl.
                val svga = info.giftInfo?.desc?.optString("svga")
                Logger2.info(tag, "showBigGiftAnimator svga:" + svga)
                // 先显示图片 播放动画 最后播放svga
                mManager?.canShowNext = false
                Logger2.info(tag, "showBigGiftAnimator staticIcon:" + info.giftInfo?.staticIcon)
                // The icon is requested at 108 dp square. Both listener methods return false, so
                // Glide still updates the target itself, and each outcome ends in playSvga.
                GlideUtilsKt.loadImageWithListener(giftImage, info.giftInfo?.staticIcon ?: "", dp(108), dp(108), listener = object :RequestListener<Drawable>{
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        Logger2.info(tag, "static icon load failed, play svga$svga")
                        // A failed icon skips the slide and scale animation and goes straight to
                        // the svga.
                        playSvga(svga ?: "")
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        giftLayout?.visibility = View.VISIBLE
                        // 向下滑动 添加缩放效果
                        val anim1 = ObjectAnimator.ofFloat(
                            giftLayout,
                            "translationY",
                            0.0f,
                            percentOfScreenHeight(0.41f),
                            percentOfScreenHeight(0.31f),
                            percentOfScreenHeight(0.41f)
                        )
                        // translationY keyframes over 1000 ms: with a 2000 px decor height the
                        // layout moves 0 → 820 → 620 → 820 px, dropping, bouncing up and settling.
                        anim1.duration = 1000

                        val scaleXAnim = ObjectAnimator.ofFloat(
                            giftLayout, "scaleX",
                            0.9f, 1.2f, 1f, 1f
                        )

                        val scaleYAnim = ObjectAnimator.ofFloat(
                            giftLayout, "scaleY",
                            0.9f, 1.2f, 1f, 1f
                        )
                        // Scale runs 0.9 → 1.2 → 1 → 1 over 1300 ms, starting 700 ms after anim1
                        // ends, because the set plays both scale animators together after it.
                        scaleXAnim.duration = 1300
                        scaleXAnim.startDelay = 700
                        scaleYAnim.duration = 1300
                        scaleYAnim.startDelay = 700

                        val animSet = AnimatorSet()
                        animSet.play(scaleXAnim).with(scaleYAnim).after(anim1)
                        animSet.addListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(animation: Animator?) {
                            }

                            // Hides the icon layout before the svga starts; its translation and
                            // scale are left as they are, but the next run's animators set their
                            // first values again.
                            override fun onAnimationEnd(animation: Animator?) {
                                Logger2.info(tag, "onAnimationEnd svga$svga")
                                giftLayout?.visibility = View.GONE
                                playSvga(svga?:"")
                            }

                            override fun onAnimationCancel(animation: Animator?) {
                            }

                            override fun onAnimationRepeat(animation: Animator?) {
                            }
                        })
                        animSet.start()
                        return false
                    }
                })
            }
        }
    }

    /**
     * Returns null when the id finds nothing or a view that is not a ViewGroup; initView then adds
     * no views but still registers with the manager.
     */
    private fun findContainer(context: Context, containerId: Int): ViewGroup? {
        var container: ViewGroup? = null
        when (context) {
            is Activity -> {
                val contain = context.findViewById<View?>(containerId)
                if (contain is ViewGroup) {
                    container = contain
                }
            }
            is Fragment -> {
                val contain = context.view?.findViewById<ViewGroup>(containerId)
                if (contain is ViewGroup) {
                    container = contain
                }
            }
        }
        return container
    }
}
