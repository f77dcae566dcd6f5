/*
 * Posts install and register attribution events as JSON through the shared OkHttp client.
 * reportInstall and reportRegister go through report, which fills the device and app fields,
 * serializes them and hands the string to send. send posts asynchronously, and OkhttpCallback
 * reduces the outcome to a success flag and a code. The closure in send records a return code for
 * every attempt and retries while attempts remain; after the last failure it caches the payload in
 * ChannelCacheManager under the action name. reportCacheData resends cached payloads, and any
 * successful post clears the cache entry for its action.
 */
package com.yy.hiidostatis.defs.controller

import android.content.Context
import com.yy.hiidostatis.api.WellatoSDK
import com.yy.hiidostatis.defs.http.OkhttpManager
import com.yy.hiidostatis.inner.BaseStatisContent
import com.yy.hiidostatis.inner.implementation.CommonFiller
import com.yy.hiidostatis.inner.util.ArdUtil
import com.yy.hiidostatis.inner.util.hdid.DeviceProxy
import app.log3.Logger2
import com.yy.hiidostatis.provider.MessageConfigFactory
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONObject

object ChannelReportController {

    private const val REPORT_URL_TEST = "https://marketing-click-test.example/access/event/mark"
    private const val REPORT_URL = "https://marketing-click.example/access/event/mark"
    /**
     * Parsed on the first send and reused afterwards; it stays null if parsing throws.
     */
    private var mediaType: MediaType? = null
    /**
     * Total attempts per send call, counting the first one: the counter goes 3, 2, 1, then the
     * payload is cached.
     */
    private const val RETRY_TIME = 3 // 重试次数
    /**
     * These action names also serve as the cache keys in ChannelCacheManager.
     */
    private const val MB_SDK_INSTALL = "mbsdkinstall"
    private const val MB_SDK_REGISTER = "mbsdkregister"
    /**
     * A non-empty value overrides both built-in endpoints.
     */
    var marketUrl: String = ""

    const val TAG = "ChannelReportController"



    /**
     * Fills the common device, OS, network and app-config fields, and passes the action name to
     * CommonFiller.fillKey.
     */
    private fun fillParams(context: Context, key: String, content: BaseStatisContent) {
        CommonFiller.fillKey(content, key)
        content.put("sys", 2)
        content.put("sdkver", "4.1.0")
        content.put("sjp", ArdUtil.getSjp(context))
        content.put("sjm", ArdUtil.getSjm(context))
        content.put("mbos", ArdUtil.getOS())
        content.put("mbl", ArdUtil.getLang())
        content.put("sr", ArdUtil.getScreenResolution(context))
        content.put("appkey", MessageConfigFactory.getMainConfig().appkey)
        content.put("from", MessageConfigFactory.getMainConfig().from)
        content.put("imei", CommonFiller.getIMEI(context))
        content.put("imei1", CommonFiller.getIMEI1(context))
        content.put("oaid", OaidController.INSTANCE.oaid())
        content.put("arid", CommonFiller.getAndroidId(context))
        content.put("ver", MessageConfigFactory.getMainConfig().ver)
        content.put("bdcuid", MessageConfigFactory.getMainConfig().bdCuid)
        content.put("hdid", DeviceProxy.getHdid(context))
        content.put("net", ArdUtil.getNetworkTypeNew(context))
        content.put("mac", CommonFiller.getMacAddr(context))
    }

    /**
     * Endpoint precedence: a non-empty marketUrl first, then the test URL in debug mode, otherwise
     * the production URL.
     */
    private fun getNowMarketUrl(): String {
        if (marketUrl.isEmpty()) {
            return if (WellatoSDK.isDebugMode) {
                REPORT_URL_TEST
            } else {
                REPORT_URL
            }
        } else {
            return marketUrl
        }
    }

    /**
     * 渠道上报统一接口
     */
    private fun report(context: Context, act: String, uid: Long, map: Map<String, String>?) {
        // Copies the filled fields into JSON, then adds uid, then the caller's map last, so map
        // entries with the same keys replace earlier values.
        val content = BaseStatisContent()
        fillParams(context, act, content)
        val json = JSONObject()
        content.raw.forEach { entry ->
            json.put(entry.key as String, entry.value as String)
        }
        // Install passes 0, so its payload has no uid; a uid of 42 is sent as the string "42".
        if (uid > 0) {
            json.put("uid", uid.toString())
        }
        if (null != map && map.isNotEmpty()) {
            map.forEach { entry ->
                json.put(entry.key, entry.value)
            }
        }
        val sData = json.toString()
        send(context, act, sData, getNowMarketUrl())
    }

