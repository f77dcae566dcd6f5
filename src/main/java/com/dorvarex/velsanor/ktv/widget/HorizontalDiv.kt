/*
 * Item decoration for a vertical RecyclerView. getItemOffsets reserves config.height of space
 * between items, with the first and last items depending on includeFirst and includeLast. onDraw
 * paints a bar of defaultHeight below each visible child, shifted by centerOffset so it sits in
 * the middle of that space. DividerConfig holds the settings and build fills in height before
 * creating the decoration.
 */
package com.dorvarex.velsanor.ktv.widget

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class HorizontalDiv(private val config: DividerConfig) :
    RecyclerView.ItemDecoration() {
    private val divider: ColorDrawable = ColorDrawable(config.color)

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // The adapter position decides whether this item counts as the first.
        val childLayoutPosition = parent.getChildAdapterPosition(view)
        outRect.left = 0
        outRect.right = 0
        // With includeLast the gap goes below every item. With includeFirst, position 0 also gets
        // a gap above.
        if (config.includeLast) {
            outRect.top = if (config.includeFirst && childLayoutPosition == 0) config.height else 0
            outRect.bottom = config.height
        } else {
            // Without includeLast the gap goes above every item except position 0, unless
            // includeFirst is set.
            outRect.top = if (childLayoutPosition == 0 && !config.includeFirst) 0 else config.height
            outRect.bottom = 0
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val childCount = parent.childCount
        // The bar's horizontal span is the parent's inner width, inset by the configured paddings.
        val l = parent.paddingLeft + config.leftPadding
        val r = parent.width - parent.paddingRight - config.rightPadding
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val childLayoutPosition = parent.getChildAdapterPosition(child)
            // With no adapter this becomes -2, which matches no position, so every child gets a
            // bar.
            val lastPosition = (parent.adapter?.itemCount ?: -1) - 1
            if (config.includeLast || childLayoutPosition != lastPosition) {
                val params = child.layoutParams as RecyclerView.LayoutParams
                // Adding translationY keeps the bar attached to a child while it animates.
                val t =
                    child.bottom + params.bottomMargin + Math.round(child.translationY) + config.centerOffset
                // The bar is defaultHeight tall, so it can be thinner than the reserved height.
                val b = t + config.defaultHeight
                divider.setBounds(l, t, r, b)
                divider.draw(c)
            }
        }
    }


    class DividerConfig(
        var defaultHeight: Int = 0, var color: Int = 0,
        var includeFirst: Boolean = false,
        var includeLast: Boolean = false,
        var height: Int = 0,
        var leftPadding: Int = 0,
        var rightPadding: Int = 0
    ) {

        fun build(): RecyclerView.ItemDecoration {
            // Height 0 means "same as the bar", which makes centerOffset 0.
            if (height == 0) height = defaultHeight
            return HorizontalDiv(this)
        }

        /**
         * Example: height 10 and defaultHeight 4 give 3, leaving 3px above and below the bar.
         */
        val centerOffset: Int
            get() = (height - defaultHeight) / 2

    }
}
