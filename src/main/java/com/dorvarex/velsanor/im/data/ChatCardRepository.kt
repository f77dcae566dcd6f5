/*
 * Keeps the current user's chat card count in one shared live value and buys chat cards through
 * the renleRaPrivilege service. init registers the object for Sly events and fetches the count
 * once. After that, a login refetches it, a server unicast push overwrites it directly, and a
 * kick-out or logout resets it to 0. Every one of these paths writes to chatCardSumLiveData.
 * buyCard wraps the callback-based RPC in a suspending call that resolves to true only when the
 * response has code 0.
 */
package com.dorvarex.velsanor.im.data

import app.account.AccountManager
import app.log3.Logger2
import com.velsanor.proto.nano.RenleRaPrivilege
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.event.LocalLogoutMessage
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.im.data.entity.NoChatCardToastBean
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.ServiceRequest
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import events.KickOutEvent
import events.LoginSuccessEvent
import service.ProtoResponse
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import tv.athena.service.api.ServiceFailResult
import message.ServiceUnicastEvent

object ChatCardRepository {

    private const val TAG = "ChatCardRepository"

    fun init() {
        // Registers this object with Sly so its @MessageBinding methods are delivered login, push,
        // kick-out and logout events.
        Sly.subscribe(this)
        initAndUpData()
    }

    fun initAndUpData() {
        //去获取
        if (AccountManager.getCurrentUserId() <= 0) {
            // With a user id of 0 or below, no request is sent and the count keeps whatever value
            // it last had.
            return
        }
        queryUserChatCardInfo(object : IDataCallback<RenleRaPrivilege.QueryUserChatCardInfoResp> {
            override fun onDataLoaded(result: RenleRaPrivilege.QueryUserChatCardInfoResp) {
                chatCardSumLiveData.value = result.chatCardNum
            }

            // Failures are ignored, so the count stays at its previous value, for example 0 right
            // after a login reset.
            override fun onDataNotAvailable(i: Int, desc: String) {}
        })
    }

    /**
     * The chat card count is written by the fetch, the unicast push and the three reset handlers,
     * and observers read it from here.
     */
    val chatCardSumLiveData = SafeLiveData<Int>()

    private fun queryUserChatCardInfo(callback: IDataCallback<RenleRaPrivilege.QueryUserChatCardInfoResp>) {
        Logger2.info(TAG, "start queryUserChatCardInfo")
        val request = RenleRaPrivilege.QueryUserChatCardInfoReq()
        VelsaNorRpcService.sendMsg(ServiceRequest().apply {
            serverName = "renleRaPrivilege"
            functionName = "queryUserChatCardInfo"
            protoMessage = request
        }, object : VelsaNorRpcService.CallBack<RenleRaPrivilege.QueryUserChatCardInfoResp> {
            override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                Logger2.info(TAG, "queryUserChatCardInfo fail:$errorCode $e")
                callback.onDataNotAvailable(errorCode.resultCode, errorCode.description)
            }

            override fun onMessageSuccess(response: ProtoResponse<RenleRaPrivilege.QueryUserChatCardInfoResp>) {
                Logger2.info(TAG, "queryUserChatCardInfo success:" + response.message)
                callback.onDataLoaded(response.message)
            }

            // Supplies a fresh, empty response of the expected type each time it is called.
            override fun get(): RenleRaPrivilege.QueryUserChatCardInfoResp {
                return RenleRaPrivilege.QueryUserChatCardInfoResp()
            }
        })
    }

    @MessageBinding
    fun onLoginEvent(event: LoginSuccessEvent) {
        //去获取
        chatCardSumLiveData.value = 0
        // The count was just set to 0, so the previous account's number is not shown while this
        // fetch runs or if it fails.
        initAndUpData()
    }

    @MessageBinding
    fun onServiceUnicastEvent(event: ServiceUnicastEvent) {
        // Only the chat card count push from renleRaPrivilege is handled; every other push is
        // ignored.
        if ("userChatCardNumUnicast" == event.funcName && "renleRaPrivilege" == event.serverName) {
            // Decodes the pushed bytes, and the pushed number replaces the count without a new
            // query to the server.
            val unicast: RenleRaPrivilege.UserChatCardNumUnicast = RenleRaPrivilege.UserChatCardNumUnicast.parseFrom(event.message)
            Logger2.info(TAG, "UserChatCardNumUnicast  $unicast")
            chatCardSumLiveData.value = unicast.chatCardNum
        }
    }

    @MessageBinding
    fun onKickOutEvent(event: KickOutEvent) {
        // Kick-out and logout both reset the count to 0 without any server call.
        chatCardSumLiveData.value = 0
    }

    @MessageBinding
    fun onLogoutEvent(event: LocalLogoutMessage) {
        chatCardSumLiveData.value = 0
    }

    /**
     * 调用购买接口
     */
    suspend fun buyCard(from: String, bean: NoChatCardToastBean): Boolean = suspendCoroutine { continuation ->
        Logger2.info("ChatBusinessViewModel", "from:$from, buyGoodsForClient $bean")
        // Only the privilege id, goods id and privilege type from the bean are copied into the
        // purchase request.
        val req = RenleRaPrivilege.BuyGoodsForClientReq()
        req.privilegeId = bean.privilegeId
        req.goodsId = bean.goodsId
        req.privilegeType = bean.privilegeType
        VelsaNorRpcService.sendMsg(
            ServiceRequest().apply {
                this.functionName = "buyGoodsForClient"
                this.serverName = "renleRaPrivilege"
                this.protoMessage = req
            },
            object : VelsaNorRpcService.CallBack<RenleRaPrivilege.BuyGoodsForClientResp> {
                override fun onMessageSuccess(response: ProtoResponse<RenleRaPrivilege.BuyGoodsForClientResp>) {
                    val resp = response.message
                    Logger2.info("ChatBusinessViewModel", "buyGoodsForClient success, result = $resp")
                    // Success needs both a non-null message and code 0. A reply with any other
                    // code resumes false, just like a failed call.
                    if (resp != null && resp.code == 0) {
                        continuation.resume(true)
                    } else {
                        continuation.resume(false)
                    }
                }

                override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                    Logger2.error("ChatBusinessViewModel", "buyGoodsForClient error: $errorCode,msg = $e")
                    // Failures also resume false, so the caller sees every kind of failure only as
                    // a false result.
                    continuation.resume(false)
                }

                override fun get(): RenleRaPrivilege.BuyGoodsForClientResp {
                    return RenleRaPrivilege.BuyGoodsForClientResp()
                }
            }
        )
    }
}
