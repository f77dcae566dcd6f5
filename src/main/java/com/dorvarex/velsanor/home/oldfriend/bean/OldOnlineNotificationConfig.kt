/*
 * Immutable pair of integer settings, an interval and a dismiss value, marked DontProguardClass.
 */
package com.dorvarex.velsanor.home.oldfriend.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class OldOnlineNotificationConfig(
        val oldFriendNextShowInterval: Int,
        val oldFriendNoActionDismiss: Int
)
