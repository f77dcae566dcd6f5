/*
 * Declares the upgrade steps: a pre-install hook, a progress dialog, and install event
 * subscription.
 */
package com.dorvarex.velsanor.login

import android.content.Context

interface IAppUpgradeService {

    fun beforeInstall()

    fun showUpgradeProgressDialog(context: Context, force: Boolean)

    fun subscribeInstallEvent(listener: AppInstallEventListener)

    fun unSubscribeInstallEvent()
}
