/*
 * A RecyclerView decoration that adds vertical gaps between rows and paints a coloured bar inside
 * them. It can only be made through Builder. getItemOffsets decides where each gap goes, and
 * onDraw paints a bar below each visible child, centred in a gap of spacing pixels.
 */
package com.dorvarex.velsanor.music.widget

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 *
 * Desc: 横向的divider
 *
 */
class HorizontalDiv private constructor(private val builder: Builder) :
    RecyclerView.ItemDecoration() {

    private val divider = ColorDrawable(builder.color)

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        outRect.left = 0
        outRect.right = 0
        if (builder.includeLastDivider) {
            // Last-divider mode puts a gap below every row. The first row also gets one above it
            // only when includeFirstDivider is set.
            outRect.top = if (builder.includeFirstDivider && position == 0) builder.spacing else 0
            outRect.bottom = builder.spacing
        } else {
            // Otherwise the gap sits above every row except the first, unless includeFirstDivider
            // is set, so nothing trails the last row.
            outRect.top = if (position == 0 && !builder.includeFirstDivider) 0 else builder.spacing
            outRect.bottom = 0
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val childCount = parent.childCount
        val divLeft = parent.paddingLeft + builder.paddingStart
        val divRight: Int = parent.width - parent.paddingRight - builder.paddingEnd

        for (i in 0 until childCount) {
            val v = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(v)
            // When there is no adapter, the comparison is against -2, so no row is skipped.
            if (!builder.includeLastDivider && position == (parent.adapter?.itemCount ?: -1) - 1) {
                continue
            }
            val params = v.layoutParams as RecyclerView.LayoutParams
            // Adding translationY keeps the bar following a row while it animates.
            val divTop =
                v.bottom + params.bottomMargin + Math.round(v.translationY) + builder.centerOffset
            val divBottom = divTop + builder.height
            divider.setBounds(divLeft, divTop, divRight, divBottom)
            divider.draw(c)

        }
    }

    class Builder {
        var height = 0
        var spacing = 0
        var includeFirstDivider = false
        var includeLastDivider = false
        var color = 0
        var paddingStart = 0
        var paddingEnd = 0

        /**
         * This offset centres the bar in the gap. For example, spacing 10 and height 2 give an
         * offset of 4, so the bar covers pixels 4 to 6 below the row.
         */
        internal val centerOffset: Int
            get() = (spacing - height) / 2

        fun build(): RecyclerView.ItemDecoration {
            // A spacing of 0 counts as unset, so the gap becomes the bar height and centerOffset
            // becomes 0.
            if (spacing == 0) {
                spacing = height
            }
            return HorizontalDiv(this)
        }
    }
}
