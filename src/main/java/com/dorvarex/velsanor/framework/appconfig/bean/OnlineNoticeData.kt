/*
 * Plain mutable class of two flags, where only peipeiShow has a default, false.
 */
package com.dorvarex.velsanor.framework.appconfig.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
class OnlineNoticeData(
        var peipeiShow: Boolean = false,
        var totalShow: Boolean
)
