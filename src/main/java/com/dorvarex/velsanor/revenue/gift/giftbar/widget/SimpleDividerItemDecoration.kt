/*
 * A RecyclerView decoration that draws a divider drawable across the bottom of every child
 * currently laid out, inset 20px from both sides of the list. onDrawOver paints after the
 * children, so the line sits on top of their content.
 */
package com.dorvarex.velsanor.revenue.gift.giftbar.widget

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.revenue.R

class SimpleDividerItemDecoration : RecyclerView.ItemDecoration() {

    private var divider: Drawable? = AppContext.getDrawable(R.drawable.line_divider)

    /**
     * The divider starts at the child's bottom plus its bottom margin and is as tall as the
     * drawable's intrinsic height. For example, a bottom of 100, a margin of 4 and a 2px drawable
     * give 104 to 106. A null drawable draws nothing.
     */
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val dividerLeft = 20
        val dividerRight = parent.width - 20
        val childCount = parent.childCount
        // The loop covers only attached children, so a line is drawn under the last visible row
        // too.
        for (i in 0 until childCount) {
            val child: View = parent.getChildAt(i)
            val params: RecyclerView.LayoutParams = child.layoutParams as RecyclerView.LayoutParams
            val dividerTop: Int = child.bottom + params.bottomMargin
            val dividerBottom: Int = dividerTop + (divider?.intrinsicHeight ?: 0)

            divider?.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom)
            divider?.draw(c)
        }
    }
}
