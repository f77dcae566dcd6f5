/*
 * Spaces grid cells: each cell gets horizontal spacing on its leading side and at the bottom, the
 * last column also on its trailing side, and rows after the first get vertical spacing on top; the
 * sides mirror under RTL.
 */
package com.dorvarex.velsanor.revenue.giftbar.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dorvarex.velsanor.framework.util.RtlUtil2

class GiftItemDecoration(
    private val horizontalSpacing: Int,
    private val verticalSpacing: Int,
    private val spanCount: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {

        // RTL 布局下左右间距互换
        if (RtlUtil2.isRtl()) {
            outRect.right = horizontalSpacing
        } else {
            outRect.left = horizontalSpacing
        }
        outRect.bottom = horizontalSpacing
        val pos = parent.getChildLayoutPosition(view)
        // With spanCount 4, position 7 gives 7 % 4 = 3, the last column, and 7 / 4 = 1, so it also
        // gets top spacing.
        if (pos % spanCount == spanCount - 1) {
            if (RtlUtil2.isRtl()) {
                outRect.left = horizontalSpacing
            } else {
                outRect.right = horizontalSpacing
            }
        }
        if (parent.getChildLayoutPosition(view) / spanCount > 0) {
            outRect.top = verticalSpacing
        }
    }
}
