/*
 * Declares an internal store for login state: three Account slots (current, last login, last
 * logout) and an AuthState. Each is written through an update method and read back through the
 * matching getter.
 */
package tv.athena.auth.api.hide

import tv.athena.auth.api.Account
import tv.athena.auth.api.AuthState

internal interface IAuthModel {

    fun updateCurrentAccount(account: Account)
    fun updateLastLoginAccount(account: Account)
    fun updateLastLogoutAccount(account: Account)
    fun updateLoginStatus(state: AuthState)
    /**
     * Updates profile fields for a uid. Unlike IAuth.updateUser, it takes no isNewUser flag.
     */
    fun updateUser(uid: Long, nickName: String, headerUrl: String)

    /**
     * 当前登录的账号
     */
    fun getCurrentAccount(): Account
    /**
     * 上次登录的账号
     */
    fun getLastLoginAccount(): Account
    /**
     * 上次登出的账号
     */
    fun getLastLogoutAccount(): Account

    fun getLoginStatus(): AuthState
    /**
     * 当前登录用户的uid
     */
    fun getUid(): Long
    /**
     * 上次登录用户uid
     */
    fun getLastLoginUid(): Long

    /**
     * 是否已登录
     */
    fun isLogin(): Boolean
}
