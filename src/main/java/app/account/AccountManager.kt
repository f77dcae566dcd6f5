/*
 * Keeps the session account in memory and mirrors a stored copy in private SharedPreferences.
 * currentAccount is what isLoggedIn and getCurrentUserId read, and it changes only through
 * setCurrentAccount and updateUserInfo. savedAccount caches whatever loadAccount read or
 * saveAccount wrote. lastValidAccount backs getSavedAccount. updateUserInfo writes through to both
 * the session copy and the stored copy.
 */
package app.account

import android.content.Context
import android.net.Uri
import kotlin.jvm.JvmStatic
import tv.athena.thirdparty.api.ThirdPartyProduct
import tv.athena.util.AppContextUtil

object AccountManager {

    /**
     * Filled by cacheValidAccount only when hasUserId() is true; while it has none,
     * getSavedAccount replaces it with whatever loadAccount returns.
     */
    private var lastValidAccount: Account2 = Account2.Builder().build()

    private var currentAccount: Account2 = Account2.Builder().build()
    private var savedAccount: Account2 = Account2.Builder().build()
    /**
     * Together with a zero savedAccount.userId, this lets loadAccount read preferences at most
     * once, so an empty result is served from the cache until saveAccount replaces it.
     */
    private var accountLoaded = false
    var loginFlag = false

    /**
     * Updates the cache first, then writes every field with apply(), which commits in the
     * background; new_user is always stored as false.
     */
    fun saveAccount(info: Account2) {
        savedAccount = info
        val context = AppContextUtil.getAppContext()
        val userInfoEditor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit()
        userInfoEditor
            .putLong("userId", info.userId)
            .putString("name", info.name)
            .putLong("uno", info.uno)
            .putBoolean("new_user", false)
            .putString("headUrl", info.headUrl.toString())
            .putString("third_party_product", info.thirdPartyProduct.name)
            .putBoolean("auto_login", info.autoLogin)
            .putString("third_party_request_token", info.thirdPartyAccessToken)
            .putInt("gender", info.gender)
            .putString("third_info", info.thirdInfo)
            .putString("channel", info.channel)
            .putString("bizparam", info.bizParam)
            .putString("ext", info.ext)
            .apply()

    }

    /**
     * Acts only for the logged-in user's own id, and rebuilds each copy only when name, head URL
     * or uno differ, so an unchanged profile causes no preference write.
     */
    fun updateUserInfo(userId: Long, uno: Long, nickName: String, headerUrl: String) {
        if (isLoggedIn() && userId == currentAccount.userId) {
            if (currentAccount.name != nickName || currentAccount.headUrl.toString() != headerUrl || currentAccount.uno != uno) {
                val builder = Account2.Builder(currentAccount)
                    .withName(nickName)
                    .withUno(uno)
                    .withHeadUrl(Uri.parse(headerUrl))
                currentAccount = builder.build()
            }
            val account = loadAccount()
            if (account.name != nickName || account.headUrl.toString() != headerUrl || account.uno != uno) {
                val builder = Account2.Builder(account)
                    .withName(nickName)
                    .withUno(uno)
                    .withHeadUrl(Uri.parse(headerUrl))
                saveAccount(builder.build())
            }
        }
    }

    fun cacheValidAccount(account: Account2) {
        if (account.hasUserId()) {
            lastValidAccount = account
        }
    }

    fun getSavedAccount(): Account2 {
        if (!lastValidAccount.hasUserId()) {
            lastValidAccount = loadAccount()
        }
        return lastValidAccount
    }

    /**
     * Example: with no userId key, getLong returns 0, the builder stays empty, and an account with
     * user id 0 is cached and returned.
     */
    fun loadAccount(): Account2 {
        if (savedAccount.userId == 0L && !accountLoaded) {
            val prefs = AppContextUtil.getAppContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE)
            val userId = prefs.getLong("userId", 0)
            val builder = Account2.Builder()
            if (userId > 0L) {
                builder.withUserId(userId)
                builder.withName(prefs.getString("name", "") ?: "")
                builder.withUno(prefs.getLong("uno", 0))
                builder.withNewUser(prefs.getBoolean("new_user", false))
                builder.withHeadUrl(Uri.parse(prefs.getString("headUrl", "")))
                builder.withThirdPartyProduct(ThirdPartyProduct.valueOf(prefs.getString("third_party_product", ThirdPartyProduct.NONE.name) ?: ""))
                builder.withAutoLogin(prefs.getBoolean("auto_login", false))
                builder.withThirdPartyAccessToken(prefs.getString("third_party_request_token", "") ?: "")
                builder.withGender(prefs.getInt("gender", 0))
                builder.withThirdInfo(prefs.getString("third_info", "") ?: "")
                builder.withChannel(prefs.getString("channel", "") ?: "")
                builder.withBizParam(prefs.getString("bizparam", "") ?: "")
                builder.withExt(prefs.getString("ext", "") ?: "")
            }

            savedAccount = builder.build()
            accountLoaded = true
        }
        return savedAccount
    }

    /**
     * A user id of 0 means there is no session, so this stays false until setCurrentAccount
     * supplies a non-zero id.
     */
    @JvmStatic
    fun isLoggedIn(): Boolean = getCurrentUserId() != 0L

    @JvmStatic
    fun getCurrentUserId(): Long {
        return currentAccount.userId
    }

    fun getCurrentAccount(): Account2 {
        return currentAccount
    }

    fun setCurrentAccount(account: Account2) {
        currentAccount = account
    }

    fun markLoggedIn() {
        loginFlag = true
    }

    /**
     * Computed once during object initialization; it must stay declared after savedAccount and
     * accountLoaded, because initializers run in order and those would otherwise overwrite what
     * loadAccount cached.
     */
    val defaultUserId: Long = loadAccount().userId

    val prefsName: String
        get() = "auth_AccountInfo"
}
