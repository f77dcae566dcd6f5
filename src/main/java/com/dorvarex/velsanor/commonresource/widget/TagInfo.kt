/*
 * Holds one tag's text, optional count, selection flag, styling for the selected and unselected
 * states, and a click callback; TagsView reads these fields and flips isSelect in place.
 */
package com.dorvarex.velsanor.commonresource.widget

import android.graphics.Color
import android.graphics.drawable.Drawable

import com.dorvarex.velsanor.commonresource.R
import com.dorvarex.velsanor.framework.util.DontProguardClass
import com.dorvarex.velsanor.framework.util.ResourceUtil

/**
 * A number of -1 adds no count suffix, and a color of 0 leaves the TextView's current color, so
 * the default selectTextColor of 0 changes nothing.
 */
@DontProguardClass
data class TagInfo(var name: String = "", var number: Int = -1, var isSelect: Boolean,
                   var drawableLeft: Drawable? = null,
                   var drawablePadding: Float = 6f,
                   var background: Drawable? = ResourceUtil.getDrawable(R.drawable.common_bg_label_not_select_normal),
                   //标签没选中的时候文字颜色
                   var textColor: Int = Color.parseColor("#666666"),
                   var selectBackground: Drawable? = ResourceUtil.getDrawable(R.drawable.common_bg_label_select_normal),
                   //标签选中时候文字的颜色
                   var selectTextColor: Int = 0,
                   //return true表示可修改为点击标签之后的状态，false不可以修改isSelect为点击后的状态
                   var clickListener: ((String, Int) -> Boolean)? = null)
