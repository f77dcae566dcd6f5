/*
 * Renders a titled group of tags as TextViews inside a FlexboxLayout inflated from
 * tag_view_layout, with option and appended title texts beside it. Each updateData call clears the
 * flex layout and rebuilds it from the given TagInfo list. While collapsed, it shows at most
 * maxTagNum tags plus an arrow that expands and rebuilds from the same list. Clicks write the new
 * selection back into the caller's TagInfo objects, so it survives later rebuilds.
 */
package com.dorvarex.velsanor.commonresource.widget

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.dorvarex.velsanor.commonresource.R
import com.dorvarex.velsanor.framework.util.DensityUtils
import com.dorvarex.velsanor.framework.util.updateMarginSize
import com.google.android.flexbox.FlexboxLayout

class TagsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    private val TAG = "TagsView"
    /**
     * A color of 0 is fully transparent, so the name background stays clear unless the
     * nameBackGroundColor attribute is set.
     */
    private var nameBackGroundColor = 0
    /**
     * Default for the optionColor attribute and the color of the count suffix drawn by updateData.
     */
    private var selectTextColor = Color.parseColor("#ff7333")
    //是否为折叠状态
    private var isCollapsed = true
    private var canItemClicked = true
    private var maxTagNum  = 0
    init {
        LayoutInflater.from(context).inflate(R.layout.tag_view_layout, this)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TagsView, defStyleAttr, 0)
        // Falls back to 6 tags shown while collapsed.
        maxTagNum = typedArray.getInt(R.styleable.TagsView_maxTagNum, 6)
        val tagName: String? = typedArray.getString(R.styleable.TagsView_tagName)
        findViewById<TextView>(R.id.tv_tag_name).text = tagName
        val optionName: String? = typedArray.getString(R.styleable.TagsView_optionName)
        findViewById<TextView>(R.id.tv_option).text = optionName
        findViewById<TextView>(R.id.tv_option).setTextColor(typedArray.getColor(R.styleable.TagsView_optionColor, selectTextColor))
        findViewById<View>(R.id.tv_tag_name_back).setBackgroundColor(typedArray.getColor(R.styleable.TagsView_nameBackGroundColor, nameBackGroundColor))
        // The TypedArray must be recycled once all attributes have been read.
        typedArray.recycle()
    }
    fun setTagName(name: String) {
        findViewById<TextView>(R.id.tv_tag_name).text = name
    }
    /**
     * Hides the three text views and leaves the tag flex layout showing.
     */
    fun performOnlyFlexLayout() {
        findViewById<TextView>(R.id.tv_option).visibility = View.GONE
        findViewById<TextView>(R.id.tv_append_title).visibility = View.GONE
        findViewById<TextView>(R.id.tv_tag_name).visibility = View.GONE
    }
    /**
     * A null or empty title keeps the previous text, but visibility is still applied.
     */
    fun updateAppendTitle(appendTitle: String?, showAppendTitle: Boolean) {
        if(!appendTitle.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tv_append_title).text = appendTitle
        }
        findViewById<TextView>(R.id.tv_append_title).visibility = if(showAppendTitle.not()) View.GONE else View.VISIBLE
    }
    fun updateData(data: List<TagInfo>) {
        visibility = View.VISIBLE
        val view = findViewById<FlexboxLayout>(R.id.flexboxLayout)
        // Clearing first stops repeated calls from appending a second copy of the tags.
        if (view.childCount > 0) {
            findViewById<FlexboxLayout>(R.id.flexboxLayout).removeAllViews()
        }
        // With 10 tags and maxTagNum 6, this shows indices 0 to 5; with 3 tags it shows all 3.
        val showData = if(isCollapsed) data.subList(0, data.size.coerceAtMost(maxTagNum)) else data
        showData.forEachIndexed { index, tagInfo ->
            val textView = TextView(context)
            textView.setLines(1)
            val initTextColor = if (tagInfo.isSelect) tagInfo.selectTextColor else tagInfo.textColor
            // A 0 color leaves the TextView's default text color in place.
            if (initTextColor != 0) {
                textView.setTextColor(initTextColor)
            }
            textView.background = if (tagInfo.isSelect) tagInfo.selectBackground else tagInfo.background
            textView.setTextSize(13.0f)
            textView.setPaddingRelative(DensityUtils.dip2px(12), DensityUtils.dip2px(7), DensityUtils.dip2px(12), DensityUtils.dip2px(7))

            // A count of 0 still passes, so the tag shows "x0".
            if(tagInfo.number > -1) {
                val spannableString = SpannableString(tagInfo.name+"  x"+tagInfo.number)
                // For name "Red" and number 2 the text is "Red  x2"; the span starts at 3 + 2 = 5
                // and colors only "x2".
                spannableString.setSpan(ForegroundColorSpan(selectTextColor), tagInfo.name.length+2, spannableString.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                textView.text = spannableString
            } else {
                textView.text = tagInfo.name
            }

            findViewById<FlexboxLayout>(R.id.flexboxLayout).addView(textView)
            // Runs after addView, once the FlexboxLayout has given the view its layout params.
            textView.updateMarginSize(0, DensityUtils.dip2px(8), DensityUtils.dip2px(8), 0)
            tagInfo.drawableLeft?.let {
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(it, null, null, null)
                textView.compoundDrawablePadding = DensityUtils.dip2px(tagInfo.drawablePadding)
            }
            if (tagInfo.clickListener != null) {
                textView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // index is the position in showData, which matches the position in data
                        // because showData is a leading slice; a listener that has become null
                        // counts as false.
                        val b = tagInfo.clickListener?.invoke(tagInfo.name, index) ?: false
                        if (b) {
                            // Writing to the shared TagInfo keeps the new state when the list is
                            // rebuilt, for example on expand.
                            tagInfo.isSelect = !tagInfo.isSelect
                        }
                        // The view is restyled from the current isSelect even when the callback
                        // refused the change; a null drawable or 0 color keeps what the view
                        // already has.
                        val isSelect = tagInfo.isSelect
                        if (isSelect) {
                            if (tagInfo.selectBackground != null) {
                                textView.background = tagInfo.selectBackground
                            }
                            if (tagInfo.selectTextColor != 0) {
                                textView.setTextColor(tagInfo.selectTextColor)
                            }
                        } else {
                            if (tagInfo.background != null) {
                                textView.background = tagInfo.background
                            }
                            if (tagInfo.textColor != 0) {
                                textView.setTextColor(tagInfo.textColor)
                            }
                        }
                    }
                })
            } else {
                textView.setOnClickListener(null)
            }
        }
        //数据量大于最大显示数量，可以设置展开
        if(data.size > maxTagNum && isCollapsed){
            val imageView = ImageView(context)
            imageView.setBackgroundResource(R.drawable.common_bg_label_not_select_normal)
            imageView.setImageResource(R.drawable.ic_icon_arrot_down)
            imageView.rotation = if(isCollapsed) 0F else 180F
            // Flips the state and rebuilds from the captured list, which now shows every tag and
            // omits the arrow.
            imageView.setOnClickListener {
                //标记为展开状态
                isCollapsed = !isCollapsed
                updateData(data)
            }
            imageView.setPaddingRelative(DensityUtils.dip2px(12), DensityUtils.dip2px(7), DensityUtils.dip2px(12), DensityUtils.dip2px(7))
            findViewById<FlexboxLayout>(R.id.flexboxLayout).addView(imageView)
            imageView.updateMarginSize(0, DensityUtils.dip2px(12), DensityUtils.dip2px(8), 0)

        }
    }

    /**
     * Sets the option text and rebuilds the tags before applying the option and title visibility;
     * an empty appendTitle keeps the earlier title text.
     */
    fun updateData(optionName: String, data: List<TagInfo>, showOption: Boolean, appendTitle: String? = "", showAppendTitle: Boolean = false) {
        findViewById<TextView>(R.id.tv_option).text = optionName
        updateData(data)
        findViewById<TextView>(R.id.tv_option).visibility = if(showOption) View.VISIBLE else View.GONE
        if(!appendTitle.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tv_append_title).text = appendTitle
        }
        findViewById<TextView>(R.id.tv_append_title).visibility = if(showAppendTitle) View.VISIBLE else View.GONE
    }
}
