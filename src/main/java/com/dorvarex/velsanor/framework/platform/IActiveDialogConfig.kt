/*
 * Declares an active-dialog check, a show call, a lookup tag and canClockRun.
 */
package com.dorvarex.velsanor.framework.platform

interface IActiveDialogConfig{
    fun isActiveDialog(): Boolean

    fun showActiveDialog()

    /**
     * 该tag用于Activity控制时间的检索作用
     */
    fun getActiveConfigTag():String

    fun canClockRun():Boolean
    companion object
}
