/*
 * Decides whether a context can still be used: null is never alive, an Activity is alive only
 * while it is neither finishing nor destroyed, and any other non-null context counts as alive.
 */
package com.dorvarex.velsanor.framework.util

import android.app.Activity
import android.content.Context

/**
 * 检测context是否存活
 */
object ContextUtils {
    fun isContextAlive(context: Context?): Boolean{
        //检测context是否存活
        if (context == null) {
            return false
        }
        if (context is Activity) {
            return isActivityAlive(context)
        }

        return true
    }

    fun isActivityAlive(activity: Activity?): Boolean{
        return activity != null && !activity.isFinishing && !activity.isDestroyed
    }
}
