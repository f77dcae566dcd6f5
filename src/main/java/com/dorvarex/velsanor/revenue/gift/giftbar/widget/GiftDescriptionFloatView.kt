/*
 * A floating card that describes the currently chosen gift, with an icon, a description text and a
 * type label. updateData is the single entry point. It hides the card when the gift's type is not
 * among the configured types. Otherwise it picks the background, loads a static or animated remote
 * icon from the gift's desc JSON, fills in the texts, and for type 28 wires a tap to post an event
 * on the Sly bus. When the view is detached, any running icon animation is stopped.
 */
package com.dorvarex.velsanor.revenue.gift.giftbar.widget

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.guard.GuardGiftDescClickEvent
import app.log3.Logger2
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.util.SvgaUtil
import com.dorvarex.velsanor.framework.util.dp
import com.dorvarex.velsanor.framework.util.setInvisible
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.revenue.R
import com.dorvarex.velsanor.revenue.gift.RevenueConfigServiceImpl
import com.lorranex.turnover.gift.bean.GiftInfo
import com.opensource.svgaplayer.SVGAImageView
import tv.athena.core.sly.Sly

class GiftDescriptionFloatView@JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val TAG = "GiftDescriptionFloatView"
    private val attachView: View

    /**
     * The layout is inflated into this view itself. The 8dp horizontal and 5dp vertical padding,
     * and the default background, apply before any data arrives.
     */
    init {
        attachView = LayoutInflater.from(context)
                .inflate(R.layout.revenue_gift_description_view_layout, this, true)
        setPadding(ScreenUtils2.dipToPx(8), ScreenUtils2.dipToPx(5),
                ScreenUtils2.dipToPx(8), ScreenUtils2.dipToPx(5))
        background = AppContext.getDrawable(R.drawable.bg_gift_descption)

    }

    fun updateData(targetUid: Long, giftInfo: GiftInfo?, mShowGuardGiftTab: Boolean?) {

        Logger2.info(TAG,"updataData: targetUid=$targetUid id = ${giftInfo?.propsId} type = ${giftInfo?.type}")

        // INVISIBLE rather than GONE, so the card keeps its space in the parent's layout while it
        // is hidden.
        if (!need2ShowDescriptionFloatView(giftInfo)) {
            Logger2.info(TAG, "no allowed gift type ${giftInfo?.type} to show GiftDescriptionFloatView.")
            visibility = View.INVISIBLE
            return
        }

        // need2ShowDescriptionFloatView already returns false for null, so this only narrows
        // giftInfo to non-null for the code below.
        giftInfo ?: return
        // A null mShowGuardGiftTab counts as false. Every other case restores the default
        // background, so a reused card does not keep the guard background.
        if (mShowGuardGiftTab == true && giftInfo.type == 28) {
            setBackgroundResource(R.drawable.bg_guard_gift_descrition)
        } else {
            setBackgroundResource(R.drawable.bg_gift_descption)
        }
        // A missing desc object or a missing key both give an empty string, and an empty string
        // skips that icon branch below.
        val staticIcon = giftInfo.desc?.optString("staticIcon", "")?:""
        val svgaRemoteIcon = giftInfo.desc?.optString("svga", "")?:""
        visibility = View.VISIBLE
        // With both keys present, the static image shows first. The SVGA callback then hides it
        // and shows the animation.
        if (!TextUtils.isEmpty(staticIcon)) {
            attachView.findViewById<SVGAImageView>(R.id.gift_desc_gift_icon).setInvisible()
            attachView.findViewById<View>(R.id.gift_desc_gift_static_icon).setVisible()
            GlideUtilsKt.loadImage(
                attachView.findViewById<ImageView>(R.id.gift_desc_gift_static_icon),
                staticIcon,
                46.dp,
                46.dp
            )
        }
        if (!TextUtils.isEmpty(svgaRemoteIcon)) {
            // The current animation is stopped before the new file plays. Turning off
            // clear-on-detach and clear-on-stop keeps the last frame drawn instead of blanking the
            // view.
            attachView.findViewById<SVGAImageView>(R.id.gift_desc_gift_icon).stopAnimation()
            attachView.findViewById<SVGAImageView>(R.id.gift_desc_gift_icon).clearsAfterDetached = false
            attachView.findViewById<SVGAImageView>(R.id.gift_desc_gift_icon).clearsAfterStop = false
            SvgaUtil.playSvgaFromRemote(attachView.findViewById(R.id.gift_desc_gift_icon), svgaRemoteIcon, { resultCode: Int ->
                // Skip the result when the hosting activity is already going away
                val hostContext = attachView.context
                if (hostContext is Activity && (hostContext.isFinishing || hostContext.isDestroyed)) {
                    Logger2.info(TAG, "attempt to play svga on invalid activity")
                    return@playSvgaFromRemote
                }
                Logger2.info(TAG, "load svga result $resultCode.")
                // The icon swap runs for any resultCode. Only the finishing or destroyed activity
                // check above skips it.
                attachView.findViewById<ImageView>(R.id.gift_desc_gift_static_icon)?.apply {
                    this.setInvisible()
                }
                attachView.findViewById<SVGAImageView>(R.id.gift_desc_gift_icon)?.apply {
                    this.setVisible()
                }
            }, null, true)
        }
        attachView.findViewById<TextView>(R.id.gift_desc_text).text = giftInfo.description
        attachView.findViewById<TextView>(R.id.gift_desc_gift_type).text = getGiftTypeText(giftInfo.type)
        // When the type is not 28, the click handler is cleared, so a card reused for another gift
        // does not keep posting the guard event.
        if (giftInfo.type == 28){
            attachView.setClickListener {
                Sly.post(GuardGiftDescClickEvent(targetUid))
            }
        } else {
            attachView.setOnClickListener(null)
        }
    }

    /**
     * Labels exist only for types 26, 27 and 28. Any other type gets an empty label.
     */
    fun getGiftTypeText(type:Int):String{
        return when(type){
            26 -> "告白礼物"
            27 -> "高级告白礼物"
            28 -> "守护礼物"
            else -> ""
        }
    }

    /**
     * Visibility is decided only by whether the gift's type appears in the list returned by
     * RevenueConfigServiceImpl.getGiftTypes().
     */
    fun need2ShowDescriptionFloatView(giftInfo: GiftInfo?):Boolean{
        if (giftInfo == null) {
            return false
        }
        return RevenueConfigServiceImpl.getGiftTypes().contains(giftInfo.type)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops playback when the view leaves the window. Because clearsAfterDetached was set to
        // false, the view still holds its frames.
        attachView.findViewById<SVGAImageView>(R.id.gift_desc_gift_icon).stopAnimation()
    }
}
