/*
 * Adds a 4dp gap after each item in a RecyclerView. In right-to-left layouts the gap is on the
 * left, otherwise on the right; the other sides keep their incoming values.
 */
package com.dorvarex.velsanor.revenue.gift.giftbar

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dorvarex.velsanor.framework.util.RtlUtil2
import tv.athena.util.common.SizeUtils

class FamilyGiftDialogTargetUsersItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        if (RtlUtil2.isRtl()) {
            outRect.left = SizeUtils.dp2px(4.0f)
        } else {
            outRect.right = SizeUtils.dp2px(4.0f)
        }
    }

}
