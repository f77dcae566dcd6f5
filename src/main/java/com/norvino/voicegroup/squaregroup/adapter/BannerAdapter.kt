/*
 * Binds each square banner to the Banner library's image holder by loading its bannerUrl through
 * GlideImageLoader, with rounded corners and a fixed target size.
 */
package com.norvino.voicegroup.squaregroup.adapter

import com.duowan.voice.family.protocol.svc.FamilySvcSquare
import com.norvino.voicegroup.util.GlideImageLoader
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder

class BannerAdapter(data: List<FamilySvcSquare.SquareBanner>) : BannerImageAdapter<FamilySvcSquare.SquareBanner>(data) {

    override fun onBindView(holder: BannerImageHolder?, data: FamilySvcSquare.SquareBanner, position: Int, size: Int) {
        // A null holder or image view skips loading.
        holder?.imageView?.let {
            GlideImageLoader.loadImage(data.bannerUrl, it, rounds = 12, targetWidth = 345, targetHeight = 70)
        }
    }
}
