/*
 * Shows a row of ad or activity tiles whose size comes from a width-to-height scale in the page
 * config; the companion computes that size once and caches it for every adapter instance.
 * calculateAdSize, directly or through applyAdHeight, has to run before any view holder is
 * created, or the tiles get the -1 placeholders. Callers replace the list with updateDatas, and a
 * later description arrives through updatePreMaskedDesc. Binding gives items of type 1 a
 * description label and all other items a free-experience badge. Visibility payloads start or stop
 * the SVGA animations in each tile without a full rebind.
 */
package com.dorvarex.velsanor.home.widget

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.log3.Logger2
import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.commonresource.util.FreeVideoVoucher
import com.dorvarex.velsanor.framework.dataconfig.DataConfigManager
import com.dorvarex.velsanor.framework.kt.FragmentVisibleHint
import com.dorvarex.velsanor.framework.kt.flattenChildren
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.util.ViewLayoutUtil
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.schemalaunch.IUriService
import com.opensource.svgaplayer.SVGAImageView
import tv.athena.core.axis.Axis

class HomeBarAdAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {

        val TAG = "HomeBarAdAdapter"

        /**
         * -1 means not yet computed; once both are set, they are not recomputed.
         */
        private var adWidth: Int = -1
        private var adHeight: Int = -1

        /**
         * The bar is 6dp taller than one tile: with a 212 px tile and 18 px for 6dp, the
         * RecyclerView gets 230 px.
         */
        fun applyAdHeight(view: RecyclerView) {
            calculateAdSize()
            val height = adHeight.plus(ScreenUtils2.dipToPx(6))
            val layoutParams = view.layoutParams
            layoutParams.height = height
            view.layoutParams = layoutParams
        }

        fun calculateAdSize() {
            if (adWidth == -1 || adHeight == -1) {
                val sp = DataConfigManager.requirePageConfig().home.home_bannerWHScale
                Logger2.info(TAG, "get ad wh scale: $sp")
                // A wide scale reserves 42dp of the screen width, a tall scale 102dp, and three
                // tiles share the rest. For example, on a 1080 px screen where 42dp is 126 px,
                // adWidth is 954 / 3 = 318, and a scale of 1.5 gives 318 / 1.5 = 212 after
                // truncation.
                if (sp >= 1F) {
                    adWidth = (ScreenUtils2.getRealWidth() - ScreenUtils2.dipToPx(42)) / 3
                    adHeight = (adWidth / sp).toInt()
                } else {
                    // With 102dp at 306 px and a scale of 0.75, this gives 774 / 3 = 258 wide and
                    // 344 high.
                    adWidth = (ScreenUtils2.getRealWidth() - ScreenUtils2.dipToPx(102)) / 3
                    adHeight = (adWidth / sp).toInt()
                }
            }
        }

        /**
         * extraInfo starts empty from fromDetail and may later be filled by updatePreMaskedDesc.
         */
        data class HomeAdAdapterData(
            val name: String,
            val imageUrl: String,
            val jumpUrl: String,
            val id: Long,
            val type: Int,
            var extraInfo: String
        ) {
            companion object Factory {
                fun fromDetail(data: VelsanorLiveplay.GameplayAndActivityDetail) = HomeAdAdapterData(
                    data.name,
                    data.imageUrl,
                    data.jumpUrl,
                    data.id,
                    data.type,
                    ""
                )
            }
        }
    }

    /**
     * The bind methods index this list by adapter position, so it should change only through
     * updateDatas or updatePreMaskedDesc.
     */
    val adDatas = ArrayList<HomeAdAdapterData>()

    var onItemClick: ((HomeAdAdapterData) -> Unit)? = null

    inner class HomeBarAdViewHolder(v: View) : RecyclerView.ViewHolder(v) {

        /**
         * Each view is looked up on first access and then cached for the holder's lifetime.
         */
        val adIv: HomeAdView by lazy { itemView.findViewById<HomeAdView>(R.id.iv_ad) }
        val ivFreeExperience: ImageView by lazy { itemView.findViewById<ImageView>(R.id.iv_free_experience) }
        val ivAdExplain: TextView by lazy { itemView.findViewById<TextView>(R.id.iv_ad_explain_text) }

        /**
         * Hides the free-experience badge, so an item never shows both the badge and the
         * description.
         */
        fun bindExplain(explain: String) {
            ivFreeExperience.setGone()
            if (TextUtils.isEmpty(explain)) {
                ivAdExplain.setGone()
                return
            }
            ivAdExplain.setVisible()
            ivAdExplain.text = explain
        }

        /**
         * The badge needs both a matching jump URL and an available voucher. The description is
         * always hidden here.
         */
        fun bindFreeExperience(show: Boolean) {
            ivFreeExperience?.apply {
                if (show) {
                    visibility = if (FreeVideoVoucher.voucherAvailable) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                } else {
                    setGone()
                }
                ivAdExplain?.setGone()
            }
        }

        fun bindLogo(logo: String) {
            adIv.setSrc(logo)
        }

    }

    /**
     * Only the first item of type 1 is updated, because the return leaves the whole method. With
     * no such item, nothing is changed or notified.
     */
    fun updatePreMaskedDesc(desc: String) {
        Logger2.info(TAG, "updatePreMaskedDesc desc $desc.")
        adDatas.forEachIndexed { index, adData ->
            if (adData.type == 1) {
                adDatas[index].extraInfo = desc
                notifyItemChanged(index)
                return
            }
        }
    }

    /**
     * Replaces every item and redraws everything, because no per-item change is worked out.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateDatas(datas: List<HomeAdAdapterData>) {
        adDatas.clear()
        adDatas.addAll(datas)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // The default implementation calls the two-argument bind, so a full rebind runs only when
        // there is a payload other than a visibility hint, or no payload at all.
        if (payloads.isEmpty() || payloads.any { it !is FragmentVisibleHint }) {
            super.onBindViewHolder(holder, position, payloads)
        }
        // Each visibility hint reaches every SVGA view nested anywhere in the tile, not only its
        // direct children.
        payloads.forEach { payload ->
            if (payload is FragmentVisibleHint) {
                // If the item view is not a ViewGroup, or no children are found, only this payload
                // is skipped.
                val itemViewGroup = holder.itemView as? ViewGroup ?: return@forEach
                val svgaImageView = itemViewGroup.flattenChildren()
                    ?.filterIsInstance<SVGAImageView>()
                    ?: return@forEach
                svgaImageView.forEach { v ->
                    if (payload.visible) {
                        v.startAnimation()
                    } else {
                        v.stopAnimation()
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return adDatas.size
    }

    /**
     * Type 1 items show the stored description. Other items compare their jump URL with the URI
     * service's value, and a missing service yields null, so no badge appears.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = adDatas[position]
        Logger2.error(TAG, data.jumpUrl)
        if (holder is HomeBarAdViewHolder) {
            holder.bindLogo(data.imageUrl)
            if (data.type == 1) {
                holder.bindExplain(data.extraInfo)
            } else {
                holder.bindFreeExperience(data.jumpUrl == Axis.getService(IUriService::class.java)?.videoMatchNewValue)
            }
        }
        // The listener captures this bind's item, so clicks after a rebind report the new item.
        holder.itemView.setClickListener {
            onItemClick?.invoke(data)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate = LayoutInflater.from(parent.context)
            .inflate(R.layout.home_item_home_bar_ad, null, false)
        // Applies the cached tile size to the image, not to the whole item view.
        ViewLayoutUtil.setSizeInt(inflate.findViewById<View>(R.id.iv_ad), adWidth, adHeight)
        return HomeBarAdViewHolder(inflate)
    }
}
