/*
 * Backs a list view that offers preset gift counts, each paired with a label at the same index in
 * countStrList. getView inflates a fresh row on every call and fills it from both lists. The two
 * perform methods swap in the short or full preset pair, and nothing here notifies the view after
 * a swap.
 */
package com.dorvarex.velsanor.revenue.gift.giftbar.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.lorranex.renlera.R

/**
 * 礼物数量选择器Adapter
 */
class GiftCountAapter(context: Context) : BaseAdapter() {
    /**
     * Must stay the same size as countStrList because getView reads both at one position; for
     * example, position 1 gives 188 and the second label.
     */
    var countList = listOf(999, 188, 99, 10, 1)

    var mInflater: LayoutInflater? = null
    var countStrList = listOf("天长地久", "要抱抱 ", "长长久久", "十全十美", "一见倾心")

    override fun getItem(position: Int): Any {
        return countList[position]
    }

    override fun getItemId(position: Int): Long {
        // Every row reports the same id, 0.
        return 0
    }

    override fun getCount(): Int {
        return countList.size
    }

    init {
        mInflater = LayoutInflater.from(context)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        // convertView is ignored, so rows are never recycled.
        val root = mInflater?.inflate(R.layout.layout_gift_number_item, parent, false)

        val txtCount = root?.findViewById<View>(R.id.tv_gift_count) as TextView?
        val txtCountDesc = root?.findViewById<View>(R.id.tv_gift_count_desc) as TextView?
        txtCount?.text = getItem(position).toString()
        txtCountDesc?.text = countStrList[position]
        return root
    }

    /**
     * 惊喜礼物选择数量与普通礼物不同
     */
    fun performSurpriseGiftCountList() {
        countList = listOf(10, 1)
        countStrList = listOf("十全十美", "一见倾心")
    }

    fun performNormalGiftCountList() {
        countList = listOf(999, 188, 99, 10, 1)
        countStrList = listOf("天长地久","要抱抱 ", "长长久久", "十全十美", "一见倾心")
    }

}
