/*
 * Declares the message-reminder operations: check whether a reminder may be shown, reset it, and
 * notify the user.
 */
package com.dorvarex.velsanor.msg.api

interface IMsgService {
    fun isCanMessageRemind() : Boolean
    fun resetMessageRemind()
    fun notifyUser()
}
