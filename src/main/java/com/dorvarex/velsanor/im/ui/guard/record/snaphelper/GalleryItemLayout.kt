/*
 * Sizes and spaces gallery cards in a horizontal RecyclerView. adjustItemWidth makes each card the
 * parent's width minus 2 × (12 + 25) dp. applyItemSpacing pads every card by 12 dp on each side
 * and gives only the first and last cards an extra outer margin of 37 dp.
 */
package com.dorvarex.velsanor.im.ui.guard.record.snaphelper

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.log3.Logger2
import com.dorvarex.velsanor.framework.util.DisplayUtil

class GalleryItemLayout {
    /** 左右间隔 */
    private var horizontalPadding = 12

    /** item宽度减少值 */
    private var itemSpacing = 25

    fun adjustItemWidth(parent: ViewGroup, itemView: View) {
        val lp = itemView.layoutParams
        (lp as? RecyclerView.LayoutParams)?.run {
            val rvWidth = parent.width
            // 拿不到父布局宽度的情况下，自己计算摊开状态下的宽度
            Logger2.i("GalleryAdapterHelper", rvWidth.toString())
            // A width of 0 or less means the parent is not laid out yet, so 332 dp stands in for
            // it.
            val parentWidth =
                if (rvWidth <= 0) DisplayUtil.dipToPx(332) else rvWidth
            // Example: a 360 dp parent gives 360 − 74 = 286 dp, which is converted to pixels.
            width = parentWidth - DisplayUtil.dipToPx((horizontalPadding + itemSpacing) * 2)
            itemView.layoutParams = this
        }
    }

    fun applyItemSpacing(itemView: View, position: Int, itemCount: Int) {
        val spacing = DisplayUtil.dipToPx(horizontalPadding)
        val spacingItem = DisplayUtil.dipToPx(itemSpacing)
        itemView.setPadding(spacing, 0, spacing, 0)
        val lp = itemView.layoutParams as? ViewGroup.MarginLayoutParams
        lp?.run {
            // 收缩的端点设margin
            val left = if (position == 0) {
                spacing + spacingItem
            } else {
                0
            }
            val right = if (position == itemCount - 1) {
                spacing + spacingItem
            } else {
                0
            }
            setMargins(left, 0, right, 0)

            itemView.layoutParams = this
        }
    }
}
