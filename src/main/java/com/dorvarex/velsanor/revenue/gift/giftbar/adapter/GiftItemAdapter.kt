/*
 * Binds GiftInfo entries into grid cells and animates whichever cell is selected. refreshRange
 * stores a selected page and position, and bind compares them with currentPage and the holder's
 * position to decide whether a cell gets the foreground frame. A selected cell then gets either a
 * looping shake-and-pulse animation or a one-shot SVGA preview. All holders share the adapter's
 * single animatorSet and svgaPreview, and each new animation first stops the previous one, so only
 * one cell animates at a time. The type value picks between price display (0 or 2) and
 * count-with-expiry display (1), while theme picks text colours.
 */
package com.dorvarex.velsanor.revenue.gift.giftbar.adapter

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.log3.Logger2
import com.dorvarex.velsanor.commonresource.util.CurrencyFormatUtil
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.glide.loadImageWithListener
import com.dorvarex.velsanor.framework.svga.SVGAConfigStore
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.dp
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenue.R
import com.dorvarex.velsanor.revenue.gift.giftbar.FreeGiftUtil
import com.dorvarex.velsanor.revenue.giftbar.adapter.BaseItemAdapter
import com.lorranex.turnover.gift.bean.GiftInfo
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import crash.trycatch.TryCatchUtils
import tv.athena.core.axis.Axis
import java.lang.ref.WeakReference
import java.net.URL
import tv.athena.util.AppContextUtil

/**
 * theme defaults to 0. Only theme == 1 recolours the name text, but any nonzero theme switches the
 * value text to the darker colour.
 */
class GiftItemAdapter(private val context: Context, giftInfos: List<GiftInfo>, currentPage: Int, private val type: Int, private val theme: Int? = 0): BaseItemAdapter<GiftInfo>(giftInfos, currentPage) {
    /**
     * Both selection fields start at 0, so before any refreshRange call the first cell of page 0
     * counts as selected.
     */
    private var selectedPage = 0
    private var selectedPosition = 0
    /**
     * Holds the view whose SVGA preview is current. SvgaParseCallback compares against it before
     * playing, and startShakeAnimation clears it.
     */
    private var svgaPreview: SVGAImageView? = null
    /**
     * The one shake animation shared by all holders. refreshRange, showSVGAPreview and
     * startShakeAnimation each cancel it before doing anything else.
     */
    private var animatorSet: AnimatorSet? = null

    // 记录选中的页和位置
    override fun refreshRange(page: Int, position: Int) {
        Logger2.info("GiftItemAdapter", "updateSelectPosition $page $position")
        // Cancelling stops the old cell's shake at once. The new cell starts its own animation
        // only when bind runs again for that cell.
        animatorSet?.cancel()
        selectedPage = page
        selectedPosition = position
    }


