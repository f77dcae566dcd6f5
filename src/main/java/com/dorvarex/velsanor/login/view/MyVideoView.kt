package com.dorvarex.velsanor.login.view

import android.content.Context
import android.util.AttributeSet
import android.widget.VideoView

class MyVideoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : VideoView(context, attrs, defStyleAttr) {


    // Fill the whole measured area instead of keeping the video's aspect ratio
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With a default of 0, AT_MOST and EXACTLY specs give their full size, while UNSPECIFIED
        // gives 0.
        setMeasuredDimension(
            getDefaultSize(
                0,
                widthMeasureSpec
            ), getDefaultSize(0, heightMeasureSpec)
        )
    }

}
