/*
 * Registered as the IUpdateService implementation, this class forwards each interface call to an
 * UpdateServiceProxy created at construction. It also listens on the Sly bus for login success and
 * stores the logged-in uid in CommonPrefs. checkForUpdateAuto does not use the proxy's auto
 * method; it goes through this class's own checkForUpdate with type 0. The proxy is only assigned
 * in init and never cleared, so the null-safe calls reach it once construction finishes.
 */
package com.dorvarex.velsanor.update.impl

import android.content.Context
import app.log3.Logger2
import com.dorvarex.velsanor.framework.hugo.DebugLog
import com.dorvarex.velsanor.update.UpdateServiceProxy
import com.dorvarex.velsanor.update.api.IUpdateService
import events.LoginSuccessEvent
import app.prefs.CommonPrefs
import tv.athena.annotation.MessageBinding
import tv.athena.annotation.ServiceRegister
import tv.athena.core.sly.Sly
import update.config.UpdateConfig

@ServiceRegister(serviceInterface = IUpdateService::class)
class UpdateService : IUpdateService {


    private var service: IUpdateService? = null

    init {
        service=UpdateServiceProxy()
        // This registers the instance so the SlyBinder can deliver LoginSuccessEvent to
        // onLoginSuccess.
        Sly.subscribe(this)
    }

    @MessageBinding
    fun onLoginSuccess(event: LoginSuccessEvent){
        Logger2.error("UpdateService","LoginSuccessEvent")
        // If getOrCreate yields null, the uid is simply not saved.
        var prefs = CommonPrefs.getOrCreate()
        if(prefs!=null){
            prefs.putLong("account_login_uid",event.uid)
        }
    }

    override fun checkForUpdate(context: Context, updateType: Int){
        service?.checkForUpdate(context,updateType)
    }

    @DebugLog
    override fun checkForUpdateAuto(context: Context) {
        // For example, an automatic check arrives at the proxy as checkForUpdate(context, 0).
        // Manual checks instead call the proxy's checkForUpdateManual.
        checkForUpdate(context,0)
    }

    override fun checkForUpdateManual(context: Context) {
        service?.checkForUpdateManual(context)
    }

    override fun getAppIcon():Int?{
        var icon = service?.getAppIcon()
        return icon
    }

    override fun getAppUpdateHintVersion(): String? {
        return service?.getAppUpdateHintVersion()
    }

    override fun getNewVersion():String?{
        return service?.getNewVersion()
    }

    override fun init(): Boolean {
        // The elvis fallback turns a null proxy into false. Otherwise the proxy's result is
        // returned unchanged.
        return service?.init() ?: false
    }

    override fun onForeground(front: Boolean) {
        service?.onForeground(front)
    }

    override fun setUpdateConfig(config: UpdateConfig) {
        service?.setUpdateConfig(config)
    }



    override fun showInstallDialogNeed(){
        service?.showInstallDialogNeed()
    }

    override fun updateOnLoginPage(context: Context) {
        service?.updateOnLoginPage(context)
    }

    companion object
}
