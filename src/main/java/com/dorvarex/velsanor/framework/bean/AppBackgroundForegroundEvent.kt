package com.dorvarex.velsanor.framework.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass
import tv.athena.core.sly.SlyMessage

/**
 * 应用前后台切换事件
 */
@DontProguardClass
data class AppBackgroundForegroundEvent(val isBackground: Boolean): SlyMessage
