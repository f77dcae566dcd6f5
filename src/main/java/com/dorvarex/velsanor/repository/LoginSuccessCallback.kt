/*
 * Handles the reply to the login-success RPC. A transport failure, a nonzero code or a missing
 * user info is only passed to the optional data callback. On success, the user is cached, skip
 * links are stored and the login event is posted, all before the callback runs. The code then fans
 * out to several services, persists the uid and gender, starts `loginSuccessTask` on the IO
 * dispatcher, and schedules push setup through `launchDelay`. A code of 1 also keeps the server's
 * random avatar info in `UserRepository`.
 */
package com.dorvarex.velsanor.repository

import com.velsanor.proto.nano.VelsanorUser.LoginSuccessResp
import com.velsanor.proto.nano.VelsanorUser.UserInfo
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.launchDelay
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.login.IBizSwitchService
import com.dorvarex.velsanor.login.jumpfirstactivity.JumpFirstActivityUtil
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.personal.api.IPersonalService
import com.dorvarex.velsanor.personal.usermode.UserModeManager
import com.dorvarex.velsanor.push.api.IPushService
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.dorvarex.velsanor.service.LoginSuccessReqEvent
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import tv.athena.core.sly.Sly
import tv.athena.service.api.ServiceFailResult
import tv.athena.core.axis.Axis
import app.log3.Logger2
import app.prefs.CommonPrefs
import service.ProtoResponse

/**
 * The data callback may be null; the repository and service updates below still run without it.
 */
class LoginSuccessCallback(
        private val callback: IDataCallback<UserInfo>?
) : VelsaNorRpcService.CallBack<LoginSuccessResp> {

    /**
     * A transport-level failure forwards `resultCode` and `description` unchanged and leaves all
     * repository state untouched.
     */
    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Logger2.info(UserRepository.TAG, "loginSuccess onMessageFail [errorCode : ${errorCode.resultCode} - ${errorCode.description}]$e")
        callback?.onDataNotAvailable(errorCode.resultCode, errorCode.description)
    }

    override fun onMessageSuccess(response: ProtoResponse<LoginSuccessResp>) {
        Logger2.info(UserRepository.TAG, "loginSuccess onMessageSuccess, code : ${response.message.code}" +
                ", user status = ${response.message.autoSayHiStatus}" +
                ", show index = ${response.message.indexShowStatus}")
        val userInfo = response.message.userInfo
        // Both conditions must hold. A code of 0 with a null `userInfo` falls to the else branch
        // and is reported as not available with code 0.
        if (response.message.code == 0 && userInfo != null) {
            // The cache is written before the event is posted and the callback runs, so both run
            // after the new user is already cached.
            UserRepository.saveUserInfoToCache(userInfo)
            // A missing register link or default link is stored as an empty string.
            JumpFirstActivityUtil.saveLink(userInfo.uid, response.message?.skipLinkRegister
                    ?: "", response.message?.skipLinkDefault ?: "")

            Sly.post(LoginSuccessReqEvent())

            callback?.onDataLoaded(userInfo)

            // `loginHandled` becomes true only when `indexShowStatus` is exactly 1; a value of 0
            // or 2, for example, sets it to false.
            UserRepository.loginHandled = response.message.indexShowStatus == 1

            UserRepository.queryGiftToastForNewUser()
            UserModeManager.getInstance().restoreTeenagerModeInfo(response.message.youthMode)

            Axis.getService(IWellato::class.java)?.reportLogin()
            Axis.getService(IIMChatService::class.java)?.setFamilyLogin(userInfo.uid)
            Axis.getService(IIMChatService::class.java)?.notifyLogin(userInfo.uid)

            // `loginSuccessTask` runs in `GlobalScope` on IO, not in `UserRepository.scope`. It
            // runs alongside the service calls that follow rather than before them.
            GlobalScope.launch(Dispatchers.IO) {
                UserRepository.run {
                    loginSuccessTask()
                }
            }
            Axis.getService(IPayUIService::class.java)?.getRechargeConfig(true)

            Axis.getService(IBizSwitchService::class.java)?.init()

            Axis.getService(IPersonalService::class.java)?.initProfileEditItems()
            // If `getOrCreate` returns null, the uid and gender writes are skipped.
            CommonPrefs.getOrCreate()?.putLong("LAST_LOGIN_SUCCESS_UID", userInfo.uid)
            CommonPrefs.getOrCreate()?.putInt("LAST_LOGIN_SUCCESS_GENDER", userInfo.gender)

            CommonSwitchRepository.queryGeneralSwitchList()
            // Push setup is deferred into `UserRepository.scope` and uses the app context and the
            // launcher icon.
            UserRepository.scope.launchDelay {
                Logger2.info(UserRepository.TAG, "loginSuccess delay")
                val pushService = Axis.getService(IPushService::class.java)
                pushService?.init(BasicConfig.appContext, R.mipmap.ic_launcher)
            }
        } else {
            // The server's own code and message are passed through, for example code 1 together
            // with its message text.
            callback?.onDataNotAvailable(response.message.code, response.message.message)
            // Code 1 is the only failure that also changes repository state, by keeping the random
            // avatar info.
            if (response.message.code == 1) {
                UserRepository.randomAvatarInfo = response.message.randomAvatarInfo
            }
        }

    }

    /**
     * A new, empty response instance is returned on each call.
     */
    override fun get(): LoginSuccessResp {
        return LoginSuccessResp()
    }

}
