/*
 * Fills a row of avatar views from the end. The last members.size views show the members in
 * reverse order, and any earlier views are hidden.
 */
package com.zennorix.huijiao.circle.support

import android.view.View
import com.zennelia.baseall.imageloader.ImageLoader2
import com.zennelia.baseall.widget.rclayout.RCImageView
import com.zennorix.huijiao.circle.bean.CircleMemberInfo
import com.zennorix.huijiao.ui.widget.AvatarListLayout

internal class MemberAvatarListener(private val members: List<CircleMemberInfo>) :
    AvatarListLayout.ShowAvatarListener {
    override fun showImageView(roundImageViews: List<RCImageView>) {
        val viewSize = roundImageViews.size
        val userSize = members.size
        // Count of leading views left hidden. Example: 5 views and 3 members gives 2, so views 2,
        // 3 and 4 show members[2], [1] and [0].
        val dataIndex = viewSize - userSize
        for (i in 0 until viewSize) {
            if (i >= dataIndex) {
                ImageLoader2.getInstance().load(members[userSize - (i - dataIndex) - 1].avatar)
                    .into(roundImageViews[i])
                roundImageViews[i].visibility = View.VISIBLE
            } else {
                roundImageViews[i].visibility = View.GONE
            }
        }
    }
}