    /**
     * Resends payloads that ran out of attempts earlier; each resend gets a fresh three-attempt
     * budget and clears its key on success.
     */
    @JvmStatic
    fun reportCacheData(context: Context) {
        val installCache = ChannelCacheManager.getContent(context, MB_SDK_INSTALL)
        if (!installCache.isNullOrEmpty()) {
            Logger2.info(TAG, "reportCacheData install")
            // The cached value is already serialized JSON, so it is posted unchanged.
            send(context, MB_SDK_INSTALL, installCache, getNowMarketUrl())
        }
        val registerCache = ChannelCacheManager.getContent(context, MB_SDK_REGISTER)
        if (!registerCache.isNullOrEmpty()) {
            Logger2.info(TAG, "reportCacheData register")
            send(context, MB_SDK_REGISTER, registerCache, getNowMarketUrl())
        }
    }

    /**
     * 安装统计上报
     */
    @JvmStatic
    fun reportInstall(context: Context) {
        Logger2.info(TAG, "reportInstall")
        // uid 0 and a null map, so only the common fields are sent.
        report(context, MB_SDK_INSTALL, 0L, null)
    }

    /**
     * 注册上报
     */
    @JvmStatic
    fun reportRegister(context: Context, uid: Long, map: Map<String, String>? = null) {
        Logger2.info(TAG, "reportRegister")
        report(context, MB_SDK_REGISTER, uid, map)
    }

    /**
     * retryTime is the number of attempts left including this one; the result arrives later on an
     * OkHttp callback thread, not on return.
     */
    fun send(
        context: Context,
        act: String,
        content: String,
        url: String,
        retryTime: Int = RETRY_TIME
    ) {
        if (mediaType == null) {
            try {
                mediaType = MediaType.parse("application/json")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val requestBody = RequestBody.create(mediaType, content)
        val request: Request = Request.Builder()
            .url(url)
            .post(requestBody)
            .build()
        val call = OkhttpManager.getOkHttpClient()
            .newCall(request) //生成Call对象
        // Start time for the elapsed milliseconds reported for this attempt.
        val ctm = System.currentTimeMillis()
        // This closure captures this attempt's retryTime and start time, so each retry measures
        // and counts on its own.
        val success = object : (Boolean, Int) -> Unit {
            override fun invoke(sendSuccess: Boolean, code: Int) {
                if (!sendSuccess) {
                    Logger2.info(TAG, "send $retryTime")
                    // Every failed attempt reports separately, with the HTTP status or 9999 as its
                    // code.
                    WellatoSDK.instance().reportReturnCode(
                        50000, "android/$act",
                        System.currentTimeMillis() - ctm, code.toString()
                    )
                    // The retry enqueues a new call with one fewer attempt, rather than blocking
                    // in a loop.
                    if (retryTime > 1) {
                        send(context, act, content, url, retryTime - 1)
                    } else {
                        // Caches only when nothing is stored yet for this action, so an older
                        // cached payload for the same action is kept.
                        val cache = ChannelCacheManager.getContent(context, act)
                        if (cache.isNullOrEmpty()) {
                            ChannelCacheManager.saveContent(context, act, content)
                        }
                    }
                } else {
                    // Success reports "0" whatever the actual 2xx status was.
                    WellatoSDK.instance().reportReturnCode(
                        50000, "android/$act",
                        System.currentTimeMillis() - ctm, "0"
                    )
                    try {
                        // Clears the cache entry for this action, whether this send came from
                        // reportCacheData or from a fresh report.
                        ChannelCacheManager.removeContent(context, act)
                    } catch (e: Exception) {
                        Logger2.error(TAG, "send Exception=removeContent $e");
                    }

                }
            }
        }
        call.enqueue(OkhttpCallback(success))
    }

    /**
     * Adapts OkHttp's Callback to the (success, code) function; only 2xx responses count as
     * success.
     */
    class OkhttpCallback(val sendSuccess: (sendSuccess: Boolean, code: Int) -> Unit) :
        Callback {
        override fun onFailure(call: Call, e: IOException) {
            Logger2.error(TAG, "onFailure ${e.message}")
            // 9999 marks a transport failure that has no HTTP status.
            sendSuccess(false, 9999)
        }

        override fun onResponse(call: Call, response: Response) {
            Logger2.debug(TAG, "onResponse ${response.code()}")
            // Closing before the checks works because only the status code is read afterwards and
            // the body is never consumed.
            response.close()
            if (response.isSuccessful) {
                sendSuccess(true, response.code())
            } else {
                sendSuccess(false, response.code())
            }
        }
    }


}
