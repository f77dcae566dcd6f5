/*
 * Builds the GlobalConfig handed to the ktv module. Its room id provider reads the current account
 * id, and its request proxy forwards each generic request through VelsaNorRpcService.sendMsg. Each
 * call logs the request. It then delivers the outcome to the caller's RequestResponseCallBack on
 * the main thread: the response message on success, null on failure.
 */
package com.duowan.voice.videochat.utils

import app.account.AccountManager
import app.log3.Logger2
import com.dorvarex.velsanor.framework.util.MainThreadExecutor
import com.dorvarex.velsanor.ktv.GlobalConfig
import com.dorvarex.velsanor.ktv.IRequestProxy
import com.dorvarex.velsanor.ktv.RequestResponseCallBack
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.ServiceRequest
import com.google.protobuf.nano.MessageNano
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

object KtvRequestProxy {
    fun getKtvModuleGlobalConfig(): GlobalConfig {
        return GlobalConfig().apply {
            // The lambda reads the current user id afresh on every invocation, so it follows
            // account changes.
            roomIdProvider = {
                AccountManager.getCurrentUserId()
            }
            requestProxy = (object : IRequestProxy {
                override fun <REQ, RESP> request(
                    reqClazz: REQ,
                    funcName: String,
                    serverName: String,
                    respClazz: Class<RESP>,
                    callback: RequestResponseCallBack<RESP>
                ) {
                    // Inside run, sendMsg is called on VelsaNorRpcService itself.
                    VelsaNorRpcService.run {
                        val serviceRequest = ServiceRequest().apply {
                            this.serverName = serverName
                            functionName = funcName
                            // A request object that is not a MessageNano becomes a null
                            // protoMessage rather than an error.
                            protoMessage = reqClazz as? MessageNano
                        }

                        Logger2.info("KtvRequestProxy",
                            "mFunctionName: ${serviceRequest.functionName}" +
                                    " mServerName: ${serviceRequest.serverName}" +
                                    " mReqParam: ${serviceRequest.protoMessage}")
                        sendMsg(serviceRequest, object : VelsaNorRpcService.CallBack<MessageNano> {
                            override fun onMessageSuccess(response: ProtoResponse<MessageNano>) {
                                Logger2.info("KtvRequestProxy", "onMessageSuccess success, response = $response")
                                // Both outcomes are posted through MainThreadExecutor, so the
                                // callback never runs on the RPC thread.
                                MainThreadExecutor.execute {
                                    // RESP is erased at runtime, so this cast does not check the
                                    // type here; a mismatch would only surface where the callback
                                    // uses the value.
                                    callback.responseCallBack(response.message as? RESP)
                                }

                            }

                            // The response prototype is created by reflection, so respClazz must
                            // be a MessageNano subclass with a public no-argument constructor.
                            override fun get(): MessageNano = respClazz.newInstance() as MessageNano

                            override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                                Logger2.error("KtvRequestProxy", "onMessageFail fail,error code = $errorCode,exception = $e")
                                MainThreadExecutor.execute {
                                    // A null result can mean either a failed request or a
                                    // successful response whose message was null.
                                    callback.responseCallBack(null)
                                }

                            }
                        })
                    }
                }

            })
        }
    }
    }
