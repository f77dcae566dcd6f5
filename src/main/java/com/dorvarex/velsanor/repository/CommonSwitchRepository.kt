/*
 * Keeps an in-memory copy of a user's greeting, recommendation and masking switches, and writes
 * changes to them through RPC calls. Each save method builds a proto request and sends it with
 * VelsaNorRpcService.instance.sendMsg. Only when the response code is 0 does it update the
 * matching cached field and call onDataLoaded; a non-zero code or a transport failure leaves the
 * cache as it was and passes a code and message to onDataNotAvailable. queryGeneralSwitchList
 * refills the cached fields from a server map keyed by integers. Whenever either greeting switch
 * may have changed, openStatusLiveData is recomputed as the AND of the two greeting flags, so
 * observers see one combined flag.
 */
package com.dorvarex.velsanor.repository

import com.velsanor.proto.nano.RenleRaYrpcNotice.SaveTopicTemplateAuthorizeReq
import com.velsanor.proto.nano.RenleRaYrpcNotice.SaveTopicTemplateAuthorizeResp
import com.velsanor.proto.nano.VelsanorUser.QueryGeneralSwitchListReq
import com.velsanor.proto.nano.VelsanorUser.QueryGeneralSwitchListResp
import com.velsanor.proto.nano.VelsanorUser.SaveAutoSayHiReq
import com.velsanor.proto.nano.VelsanorUser.SaveAutoSayHiResp
import com.velsanor.proto.nano.VelsanorUser.SavePersonalizedRecommendReq
import com.velsanor.proto.nano.VelsanorUser.SavePersonalizedRecommendResp
import com.velsanor.proto.nano.VelsanorUser.UpdateMaskedPlayPriorityReq
import com.velsanor.proto.nano.VelsanorUser.UpdateMaskedPlayPriorityResp
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.ServiceRequest
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import app.log3.Logger2
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult
import tv.athena.util.AppContextUtil
import tv.athena.util.NetworkUtils

/**
 * A singleton, so every caller reads and writes the same cached switch values for the whole
 * process.
 */
object CommonSwitchRepository {

    /**
     * True when the send-side greeting switch is on. It is written by saveAutoSayHi with isSend
     * true, by enableAutoSayHi and by map key 1 in queryGeneralSwitchList, and it is cleared when
     * personalized recommend is turned off.
     */
    var autoSayHiSend: Boolean = false // isSend状态

    /**
     * Written by savePersonalizedRecommend and by map key 0; only a value of 1 makes it true.
     */
    var personalityRecommendOpen = false    // 个性化推荐

    /**
     * Receive-side greeting switch, written by saveAutoSayHi with isSend false, by enableAutoSayHi
     * and by map key 2.
     */
    var autoSayHiReceive: Boolean = false // 接收用户打招呼开关

    /**
     * Written by updateMaskedPlayPriority on success and by map key 3.
     */
    var maskedPlayPriorityOpen: Boolean = false  // 作用于遮挡玩法

    /**
     * Holds the raw integer from map key 4 rather than a boolean, so a value such as 3 is kept as
     * 3. saveTopicTemplateAuthorize also overwrites it with the value it saved.
     */
    var intimacyLevel: Int = 0  // 亲密度遮挡等级

    /**
     * Set only from map key 5 in queryGeneralSwitchList; nothing else here writes it.
     */
    var openPersonalityRecommend = false // 用于一键保护

    /**
     * Always assigned autoSayHiSend && autoSayHiReceive, so it is true only when both greeting
     * sides are on.
     */
    val openStatusLiveData: SafeLiveData<Boolean> = SafeLiveData()  // 用于一键保护更新UI

    /**
     * Taken from the "intimacy" entry of switchExtInfoMap; it keeps its previous value when the
     * entry is absent.
     */
    var intimacyInfo = "" // 亲密度推荐文案

