/*
 * Shows a group's level card: current level, next level, prestige still needed, a progress bar,
 * and a help icon that opens the level rules page. init inflates the layout, binds the views,
 * wires the help icon and fills in level-0 placeholder texts. setData then reveals the views and
 * applies the level, colors and progress from a FamilyBizInfo. Color and drawable errors are
 * caught and ignored, so a bad color value does not stop the rest of the update.
 */
package com.norvino.voicegroup.detail.view

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.duowan.voice.family.protocol.svc.FamilySvcAggregation.FamilyBizInfo
import com.norvino.voicegroup.R
import com.norvino.voicegroup.api.IFamilyCall
import com.norvino.voicegroup.service.business.ConfigManager
import com.norvino.voicegroup.util.GlideImageLoader
import com.norvino.voicegroup.util.visible
import tv.athena.core.axis.Axis
import tv.athena.util.common.SizeUtils

class GroupDetailRankView : ConstraintLayout {
    private lateinit var tvName: TextView
    private lateinit var tvRank: TextView
    private lateinit var tvHint: TextView
    private lateinit var pbRank: ImageView
    private lateinit var tvNextRank: TextView
    private lateinit var ivQuestion: ImageView

    private lateinit var progressBgView: View
    private lateinit var divider: View

    constructor(context: Context) : super(context, null, 0) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    private fun init(ctx: Context) {
        LayoutInflater.from(ctx).inflate(R.layout.groupchat_layout_rank, this, true)

        tvName = findViewById(R.id.tvName)
        tvRank = findViewById(R.id.tvRank)
        tvHint = findViewById(R.id.tvHint)
        pbRank = findViewById(R.id.pbRank)
        tvNextRank = findViewById(R.id.tvNextRank)
        ivQuestion = findViewById(R.id.ivQuestion)

        // The rules URL comes from ConfigManager under "levelRuleUrl" and is opened through the
        // IFamilyCall service. Nothing happens if the URL or the service is missing, or if no
        // Activity is found either directly or one baseContext level down.
        ivQuestion.setOnClickListener {
            if (ctx is Activity) {
                ConfigManager.getConfig("levelRuleUrl")?.let { url ->
                    Axis.getService(IFamilyCall::class.java)?.run {
                        openH5(ctx, url)
                    }
                }
            } else if (ctx is ContextWrapper) {
                ConfigManager.getConfig("levelRuleUrl")?.let { url ->
                    val activity = ctx.baseContext as? Activity ?: return@setOnClickListener
                    Axis.getService(IFamilyCall::class.java)?.run {
                        openH5(activity, url)
                    }
                }
            }
        }

        progressBgView = findViewById(R.id.progressBg)
        divider = findViewById(R.id.divider)

        // Level-0 placeholders, shown until setData runs.
        tvRank.text = 0.toString()
        tvNextRank.text = ctx.getString(R.string.groupchat_lv, 0)
        tvHint.text = ctx.getString(R.string.groupchat_group_rank_upgrade_hint, 0)
    }

    fun setData(info: FamilyBizInfo) {
        tvName.visible()
        progressBgView.visible()
        divider.visible()
        val level = info.level
        tvRank.run {
            visible()
            text = context.getString(R.string.groupchat_lv, level)
            // An invalid or missing levelColor is ignored, and the text keeps its previous color.
            try {
                tvRank.setTextColor(Color.parseColor(info.levelColor))
            } catch (e: Throwable) {
            }
        }
        ivQuestion.visible()
        try {
            // Tints the track's background. If that background is not a GradientDrawable, or the
            // color does not parse, the track is left as it was.
            val bgDrawable = progressBgView.background as GradientDrawable
            bgDrawable.setColor(Color.parseColor(info.processBarBackgroundColor))

        } catch (e: Throwable) {
        }

        // At or above maxLevel, the next-level text, the hint and the bar width are left
        // untouched, so they keep whatever init or the layout gave them.
        if (level < info.maxLevel) {
            tvNextRank.run {
                visible()
                text = context.getString(R.string.groupchat_lv, level + 1)
            }
            tvHint.run {
                visible()
                val curValue = info.prestigeValue
                // Shows the prestige still needed to pass the current band's maximum: with
                // maxPrestige 500 and prestigeValue 420, it shows 81.
                text = context.getString(
                    R.string.groupchat_group_rank_upgrade_hint,
                    info.maxPrestige - curValue + 1
                )
            }
            // 计算比例
            val distance = info.maxPrestige - info.minPrestige
            // A zero or negative band width skips the bar resize, which also avoids dividing by
            // zero.
            if (distance > 0) {
                // The fraction of the band reached, floored at 1% so the bar stays visible. With
                // minPrestige 100, maxPrestige 500 and prestigeValue 300, the ratio is 0.5; at
                // prestigeValue 100 it is 0 and becomes 0.01.
                var ratio = (info.prestigeValue - info.minPrestige) * 1.0 / distance
                if (ratio < 0.01) {
                    ratio = 0.01
                }
                pbRank.run {
                    val layoutParams = layoutParams
                    // Uses the measured width of the background track, which is 0 before the first
                    // layout pass, so the bar then gets width 0.
                    layoutParams.width = (progressBgView.measuredWidth * ratio).toInt()
                    setLayoutParams(layoutParams)
                }
            }
        }
        // The bar image is loaded into pbRank with 5dp rounded corners on every call, including at
        // max level.
        GlideImageLoader.loadRoundedImage(
            info.processBar,
            pbRank,
            SizeUtils.dp2px(5.0f)
        )
    }
}
