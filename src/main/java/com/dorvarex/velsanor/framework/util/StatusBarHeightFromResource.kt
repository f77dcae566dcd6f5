package com.dorvarex.velsanor.framework.util

import android.app.Activity
import com.lorranex.meta.privacy.fix.ReflectionHook
import java.lang.reflect.Field
import kotlin.jvm.internal.Ref

/**
 * 获取状态栏高度
 *
 * 通过读取资源文件的方式来获取状态栏高度，px 值写入 statusBarHeight
 */
internal fun statusBarHeightFromResource(statusBarHeight: Ref.IntRef, activity: Activity): () -> Unit = {
    var resourceHeight = 0
    val c: Class<*>
    val obj: Any
    val field: Field
    val resourceId: Int
    c = Class.forName("com.android.internal.R\$dimen")
    obj = c.newInstance()
    field = c.getField("status_bar_height")
    val value = ReflectionHook.getFieldValue(field, obj).toString()
    resourceId = Integer.parseInt(value)
    resourceHeight = activity.resources.getDimensionPixelSize(resourceId)
    statusBarHeight.element = resourceHeight
}
