/*
 * Sends four requests to the velsanorUser server through VelsaNorRpcService and turns each reply
 * into a caller callback. Every method builds a ServiceRequest from a function name, the server
 * name and a new request message, logs it, then passes sendMsg an anonymous CallBack whose get()
 * returns a new empty response of the expected type. The three query methods report through a
 * nullable IDataCallback and send nothing when the current user id is zero or negative.
 * deleteIdentification reports a bare Boolean and also posts an event on Sly. No state is kept
 * between calls.
 */
package app.caldetor

import app.account.AccountManager
import app.log3.Logger2
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.caldetor.api.CaldeTorStatusChangedEvent
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.ServiceRequest
import service.ProtoResponse
import tv.athena.core.sly.Sly
import tv.athena.service.api.ServiceFailResult

/**
 * Wrappers around velsanorUser RPCs. A server code of 0 counts as success. Any other code, or a
 * transport failure, goes to the caller's failure path.
 */
object CaldeTorRepository {
    /**
     * On success the full GetIdentificationResultResp goes to onDataLoaded. With a null callback
     * the request is still sent, and the outcome only reaches the log.
     */
    fun getIdentificationResult(callback: IDataCallback<VelsanorUser.GetIdentificationResultResp>?) {
        // A user id of 0 or below short-circuits: onDataNotAvailable gets code -1 and "empty uid"
        // at once, before any request is built, so no RPC is sent.
        if (AccountManager.getCurrentUserId() <= 0) {
            callback?.onDataNotAvailable(-1, "empty uid")
            return
        }

        val req = VelsanorUser.GetIdentificationResultReq()
        val reqParam: ServiceRequest = ServiceRequest()
        reqParam.mFunctionName = "getIdentificationResult"
        reqParam.mServerName = "velsanorUser"
        // No fields of the request message are set here, so only the function and server names
        // pick the server-side call.
        reqParam.protoMessage = req

        Logger2.info("CaldeTorRepository", "mFunctionName: ${reqParam.mFunctionName} mServerName: ${reqParam.mServerName} mReqParam: ${reqParam.protoMessage}")

        VelsaNorRpcService.sendMsg(reqParam, object : VelsaNorRpcService.CallBack<VelsanorUser.GetIdentificationResultResp> {
            // Gives sendMsg a fresh, empty object of the response type this CallBack is declared
            // for. Each call to get() creates a new instance.
            override fun get(): VelsanorUser.GetIdentificationResultResp {
                return VelsanorUser.GetIdentificationResultResp()
            }

            override fun onMessageSuccess(response: ProtoResponse<VelsanorUser.GetIdentificationResultResp>) {
                val message = response.message
                if (message.code == 0) {
                    Logger2.info("CaldeTorRepository", "getIdentificationResult success,message:$message")
                    callback?.onDataLoaded(message)
                } else {
                    // The server's own code and message text go to the caller unchanged. For
                    // example, code 5 arrives at onDataNotAvailable as 5.
                    callback?.onDataNotAvailable(message.code, message.message)
                    Logger2.error("CaldeTorRepository", "getIdentificationResult fail,errorcode:${message.code}, message:${message.message}")
                }
            }

            // Transport failures go to the same onDataNotAvailable path as server errors, using
            // resultCode and description, so a caller can't tell the two apart by the callback
            // alone. The exception e is neither logged nor passed on.
            override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                callback?.onDataNotAvailable(errorCode.resultCode, errorCode.description)
                Logger2.error("CaldeTorRepository", "getIdentificationResult fail,errorcode:${errorCode.resultCode}, message:${errorCode.description}")
            }
        })
    }


    /**
     * Unlike the other two queries, a successful call yields only the Int status field, not the
     * whole response.
     */
    fun getIdentificationStatus(callback: IDataCallback<Int>?) {
        if (AccountManager.getCurrentUserId() <= 0) {
            callback?.onDataNotAvailable(-1, "empty uid")
            return
        }
        val req = VelsanorUser.GetIdentificationStatusReq()
        val reqParam: ServiceRequest = ServiceRequest()
        reqParam.mFunctionName = "getIdentificationStatus"
        reqParam.mServerName = "velsanorUser"
        reqParam.protoMessage = req
        Logger2.info("CaldeTorRepository", "mFunctionName: ${reqParam.mFunctionName} mServerName: ${reqParam.mServerName} mReqParam: ${reqParam.protoMessage}")
        VelsaNorRpcService.sendMsg(reqParam, object : VelsaNorRpcService.CallBack<VelsanorUser.GetIdentificationStatusResp> {
            override fun get(): VelsanorUser.GetIdentificationStatusResp {
                return VelsanorUser.GetIdentificationStatusResp()
            }

            override fun onMessageSuccess(response: ProtoResponse<VelsanorUser.GetIdentificationStatusResp>) {
                val message = response.message
                if (message.code == 0) {
                    Logger2.info("CaldeTorRepository", "getIdentificationStatus success,message:$message")
                    // The response object is dropped after its status is read. Callers needing
                    // other fields must use a different method.
                    callback?.onDataLoaded(message.status)
                } else {
                    callback?.onDataNotAvailable(message.code, message.message)
                    Logger2.error("CaldeTorRepository", "getIdentificationStatus fail,errorcode:${message.code}, message:${message.message}")
                }
            }

            override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                callback?.onDataNotAvailable(errorCode.resultCode, errorCode.description)
                Logger2.error("CaldeTorRepository", "getIdentificationStatus fail,errorcode:${errorCode.resultCode}, message:${errorCode.description}")

            }
        })
    }

    /**
     * Same guard and flow as getIdentificationResult. Success passes the whole
     * GetIdentificationPageResp.
     */
    fun getIdentificationPage(callback: IDataCallback<VelsanorUser.GetIdentificationPageResp>?) {
        if (AccountManager.getCurrentUserId() <= 0) {
            callback?.onDataNotAvailable(-1, "empty uid")
            return
        }
        val req = VelsanorUser.GetIdentificationPageReq()
        val reqParam: ServiceRequest = ServiceRequest()
        reqParam.mFunctionName = "getIdentificationPage"
        reqParam.mServerName = "velsanorUser"
        reqParam.protoMessage = req
        Logger2.info("CaldeTorRepository", "mFunctionName: ${reqParam.mFunctionName} mServerName: ${reqParam.mServerName} mReqParam: ${reqParam.protoMessage}")
        VelsaNorRpcService.sendMsg(reqParam, object : VelsaNorRpcService.CallBack<VelsanorUser.GetIdentificationPageResp> {
            override fun get(): VelsanorUser.GetIdentificationPageResp {
                return VelsanorUser.GetIdentificationPageResp()
            }

            override fun onMessageSuccess(response: ProtoResponse<VelsanorUser.GetIdentificationPageResp>) {
                val message = response.message
                if (message.code == 0) {
                    Logger2.info("CaldeTorRepository", "getIdentificationPage success,message:$message")
                    callback?.onDataLoaded(message)
                } else {
                    callback?.onDataNotAvailable(message.code, message.message)
                    Logger2.error("CaldeTorRepository", "getIdentificationPage fail,errorcode:${message.code}, message:${message.message}")
                }
            }

            override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                callback?.onDataNotAvailable(errorCode.resultCode, errorCode.description)
                Logger2.error("CaldeTorRepository", "getIdentificationPage fail,errorcode:${errorCode.resultCode}, message:${errorCode.description}")
            }
        })
    }

    /**
     * The caller receives only true or false. Server codes and failure descriptions reach the log
     * but not the caller. No user-id check runs first, so the request is sent whatever the current
     * user id.
     */
    fun deleteIdentification(callback: (Boolean) -> Unit) {
        val req = VelsanorUser.GetIdentificationResultReq()
        val reqParam: ServiceRequest = ServiceRequest()
        reqParam.mFunctionName = "deleteIdentification"
        reqParam.mServerName = "velsanorUser"
        reqParam.protoMessage = req
        Logger2.info("CaldeTorRepository", "mFunctionName: ${reqParam.mFunctionName} mServerName: ${reqParam.mServerName} mReqParam: ${reqParam.protoMessage}")
        VelsaNorRpcService.sendMsg(reqParam, object : VelsaNorRpcService.CallBack<VelsanorUser.DeleteIdentificationResp> {
            override fun get(): VelsanorUser.DeleteIdentificationResp {
                return VelsanorUser.DeleteIdentificationResp()
            }

            override fun onMessageSuccess(response: ProtoResponse<VelsanorUser.DeleteIdentificationResp>) {
                val message = response.message
                if (message.code == 0) {
                    Logger2.info("CaldeTorRepository", "deleteIdentification success,message:$message")
                    callback.invoke(true)
                    // CaldeTorStatusChangedEvent is posted only on success, after the caller's
                    // callback has run.
                    Sly.post(CaldeTorStatusChangedEvent())
                } else {
                    // A nonzero server code and a transport failure both produce false, and
                    // neither posts the status event.
                    callback.invoke(false)
                    Logger2.error("CaldeTorRepository", "deleteIdentification fail,errorcode:${message.code}, message:${message.message}")
                }
            }

            override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                callback.invoke(false)
                Logger2.error("CaldeTorRepository", "deleteIdentification fail,errorcode:${errorCode.resultCode}, message:${errorCode.description}")

            }
        })
    }
}
