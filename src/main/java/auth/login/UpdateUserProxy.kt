/*
 * Applies a user's uid, uno, nickname and avatar after login, as login way 9. If the uid matches
 * the current user's, or no interceptor is set, it only updates the stored user info. Otherwise it
 * builds on the current account and completes the login through handleLoginSuccess, the storing
 * step that bindToService skips when it calls onLoginInterceptor.
 */
package auth.login

import android.net.Uri
import app.account.Account2
import app.account.AccountManager
import com.dorvarex.velsanor.framework.auth.AuthFailResult
import com.dorvarex.velsanor.framework.auth.IAuthListener
import tv.athena.util.FP

class UpdateUserProxy(
    var uid: Long,
    var uno: Long,
    var nickName: String,
    var headerUrl: String,
    var isNewUser: Boolean,
    listener: IAuthListener?,
    needInterceptor: Boolean
): LoginProxy(listener, needInterceptor) {

    override fun getProxyName(): String {
        return "UpdateUserProxy"
    }

    override fun getLoginWay(): Int {
        return 9
    }

    override fun startLogin(): Boolean {
        logInfo("updateUser uid: ${this.uid}, nickName: ${this.nickName}, headerUrl: ${this.headerUrl}, isNewUser: ${this.isNewUser}," +
                " mNeedInterceptor:${isNeedInterceptor()}, AuthModel.uid:${AccountManager.getCurrentUserId()}")
        // This branch sends no listener callback.
        if (uid == AccountManager.getCurrentUserId() || !isNeedInterceptor()) {
            // An empty nickname skips the update entirely, so a headerUrl alone is never stored
            // here.
            if (!FP.isEmpty(nickName)) {
                AccountManager.updateUserInfo(uid, uno, nickName, headerUrl)
            }
        } else {
            // A uid of 0 or an empty nickname fails with code 900005.
            if (uid == 0L || FP.isEmpty(nickName)) {
                notifyFailed(AuthFailResult(AuthFailResult.FailType.AUTH_ARCH, 900005, "user is error.uid:$uid, nickName:$nickName, current userId:${AccountManager.getCurrentAccount().userId}", ""))
                return false
            }
            val builder = Account2.Builder(AccountManager.getCurrentAccount())
            builder.withUserId(uid)
            builder.withUno(uno)
            builder.withAutoLogin(true)
            builder.withName(nickName)
            // Only a non-empty headerUrl is parsed into a Uri and set.
            if (headerUrl.isNotEmpty()) {
                builder.withHeadUrl(Uri.parse(headerUrl))
            }
            builder.withNewUser(isNewUser)
            handleLoginSuccess(builder.build())
        }
        // Every path returns false, so start never arms a timeout for this proxy.
        return false
    }
}
