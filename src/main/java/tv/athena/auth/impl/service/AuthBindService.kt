/*
 * Routes bind, unbind and status calls through ServiceBinder and reports the results with
 * auth-level types. Each service callback is forwarded to the caller's callback, with results
 * wrapped in FailResult or BindResponse, and token requests go to the caller's AuthTokenProvider.
 * Once register() subscribes this object to Sly, connection-state events are posted again as
 * ConnectStatusMessage carrying the mapped AuthConnectStatus. When enabled is false, calls return
 * success or BINDED at once and register() does not subscribe, so no state messages are posted.
 */
package tv.athena.auth.impl.service

import tv.athena.annotation.MessageBinding
import tv.athena.core.axis.Axis
import tv.athena.core.sly.Sly
import tv.athena.service.api.ConnectStatus
import tv.athena.service.api.IBindCallback
import tv.athena.service.api.ISvcService
import tv.athena.service.api.ITokenProvider
import tv.athena.service.api.IUnbindCallback
import tv.athena.service.api.ServiceBindResponse
import tv.athena.service.api.ServiceBinder
import tv.athena.service.api.ServiceEvent.ServiceConnectStateChangeEvent
import tv.athena.service.api.ServiceFailResult

object AuthBindService {

    // When false, bind/unbind report success locally without going through the service.
    private var enabled = true

    fun setAppId(appId: Long) {
        // If Axis has no ISvcService, the ?. chain skips both setting the app id and apply().
        Axis.getService(ISvcService::class.java)?.config()?.setAppId(appId)?.apply()
    }

    fun bind(appId: Long, mode: Int, tokenProvider: AuthTokenProvider, callback: AuthBindCallback) {
        if (!enabled) {
            // the response should be BINDED, and return right now.
            val dataMap: Map<String, String> = emptyMap()
            // Empty strings, result code 0 and an empty data map give callers a complete
            // BindResponse without contacting any server.
            val response = ServiceBindResponse("", 0, "", dataMap)
            callback.onBindSuccess(BindResponse(response))
            return
        }

        ServiceBinder.bind(
            appId,
            mode,
            object :
                ITokenProvider {
                // The binder calls this for each token request, and the uid goes straight through
                // to the caller's provider.
                override fun getToken(uid: Long): String = tokenProvider.getToken(uid)
            },
            object : IBindCallback {
                override fun onBindFail(errorCode: ServiceFailResult, ex: java.lang.Exception?) {
                    callback.onBindFail(FailResult(errorCode), ex)
                }

                override fun onBindSuccess(response: ServiceBindResponse) {
                    callback.onBindSuccess(BindResponse(response))
                }

                override fun onKickOut(userId: Long, resultCode: Int, description: String) {
                    callback.onKickOut(userId, resultCode, description)
                }
            })
    }

    fun unbind(callback: AuthUnbindCallback) {
        if (!enabled) {
            callback.onBindSuccess("", 0, "")
            return
        }

        ServiceBinder.unBind(object : IUnbindCallback {
            override fun onBindFail(errorCode: ServiceFailResult, ex: java.lang.Exception?) {
                callback.onBindFail(FailResult(errorCode), ex)
            }

            override fun onBindSuccess(
                context: String,
                resultCode: Int,
                descption: String
            ) {
                callback.onBindSuccess(context, resultCode, descption)
            }
        })
    }

    fun getConnectStatus(): AuthConnectStatus {
        if (!enabled) {
            return AuthConnectStatus.BINDED
        }

        return ServiceBinder.getConnectStatus().toAuthConnectStatus()
    }

    fun register() {
        if (!enabled) {
            return
        }
        // unsubscribe first so this object is never subscribed twice
        Sly.unsubscribe(this)
        Sly.subscribe(this)
    }

    @MessageBinding
    fun serviceStateChange(event: ServiceConnectStateChangeEvent) {
        // Sly calls this only after register() has subscribed the object, so listeners receive
        // AuthConnectStatus values rather than ConnectStatus values.
        Sly.post(ConnectStatusMessage(event.connectStatus().toAuthConnectStatus()))
    }
}

/**
 * Maps each status one to one. Because the when is used as a value with no else branch, adding a
 * ConnectStatus constant breaks compilation until it is mapped here.
 */
private fun ConnectStatus.toAuthConnectStatus(): AuthConnectStatus {
    return when (this) {
        ConnectStatus.INIT -> AuthConnectStatus.INIT
        ConnectStatus.CONNECTING -> AuthConnectStatus.CONNECTING
        ConnectStatus.CONNECT_TIMEOUT -> AuthConnectStatus.CONNECT_TIMEOUT
        ConnectStatus.CONNECTED -> AuthConnectStatus.CONNECTED
        ConnectStatus.CLOSED -> AuthConnectStatus.CLOSED
        ConnectStatus.CLOSE -> AuthConnectStatus.CLOSE
        ConnectStatus.BINDED -> AuthConnectStatus.BINDED
        ConnectStatus.UNKNOWN -> AuthConnectStatus.UNKNOWN
    }
}
