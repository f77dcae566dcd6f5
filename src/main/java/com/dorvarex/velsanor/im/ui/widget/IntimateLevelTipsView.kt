/*
 * Shows the upgrade tip text from the IM intimate level app config, read once when the view is
 * built.
 */
package com.dorvarex.velsanor.im.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.ui.chat.bean.ImIntimateLevelConfig

class IntimateLevelTipsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_intimate_level_tips, this)
        // Skipped if the inflated layout has no tv_tips; a null config sets the text to null.
        findViewById<TextView>(R.id.tv_tips)?.let {
            val config =
                AppConfigV2.get2(AppConfigKey.IM_INTIMATE_LEVEL_CONFIG, ImIntimateLevelConfig::class.java)
            it.text = config?.upgrade_tips
        }
    }
}
