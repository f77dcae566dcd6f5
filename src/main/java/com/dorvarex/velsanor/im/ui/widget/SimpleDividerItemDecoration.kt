/*
 * Gives every RecyclerView item a 12dp gap below it and zero offset on every other side; it only
 * sets spacing and draws no divider.
 */
package com.dorvarex.velsanor.im.ui.widget

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import com.dorvarex.velsanor.framework.util.dp

/**
 * A divider decoration.
 */
class SimpleDividerItemDecoration() : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
            outRect: Rect,
            itemPosition: Int,
            parent: RecyclerView
    ) {
        // The super call resets outRect, and the four assignments then set each side.
        super.getItemOffsets(outRect, itemPosition, parent)
        outRect.left = 0
        outRect.right = 0
        outRect.top = 0
        outRect.bottom = 12.dp
    }
}
