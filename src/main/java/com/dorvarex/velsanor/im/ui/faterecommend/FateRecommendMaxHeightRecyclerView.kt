/*
 * RecyclerView that caps its measured height at 400dp. It measures once with the parent's spec,
 * then again under an AT_MOST limit.
 */
package com.dorvarex.velsanor.im.ui.faterecommend

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import kotlin.jvm.JvmOverloads

class FateRecommendMaxHeightRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {
    private val maxHeight = ScreenUtils2.dipToPx(400)

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(widthSpec, heightSpec)
        // AT_MOST lets shorter content keep its natural height. The second measure replaces the
        // first result.
        val height = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST)
        super.onMeasure(widthSpec, height)
    }
}
