/*
 * Binds a banner as item type 3 in a paged list. The card is sized to a fixed width-to-height
 * ratio and the banner image is loaded with Glide at that size. A tap on the card sends the
 * banner's skip URL to the URI service.
 */
package com.dorvarex.velsanor.dynamic.adapter

import android.widget.ImageView
import androidx.cardview.widget.CardView
import banner.BannerDifferItem
import com.dorvarex.velsanor.dynamic.R
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.DisplayUtil
import com.dorvarex.velsanor.framework.util.ViewLayoutUtil
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.framework.widget.paging.simple.SimpleItemHolder
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.schemalaunch.IUriService
import tv.athena.core.axis.Axis

class PositiveEnergyHolder : SimpleItemHolder<BannerDifferItem>() {

    /**
     * Card width divided by height; with a 1080px screen and 96px of margins, the height is 984 /
     * 4.7826085 ≈ 205.7px.
     */
    private val aspectRatio = 4.7826085f

    override fun getLayoutRes(): Int {
        return R.layout.dynamic_item_positive_energy
    }

    override fun getItemType(): Int {
        return 3
    }

    override fun bindData(item: ItemHelper, data: BannerDifferItem, payload: List<Any>?) {
        val imageView: ImageView = item.getView(R.id.iv_positive_energy)
        val cardView: CardView = item.getView(R.id.cd_positive_energy)
        // card height follows the banner's aspect ratio across the screen width minus 32dp of margins
        val targetHeight = (DisplayUtil.getRealScreenWidth() - DisplayUtil.dp2px(32)) / aspectRatio
        ViewLayoutUtil.setHeightValue(cardView, targetHeight)
        // The image is requested at the full screen width rather than the card width, with the
        // height truncated to an int.
        GlideUtilsKt.loadImage(
            imageView,
            data.banner.imageUrl,
            DisplayUtil.getScreenWidth(),
            targetHeight.toInt()
        )
        // A tap does nothing if no IUriService is registered.
        cardView.setNoDoubleClickListener {
            Axis.getService(IUriService::class.java)?.handlerUri(
                data.banner.skipUrl
            )
        }
    }
}
