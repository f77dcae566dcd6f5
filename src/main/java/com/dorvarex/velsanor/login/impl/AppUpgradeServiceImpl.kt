/*
 * Keeps at most one AppInstallEventListener and delivers beforeInstall to it. When no listener is
 * set, pendingBeforeInstall holds the event so the next subscriber receives it at once.
 * showUpgradeProgressDialog is unrelated to the listener and creates and shows a new dialog on
 * each call.
 */
package com.dorvarex.velsanor.login.impl

import android.content.Context
import com.dorvarex.velsanor.login.AppInstallEventListener
import com.dorvarex.velsanor.login.IAppUpgradeService
import com.dorvarex.velsanor.login.view.AppVersionUpgradeProgressDialog
import tv.athena.annotation.ServiceRegister

/**
 * @Description: APP升级
 */
@ServiceRegister(serviceInterface = IAppUpgradeService::class)
class AppUpgradeServiceImpl : IAppUpgradeService {
    private var installListener: AppInstallEventListener? = null
    private var pendingBeforeInstall: Boolean = false

    override fun subscribeInstallEvent(listener: AppInstallEventListener) {
        // A listener being replaced is told through onCancelSubscribe before the new one takes its
        // place.
        installListener?.onCancelSubscribe()
        installListener = listener
        // A held event is delivered immediately and the listener is then dropped, so it gets no
        // later beforeInstall unless it subscribes again.
        if (pendingBeforeInstall) {
            installListener = null
            listener.beforeInstall()
            pendingBeforeInstall = false
        }
    }

    override fun unSubscribeInstallEvent() {
        installListener = null
    }

    override fun beforeInstall() {
        // The flag is set first and cleared only after a listener has handled the event; with no
        // listener it stays true until subscribeInstallEvent runs.
        pendingBeforeInstall = true
        installListener?.let {
            it.beforeInstall()
            pendingBeforeInstall = false
        }
    }

    override fun showUpgradeProgressDialog(context: Context, canCancel: Boolean) {
        AppVersionUpgradeProgressDialog(context, canCancel).show()
    }
}
