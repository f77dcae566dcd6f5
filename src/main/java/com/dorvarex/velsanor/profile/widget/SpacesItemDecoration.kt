package com.dorvarex.velsanor.profile.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Grid spacing: half the space on each inner side of an item, none on the outer columns' edges.
 */
class SpacesItemDecoration(var spanCount: Int, val space: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The column is the adapter position modulo spanCount, so spanCount must be nonzero.
        // Example with spanCount 3 and space 20: position 4 gets 10 left and 10 right, and
        // position 5 gets 10 left and 0 right.
        if (parent.getChildAdapterPosition(view) % spanCount == 0) {
            outRect.left = 0
        } else {
            outRect.left = space / 2
        }
        if (parent.getChildAdapterPosition(view) % spanCount == spanCount - 1) {
            outRect.right = 0
        } else {
            outRect.right = space / 2
        }
        // Top and bottom get half each, so the first and last rows also keep space/2 at the outer
        // edge.
        outRect.bottom = space / 2
        outRect.top = space / 2
    }
}
