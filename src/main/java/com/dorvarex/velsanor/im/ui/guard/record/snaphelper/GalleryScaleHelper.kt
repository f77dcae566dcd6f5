/*
 * Tracks a horizontal RecyclerView's scroll offset to find the centered card and scale card
 * heights. The centered card shrinks toward 0.9 as it moves off center, while its neighbors grow
 * from 0.9 toward 1. attachToRecyclerView installs a scroll listener that adds dx to scrollX, then
 * recomputes currentPosition and the scales. It also posts a step that derives itemWidth from the
 * RecyclerView width and scrolls to currentPosition, so setCurrentPosition must come before that
 * step runs. A CardLinearSnapHelper snaps the cards, except when the list rests exactly at either
 * end.
 */
package com.dorvarex.velsanor.im.ui.guard.record.snaphelper

import androidx.recyclerview.widget.RecyclerView
import com.dorvarex.velsanor.framework.util.DisplayUtil
import kotlin.math.abs
import kotlin.math.max

class GalleryScaleHelper {

    /** 当前滚动的位置 */
    private var scrollX: Int = 0
    /** item宽度 */
    private var itemWidth: Int = 0
    /** 每页宽度 */
    private var pageWidth: Int = 0
    /** 当前位置 */
    @JvmField var currentPosition = 0
    /** 最小缩小比例 */
    private val minScale = 0.9f

    private var recyclerView: RecyclerView? = null
    private val snapHelper = CardLinearSnapHelper()

    private var lastPosition = -1

    /** 左右间隔 */
    private val horizontalPadding = 12
    /** item宽度减少值 */
    private val itemSpacing = 25

    @JvmField var onPositionChangedListener: ((position: Int) -> Unit)? = null

    private fun postInitialize() {
        recyclerView?.run {
            // The posted block runs after the RecyclerView has had a chance to lay out and report
            // its width.
            post {
                val rvWidth = recyclerView?.width ?: 0
                // 找不到的情况下，先写死(原型的宽度)，避免无法看到视觉效果
                val screenWidth = if(rvWidth>0) rvWidth else DisplayUtil.dipToPx(332)

                // 摊开后的 item宽度比实际屏幕少 (horizontalPadding + itemSpacing) * 2（item内部两边padding还没设）
                val realItemWidth = screenWidth - DisplayUtil.dipToPx((horizontalPadding + itemSpacing) * 2)

                pageWidth = realItemWidth
                itemWidth = realItemWidth
                // The scroll goes through onScrolled, so scrollX catches up through the listener
                // rather than being set here.
                recyclerView?.smoothScrollBy(currentPosition * realItemWidth, 0 )
                updateItemScale()
            }
        }
    }

    /**
     * 根据滚动距离缩放左右item，当前放大比例由“滑动距离除以itemWidth的值”决定
     */
    private fun updateItemScale() {
        // ratio is the distance from the current card's resting offset, as a fraction of
        // itemWidth, and is at least 0.0001. Example: with itemWidth 300, currentPosition 1 and
        // scrollX 375, ratio is 0.25. The center card's scale is then 0.975 and each neighbor's is
        // 0.925.
        var ratio = max(abs(scrollX - currentPosition * itemWidth).toDouble() / itemWidth, 0.0001)
        // With no adapter, itemCount is −1, so all three range checks fail and nothing is scaled.
        val itemCount = recyclerView?.adapter?.itemCount ?: -1

        if ((currentPosition > 0) && (currentPosition <= itemCount)) {
            // findViewByPosition gives null for views that are not laid out, so neighbors off
            // screen are skipped.
            val left = recyclerView?.layoutManager?.findViewByPosition(currentPosition - 1)
            left?.scaleY = (1 - minScale) * ratio.toFloat() + minScale
        }
        if ((currentPosition >= 0) && (currentPosition < itemCount)) {
            val mid = recyclerView?.layoutManager?.findViewByPosition(currentPosition)
            mid?.scaleY = (minScale - 1) * ratio.toFloat() + 1
        }
        if ((currentPosition >= 0) && (currentPosition < itemCount -1)) {
            val right = recyclerView?.layoutManager?.findViewByPosition(currentPosition + 1)
            right?.scaleY = (1 - minScale) * ratio.toFloat() + minScale
        }
    }

    /**
     * 判断当前滑动了多少
     */
    private fun updateCurrentPosition() {
        // Positions are not computed until the posted step has set itemWidth, which also avoids
        // dividing by zero.
        if (itemWidth <= 0) return
        // 滑动的位置/item宽度
        currentPosition = scrollX / itemWidth
        // 如果超过了item的一半，则选中下一个
        if (scrollX % itemWidth > itemWidth /2) {
            // Example: with itemWidth 300 and scrollX 460, the division gives 1 and the remainder
            // 160 is more than 150, so the position becomes 2.
            currentPosition++
        }
        // lastPosition starts at −1, so the first computed position is always reported, and after
        // that only changes are reported.
        if (lastPosition != currentPosition) {
            lastPosition = currentPosition
            onPositionChangedListener?.invoke(lastPosition)
        }
    }


    fun attachToRecyclerView(rv: RecyclerView) {
        recyclerView = rv
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // Snapping is turned off when resting exactly at the first or
                // last item's offset.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val itemCount = this@GalleryScaleHelper.recyclerView?.adapter?.itemCount ?: 0
                    // The ends are matched by exact pixel offsets, so resting even one pixel short
                    // of an end keeps snapping on.
                    snapHelper.disableSnap = (scrollX == 0) || (scrollX == getScrollOffset(itemCount - 1));
                } else {
                    // 停止后snap
                    snapHelper.disableSnap = false;
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // scrollX is a running sum of dx, so it stays accurate only while every scroll
                // passes through this listener.
                if(dx != 0) {
                    scrollX += dx
                    updateCurrentPosition()
                    updateItemScale()
                }
            }
        })
        postInitialize()
        snapHelper.attachToRecyclerView(recyclerView)
    }

    /**
     * Sets the position without scrolling, rescaling or notifying the listener.
     */
    fun setCurrentPosition(position: Int) {
        this.currentPosition = position
    }

    /**
     * Example: itemWidth 300 and destPos 3 give 900. The result is 0 until the posted step has set
     * itemWidth.
     */
    fun getScrollOffset(destPos: Int): Int {
        return itemWidth * destPos
    }

    fun setOnPositionChangedListener(listener: ((position: Int) -> Unit)?) {
        this.onPositionChangedListener = listener
    }
}
