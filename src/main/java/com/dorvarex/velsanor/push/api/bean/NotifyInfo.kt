/*
 * Holds one push notification's data in a mutable data class; title and desc may be null, and the
 * last four fields default to false or null.
 */
package com.dorvarex.velsanor.push.api.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class NotifyInfo(
        var title: String?,
        var pushtext: String,
        var skiplink: String,
        var pushId: Long,
        var pushTitle: String,
        var desc: String?,
        var isSuspensionNotification: Boolean = false,
        var pushImage: String? = null,
        var pushAvatarUrl:String? = null,
        var showPushSuspension: Boolean = false
)
