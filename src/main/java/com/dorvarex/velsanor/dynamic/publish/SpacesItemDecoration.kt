/*
 * Gives each item half the spacing on every side, so neighbouring items end up a full space apart;
 * e.g. space 10 gives 5 per side and 10 between items.
 */
package com.dorvarex.velsanor.dynamic.publish

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 *照片墙使用 —— 为照片墙添加间距的ItemDecoration
 */
class SpacesItemDecoration constructor(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        outRect.left = space / 2
        outRect.right = space / 2
        outRect.bottom = space / 2
        outRect.top = space / 2

    }
}
