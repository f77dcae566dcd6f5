/*
 * Placeholder that stands in for a list when a bound ViewGroup has no children. The icon, the text
 * and the icon size come from XML attributes, and updateEmptyRes can replace the icon and text
 * later. After bindViewGroup, the view listens to the bound group's global layout events, but only
 * while it is attached to a window. Each layout pass toggles the ll_empty block: it is visible
 * when the group is empty, and gone when the group has children or when nothing is bound.
 */
package com.dorvarex.velsanor.commonresource.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.log3.Logger2
import com.dorvarex.velsanor.commonresource.R
import tv.athena.util.common.SizeUtils

class EmptyContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ViewTreeObserver.OnGlobalLayoutListener {

    private val TAG = "EmptyContainerView"

    private var emptySrc: Drawable?
    private var emptyText: String?
    private var emptyIconWidth: Int
    private var emptyIconHeight: Int
    /**
     * Group whose child count decides the placeholder's visibility; it is null until bindViewGroup
     * is called.
     */
    private var viewGroup: ViewGroup? = null


    init {
        LayoutInflater.from(context).inflate(R.layout.layout_list_empty_view, this)
        val typedArray =
            context.obtainStyledAttributes(
                attrs,
                R.styleable.EmptyContainerView, defStyleAttr, 0
            )
        emptySrc = typedArray.getDrawable(R.styleable.EmptyContainerView_empty_src)
        emptyText = typedArray.getString(R.styleable.EmptyContainerView_empty_text)
        // Without the attribute, the icon falls back to SizeUtils.dp2px(120f) for both width and
        // height.
        emptyIconWidth = typedArray.getDimension(
            R.styleable.EmptyContainerView_empty_icon_width,
            SizeUtils.dp2px( 120f).toFloat()
        ).toInt()
        emptyIconHeight = typedArray.getDimension(
            R.styleable.EmptyContainerView_empty_icon_height,
            SizeUtils.dp2px( 120f).toFloat()
        ).toInt()
        // If these attributes are absent, the icon and text from the inflated layout stay as they
        // are.
        if (emptySrc != null) {
            findViewById<ImageView>(R.id.iv_empty_icon).setImageDrawable(emptySrc)
        }
        if (emptyText != null) {
            findViewById<TextView>(R.id.tv_empty_text).text = emptyText
        }


        // This cast requires the parent of iv_empty_icon in the inflated layout to be a
        // LinearLayout.
        val layoutParams =
            findViewById<ImageView>(R.id.iv_empty_icon).layoutParams as LinearLayout.LayoutParams

        layoutParams.width = emptyIconWidth
        layoutParams.height = emptyIconHeight
        findViewById<ImageView>(R.id.iv_empty_icon).layoutParams = layoutParams
        // The array is recycled only after the last attribute has been read.
        typedArray.recycle()
    }

    /**
     * 绑定当前空视图要管理的ViewGroup
     */
    fun bindViewGroup(bindViewGroup: ViewGroup) {
        // Unregistering from the previous group first ensures that only one group drives the
        // visibility.
        this.viewGroup?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
        this.viewGroup = bindViewGroup
        // If the view is not yet attached, onAttachedToWindow registers the listener instead, so
        // binding works before or after attach.
        if (isAttachedToWindow) {
            this.viewGroup?.viewTreeObserver?.addOnGlobalLayoutListener(this)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewGroup?.viewTreeObserver?.addOnGlobalLayoutListener(this)
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Unregistering on detach stops callbacks while the view is off screen; attaching again
        // registers the listener again.
        viewGroup?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
    }

    override fun onGlobalLayout() {
        Logger2.debug(TAG, "fl_container height = ${viewGroup?.childCount}")
        // For example, a group with 3 children hides the placeholder, and a group with 0 children
        // shows it.
        if (viewGroup == null || viewGroup?.childCount != 0) {
            findViewById<LinearLayout>(R.id.ll_empty).visibility = GONE
        } else {
            findViewById<LinearLayout>(R.id.ll_empty).visibility = VISIBLE
        }
    }

    /**
     * Replaces the text and icon from XML; the icon size and the current visibility are left
     * unchanged.
     */
    fun updateEmptyRes(emptyText: String, iconRes: Int) {
        findViewById<TextView>(R.id.tv_empty_text).text = emptyText
        findViewById<ImageView>(R.id.iv_empty_icon).setImageResource(iconRes)
    }
}
