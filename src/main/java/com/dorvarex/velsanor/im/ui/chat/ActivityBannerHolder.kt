/*
 * Renders one activity or gameplay entry as a banner page. The banner widget calls createView to
 * inflate the page and keep its image view, then calls updateUI for each position to size that
 * view and load the entry's picture. createView must run first, or updateUI finds no image view.
 */
package com.dorvarex.velsanor.im.ui.chat

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.widget.banner.Holder
import com.dorvarex.velsanor.framework.widget.image.RoundCornerImageView
import com.dorvarex.velsanor.im.R

class ActivityBannerHolder : Holder<VelsanorLiveplay.GameplayAndActivityDetail> {

    /**
     * Assigned only in createView; until then the null-safe layout steps in updateUI are skipped.
     */
    var bannerImage: RoundCornerImageView? = null

    override fun createView(context: Context?): View {
        val view = View.inflate(context, R.layout.im_activity_banner_layout, null)
        bannerImage = view.findViewById(R.id.im_activities_banner_iv)
        return view
    }

    override fun updateUI(context: Context?, position: Int, data: VelsanorLiveplay.GameplayAndActivityDetail) {
        val bannerParams: ViewGroup.LayoutParams? = bannerImage?.layoutParams
        // Both sides are forced to 50 dp on every bind, and the same pixel size is passed to
        // loadImage below.
        bannerParams?.width = ScreenUtils.dipToPx(50)
        bannerParams?.height = ScreenUtils.dipToPx(50)
        // Assigning the params back is what makes the view apply the changed size.
        bannerImage?.layoutParams = bannerParams
        GlideUtilsKt.loadImage(bannerImage, data.imageUrl,
                ScreenUtils.dipToPx(50),
                ScreenUtils.dipToPx(50)
                )
    }


}
