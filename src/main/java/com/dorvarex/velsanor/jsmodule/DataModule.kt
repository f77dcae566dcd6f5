/*
 * Serves the "data" namespace of the web page JS bridge. invoke sends each method name to a
 * handler that reads account, user, IM, video chat or log data, and answers through the return
 * value and the JS callback. getImChatAvatars and getUserInfo return a JSON null at once and call
 * back later from their data callbacks. queryVideoChatCost calls back from the cost lambda. Most
 * callback payloads are JSON wrapped in single quotes, while getRoomSid and checkLogined pass bare
 * strings.
 */
package com.dorvarex.velsanor.jsmodule

import android.text.TextUtils
import app.account.AccountManager
import app.log3.Logger2
import tv.athena.core.axis.Axis
import com.duowan.voice.videochat.api.IVideoChatService
import com.velsanor.proto.nano.VelsanorNotice
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.auth.Auth
import com.dorvarex.velsanor.framework.util.MainThreadExecutor
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.webview.api.IJsApiModule
import com.dorvarex.velsanor.webview.api.IJsSupportWebApi
import com.dorvarex.velsanor.webview.model.ResultData
import com.dorvarex.velsanor.framework.util.JsonUtil
import com.google.gson.Gson
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import org.json.JSONObject
import tv.athena.util.FP

class DataModule : IJsApiModule {

    private val TAG = "DataModule"

    private var namespace = "data"
    /**
     * These three method names are public vars, so changing them after construction changes which
     * JS names invoke matches.
     */
    var webTicketMethod = "webTicket"
    var webViewLogMethod = "webViewLog"
    var myUidMethod = "myUid"
    private val getUserInfoMethod = "getUserInfo"
    private val isLoginedMethod = "isLogined"
    private val getImChatAvatarsMethod = "getImChatAvatars"
    private val getVideoChatCostMethod = "getVideoChatCost"
    private val getRoomSidMethod = "getRoomSid"

    override fun invoke(
        method: String?, param: String?,
        callback: IJsApiModule.IJSCallback?,
        webApi: IJsSupportWebApi?
    ): String {
        // A null or unknown method returns ResultData(-1) as JSON and never calls the callback.
        return when {
            method == webTicketMethod -> getWebTicket(callback, webApi)
            method == webViewLogMethod -> handleLog(callback, param)
            method == myUidMethod -> getMyUid(callback)
            method == getUserInfoMethod -> getUserInfo(callback)
            method == getImChatAvatarsMethod -> getImChatAvatars(callback)
            method == isLoginedMethod -> checkLogined(callback)
            method == getVideoChatCostMethod -> queryVideoChatCost(callback, param)
            method == getRoomSidMethod -> getRoomSid(callback, param)
            else -> ResultData(-1).toJson2()
        }
    }

    override fun moduleName(): String {
        return namespace
    }

    override fun release() {

    }

    /**
     * When the user is logged out, or fetching the token throws, the callback is skipped and an
     * empty string is returned. The return value uses JSONObject.quote, while the callback gets
     * toQuotedJson.
     */
    private fun getWebTicket(
        callback: IJsApiModule.IJSCallback?,
        webApi: IJsSupportWebApi?
    ): String {
        // 拿到OTP，界面回调给H5
        var otpToken = ""
        try {
            if (AccountManager.isLoggedIn()) {
                otpToken = Auth.getAcrossBusinessOtpToken("")
                callback?.invokeCallback(otpToken.toQuotedJson())
            }
        } catch (exp: Exception) {
            Logger2.infoFormat(TAG, "webTicket error = %s", exp.toString())
        }
        return JSONObject.quote(otpToken)
    }
    /**
     * Example payload: avatarUrls [a, b] with own avatar m gives '["m","a","b"]'. A missing
     * payChatInfo or a load failure sends toQuotedJson of an empty string. If IIMChatService is
     * absent, the callback is never called.
     */
    private fun getImChatAvatars(
        callback: IJsApiModule.IJSCallback?
    ): String {
        Axis.getService(IIMChatService::class.java)?.let {
            it.getChatWithConfig(object : IDataCallback<VelsanorNotice.GetImConfigResp> {
                override fun onDataLoaded(result: VelsanorNotice.GetImConfigResp) {
                    if (result.payChatInfo != null) {
                        // If the user service or the avatar is absent, index 0 holds an empty
                        // string, so the own-avatar slot is always first.
                        val myAvatar = Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.avatarUrl ?: ""

                        val avatars: MutableList<String> =
                            result.payChatInfo.avatarUrls.toMutableList()

                        avatars.add(0, myAvatar)
                        val data = "'" + Gson().toJson(avatars) + "'"
                        // join to UI thread
                        MainThreadExecutor.execute {
                            callback?.invokeCallback(data)
                        }
                    } else {
                        val data = "".toQuotedJson()
                        MainThreadExecutor.execute {
                            callback?.invokeCallback(data)
                        }
                    }
                }

                override fun onDataNotAvailable(errorCode: Int, desc: String) {
                    val data = "".toQuotedJson()
                    MainThreadExecutor.execute {
                        callback?.invokeCallback(data)
                    }
                }

            })
        }
        return JsonNull().toJson2()
    }

