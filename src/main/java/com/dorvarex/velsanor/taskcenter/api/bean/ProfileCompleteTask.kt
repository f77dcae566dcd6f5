/*
 * Holds only the on/off switch for the profile completion task.
 */
package com.dorvarex.velsanor.taskcenter.api.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class ProfileCompleteTask(
    val profileCompleteTaskSwitch: Boolean
)
