/*
 * Arranges its visible children in a grid of three equal-width columns, with each row as tall as
 * the tallest visible child. onMeasure works out the cell width and height and stores them in
 * fields that onLayout then reads, so layout depends on a measure pass having run first. Children
 * that are not VISIBLE take no cell and are not positioned.
 */
package com.dorvarex.velsanor.personal.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

/**
 * 功能布局
 * @property TAG String
 * @property childViewWidth Int
 * @property childViewHeight Int
 */
class FunctionLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    private val TAG = "FunctionLayout"
    /**
     * Cell width and height, written by onMeasure and read by onLayout.
     */
    private var childViewWidth = 0
    private var childViewHeight = 0

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val childCount = childCount
        var validChildCount = 0
        val list = arrayListOf<View>()
        // Only visible children are collected, so hidden ones leave no gap in the grid.
        for (i in 0 until childCount) {
            val childAt = getChildAt(i)
            if (childAt.visibility == View.VISIBLE) {
                validChildCount++
                list.add(childAt)
            }
        }
        repeat(validChildCount) {
            // Fills row by row: index 4 gives column 4 % 3 = 1 and row 4 / 3 = 1, so the cell
            // starts one cell width right and one cell height down.
            val childViewLeft = it % 3 * childViewWidth
            val childViewTop = it / 3 * childViewHeight
            list.getOrNull(it)?.also { itemView ->
                itemView.layout(
                    childViewLeft,
                    childViewTop,
                    childViewLeft + childViewWidth,
                    childViewTop + childViewHeight
                )
            }

        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The size set by super here is replaced by setMeasuredDimension at the end.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val designedWidthMode = MeasureSpec.getMode(widthMeasureSpec)
        val designedWidthSize = MeasureSpec.getSize(widthMeasureSpec)
        // Integer division, so a width of 901 gives 300-pixel columns and leaves 1 pixel unused.
        childViewWidth = designedWidthSize / 3
        // Children are measured at a third of the width with the parent's mode, while the height
        // spec passes through unchanged.
        val designedWidth = MeasureSpec.makeMeasureSpec(childViewWidth, designedWidthMode)
        measureChildren(designedWidth, heightMeasureSpec)
        val childCount = childCount
        var maxChildViewHeight = 0
        var validChildCount = 0
        for (i in 0 until childCount) {
            val childAt = getChildAt(i)
            if (childAt.visibility == View.VISIBLE) {
                validChildCount++
                if (childAt.measuredHeight > maxChildViewHeight) {
                    maxChildViewHeight = childAt.measuredHeight
                }
            }
        }
        val f = validChildCount / 3
        // Rows are rounded up: 7 visible children give 2 full rows plus 1 partial, so 3 rows.
        val validRowCount = if (validChildCount % 3 > 0) {
            f + 1
        } else f
        childViewHeight = maxChildViewHeight
        // Width is the spec size in every mode; height is rows times the tallest child, so no
        // visible children gives height 0.
        setMeasuredDimension(designedWidthSize, childViewHeight * validRowCount)
    }
}
