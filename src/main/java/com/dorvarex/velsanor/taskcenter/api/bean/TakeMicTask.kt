/*
 * Configures the take-mic task with separate female and male gifts and numbers, plus its switch.
 */
package com.dorvarex.velsanor.taskcenter.api.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class TakeMicTask(
    val takeMicFemaleGift: String,
    val takeMicFemaleGiftNumber: Int,
    val takeMicMaleGift: String,
    val takeMicMaleGiftNumber: Int,
    val takeMicTaskSwitch: Boolean
)
