/*
 * Signs a user in through the QQ SDK and reports an AuthModel to the caller's IThirdPartyListener.
 * login stores the listener and builds mTencent. A still-valid session goes straight to
 * fetchUserInfo. Otherwise the SDK login UI runs, and its result comes back through
 * handleActivityResult into mIUiListener, which checks the token fields, stores them on mTencent
 * and then calls fetchUserInfo. login must run first, since mTencent and listener are only set
 * there.
 */
package bridge.stub

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.tencent.tauth.DefaultUiListener
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import app.log3.Logger2
import org.json.JSONException
import org.json.JSONObject
import tv.athena.core.axis.Axis
import tv.athena.thirdparty.api.IThirdPartyListener
import tv.athena.thirdparty.api.ThirdPartyFailResult
import tv.athena.thirdparty.api.ThirdPartyProduct
import tv.athena.thirdparty.api.ThirdPartyLog
import tv.athena.thirdparty.api.AuthModel
import tv.athena.thirdparty.http.api.IHttp
import tv.athena.thirdparty.http.api.IHttpCallback
import tv.athena.thirdparty.impl.AbstractThirdPartyImpl
import tv.athena.util.AppContextUtil
import app.util.ResourceUtils

/**
 * QQ 登录：优先读取 com.tencent.mobileqq.CONSUMER_KEY，为空时回退到 ConfigHolder.label。
 */
class QqLoginProvider(private val product: ThirdPartyProduct) : AbstractThirdPartyImpl(product) {

    private var mTencent: Tencent? = null
    /**
     * Set by each login call and cleared by release; every outcome goes to whichever listener is
     * current when the callback fires, and none once it is null.
     */
    private var listener: IThirdPartyListener? = null

    /**
     * One SDK callback shared by the login call and the activity-result path; it reads listener
     * and mTencent when it fires rather than capturing them.
     */
    private val mIUiListener: IUiListener = object : DefaultUiListener() {
        override fun onCancel() {
            listener?.onCancel(product)
        }

        override fun onComplete(jsonObject: Any?) {
            if (jsonObject is JSONObject) {
                var rspMsg = jsonObject.optString("access_token", "")
                val rspMsg2 = jsonObject.optString("openid", "")
                val rspMsg3 = jsonObject.optString("expires_in", "")
                // Token, openid and expiry must all be non-blank; if any one is missing, the
                // result is THIRDPARTY_ARCH failure 100001 and no session is stored.
                if (rspMsg.isBlank() || rspMsg2.isBlank() || rspMsg3.isBlank()) {
                    rspMsg = "login response msg empty"
                    listener?.onTPLFailed(
                        product,
                        ThirdPartyFailResult(ThirdPartyFailResult.FailType.THIRDPARTY_ARCH, 100001, rspMsg),
                        Exception(rspMsg)
                    )
                    return
                }
                // Stored on the SDK instance so it holds the session that the isSessionValid check
                // in login later looks at.
                mTencent?.openId = rspMsg2
                mTencent?.setAccessToken(rspMsg, rspMsg3)
                fetchUserInfo(rspMsg, rspMsg2)
                return
            }
            // Any result that is not a JSONObject, null included, is reported with the same 100001
            // code used for missing fields.
            Logger2.error("QQLogin", "login qq response fail error=$jsonObject")
            listener?.onTPLFailed(
                product,
                ThirdPartyFailResult(ThirdPartyFailResult.FailType.THIRDPARTY_ARCH, 100001, "login response error"),
                Exception("login response error")
            )
        }

        override fun onError(error: UiError?) {
            Logger2.error(
                "QQLogin", "login qq fail. version: " + ResourceUtils.getVersionName(
                    "com.tencent.mobileqq"
                ) + " errorCode=" + error?.errorCode + ", message:" + error?.errorMessage + ","
                    + " detail:" + error?.errorDetail
            )
            // The SDK error code is offset by 100020, with null counted as 0; for example
            // errorCode -6 is reported as 100014.
            listener?.onTPLFailed(
                product,
                ThirdPartyFailResult(
                    ThirdPartyFailResult.FailType.THIRDPARTY_SDK,
                    (error?.errorCode ?: 0) + 100020, "login sdk error"
                ),
                Exception("login sdk error")
            )
        }
    }

