/*
 * Runs a WeChat sign-in through the WeChat open SDK and reports the outcome to an
 * IThirdPartyListener. login or launchBySdkApi store the listener, create and register an IWXAPI,
 * and send the request. The result comes back through handleActivityResult, which hands the intent
 * to the SDK so that onResp is called. onResp turns the response into an integer outcome plus an
 * Intent of extras, and handleResult maps that to a cancel, a failure or a code exchange.
 * requestToken trades the code for a token over HTTP, then fetchUserInfo loads the profile. The
 * listener and wxApi fields are shared across these steps and cleared by release.
 */
package app.brateNix

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.log3.Logger2
import app.util.ResourceUtils
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.mm.opensdk.utils.Log
import org.json.JSONException
import org.json.JSONObject
import tv.athena.thirdparty.api.IThirdPartyListener
import tv.athena.thirdparty.api.ThirdPartyFailResult
import tv.athena.thirdparty.api.ThirdPartyLog
import tv.athena.thirdparty.api.ThirdPartyProduct
import tv.athena.thirdparty.api.AuthModel as ThirdPartyUserInfo
import tv.athena.thirdparty.http.api.IHttp
import tv.athena.thirdparty.http.api.IHttpCallback
import tv.athena.thirdparty.impl.AbstractThirdPartyImpl
import tv.athena.util.AppContextUtil
import java.net.HttpURLConnection
import tv.athena.core.axis.Axis

/**
 * 微信登录
 */
