/*
 * Wraps a server banner as a paging list item that reports item type 3, decides content equality
 * by its own toString text, and leaves identity and change-payload checks to the DifferData
 * defaults.
 */
package banner

import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.dynamic.bean.DynamicBannerInfo
import com.dorvarex.velsanor.framework.widget.paging.adapter.DifferData

class BannerDifferItem(
    val banner: VelsanorLiveplay.Banner
): DifferData {

    override fun getItemType(): Int {
        return 3
    }

    override fun areItemsTheSame(data: DifferData): Boolean {
        return super.areItemsTheSame(data)
    }

    override fun areContentsTheSame(data: DifferData): Boolean {
        // Only BannerDifferItem is compared by toString text; every other type uses the default
        // comparison.
        if (data is BannerDifferItem) {
            return this.toString() == data.toString()
        }
        return super.areContentsTheSame(data)
    }

    override fun getChangePayload(data: DifferData): Any? {
        return super.getChangePayload(data)
    }

    override fun toString(): String {
        // The label text is fixed, so only the embedded rendering of the banner differs between
        // items, and that rendering alone decides content equality.
        return "PositiveEnergyInfo(info=$banner)"
    }

}
