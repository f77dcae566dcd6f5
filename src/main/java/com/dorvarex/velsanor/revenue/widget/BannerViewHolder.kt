/*
 * Supplies the page view for a banner whose items are image URL strings. createView inflates the
 * item layout and keeps its ImageView, and updateUI then loads the URL into it, so createView must
 * run before updateUI.
 */
package com.dorvarex.velsanor.revenue.widget

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.glide.loadImage
import com.dorvarex.velsanor.framework.util.DisplayUtil
import com.dorvarex.velsanor.framework.util.dp
import com.dorvarex.velsanor.framework.widget.banner.Holder
import com.dorvarex.velsanor.revenue.R

class BannerViewHolder : Holder<String?> {
    @JvmField
    var bannerImage: ImageView? = null
    override fun createView(context: Context?): View? {
        val view: View =
            View.inflate(context, R.layout.layout_member_subscribe_banner_item, null)
        bannerImage = view.findViewById<ImageView>(R.id.iv_banner)
        return view
    }

    override fun updateUI(context: Context?, position: Int, data: String?) {
        // A null URL is passed on as an empty string, and the image is requested at full screen
        // width and 205 dp high.
        GlideUtilsKt.loadImage(bannerImage,
                data ?: "",
                DisplayUtil.getScreenWidth(),
                dp(205))
    }

}