    /**
     * 设置打招呼开关状态
     */
    fun saveAutoSayHi(autoSayHiSendStatus: Int, isSend: Boolean, callback: IDataCallback<SaveAutoSayHiResp>?) {
        // One status value is routed to a single side chosen by isSend, and the other side is sent
        // as -1. For example, saveAutoSayHi(0, false, cb) sends send = -1 and receive = 0.
        val req = SaveAutoSayHiReq()
        if (isSend) {
            req.autoSayHiSendStatus = autoSayHiSendStatus
            req.autoSayHiReceiveStatus = -1
        } else {
            req.autoSayHiSendStatus = -1
            req.autoSayHiReceiveStatus = autoSayHiSendStatus
        }

        VelsaNorRpcService.instance.sendMsg(
            ServiceRequest().apply {
                functionName = "saveAutoSayHi"
                serverName = "velsanorUser"
                protoMessage = req
            },
            object : VelsaNorRpcService.CallBack<SaveAutoSayHiResp> {
                override fun get(): SaveAutoSayHiResp = SaveAutoSayHiResp()
                override fun onMessageSuccess(response: ProtoResponse<SaveAutoSayHiResp>) {
                    Logger2.info(
                        "CommonSwitchRepository",
                        "saveAutoSayHiReq() ${if (response.message.code == 0) "Success " else "onError"}" +
                            "code : ${response.message.code} -  ${response.message.message}]")
                    if (response.message.code == 0) {
                        // Only a status of 1 counts as on, so 0 or 2 both store false. Only the
                        // side named by isSend is touched, and the combined flag is then
                        // recomputed from both sides.
                        if (isSend) autoSayHiSend = autoSayHiSendStatus == 1 //打招呼入口开关-设置发送打招呼状态
                        else autoSayHiReceive = autoSayHiSendStatus == 1

                        // For example, send true with receive false publishes false.
                        openStatusLiveData.value = autoSayHiSend && autoSayHiReceive
                        callback?.onDataLoaded(response.message)
                    } else {
                        // A non-zero server code is forwarded as-is, and the cached flags keep
                        // their old values.
                        callback?.onDataNotAvailable(response.message.code, response.message.message)
                    }
                }

                // Transport-level failure: the result code and description of ServiceFailResult
                // are forwarded in place of a server code.
                override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                    Logger2.info(
                        "CommonSwitchRepository",
                        "saveAutoSayHiReq() onError [errorCode : ${errorCode.resultCode} - ${errorCode.description}]$e")
                    callback?.onDataNotAvailable(errorCode.resultCode, errorCode.description)
                }
            }
        )
    }

    /**
     * 设置个性化推荐
     */
    fun savePersonalizedRecommend(recommendStatus: Int, callback: IDataCallback<SavePersonalizedRecommendResp>?) {
        // Saves the personalized-recommend switch; recommendStatus 1 means on, and any other value
        // is cached as off.
        val req = SavePersonalizedRecommendReq()
        req.recommendStatus = recommendStatus

        VelsaNorRpcService.instance.sendMsg(
            ServiceRequest().apply {
                functionName = "savePersonalizedRecommend"
                serverName = "velsanorUser"
                protoMessage = req
            },
            object : VelsaNorRpcService.CallBack<SavePersonalizedRecommendResp> {
                override fun get(): SavePersonalizedRecommendResp = SavePersonalizedRecommendResp()
                override fun onMessageSuccess(response: ProtoResponse<SavePersonalizedRecommendResp>) {
                    Logger2.info(
                        "CommonSwitchRepository",
                        "savePersonalizedRecommendReq() ${if (response.message.code == 0) "Success " else "onError"}" +
                            "code : ${response.message.code} -  ${response.message.message}]")
                    if (response.message.code == 0) {
                        personalityRecommendOpen = recommendStatus == 1 //个性化推荐开关
                        // Turning recommend off also clears both greeting flags, but only in this
                        // cache: no greeting request is sent here. Turning it on leaves the
                        // greeting flags unchanged.
                        if (!personalityRecommendOpen) { //关闭个性化推荐，一键保护设置的开关也关闭
                            autoSayHiSend = false
                            autoSayHiReceive = false
                            // Because both sides were just cleared, this always publishes false.
                            openStatusLiveData.value = autoSayHiSend && autoSayHiReceive
                        }
                        callback?.onDataLoaded(response.message)
                    } else {
                        callback?.onDataNotAvailable(response.message.code, response.message.message)
                    }
                }

                override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                    Logger2.info(
                        "CommonSwitchRepository",
                        "savePersonalizedRecommendReq() onError [errorCode : ${errorCode.resultCode} - ${errorCode.description}]$e")
                    callback?.onDataNotAvailable(errorCode.resultCode, errorCode.description)
                }
            }
        )
    }

    /**
     * 设置遮挡玩法优先开关
     */
    fun updateMaskedPlayPriority(maskedPlayPriority: Int, callback: IDataCallback<UpdateMaskedPlayPriorityResp>?) {
        // Saves the masked-play priority switch; 1 is cached as on and anything else as off.
        val req = UpdateMaskedPlayPriorityReq()
        req.maskedPlayPriority = maskedPlayPriority

        VelsaNorRpcService.instance.sendMsg(
            ServiceRequest().apply {
                functionName = "updateMaskedPlayPriority"
                serverName = "velsanorUser"
                protoMessage = req
            },
            object : VelsaNorRpcService.CallBack<UpdateMaskedPlayPriorityResp> {
                override fun get(): UpdateMaskedPlayPriorityResp = UpdateMaskedPlayPriorityResp()
                override fun onMessageSuccess(response: ProtoResponse<UpdateMaskedPlayPriorityResp>) {
                    Logger2.info(
                        "CommonSwitchRepository",
                        "saveFaceMaskedPrioritySwitchReq() ${if (response.message.code == 0) "Success " else "onError"}" +
                            "code : ${response.message.code} -  isOpen $maskedPlayPriority]")
                    if (response.message.code == 0) {
                        // The callback runs before the cached flag is updated. Code inside
                        // onDataLoaded that reads maskedPlayPriorityOpen therefore still sees the
                        // previous value.
                        callback?.onDataLoaded(response.message)
                        maskedPlayPriorityOpen = maskedPlayPriority == 1
                    } else {
                        callback?.onDataNotAvailable(response.message.code, response.message.message)
                    }
                }

                override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                    Logger2.info(
                        "CommonSwitchRepository",
                        "saveFaceMaskedPrioritySwitchReq() onError [errorCode : ${errorCode.resultCode} - ${errorCode.description}]$e")
                    callback?.onDataNotAvailable(errorCode.resultCode, errorCode.description)
                }
            }
        )
    }

    /**
     * 获取开关集合列表
     */
    fun queryGeneralSwitchList(callback: IDataCallback<QueryGeneralSwitchListResp>? = null) {
        val req = QueryGeneralSwitchListReq()

        VelsaNorRpcService.instance.sendMsg(
            ServiceRequest().apply {
                functionName = "queryGeneralSwitchList"
                serverName = "velsanorUser"
                protoMessage = req
            },
            object : VelsaNorRpcService.CallBack<QueryGeneralSwitchListResp> {
                override fun get(): QueryGeneralSwitchListResp = QueryGeneralSwitchListResp()
                override fun onMessageSuccess(response: ProtoResponse<QueryGeneralSwitchListResp>) {
                    Logger2.info(
                        "CommonSwitchRepository",
                        "queryGeneralSwitchList() ${if (response.message.code == 0) "Success " else "onError"}" +
                            "message : ${response.message}")
                    if (response.message.code == 0) {
                        // Each entry maps a switch key to a value, and a value of 1 means open.
                        // Keys outside 0 to 5 are ignored. Switches missing from the map, or a
                        // null map, keep their earlier cached values.
                        response.message.switchMap?.forEach {
                            val isOpen = (it.value == 1)
                            when (it.key) {
                                0 -> { //个性推推荐
                                    personalityRecommendOpen = isOpen
                                }
                                1 -> { //打招呼推荐
                                    autoSayHiSend = isOpen
                                }
                                2 -> { //接收打招呼推荐
                                    autoSayHiReceive = isOpen
                                }
                                3 -> {  //作用于遮挡玩法开关
                                    maskedPlayPriorityOpen = isOpen
                                }
                                4 -> { // 亲密度遮挡
                                    // Stores the raw value instead of isOpen. A value of 2 gives
                                    // intimacyLevel 2 even though isOpen is false.
                                    intimacyLevel = it.value
                                }
                                5 -> {
                                    openPersonalityRecommend = isOpen
                                }
                            }
                        }

                        // Computed after the whole map is applied, so the order in which keys 1
                        // and 2 arrive does not matter. It is published even when switchMap was
                        // null.
                        openStatusLiveData.value = autoSayHiSend && autoSayHiReceive

                        response.message.switchExtInfoMap?.forEach {// 亲密度推荐文案
                            // Only the "intimacy" key is read; other extra-info entries are
                            // skipped.
                            if (it.key == "intimacy") {
                                intimacyInfo = it.value
                            }
                        }
                        Logger2.info(
                            "CommonSwitchRepository",
                            "isOpenPersonalityRecommend = $personalityRecommendOpen isAutoSayHiSendHello = $autoSayHiSend" +
                                " isAutoSayHiReceiveHello = $autoSayHiReceive isMaskedPlayPriorityOpen = $maskedPlayPriorityOpen" +
                                "isOneKeyProtectSettingOpen = $openPersonalityRecommend")

                        // The callback runs after all cached fields are updated, so it can read
                        // them directly.
                        callback?.onDataLoaded(response.message)
                    } else {
                        callback?.onDataNotAvailable(response.message.code, response.message.message)
                    }
                }

                override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                    Logger2.info(
                        "CommonSwitchRepository",
                        "queryGeneralSwitchList() onError [errorCode : ${errorCode.resultCode} - ${errorCode.description}]$e")
                    callback?.onDataNotAvailable(errorCode.resultCode, errorCode.description)
                }
            }
        )
    }

    /**
     * 保存话题模板授权，成功返回 true；无网络或失败返回 false
     */
    suspend fun saveTopicTemplateAuthorize(topicTempAuthorize: Int): Boolean {
        // Bridges the callback API into a suspend call returning a Boolean. Each path resumes the
        // continuation exactly once, since a second resume would throw IllegalStateException. No
        // network, a non-zero code and a transport failure each give false; only code 0 gives
        // true.
        return suspendCoroutine { continuation ->
            if (!NetworkUtils.isNetworkConnected(AppContextUtil.getContext())) {
                // With no connection, the toast is shown and false is returned at once, without
                // building or sending a request.
                ToastWrapUtil.showToastResId(R.string.network_error)
                continuation.resume(false)
            } else {
                val req = SaveTopicTemplateAuthorizeReq()
                req.topicTempAuthorize = topicTempAuthorize

                val serviceRequest = ServiceRequest().apply {
                    functionName = "saveTopicTemplateAuthorize"
                    serverName = "renleRaYrpcNotice"
                    protoMessage = req
                }
                Logger2.info(
                    "CommonSwitchRepository",
                    "mFunctionName: ${serviceRequest.functionName} mServerName: ${serviceRequest.serverName} mReqParam: ${serviceRequest.protoMessage}")
                VelsaNorRpcService.instance.sendMsg(serviceRequest, object : VelsaNorRpcService.CallBack<SaveTopicTemplateAuthorizeResp> {
                        override fun get(): SaveTopicTemplateAuthorizeResp = SaveTopicTemplateAuthorizeResp()
                        override fun onMessageSuccess(response: ProtoResponse<SaveTopicTemplateAuthorizeResp>) {
                            Logger2.info(
                                "CommonSwitchRepository",
                                "saveTopicTemplateAuthorize ${if (response.message.code == 0) "Success " else "onError"}" +
                                    "code : ${response.message.code} -  ${response.message}]")
                            Logger2.info(
                                "CommonSwitchRepository",
                                "saveTopicTemplateAuthorize Thread ${Thread.currentThread()}")
                            if (response.message.code == 0) {
                                // On a successful save of 1, a list refresh is fired with no
                                // callback, so its outcome has no effect on the Boolean returned
                                // here. That refresh may later replace intimacyLevel with the
                                // server's key 4 value.
                                if (topicTempAuthorize == 1){
                                    queryGeneralSwitchList()
                                }
                                // The saved value is cached whatever it is. Saving 1 sets
                                // intimacyLevel to 1 and triggers the refresh above, while saving
                                // 0 sets it to 0 with no refresh.
                                intimacyLevel = topicTempAuthorize
                                continuation.resume(true)
                            } else {
                                // A server-side error code gives false and leaves intimacyLevel
                                // unchanged.
                                continuation.resume(false)
                            }
                        }

                        override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                            Logger2.info(
                                "CommonSwitchRepository",
                                "saveTopicTemplateAuthorize onError [errorCode : ${errorCode.resultCode} - ${errorCode.description}]$e")
                            continuation.resume(false)
                        }
                    }
                )
            }
        }
    }

    /**
     * Turns both greeting sides on in one request, where saveAutoSayHi changes one side. On code 0
     * both cached flags become true, so openStatusLiveData publishes true; on any error the flags
     * stay as they were.
     */
    fun enableAutoSayHi(callback: IDataCallback<SaveAutoSayHiResp>?){
        // Both statuses are set to 1 here, so unlike saveAutoSayHi neither side is sent as -1.
        val req = SaveAutoSayHiReq()
        req.apply {
            autoSayHiSendStatus = 1    //打招呼入口开关-设置开启
            autoSayHiReceiveStatus = 1 //接收打招呼入口开关-设置开启
        }

        VelsaNorRpcService.instance.sendMsg(
            ServiceRequest().apply {
                functionName = "saveAutoSayHi"
                serverName = "velsanorUser"
                protoMessage = req
            },
            object : VelsaNorRpcService.CallBack<SaveAutoSayHiResp> {
                override fun get(): SaveAutoSayHiResp = SaveAutoSayHiResp()
                override fun onMessageSuccess(response: ProtoResponse<SaveAutoSayHiResp>) {
                    Logger2.info(
                        "CommonSwitchRepository",
                        "saveAutoSayHiReq() ${if (response.message.code == 0) "Success " else "onError"}" +
                            "code : ${response.message.code} -  ${response.message.message}]")
                    if (response.message.code == 0) {
                        autoSayHiSend = true //打招呼入口开关-设置发送打招呼状态
                        autoSayHiReceive = true
                        openStatusLiveData.value = autoSayHiSend && autoSayHiReceive
                        callback?.onDataLoaded(response.message)
                    } else {
                        callback?.onDataNotAvailable(response.message.code, response.message.message)
                    }
                }

                override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                    Logger2.info(
                        "CommonSwitchRepository",
                        "saveAutoSayHiReq() onError [errorCode : ${errorCode.resultCode} - ${errorCode.description}]$e")
                    callback?.onDataNotAvailable(errorCode.resultCode, errorCode.description)
                }
            }
        )
    }


}
