/*
 * Binds the customer-service row of the session list, which has item type 6 and its own layout.
 * Each bind first shapes the avatar corners from the shared avatar style, then loads the icon URL
 * from the page config into the same avatar view, passing a bundled drawable alongside.
 */
package com.dorvarex.velsanor.im.ui.session.holder

import android.widget.ImageView
import app.diff.CustomerServiceData
import com.dorvarex.velsanor.framework.dataconfig.DataConfigManager
import com.dorvarex.velsanor.framework.dataconfig.loadImage
import com.dorvarex.velsanor.framework.util.DisplayUtil
import com.dorvarex.velsanor.framework.widget.image.RoundCornerImageView
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.framework.widget.paging.simple.SimpleItemHolder
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.ui.session.SessionTabs

class CustomerServiceItemHolder : SimpleItemHolder<CustomerServiceData>() {
    override fun getLayoutRes() = R.layout.im_item_session_customer_service

    override fun getItemType() = 6

    override fun bindData(item: ItemHelper, data: CustomerServiceData, payload: List<Any>?) {
        // Style 1 rounds the corners to 8dp and style 2 to 27dp, while any other value sets no
        // radius, so the view keeps whatever radius it already had.
        when(SessionTabs.getAvatarStyle()) {
            1 -> {
                item.getView<RoundCornerImageView>(R.id.cv_avatar).let {
                    it.setRoundCornerRadius(DisplayUtil.dipToPx(8))
                }
            }
            2 -> {
                item.getView<RoundCornerImageView>(R.id.cv_avatar).let {
                    it.setRoundCornerRadius(DisplayUtil.dipToPx(27))
                }
            }
        }

        item.getView<ImageView>(R.id.cv_avatar).loadImage(DataConfigManager.requirePageConfig().im.im_customIconUrl,R.drawable.im_ic_session_customer_service)
    }
}
