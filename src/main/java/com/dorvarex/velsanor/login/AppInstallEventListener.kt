/*
 * Two callbacks for an install event subscriber, used by IAppUpgradeService.subscribeInstallEvent.
 */
package com.dorvarex.velsanor.login

interface AppInstallEventListener {
    fun beforeInstall()
    fun onCancelSubscribe()
}
