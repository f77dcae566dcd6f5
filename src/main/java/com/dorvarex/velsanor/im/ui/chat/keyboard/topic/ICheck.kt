/*
 * Lets a caller ask whether a new template may be added.
 */
package com.dorvarex.velsanor.im.ui.chat.keyboard.topic

interface ICheck {

    fun isCanAddNewTemplate(): Boolean

}
