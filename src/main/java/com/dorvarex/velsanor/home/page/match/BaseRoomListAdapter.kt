/*
 * Adapter base for a room list that mixes three row kinds keyed by item type: rooms, a banner and
 * an empty placeholder. The init block registers the banner and empty layouts itself, and it takes
 * the room layout from the subclass. convert binds the banner and empty rows, and subclasses add
 * the room row after calling super. Room cover width is derived once from the screen width and
 * shared through getRoomCoverWidth.
 */
package com.dorvarex.velsanor.home.page.match

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.CallSuper
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.commonresource.widget.HomeBannerView
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.home.R

abstract class BaseRoomListAdapter(data: MutableList<MultiItemEntity>?) :
        BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    /**
     * Computed on first access and cached, so every room cover in the list uses the same width.
     */
    private val roomCoverWidth by lazy(LazyThreadSafetyMode.NONE) {
        calculateItemWidth()
    }

    @CallSuper
    override fun convert(helper: BaseViewHolder, entity: MultiItemEntity?) {
        entity?.let {
            when (it.itemType) {
                // The cast assumes every type 1 entity is a BannerEntity, and a different class
                // would throw here.
                1 -> bindBanner(helper, (entity as BannerEntity).banners)
                2 -> bindEmptyView(helper)
            }
        }
    }

    init{
        // item types: 0 = room, 1 = banner, 2 = empty view
        addItemType(1, R.layout.home_fragment_match_room_banner_item)
        addItemType(2, R.layout.home_list_empty_view)
        // This abstract call runs during the base constructor, so the subclass's override must not
        // rely on its own properties being initialised yet.
        addItemType(0, getItemLayoutId())
    }

    fun bindBanner(helper: BaseViewHolder, list: List<VelsanorLiveplay.Banner>?) {
        helper.getView<HomeBannerView>(R.id.home_banner).apply {
            // A null list leaves the banner view showing whatever it had before.
            list?.let { initBanner(it, 1) }
        }
    }

    fun bindEmptyView(helper: BaseViewHolder) {

        // 设置为全屏
        helper.itemView.layoutParams.apply {
            width = ScreenUtils2.getScreenWidth()
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            // The modified params are assigned back so the item view takes the full screen width.
            helper.itemView.layoutParams = this
        }

        helper.itemView.findViewById<ImageView>(R.id.refresh_icon).setImageResource(R.drawable.ico_list_empty)
        helper.itemView.findViewById<TextView>(R.id.refresh_tv).apply {
            text = com.dorvarex.velsanor.framework.util.AppContext.getString(R.string.room_empty_nodata_content)
        }
        helper.itemView.findViewById<Button>(R.id.refresh_btn).apply {
            text = com.dorvarex.velsanor.framework.util.AppContext.getString(R.string.roomlist_nullbt)
        }

        helper.itemView.findViewById<ImageView>(R.id.refresh_icon).visibility = View.VISIBLE
        helper.itemView.findViewById<TextView>(R.id.refresh_tv).visibility = View.VISIBLE
        helper.itemView.findViewById<Button>(R.id.refresh_btn).visibility = View.VISIBLE

        helper.itemView.findViewById<Button>(R.id.refresh_btn).setOnClickListener {
            // The button forwards its click to the item view, so the adapter's item click handling
            // also covers refresh.
            helper.itemView.performClick()
        }
    }

    // two columns with 12dp spacing at both edges and between them
    fun calculateItemWidth(): Int {
        // For example, a 1080 px screen where 12 dp is 36 px gives (1080 − 108) / 2 = 486 px per
        // column.
        return (ScreenUtils2.getScreenWidth() - ScreenUtils2.dipToPxFloat(12f) * 3) / 2
    }

    @JvmName("roomCoverWidthPx")
    fun getRoomCoverWidth():Int{
        return roomCoverWidth
    }

    abstract fun getItemLayoutId():Int

}
