/*
 * Holds only the on/off switch for the female chat task.
 */
package com.dorvarex.velsanor.taskcenter.api.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class FemaleChatTask(
    val femaleChatTaskSwitch: Boolean
)
