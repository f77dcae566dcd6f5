/*
 * Performs third-party platform login through AuthCore.thirdLogin and serves as its own callback.
 * The secondary constructor derives the request fields from a ThirdPartyProduct and its AuthModel
 * and keeps both. The answer comes back to onSuccess or onFail on this same object. onSuccess
 * merges the AuthModel profile with the JSON in ThirdInfo.mThirdInfo into an Account2 and binds it
 * only when it has a user id. Every failure path clears product and userInfo.
 */
package auth.login

import android.net.Uri
import app.account.Account2
import app.log3.Logger2
import com.dorvarex.velsanor.framework.auth.Auth
import com.dorvarex.velsanor.framework.auth.AuthFailResult
import com.dorvarex.velsanor.framework.auth.IAuthListener
import com.yy.platform.loginlite.AuthCore
import com.yy.platform.loginlite.IThirdLoginCallback
import com.yy.platform.loginlite.ThirdInfo
import org.json.JSONObject
import tv.athena.thirdparty.api.ThirdPartyProduct
import tv.athena.thirdparty.api.AuthModel as ThirdPartyUserInfo

/**
 * 第三方平台代理
 */
class UdbThirdLoginProxy(
        private var channel: String,
        private var token: String,
        private var code: String,
        private var tokenType: Int,
        private var openid: String,
        private var authUrl: String,
        private var extInfo: String,
        listener: IAuthListener?,
        needInterceptor: Boolean
) : LoginProxy(listener = listener, needInterceptor = needInterceptor), IThirdLoginCallback {


    /**
     * tokenType is 1 for a non-blank token and 0 otherwise. For example, a blank token gives
     * tokenType 0, and startLogin then sends the code.
     */
    constructor(product: ThirdPartyProduct, userInfo: ThirdPartyUserInfo,
                openid: String, authUrl: String, extInfo: String,
                listener: IAuthListener?,
                needInterceptor: Boolean) : this(product.key, userInfo.token, userInfo.code, if (userInfo.token.isBlank()) 0 else 1, openid, authUrl, extInfo, listener, needInterceptor) {
        // The property initializers below run before this body, so these assignments replace the
        // NONE and empty defaults. The primary constructor alone keeps those defaults.
        this.product = product
        this.userInfo = userInfo
    }

    private var product = ThirdPartyProduct.NONE
    private var userInfo: ThirdPartyUserInfo = ThirdPartyUserInfo("", "", "", -1, Uri.EMPTY, "")
    override fun onFail(seq: Int, codeType: Int, resCode: Int, message: String?, stoken: String?, extJson: String?) {
        logDebug("onFail: codeType=$codeType, resCode=$resCode extJson:$extJson")
        product = ThirdPartyProduct.NONE
        userInfo = ThirdPartyUserInfo("", "", "", -1, Uri.EMPTY, "")
        // A resCode of -14 is reported as 910014, and any other code passes through unchanged.
        // Both use AUTH_ARCH, and a null stoken becomes an empty string.
        if (resCode == -14){
            notifyFailed(AuthFailResult(AuthFailResult.FailType.AUTH_ARCH,
                    910014, message ?: "", stoken ?: "",
                    parseLoginFailExtraFromJson(extJson)
            ))
        }else{
            notifyFailed(AuthFailResult(AuthFailResult.FailType.AUTH_ARCH,
                    resCode, message ?: "", stoken ?: "",
                    parseLoginFailExtraFromJson(extJson)
            ))
        }
    }

    override fun onSuccess(seq: Int, thirdInfo: ThirdInfo) {
        logInfo("onSuccess thirdInfo $thirdInfo")
        val builder = Account2.Builder()
                .withUserId(thirdInfo.mUid)
                .withUno(thirdInfo.mUno)
                .withNewUser(thirdInfo.mIsNewUser)
                .withThirdPartyProduct(product)
                .withGender(userInfo.gender)
                .withCredit(thirdInfo.mCredit)
                .withChannel(thirdInfo.mChannel)
                .withBizParam(thirdInfo.mBizParam)
                .withExt(thirdInfo.mExt)
        // Name, head URL and access token come from AuthModel only when it holds a token.
        // Otherwise they may be filled from mThirdInfo below.
        if (userInfo.token.isNotEmpty()) {
            builder.withName(userInfo.userName)
                    .withHeadUrl(userInfo.headerUri)
                    .withThirdPartyAccessToken(userInfo.token)
        }
        if (thirdInfo.mThirdInfo != null) {
            // The JSON is parsed only while name or head URL is blank, and only the blank one is
            // filled. A parse error is logged and changes nothing.
            if (builder.name.isBlank() || builder.headUrl.toString().isBlank()) {
                //解析个人信息
                try {
                    val userObj = JSONObject(thirdInfo.mThirdInfo)
                    if (builder.name.isBlank()) {
                        builder.withName(userObj.optString("nickname", ""))
                    }
                    if (builder.headUrl.toString().isBlank()) {
                        builder.withHeadUrl(Uri.parse(userObj.optString("avatar", "")))
                    }
                } catch (e: Exception) {
                    Logger2.errorFormatWithThrowable(getProxyName(), "parse thirdInfo fail.", e)
                }
            }
            try{
                val userObj = JSONObject(thirdInfo.mThirdInfo)
                // Both this string pass and the numeric pass below can set gender. For sex
                // "female" this pass sets 2 and optInt returns -1, so 2 stays; for sex 1 both
                // passes set 1.
                when(userObj.optString("sex", "")){
                    "1","male" ->{
                        builder.withGender(1)
                    }
                    "2","female" ->{
                        builder.withGender(2)
                    }
                }
            } catch (e: Exception) {
                Logger2.errorFormatWithThrowable(getProxyName(), "parse sex fail.", e)
            }
            try{
                val userObj = JSONObject(thirdInfo.mThirdInfo)
                when(userObj.optInt("sex",-1)){
                    1 ->{
                        builder.withGender(1)
                    }
                    2 ->{
                        builder.withGender(2)
                    }
                    else ->{

                    }
                }
            } catch (e: Exception) {
                Logger2.errorFormatWithThrowable(getProxyName(), "parse sex fail.", e)
            }
            builder.withThirdInfo(thirdInfo.mThirdInfo)
        }
        val account = builder.build()
        // Without a user id the account is not bound. The failure is reported as 900010, and the
        // saved product and profile are cleared.
        if (account.hasUserId()) {
            bindToService(account, false)
        }else{
            notifyFailed(AuthFailResult(AuthFailResult.FailType.AUTH_ARCH,
                    900010, "user is empty.", ""))
            product = ThirdPartyProduct.NONE
            userInfo = ThirdPartyUserInfo("", "", "", -1, Uri.EMPTY, "")
        }
    }


    override fun startLogin(): Boolean {
        Auth.setAccount(product, "", openid)
        logInfo("onLoginStart: channel=$channel,tokenType=$tokenType openid=$openid.")
        if (!token.isBlank()) {
            AuthCore.getInstance().thirdLogin(channel, token, tokenType, openid, authUrl, extInfo, this)
        } else {
            AuthCore.getInstance().thirdLogin(channel, code, tokenType, openid, authUrl, extInfo, this)
        }
        return true
    }

    override fun getProxyName(): String {
        return "UDBThirdLoginProxy"
    }

    override fun getLoginWay(): Int {
        // After a failure product is NONE again, so this returns 5.
        return when (product) {
            ThirdPartyProduct.QQ -> 7 //"qq"
            ThirdPartyProduct.WECHAT -> 6 //"wechat"
            ThirdPartyProduct.NONE -> 5
            else -> 8
        }
    }

}
