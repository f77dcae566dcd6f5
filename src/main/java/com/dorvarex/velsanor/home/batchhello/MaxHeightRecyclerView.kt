/*
 * A RecyclerView that measures once normally and again with an AT_MOST spec of 400dp, so its
 * height follows its content up to that cap.
 */
package com.dorvarex.velsanor.home.batchhello

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.dorvarex.velsanor.framework.util.ScreenUtils

class MaxHeightRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    private val maxHeight = ScreenUtils.dipToPx(400)

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(widthSpec, heightSpec)

        val expandSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)

        // The second pass replaces the parent's height spec with the 400dp limit.
        super.onMeasure(widthSpec, expandSpec)
    }

}
