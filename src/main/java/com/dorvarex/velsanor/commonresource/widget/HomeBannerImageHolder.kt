/*
 * Banner page holder that creates one full-size ImageView and then loads each banner's image URL
 * into it through Glide, with a light grey placeholder and rounded corners. createView must run
 * before updateUI, since updateUI only draws into the view that createView stored.
 */
package com.dorvarex.velsanor.commonresource.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.framework.glide.GlideHelper
import com.dorvarex.velsanor.framework.util.DisplayUtil
import com.dorvarex.velsanor.framework.widget.banner.Holder

class HomeBannerImageHolder : Holder<VelsanorLiveplay.Banner> {

    /**
     * Null until createView runs, so updateUI does nothing before then.
     */
    @JvmField
    var imageView: ImageView? = null

    override fun createView(context: Context?): View? {
        imageView = ImageView(context).apply {
            scaleType = ImageView.ScaleType.FIT_XY
        }
        // With MATCH_PARENT the image fills the banner page and FIT_XY stretches it to that
        // size.
        imageView?.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return imageView
    }

    override fun updateUI(context: Context?, position: Int, banner: VelsanorLiveplay.Banner?) {
        // Radius in dp, passed through DisplayUtil.dipToPx because Glide's RoundedCorners takes
        // pixels.
        val radius = 10
        val options = RequestOptions()
                .placeholder(ColorDrawable(Color.parseColor("#E6ECEF")))
                .transform(RoundedCorners(DisplayUtil.dipToPx(radius)))
        imageView?.apply {
            // Uses the ImageView's own context for the Glide manager; a null banner passes a null
            // URL to load.
            GlideHelper.getManagerForContext(this.context).load(banner?.imageUrl).apply(options).into(this)
        }
    }
}
