/*
 * Adds the same spacing above and to the right of every grid item, leaving the left and bottom
 * offsets at zero.
 */
package com.dorvarex.velsanor.home.oldfriend

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class RecommendItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        outRect.top = spacing
        outRect.right = spacing
    }
}
