package recycler

import androidx.recyclerview.widget.RecyclerView
import com.dorvarex.velsanor.ktv.widget.HorizontalDiv

/**
 * Paddings default to 0, and dividers before the first and after the last item are off unless
 * requested.
 */
fun RecyclerView.addHorizontalDivider(defaultHeight: Int, color: Int, leftPadding: Int = 0, rightPadding: Int = 0,
                                      includeFirst: Boolean = false, includeLast: Boolean = false) {
    val dividerConfig = HorizontalDiv.DividerConfig()
    dividerConfig.setDefaultHeight(defaultHeight)
    dividerConfig.setColor(color)
    dividerConfig.setLeftPadding(leftPadding)
    dividerConfig.setRightPadding(rightPadding)
    dividerConfig.setIncludeFirst(includeFirst)
    dividerConfig.setIncludeLast(includeLast)
    val dividerItemDecoration: HorizontalDiv = dividerConfig.build()
    // Each call appends another decoration, so calling twice draws the divider twice.
    addItemDecoration(dividerItemDecoration)
}