    /**
     * Requests only the current user's id and reads the first entry. If the result is empty or
     * onDataNotAvailable fires, the callback is never called, so the page gets no answer. iconUrl
     * and hdlogo both carry avatarUrl. Unlike getImChatAvatars, this callback is not posted
     * through MainThreadExecutor.
     */
    private fun getUserInfo(
        callback: IJsApiModule.IJSCallback?
    ): String {
        Axis.getService(IUserService::class.java)?.let {
            it.getUserInfos(longArrayOf(AccountManager.getCurrentUserId()),
                object : IDataCallback<List<VelsanorUser.UserInfo>> {
                    override fun onDataLoaded(result: List<VelsanorUser.UserInfo>) {
                        if (!FP.isEmpty(result)) {
                            val jsonObject = JsonObject()
                            jsonObject.addProperty("uid", result[0]?.uid ?: 0L)
                            jsonObject.addProperty("nickName", result[0].nickName ?: "")
                            jsonObject.addProperty("iconUrl", result[0].avatarUrl ?: "")
                            jsonObject.addProperty("hdlogo", result[0].avatarUrl ?: "")
                            jsonObject.addProperty("gender", result[0].gender)
                            // callback to web
                            val data = "'" + jsonObject.toString() + "'"
                            callback?.invokeCallback(data)
                        }
                    }

                    override fun onDataNotAvailable(errorCode: Int, desc: String) {
                    }

                })
        }
        return JsonNull().toJson2()
    }

    /**
     * Returns and sends "0" when IVideoChatService is absent; param is not read.
     */
    fun getRoomSid(callback: IJsApiModule.IJSCallback?,param: String?):String {
        val sid = Axis.getService(IVideoChatService::class.java)?.getRoomSid() ?: 0L
        callback?.invokeCallback(sid.toString())
        return sid.toString()
    }

    /**
     * param is JSON such as {"logLevel":2,"msg":"x"}. Level 1, also the default, logs debug, 2
     * logs info and 3 logs error; any other level or an empty msg logs nothing. A parse error is
     * stored in errorMsg, and the callback runs either way.
     */
    private fun handleLog(callback: IJsApiModule.IJSCallback?, param: String?): String {
        val data = ResultData(0)
        try {
            val jsonObject = JSONObject(param)
            val logLevel = jsonObject.optInt("logLevel", 1)
            val msg = jsonObject.optString("msg", "")
            if (!TextUtils.isEmpty(msg)) {
                when (logLevel) {
                    1 -> Logger2.debug(webViewLogMethod, msg)
                    2 -> Logger2.info(webViewLogMethod, msg)
                    3 -> Logger2.error(webViewLogMethod, msg)
                }
            }
        } catch (exp: Exception) {
            Logger2.infoFormat(TAG, "dealLog error = %s", exp.toString())
            data.errorMsg = exp.toString()
        }
        callback?.invokeCallback(data.toQuotedJson())
        return data.toJson2()
    }

    /**
     * uid defaults to 1 when the key is absent. The return value reflects only parse errors: the
     * cost arrives later through the callback, and a null cost sends nothing.
     */
    private fun queryVideoChatCost(callback: IJsApiModule.IJSCallback?, args: String?): String {
        val data = ResultData(0)
        var uid: Long = 1
        try {
            val obj = JSONObject(args)
            uid = obj.optLong("uid", 1)
            Axis.getService(IVideoChatService::class.java)?.getVideoChatCost(uid){
                costStandard ->
                if (null != costStandard) {
                    callback?.invokeCallback(costStandard.toQuotedJson())
                }
            }
        } catch (exp: Exception) {
            Logger2.infoFormat(TAG, "getVideoChatCost error = %s", exp.toString())
            data.errorMsg = exp.toString()
        }
        return data.toJson2()
    }

    /**
     * Returns the uid as a plain string but sends it to the callback as quoted JSON. If reading
     * the id throws, "0" is returned and the callback is skipped.
     */
    private fun getMyUid(callback: IJsApiModule.IJSCallback?): String {
        var uid: Long = 0
        try {
            uid = AccountManager.getCurrentUserId()
            callback?.invokeCallback(uid.toQuotedJson())
        } catch (e: Exception) {
            Logger2.infoFormat(TAG, "dealMyUid error = %s", e.toString())
        }
        return uid.toString()
    }

    /**
     * The return value and the callback both carry the bare text "true" or "false".
     */
    private fun checkLogined(callback: IJsApiModule.IJSCallback?): String {
        val isLogin = AccountManager.isLoggedIn()
        Logger2.debug(TAG, "isLogined isLogin=$isLogin")
        callback?.invokeCallback(isLogin.toString())
        return isLogin.toString()
    }

    private fun Any?.toJson2() = JsonUtil.toJson(this)
    /**
     * This wraps the JsonUtil.toJson output in single quotes.
     */
    private fun Any?.toQuotedJson() = "'${this.toJson2()}'"
}
