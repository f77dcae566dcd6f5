/*
 * Shows subscription products as a row of selectable cards in a list. convert sizes each card to
 * itemWidth, picks the background by isSeniorVip and marks the card selected or not. It then fills
 * the name and prices from ProductInfo, and shows a label and a suggestion when the product's
 * expand JSON has them. A tap first reports to clickListener, then moves selectedPosition and
 * redraws the old and new cards, so one card stays selected at a time.
 */
package com.dorvarex.velsanor.revenue.adapter

import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvarex.velsanor.commonresource.util.ResourceUtil
import com.dorvarex.velsanor.framework.util.TypefaceUtil
import com.dorvarex.velsanor.revenue.R
import com.lorranex.turnover.pay.base.bean.ProductInfo
import app.log3.Logger2
import org.json.JSONObject

class MemberSubscribeAdapter(private val isSeniorVip: Boolean) :
    BaseQuickAdapter<ProductInfo, BaseViewHolder>(R.layout.item_member_subscribe) {

    /**
     * Index of the selected card. It starts at 0, so the first card is selected before any tap,
     * and convert compares it with each holder's layoutPosition.
     */
    var selectedPosition = 0

    /**
     * Applied unchanged as each card's width. The default -1 equals MATCH_PARENT, so set a pixel
     * width before binding if the cards should sit side by side.
     */
    var itemWidth: Int = -1;
    /**
     * Told about every tap, including a tap on the card that is already selected, before the
     * selection changes.
     */
    var clickListener: OnClickListener? = null


    override fun convert(holder: BaseViewHolder, info: ProductInfo?) {
        // A null product leaves the recycled view showing whatever it was last bound to.
        info ?: return
        val lp = holder.itemView.layoutParams
        lp.width = itemWidth
        holder.itemView.layoutParams = lp

        holder.itemView.findViewById<RelativeLayout>(R.id.fl_member).setBackgroundResource(
            if (isSeniorVip) {
                R.drawable.bg_senior_member_subscribe_selector
            } else {
                R.drawable.bg_member_subscribe_selector
            }
        )

        // The click lambda below keeps this value, so a tap reports the position the card had when
        // it was last bound.
        val position = holder.layoutPosition

        // Both branches set all four views because holders are recycled; the selector drawables
        // and text colours follow isSelected.
        if (selectedPosition == position) {

            holder.itemView.findViewById<RelativeLayout>(R.id.fl_member).isSelected = true
            holder.itemView.findViewById<TextView>(R.id.tv_member_title).isSelected = true
            holder.itemView.findViewById<TextView>(R.id.tv_one_day_money).isSelected = true
            holder.itemView.findViewById<TextView>(R.id.tv_money_all).isSelected = true

        } else {

            holder.itemView.findViewById<RelativeLayout>(R.id.fl_member).isSelected = false
            holder.itemView.findViewById<TextView>(R.id.tv_member_title).isSelected = false
            holder.itemView.findViewById<TextView>(R.id.tv_one_day_money).isSelected = false
            holder.itemView.findViewById<TextView>(R.id.tv_money_all).isSelected = false

        }
        var label = ""
        var suggest = ""
        // If expand is null or not valid JSON, the constructor throws and the error is logged.
        // Label and suggest then stay empty, which hides both of their views below.
        try {
            val jsonObject = JSONObject(info.expand)
            label = jsonObject.optString("desc", "")
            try {
                suggest = jsonObject.optString("suggest", "")
            } catch (e: Exception) {
                Logger2.errorFormatWithThrowable(TAG, "parse expand error", e)
            }
        } catch (e: Exception) {
            Logger2.errorFormatWithThrowable(TAG, "parse expand error", e)
        }

        holder.itemView.findViewById<TextView>(R.id.tv_member_title).typeface =
            TypefaceUtil.loadTypeface("DINCond-Black.otf")
        holder.itemView.findViewById<TextView>(R.id.tv_member_title).text = info.name
        holder.itemView.findViewById<TextView>(R.id.tv_one_day_money).typeface =
            TypefaceUtil.loadTypeface("DINCond-Black.otf")
        // The per-day price is hidden when otherPrice is null or empty, but its text is still
        // formatted.
        holder.itemView.findViewById<TextView>(R.id.tv_one_day_money)?.visibility =
            if (TextUtils.isEmpty(info.otherPrice)) {
                View.GONE
            } else {
                View.VISIBLE
            }
        holder.itemView.findViewById<TextView>(R.id.tv_one_day_money).text =
            String.format(ResourceUtil.getString(R.string.revenue_price_per_day), info.otherPrice)
        holder.itemView.findViewById<TextView>(R.id.tv_money_all).typeface =
            TypefaceUtil.loadTypeface("DINCond-Black.otf")
        holder.itemView.findViewById<TextView>(R.id.tv_money_all).text =
            String.format(ResourceUtil.getString(R.string.revenue_price_yuan), info.srcAmount)
        // Hidden when the JSON has no "desc" or it is empty, so a recycled card never keeps an old
        // label.
        if (label.isNotEmpty()) {
            holder.itemView.findViewById<TextView>(R.id.tv_label).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.tv_label).text = label
        } else {
            holder.itemView.findViewById<TextView>(R.id.tv_label).visibility = View.GONE
        }

        if (suggest.isNotEmpty()) {
            holder.itemView.findViewById<TextView>(R.id.tv_suggest).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.tv_suggest).text = suggest
        } else {
            holder.itemView.findViewById<TextView>(R.id.tv_suggest).visibility = View.GONE
        }

        // Example: card 0 is selected and card 2 is tapped. The listener gets (2, info),
        // selectedPosition becomes 2, and items 0 and 2 are rebound. Tapping card 0 again would
        // only call the listener.
        holder.itemView.findViewById<RelativeLayout>(R.id.fl_member).setOnClickListener {
            clickListener?.clickItem(position, info)
            val lastPosition = selectedPosition
            if (position != lastPosition) {
                selectedPosition = position
                notifyItemChanged(lastPosition)
                notifyItemChanged(selectedPosition)
            }
        }
    }

    /**
     * Implemented by the screen to learn which product was tapped and where.
     */
    interface OnClickListener {
        fun clickItem(position: Int, info: ProductInfo)
    }
}
