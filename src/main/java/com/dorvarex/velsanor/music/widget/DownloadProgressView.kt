/*
 * A centred orange percentage label with a ProgressDrawable background; setProgress turns a 0..1
 * fraction into whole-percent text and passes the same fraction to that background.
 */
package com.dorvarex.velsanor.music.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.framework.util.TypefaceUtil
import com.lorranex.renlera.R

class DownloadProgressView @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatTextView(ctx, attrs, defStyle) {

    init {
        background = ProgressDrawable()
        setTextColor(Color.parseColor("#FF7333"))
        setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimensionPixelSize(R.dimen.px13dp).toFloat())
        typeface = TypefaceUtil.loadTypeface("DINCond-Black.otf")
        gravity = Gravity.CENTER
    }

    fun setProgress(progress: Float) {
        text = StringBuilder().run {
            // Multiplying by 100 and truncating means 0.456 shows "45%" and 1.0 shows "100%".
            append((progress * 100).toInt())
            append("%")
            this
        }.toString()
        (background as? ProgressDrawable).run {
            this?.setProgress(progress)
        }
    }
}
