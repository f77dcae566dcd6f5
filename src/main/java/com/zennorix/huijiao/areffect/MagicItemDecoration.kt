/*
 * Spaces the cells of a RecyclerView grid with col columns. The first row gets space/2 on top, and
 * every cell gets space below. When the width minus the side margins leaves room beyond col fixed
 * 52dp items, that leftover per column is split evenly to left and right.
 */
package com.zennorix.huijiao.areffect

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

import com.zennorix.huijiao.networkold.DisplayUtil

class MagicItemDecoration(space: Int = 0, col: Int = 5, screenWidth: Int = 0) : RecyclerView.ItemDecoration() {
    var space: Int
    var col: Int
    private var itemSize = DisplayUtil.getDp2px(52);
    private var marginLeft: Int = DisplayUtil.getDp2px(3)
    private var marginRight: Int = DisplayUtil.getDp2px(3)
    var screenWidth: Int
    /**
     * These initializers read the constructor parameters directly, and init recomputes the same
     * values. col must be nonzero because both divide by it.
     */
    private var itemWidth = (screenWidth - marginLeft - marginRight) / col
    /**
     * For example, screenWidth 1080 with 9px margins, 156px items and col 5 gives (1080-18-780)/5
     * = 56, so each side gets 28.
     */
    private var itemSpacing = (screenWidth - marginLeft - marginRight - col * itemSize) / col


    init {
        this.space = space
        this.col = col
        this.screenWidth = screenWidth
        this.itemWidth = (screenWidth - marginLeft - marginRight) / col
        this.itemSpacing = (screenWidth - marginLeft - marginRight - col * itemSize) / col
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val itemPosition = parent.getChildAdapterPosition(view)
        // A view without an adapter position yields -1, and -1/col truncates to row 0.
        var row = itemPosition / col
        outRect.top = if (row == 0) space / 2 else 0
        // Spacing that is zero or negative, such as with the default screenWidth 0, leaves left
        // and right at the zero values set by super.
        if (itemSpacing > 0) {
            outRect.left = itemSpacing / 2
            outRect.right = itemSpacing / 2
        }
        outRect.bottom = space
    }
}
