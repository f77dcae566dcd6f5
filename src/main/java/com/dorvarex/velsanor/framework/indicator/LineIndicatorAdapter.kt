/*
 * Builds a tab strip of string-resource titles over a line indicator for a CommonNavigator. Each
 * title is a TitleView whose select and deselect callbacks restyle it as normal or bold through
 * the navigator's own title lookup. A click on a title moves the optional ViewPager and then
 * notifies the optional click listener. getIndicator draws a fixed 14dp by 3dp rounded line in
 * lineColor.
 */
package com.dorvarex.velsanor.framework.indicator

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import androidx.viewpager.widget.ViewPager
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView
import com.dorvarex.velsanor.framework.util.DensityUtils

/**
 * dataList holds string resource ids passed to context.getString, so each entry must be a valid
 * string resource. Normal and focus colors default to the same gray, so by default the selected
 * tab differs only by its bold weight.
 */
open class LineIndicatorAdapter constructor(
    dataList: List<Int>,
    private val viewPager: ViewPager? = null,
    private val navigator: CommonNavigator? = null,
    private val  normalTextColor :Int = Color.parseColor("#333333"),
    private val focusTextColor :Int = Color.parseColor("#333333"),
    private val lineColor :Int = Color.parseColor("#FF5746"),
    private val textSize : Float = 16f
) : BaseDataAdapter<Int>(dataList) {

    interface OnClickListener {
        fun onClick(view: View?, index: Int)
    }

    private var clickListener: OnClickListener? = null

    public fun getClickListener(): OnClickListener? {
        return clickListener
    }

    public fun setClickListener(listener: OnClickListener?) {
        clickListener = listener
    }

    override fun getTitleView(context: Context, index: Int): IPagerTitleView? {
        val simplePagerTitleView: TitleView = TitleView(context,
            { position, isnMin ->
                (this.navigator?.getPagerTitleView(position) as? TitleView)?.let {
                    if (isnMin) {
                        it.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                        it.setTextColor(this.normalTextColor)
                    } else {
                        it.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                        it.setTextColor(this.focusTextColor)
                    }
                }
            }
        )

        simplePagerTitleView.setText(context.getString(getDataList().get(index)))
        simplePagerTitleView.setTextSize(this.textSize)
        simplePagerTitleView.setNormalColor(this.normalTextColor) //未选中颜色
        simplePagerTitleView.setSelectedColor(this.focusTextColor) //选中颜色

        // The ViewPager switch runs before the listener is called, and either one may be null.
        simplePagerTitleView.setOnClickListener { v ->
            viewPager?.run {
                this.setCurrentItem(index)
            }

            clickListener?.run {
                this.onClick(v, index)
            }
        }
        return simplePagerTitleView
    }

    override fun getIndicator(context: Context): IPagerIndicator? {
        val indicator = LinePagerIndicator(context)
        // MODE_EXACTLY draws the fixed lineWidth set below instead of following the title's width.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY)
        indicator.setLineHeight(DensityUtils.dpToPx(context, 3.0).toFloat())
        indicator.setLineWidth(DensityUtils.dpToPx(context, 14.0).toFloat())
        indicator.setRoundRadius(DensityUtils.dpToPx(context, 2.0).toFloat())
        indicator.setYOffset(0f)
        indicator.setColors(lineColor)
        return indicator
    }



    class TitleView(
        context: Context?,
        private val callback: (index: Int, isSelected : Boolean) -> Unit
    ) : SimplePagerTitleView(context) {

        override fun onDeselected(index: Int, totalCount: Int) {
            super.onDeselected(index, totalCount)
            // super runs first, so the callback's typeface and color are applied after the base
            // class's color handling. Here true means deselected, and the false passed in
            // onSelected means selected, whatever the parameter name says.
            callback(index, true)
        }

        override fun onSelected(index: Int, totalCount: Int) {
            super.onSelected(index, totalCount)
            callback(index, false)
        }


        /**
         * This only delegates, so restyling happens on a full select or deselect, not during the
         * scroll transition.
         */
        override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
            super.onEnter(index, totalCount, enterPercent, leftToRight)
        }

        override fun onLeave(
            index: Int,
            totalCount: Int,
            leavePercent: Float,
            leftToRight: Boolean
        ) {
            super.onLeave(index, totalCount, leavePercent, leftToRight)
        }
    }

}
