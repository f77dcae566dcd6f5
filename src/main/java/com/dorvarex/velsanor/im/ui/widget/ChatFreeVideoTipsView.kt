/*
 * Shows a collapsible tip about free video vouchers. On construction it inflates its layout and
 * fills the texts from FreeVoucherTipsConfig in the app config and from the current voucher
 * duration. The collapse button animates the whole view's height away through ViewHeightAnimator.
 */
package com.dorvarex.velsanor.im.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvarex.velsanor.commonresource.util.FreeVideoVoucher
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.entity.config.FreeVoucherTipsConfig
import com.dorvarex.velsanor.im.util.ViewHeightAnimator
import app.log3.Logger2

class ChatFreeVideoTipsView @JvmOverloads  constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.im_layout_free_video_tips, this, true)
        initView()
    }

    fun initView(){

        // This can be null when the config is absent. Each text that comes from it then falls back
        // to an empty string instead of staying unset.
        val duration  = AppConfigV2.get(
            AppConfigKey.FREE_VOUCHER_TIPS_CONFIG,
            FreeVoucherTipsConfig::class.java
        )

        var time : String ?= null
        // voucherDuration is treated as milliseconds and turned into whole minutes by truncating
        // division, so 330000 gives 5. Anything over 99 minutes is shown as 99+.
        var min = FreeVideoVoucher.voucherDuration / 1000 / 60

        time = if (min > 99) "99+" else min.toString()

        findViewById<TextView>(R.id.tv_duration)?.text = time + "分钟"
        findViewById<TextView>(R.id.tv_tips)?.text = duration?.tips?.toString().orEmpty()
        findViewById<TextView>(R.id.tv_1)?.text = duration?.durationPrefix?.toString().orEmpty()
        findViewById<TextView>(R.id.tv_3)?.text = duration?.durationSuffix?.toString().orEmpty()

        findViewById<FrameLayout>(R.id.imgCollapse)?.run {
            setClickListener {
                Logger2.info("ChatFreeVideoTipsView","imgCollapse")
                ViewHeightAnimator.collapse(this@ChatFreeVideoTipsView)
            }
        }
    }
}
