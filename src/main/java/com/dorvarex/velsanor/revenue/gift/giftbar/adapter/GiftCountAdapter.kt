/*
 * A list adapter for a fixed menu of gift quantities, each shown with its own caption. Quantities
 * and captions live in two parallel lists: getCount and getItem read the quantities, and getView
 * takes the caption at the same index. setShortList and setFullList swap in the two-entry or
 * five-entry menu but do not call notifyDataSetChanged.
 */
package com.dorvarex.velsanor.revenue.gift.giftbar.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dorvarex.velsanor.revenue.R
import tv.athena.util.AppContextUtil

/**
 * A theme of 1 turns the caption text white. A null theme or any other value keeps the caption
 * color from the layout.
 */
class GiftCountAdapter(context: Context, theme: Int? = 0) : BaseAdapter() {

    private var theme: Int? = theme

    /**
     * Must stay the same length and order as descriptions. getCount is taken from this list, while
     * getView indexes descriptions with the same position.
     */
    private var counts: List<Int> = listOf(999, 188, 99, 10, 1)

    private var descriptions: List<String> = listOf("天长地久", "要抱抱 ", "长长久久", "十全十美", "一见倾心")

    private var inflater: LayoutInflater? = LayoutInflater.from(context)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {


        // A fresh row is inflated on every call. Passing parent with attachToRoot false lets the
        // row use the parent's layout params without being added to it.
        val renderView = inflater?.inflate(R.layout.layout_gift_count_item, parent, false)
        val tvGiftCount: TextView? = renderView?.findViewById(R.id.tv_gift_count)
        val tvGiftCountDescription: TextView? = renderView?.findViewById(R.id.tv_gift_count_desc)
        // getItem returns the boxed Int quantity, so the row shows it as plain digits, for example
        // "188" at position 1 of the full list.
        tvGiftCount?.text = getItem(position).toString()
        tvGiftCountDescription?.text = descriptions[position]

        theme?.let {
            if (it == 1) {
                if (tvGiftCountDescription != null) {
                    tvGiftCountDescription.setTextColor(ContextCompat.getColor(AppContextUtil.getContext(), R.color.white))
                }
            }
        }

        return renderView
    }

    fun setShortList() {
        counts = listOf(10, 1)
        descriptions = listOf("十全十美", "一见倾心")
    }

    fun setFullList() {
        counts = listOf(999, 188, 99, 10, 1)
        descriptions = listOf("天长地久", "要抱抱 ", "长长久久", "十全十美", "一见倾心")
    }

    override fun getItem(position: Int): Any {
        return counts[position]
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getCount(): Int {
        return counts.size
    }
}
