/*
 * Lets a floating window view be dragged by touch and snapped to the nearer side edge after
 * release. onTouchEvent records the raw touch point and the window's start position on down. On
 * each move past the touch slop it places the window at that start plus the total finger offset,
 * clamped by calculateClampedPosition. On up it either clicks the view or calls
 * attemptStickSideAnimation. Window positions are applied through
 * IFloatWindowView.updateViewLayout, and until setFloatView is given a view every event is
 * consumed and ignored.
 */
package com.dorvarex.velsanor.commonresource.widget

import android.animation.ValueAnimator
import android.graphics.Point
import android.graphics.Rect
import android.view.MotionEvent
import android.view.TouchDelegate
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.AccelerateInterpolator
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import app.log3.Logger2

/**
 * The bounds and delegateView go to TouchDelegate, but onTouchEvent is overridden and returns true
 * on every path, so this delegate consumes every event it receives.
 */
open class FloatViewTouchDelegate(bounds: Rect, delegateView: View) : TouchDelegate(bounds, delegateView) {

    /**
     * The dragged view; window moves and snapping only take effect when it also implements
     * IFloatWindowView.
     */
    private var floatView: View? = null
    /**
     * Distance in pixels a finger must reach on at least one axis before a gesture counts as a
     * drag; below it on both axes a release counts as a click.
     */
    private var touchSlop = 0
    /**
     * Area the window's x and y are kept within while dragging and whose left or right edge it
     * snaps to; filled through setScreenBounds.
     */
    private val screenBounds = Rect(0, 0, 0, 0)
    /**
     * Raw screen coordinates of ACTION_DOWN; every later delta is measured from here, not from the
     * previous move.
     */
    private var downX = 0f
    private var downY = 0f
    /**
     * Window position at ACTION_DOWN; each move sets the window to this plus the total offset, so
     * errors do not build up across moves.
     */
    private var windowStartX = 0
    private var windowStartY = 0

    init {
        touchSlop = ViewConfiguration.get(delegateView.context).scaledTouchSlop
    }

    private var screenCenter: Point = Point()

    /**
     * Screen midpoint, computed once at construction; attemptStickSideAnimation compares the
     * window centre's x with it to choose a side.
     */
    init {
        val screenWidth = ScreenUtils2.getScreenWidth()
        val screenHeight = ScreenUtils2.getScreenHeight()
        screenCenter.x = screenWidth / 2
        screenCenter.y = screenHeight / 2

    }

    /**
     * Copies the values, so later changes to the caller's Rect do not reach this delegate.
     */
    fun setScreenBounds(rect: Rect) {
        screenBounds.set(rect)
    }

    fun setFloatView(view: View?) {
        floatView = view
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        Logger2.d(TAG, "onTouchEvent $event $floatView")
        val float = floatView ?: return true
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX
                downY = event.rawY
                // A view that is not an IFloatWindowView, or has no layout params, starts from
                // 0,0.
                windowStartX = (float as? IFloatWindowView)?.windowParam?.x ?: 0
                windowStartY = (float as? IFloatWindowView)?.windowParam?.y ?: 0
            }

