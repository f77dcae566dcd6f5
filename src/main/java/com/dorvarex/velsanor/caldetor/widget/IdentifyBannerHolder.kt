/*
 * Binds one identify banner item for the banner widget. createView inflates the item layout and
 * caches its image and text views, and updateUI fills them, so createView must run before
 * updateUI.
 */
package com.dorvarex.velsanor.caldetor.widget

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.caldetor.R
import com.dorvarex.velsanor.framework.glide.loadImage
import com.dorvarex.velsanor.framework.widget.banner.Holder

class IdentifyBannerHolder : Holder<VelsanorUser.IdentifyBanner> {

    var imageView: ImageView? = null
    var textView: TextView? = null

    override fun createView(context: Context?): View? {
        val view = View.inflate(context, R.layout.layout_caldetor_banner, null)
        imageView = view.findViewById(R.id.iv_banner)
        textView = view.findViewById(R.id.tv_banner)
        return view
    }

    override fun updateUI(context: Context?, position: Int, data: VelsanorUser.IdentifyBanner?) {
        imageView.loadImage(data?.banner)
        // A null item or null text shows an empty string, so the previous item's text does not
        // remain.
        textView?.text = data?.text ?: ""
    }
}
