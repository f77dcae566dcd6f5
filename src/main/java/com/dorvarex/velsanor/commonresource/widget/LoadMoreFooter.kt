/*
 * Supplies a SmartRefreshLayout load-more footer: an inflated layout whose progress image spins
 * only in the None and PullUpToLoad states. onStateChanged builds a fresh rotation animator on
 * entering those states and cancels the current one in any other state; detaching from the window
 * cancels it too. Most other footer callbacks are empty or return fixed values, and the footer
 * moves along with the content (Translate spinner style).
 */
package com.dorvarex.velsanor.commonresource.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.dorvarex.velsanor.commonresource.R
import com.scwang.smartrefresh.layout.api.RefreshFooter
import com.scwang.smartrefresh.layout.api.RefreshKernel
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.constant.SpinnerStyle
import tv.athena.util.common.SizeUtils

class LoadMoreFooter @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr), RefreshFooter {

    // 1. 创建一个成员变量来持有动画
    private var animator: ObjectAnimator? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.common_loadmore_footer, this, true)
        // Keeps the footer at least 40dp tall, whatever height the inflated layout measures to.
        minimumHeight = SizeUtils.dp2px(40f)
    }

    override fun getView(): View = this

    override fun setPrimaryColors(vararg colors: Int) {}

    override fun isSupportHorizontalDrag(): Boolean = false

    override fun onInitialized(kernel: RefreshKernel, extendHeight: Int, maxDragHeight: Int) {
    }

    // 2. 在视图从窗口分离时，取消动画
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops a running spin so the animator does not keep driving the image after the footer
        // leaves the window.
        animator?.cancel()
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        when (newState) {
            RefreshState.None, RefreshState.PullUpToLoad -> {
                // 重置并准备一个新的旋转动画
                animator?.cancel()
                // Each entry into these states replaces the animator; with a 1000 ms duration and
                // repeatCount 2 it runs three full turns, about 3 s in total, then stops on its
                // own.
                animator = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.progress), View.ROTATION, 0f, 360f).apply {
                    duration = 1000L
                    repeatCount = 2 // 设置循环两次
                }
                animator?.start()
            }
            else -> {
                // 其他状态下取消动画
                animator?.cancel()
            }
        }
    }

    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetY: Int) {}

    /**
     * Returning true reports the no-more-data call as handled, although the footer changes nothing
     * about its own display.
     */
    override fun setNoMoreData(noMoreData: Boolean): Boolean {
        return true
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {}

    override fun onMoving(isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int) {}

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {}

    /**
     * Returns 0 ms, so the layout adds no extra delay for this footer after loading finishes.
     */
    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int = 0

    override fun getSpinnerStyle(): SpinnerStyle {
        return SpinnerStyle.Translate
    }
}
