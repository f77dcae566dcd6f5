/*
 * Runs a task on the Android main thread. It runs inline when the caller is already there;
 * otherwise it posts the task to a main-looper handler and returns before the task runs.
 */
package com.dorvarex.velsanor.framework.util

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper

object MainThreadExecutor {
    // 检测当前是否是主线程
    fun isMainThread(): Boolean = Looper.getMainLooper() == Looper.myLooper()

    // 强制将操作任务中放到主线程执行
    @SuppressLint("RestrictedApi")
    fun execute(r: Runnable) {
        if (isMainThread()) {
            r.run()
        } else {
            MainHandlerHolder.handler.post(r)
        }
    }

    // 经典单例模式写法，这里进行了一次初始化并且线程安全
    object MainHandlerHolder {
        @SuppressLint("RestrictedApi")
        val handler = Handler(Looper.getMainLooper())
    }
}
