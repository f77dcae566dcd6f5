/*
 * Feeds GameplayAndActivityDetail cards into a RecyclerView. Each card is a third of the screen
 * width after 15 dp is taken off. The companion's setCardHeight gives the list a matching height
 * from a fixed aspect ratio. setItems replaces the list and redraws it in full. A full bind loads
 * each card's imageUrl and attaches a click handler, which looks up the listener and the item only
 * when the card is tapped. Bindings whose payloads are all FragmentVisibleHint skip that rebind
 * and only start or stop the card's SVGA animations.
 */
package com.dorvarex.velsanor.home.page.home

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velsanor.proto.nano.VelsanorLiveplay.GameplayAndActivityDetail
import com.dorvarex.velsanor.framework.kt.flattenChildren
import com.dorvarex.velsanor.framework.kt.FragmentVisibleHint
import com.dorvarex.velsanor.framework.util.DensityUtils
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.home.page.home.views.HomeAdView
import com.lorranex.renlera.R
import com.opensource.svgaplayer.SVGAImageView

class HomeBarAdAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Public and mutable, but the adapter is only notified of changes made through setItems.
     */
    val items = ArrayList<GameplayAndActivityDetail>()

    private var itemClickListener: ((GameplayAndActivityDetail) -> Unit)? = null

    companion object {
        private val itemGapPx = DensityUtils.floatDpToPx(4.5f)

        /**
         * Example: with a 1080 px screen and 15 dp as 45 px, (1080 − 45) / 3 = 345, and 345 /
         * 1.3506494 ≈ 255 px tall.
         */
        fun setCardHeight(view: RecyclerView) {
            // Item width (a third of the width less the margins) divided by the card's aspect ratio
            val height = ((DensityUtils.getScreenWidth() - DensityUtils.dpToPx(15)) / 3 / 1.3506494f).toInt()
            // Throws if the RecyclerView has no layout params yet, so call this once it has been
            // inflated or attached.
            val lp = view.layoutParams ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
            lp.height = height
            view.layoutParams = lp
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(d: ArrayList<GameplayAndActivityDetail>) {
        items.clear()
        items.addAll(d)
        notifyDataSetChanged()
    }

    fun setItemClickListener(function: ((GameplayAndActivityDetail) -> Unit)?) {
        itemClickListener = function
    }

    fun getItemClickListener() = itemClickListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflated without a parent, so the root's XML layout params are dropped and set again
        // just below.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_home_gameplay_or_activity_item, null, false)
        // The same width formula as setCardHeight, so the cards keep the aspect ratio used there.
        val width = (DensityUtils.getScreenWidth() - DensityUtils.dpToPx(15)) / 3
        // MATCH_PARENT makes each card take the height that setCardHeight gave the list.
        val lp = ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT)
        view.layoutParams = lp
        return HomeBarAdViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only this holder type gets an image, but the click handler below is set on any holder.
        if (holder is HomeBarAdViewHolder) {
            val d = items[position]
            holder.bindLogo(d.imageUrl)
        }
        // The listener and items[position] are read at tap time. A listener set after binding
        // still works, and the tap returns whatever item sits at that index then.
        holder.itemView.setClickListener {
            getItemClickListener()?.invoke(items[position])
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // The default implementation does a full bind, so the image and click handler are bound
        // again, unless every payload is a visibility hint. FragmentVisibleHint payloads then
        // start or stop each SVGAImageView in the card.
        if (payloads.isEmpty() || payloads.any { it !is FragmentVisibleHint }) {
            super.onBindViewHolder(holder, position, payloads)
        }
        payloads.forEach {
            if (it is FragmentVisibleHint) {
                // Item views that are not a ViewGroup are skipped, so none of their animations
                // change.
                val view = holder.itemView as? ViewGroup
                view?.flattenChildren()?.forEach { v ->
                    if (v is SVGAImageView) {
                        if (it.visible) {
                            v.startAnimation()
                        } else {
                            v.stopAnimation()
                        }
                    }
                }
            }
        }
    }

    override fun getItemCount() = items.size

    inner class HomeBarAdViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        /**
         * Resolved on the first bindLogo call and reused for every later bind of this holder.
         */
        private val adIv: HomeAdView by lazy {
            itemView.findViewById<HomeAdView>(R.id.iv_ad)
        }

        fun bindLogo(logo: String) {
            getAdView().setSrc(logo)
        }

        private fun getAdView() = adIv
    }
}
