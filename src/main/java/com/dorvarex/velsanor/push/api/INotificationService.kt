/*
 * Lets callers check whether notifications are enabled and ask for the permission.
 */
package com.dorvarex.velsanor.push.api

interface INotificationService {
    fun checkNotificationEnable(): Boolean
    fun requestNotificationPermission()
}