            MotionEvent.ACTION_MOVE -> {
                val currentX = event.rawX
                val currentY = event.rawY
                val deltaX = currentX - downX
                val deltaY = currentY - downY

                if (deltaX == 0f && deltaY == 0f) {
                    return true
                }
                // Example with touchSlop 8: a move of (5, 3) returns here and the window stays
                // put; a move of (12, 3) passes, since one axis reaching the slop is enough.
                if (Math.abs(deltaX) < touchSlop && Math.abs(deltaY) < touchSlop) {
                    return true
                }
                val newWindowPosition = calculateClampedPosition(deltaX, deltaY)
                (float as? IFloatWindowView)?.updateViewLayout(newWindowPosition[0], newWindowPosition[1])
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Offset over the whole gesture, so a finger that wanders and comes back within
                // the slop still counts as a click.
                val upDeltaX = event.rawX - downX
                val upDeltaY = event.rawY - downY

                // ACTION_CANCEL takes this path too, but a short cancelled gesture does not perform
                // a click.
                if (Math.abs(upDeltaX) < touchSlop && Math.abs(upDeltaY) < touchSlop) {
                    // This is a click, not a drag.
                    if (event.action == MotionEvent.ACTION_UP) float.performClick()
                } else {
                    // This is a drag, so stick the view to the side.
                    attemptStickSideAnimation()
                }
            }
        }
        return true
    }

    /**
     * Animates the window's x over 150 ms to screenBounds.left or to screenBounds.right minus its
     * width, while y stays at its value when the animation starts.
     */
    fun attemptStickSideAnimation() {
        val indexView = (floatView as IFloatWindowView)
        val windowParam = indexView.windowParam ?: let {
            Logger2.info(TAG, "attemptStickSideAnimation with null windowParam, ignored")
            return
        }
        val frameWidth = windowParam.width
        // Example: x 600 and width 200 give a centre of 700; on a 1080-wide screen the midpoint is
        // 540, so it goes right, to 1080 - 200 = 880 when screenBounds.right is 1080.
        val viewCenterWithFrame = windowParam.x + frameWidth / 2
        val viewCurrentX = windowParam.x * 1.0f
        val viewCurrentY = windowParam.y * 1.0f
        if (viewCenterWithFrame > screenCenter.x) {
            // right
            val scrollX = screenBounds.right - frameWidth
            Logger2.info(TAG, "scrollX = $scrollX, view x = ${windowParam.x}")
            val animator = ValueAnimator.ofFloat(viewCurrentX, scrollX * 1.0f)
            animator.duration = 150L
            animator.interpolator = AccelerateInterpolator()
            // Each frame passes the animated x to updateViewLayout with the fixed y.
            animator.addUpdateListener { va ->
                onStickRightUpdate(this, viewCurrentY, va)
            }
            animator.start()
        } else {
            // left
            val scrollX = screenBounds.left
            Logger2.info(TAG, "scrollX = $scrollX, view x = ${windowParam.x}")
            val animator = ValueAnimator.ofFloat(viewCurrentX, scrollX * 1.0f)
            animator.duration = 150L
            animator.interpolator = AccelerateInterpolator()
            animator.addUpdateListener { va ->
                onStickLeftUpdate(this, viewCurrentY, va)
            }
            animator.start()
        }
    }

    /**
     * Returns [x, y] for the window after a drag offset, bounded by screenBounds and the float
     * view's laid-out size; with no float view it returns the origin.
     */
    fun calculateClampedPosition(deltaX: Float, deltaY: Float): FloatArray {
        val float = floatView ?: return floatArrayOf(0.0f, 0.0f)
        var newWindowX = windowStartX + deltaX
        var newWindowY = windowStartY + deltaY

        val viewWidth = float.right - float.left
        val viewHeight = float.bottom - float.top

        val screenBounds = this.screenBounds

        // Example with bounds 0..1080 and width 200: x -30 gives max(0, -30) = 0; x 950 reaches
        // 880 and gives min(880, 1150) = 880.
        if (newWindowX <= screenBounds.left) {
            newWindowX = Math.max(1.0f * screenBounds.left, 1.0f * (newWindowX - screenBounds.left))
        } else if (newWindowX >= screenBounds.right - viewWidth) {
            newWindowX = Math.min(1.0f * (screenBounds.right - viewWidth), 1.0f * (newWindowX + viewWidth))
        }

        if (newWindowY <= screenBounds.top) {
            newWindowY = Math.max(1.0f * screenBounds.top, 1.0f * (newWindowY - screenBounds.top))
        } else if (newWindowY >= screenBounds.bottom - viewHeight) {
            newWindowY = Math.min(1.0f * (screenBounds.bottom - viewHeight), 1.0f * (newWindowY + viewHeight))
        }
        return floatArrayOf(newWindowX, newWindowY)
    }

    companion object {
        const val TAG = "FloatViewTouchDelegate"
        /**
         * Reads floatView on each frame, so it moves whatever view is set at that moment.
         */
        private fun onStickLeftUpdate(delegate: FloatViewTouchDelegate, viewCurrentY: Float, va:ValueAnimator) {
            val delta1 = va.animatedValue as Float
            Logger2.info(TAG, "delta X = $delta1")
            (delegate.floatView as IFloatWindowView).updateViewLayout(delta1, viewCurrentY)
        }

        private fun onStickRightUpdate(delegate: FloatViewTouchDelegate, viewCurrentY: Float, va:ValueAnimator) {
            val delta1 = va.animatedValue as Float
            Logger2.info(TAG, "delta X = $delta1")
            (delegate.floatView as IFloatWindowView).updateViewLayout(delta1, viewCurrentY)
        }
    }


}
