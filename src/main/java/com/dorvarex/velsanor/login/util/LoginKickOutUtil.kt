/*
 * Handles server kick-out notices: it closes any 1v1 video link and clears invite info, opens the
 * login screen with a reason type, and removes the float window. Only the unicast path also calls
 * Auth.logout. Both paths set a shared flag to true, and only clearKickOutState resets it. As an
 * activity lifecycle callback, the object sends any resumed non-login activity back to the login
 * screen while that flag is true. The Sly subscription and the callback registration both happen
 * in unregister, so it must run before kick events can be handled.
 */
package com.dorvarex.velsanor.login.util

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.duowan.voice.videochat.api.IVideoChatService
import com.velsanor.proto.nano.VelsanorRcs
import com.dorvarex.velsanor.commonresource.widget.FloatWindowManager
import com.dorvarex.velsanor.framework.auth.Auth
import tv.athena.core.axis.Axis
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.login.ILoginService
import crash.trycatch.TryCatchUtils
import app.log3.Logger2
import events.KickOutEvent
import message.ServiceUnicastEvent
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly

object LoginKickOutUtil : Application.ActivityLifecycleCallbacks {

    /**
     * Shared kicked-out flag. It is null at start and after clearKickOutState, and true after any
     * kick. Observers and onActivityResumed read it.
     */
    private var kickOutLiveData: SafeLiveData<Boolean> =
        SafeLiveData()

    @MessageBinding
    fun kickOutUnicast(event: ServiceUnicastEvent) {
        // Unicast events for any other server or function are ignored without parsing.
        if (event.serverName == "velsanorRcs" && event.funcName == "kickOutUnicast") {
            TryCatchUtils.tryCatch({
                // If the payload fails to parse, the outer error handler logs it and nothing below
                // runs, including removeFloatWindow.
                val kickOutResp = VelsanorRcs.KickOutResp.parseFrom(event.message)
                Logger2.info("LoginKickOutUtil", "kickOutResp:$kickOutResp")
                // Only a kickOut value of 1 triggers logout and redirect. For example, a value of
                // 0 only removes the float window.
                if (kickOutResp != null && kickOutResp.kickOut == 1) {
                    kickOutLiveData.value = true
                    Auth.logout()
                    goToLoginActivity(ILoginService.KickOutType.Prohibition)
                    // The video-chat cleanup has its own guard, so a failure there is logged and
                    // removeFloatWindow still runs.
                    TryCatchUtils.tryCatch({
                        Axis.getService(
                            IVideoChatService::class.java
                        )?.close1v1Link()
                        Axis.getService(
                            IVideoChatService::class.java
                        )?.clearInviteInfo()
                    }, {
                        Logger2.error("LoginKickOutUtil", "kickOutUnicast closeLink" + it.message)
                    })
                }
                // Runs for every parsed velsanorRcs kickOutUnicast message, including ones whose
                // kickOut is not 1.
                removeFloatWindow()
            }, {
                Logger2.error("LoginKickOutUtil", "kickOutUnicast" + it.message)
            })
        }
    }

    @MessageBinding
    fun onKickOut(event: KickOutEvent) {
        Logger2.info(
            "LoginKickOutUtil",
            "onKickOut uid=" + event.uid + ", code=" + event.code + ", description: " + event.description
        )

        // Unlike the unicast path, this sets the flag and redirects without calling Auth.logout.
        kickOutLiveData.value = true
        TryCatchUtils.tryCatch({
            Axis.getService(IVideoChatService::class.java)
                ?.close1v1Link()
            Axis.getService(IVideoChatService::class.java)
                ?.clearInviteInfo()
        }, {
            Logger2.error("LoginKickOutUtil", "onKickOut closeLink" + it.message)
        })
        // Each listed code picks a reason type. Only 1003 passes the event description as the
        // message shown, and any unlisted code falls back to None.
        when (event.code) {
            100, 102 -> goToLoginActivity(ILoginService.KickOutType.MultiLogin)
            2009 -> goToLoginActivity(ILoginService.KickOutType.Prohibition)
            1003 -> goToLoginActivity(ILoginService.KickOutType.Prohibition, event.description)
            1006 -> goToLoginActivity(ILoginService.KickOutType.ResetPassword)
            1009 -> goToLoginActivity(ILoginService.KickOutType.AccountCancel)
            600 -> goToLoginActivity(ILoginService.KickOutType.None)
            else -> goToLoginActivity(ILoginService.KickOutType.None)
        }
        removeFloatWindow()
    }

    /**
     * Uses the stored application context, so it works without a current activity. If no
     * ILoginService is available, the safe call makes this a no-op. The empty default means no
     * custom message.
     */
    fun goToLoginActivity(type: ILoginService.KickOutType, description: String = "") {
        Axis.getService(ILoginService::class.java)
            ?.toLoginActivity(
                AppContext.storedContext,
                clearHistory = false,
                loginType = type,
                exitCurrent = false,
                showMsg = description
            )
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    /**
     * The check is a substring match on the class name, so any activity whose name contains
     * LoginActivity is exempt. The reason sent is MultiLogin whatever the original kick type was.
     */
    override fun onActivityResumed(activity: Activity) {
        // 已被踢下线时，回到非登录页面则重新跳转登录页
        if (!activity.javaClass.name.contains("LoginActivity") && kickOutLiveData.value == true) {
            goToLoginActivity(
                ILoginService.KickOutType.MultiLogin
            )
        }
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }


    /**
     * Must be called once the user is signed in again. Otherwise every resumed non-login activity
     * keeps redirecting to login, because null fails the == true check.
     */
    fun clearKickOutState() {
        kickOutLiveData.value = null
    }

    /**
     * Assumes the context is an Application; the cast throws if it is not.
     */
    fun registerActivityCallbacks() {
        (AppContext.getContext() as Application).registerActivityLifecycleCallbacks(this)
    }


    /**
     * 订阅踢下线状态，被踢下线时为true
     */
    fun observeKickOutState(owner: LifecycleOwner, observer: Observer<Boolean>) {
        kickOutLiveData.observe(owner, observer)
    }

    /**
     * Called by LoginService.init, which may run more than once. Sly ignores a repeated
     * subscribe, and the callbacks are removed before they are added, so each stays registered
     * once.
     */
    fun unregister(){
        Sly.subscribe(this)
        (AppContext.getContext() as Application).unregisterActivityLifecycleCallbacks(this)
        registerActivityCallbacks()
    }

    fun removeFloatWindow(){
        // Called at the end of both kick paths. A failure is only logged, so the handlers finish
        // normally.
        TryCatchUtils.tryCatch({
            FloatWindowManager.getInstanceLazy().removeFloatWindow()
        }, {
            Logger2.error("LoginKickOutUtil", "kickOutUnicast" + it.message)
        })
    }
}