    /**
     * Stays null until setLayoutParams is called. Each holder captures the value at construction
     * and applies it on every bind, so holders created before the call keep null.
     */
    private var layoutParams: ViewGroup.LayoutParams? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftItemViewHolder {
        // The view is inflated with a null root, so it gets no layout params from the parent. Any
        // sizing comes only from layoutParams applied in bind.
        return GiftItemViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_gift_item, null, false), this, layoutParams)
    }

    fun setLayoutParams(params: ViewGroup.LayoutParams) {
        layoutParams = params
    }

    /**
     * Starts a single-play SVGA preview on the selected cell's icon and restores the static icon
     * once playback ends.
     */
    private fun showSVGAPreview(view: SVGAImageView?, svgaUrl: String, giftStaticUrl: String) {
        Logger2.info("GiftItemAdapter", "showSVGAPreview")
        // Stopping the previous preview and shake first keeps at most one cell animated.
        svgaPreview?.stopAnimation()
        animatorSet?.cancel()

        TryCatchUtils.tryCatch({
            // When this flag is false, no decode starts and the icon keeps the static image that
            // bind loaded. The loop count, the callback and svgaPreview are still set below.
            if (!SVGAConfigStore.heapSufficient.get()) {
                Logger2.info("GiftItemAdapter", "低端设备不支持预览")
                return@tryCatch
            }
            // Decoding reports to a SvgaParseCallback, which only keeps weak references to the
            // adapter and the view.
            SVGAParser(context).decodeFromURL(URL(svgaUrl), SvgaParseCallback(this@GiftItemAdapter, view!!, giftStaticUrl))
        }, {
            Logger2.errorWithThrowable( "GiftItemAdapter", "error", it)
        })

        // One loop means onFinished fires after a single pass. onFinished then swaps the static
        // image back in.
        view?.loops = 1
        view?.callback = object : SVGACallback {
            override fun onPause() {
                Logger2.info("GiftItemAdapter", "onPause")
            }

            /**
             * 完整播放完一次
             */
            override fun onFinished() {
                Logger2.info("GiftItemAdapter", "onFinished")
                TryCatchUtils.tryCatch({
                    // The reload is posted to the view's queue rather than done inside the
                    // callback, with a 56dp size and img_gift_empty as the placeholder.
                    view?.post {
                        view?.loadImageWithListener(giftStaticUrl, 56.dp(), 56.dp(), R.drawable.img_gift_empty)
                    }
                })
            }

            override fun onRepeat() {
                Logger2.info("GiftItemAdapter", "onRepeat")
            }

            override fun onStep(frame: Int, percentage: Double) {}
            override fun onResume() {}
            override fun onStart() {}
            override fun onFailure() {}
        }
        // Recorded after the decode call. The parse result plays only if this view still equals
        // svgaPreview when parsing completes.
        svgaPreview = view
    }

    /**
     * Gives a selected cell without an SVGA a one-time wiggle followed by a scale pulse that runs
     * until cancelled.
     */
    private fun startShakeAnimation(view: ImageView?) {
        svgaPreview?.stopAnimation()
        animatorSet?.cancel()

        animatorSet = AnimatorSet()
        // Rotation goes from 10 to -8 to 0 degrees over 500 ms and runs once.
        val rotationObject = ObjectAnimator.ofFloat(view, "rotation", 10f, -8f, 0f).apply { duration = 500 }
        val scaleXObject = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.15f, 1f)
        val scaleYObject = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.15f, 1f)

        // Each scale axis goes from 1 to 1.15 to 1 every 1000 ms and repeats without end. Only a
        // cancel of animatorSet stops it.
        with(scaleXObject) {
            duration = 1000
            repeatCount = ObjectAnimator.INFINITE
        }
        with(scaleYObject) {
            duration = 1000
            repeatCount = ObjectAnimator.INFINITE
        }

        // Both scale animators start together after the rotation finishes. The set's interpolator
        // is applied to every child animator.
        animatorSet?.play(scaleXObject)?.with(scaleYObject)?.after(rotationObject)
        animatorSet?.interpolator = LinearInterpolator()
        animatorSet?.start()
        // Clearing svgaPreview makes any parse still pending for an earlier cell take the
        // static-icon branch when it completes.
        svgaPreview = null
    }

    companion object {
        /**
         * Weak references let a pending parse finish without keeping the adapter or the cell view
         * alive.
         */
        class SvgaParseCallback(adapter: GiftItemAdapter, svgaImageView: SVGAImageView, val giftStaticUrl: String) : SVGAParser.ParseCompletion {
            private val adapterRef: WeakReference<GiftItemAdapter> = WeakReference(adapter)
            private val viewRef: WeakReference<SVGAImageView> = WeakReference(svgaImageView)

            override fun onComplete(videoItem: SVGAVideoEntity) {
                // If the view has already been collected, the result is dropped.
                viewRef.get()?.let { imageView ->
                    if (adapterRef.get()?.svgaPreview == imageView) {
                        // A view that is already playing is not restarted.
                        if (!imageView.isAnimating) {
                            Logger2.info("GiftItemAdapter", "start show svga")
                            imageView.setVideoItem(videoItem)
                            imageView.startAnimation()
                            Logger2.info("GiftItemAdapter", "show svga")
                        }
                    } else {
                        // Reached when another preview or a shake took over, or the adapter was
                        // collected. The view falls back to its static icon.
                        imageView.loadImageWithListener(giftStaticUrl, 56.dp(), 56.dp(), R.drawable.img_gift_empty)
                    }
                }
            }

            override fun onError() {
                Logger2.info("GiftItemAdapter", "parse svga error")
                // On a parse error, the static icon is loaded in place of the preview.
                viewRef.get()?.loadImageWithListener(giftStaticUrl, 56.dp(), 56.dp(), R.drawable.img_gift_empty)
            }
        }
    }


    /**
     * layoutParams may be null, in which case the inflated view's params are left alone.
     */
    class GiftItemViewHolder(itemView: View, private val adapter: GiftItemAdapter, private val layoutParams: ViewGroup.LayoutParams?): BaseItemAdapter.BaseItemViewHolder<GiftInfo>(itemView) {
        /**
         * Identity token for the countdown callback. It is reset to null on every detailed bind,
         * so callbacks from earlier binds ignore later ticks.
         */
        private var freeGiftCallback: FreeGiftUtil.TimeLeftCallback? = null

        @SuppressLint("StringFormatInvalid")
        override fun bind(showDetails: Boolean, item: GiftInfo?, position: Int) {
            if (item == null) return
            if (adapter.theme == 1) {
                val name = itemView.findViewById<TextView>(R.id.tv_gift_name)
                name?.setTextColor(ContextCompat.getColor(AppContextUtil.getAppContext(), R.color.text_19_333333))
                if (adapter.type == 0 || adapter.type == 2) {
                    val price = itemView.findViewById<TextView>(R.id.tv_gift_value)
                    price?.setTextColor(ContextCompat.getColor(AppContextUtil.getAppContext(), R.color.text_1_666666))
                }
            }

            layoutParams?.let { itemView.layoutParams = it }
            // Remains 0 for free gifts and for type 1, which hides the currency icon below.
            var iconIdRes = 0
            if (showDetails) {
                val ivGiftIcon = itemView.findViewById<SVGAImageView>(R.id.iv_gift_icon)
                val tvGiftValue = itemView.findViewById<TextView>(R.id.tv_gift_value)

                // Alphas are reset first because a recycled view may still be dimmed from an
                // earlier free-gift countdown.
                ivGiftIcon?.alpha = 1f
                tvGiftValue?.alpha = 1f
                freeGiftCallback = null
                val tvGiftName = itemView.findViewById<TextView>(R.id.tv_gift_name)
                tvGiftName?.text = item.name

                if (adapter.type == 0 || adapter.type == 2) {
                    // 礼物是否免费
                    if (FreeGiftUtil.isFreeGift(item)) {
                        // A free gift with time left is dimmed (icon 0.6, value 0.3) and shows the
                        // countdown text. A new callback is registered that keeps the text
                        // updated.
                        if (FreeGiftUtil.hasTimeLeft()) {
                            ivGiftIcon?.alpha = 0.60f
                            tvGiftValue?.alpha = 0.30f
                            tvGiftValue?.apply {
                                text = FreeGiftUtil.getFormattedTimeLeft()
                            }?.setTextColor(ContextCompat.getColor(AppContextUtil.getAppContext(), if (adapter.theme != 0) R.color.text_1_666666 else R.color.text_8_ffffff))
                            FreeGiftUtil.addCallback(object : FreeGiftUtil.TimeLeftCallback {
                                override fun onTick(timeLeft: String) {
                                    // Views are looked up again on each tick; only the callback
                                    // from this holder's latest bind updates them.
                                    if (freeGiftCallback !== this) return
                                    itemView.findViewById<TextView>(R.id.tv_gift_value)?.apply {
                                        text = timeLeft
                                    }?.setTextColor(ContextCompat.getColor(AppContextUtil.getAppContext(), if (adapter.theme != 0) R.color.text_1_666666 else R.color.text_8_ffffff))
                                }

                                override fun onFinish() {
                                    // When the countdown ends, the callback restores full alpha
                                    // and shows the same free label as the no-time-left branch.
                                    if (freeGiftCallback !== this) return
                                    itemView.findViewById<SVGAImageView>(R.id.iv_gift_icon)?.alpha = 1f
                                    itemView.findViewById<TextView>(R.id.tv_gift_value)?.alpha = 1f
                                    itemView.findViewById<TextView>(R.id.tv_gift_value)?.apply {
                                        text = "免费"
                                    }?.setTextColor(ContextCompat.getColor(AppContextUtil.getAppContext(), if (adapter.theme != 0) R.color.text_1_666666 else R.color.text_8_ffffff))
                                }
                            }.also { freeGiftCallback = it })
                        } else {
                            itemView.findViewById<TextView>(R.id.tv_gift_value)?.apply {
                                text = "免费"
                            }?.setTextColor(ContextCompat.getColor(AppContextUtil.getAppContext(), if (adapter.theme != 0) R.color.text_1_666666 else R.color.text_8_ffffff))
                        }
                    } else {
                        // Type 2 shows the gold icon and type 0 shows the diamond icon.
                        iconIdRes = if (adapter.type == 2) R.drawable.icon_gold else R.drawable.icon_diamond
                        itemView.findViewById<TextView>(R.id.tv_gift_value)?.apply {
                            // Type 2 passes currencyAmount times 100 to the formatter, so 5
                            // becomes 500. Type 0 shows the raw number, so 5 is shown as "5".
                            text = if (adapter.type == 2) CurrencyFormatUtil.formatAmount(item.currencyAmount * 100) else item.currencyAmount.toString()
                        }?.setTextColor(ContextCompat.getColor(AppContextUtil.getAppContext(), if (adapter.theme != 0) R.color.text_1_666666 else R.color.text_8_ffffff))
                    }
                    // The count badge is used only for type 1.
                    itemView.findViewById<TextView>(R.id.iv_gift_num)?.visibility = View.GONE
                } else if (adapter.type == 1) {
                    // 过期礼物显示
                    val expireShowDays = AppConfigV2.getInt(AppConfigKey.PACKAGE_GIFT_EXPIRE_SHOW)
                    // Stays 0 when the configured window is not positive, which yields null
                    // content below.
                    var expiredCount = 0
                    if (expireShowDays > 0) {
                        expiredCount = countExpiringProps(expireShowDays, item)
                    }
                    // For example, with a 3-day window and 2 items expiring within it, the format
                    // receives 2 and 3. Otherwise null clears the value text.
                    val content = if (expireShowDays > 0 && expiredCount > 0) {
                        java.lang.String.format(
                            AppContext.getStringById(R.string.revenue_package_gift_expire_show),
                            expiredCount,
                            expireShowDays
                        )
                    } else {
                        null
                    }
                    itemView.findViewById<TextView>(R.id.tv_gift_value)?.text = content
                    itemView.findViewById<TextView>(R.id.tv_gift_value)?.setTextColor(Color.WHITE)
                    itemView.findViewById<TextView>(R.id.iv_gift_num)?.visibility = View.VISIBLE
                    // Shows the item count with an x prefix, for example "x3".
                    itemView.findViewById<TextView>(R.id.iv_gift_num)?.text = "x${item.count}"
                }
                if (iconIdRes == 0) {
                    itemView.findViewById<ImageView>(R.id.iv_gift_type_icon)?.visibility = View.GONE
                } else {
                    itemView.findViewById<ImageView>(R.id.iv_gift_type_icon)?.visibility = View.VISIBLE
                    // Resources come from the adapter's context, not from the item view.
                    val icon = adapter.context.resources?.getDrawable(iconIdRes)
                    itemView.findViewById<ImageView>(R.id.iv_gift_type_icon)?.setImageDrawable(icon)
                }

                // 左上角角标
                val staticIcon = item.desc?.optString("staticIcon", "") ?: ""
                // A missing key or a null desc yields an empty string, which the checks below
                // treat as absent.
                val svga = item.desc?.optString("svga", "") ?: ""
                val leftCornerMark = item.desc?.optString("leftCornerMark", "") ?: ""
                // Corner mark priority: a custom leftCornerMark image first, then the SVGA marker,
                // then the type 15 surprise marker, otherwise hidden.
                if (!TextUtils.isEmpty(leftCornerMark)) {
                    // 显示自定义角标
                    Logger2.info("GiftItemAdapter", "gift giftName = ${item.name}, leftCornerMark = $leftCornerMark.")
                    itemView.findViewById<ImageView>(R.id.iv_mark)?.visibility = View.VISIBLE
                    itemView.findViewById<ImageView>(R.id.iv_mark).loadImageWithListener(leftCornerMark)
                } else {
                    if (!TextUtils.isEmpty(svga)) {
                        // 显示SVGA角标
                        itemView.findViewById<ImageView>(R.id.iv_mark)?.visibility = View.VISIBLE
                        itemView.findViewById<ImageView>(R.id.iv_mark)?.setImageResource(R.drawable.type_svga)
                    } else {
                        when (item.type) {
                            15 -> {
                                // 显示惊喜角标
                                itemView.findViewById<ImageView>(R.id.iv_mark)?.visibility = View.VISIBLE
                                itemView.findViewById<ImageView>(R.id.iv_mark)?.setImageResource(R.drawable.ico_surprise_gift)
                            }
                            else -> {
                                itemView.findViewById<ImageView>(R.id.iv_mark)?.visibility = View.GONE
                            }
                        }
                    }
                }

                // The static icon is loaded on every detailed bind, including selected SVGA cells,
                // so a preview starts over the static image.
                itemView.findViewById<SVGAImageView>(R.id.iv_gift_icon)?.loadImageWithListener(staticIcon, 56.dp(), 56.dp(), R.drawable.img_gift_empty)

                // 已选择展示前景框和选中效果
                if (adapter.selectedPosition == position && adapter.currentPage == adapter.selectedPage) {
                    // A cell counts as selected only when both its position and the adapter's page
                    // match the stored selection.
                    itemView.findViewById<View>(R.id.view_foreground)?.visibility = View.VISIBLE
                    if (TextUtils.isEmpty(svga)) {
                        adapter.startShakeAnimation(itemView.findViewById<SVGAImageView>(R.id.iv_gift_icon))
                    } else {
                        adapter.showSVGAPreview(itemView.findViewById<SVGAImageView>(R.id.iv_gift_icon), svga, staticIcon)
                    }
                } else {
                    itemView.findViewById<View>(R.id.view_foreground)?.visibility = View.INVISIBLE
                }
            } else {
                // On this path, staticIcon and svga are read only for the selected cell, just to
                // start its animation.
                if (adapter.selectedPosition == position && adapter.currentPage == adapter.selectedPage) {
                    itemView.findViewById<View>(R.id.view_foreground)?.visibility = View.VISIBLE
                    val staticIcon = item.desc?.optString("staticIcon", "") ?: ""
                    val svga = item.desc?.optString("svga", "") ?: ""
                    if (TextUtils.isEmpty(svga)) {
                        adapter.startShakeAnimation(itemView.findViewById<SVGAImageView>(R.id.iv_gift_icon))
                    } else {
                        adapter.showSVGAPreview(itemView.findViewById<SVGAImageView>(R.id.iv_gift_icon), svga, staticIcon)
                    }
                } else {
                    itemView.findViewById<View>(R.id.view_foreground)?.visibility = View.INVISIBLE
                }
            }
        }

        /**
         * Sums expireCount over every entry that expires within the next expireShowDays days.
         */
        private fun countExpiringProps(expireShowDays: Int, item: GiftInfo): Int {
            var count = 0
            // A gift with no expiry list yields 0.
            val propInfoList = item.expirePropList ?: return count
            // Current time comes from IUserService when that service is available, and from the
            // device clock otherwise.
            val currentTime = Axis.getService(IUserService::class.java)?.getNowTime() ?: System.currentTimeMillis()
            // For example, 3 days gives 259,200,000 ms.
            val dayTimes = expireShowDays * 24 * 60 * 60 * 1000L
            if (dayTimes == 0L) return count
            propInfoList.forEach {
                val remainTime = it.expireTime - currentTime
                // Entries already expired (remaining time of 0 or less) or outside the window are
                // skipped. With a 3-day window, an entry expiring in 2 days counts and one
                // expiring in 5 days does not.
                if (remainTime in 1..dayTimes) {
                    // Each entry adds its own expireCount, so two entries with counts 2 and 1 give
                    // 3.
                    count += it.expireCount
                }
            }
            return count
        }
    }
}
