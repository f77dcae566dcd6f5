/*
 * Binds a user id to an injected IRPCService by logging in with a one-time token taken from
 * AuthCore, and reports the outcome to callbacks on the main thread. init must run first. It
 * stores the service and registers a listener. That listener routes kick-offs and token events to
 * stored callbacks and republishes state changes as ConnectStatusMessage through Sly. bind stores
 * its callback under the uid before logging in, so later events can find it, and unbind logs out
 * and clears every callback. getConnectStatus maps the current service state onto the same
 * ConnectStatus values the messages carry.
 */
package com.dorvarex.velsanor.framework.auth.service

import app.account.AccountManager
import android.os.Handler
import android.os.Looper
import com.irpcservice.Code
import com.irpcservice.IRPCService
import com.irpcservice.Token
import com.yy.platform.loginlite.AuthCore
import java.nio.charset.Charset
import app.log3.Logger2
import tv.athena.core.sly.Sly
import tv.athena.core.sly.SlyMessage

object ServiceBinder {
    /**
     * Keyed by uid. bind overwrites any earlier callback for the same uid, only unbind removes
     * entries, and the kick-off and token listeners read them.
     */
    private val callbacks: MutableMap<Long, AuthBindCallback> = mutableMapOf()

    /**
     * The bind results, kick-out calls and Sly posts all go through this handler, so they reach
     * listeners on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    private fun handleBindSuccess(callback: AuthBindCallback) {
        Logger2.info(LOG_TAG, "bind onSuccess")
        mainHandler.post {
            callback.onBindSuccess(BindSuccessResult())
        }
    }

    private fun handleBindFailed(callback: AuthBindCallback, errorCode: Code) {
        Logger2.info(LOG_TAG, "bind onFailed errorCode: $errorCode")
        mainHandler.post {
            // The error description is reused as the message of the exception passed next to the
            // wrapped code.
            callback.onBindFail(AuthServiceFailResult(errorCode), RuntimeException(errorCode.desc))
        }
    }

    /**
     * Requires init first, because reading the unset lateinit rpcService throws. Each call fetches
     * a new one-time token before logging in.
     */
    fun bind(uid: Long, callback: AuthBindCallback) {
        Logger2.info(LOG_TAG, "bind service, uid: $uid")
        val otpToken = Token.createOTPToken(getOtpTokenString().toByteArray())
        // Stored before login, so a kick-off that arrives during the login still finds this
        // callback.
        callbacks[uid] = callback
        // A logged-in session is ended before the new login starts.
        if (rpcService.state == IRPCService.State.LOGED_IN) {
            rpcService.logout()
        }
        rpcService.login(
            uid,
            otpToken,
            {
                handleBindSuccess(callback)
            },
            {
                handleBindFailed(callback, it)
            }
        )
    }

    fun unbind(callback: AuthUnbindCallback) {
        Logger2.info(LOG_TAG, "unbind service")
        // Lets unbind run before init without throwing. The callbacks are cleared and success is
        // reported either way.
        if (::rpcService.isInitialized) {
            rpcService.logout()
        }
        callbacks.clear()
        callback.onSuccess("")
    }

    private lateinit var rpcService: IRPCService

