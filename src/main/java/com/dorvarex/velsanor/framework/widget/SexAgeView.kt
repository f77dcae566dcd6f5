/*
 * Shows a sex icon, a coloured background and age text in one TextView inflated from a layout.
 * init collects up to three drawables from attributes in the order secret, female, male, and
 * updateData selects from that list by fixed position.
 */
package com.dorvarex.velsanor.framework.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.dorvarex.velsanor.framework.R

class SexAgeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    var baResArray: ArrayList<Drawable> = arrayListOf()

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_sex_age, this)

        val typeArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.SexAgeView,
            defStyleAttr,
            0
        )
        // Drawables are added only when set, so updateData expects all three attributes, since it
        // reads indexes 0 to 2.
        typeArray.getDrawable(R.styleable.SexAgeView_secretRes)?.let {
            baResArray.add(it)
        }
        typeArray.getDrawable(R.styleable.SexAgeView_femaleRes)?.let {
            baResArray.add(it)
        }
        typeArray.getDrawable(R.styleable.SexAgeView_maleRes)?.let {
            baResArray.add(it)
        }

        typeArray.recycle()
    }

    fun updateData(sex: Int, ageStr: String) {
        var iconDraw: Drawable? = null
        // Yellow is the background for -1 and for any unmatched code; an unmatched code also
        // leaves the icon null, which removes it.
        var bgResId = R.drawable.shape_yellow_rad_8
        // -1：保密  0：女  1：男
        when (sex) {
            -1 -> {
                iconDraw = baResArray[0]
            }
            0 -> {
                iconDraw = baResArray[1]
                bgResId = R.drawable.shape_pink_rad_10
            }
            1 -> {
                iconDraw = baResArray[2]
                bgResId = R.drawable.shape_blue_rad_8
            }
        }
        // The drawable goes in the start position, which is the left side in a left-to-right
        // layout.
        findViewById<TextView>(R.id.tv_sex_and_age).setCompoundDrawablesRelativeWithIntrinsicBounds(iconDraw, null, null, null)
        findViewById<TextView>(R.id.tv_sex_and_age).setBackgroundResource(bgResId)
        findViewById<TextView>(R.id.tv_sex_and_age).text = ageStr
    }

}
