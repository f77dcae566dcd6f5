/*
 * Adds a RecyclerView extension that configures a HorizontalDiv divider and attaches it as an item
 * decoration.
 */
package recycler

import androidx.recyclerview.widget.RecyclerView
import com.dorvarex.velsanor.ktv.widget.HorizontalDiv

/**
 * Each call adds another decoration rather than replacing an earlier one. Both paddings default to
 * 0, and includeFirst and includeLast default to false.
 */
fun RecyclerView.addHorizontalDivider(defaultHeight: Int, color: Int, leftPadding: Int = 0, rightPadding: Int = 0,
                                      includeFirst: Boolean = false, includeLast: Boolean = false) {
    val dividerConfig = HorizontalDiv.DividerConfig()
    dividerConfig.defaultHeight = defaultHeight
    dividerConfig.color = color
    dividerConfig.leftPadding = leftPadding
    dividerConfig.rightPadding = rightPadding
    dividerConfig.includeFirst = includeFirst
    dividerConfig.includeLast = includeLast
    val dividerItemDecoration: RecyclerView.ItemDecoration = dividerConfig.build()
    addItemDecoration(dividerItemDecoration)
}