    fun init(
        appId: Long,
        service: IRPCService,
        isProductEnvironment: Boolean = true
    ): Unit {
        Logger2.info(LOG_TAG, "init appId: $appId")
        rpcService = service
        rpcService.addEventListener(object : IRPCService.EventListener {

            override fun onKickoff(eventId: Int, msg: String, uid: Long) {
                Logger2.info(LOG_TAG, "RpcService.onKickoff event: $eventId, msg: $msg, uid: $uid")
                mainHandler.post {
                    // The lookup happens inside the post, so a callback cleared by unbind before
                    // the post runs is skipped.
                    callbacks[uid]?.let {
                        Logger2.info(LOG_TAG, "RpcService.onKickoff call onKickOut")
                        it.onKickOut(uid, eventId, msg)
                    }
                }
            }

            override fun onTokenEvent(requestId: Long, eventId: Int, msg: String) {
                Logger2.info(LOG_TAG, "RpcService.onTokenEvent requestId: $requestId, eventId: $eventId, msg: $msg")
                // Event 2003 refreshes the token with a newly fetched one and no callbacks. Every
                // other token event is treated as a kick-out of the current account.
                if (eventId == 2003) {
                    val otpToken = Token.createOTPToken(getOtpTokenString().toByteArray())
                    rpcService.refreshToken(otpToken, null, null)
                } else {
                    mainHandler.post {
                        // Uses the account manager's current user, because this event carries only
                        // a request id and no uid.
                        callbacks[AccountManager.getCurrentUserId()]?.let {
                            Logger2.info(LOG_TAG, "RpcService.onTokenEvent call onKickOut")
                            it.onKickOut(AccountManager.getCurrentUserId(), eventId, msg)
                        } ?: Logger2.info(
                            LOG_TAG,
                            "RpcService.onTokenEvent bindCallback ${AccountManager.getCurrentUserId()} is null"
                        )
                    }
                }
            }

            override fun onStateChanged(fromState: IRPCService.State, toState: IRPCService.State) {
                Logger2.info(LOG_TAG, "RpcService.onStateChanged fromState: $fromState, toState: $toState")
                mainHandler.post {
                    Sly.post(ConnectStatusMessage(toConnectStatus(toState)))
                }
            }

            override fun onConnectionChanged(connState: IRPCService.ConnectionState) {
                Logger2.info(LOG_TAG, "RpcService.onConnectionChanged connState: $connState")
            }
        })
    }

    class ConnectStatusMessage(val status: ConnectStatus) : SlyMessage

    enum class ConnectStatus(val status: Int) {
        INIT(INIT_STATUS),
        CONNECTING(CONNECTING_STATUS),
        CONNECTED(CONNECTED_STATUS),
        BINDED(BINDED_STATUS),

        UNKNOWN(UNKNOWN_STATUS)
    }

    /**
     * Example: LOGED_IN maps to BINDED (3) and ANONYMOUS maps to CONNECTED (2). Any state not
     * listed falls to UNKNOWN (-1).
     */
    private fun toConnectStatus(status: IRPCService.State) = when(status) {
        IRPCService.State.UNAVAILABLE -> ConnectStatus.INIT
        IRPCService.State.CONNECTING -> ConnectStatus.CONNECTING
        IRPCService.State.ANONYMOUS -> ConnectStatus.CONNECTED
        IRPCService.State.LOGED_IN -> ConnectStatus.BINDED
        else -> ConnectStatus.UNKNOWN
    }

    /**
     * Before init this returns UNKNOWN instead of throwing on the unset service.
     */
    fun getConnectStatus() =
        if (!::rpcService.isInitialized) {
            ConnectStatus.UNKNOWN
        } else {
            toConnectStatus(rpcService.state)
        }

    /**
     * Decodes the cross-business token bytes for BIZ_SIGNAP as UTF-8. If AuthCore returns null,
     * the result is an empty string, and bind and the token refresh pass it on unchanged.
     */
    private fun getOtpTokenString(): String {
        return AuthCore.getInstance().getAcrossBusinessAcessOtpToken(BIZ_SIGNAP)?.let {
            String(it, Charset.forName("utf-8"))
        } ?: ""
    }

    class BindSuccessResult

    /**
     * value, code and codeValue all give the same Code.value. The first two are copied at
     * construction, and codeValue is read on each access.
     */
    data class AuthServiceFailResult(val serviceFailResult: Code) {
        val value: Int = serviceFailResult.value
        val code: Int = serviceFailResult.value
        val desc = serviceFailResult.desc

        val codeValue: Int
            get() = serviceFailResult.value
    }

    interface AuthBindCallback {

        fun onBindSuccess(loginResult: BindSuccessResult)

        fun onBindFail(loginFailResult: AuthServiceFailResult, exception: Exception?)

        /**
         * siteId receives the service's event id from onKickoff or onTokenEvent.
         */
        fun onKickOut(uid: Long, siteId: Int, reason: String)
    }

    interface AuthUnbindCallback {

        fun onSuccess(result: String)
    }

    private const val LOG_TAG = "Auth.AuthBindService"

    private const val BIZ_SIGNAP: String = "signap"

    internal const val UNKNOWN_STATUS = -1

    internal const val INIT_STATUS = 0

    internal const val CONNECTING_STATUS = 1

    internal const val CONNECTED_STATUS = 2

    internal const val BINDED_STATUS = 3 //登录状态
}
