package com.dorvarex.velsanor.edit.widget

import android.graphics.Color
import android.graphics.drawable.Drawable

import com.dorvarex.velsanor.commonresource.R
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.DontProguardClass

/**
 * 自定义行为 tag
 */
@DontProguardClass
data class TagInfo(

        //tag名称
        var name: String = "",

        var number: Int = -1,

        //选中状态
        var isSelect: Boolean,

        //外部设定的 tag图标
        var drawableLeft: Drawable? = null,

        //图标间距
        var drawablePadding: Float = 6f,

        //背景
        var background: Drawable? = AppContext.getDrawable(R.drawable.shape_grey_stoke_rad_half),

        //文字
        var textColor: Int = Color.parseColor("#666666"),

        //背景_被选中
        var selectBackground: Drawable? = AppContext.getDrawable(R.drawable.shape_orange_stoke_rad_half),

        //文字_被选中
        var selectTextColor: Int = 0,

        //点击的监听器
        var clickListener: ((name: String, number: Int) -> Boolean)? = null
)
