/*
 * Gives every grid item half the space on each side, so two neighbouring items end up separated by
 * the full space.
 */
package com.dorvarex.velsanor.home.dynamic.publish

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class SpacesItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = space / 2

        outRect.right = space / 2
        outRect.bottom = space / 2
        outRect.top = space / 2
    }
}
