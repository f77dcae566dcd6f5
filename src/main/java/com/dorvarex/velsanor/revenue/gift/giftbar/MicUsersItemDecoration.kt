/*
 * Adds a 15 dp gap to each RecyclerView item on its trailing side. The gap goes on the left when
 * the layout is right-to-left and on the right otherwise, and the other sides get none.
 */
package com.dorvarex.velsanor.revenue.gift.giftbar

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dorvarex.velsanor.framework.util.RtlUtil2
import tv.athena.util.common.SizeUtils

class MicUsersItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: androidx.recyclerview.widget.RecyclerView, state: androidx.recyclerview.widget.RecyclerView.State) {
        if(RtlUtil2.isRtl()){
            outRect.left = SizeUtils.dpToPx(15f)
        }else{
            outRect.right = SizeUtils.dpToPx(15f)
        }
    }
}
