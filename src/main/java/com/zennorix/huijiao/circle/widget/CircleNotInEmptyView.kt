/*
 * Empty-state join prompt: tapping the ll_in row runs the join callback stored by
 * setAddCircleClick, and show switches the button text and cost line based on the price it is
 * given.
 */
package com.zennorix.huijiao.circle.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.zennorix.huijiao.activity.R
import com.zennorix.huijiao.utils.config.Constant

/**
 * Description:  未加入时，空页面点击视图
 */
class CircleNotInEmptyView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private var addCircleClick: (() -> Unit)? = null

    fun setAddCircleClick(click: () -> Unit) {
        addCircleClick = click
    }


    override fun onFinishInflate() {
        super.onFinishInflate()
        // The callback is read at each click, so it can be set before or after inflation; while it
        // is unset, clicks do nothing.
        findViewById<LinearLayout>(R.id.ll_in).setOnClickListener { addCircleClick?.invoke() }

    }

    private var price: Int = 0

    fun show(addPrice: Int) {
        this.price = addPrice

        // A zero or negative price counts as free and hides the cost line; e.g. show(30) shows
        // "立即加入" and the cost text 消耗30 followed by Constant.RevenueConfig.loveBeanLabel.
        if (price <= 0) {
            findViewById<TextView>(R.id.tv_in_now).text = "免费加入"
            findViewById<TextView>(R.id.tv_consume).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_in_now).text = "立即加入"
            findViewById<TextView>(R.id.tv_consume).text = "消耗$addPrice${Constant.RevenueConfig.loveBeanLabel}"
            findViewById<TextView>(R.id.tv_consume).visibility = View.VISIBLE
        }
    }
}
