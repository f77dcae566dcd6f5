/*
 * Tells the user service that an account has been logged in automatically, and handles the
 * server's answer. On success it only logs. On failure it logs out of Auth, sends the top activity
 * (if there is one) to the login screen and finishes it, then posts a KickOutEvent through Sly
 * with the account's userId and the error. The login type comes from the account's
 * thirdPartyProduct via the login service, or 0 when that service is missing.
 */
package com.dorvarex.velsanor

import app.account.Account2
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.auth.Auth
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.login.ILoginService
import com.dorvarex.velsanor.profile.api.IUserService
import kotlin.jvm.JvmStatic
import app.log3.Logger2
import events.KickOutEvent
import tv.athena.core.axis.Axis
import tv.athena.core.sly.Sly

/**
 * 自动登陆相关工具类
 */
object AutoLoginUtil {

    @JvmStatic
    fun autoLogin(info: Account2) {
        // If the user service is not registered, the whole call does nothing: no request, no
        // callback and no logout.
        val userService = Axis.getService(IUserService::class.java)
        userService?.autoLoginSuccess(info.uno,
                object : IDataCallback<VelsanorUser.UserInfo> {
                    override fun onDataLoaded(result: VelsanorUser.UserInfo) {
                        Logger2.info("AutoLoginUtil", "autoLoginSuccess success ,info = $result")
                        Logger2.info("instagram token", "instagram token自动登陆成功")
                    }

                    override fun onDataNotAvailable(errorCode: Int, desc: String) {
                        Logger2.info("AutoLoginUtil", "autoLoginSuccess fail,errorCode:$errorCode,desc:$desc")
                        // The session is cleared first, so the login screen opened below starts
                        // without an active account.
                        Auth.logout()
                        // With no top activity, navigation is skipped, but the kick-out event is
                        // still posted.
                        BasicConfig.getTopActivity()?.let { activity ->
                            Axis.getService(ILoginService::class.java)
                                    ?.toLoginActivity(activity, false)
                            activity.finish()
                        }
                        Sly.post(KickOutEvent(
                                info.userId,
                                errorCode, desc))
                    }
                }, Axis.getService(ILoginService::class.java)?.getLoginType(info.thirdPartyProduct) ?: 0)
    }
}
