/*
 * Builds the tab titles for a pager indicator. Each data entry is a string resource id, shown as a
 * fixed-size, centered TextView inside an IFrameLayout. The wrapper changes the title's color when
 * the indicator reports a selection change. A tap moves the ViewPager to that page and is passed
 * on to the adapter's click listener. Setting enabledIndex leaves only that one title clickable
 * and gives every title a different background; getIndicator returns no indicator.
 */
package com.dorvarex.velsanor.im.ui.chat.keyboard.topic.quick

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.viewpager.widget.ViewPager
import com.dorvarex.velsanor.framework.indicator.LineIndicatorAdapter
import com.dorvarex.velsanor.im.R
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import tv.athena.util.ResourceUtil as DimensUtils

/**
 * An enabledIndex of -1 makes every title clickable. Any value above -1 limits clicks to that one
 * index.
 */
class LineIndicator(
    dataList: List<Int>,
    private val viewPager: ViewPager,
    private val normalTextColor: Int = Color.parseColor("#6E6E6E"),
    private val focusTextColor: Int = Color.WHITE,
    private val enabledIndex: Int = -1
) : LineIndicatorAdapter(dataList, viewPager) {

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val tv = TextView(context)
        tv.text = context.getString(getDataList()[index])
        tv.textSize = 13f
        // Example: with enabledIndex 2, only title 2 gets a listener, and titles 0, 1 and 3 get
        // none.
        if (enabledIndex == -1 || enabledIndex == index) {
            tv.setOnClickListener {
                // The pager moves first; then the adapter's listener, if one is set, gets the
                // tapped view and its index.
                viewPager.currentItem = index
                getClickListener()?.onClick(it, index)
            }
        }
        // The background depends only on whether enabledIndex is set, not on whether this title is
        // the enabled one.
        if (enabledIndex > -1) {
            tv.background = context.resources.getDrawable(R.drawable.im_text_select2_bg_btn)
        } else {
            tv.background = context.resources.getDrawable(R.drawable.im_text_select1_bg_btn)
        }
        tv.width = DimensUtils.dp2px(56f)
        tv.height = DimensUtils.dp2px(32f)
        tv.gravity = Gravity.CENTER
        // The wrapper, not the TextView, is returned as the title view, so the selection colors
        // from the constructor are applied through it.
        val iFrameLayout = IFrameLayout(context)
        iFrameLayout.orientation = LinearLayout.HORIZONTAL
        iFrameLayout.setNormalColor(normalTextColor)
        iFrameLayout.setSelectedColor(focusTextColor)
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.gravity = Gravity.CENTER
        // Every title after the first gets a 10dp-wide empty TextView in front of it as a gap.
        // onSelected and onDeselected skip this spacer by taking the last TextView.
        if (index > 0) {
            val space = TextView(context)
            space.width = DimensUtils.dp2px(10f)
            iFrameLayout.addView(space)
        }
        iFrameLayout.addView(tv, layoutParams)
        return iFrameLayout
    }

    override fun getIndicator(context: Context): IPagerIndicator? {
        return null
    }

    /**
     * A horizontal container used as the title view. It holds an optional spacer and then the
     * title, and reacts only to selection changes.
     */
    class IFrameLayout : LinearLayout, IPagerTitleView {
        private var normalColor = Color.parseColor("#6E6E6E")
        private var selectedColor = Color.WHITE

        constructor(context: Context) : super(context)

        constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

        constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
            context,
            attributeSet,
            defStyleAttr
        )

        /**
         * Swipe progress is ignored, so the color changes at once on selection and does not blend.
         */
        override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {

        }

        override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {

        }

        override fun onSelected(index: Int, totalCount: Int) {
            // An empty container has no title to recolor.
            if (childCount <= 0) {
                return
            }
            // The title is the last TextView; a leading one is only a spacer
            val tvName = children.lastOrNull { it is TextView } as? TextView
            tvName?.setTextColor(selectedColor)
            tvName?.isSelected = true
        }

        override fun onDeselected(index: Int, totalCount: Int) {
            if (childCount <= 0) {
                return
            }
            val tvName = children.lastOrNull { it is TextView } as? TextView
            // Restores the normal color and clears the selected state, so the title's background
            // drawable can show the unselected state.
            tvName?.setTextColor(normalColor)
            tvName?.isSelected = false
        }

        fun setNormalColor(color: Int) {
            normalColor = color
        }

        fun setSelectedColor(color: Int) {
            selectedColor = color
        }
    }
}
