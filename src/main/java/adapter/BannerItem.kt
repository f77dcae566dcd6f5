/*
 * Wraps a nullable banner list as a diffable list entry of fixed type 12.
 */
package adapter

import com.velsanor.proto.nano.VelsanorLiveplay

class BannerItem(var banners: MutableList<VelsanorLiveplay.Banner>?, ) : DiffItem() {

    companion object {

        const val BANNER_ITEM_TYPE = 12

    }

    override fun getItemType() = BANNER_ITEM_TYPE

}
