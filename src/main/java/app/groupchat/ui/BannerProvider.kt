/*
 * Binds the banner row of the square list. When an entity carries banner data, it sets up the
 * Banner view with an adapter, a circle indicator and a click listener. A click opens the chosen
 * banner's jump URL as an H5 page through the IFamilyCall service.
 */
package app.groupchat.ui

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import app.log3.Logger2
import tv.athena.core.axis.Axis
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.duowan.voice.family.protocol.svc.FamilySvcSquare
import com.norvino.voicegroup.R
import com.norvino.voicegroup.api.IFamilyCall
import com.norvino.voicegroup.squaregroup.adapter.BannerAdapter
import com.norvino.voicegroup.squaregroup.bean.SquareListEntity
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator

class BannerProvider : BaseItemProvider<SquareListEntity, BaseViewHolder>() {
    override fun layout(): Int {
        return R.layout.groupchat_item_banner
    }

    override fun viewType(): Int {
        // Row type 1 is this provider's key, so it must differ from the type of every other
        // provider on the same list.
        return 1
    }

    override fun convert(helper: BaseViewHolder, item: SquareListEntity?, position: Int) {
        item?.let {
            it.bannerListData?.let { datas ->
                val banner = helper.getView<Banner<*, *>>(R.id.itemBanner)
                // Nothing is bound when the item or its bannerListData is null, and the view keeps
                // its earlier state. mContext must be a LifecycleOwner here and an Activity in the
                // click path, or the casts throw.
                banner.addBannerLifecycleObserver(mContext as LifecycleOwner)
                        .setAdapter(BannerAdapter(datas))
                        .setIndicator(CircleIndicator(mContext))
                        .setOnBannerListener { data, position ->
                            data as FamilySvcSquare.SquareBanner
                            Logger2.info("BannerProvider", data.jumpUrl.toString())
                            // A null jumpUrl is only logged, and nothing opens if Axis returns no
                            // IFamilyCall service.
                            data.jumpUrl?.run {
                                Axis.getService(IFamilyCall::class.java)?.openH5(mContext as Activity, this)
                            }
                        }
            }
        }
    }
}
