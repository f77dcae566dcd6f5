/*
 * Pull-to-refresh header for SmartRefreshLayout that plays an SVGA animation loaded from assets.
 * When the layout initializes the header, the animation is decoded asynchronously and handed to
 * the svga_icon view through a weakly held callback. While the user drags, the drag fraction picks
 * which frame to show. When refreshing starts, the animation plays from its first frame, and on
 * finish it rewinds to that frame and stops. The last state reported by the layout is kept so that
 * dragging stops driving frames once a refresh has finished.
 */
package com.dorvarex.velsanor.commonresource.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.dorvarex.velsanor.commonresource.R
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshKernel
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.constant.SpinnerStyle
import java.lang.ref.WeakReference
import tv.athena.util.common.SizeUtils

class AnimationRefreshHeader @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                       defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr), RefreshHeader {

    /**
     * Last state reported through onStateChanged; it starts as None, so onMoving drives frames
     * before any state arrives.
     */
    private var refreshState: RefreshState = RefreshState.None

    companion object {
        private class HeaderSvgaCallback(
            header: AnimationRefreshHeader
        ) : SVGAParser.ParseCompletion {

            /**
             * Held weakly so a decode that completes after the header is discarded does not keep
             * the view alive.
             */
            private val headerRef: WeakReference<AnimationRefreshHeader> = WeakReference(header)

            override fun onComplete(videoItem: SVGAVideoEntity) {
                headerRef.get()?.let {
                    // A header that is no longer attached gets no video item, and its icon stays
                    // empty.
                    if (!it.isAttachedToWindow) {
                        return
                    }
                    it.findViewById<SVGAImageView>(R.id.svga_icon).setVideoItem(videoItem)
                    // Shows the first frame without playing, which matches a header at zero drag.
                    it.findViewById<SVGAImageView>(R.id.svga_icon).stepToPercentage(0.0, false)
                }
            }

            override fun onError() {
            }
        }
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.common_refresh_header, this, true)
        minimumHeight = SizeUtils.dp2px(80f)
    }

    override fun getSpinnerStyle(): SpinnerStyle {
        return SpinnerStyle.Translate
    }

    override fun getView(): View {
        return this
    }

    override fun setPrimaryColors(vararg colors: Int) {

    }

    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {
        try {
            val aInt = System.currentTimeMillis()
            // Decoding runs asynchronously; an exception thrown while starting it is caught and
            // ignored, which leaves the icon without an animation.
            SVGAParser(context!!).decodeFromAssets("pull_refresh_loading.svga", HeaderSvgaCallback(this))
        }catch (e : Exception) { }
    }

    override fun onMoving(isDragging: Boolean, percent: Float, offset: Int, height: Int,
                          maxDragHeight: Int) {
        // percent is the drag offset divided by the header height, so 0.5 shows the middle frame;
        // after RefreshFinish, the collapsing header no longer moves the frame.
        if (refreshState != RefreshState.RefreshFinish) {
            view.findViewById<SVGAImageView>(R.id.svga_icon).stepToPercentage(percent.toDouble(), false)
        }
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        // Only this assignment has an effect; every branch of the when below is empty.
        refreshState = newState
        when(newState) {
            RefreshState.PullDownToRefresh, RefreshState.PullDownCanceled, RefreshState.ReleaseToRefresh,
            RefreshState.RefreshReleased, RefreshState.Refreshing, RefreshState.None,
            RefreshState.RefreshFinish -> {
            }
            else -> {
            }
        }
    }

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {

    }

    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {
    }

    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {

        // Passing true starts playback from the first frame for the loading phase.
        view.findViewById<SVGAImageView>(R.id.svga_icon).stepToPercentage(0.0, true)

    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        view.findViewById<SVGAImageView>(R.id.svga_icon).stepToPercentage(0.0, false)
        // Returning 0 asks the layout for no extra delay before it collapses the header.
        return 0
    }
}
