/*
 * Groups the four task configurations with a dialog duration; every field is non-nullable, so each
 * is required.
 */
package com.dorvarex.velsanor.taskcenter.api.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class TaskRoot(
    val femaleChatTask: FemaleChatTask,
    val femaleSignUpTask: FemaleSignUpTask,
    val profileCompleteTask: ProfileCompleteTask,
    val takeMicTask: TakeMicTask,
    val taskDialogDuration: Int
)