    /**
     * Builds the profile request from the token, the openid and the app id resolved as in login. A
     * failed request, a non-200 code, an empty body or bad JSON still ends in onTPLSuccess, with
     * only token and openid filled, gender -1 and Uri.EMPTY.
     */
    fun fetchUserInfo(accessToken: String, openId: String) {
        val appId = ResourceUtils.getString(AppContextUtil.getAppContext(), "com.tencent.mobileqq.CONSUMER_KEY", "")
        var label = ""
        val labelGot = if (appId == label) ConfigHolder.label else appId
        val url = "https://graph.qq.com/user/get_user_info?access_token=$accessToken&oauth_consumer_key=$labelGot&openid=$openId"
        Axis.getService(IHttp::class.java)
            ?.requestByGet(url, object : IHttpCallback {
                override fun onFailure(re: String, e: Throwable?) {
                    Logger2.errorFormatWithThrowable("QQLogin", "fetch user detail fail", e)
                    listener?.onTPLSuccess(product, AuthModel(accessToken, openId, "", -1, Uri.EMPTY, ""))
                }

                override fun onResponse(code: Int, result: String) {
                    ThirdPartyLog.info("QQLogin", "response: $result")
                    if (code != 200 || result.isEmpty()) {
                        ThirdPartyLog.info("QQLogin", "fetch user detail is empty.")
                        listener?.onTPLSuccess(product, AuthModel(accessToken, openId, "", -1, Uri.EMPTY, ""))
                        return
                    }
                    try {
                        val json = JSONObject(result)
                        val nickName = json.optString("nickname", "")
                        val gender = json.optString("gender", "")
                        // Only the two listed gender strings map to 1 and 2; any other value, a
                        // missing field included, gives -1.
                        val genderInt = when (gender) {
                            "男" -> 1
                            "女" -> 2
                            else -> -1
                        }
                        // Prefers figureurl_qq_2 and falls back to figureurl_qq_1; if both are
                        // blank, Uri.parse gets an empty string.
                        var iconUrl = json.optString("figureurl_qq_2", "")
                        if (iconUrl.isBlank()) {
                            iconUrl = json.optString("figureurl_qq_1", "")
                        }
                        listener?.onTPLSuccess(product, AuthModel(accessToken, openId, nickName, genderInt, Uri.parse(iconUrl), ""))
                    } catch (e: JSONException) {
                        ThirdPartyLog.info("QQLogin", "parse json fail in result: $e")
                        listener?.onTPLSuccess(product, AuthModel(accessToken, openId, "", -1, Uri.EMPTY, ""))
                    }
                }
            })
    }

    override fun login(activity: Activity, listener: IThirdPartyListener) {
        this.listener = listener
        val appId = ResourceUtils.getString(AppContextUtil.getAppContext(), "com.tencent.mobileqq.CONSUMER_KEY", "")
        var label = ""
        val labelGot = if (appId == label) ConfigHolder.label else appId
        Tencent.setIsPermissionGranted(true)
        mTencent = Tencent.createInstance(labelGot, AppContextUtil.getAppContext())
        val tencent = mTencent
        // A session still valid from an earlier login reuses its token and openid and skips the
        // login UI; a null token or openid becomes an empty string.
        if (tencent != null && tencent.isSessionValid) {
            val accessToken = tencent.accessToken ?: ""
            val openId = tencent.openId ?: ""
            fetchUserInfo(accessToken, openId)
        } else {
            mTencent?.login(activity, "all", mIUiListener)
        }
    }

    /**
     * Returns true only for request codes 11101 and 10102, which are passed to the SDK together
     * with mIUiListener; all other codes are left to the caller.
     */
    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent): Boolean {
        return when (requestCode) {
            11101, 10102 -> {
                Tencent.onActivityResultData(requestCode, resultCode, data, mIUiListener)
                true
            }
            else -> false
        }
    }

    override fun getProduct(): ThirdPartyProduct = product

    override fun logout() {
        mTencent?.logout(AppContextUtil.getAppContext())
    }

    /**
     * Only drops the listener; mTencent and its session stay in place, and logout is what ends the
     * session.
     */
    override fun release() {
        this.listener = null
    }

    companion object
}
