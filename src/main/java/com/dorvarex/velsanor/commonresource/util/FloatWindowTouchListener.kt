/*
 * Lets the user drag a floating window up and down, and dismisses it when it is released more than
 * half its height away from its origin. ACTION_DOWN records the raw pointer Y. ACTION_MOVE adds
 * the vertical delta to the shared layout params and pushes them to the window manager. On release
 * or cancel the window is either removed, after sending an event and invoking touchCancelCallback,
 * or snapped back to 0,0. onTouch returns false, so this listener never reports the event as
 * consumed.
 */
package com.dorvarex.velsanor.commonresource.util

import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import com.dorvarex.velsanor.wellato.api.IWellato
import kotlin.math.abs
import app.log3.Logger2
import tv.athena.core.axis.Axis

class FloatWindowTouchListener(
    private val layoutParams: WindowManager.LayoutParams,
    private val windowManager: WindowManager?,
    val touchCancelCallback: (() -> Unit)? = null
) : View.OnTouchListener {

    private var lastX: Int = 0
    /**
     * This is the raw Y of the previous event, used to compute each move's delta.
     */
    private var lastY: Int = 0

    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> {
                lastX = motionEvent.rawX.toInt()
                lastY = motionEvent.rawY.toInt()
            }
            MotionEvent.ACTION_MOVE -> {
                val nowX = motionEvent.rawX.toInt()
                val nowY = motionEvent.rawY.toInt()
                val movedY = nowY - lastY
                //更新实际移动的坐标
                lastX = nowX
                lastY = nowY
                Logger2.info("ItemViewTouchListener","nowY $nowY y $lastY movedY $movedY view height ${view.height}")
                // The y value is clamped at 0 so the window can only go upward: y=-30 moved +50
                // becomes 0, and moved -20 becomes -50.
                layoutParams.y = if (layoutParams.y + movedY > 0) 0 else layoutParams.y + movedY
                // When there is no window manager, y has already changed but nothing is redrawn.
                windowManager?:return false
                windowManager.updateViewLayout(view, layoutParams)
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {//取消
                // With a view height of 200, y=-120 exceeds 100 and removes the window, while
                // y=-80 snaps it back.
                if (abs(layoutParams.y) > view.height / 2) {
                    //到达移除的临界点，进行移除
                    Axis.getService(IWellato::class.java)?.sendEvent("59006","0002","2", FloatWindowParamManager.getWellatoType())
                    touchCancelCallback?.invoke()
                    FloatWindowParamManager.removeFloatView()
                }else{
                    //移动回正常位置
                    (layoutParams).x = 0
                    (layoutParams).y = 0
                    windowManager?.updateViewLayout(view, layoutParams)
                }
            }
        }
        return false
    }
}
