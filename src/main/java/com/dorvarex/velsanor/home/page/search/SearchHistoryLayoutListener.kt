/*
 * Trims the last flex line of a FlexboxLayout of history items whenever the layout is taller than
 * three item heights. It runs on every global layout pass but acts only when the count
 * floor(height / itemHeight) differs from the last one seen, so repeated layouts at the same
 * height remove nothing more. Removals are posted to the view instead of being done inside the
 * layout callback.
 */
package com.dorvarex.velsanor.home.page.search

import android.view.ViewTreeObserver
import com.google.android.flexbox.FlexboxLayout
import app.log3.Logger2
import kotlin.math.floor

/**
 * Trims trailing search history items once the layout grows beyond three rows.
 */
class SearchHistoryLayoutListener(
    private val attachParentView: FlexboxLayout,
    private val itemHeight: Int
) : ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * These snapshots are taken only when the count changes, and they feed the log and the trim
     * loop.
     */
    private var parentHeight = 0

    private var lastLineItemCount = 0

    private var columnCount = 0

    override fun onGlobalLayout() {
        attachParentView.run {
            val parentViewHeight = this.height
            var itemCountOfLastFlexLine = 0
            val flexLines = this.flexLines
            if (flexLines.isNotEmpty()) {
                val lastLine = flexLines[flexLines.size - 1]
                itemCountOfLastFlexLine = lastLine.itemCount
            }
            // For example, height 400 and itemHeight 96 give 4.16, floored to 4, which is above 3
            // and triggers a trim, while height 288 gives exactly 3 and trims nothing.
            val column = floor(parentViewHeight * 1f / itemHeight * 1f).toInt()
            if (column != columnCount) {
                columnCount = column
                parentHeight = parentViewHeight
                lastLineItemCount = itemCountOfLastFlexLine
                Logger2.info(LOG_TAG, "parent height = $parentHeight, column count = $columnCount flexLine itemCount = $lastLineItemCount")
                if (columnCount > 3) {
                    // Indices come from childCount before any posted removal runs, and i counts
                    // down, so removals are queued highest index first and never shift the lower
                    // indices still queued. The null check skips an index that is already gone.
                    for (i in lastLineItemCount downTo 0) {
                        val parentViewChildCount = this.childCount
                        val targetIndex = parentViewChildCount - lastLineItemCount + i - 1
                        Logger2.info(LOG_TAG, "target index = $targetIndex, childCount = $parentViewChildCount.")
                        try {
                            this.post {
                                if (this.getChildAt(targetIndex) != null) {
                                    removeViewAt(targetIndex)
                                }
                            }
                        } catch (e: Exception) {
                            Logger2.info(LOG_TAG, "onGlobalLayout get child at $targetIndex crashed. error = $e. ")
                        }
                    }
                }
            }
        }
    }

    private companion object {
        private const val LOG_TAG = "SearchHistoryOnGlobalLayoutListener"
    }
}
