/*
 * Banner page holder that inflates an image layout and loads the page's URL string into it with
 * GlideUtils; updateUI uses the ImageView cached by createView, so createView must run first.
 */
package com.dorvarex.velsanor.revenue.widget

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.dorvarex.velsanor.framework.glide.GlideUtils
import com.dorvarex.velsanor.framework.widget.banner.Holder
import com.lorranex.renlera.R

/**
 * Member Subscribe Banner
 */
class MemberSubscribeBanner : Holder<String> {

    private var ivBanner: ImageView? = null

    override fun createView(context: Context?): View? {
        val view = View.inflate(context, R.layout.layout_member_subscribe_banner, null)
        ivBanner = view.findViewById(R.id.iv_banner)
        return view
    }

    override fun updateUI(context: Context?, position: Int, banner: String?) {
        GlideUtils.loadImage(ivBanner, banner ?: "")
    }
}
