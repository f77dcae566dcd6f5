/*
 * Spaces grid cells so that every cell gets the same total horizontal offset and each gap between
 * neighbouring columns equals space.
 */
package com.dorvarex.velsanor.framework.widget

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

open class GridItemDecoration(
    val space: Int,
    private val column: Int
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val childViewIndex = parent.getChildAdapterPosition(view)
        // With space 10 and column 3, this gives 13, and columns 0, 1 and 2 get left/right offsets
        // of 10/3, 7/6 and 4/9, so the inner gaps are 3+7 and 6+4.
        val midItemSpace = ((column + 1) * space) / column
        outRect.left = space * (childViewIndex % column + 1) - midItemSpace * (childViewIndex % column)
        outRect.right = midItemSpace * (childViewIndex % column + 1) - space * (childViewIndex % column + 1)
        outRect.top = space
    }
}
