/*
 * Puts space before each item of a linear list, on top unless the orientation is horizontal and on
 * the left when it is, and includeEdge removes it for the item at layout position 0.
 */
package com.dorvarex.velsanor.framework.widget

import android.graphics.Rect
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

class LinearLayoutSpacesItemDecoration : RecyclerView.ItemDecoration() {
    var space = 0
    var orientation = 0
    var includeEdge: Boolean = false

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView,
                                state: RecyclerView.State) {
        // 垂直方向
        if (orientation != LinearLayout.HORIZONTAL) {
            // With space 8 and includeEdge, the first three items get offsets of 0, 8 and 8;
            // without includeEdge the first item also gets 8.
            if (includeEdge && parent.getChildLayoutPosition(view) == 0) {
                outRect.top = 0
            } else {
                outRect.top = space
            }
        } else {
            if (includeEdge && parent.getChildLayoutPosition(view) == 0) {
                outRect.left = 0
            } else {
                outRect.left = space
            }
        }
    }
}
