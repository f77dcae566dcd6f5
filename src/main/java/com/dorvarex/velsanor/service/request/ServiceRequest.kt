/*
 * Describes one RPC call: target server and function, the protobuf message, and process-wide
 * header maps in the companion. putCommonHeader and putAllCommonHeaders write into both maps.
 * updateCallbackThread toggles the HYDRA_RPC_SUB_THREAD entry in defaultHeaders from app config.
 * buildRequestContext produces a unique context string per call from the names, the current user
 * or a per-instance sequence, and a random UUID.
 */
package com.dorvarex.velsanor.service.request

import android.text.TextUtils
import app.account.AccountManager
import app.log3.Logger2
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.google.protobuf.nano.MessageNano
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

class ServiceRequest {

    companion object CommonHeaders{
        var commonHeaders: MutableMap<String, String> = ConcurrentHashMap<String, String>()
        /**
         * Starts with HYDRA_RPC_SUB_THREAD=true; sendRpc passes this map as the request headers.
         */
        var defaultHeaders: MutableMap<String, String> = ConcurrentHashMap<String, String>().apply {
            put("HYDRA_RPC_SUB_THREAD", "true")
        }

        @JvmStatic
        fun putCommonHeader(key: String, value: String) {
            Logger2.info("SvcReq", "putCommonHeader key:$key，value:$value")
            commonHeaders[key] = value
            // Each key is written to both maps, so headers added here appear in both.
            defaultHeaders[key] = value
        }

        /**
         * 更新回调线程
         *
         */
        fun updateCallbackThread() {
            // When the config flag is on, the sub-thread header is removed, otherwise it is put
            // back, so repeated calls give the same result.
            val isMain = AppConfigV2.getBoolean(AppConfigKey.RPC_CALLBACK_MAIN_ENABLE)
            if (isMain) {
                ServiceRequest.defaultHeaders.remove("HYDRA_RPC_SUB_THREAD")
            } else {
                ServiceRequest.defaultHeaders["HYDRA_RPC_SUB_THREAD"] = "true"
            }
        }

        @JvmStatic
        fun putAllCommonHeaders(map: Map<String, String>?) {
            // A null map throws here before either map changes.
            commonHeaders.putAll(map!!)
            defaultHeaders.putAll(map)
        }
    }

    var protoMessage: MessageNano? = null

    var extraHeaders: Map<String, String>? = null
    var functionName: String = ""
    var serverName: String = ""

    // The m-prefixed names that most callers use for the same three fields.
    var mServerName: String
        get() = serverName
        set(value) { serverName = value }
    var mFunctionName: String
        get() = functionName
        set(value) { functionName = value }
    var mReqParam: MessageNano?
        get() = protoMessage
        set(value) { protoMessage = value }
    var reqParam: MessageNano?
        get() = protoMessage
        set(value) { protoMessage = value }

    var timeout: Long = 0

    override fun toString(): String {
        return try {
            "SvcReq{" +
                    "mFunctionName='" + functionName + '\'' +
                    ", mServerName='" + serverName +  '}'
        } catch (e: Exception) {
            // On failure the error is logged and an empty string is returned.
            Logger2.infoFormat("SvcReq", "toString error", e)
            ""
        }
    }

    /**
     * Belongs to each instance, so every new request's fallback numbering starts at 2000.
     */
    internal val sequence = AtomicLong(2000L)

    fun buildRequestContext(): String {
        val userId = AccountManager.getCurrentUserId()
        val context = StringBuilder()
        val prefix = "r"
        // For example, server "svc", function "fn" and no logged-in user (id 0) give
        // "svc-fn_r2000-<uuid>", then r2001 on the next call; user 42 gives "svc-fn_42-<uuid>".
        context.append(serverName).append('-').append(functionName).append('_')
            .append(if (userId == 0L) prefix + sequence.getAndIncrement() else userId)
            .append('-').append(UUID.randomUUID())
        return context.toString()
    }

    fun isValid(): Boolean {
        // Valid only with non-empty server and function names and a message set.
        return !TextUtils.isEmpty(serverName) && !TextUtils.isEmpty(functionName) && protoMessage != null
    }

    internal val retryCodes = arrayListOf(3, 3, 3)
}
