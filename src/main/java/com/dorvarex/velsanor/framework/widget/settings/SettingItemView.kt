/*
 * Compound row view that inflates its own label and icon layout, fills them from the setting_label
 * and setting_src XML attributes, and offers chainable setters for changing them in code.
 */
package com.dorvarex.velsanor.framework.widget.settings

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dorvarex.velsanor.framework.R

class SettingItemView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.framework_setting_item, this, true)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SettingItemView, defStyleAttr, 0)
        findViewById<TextView>(R.id.iv_setting_label)?.apply {
            // A missing label attribute yields an empty string rather than null.
            text = typedArray.getText(R.styleable.SettingItemView_setting_label) ?: ""
        }
        // Without a src attribute, the image keeps whatever the layout provides.
        typedArray.getDrawable(R.styleable.SettingItemView_setting_src)?.let {
            findViewById<ImageView>(R.id.iv_setting_item)?.setImageDrawable(it)
        }
        // Must run after all attribute reads, because the TypedArray cannot be used after
        // recycling.
        typedArray.recycle()
    }

    /**
     * Returns this so calls can be chained, and does nothing if the image view is absent.
     */
    fun setImageResource(resId: Int): SettingItemView {
        findViewById<ImageView>(R.id.iv_setting_item)?.setImageResource(resId)
        return this
    }

    fun setText(text: CharSequence): SettingItemView {
        findViewById<TextView>(R.id.iv_setting_label)?.setText(text)
        return this
    }
}
