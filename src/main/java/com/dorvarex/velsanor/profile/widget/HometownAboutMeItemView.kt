/*
 * Extends the about-me row with `selectCity`, which reads back the text currently shown in its
 * right-hand text view.
 */
package com.dorvarex.velsanor.profile.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.dorvarex.velsanor.personal.R

class HometownAboutMeItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AboutMeItemView(context, attrs) {

    fun selectCity(): String {
        return findViewById<TextView>(R.id.item_right_text).text.toString()
    }
}