class WeChatLogin(private val product: ThirdPartyProduct) : AbstractThirdPartyImpl(product),
    IWXAPIEventHandler {

    /**
     * tag is the log tag for every ThirdPartyLog and Logger2 call in this class and is shared by
     * all instances.
     */
    companion object {
        var tag = "WeChatLogin"
    }

    /**
     * Set by launchWeChat and read by every result callback, including the HTTP callbacks, so a
     * later launch replaces the target of results still pending; release sets it to null.
     */
    private var listener: IThirdPartyListener? = null
    /**
     * Created anew on each launch; handleActivityResult needs it non-null to pass the intent to
     * the SDK.
     */
    private var wxApi: IWXAPI? = null

    init {
        // Routes the open SDK's log output through WeChatLogWrapper; this runs again for each
        // instance created.
        Log.setLogImpl(WeChatLogWrapper())
    }

    override fun getProduct() = product

    /**
     * Both callers pass isLogin as true, so registration is always attempted before sending.
     */
    private fun <T> launchWeChat(
        activity: Activity,
        listener: IThirdPartyListener,
        sdkApi: T,
        isLogin: Boolean
    ) {
        // Stored before any check so the failure callbacks below, and later onResp results, reach
        // this listener.
        this.listener = listener

        // The app id comes from the app resource keyed by the consumer-key name; an empty string
        // there falls back to WeChatConfig.appId, which stays empty unless set beforehand.
        var appId = ResourceUtils.getString(activity, "com.tencent.mm.CONSUMER_KEY", "")
        if (appId == "") {
            appId = WeChatConfig.appId
        }
        wxApi = WXAPIFactory.createWXAPI(activity, appId)
        // Fails with 200001 when the API could not be created or WeChat is not installed, before
        // any registration is tried.
        if (wxApi == null || !wxApi!!.isWXAppInstalled) {
            ThirdPartyLog.error(tag, "uninstall wechat")
            this.listener?.onTPLFailed(
                product, ThirdPartyFailResult(
                    ThirdPartyFailResult.FailType.THIRDPARTY_ARCH,
                    200001,
                    "uninstall wechat."
                ), Exception("uninstall wechat.")
            )
            return
        }
        // 按需注册微信App
        if (isLogin && wxApi?.registerApp(appId) != true) {
            // A registerApp result of false or null aborts with 100020, and no request is sent.
            this.listener?.onTPLFailed(
                product, ThirdPartyFailResult(
                    ThirdPartyFailResult.FailType.THIRDPARTY_SDK,
                    100020,
                    "register fail."
                ), Exception("register fail.")
            )
            return
        }
        // Only BaseReq subclasses such as SendAuth.Req are sent; any other sdkApi value is
        // reported as unsupported with 200004.
        when (sdkApi) {
            is BaseReq -> {
                wxApi?.sendReq(sdkApi)
            }
            else -> {
                this.listener?.onTPLFailed(
                    product, ThirdPartyFailResult(
                        ThirdPartyFailResult.FailType.THIRDPARTY_ARCH,
                        200004,
                        "Unsupported api."
                    ), Exception("Unsupported api.")
                )
            }
        }
    }

    override fun <T> launchBySdkApi(activity: Activity, listener: IThirdPartyListener, sdkApi: T) {
        launchWeChat(activity, listener, sdkApi, true)
    }

    /**
     * 处理activity result，调用sdk提供的handleIntent
     */
    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent): Boolean {
        ThirdPartyLog.info(
            tag,
            "handleActivityResult, requestCode=$requestCode, resultCode=$resultCode, data=$data"
        )
        // Only request code 257 is claimed; returning true consumes it even when handling failed,
        // while other codes return false so the caller can route them elsewhere.
        if (requestCode == 257) {
            try {
                // handleIntent parses the intent and calls back onReq or onResp on this object; a
                // null api, as after release, or a false return is reported as 100001.
                if (wxApi == null || !wxApi!!.handleIntent(data, this)) {
                    listener?.onTPLFailed(
                        product, ThirdPartyFailResult(
                            ThirdPartyFailResult.FailType.THIRDPARTY_SDK,
                            100001,
                            "sdk handle intent error"
                        ), Exception("sdk handle intent error")
                    )
                }
            } catch (ex: Exception) {
                Logger2.errorFormatWithThrowable(tag, "handleIntent fail", ex)
                listener?.onTPLFailed(
                    product,
                    ThirdPartyFailResult(
                        ThirdPartyFailResult.FailType.THIRDPARTY_SDK,
                        100001,
                        "sdk handle intent error"
                    ), ex
                )
            }

            return true
        } else {
            return false
        }
    }

    override fun login(activity: Activity, listener: IThirdPartyListener) {
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        // The resulting authorization code reaches handleResult through onResp and then feeds
        // requestToken.
        launchWeChat(activity, listener, req, true)
    }

    override fun logout() {
        // Only logs; SDK state and the listener are cleared by release, not here.
        ThirdPartyLog.info(tag, "logout wechat")
    }

    override fun release() {
        // Any RuntimeException from unregisterApp is logged and swallowed so the fields below are
        // still cleared.
        try {
            wxApi?.unregisterApp()
        } catch (ex: RuntimeException) {
            ThirdPartyLog.info(tag, "UnregisterApp exception: $ex")
        }
        listener = null
        wxApi?.detach()
        wxApi = null
    }

    override fun onResp(baseResp: BaseResp?) {
        ThirdPartyLog.info(
            tag,
            "onResp $baseResp, code:${baseResp?.errCode}, desc:${baseResp?.errStr}"
        )
        // Besides the mapped SDK codes, 4 marks any other error code, 5 a null response and 6 a
        // ban response that carries no code.
        var ret: Int
        val intent = Intent()
        if (baseResp != null) {
            when (baseResp.errCode) {
                BaseResp.ErrCode.ERR_OK -> {
                    // The response type is kept so handleResult can tell an auth response from
                    // other request types; the auth extras are copied only for SendAuth.Resp.
                    intent.putExtra("type", baseResp.type)
                    if (baseResp is SendAuth.Resp) {
                        intent.putExtra("code", baseResp.code)
                        intent.putExtra("country", baseResp.country)
                        intent.putExtra("lang", baseResp.lang)
                        intent.putExtra("state", baseResp.state)
                        intent.putExtra("url", baseResp.url)
                    }
                    ret = 0
                }
                BaseResp.ErrCode.ERR_USER_CANCEL -> ret = 1
                BaseResp.ErrCode.ERR_AUTH_DENIED -> ret = 2
                BaseResp.ErrCode.ERR_UNSUPPORT -> ret = 3
                // A ban response still counts as success when it carries a code; a SendAuth.Resp
                // with a blank code gives ret 6, which handleResult reports as error 100026.
                BaseResp.ErrCode.ERR_BAN -> {
                    ret = 0
                    intent.putExtra("type", baseResp.type)
                    if (baseResp is SendAuth.Resp) {
                        intent.putExtra("code", baseResp.code)
                        intent.putExtra("country", baseResp.country)
                        intent.putExtra("lang", baseResp.lang)
                        intent.putExtra("state", baseResp.state)
                        intent.putExtra("url", baseResp.url)
                        ThirdPartyLog.info(tag, "ERR_BAN $intent")
                        if (baseResp.code.isNullOrBlank()) ret = 6
                    }
                }
                else -> {
                    ThirdPartyLog.info(tag, "onResp code:" + baseResp.errCode)
                    ret = 4
                }
            }
        } else {
            ret = 5
        }
        // The Intent only carries extras to handleResult and is never started.
        handleResult(ret, intent)
    }

    override fun onReq(baseReq: BaseReq?) {
        //微信发请求到第三方应用时，会回调到该方法
        ThirdPartyLog.info(tag, "onReq $baseReq")
    }

    // ret: 0成功，1取消，2拒绝，3版本过低，其他为错误
    private fun handleResult(ret: Int, intent: Intent) {
        // ret 0 from onResp matches the ERR_OK branch; ret 4, 5, 6 and any other unlisted value
        // land in the else branch.
        when (ret) {
            BaseResp.ErrCode.ERR_OK -> {
                val code = intent.getStringExtra("code")
                ThirdPartyLog.info(
                    tag,
                    "handleActivityResult hasCode:${!code.isNullOrBlank()}, type: ${intent.getIntExtra("type", 0)}"
                )
                //success
                if (intent.getIntExtra("type", 0) == ConstantsAPI.COMMAND_SENDAUTH) {
                    // A SendAuth success without a code fails with 200003; otherwise the code is
                    // exchanged for a token asynchronously.
                    if (code.isNullOrBlank()) {
                        listener?.onTPLFailed(
                            product, ThirdPartyFailResult(
                                ThirdPartyFailResult.FailType.THIRDPARTY_ARCH,
                                200003,
                                "code is empty"
                            ), Exception("code is empty")
                        )
                    } else requestToken(code)
                } else {
                    // Success for non-auth request types carries an empty user info, and the early
                    // return skips the unregisterApp call below.
                    listener?.onTPLSuccess(
                        product, ThirdPartyUserInfo("", "", "", -1, Uri.EMPTY, "")
                    )
                    return
                }

            }
            1 -> listener?.onCancel(product)
            3 -> {
                listener?.onTPLFailed(
                    product, ThirdPartyFailResult(
                        ThirdPartyFailResult.FailType.THIRDPARTY_ARCH,
                        200002,
                        "low version"
                    ), Exception("low version")
                )
            }
            2 -> {
                listener?.onTPLFailed(
                    product, ThirdPartyFailResult(
                        ThirdPartyFailResult.FailType.THIRDPARTY_SDK,
                        2,
                        "user denied"
                    ), Exception("user denied")
                )
            }
            else -> {
                // The error code is offset from 100020, so ret 4 gives 100024 and ret 5 gives
                // 100025.
                listener?.onTPLFailed(
                    product, ThirdPartyFailResult(
                        ThirdPartyFailResult.FailType.THIRDPARTY_SDK,
                        100020 + ret,
                        "wechat error $ret"
                    ), Exception("wechat error")
                )
            }
        }

        // Runs after every outcome except non-auth success, and before the token request's HTTP
        // callbacks arrive; those callbacks do not use wxApi.
        wxApi?.unregisterApp()
    }

    /**
     * Every outcome here reports success: a failed request, a non-200 status, an empty body or
     * unparsable JSON all fall back to the passed token and openId with no profile fields.
     */
    private fun fetchUserInfo(accessToken: String, openId: String) {
        val url =
            "https://api.weixin.qq.com/sns/userinfo?access_token=$accessToken&openid=$openId"
        // If no IHttp service is registered, the request is skipped and the listener is never
        // called.
        Axis.getService(IHttp::class.java)?.requestByGet(
            url,
            object : IHttpCallback {
                override fun onFailure(url: String, throwable: Throwable?) {
                    Logger2.errorFormatWithThrowable(
                        tag,
                        "fetch user detail fail",
                        throwable
                    )
                    listener?.onTPLSuccess(
                        product,
                        ThirdPartyUserInfo(accessToken, openId, "", -1, Uri.EMPTY, "")
                    )
                }

                override fun onResponse(responseCode: Int, response: String) {
                    ThirdPartyLog.info(tag, "requestUserDetail responseCode: $responseCode")
                    // Only HTTP 200 with a non-empty body is parsed; any other status takes the
                    // fallback below.
                    if (response.isNotEmpty() && responseCode == HttpURLConnection.HTTP_OK) {
                        try {
                            val jsonObj = JSONObject(response)
                            // Here the openid comes from the response, so a body without it yields
                            // an empty openid rather than the one passed in; a missing sex gives
                            // -1 and a missing headimgurl parses to an empty-string Uri.
                            val openid: String = jsonObj.optString("openid", "") ?: ""
                            val nickname: String = jsonObj.optString("nickname", "") ?: ""
                            val gender: Int = jsonObj.optInt("sex", -1)
                            val headimgs: String = jsonObj.optString("headimgurl", "") ?: ""
                            listener?.onTPLSuccess(
                                product, ThirdPartyUserInfo(
                                    accessToken,
                                    openid,
                                    nickname,
                                    gender,
                                    Uri.parse(headimgs),
                                    ""
                                )
                            )
                        } catch (jex: JSONException) {
                            ThirdPartyLog.info(tag, "parse json fail in result: $jex")
                            listener?.onTPLSuccess(
                                product,
                                ThirdPartyUserInfo(accessToken, openId, "", -1, Uri.EMPTY, "")
                            )
                        }
                    } else {
                        ThirdPartyLog.info(tag, "fetch user detail is empty.")
                        listener?.onTPLSuccess(
                            product,
                            ThirdPartyUserInfo(accessToken, openId, "", -1, Uri.EMPTY, "")
                        )
                    }
                }
            })
    }

    /**
     * Exchanges the authorization code for an access token; every failure path still reports
     * success carrying only the code.
     */
    private fun requestToken(code: String) {
        val context: Context = AppContextUtil.getContext()
        var appId = ResourceUtils.getString(
            context,
            "com.tencent.mm.CONSUMER_KEY",
            ""
        )
        // When the app id falls back to WeChatConfig, the secret comes from WeChatConfig.appSecret
        // too; otherwise the resource secret is used even if empty. With no consumer-key resource,
        // both values come from WeChatConfig.
        var needAddUrlParam = false
        if (appId == "") {
            appId = WeChatConfig.appId
            needAddUrlParam = true
        }
        val secret = ResourceUtils.getString(
            context,
            "com.tencent.mm.CONSUMER_SECRET",
            ""
        )
        val url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=$appId&secret=" +
                (if (needAddUrlParam) WeChatConfig.appSecret else secret) + "&code=" + code + "&grant_type=authorization_code"
        Axis.getService(IHttp::class.java)?.requestByGet(
            url,
            object : IHttpCallback {
                override fun onFailure(url: String, throwable: Throwable?) {
                    Logger2.errorFormatWithThrowable(tag, "fetch token fail", throwable)
                    // The code fills the second constructor argument and is also set on the code
                    // field.
                    val ui: ThirdPartyUserInfo =
                        ThirdPartyUserInfo("", code, "", -1, Uri.EMPTY, "")
                    ui.code = code
                    listener?.onTPLSuccess(product, ui)
                }

                override fun onResponse(responseCode: Int, response: String) {
                    ThirdPartyLog.info(tag, "requestToken responseCode: $responseCode")
                    if (response.isNotEmpty() && responseCode == HttpURLConnection.HTTP_OK) {
                        try {
                            val jsonObj = JSONObject(response)
                            val openId = jsonObj.optString("openid", "") ?: ""
                            val accessToken = jsonObj.optString("access_token", "") ?: ""
                            val unionId = jsonObj.optString("unionid", "") ?: ""
                            // Both access_token and unionid must be non-blank to continue; openid
                            // is not checked and reaches fetchUserInfo as is.
                            if (accessToken.isBlank() || unionId.isBlank()) {
                                val ui: ThirdPartyUserInfo =
                                    ThirdPartyUserInfo("", code, "", -1, Uri.EMPTY, "")
                                ui.code = code
                                listener?.onTPLSuccess(product, ui)

                            } else {
                                //进一步请求用户信息
                                fetchUserInfo(accessToken, openId)
                            }
                        } catch (jex: JSONException) {
                            ThirdPartyLog.info(tag, "parse json fail in result: $jex")
                            //解析失败也回调成功，只带code
                            val ui: ThirdPartyUserInfo =
                                ThirdPartyUserInfo("", code, "", -1, Uri.EMPTY, "")
                            ui.code = code
                            listener?.onTPLSuccess(product, ui)
                        }
                    } else {
                        ThirdPartyLog.info(tag, "fetch user detail is empty.")
                        val ui: ThirdPartyUserInfo =
                            ThirdPartyUserInfo("", code, "", -1, Uri.EMPTY, "")
                        ui.code = code
                        listener?.onTPLSuccess(product, ui)
                    }
                }
            })
    }


}
