/*
 * Shows up to maxChildCount medal images in a horizontal row backed by its own adapter. The
 * constructor reads sizing and count attributes, then installs a horizontal LinearLayoutManager, a
 * decoration that adds childMarginEnd to the right of each item, and an ItemViewAdapter given the
 * child size. addMedal trims the list and passes it to that adapter. The adapter sizes each
 * ImageView from the item or from the child size, loads a local resource or a URL, and wires an
 * optional click callback.
 */
package com.dorvarex.velsanor.framework.widget

import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.DontProguardClass

/**
 * @Description 勋章容器布局
 */
class MedalContainerLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * 图片子项宽度
     */
    var childWidth = 14
    /**
     * 图片子项高度
     */
    var childHeight = 14
    /**
     * 子项右边距
     */
    var childMarginEnd = 4
    /**
     * 最大宽度
     */
    @Suppress("unused")
    var maxWidth = 78
    /**
     * 最多显示的勋章数
     */
    @Suppress("unused")
    var maxChildCount = 8
    /**
     * 最少显示的勋章数
     */
    @Suppress("unused")
    var minChildCount = 0

    companion object {

        private var TAG = "MedalContainerLayout"

    }

    /**
     * Every item, including the last, gets the full space on its right, so the row ends with
     * trailing space.
     */
    class SpacesItemDecoration(private val space: Int) : ItemDecoration() {
        override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
        ) {
            outRect.right = space
        }

    }


    /**
     * Holds the list and the default child size in pixels, where a size of 0 or less stands for
     * WRAP_CONTENT.
     */
    class ItemViewAdapter : Adapter<ItemViewHolder>() {
        private var childWidth = 0
        private var childHeight = 0
        private var items: List<DataItem>? = null

        fun setItems(items: List<DataItem>?) {
            this.items = items
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val imageView = ImageView(parent.context)
            // These params are provisional, because onBindViewHolder replaces them on every bind.
            val lp = ViewGroup.LayoutParams(
                    if (childWidth <= 0) ViewGroup.LayoutParams.WRAP_CONTENT else childWidth,
                    if (childHeight > 0) childHeight else ViewGroup.LayoutParams.WRAP_CONTENT
            )
            imageView.layoutParams = lp
            return ItemViewHolder(imageView)
        }

        override fun onBindViewHolder(holder: ItemViewHolder, i: Int) {
            // A position outside the list leaves the holder as it was.
            if (items == null || i >= items!!.size) {
                return
            }
            val itemData = items!![i]
            // For width, 0 takes childWidth, or WRAP_CONTENT if childWidth is not positive, null
            // gives WRAP_CONTENT, and any other value is used as is. For example, imgWidth 0 with
            // childWidth 42 gives 42, and imgWidth 30 gives 30.
            val w: Int =
                    if (itemData.imgWidth == 0) {
                        if (getChildWidth2() > 0) getChildWidth2() else ViewGroup.LayoutParams.WRAP_CONTENT
                    } else {
                        itemData.imgWidth ?: ViewGroup.LayoutParams.WRAP_CONTENT
                    }
            val h: Int =
                    if (itemData.imgHeight == 0) {
                        if (getChildHeight2() > 0) getChildHeight2() else ViewGroup.LayoutParams.WRAP_CONTENT
                    } else {
                        itemData.imgHeight ?: ViewGroup.LayoutParams.WRAP_CONTENT
                    }
            val lp = ViewGroup.LayoutParams(w, h)
            holder.itemView.layoutParams = lp
            val imageView = holder.itemView as ImageView
            // A null localRes counts as 0, and a non-zero resource wins over iconUrl. With
            // neither, the drawable is cleared so that a recycled view does not keep the previous
            // medal.
            if (itemData.localRes ?: 0 != 0) {
                imageView.scaleType = ImageView.ScaleType.CENTER
                imageView.setImageResource(itemData.localRes!!)
            } else if (!TextUtils.isEmpty(itemData.iconUrl)) {
                imageView.scaleType = ImageView.ScaleType.FIT_CENTER
                // The resolved w and h, which may be WRAP_CONTENT, are passed to the loader as
                // well.
                GlideUtilsKt.loadImage(imageView, itemData.iconUrl, w, h)
            } else {
                imageView.setImageDrawable(null)
            }
            // The listener is set or cleared on every bind because holders are reused across
            // items.
            if (itemData.callback != null) {
                holder.itemView.setOnClickListener { itemData.callback?.invoke() }
            } else {
                // setOnClickListener(null) still makes the view clickable, so that is undone too.
                holder.itemView.setOnClickListener(null)
                holder.itemView.isClickable = false
            }
        }

        override fun getItemCount(): Int {
            return if (items == null) 0 else items!!.size
        }

        /**
         * Called once from the constructor, so the outer childWidth and childHeight are not read
         * again if they change later.
         */
        fun setChildSize(width: Int, height: Int) {
            childWidth = width
            childHeight = height
        }

        fun getChildWidth2(): Int {
            return childWidth
        }

        fun getChildHeight2(): Int {
            return childHeight
        }
    }

    class ItemViewHolder(view: ImageView) : ViewHolder(view)

    /**
     * 添加勋章，最多显示 maxChildCount 个
     */
    fun addMedal(list: List<DataItem>?) {
        /**
         * Keeps at most maxChildCount items: with 8 and a list of 11, items 0 to 7 are shown. A
         * null or empty list passes through unchanged, and null shows nothing.
         */
        var temp: List<DataItem>? = if (list != null && list.isNotEmpty()) {
            list.subList(0, list.size.coerceAtMost(maxChildCount))
        } else {
            list
        }

        (adapter as ItemViewAdapter).setItems(temp)
    }

    init {

        val a = context.obtainStyledAttributes(attrs, R.styleable.MedalContainerLayout, defStyleAttr, 0)
        // When an attribute is absent, its fallback replaces the initializer above, so childWidth
        // and childHeight become 0, which the adapter treats as WRAP_CONTENT. Dimensions arrive in
        // pixels.
        childWidth = a.getDimensionPixelSize(R.styleable.MedalContainerLayout_childWidth, 0)
        childHeight = a.getDimensionPixelSize(R.styleable.MedalContainerLayout_childHeight, 0)
        childMarginEnd = a.getDimensionPixelSize(R.styleable.MedalContainerLayout_childMarginEnd, 4)
        maxWidth = a.getDimensionPixelSize(R.styleable.MedalContainerLayout_maxWidth, 50)
        minChildCount = a.getInteger(R.styleable.MedalContainerLayout_minChildCount, 0)
        maxChildCount = a.getInteger(R.styleable.MedalContainerLayout_maxChildCount, 8)
        setLayoutManager(LinearLayoutManager(context, LinearLayout.HORIZONTAL, false))
        // 添加间距
        addItemDecoration(SpacesItemDecoration(childMarginEnd))
        // This must be an ItemViewAdapter, because addMedal casts the adapter to that type.
        adapter = ItemViewAdapter()
        (adapter as ItemViewAdapter).setChildSize(childWidth, childHeight)

    }

    /**
     * With the defaults, an item takes the adapter's child size and, having neither a resource nor
     * a URL, shows no image and is not clickable.
     */
    @DontProguardClass
    data class DataItem(
            var localRes: Int? = 0,
            var iconUrl: String = "",
            var imgWidth: Int? = 0,
            var imgHeight: Int? = 0,
            var callback: (() -> Unit)? = null)
}
