package com.dorvarex.velsanor.framework.util

import android.app.Activity
import android.graphics.Rect
import kotlin.jvm.internal.Ref

/**
 * 获取状态栏高度
 *
 * 出错时的处理：取窗口可见区域的顶部作为状态栏高度 px 值，写入 statusBarHeight
 */
internal fun statusBarHeightFromDisplayFrame(activity: Activity, statusBarHeight: Ref.IntRef): (Throwable) -> Unit = {
    val rect = Rect()
    activity.window.decorView.getWindowVisibleDisplayFrame(rect)
    statusBarHeight.element = rect.top
}
