/*
 * Enlarges a view's touch target through its parent's TouchDelegate, and checks whether an
 * Activity or Context is still usable.
 */
package com.norvino.voicegroup.util

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View
import kotlin.jvm.JvmStatic

/**
 * 可以在需要的地方扩大点击区域。
 */
object TouchAreaUtils {

    @JvmStatic
    fun expandTouchAreaDeferred(
        view: View,
        up: Int,
        down: Int,
        left: Int,
        right: Int
    ) {

        (view.parent as View).post {
            // Runs on a later pass of the parent's message queue, where the hit rect is read.
            // Sizes are pixels: a hit rect of 10,10,50,50 expanded by 20 on every side becomes
            // -10,-10,70,70.
            val rect = Rect()
            view.isEnabled = true
            view.getHitRect(rect)
            rect.top -= up
            rect.bottom += down
            rect.left -= left
            rect.right += right
            val touchDelegate = TouchDelegate(rect, view)
            if (View::class.java.isInstance(view.parent)) {

                (view.parent as View).touchDelegate = touchDelegate
            }
        }
    }

    /**
     *  判断Activity是否有效（未被销毁且未在结束）
     */
    @JvmStatic
    fun isActivityValid(activity: Activity?): Boolean {
        if (activity == null) {
            return false
        }
        if (activity.isDestroyed || activity.isFinishing) {
            return false
        }
        return true
    }

    /**
     * 1.Context实例不能为空。
     * 2.Activity类型的实例不能被销毁、调用isDestroyed方法可判断其状态。
     */
    @JvmStatic
    fun isContextValid(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        // Only an Activity can be stale here; every other non-null Context counts as valid.
        return if (context is Activity) {
            return isActivityValid(context)
        } else {
            true
        }
    }

}
