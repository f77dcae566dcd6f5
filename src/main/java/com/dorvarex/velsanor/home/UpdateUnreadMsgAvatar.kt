/*
 * Shows and loads, or hides, the avatar image on the IM tab of MainActivity's tab container,
 * depending on whether the avatar URL is empty.
 */
package com.dorvarex.velsanor.home

import android.text.TextUtils
import app.log3.Logger2
import com.dorvarex.velsanor.framework.glide.loadImage
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.image.CircleImageView
import com.google.android.material.tabs.TabLayout

/**
 * 设置消息tab的头像，头像为空时隐藏
 */
internal fun updateUnreadMsgAvatar(activity: MainActivity, avatar: String) {
    Logger2.info("MainActivity", "updateUnreadMsgAvatar $avatar")
    // Both branches look up the same view. If any piece is missing (the tab layout, the tab at the
    // IM index, its custom view or the avatar view), the call silently does nothing.
    if (TextUtils.isEmpty(avatar)) {
        activity.findViewById<TabLayout>(R.id.tabContainer)?.let { tabLayout ->
            val index: Int = HomeTabHelper.findImTabIndex()
            val tab = tabLayout.getTabAt(index)
            tab?.customView?.findViewById<CircleImageView>(R.id.tab_avatar)?.let {
                it.setGone()
            }
        }
    } else {
        activity.findViewById<TabLayout>(R.id.tabContainer)?.let { tabLayout ->
            val index: Int = HomeTabHelper.findImTabIndex()
            val tab = tabLayout.getTabAt(index)
            tab?.customView?.findViewById<CircleImageView>(R.id.tab_avatar)?.let {
                // The view is made visible before loading so that a previously hidden avatar
                // appears again.
                it.setVisible()
                it.loadImage(avatar)
            }
        }
    }
}
