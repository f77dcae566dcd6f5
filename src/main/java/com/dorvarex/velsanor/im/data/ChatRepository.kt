package com.dorvarex.velsanor.im.data

import app.list.DifferItem
import androidx.lifecycle.MutableLiveData
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import auth.AuthModel
import com.velsanor.proto.imdock.nano.Imdock
import com.velsanor.proto.nano.RenleRaMission
import com.velsanor.proto.nano.RenleRaPrivilege
import com.velsanor.proto.nano.RenleRaRelation
import com.velsanor.proto.nano.RenleRaYrpcNotice
import com.velsanor.proto.nano.VelsanorLiveplay
import com.velsanor.proto.nano.VelsanorNotice
import com.velsanor.proto.nano.VelsanorRevenue
import com.velsanor.proto.nano.VelsanorUser
import com.velsanor.proto.payRelation.nano.PayRelationClient
import com.velsanor.proto.relation.nano.Guard
import com.velsanor.proto.svc.implay.nano.Implay
import com.velsanor.proto.svc.notice.nano.Notice
import com.velsanor.proto.svc.revenue.nano.Revenue
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.pagingsource.BelriBexPagingSource
import com.dorvarex.velsanor.im.data.remote.MsgConvert
import com.dorvarex.velsanor.im.data.pagingsource.CallRecordPagingSource
import com.dorvarex.velsanor.im.data.pagingsource.GuardRecordGuardMePagingSource
import com.dorvarex.velsanor.im.data.pagingsource.GuardRecordMeGuardPagingSource
import com.dorvarex.velsanor.im.ui.guard.record.GuardRecordItem
import com.dorvarex.velsanor.im.ui.session.callrecord.CallRecordData
import com.dorvarex.velsanor.login.ILoginService
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.service.request.ContinuationHolder
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcCoroutineSender
import com.dorvarex.velsanor.service.request.RpcHandler
import com.dorvarex.velsanor.service.request.RpcResult
import com.dorvarex.velsanor.service.request.ServiceRequest
import com.yy.spf.proto.nano.SpfImdock
import com.yy.spf.proto.nano.SpfMission
import tv.athena.core.axis.Axis
import java.util.concurrent.TimeoutException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.suspendCancellableCoroutine
import app.log3.Logger2

/**
 * Declared as a Kotlin object, so there is one instance per process, and its fields are shared by
 * every caller of these methods.
 */
object ChatRepository {

    /**
     * Used as the log tag for every Logger2 line in this object.
     */
    const val TAG = "ChatRepository"

    val userIntimacyCache = mutableMapOf<String, Long>()

    /**
     * Starts with an empty HashMap keyed by Int. The property is internal, and the function of the
     * same name below gives read access from outside the module; Kotlin allows a property and a
     * function to share a name.
     */
    internal val allImTopListData =
        SafeLiveData<Map<Int, RenleRaYrpcNotice.ImTopicWrapperListBean>>(HashMap())

    fun allImTopListData(): SafeLiveData<Map<Int, RenleRaYrpcNotice.ImTopicWrapperListBean>> = allImTopListData

    fun getCountryKey(): String = "cn/private/share"

    /**
     * A uid of zero or below counts as not logged in: the method logs an error and returns before
     * it builds any request. Both handler bodies are empty, so the caller never learns whether the
     * freeze flag reached the server.
     */
    fun freezeImUserRequest(isFreeze: Boolean) {
        if (AuthModel.getUid() <= 0L) {
            Logger2.error(TAG, "freezeImUserRequest AuthModel.getUid() <= 0 return")
            return
        }
        val req = SpfImdock.freezeImUserReq()
        req.isFreeze = isFreeze
        VelsaNorRpcService.sendMsg(ServiceRequest().apply {
            mServerName = "spfImdock"
            mFunctionName = "freezeStrikeUpUser"
            mReqParam = req
        }, object : RpcHandler<SpfImdock.freezeImUserResp>() {
            override fun onResponse(response: SpfImdock.freezeImUserResp) {}
            override fun onFailure(throwable: Throwable?) {}
        })
    }

    /**
     * Gives true only when hasPotentialEntrance equals exactly 1; 0 or any other value gives
     * false. On failure the callback runs only for a TimeoutException, with false. Any other
     * failure is just logged and the callback never runs, so callers must not count on an answer
     * every time.
     */
    fun queryHighPotentialEntrance(callback: (Boolean) -> Unit) {
        Logger2.info(TAG, "queryHighPotentialEntrance start")
        VelsaNorRpcService.sendMsg(ServiceRequest().apply {
            mServerName = "velsanorNotice"
            mFunctionName = "queryHighPotentialEntrance"
            mReqParam = VelsanorNotice.QueryHighPotentialEntranceReq()
        }, object : RpcHandler<VelsanorNotice.QueryHighPotentialEntranceResp>() {
            override fun onResponse(response: VelsanorNotice.QueryHighPotentialEntranceResp) {
                Logger2.info(TAG, "queryHighPotentialEntrance response = $response")
                callback(response.hasPotentialEntrance == 1)
            }

            override fun onFailure(throwable: Throwable?) {
                Logger2.info(TAG, "queryHighPotentialEntrance throwable = $throwable")
                if (throwable is TimeoutException) {
                    //超时 开启降级逻辑，隐藏入口
                    callback(false)
                }
            }
        })
    }

    /**
     * Each handler path calls back once. A reply gives true with the items, and a null items array
     * becomes an empty list. A failure gives false with an empty list. Only the Boolean tells an
     * empty result apart from a failed one.
     */
    fun queryHighPotentialList(callback: (Boolean, List<VelsanorNotice.HighPotentialItem>) -> Unit) {
        Logger2.info(TAG, "queryHighPotentialList start")
        VelsaNorRpcService.sendMsg(ServiceRequest().apply {
            mServerName = "velsanorNotice"
            mFunctionName = "queryHighPotentialList"
            mReqParam = VelsanorNotice.QueryHighPotentialEntranceReq()
        }, object : RpcHandler<VelsanorNotice.QueryHighPotentialListResp>() {
            override fun onResponse(response: VelsanorNotice.QueryHighPotentialListResp) {
                Logger2.info(TAG, "queryHighPotentialList response = $response")
                val list = response.items
                callback(true, list?.toList() ?: emptyList())
            }

            override fun onFailure(throwable: Throwable?) {
                Logger2.info(TAG, "queryHighPotentialList throwable = $throwable")
                callback(false, emptyList())
            }
        })
    }

    /**
     * Sends the caller's position unchanged and copies the banner array into a new list for the
     * optional function. A failure is logged as an error, and the caller hears nothing back.
     */
    fun getBannerList(position: Int, function: ((List<VelsanorLiveplay.Banner>) -> Unit)?) {
        val req = VelsanorLiveplay.GetBannerListReq()
        req.position = position
        VelsaNorRpcService.sendMsg(ServiceRequest().apply {
            mFunctionName = "getBannerList"
            mServerName = "velsanorLivePlay"
            mReqParam = req
        }, object : RpcHandler<VelsanorLiveplay.BannerListResp>() {
            override fun onResponse(response: VelsanorLiveplay.BannerListResp) {
                val banners = response.banner
                function?.invoke(banners.toList())
            }

            override fun onFailure(throwable: Throwable?) {
                Logger2.error(TAG, "getBannerList failure = $throwable")
            }
        })
    }

    /**
     * Puts operateType into the request and hands the whole reply to the optional function.
     * getGroupChatEnter calls the same server function with a fixed operateType. A failure is
     * logged at info level, and no callback runs.
     */
    fun queryIMGames(
        operateType: Int,
        function: ((VelsanorLiveplay.QueryGameplayAndActivityDetailResp) -> Unit)?
    ) {
        val req = VelsanorLiveplay.QueryGameplayAndActivityDetailReq()
        req.operateType = operateType

        val request = ServiceRequest()
        request.mFunctionName = "queryGameplayAndActivityDetails"
        request.mServerName = "velsanorLivePlay"
        request.mReqParam = req
        Logger2.info(
            TAG,
            "mFunctionName: ${request.mFunctionName} mServerName: ${request.mServerName} mReqParam: ${request.mReqParam}"
        )

        // The request is logged above before it is sent, so its server, function and parameters
        // show in the log even when no reply ever comes.
        VelsaNorRpcService.sendMsg(
            request,
            object : RpcHandler<VelsanorLiveplay.QueryGameplayAndActivityDetailResp>() {
                override fun onResponse(response: VelsanorLiveplay.QueryGameplayAndActivityDetailResp) {
                    Logger2.info(TAG, "queryGameplayAndActivityDetails response: $response")
                    function?.invoke(response)
                }

                override fun onFailure(throwable: Throwable?) {
                    Logger2.info(TAG, "queryGameplayAndActivityDetails throwable = $throwable")
                }
            })
    }

    /**
     * Sends targetUid and passes only the reply's todayLeft count to the callback. On failure the
     * method logs an error and skips the callback, so a screen waiting for the count keeps
     * whatever value it had before.
     */
    fun getMissYouDay(targetUid: Long, callback: (Int) -> Unit) {
        Logger2.info(TAG, "queryMissYou start")
        VelsaNorRpcService.sendMsg(ServiceRequest().apply {
            mServerName = "velsanorNotice"
            mFunctionName = "queryMissYou"
            mReqParam = VelsanorNotice.QueryMissYouReq().apply { this.targetUid = targetUid }
        }, object : RpcHandler<VelsanorNotice.QueryMissYouResp>() {
            override fun onResponse(response: VelsanorNotice.QueryMissYouResp) {
                callback(response.todayLeft)
            }

            override fun onFailure(throwable: Throwable?) {
                Logger2.error(TAG, "queryMissYou throwable = $throwable")
            }
        })
    }

    /**
     * 点击我想你
     */
    fun missYouClick(toUid: Long, callback: ((Boolean, String) -> Unit)?) {
        // The callback's String means different things depending on the Boolean. On success it is
        // the reply's money value after toString. On failure it is the throwable's message, or an
        // empty string when there is none.
        val req = VelsanorNotice.MissYouReq().apply {
            this.toUid = toUid
        }
        VelsaNorRpcService.sendMsg(ServiceRequest().apply {
            mFunctionName = "missYouClick"
            mServerName = "velsanorNotice"
            mReqParam = req
        }, object : RpcHandler<VelsanorNotice.MissYouResp>() {
            override fun onResponse(response: VelsanorNotice.MissYouResp) {
                Logger2.info(TAG, "missYouClick response: $response")
                callback?.invoke(true, response.money.toString())
            }

            override fun onFailure(throwable: Throwable?) {
                Logger2.info(TAG, "missYouClick failure: $throwable")
                callback?.invoke(false, throwable?.message ?: "")
            }
        })
    }

    /**
     * Sends an empty request and passes the flipped chats on as a list copied from the reply's
     * array. The callback defaults to null, so a call without it only sends the request and logs.
     * A failure only logs an error.
     */
    fun getFlippedChats(
        callback: ((List<RenleRaPrivilege.FlippedChat>) -> Unit)? = null
    ) {
        VelsaNorRpcService.sendMsg(ServiceRequest().apply {
            mServerName = "renleRaPrivilege"
            mFunctionName = "getFlippedChats"
            mReqParam = RenleRaPrivilege.GetFlippedChatsReq()
        }, object : RpcHandler<RenleRaPrivilege.GetFlippedChatsResp>() {
            override fun onResponse(response: RenleRaPrivilege.GetFlippedChatsResp) {
                Logger2.info(TAG, "queryFlippedChats:$response")
                val tmpList = response.flippedChats.toList()
                callback?.invoke(tmpList)
            }

            override fun onFailure(throwable: Throwable?) {
                Logger2.error(TAG, "queryFlippedChats failure:$throwable")
            }
        })
    }

    /**
     * Asks the map endpoint about a single uid by wrapping targetUid in a one-element LongArray.
     * The reply is filtered below before it reaches the callback; a failure only logs and never
     * calls back.
     */
    fun getFlippedChat(
        targetUid: Long,
        callback: ((RenleRaPrivilege.FlippedChat?) -> Unit)? = null
    ) {
        VelsaNorRpcService.sendMsg(ServiceRequest().apply {
            mServerName = "renleRaPrivilege"
            mFunctionName = "getFlippedChatMap"
            mReqParam = RenleRaPrivilege.GetFlippedChatMapReq().also {
                it.targetUids = longArrayOf(targetUid)
            }
        }, object : RpcHandler<RenleRaPrivilege.GetFlippedChatMapResp>() {
            override fun onResponse(response: RenleRaPrivilege.GetFlippedChatMapResp) {
                Logger2.info(TAG, "getFlippedChat:$response")
                val flippedChatMap = response.flippedChatMap
                // The entry is accepted only when the map has exactly one key and that key is
                // targetUid. For targetUid 42, the map {42: chat} gives chat. An empty map, {7:
                // other}, or a map holding 42 plus any second key all give null.
                val tmpChat = if (flippedChatMap.size == 1 && flippedChatMap.containsKey(targetUid)) {
                    flippedChatMap[targetUid]
                } else {
                    null
                }
                callback?.invoke(tmpChat)
            }

            override fun onFailure(throwable: Throwable?) {
                Logger2.error(TAG, "getFlippedChat failure:$throwable")
            }
        })
    }

    /**
     * Unlike getFlippedChat, this sends targetUid directly in its own field and does not filter
     * the reply at all.
     */
    fun getFlippedChatConfig(
        targetUid: Long,
        callback: ((RenleRaPrivilege.GetFlippedChatConfigResp?) -> Unit)? = null
    ) {
        VelsaNorRpcService.sendMsg(ServiceRequest().apply {
            mServerName = "renleRaPrivilege"
            mFunctionName = "getFlippedChatConfig"
            mReqParam = RenleRaPrivilege.GetFlippedChatConfigReq().also {
                it.targetUid = targetUid
            }
        }, object : RpcHandler<RenleRaPrivilege.GetFlippedChatConfigResp>() {
            override fun onResponse(response: RenleRaPrivilege.GetFlippedChatConfigResp) {
                Logger2.info(TAG, "getFlippedChatConfig:$response")
                // The callback gets the response as received. A failure passes null.
                callback?.invoke(response)
            }

            override fun onFailure(throwable: Throwable?) {
                Logger2.error(TAG, "getFlippedChatConfig failure:$throwable")
                callback?.invoke(null)
            }
        })
    }

    /**
     * Sends targetUid and hands the whole reply to the optional callback. The callback type
     * accepts null, but the only call made here passes the non-null response.
     */
    fun queryFlippedRemindInfo(
        targetUid: Long,
        callback: ((RenleRaPrivilege.QueryFlippedRemindInfoResp?) -> Unit)? = null
    ) {
        VelsaNorRpcService.sendMsg(ServiceRequest().apply {
            mServerName = "renleRaPrivilege"
            mFunctionName = "queryFlippedRemindInfo"
            mReqParam = RenleRaPrivilege.QueryFlippedRemindInfoReq().also {
                it.targetUid = targetUid
            }
        }, object : RpcHandler<RenleRaPrivilege.QueryFlippedRemindInfoResp>() {
            override fun onResponse(response: RenleRaPrivilege.QueryFlippedRemindInfoResp) {
                Logger2.info(TAG, "queryFlippedRemindInfoResp:$response")
                // A failure only logs and never calls back.
                callback?.invoke(response)
            }

            override fun onFailure(throwable: Throwable?) {
                Logger2.error(TAG, "queryFlippedRemindInfo failure:$throwable")
            }
        })
    }

    /**
     * Reports through IDataCallback instead of a lambda. A reply goes to onDataLoaded. A failure
     * goes to onDataNotAvailable with the fixed code -1 and the throwable's message, or an empty
     * string. Because the code is always -1, callers cannot tell kinds of failure apart by code.
     */
    fun openFlippedChat(targetUid: Long, callback: IDataCallback<RenleRaPrivilege.OpenFlippedChatResp>?) {
        VelsaNorRpcService.sendMsg(ServiceRequest().apply {
            mServerName = "renleRaPrivilege"
            mFunctionName = "openFlippedChat"
            mReqParam = RenleRaPrivilege.OpenFlippedChatReq().also {
                it.targetUid = targetUid
            }
        }, object : RpcHandler<RenleRaPrivilege.OpenFlippedChatResp>() {
            override fun onResponse(response: RenleRaPrivilege.OpenFlippedChatResp) {
                Logger2.info(TAG, "openFlippedChat:$response")
                callback?.onDataLoaded(response)
            }

            override fun onFailure(throwable: Throwable?) {
                Logger2.error(TAG, "openFlippedChat failure:$throwable")
                callback?.onDataNotAvailable(-1, throwable?.message ?: "")
            }
        })
    }

    /**
     * Reads the FEMALE_MISSION_TIP_BAR flag from AppConfigV2 on every call and logs it. Nothing is
     * cached here, so a changed config value is picked up on the next call.
     */
    fun femaleMissionTipSwitch(): Boolean {
        val enable = AppConfigV2.getBoolean(AppConfigKey.FEMALE_MISSION_TIP_BAR)
        Logger2.info(TAG, "femaleMissionTipSwitch:$enable")
        return enable
    }

    /**
     * Puts secondTargetId into the request and hands only the missionProgress sub-message to the
     * optional callback, not the whole reply. A failure only logs an error.
     */
    fun getFlippedMissionProgressInfo(
        secondTargetId: Long,
        callback: ((SpfMission.MissionProgressMsg) -> Unit)? = null
    ) {
        VelsaNorRpcService.sendMsg(ServiceRequest().apply {
            mServerName = "spfMission"
            mFunctionName = "getFlippedMissionProgressInfo"
            mReqParam = SpfMission.GetFlippedMissionProgressInfoReq().also {
                it.secondTargetId = secondTargetId
            }
        }, object : RpcHandler<SpfMission.GetFlippedMissionProgressInfoResp>() {
            override fun onResponse(response: SpfMission.GetFlippedMissionProgressInfoResp) {
                Logger2.info(TAG, "getFlippedMissionProgressInfo:$response")
                val flippedChatResp = response.missionProgress
                callback?.invoke(flippedChatResp)
            }

            override fun onFailure(throwable: Throwable?) {
                Logger2.error(TAG, "getFlippedMissionProgressInfo failure:$throwable")
            }
        })
    }

    /**
     * The caller's targetUid is sent in the request's toUid field. Only response.result reaches
     * the callback. A failure logs an error and does not call back.
     */
    fun queryMatchMakerRelation(
        targetUid: Long,
        callback: ((RenleRaRelation.MatchMakerRelationResult) -> Unit)? = null
    ) {
        VelsaNorRpcService.sendMsg(ServiceRequest().apply {
            mServerName = "renleRaRelation"
            mFunctionName = "queryMatchMakerRelationForClient"
            mReqParam = RenleRaRelation.QueryMatchMakerRelationReq()
                .also {
                    it.toUid = targetUid
                }
        }, object : RpcHandler<RenleRaRelation.QueryMatchMakerRelationResp>() {
            override fun onResponse(response: RenleRaRelation.QueryMatchMakerRelationResp) {
                Logger2.info(TAG, "queryMatchMakerRelation response = $response")
                callback?.invoke(response.result)
            }

            override fun onFailure(throwable: Throwable?) {
                Logger2.error(TAG, "queryMatchMakerRelation failure:$throwable")
            }
        })
    }

    /**
     * Calls queryGameplayAndActivityDetails with operateType fixed at 5 and reduces the reply to a
     * flag: activityId above 0 means open. An activityId of 0 or below, or any failure, gives
     * false, so the callback runs on every path.
     */
    fun getGroupChatEnter(callback: (opened: Boolean) -> Unit) {
        VelsaNorRpcService.sendMsg(ServiceRequest().apply {
            mServerName = "velsanorLivePlay"
            mFunctionName = "queryGameplayAndActivityDetails"
            mReqParam = VelsanorLiveplay.QueryGameplayAndActivityDetailReq().apply {
                operateType = 5
            }
        }, object : RpcHandler<VelsanorLiveplay.QueryGameplayAndActivityDetailResp>() {
            override fun onResponse(response: VelsanorLiveplay.QueryGameplayAndActivityDetailResp) {
                Logger2.info(TAG, "getGroupChatEnter:$response")
                callback(response.activityId > 0)
            }

            override fun onFailure(throwable: Throwable?) {
                callback(false)
            }
        })
    }

    /**
     * The gender comes from the current user info. If the user service or the user info is
     * missing, info?.gender is null, which does not equal 0, so the request sends 1.
     */
    fun getImConfig(callback: IDataCallback<VelsanorNotice.GetImConfigResp>? = null) {
        val info = Axis.getService(IUserService::class.java)?.getCurrentUserInfo()
        val req = VelsanorNotice.GetImConfigReq()
        // 0 when the current user's gender is 0, otherwise 1
        req.gender = if (info?.gender == 0) 0 else 1
        VelsaNorRpcService.sendMsg(ServiceRequest().apply {
            mServerName = "velsanorNotice"
            mFunctionName = "getImConfig"
            mReqParam = req
        }, object : RpcHandler<VelsanorNotice.GetImConfigResp>() {
            override fun onResponse(response: VelsanorNotice.GetImConfigResp) {
                // Success passes the whole reply; failure below uses the fixed code -1 with the
                // throwable's message or an empty string.
                callback?.onDataLoaded(response)
            }

            override fun onFailure(throwable: Throwable?) {
                Logger2.error(TAG, "getImConfig failure:$throwable")
                callback?.onDataNotAvailable(-1, throwable?.message ?: "")
            }
        })
    }

    /**
     * Fetches chat history with one peer. toUid, timeStamp and uuid go into the request unchanged.
     * The raw msgContent is logged by its length and then turned into Msg objects by
     * MsgConvert.convertHistoryMsg, which also gets errorFunction, before the list reaches
     * function.
     */
    fun queryHistoryImReq(
        toUid: Long, timeStamp: Long, uuid: String,
        function: ((List<Msg>) -> Unit)?,
        errorFunction: ((com.syroren.im.Error) -> Unit)?,
    ) {
        val req = SpfImdock.QueryHistoryImReq()
        req.toUid = toUid
        req.timeStamp = timeStamp
        req.uuid = uuid
        VelsaNorRpcService.sendMsg(ServiceRequest().apply {
            mFunctionName = "listP2pChatHistoryForClient"
            mServerName = "spfImdock"
            mReqParam = req
        }, object : RpcHandler<SpfImdock.QueryHistoryImResp>() {
            override fun onResponse(response: SpfImdock.QueryHistoryImResp) {
                val list = response.msgContent
                Logger2.info(TAG, "queryHistoryImReq = ${list.length}")

                val msgList = MsgConvert.convertHistoryMsg(toUid, list, errorFunction)
                function?.invoke(msgList)
            }

            override fun onFailure(throwable: Throwable?) {
                Logger2.info(TAG, "queryHistoryImReq onFailure = $throwable")

                // A transport failure becomes an Error with code 500 and the throwable's message.
                // There is no empty-string fallback here, so the message can be null.
                errorFunction?.invoke(com.syroren.im.Error(500, throwable?.message))
            }
        })
    }

    /**
     * Sends an empty request and passes the rule text from response.content to the optional
     * function. A failure only logs.
     */
    fun queryKissGameRuleDesc(function: ((String) -> Unit)?) {
        VelsaNorRpcService.sendMsg(ServiceRequest().apply {
            mFunctionName = "queryKissGameRuleDesc"
            mServerName = "renleRaMission"
            mReqParam = RenleRaMission.QueryGameRuleDescReq()
        }, object : RpcHandler<RenleRaMission.QueryGameRuleDescResp>() {
            override fun onResponse(response: RenleRaMission.QueryGameRuleDescResp) {
                function?.invoke(response.content)
            }

            override fun onFailure(throwable: Throwable?) {
                Logger2.info(TAG, "queryKissGameRuleDesc onFailure = $throwable")
            }
        })
    }

    /**
     * Sends toUid and hands the whole log reply to the optional function. A failure is logged at
     * info level, and the function is not called.
     */
    fun queryKissLotteryLogs(
        toUid: Long,
        function: ((RenleRaMission.QueryKissLotteryLogsResp) -> Unit)?,
    ) {
        VelsaNorRpcService.sendMsg(ServiceRequest().apply {
            mFunctionName = "queryKissLotteryLogs"
            mServerName = "renleRaMission"
            mReqParam = RenleRaMission.QueryKissLotteryLogsReq().also {
                it.toUid = toUid
            }
        }, object : RpcHandler<RenleRaMission.QueryKissLotteryLogsResp>() {
            override fun onResponse(response: RenleRaMission.QueryKissLotteryLogsResp) {
                function?.invoke(response)
            }

            override fun onFailure(throwable: Throwable?) {
                Logger2.info(TAG, "queryKissLotteryLogs onFailure = $throwable")
            }
        })
    }

    /**
     * Logs how many gift groups came back, then copies the groupList array into a list for the
     * function. A failure only logs.
     */
    fun getKissLotteryGift(function: ((List<RenleRaMission.KissLotteryGiftGroup>) -> Unit)?) {
        VelsaNorRpcService.sendMsg(ServiceRequest().apply {
            mFunctionName = "getKissLotteryGift"
            mServerName = "renleRaMission"
            mReqParam = RenleRaMission.GetKissLotteryGiftReq()
        }, object : RpcHandler<RenleRaMission.GetKissLotteryGiftResp>() {
            override fun onResponse(response: RenleRaMission.GetKissLotteryGiftResp) {
                val list = response.groupList
                Logger2.info(TAG, "getKissLotteryGift size = ${list.size}")

                function?.invoke(list.toList())
            }

            override fun onFailure(throwable: Throwable?) {
                Logger2.info(TAG, "getKissLotteryGift onFailure = $throwable")
            }
        })
    }

    /**
     * Suspends until sendAndAwait finishes and returns its RpcResult unchanged. Callers tell
     * success from failure by checking for Success or Failure. Both the request and the result are
     * logged.
     */
    suspend fun getKissInfo(toUid: Long): RpcResult<RenleRaMission.GetKissInfoV1Resp?> {
        val req = RenleRaMission.GetKissInfoV1Req()
        req.toUid = toUid

        val request = ServiceRequest().apply {
            mFunctionName = "getKissInfoV1"
            mServerName = "renleRaMission"
            mReqParam = req
        }
        Logger2.info(TAG, "getKissInfo req = $req")

        val result = RpcCoroutineSender.sendAndAwait<RenleRaMission.GetKissInfoV1Resp>(request)
        Logger2.info(TAG, "getKissInfo result = $result")
        return result
    }

    /**
     * Sends toUid and propId. The method logs the success message, or the failure's errorCode and
     * errorMessage, then returns the same RpcResult unchanged, so the logging has no effect on
     * what the caller gets.
     */
    suspend fun kissFemaleSendPropV1(
        toUid: Long,
        propId: Long,
    ): RpcResult<RenleRaMission.KissFemaleSendPropV1Resp?> {
        val req = RenleRaMission.KissFemaleSendPropV1Req()
        req.toUid = toUid
        req.propId = propId

        val request = ServiceRequest()
        request.mFunctionName = "kissFemaleSendPropV1"
        request.mServerName = "renleRaMission"
        request.mReqParam = req

        val result = RpcCoroutineSender.sendAndAwait<RenleRaMission.KissFemaleSendPropV1Resp>(request)
        if (result is RpcResult.Success) {
            Logger2.info(TAG, "kissFemaleSendProp success , result = ${result.value?.message}")
        } else if (result is RpcResult.Failure) {
            Logger2.error(TAG, "kissFemaleSendProp error : ${result.errorCode} ,msg = ${result.errorMessage}")
        }

        return result
    }

    /**
     * playType is always 2; callers cannot ask for another. Success and failure both go through
     * the IDataCallback, and failure uses the fixed code -1.
     */
    fun getMaskedInfo(callback: IDataCallback<VelsanorLiveplay.GetMaskedInfoResp>?) {
        val req = VelsanorLiveplay.GetMaskedInfoReq()
        req.playType = 2

        val request = ServiceRequest()
        request.mFunctionName = "getMaskedInfo"
        request.mServerName = "velsanorLivePlay"
        request.mReqParam = req
        Logger2.info(TAG, "mFunctionName: ${request.mFunctionName} mServerName: ${request.mServerName} mReqParam: ${request.mReqParam}")

        VelsaNorRpcService.sendMsg(
            request,
            object : RpcHandler<VelsanorLiveplay.GetMaskedInfoResp>() {
                override fun onResponse(response: VelsanorLiveplay.GetMaskedInfoResp) {
                    Logger2.info(TAG, "getMaskedInfo resp = $response")
                    callback?.onDataLoaded(response)
                }

                override fun onFailure(throwable: Throwable?) {
                    Logger2.info(TAG, "getMaskedInfo throwable = $throwable")
                    callback?.onDataNotAvailable(-1, throwable?.message ?: "")
                }
            })
    }

    /**
     * Fills uid from AuthModel and sends the current user's gender as it is, or 1 when the service
     * or the user info is missing. Unlike getImConfig, the value is not mapped, so a gender of 2
     * is sent as 2. A failure only logs.
     */
    fun getUserIntimacyHotList(
        function: ((List<VelsanorNotice.UserIntimacy>) -> Unit)? = null
    ) {
        VelsaNorRpcService.sendMsg(
            ServiceRequest().apply {
                mServerName = "velsanorNotice"
                mFunctionName = "getUserIntimacyList"
                mReqParam = VelsanorNotice.GetUserIntimacyListReq().also {
                    it.uid = AuthModel.getUid()
                    it.gender =
                        Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.gender ?: 1
                }
            },
            object : RpcHandler<VelsanorNotice.GetUserIntimacyListResp>() {
                override fun onResponse(response: VelsanorNotice.GetUserIntimacyListResp) {
                    function?.invoke(response.intimacyList.toList())
                }

                override fun onFailure(throwable: Throwable?) {
                    Logger2.error(TAG, "getUserIntimacyHotList failure:$throwable")
                }
            }
        )
    }

    /**
     * Turns the callback RPC into a suspend call. The coroutine resumes with the server's
     * intimacyMap. It resumes with an empty LinkedHashMap when the user is not logged in or the
     * request fails, so an empty map can mean either no data or a failure.
     */
    suspend fun getUserIntimacyMap(
        targetUids: LongArray,
    ): Map<Long, VelsanorNotice.UserIntimacy> =
        suspendCancellableCoroutine { continuation ->
            val contHolder = ContinuationHolder(continuation)
            //未登录 不发送rpc协议
            if (!AuthModel.isLogin()) {
                Logger2.info(TAG, "getUserIntimacyMap but not login")
                // When the user is not logged in, this also opens the login screen from
                // BasicConfig's top activity, then resumes at once with an empty map. The caller
                // does not wait for the login to finish.
                Axis.getService(ILoginService::class.java)?.toLoginActivity(BasicConfig.getTopActivity())
                contHolder.continuation?.resume(LinkedHashMap<Long, VelsanorNotice.UserIntimacy>())
            } else {
                VelsaNorRpcService.sendMsg(
                    ServiceRequest().apply {
                        mServerName = "velsanorNotice"
                        mFunctionName = "getUserIntimacyMap"
                        mReqParam = VelsanorNotice.GetUserIntimacyMapReq().also {
                            it.targetUids = targetUids
                        }
                    },
                    object : RpcHandler<VelsanorNotice.GetUserIntimacyMapResp>() {
                        override fun onResponse(response: VelsanorNotice.GetUserIntimacyMapResp) {
                            contHolder.continuation?.resume(response.intimacyMap)
                        }

                        override fun onFailure(throwable: Throwable?) {
                            contHolder.continuation?.resume(LinkedHashMap<Long, VelsanorNotice.UserIntimacy>())
                        }
                    }
                )
            }
        }

    /**
     * Sends targetUid and passes the Int interceptStatus straight to the callback. A failure only
     * logs, and the callback does not run.
     */
    fun queryImInterceptStatusReq(
        targetUid: Long, callback: (Int) -> Unit
    ) {
        VelsaNorRpcService.sendMsg(ServiceRequest().apply {
            mServerName = "renleRaImdock"
            mFunctionName = "queryImInterceptStatus"
            mReqParam = Imdock.QueryImInterceptStatusReq().also {
                it.targetUid = targetUid
            }
        }, object : RpcHandler<Imdock.QueryImInterceptStatusResp>() {
            override fun onResponse(response: Imdock.QueryImInterceptStatusResp) {
                val status = response.interceptStatus
                Logger2.info(TAG, "queryImInterceptStatusReq interceptStatus = $status")

                callback(status)
            }

            override fun onFailure(throwable: Throwable?) {
                Logger2.info(TAG, "queryImInterceptStatusReq onFailure = $throwable")
            }
        })
    }

    /**
     * The callback always gets a response. On failure it gets a new QueryImTopicAuthResp with auth
     * set to 2 instead of server data, so from the value alone a caller cannot tell whether the
     * server answered.
     */
    fun queryImTopicAuth(
        callback: (VelsanorNotice.QueryImTopicAuthResp) -> Unit
    ) {
        val request = ServiceRequest()
        request.mServerName = "velsanorNotice"
        request.mFunctionName = "queryImTopicAuth"
        request.mReqParam = VelsanorNotice.QueryImTopicAuthReq()

        VelsaNorRpcService.sendMsg(request, object :
            RpcHandler<VelsanorNotice.QueryImTopicAuthResp>() {
            override fun onResponse(response: VelsanorNotice.QueryImTopicAuthResp) {
                callback(response)
            }

            override fun onFailure(throwable: Throwable?) {
                callback(VelsanorNotice.QueryImTopicAuthResp().apply { this.auth = 2 })
            }
        })
    }

    /**
     * Page and size come from the caller. The reply's item array, or an empty one when it is null,
     * goes into a new ArrayList, passed with the extra string. On failure the callback gets false,
     * an empty list and the throwable's message, which can be null.
     */
    fun queryCallRecord(
        page: Int,
        size: Int,
        callback: (Boolean, ArrayList<VelsanorLiveplay.CallRecordItem>, String?) -> Unit
    ) {
        Logger2.info(TAG, "queryCallRecord start")
        VelsaNorRpcService.sendMsg(
            ServiceRequest().apply {
                mServerName = "velsanorLivePlay"
                mFunctionName = "queryCallRecord"
                mReqParam = VelsanorLiveplay.QueryCallRecordReq().also { req ->
                    req.page = page
                    req.size = size
                }
            },
            object : RpcHandler<VelsanorLiveplay.QueryCallRecordResp>() {
                override fun onResponse(response: VelsanorLiveplay.QueryCallRecordResp) {
                    Logger2.info(TAG, "queryCallRecord onResponse, result = $response")
                    callback(
                        true,
                        response.item.orEmpty().fold(ArrayList()) { result, item ->
                            result.apply { add(item) }
                        },
                        response.extra
                    )
                }

                override fun onFailure(throwable: Throwable?) {
                    Logger2.error(TAG, "queryCallRecord onFailure, throwable = $throwable")
                    callback(false, ArrayList(), throwable?.message)
                }
            }
        )
    }

    /**
     * Overload for paging: size is fixed at 20, and getOrNull collapses the RpcResult, so a failed
     * call and a missing body both come back as null.
     */
    suspend fun queryCallRecord(page: Int): VelsanorLiveplay.QueryCallRecordResp? {
        val request = ServiceRequest().apply {
            mServerName = "velsanorLivePlay"
            mFunctionName = "queryCallRecord"
            mReqParam = VelsanorLiveplay.QueryCallRecordReq().also { req ->
                req.page = page
                req.size = 20
            }
        }

        val resp = RpcCoroutineSender.sendAndAwait<VelsanorLiveplay.QueryCallRecordResp>(request)
        Logger2.info(TAG, "queryCallRecord resp = ${resp.isSuccess}")
        return resp.getOrNull()
    }

    /**
     * pageSize is 10, initialLoadSize is 10 * 2 = 20, and prefetchDistance is (10 * 0.6).toInt() =
     * 6, so the next page is asked for once 6 unread items remain. Placeholders are off. Pager
     * calls the factory for each new generation, so every refresh gets a new
     * CallRecordPagingSource.
     */
    fun queryCallRecordByPaging(): Flow<PagingData<CallRecordData>> {
        return Pager(
            config = PagingConfig(
                pageSize = 10,
                enablePlaceholders = false,
                initialLoadSize = 10 * 2,
                prefetchDistance = (10 * 0.6).toInt()
            ),
            pagingSourceFactory = {
                CallRecordPagingSource()
            }).flow
    }

    /**
     * Same callback shape and failure path as the callback form of queryCallRecord, but it sends
     * an empty request and has no page or size.
     */
    fun queryRecommendCall(callback: (Boolean, ArrayList<VelsanorLiveplay.RecommendCallItem>, String?) -> Unit) {
        Logger2.info(TAG, "queryRecommendCall start")
        VelsaNorRpcService.sendMsg(
            ServiceRequest().apply {
                mServerName = "velsanorLivePlay"
                mFunctionName = "queryRecommendCall"
                mReqParam = VelsanorLiveplay.QueryRecommendCallReq()
            },
            object : RpcHandler<VelsanorLiveplay.QueryRecommendCallResp>() {
                override fun onResponse(response: VelsanorLiveplay.QueryRecommendCallResp) {
                    Logger2.info(TAG, "queryRecommendCall onResponse, result = $response")
                    callback(
                        true,
                        response.item.orEmpty().fold(ArrayList()) { result, item ->
                            result.apply { add(item) }
                        },
                        response.extra
                    )
                }

                override fun onFailure(throwable: Throwable?) {
                    Logger2.error(TAG, "queryRecommendCall onFailure, throwable = $throwable")
                    callback(false, ArrayList(), throwable?.message)
                }
            }
        )
    }

    /**
     * A toUid of 0 logs and returns without sending and without calling back, so a caller passing
     * 0 gets no answer at all. Any other value gets the reply, or null on failure.
     */
    fun queryUserCouplesPrivilege(
        toUid: Long, callback: ((RenleRaPrivilege.QueryUserCouplesPResp?) -> Unit)?
    ) {
        if (toUid == 0L) {
            Logger2.info(TAG, "queryUserCouplesPrivilege uid = 0, ignored.")
            return
        }
        val request = ServiceRequest()
        request.mFunctionName = "queryUserCouplesP"
        request.mServerName = "renleRaPrivilege"
        request.mReqParam = RenleRaPrivilege.QueryUserCouplesPReq().apply {
            this.toUid = toUid
        }
        Logger2.info(TAG, "mFunctionName: ${request.mFunctionName} mServerName: ${request.mServerName} mReqParam: ${request.mReqParam}")
        VelsaNorRpcService.sendMsg(
            request,
            object : RpcHandler<RenleRaPrivilege.QueryUserCouplesPResp>() {
                override fun onResponse(response: RenleRaPrivilege.QueryUserCouplesPResp) {
                    Logger2.info(TAG, "queryUserCouplesPrivilege resp = $response.")
                    callback?.invoke(response)
                }

                override fun onFailure(throwable: Throwable?) {
                    Logger2.info(TAG, "queryUserCouplesPrivilege throwable = $throwable")
                    callback?.invoke(null)
                }
            })
    }

    /**
     * Passes the server's loginStatusMap on unchanged, keyed by uid with Int status values. A
     * failure logs an error, and the function is not called.
     */
    fun queryUserLoginStatus(
        targetUids: LongArray,
        function: ((Map<Long, Int>) -> Unit)?
    ) {
        val req = VelsanorUser.QueryUserLoginStatusReq()
        req.targetUids = targetUids
        VelsaNorRpcService.sendMsg(ServiceRequest().apply {
            mFunctionName = "queryUserLoginStatus"
            mServerName = "velsanorUser"
            mReqParam = req
        }, object : RpcHandler<VelsanorUser.QueryUserLoginStatusResp>() {
            override fun onResponse(response: VelsanorUser.QueryUserLoginStatusResp) {
                function?.invoke(response.loginStatusMap)
            }

            override fun onFailure(throwable: Throwable?) {
                Logger2.error(TAG, "queryUserLoginStatus failure:$throwable")
            }
        })
    }

    /**
     * Callback form of the visitors query. getRecentVisitorsV2 further down sends the same server
     * function as a suspend call. Here a failure passes null to the optional callback.
     */
    fun getRecentVisitors(
        page: Int, callback: ((VelsanorUser.GetRecentVisitorsV2Resp?) -> Unit)?
    ) {
        val request = ServiceRequest()
        request.mFunctionName = "getRecentVisitorsV2"
        request.mServerName = "velsanorUser"
        request.mReqParam = VelsanorUser.GetRecentVisitorsV2Req().apply {
            this.page = page
        }

        Logger2.info(TAG, "mFunctionName: ${request.mFunctionName} mServerName: ${request.mServerName} mReqParam: ${request.mReqParam}")
        VelsaNorRpcService.sendMsg(
            request,
            object : RpcHandler<VelsanorUser.GetRecentVisitorsV2Resp>() {
                override fun onResponse(response: VelsanorUser.GetRecentVisitorsV2Resp) {
                    Logger2.info(TAG, "getRecentVisitors resp = $response.")
                    callback?.invoke(response)
                }

                override fun onFailure(throwable: Throwable?) {
                    Logger2.info(TAG, "getRecentVisitors throwable = $throwable")
                    callback?.invoke(null)
                }
            })
    }

    /**
     * Same numbers as the call-record pager: 10 per page, 20 on first load, prefetch 6. The
     * factory returns a new BelriBexDataSource on every invalidation.
     */
    fun getBelriBexPagingSource(): Flow<PagingData<DifferItem>> =
        Pager(
            PagingConfig(
                pageSize = 10,
                prefetchDistance = (10 * 0.6).toInt(),
                enablePlaceholders = false,
                initialLoadSize = 10 * 2
            ),
            pagingSourceFactory = {
                BelriBexPagingSource()
            }
        ).flow

    /**
     * The callback cannot be null and runs on both paths, with null standing for a failure.
     */
    fun getRecentVisitorsTipsReq(callback: (VelsanorUser.GetRecentVisitorsTipsResp?) -> Unit) {
        VelsaNorRpcService.sendMsg(
            ServiceRequest().apply {
                mFunctionName = "getRecentVisitorsTips"
                mServerName = "velsanorUser"
                mReqParam = VelsanorUser.GetRecentVisitorsTipsReq()
            },
            object : RpcHandler<VelsanorUser.GetRecentVisitorsTipsResp>() {
                override fun onResponse(response: VelsanorUser.GetRecentVisitorsTipsResp) {
                    Logger2.info(TAG, "getRecentVisitorsTipsReq resp = $response")
                    callback.invoke(response)
                }

                override fun onFailure(throwable: Throwable?) {
                    Logger2.info(TAG, "getRecentVisitorsTipsReq throwable = $throwable")
                    callback.invoke(null)
                }
            }
        )
    }

    /**
     * Uses suspendCoroutine, not the cancellable variant, so cancelling the caller does not end
     * the wait. The coroutine resumes only when the handler answers: with the reply, or with null
     * on failure.
     */
    suspend fun queryMaleQuickReplyData(uid: Long): VelsanorRevenue.QueryMaleQuickReplyDataResp? =
        suspendCoroutine { continuation ->
            VelsaNorRpcService.sendMsg(
                ServiceRequest().apply {
                    mServerName = "velsanorRevenue"
                    mFunctionName = "queryMaleQuickReplyData"
                    mReqParam = VelsanorRevenue.QueryMaleQuickReplyDataReq().also {
                        it.uid = uid
                    }
                },
                object : RpcHandler<VelsanorRevenue.QueryMaleQuickReplyDataResp>() {
                    override fun onResponse(response: VelsanorRevenue.QueryMaleQuickReplyDataResp) {
                        continuation.resume(response)
                    }

                    override fun onFailure(throwable: Throwable?) {
                        continuation.resume(null)
                    }
                }
            )
        }

    /**
     * Sends a request with no fields set. Both handler methods are empty, so nothing is logged and
     * nothing is returned whatever the outcome.
     */
    fun maleQuickReplyGivegiftCount() {
        VelsaNorRpcService.sendMsg(
            ServiceRequest().apply {
                mServerName = "velsanorRevenue"
                mFunctionName = "maleQuickReplyGivegiftCount"
                mReqParam = VelsanorRevenue.MaleQuickReplyGivegiftCountReq()
            },
            object : RpcHandler<VelsanorRevenue.MaleQuickReplyGivegiftCountResp>() {
                override fun onResponse(response: VelsanorRevenue.MaleQuickReplyGivegiftCountResp) {}

                override fun onFailure(throwable: Throwable?) {}
            }
        )
    }

    /**
     * The caller builds the request. The reply body is not read. The callback gets (0, "") on
     * success, or (-1, message) on failure, with an empty string when the throwable has no
     * message.
     */
    fun addCustomizeImTopicV2(
        req: RenleRaYrpcNotice.AddNewImTopicV2Req,
        callback: (code: Int, msg: String) -> Unit,
    ) {
        VelsaNorRpcService.sendMsg(ServiceRequest().apply {
            mServerName = "renleRaYrpcNotice"
            mFunctionName = "addNewImTopicV2"
            mReqParam = req
        }, object : RpcHandler<RenleRaYrpcNotice.AddNewImTopicV2Resp>() {
            override fun onResponse(response: RenleRaYrpcNotice.AddNewImTopicV2Resp) {
                callback(0, "")
            }

            override fun onFailure(throwable: Throwable?) {
                callback(-1, throwable?.message ?: "")
            }
        })
    }

    /**
     * Deletes by id and reduces the outcome to a Boolean. The reply body is not read.
     */
    fun delCustomizeImTopicV2(id: Long, callback: (Boolean) -> Unit) {
        VelsaNorRpcService.sendMsg(ServiceRequest().apply {
            mServerName = "renleRaYrpcNotice"
            mFunctionName = "delImTopicV2"
            mReqParam = RenleRaYrpcNotice.DelImTopicV2Req().apply {
                this.id = id
            }
        }, object : RpcHandler<RenleRaYrpcNotice.DelImTopicV2Resp>() {
            override fun onResponse(response: RenleRaYrpcNotice.DelImTopicV2Resp) {
                callback(true)
            }

            override fun onFailure(throwable: Throwable?) {
                callback(false)
            }
        })
    }

    /**
     * The default callback does nothing, so callers who only need the server-side effect can leave
     * it out.
     */
    fun topCustomizeImTopicV2(id: Long, callback: (Boolean) -> Unit = {}) {
        VelsaNorRpcService.sendMsg(ServiceRequest().apply {
            mServerName = "renleRaYrpcNotice"
            mFunctionName = "topImTopicV2"
            mReqParam = RenleRaYrpcNotice.TopImTopicV2Req().apply {
                this.id = id
            }
        }, object : RpcHandler<RenleRaYrpcNotice.TopImTopicV2Resp>() {
            override fun onResponse(response: RenleRaYrpcNotice.TopImTopicV2Resp) {
                callback(true)
            }

            override fun onFailure(throwable: Throwable?) {
                callback(false)
            }
        })
    }

    /**
     * Reports the same way as addCustomizeImTopicV2, with 0 or -1 plus a message, and has a no-op
     * default callback.
     */
    fun editCustomizeImTopicV2(
        req: RenleRaYrpcNotice.EditImTopicV2Req,
        callback: (code: Int, msg: String) -> Unit = { _, _ -> },
    ) {
        VelsaNorRpcService.sendMsg(ServiceRequest().apply {
            mServerName = "renleRaYrpcNotice"
            mFunctionName = "editImTopicV2"
            mReqParam = req
        }, object : RpcHandler<RenleRaYrpcNotice.EditImTopicV2Resp>() {
            override fun onResponse(response: RenleRaYrpcNotice.EditImTopicV2Resp) {
                callback(0, "")
            }

            override fun onFailure(throwable: Throwable?) {
                callback(-1, throwable?.message ?: "")
            }
        })
    }

    /**
     * The user's own IM topics; a failure calls back with null.
     */
    fun queryCustomizeImTopicListV1(
        pageNum: Int, pageSize: Int,
        callback: (VelsanorNotice.QueryCustomizeImTopicListV1Resp?) -> Unit
    ) {
        // pageNum and pageSize are passed exactly as given; this method does not check their
        // range.
        VelsaNorRpcService.sendMsg(ServiceRequest().apply {
            mServerName = "velsanorNotice"
            mFunctionName = "queryCustomizeImTopicListV1"
            mReqParam = VelsanorNotice.QueryCustomizeImTopicListV1Req().apply {
                this.pageNum = pageNum
                this.pageSize = pageSize
            }
        }, object : RpcHandler<VelsanorNotice.QueryCustomizeImTopicListV1Resp>() {
            override fun onResponse(response: VelsanorNotice.QueryCustomizeImTopicListV1Resp) {
                callback(response)
            }

            override fun onFailure(throwable: Throwable?) {
                Logger2.error(TAG, "queryCustomizeImTopicListV1 failure:$throwable")
                callback(null)
            }
        })
    }

    /**
     * Always asks for tabType 0 and takes no callback; the reply is handled by
     * AllImTopicListV2Callback instead. queryCustomizeImTopicListV2 calls the same server function
     * with a tabType the caller chooses.
     */
    fun queryAllImTopicListV2(pageNum: Int, pageSize: Int) {
        VelsaNorRpcService.sendMsg(ServiceRequest().apply {
            mServerName = "renleRaYrpcNotice"
            mFunctionName = "queryImTopicListV2"
            mReqParam = RenleRaYrpcNotice.QueryImTopicListV2Req().apply {
                this.pageNum = pageNum
                this.pageSize = pageSize
                this.tabType = 0
            }
        }, AllImTopicListV2Callback()) // keeps allImTopListData, which the topic pages observe
    }

    /**
     * Logs the tabType when the reply arrives and hands the whole reply to the callback. On
     * failure the callback is not called, so a caller showing a loading state has to clear it
     * another way.
     */
    fun queryCustomizeImTopicListV2(
        pageNum: Int, pageSize: Int, tabType: Int,
        callback: (RenleRaYrpcNotice.QueryImTopicListV2Resp) -> Unit
    ) {
        VelsaNorRpcService.sendMsg(ServiceRequest().apply {
            mServerName = "renleRaYrpcNotice"
            mFunctionName = "queryImTopicListV2"
            mReqParam = RenleRaYrpcNotice.QueryImTopicListV2Req().apply {
                this.pageNum = pageNum
                this.pageSize = pageSize
                this.tabType = tabType
            }
        }, object : RpcHandler<RenleRaYrpcNotice.QueryImTopicListV2Resp>() {
            override fun onResponse(response: RenleRaYrpcNotice.QueryImTopicListV2Resp) {
                Logger2.info(TAG, "queryCustomizeImTopicListV2 tabType = $tabType")
                callback(response)
            }

            override fun onFailure(throwable: Throwable?) {
                Logger2.error(TAG, "queryCustomizeImTopicListV2 failure:$throwable")
            }
        })
    }

    /**
     * Uses the same paging numbers as queryCallRecordByPaging: 10 per page, 20 on first load,
     * prefetch 6. The isUseNew live data passed in goes to every GuardRecordGuardMePagingSource
     * the factory creates, so all generations share that one instance.
     */
    fun queryGuardMeRecordDataByPaging(isUseNew: MutableLiveData<Boolean>): Flow<PagingData<GuardRecordItem>> {
        return Pager(
            config = PagingConfig(
                pageSize = 10,
                enablePlaceholders = false,
                initialLoadSize = 10 * 2,
                prefetchDistance = (10 * 0.6).toInt()
            ),
            pagingSourceFactory = {
                GuardRecordGuardMePagingSource(isUseNew)
            }).flow
    }

    /**
     * Same config and the same sharing of isUseNew as the method above, but the factory creates
     * GuardRecordMeGuardPagingSource.
     */
    fun queryMeGuardRecordDataByPaging(isUseNew: MutableLiveData<Boolean>): Flow<PagingData<GuardRecordItem>> {
        return Pager(
            config = PagingConfig(
                pageSize = 10,
                enablePlaceholders = false,
                initialLoadSize = 10 * 2,
                prefetchDistance = (10 * 0.6).toInt()
            ),
            pagingSourceFactory = {
                GuardRecordMeGuardPagingSource(isUseNew)
            }).flow
    }

    /**
     * targetUids is a single Long and goes into the request as given, together with source. The
     * callback gets (true, response, "") or (false, null, message), so the response is non-null
     * exactly when the flag is true.
     */
    fun queryGuardRelation(
        targetUids: Long,
        source: Int,
        callback: (success: Boolean, guardRelationResp: Guard.QueryGuardRelationResp?, msg: String) -> Unit
    ) {
        Logger2.info(TAG, "queryGuardRelation start $targetUids")
        VelsaNorRpcService.sendMsg(ServiceRequest().apply {
            mServerName = "renleRaRelation"
            mFunctionName = "queryGuardRelation"
            mReqParam = Guard.QueryGuardRelationReq().apply {
                this.targetUids = targetUids
                this.source = source
            }
        }, object : RpcHandler<Guard.QueryGuardRelationResp>() {
            override fun onResponse(response: Guard.QueryGuardRelationResp) {
                callback(true, response, "")
            }

            override fun onFailure(throwable: Throwable?) {
                callback(false, null, throwable?.message ?: "")
            }
        })
    }

    /**
     * Sends guardRank.value as the type. On success the items array is copied into an ArrayList
     * and hasMore becomes nextPage. On failure the list is empty and nextPage is false, so a pager
     * built on this stops after an error.
     */
    fun queryGuardRankList(
        guardRank: IIMChatService.GuardRank, page: Int, size: Int,
        callback: (success: Boolean, list: ArrayList<Guard.GuardRankListItem>, msg: String, nextPage: Boolean) -> Unit
    ) {
        Logger2.info(TAG, "queryGuardRankList start")
        VelsaNorRpcService.sendMsg(ServiceRequest().apply {
            mServerName = "renleRaRelation"
            mFunctionName = "queryGuardRankList"
            mReqParam = Guard.QueryGuardRankListReq().apply {
                this.type = guardRank.value
                this.page = page
                this.size = size
            }
        }, object : RpcHandler<Guard.QueryGuardRankListResp>() {
            override fun onResponse(response: Guard.QueryGuardRankListResp) {
                callback(true, response.items.toCollection(ArrayList()), "", response.hasMore)
            }

            override fun onFailure(throwable: Throwable?) {
                callback(false, ArrayList(), throwable?.message ?: "", false)
            }
        })
    }

    /**
     * Suspend overload with page first and guardRank second. size is fixed at 20, and getOrNull
     * turns a failure into null.
     */
    suspend fun queryGuardRankList(
        page: Int,
        guardRank: IIMChatService.GuardRank
    ): Guard.QueryGuardRankListResp? {
        val request = ServiceRequest().apply {
            mServerName = "renleRaRelation"
            mFunctionName = "queryGuardRankList"
            mReqParam = Guard.QueryGuardRankListReq().apply {
                this.page = page
                this.size = 20
                this.type = guardRank.value
            }
        }

        val resp = RpcCoroutineSender.sendAndAwait<Guard.QueryGuardRankListResp>(request)
        Logger2.info(TAG, "queryGuardRankList resp = ${resp.isSuccess}")
        return resp.getOrNull()
    }

    /**
     * isEmpty comes from the reply and is true when userInfo is null. A failure also reports
     * isEmpty as true, so callers must check success before showing an empty state.
     */
    fun queryTop1GuardMe(
        callback: (success: Boolean, item: Guard.GuardUserInfo?, isEmpty: Boolean, msg: String) -> Unit
    ) {
        Logger2.info(TAG, "queryTop1GuardMe start")
        VelsaNorRpcService.sendMsg(ServiceRequest().apply {
            mServerName = "renleRaRelation"
            mFunctionName = "queryTop1GuardMe"
            mReqParam = Guard.QueryTop1GuardMeReq()
        }, object : RpcHandler<Guard.QueryTop1GuardMeResp>() {
            override fun onResponse(response: Guard.QueryTop1GuardMeResp) {
                val item = response.userInfo
                callback(true, item, item == null, "")
            }

            override fun onFailure(throwable: Throwable?) {
                callback(false, null, true, throwable?.message ?: "")
            }
        })
    }

    /**
     * Reduces the reply to success plus a message; the response body is not read. On failure the
     * message falls back to an empty string.
     */
    fun inviteGuard(
        targetUid: Long,
        callback: (success: Boolean, msg: String) -> Unit,
    ) {
        Logger2.info(TAG, "inviteGuard start $targetUid")
        VelsaNorRpcService.sendMsg(ServiceRequest().apply {
            mServerName = "renleRaRelation"
            mFunctionName = "inviteGuard"
            mReqParam = Guard.InviteGuardReq().apply {
                this.targetUid = targetUid
            }
        }, object : RpcHandler<Guard.InviteGuardResp>() {
            override fun onResponse(response: Guard.InviteGuardResp) {
                callback(true, "")
            }

            override fun onFailure(throwable: Throwable?) {
                callback(false, throwable?.message ?: "")
            }
        })
    }

    /**
     * Sends an empty request, logs the result and returns the RpcResult unchanged.
     */
    suspend fun getImTabTip(): RpcResult<Implay.GetImTabTipResp?> {
        val request = ServiceRequest().apply {
            this.mFunctionName = "getImTabTip"
            this.mServerName = "renleRaImPlay"
            this.mReqParam = Implay.GetImTabTipReq()
        }
        val result: RpcResult<Implay.GetImTabTipResp?> =
            RpcCoroutineSender.sendAndAwait<Implay.GetImTabTipResp>(request)
        Logger2.info(TAG, "getImTabTip result = $result")
        return result
    }

    /**
     * Logs both inputs, sends targetUid and exceedLimitSend unchanged, and returns the raw
     * RpcResult for the caller to check.
     */
    suspend fun saveLike(
        targetUid: Long,
        exceedLimitSend: Int
    ): RpcResult<RenleRaRelation.SaveLikerResp?> {
        Logger2.info(TAG, "targetUid $targetUid $exceedLimitSend")
        val req = RenleRaRelation.SaveLikerReq()
        req.targetUid = targetUid
        req.exceedLimitSend = exceedLimitSend

        val request = ServiceRequest().apply {
            mServerName = "renleRaRelation"
            mFunctionName = "saveLiker"
            mReqParam = req
        }

        val result = RpcCoroutineSender.sendAndAwait<RenleRaRelation.SaveLikerResp>(request)
        Logger2.info(TAG, "sendHeadBeat result = $result")
        return result
    }

    /**
     * Sends targetUid alone and returns the raw RpcResult after logging it.
     */
    suspend fun queryPayRelationPriceInfo(
        targetUid: Long
    ): RpcResult<PayRelationClient.QueryPayRelationPriceInfoResp?> {
        val req = PayRelationClient.QueryPayRelationPriceInfoReq()
        req.targetUid = targetUid

        val request = ServiceRequest().apply {
            this.mFunctionName = "queryPayRelationPriceInfo"
            this.mServerName = "payRelationClient"
            this.mReqParam = req
        }

        val result = RpcCoroutineSender.sendAndAwait<PayRelationClient.QueryPayRelationPriceInfoResp>(request)

        Logger2.info(TAG, "queryPayRelationPriceInfo result = $result")
        return result
    }

    /**
     * Reduces the reply to num > 0. A failure, a null body or a missing num all fall back to 0
     * through the Elvis operator and give false; a num of 3 gives true.
     */
    suspend fun queryHasStrikeUpV3Num(): Boolean {
        val request = ServiceRequest().apply {
            this.mFunctionName = "queryStrikeUpV3Num"
            this.mServerName = "velsanorNotice"
            this.mReqParam = Notice.QueryStrikeUpV3NumReq()
        }

        val result = RpcCoroutineSender.sendAndAwait<Notice.QueryStrikeUpV3NumResp>(request)
        val num = result?.getOrNull()?.num ?: 0
        Logger2.info(TAG, "queryHasStrikeUpV3Num $num")
        return num > 0
    }

    /**
     * Builds the nested receive info and attaches it to req before filling it. req holds a
     * reference to that same object, so the fields set afterwards are still sent. coinNum goes
     * into awardNum and recordTimeStamp into recordTimestamp.
     */
    suspend fun getIncomeRules(
        recordId: Long,
        sender: Long,
        recordTimeStamp: Long,
        coinNum: Long
    ): RpcResult<SpfImdock.GetImChatIncomeDecayRuleResp?> {
        val req = SpfImdock.GetImChatIncomeDecayRuleReq()
        val innerQueryReq = SpfImdock.ImChatIncomeReceiveInfo()
        req.receiveInfo = innerQueryReq

        innerQueryReq.recordId = recordId
        innerQueryReq.sender = sender
        innerQueryReq.recordTimestamp = recordTimeStamp
        innerQueryReq.awardNum = coinNum

        val request = ServiceRequest().apply {
            this.mFunctionName = "getImChatIncomeDecayRule"
            this.mServerName = "spfImdock"
            this.mReqParam = req
        }
        Logger2.info(TAG, "getImChatIncomeDecayRule req = $req")

        val result = RpcCoroutineSender.sendAndAwait<SpfImdock.GetImChatIncomeDecayRuleResp>(request)
        Logger2.info(TAG, "getImChatIncomeDecayRule result = $result")
        return result
    }

    /**
     * Suspend counterpart of getRecentVisitors. A failure and a null body both give null, and only
     * isSuccess is logged.
     */
    suspend fun getRecentVisitorsV2(page: Int): VelsanorUser.GetRecentVisitorsV2Resp? {
        val req = VelsanorUser.GetRecentVisitorsV2Req()
        req.page = page

        val request = ServiceRequest().apply {
            mFunctionName = "getRecentVisitorsV2"
            mServerName = "velsanorUser"
            mReqParam = req
        }

        val resp = RpcCoroutineSender.sendAndAwait<VelsanorUser.GetRecentVisitorsV2Resp>(request)
        Logger2.info(TAG, "getRecentVisitorsV2 resp = ${resp.isSuccess}")
        return resp.getOrNull()
    }

    /**
     * The caller's list is copied into an array for the request, and the reply's receiveResInfos
     * array is copied back into a list for onDataLoaded. A failure goes to onDataNotAvailable with
     * -1.
     */
    fun receiveImGift(
        senderUid: Long,
        receiveInfos: List<SpfImdock.ImGiftReceiveInfo>,
        callback: IDataCallback<List<SpfImdock.ImGiftReceiveResInfo>>? = null
    ) {
        val req = SpfImdock.ImGiftReceiveReq()
        req.senderUid = senderUid
        req.receiveInfos = receiveInfos.toTypedArray()
        VelsaNorRpcService.sendMsg(ServiceRequest().apply {
            mServerName = "spfImdock"
            mFunctionName = "receiveImGift"
            mReqParam = req
        }, object : RpcHandler<SpfImdock.ImGiftReceiveResp>() {
            override fun onResponse(response: SpfImdock.ImGiftReceiveResp) {
                callback?.onDataLoaded(response.receiveResInfos.toList())
            }

            override fun onFailure(throwable: Throwable?) {
                callback?.onDataNotAvailable(-1, throwable?.message ?: "")
            }
        })
    }

    /**
     * Sends the caller's map of String keys to record id lists as it is and returns the raw
     * RpcResult. Both the request and the result are logged.
     */
    suspend fun queryImGiftReceiveStatusReq(
        recordIdMap: Map<String, SpfImdock.ImGiftRecordIdList>
    ): RpcResult<SpfImdock.QueryImGiftReceiveStatusResp?> {
        val req = SpfImdock.QueryImGiftReceiveStatusReq()
        req.recordIdMap = recordIdMap

        val request = ServiceRequest().apply {
            mFunctionName = "queryImGiftReceiveStatus"
            mServerName = "renleRaImdock"
            mReqParam = req
        }
        Logger2.info(TAG, "queryImGiftReceiveStatusReq req = $req")

        val result = RpcCoroutineSender.sendAndAwait<SpfImdock.QueryImGiftReceiveStatusResp>(request)
        Logger2.info(TAG, "queryImGiftReceiveStatusReq result = $result")
        return result
    }

    /**
     * Sends the uuid alone and returns the RpcResult unchanged after logging the request and the
     * result.
     */
    suspend fun videoVoucherExchangeInIm(
        uuid: String
    ): RpcResult<RenleRaPrivilege.VideoVoucherExchangeInImResp?> {
        val req = RenleRaPrivilege.VideoVoucherExchangeInImReq()
        req.uuid = uuid

        val request = ServiceRequest().apply {
            mFunctionName = "videoVoucherExchangeInIm"
            mServerName = "renleRaPrivilege"
            mReqParam = req
        }
        Logger2.info(TAG, "videoVoucherExchangeInIm req = $req")

        val result =
            RpcCoroutineSender.sendAndAwait<RenleRaPrivilege.VideoVoucherExchangeInImResp>(request)
        Logger2.info(TAG, "videoVoucherExchangeInIm result = $result")
        return result
    }

    /**
     * inviteType is fixed at 0; callers can only choose the target uid.
     */
    suspend fun sendInviteImMsg(inviteUid: Long): RpcResult<SpfImdock.SendInviteImMsgResp?> {
        val req = SpfImdock.SendInviteImMsgReq()
        req.targetUid = inviteUid
        req.inviteType = 0

        val request = ServiceRequest().apply {
            mFunctionName = "sendInviteImMsg"
            mServerName = "spfImdock"
            mReqParam = req
        }
        Logger2.info(TAG, "sendInviteImMsg req = $req")

        val result = RpcCoroutineSender.sendAndAwait<SpfImdock.SendInviteImMsgResp>(request)
        Logger2.info(TAG, "sendInviteImMsg result = $result")
        return result
    }

    /**
     * Works like receiveImGift, with the list copied to an array and back and -1 as the failure
     * code, but for chat income receive infos.
     */
    fun receiveImChatIncome(
        senderUid: Long,
        receiveInfos: List<SpfImdock.ImChatIncomeReceiveInfo>,
        callback: IDataCallback<List<SpfImdock.ImChatIncomeReceiveResInfo>>? = null
    ) {
        val req = SpfImdock.ImChatIncomeReceiveReq()
        req.senderUid = senderUid
        req.receiveInfos = receiveInfos.toTypedArray()
        VelsaNorRpcService.sendMsg(ServiceRequest().apply {
            mServerName = "spfImdock"
            mFunctionName = "receiveImChatIncome"
            mReqParam = req
        }, object : RpcHandler<SpfImdock.ImChatIncomeReceiveResp>() {
            override fun onResponse(response: SpfImdock.ImChatIncomeReceiveResp) {
                callback?.onDataLoaded(response.receiveResInfos.toList())
            }

            override fun onFailure(throwable: Throwable?) {
                callback?.onDataNotAvailable(-1, throwable?.message ?: "")
            }
        })
    }

    /**
     * Sends recordId and senderUid and hands the whole reply to the optional function. A failure
     * only logs an error.
     */
    fun deduceVideoImIncome(
        recordId: Long,
        senderUid: Long,
        function: ((SpfImdock.DeduceVideoImIncomeResp) -> Unit)? = null
    ) {
        val req = SpfImdock.DeduceVideoImIncomeReq()
        req.recordId = recordId
        req.senderUid = senderUid

        VelsaNorRpcService.sendMsg(ServiceRequest().apply {
            mServerName = "spfImdock"
            mFunctionName = "deduceVideoImIncome"
            mReqParam = req
        }, object : RpcHandler<SpfImdock.DeduceVideoImIncomeResp>() {
            override fun onResponse(response: SpfImdock.DeduceVideoImIncomeResp) {
                function?.invoke(response)
            }

            override fun onFailure(throwable: Throwable?) {
                Logger2.error(TAG, "deduceVideoImIncome failure:$throwable")
            }
        })
    }

    /**
     * Sends an empty request. The reply goes to onDataLoaded; a failure goes to onDataNotAvailable
     * with -1 and the message or an empty string.
     */
    fun getDailyImChatIncome(callback: IDataCallback<SpfImdock.GetDailyImChatIncomeResp>? = null) {
        VelsaNorRpcService.sendMsg(ServiceRequest().apply {
            mServerName = "spfImdock"
            mFunctionName = "getDailyImChatIncome"
            mReqParam = SpfImdock.GetDailyImChatIncomeReq()
        }, object : RpcHandler<SpfImdock.GetDailyImChatIncomeResp>() {
            override fun onResponse(response: SpfImdock.GetDailyImChatIncomeResp) {
                callback?.onDataLoaded(response)
            }

            override fun onFailure(throwable: Throwable?) {
                callback?.onDataNotAvailable(-1, throwable?.message ?: "")
            }
        })
    }

    /**
     * Returns the uid-to-price map from the reply. A failed call or a null map gives an empty map
     * through orEmpty, so a uid missing from the result may mean either case.
     */
    suspend fun batchQueryImPrice(targetUids: LongArray): Map<Long, Int> {
        Logger2.info(TAG, "start batchQueryImPrice")
        val request = ServiceRequest()
        request.mServerName = "renleRaImdock"
        request.mFunctionName = "batchQueryImPrice"
        request.mReqParam = Imdock.BatchQueryImPriceReq().apply {
            this.uids = targetUids
        }
        val result = RpcCoroutineSender.sendAndAwait<Imdock.BatchQueryImPriceResp>(request)
        Logger2.info(TAG, "batchQueryImPrice result = $result")
        return result?.getOrNull()?.imPriceMap.orEmpty()
    }

    /**
     * Sends targetUid and returns the RpcResult unchanged; the start and the result are logged.
     */
    suspend fun getGiftSendMission(targetUid: Long): RpcResult<SpfMission.GetGiftSendMissionResp?> {
        Logger2.info(TAG, "start getGiftSendMission")
        val request = ServiceRequest()
        request.mServerName = "spfMission"
        request.mFunctionName = "getGiftSendMission"
        request.mReqParam = SpfMission.GetGiftSendMissionReq().apply {
            this.targetUid = targetUid
        }
        val result = RpcCoroutineSender.sendAndAwait<SpfMission.GetGiftSendMissionResp>(request)
        Logger2.info(TAG, "getGiftSendMission result = $result")
        return result
    }

    /**
     * Sends targetUid alone and returns the raw RpcResult after logging the request and the
     * result.
     */
    suspend fun queryGuardPanel(
        targetUid: Long,
    ): RpcResult<Guard.QueryGuardPanelResp?> {
        val req = Guard.QueryGuardPanelReq().apply {
            this.targetUid = targetUid
        }
        val request = ServiceRequest().apply {
            mFunctionName = "queryGuardPanel"
            mServerName = "renleRaRelation"
            mReqParam = req
        }

        Logger2.info(TAG, "queryGuardPanel req = $req")
        val result = RpcCoroutineSender.sendAndAwait<Guard.QueryGuardPanelResp>(request)
        Logger2.info(TAG, "queryGuardPanel result = $result")
        return result
    }

    /**
     * Sends targetUid and giftId and returns the RpcResult as it is; callers check for Success
     * before using the body.
     */
    suspend fun sendGuardByCoin(
        targetUid: Long,
        giftId: Long,
    ): RpcResult<Guard.SendGuardByCoinResp?> {
        val req = Guard.SendGuardByCoinReq().apply {
            this.targetUid = targetUid
            this.giftId = giftId
        }
        val request = ServiceRequest().apply {
            mFunctionName = "sendGuardByCoin"
            mServerName = "renleRaRelation"
            mReqParam = req
        }

        Logger2.info(TAG, "sendGuardByCoin req = $req")
        val result = RpcCoroutineSender.sendAndAwait<Guard.SendGuardByCoinResp>(request)
        Logger2.info(TAG, "sendGuardByCoin result = $result")
        return result
    }

    /**
     * Sends targetUid and returns the RpcResult unchanged, with the request and the result logged.
     */
    suspend fun queryTargetGuardMeInfo(
        targetUid: Long
    ): RpcResult<Guard.QueryTargetGuardMeInfoResp?> {
        val req = Guard.QueryTargetGuardMeInfoReq().apply {
            this.targetUid = targetUid
        }
        val request = ServiceRequest().apply {
            mFunctionName = "queryTargetGuardMeInfo"
            mServerName = "renleRaRelation"
            mReqParam = req
        }

        Logger2.info(TAG, "queryTargetGuardMeInfo req = $req")
        val result = RpcCoroutineSender.sendAndAwait<Guard.QueryTargetGuardMeInfoResp>(request)
        Logger2.info(TAG, "queryTargetGuardMeInfo result = $result")
        return result
    }

    /**
     * The body is an expression through run, so the inferred return type is the nullable value
     * from getOrNull. The RpcResult itself is only logged, never returned.
     */
    suspend fun checkMaskedUserInfo() = run {
        val request = ServiceRequest().apply {
            mFunctionName = "checkMaskedUserInfo"
            mServerName = "velsanorLivePlay"
            mReqParam = VelsanorLiveplay.CheckMaskedUserInfoResp()
        }

        val result = RpcCoroutineSender.sendAndAwait<VelsanorLiveplay.CheckMaskedUserInfoResp>(request)
        if (result is RpcResult.Success) {
            Logger2.info(TAG, "checkMaskedUserInfo result = ${result.value}.")
        } else if (result is RpcResult.Failure) {
            Logger2.info(TAG, "checkMaskedUserInfo failed = ${result.throwable} code = ${result.errorCode}.")
        }
        result.getOrNull()
    }

    /**
     * Sends seconds and action unchanged and returns the raw RpcResult after logging it.
     */
    suspend fun reportNewUserNoActInTime(
        seconds: Int, action: Int
    ): RpcResult<VelsanorUser.ReportNewUserNoActInTimeResp?> {
        val request = ServiceRequest().apply {
            mFunctionName = "reportNewUserNoActInTime"
            mServerName = "velsanorUser"
            mReqParam = VelsanorUser.ReportNewUserNoActInTimeReq().apply {
                this.seconds = seconds
                this.action = action
            }
        }

        val result =
            RpcCoroutineSender.sendAndAwait<VelsanorUser.ReportNewUserNoActInTimeResp>(request)
        Logger2.info(TAG, "reportNewUserNoActInTime result = $result")
        return result
    }

    /**
     * Logs either the success value or the failure's throwable and errorCode, then returns the
     * body through getOrNull, so a failure comes back as null.
     */
    suspend fun getCustomerServiceData(): Revenue.QueryCustomerServiceResp? {
        val request = ServiceRequest()
        request.mFunctionName = "queryCustomerService"
        request.mServerName = "renleRaRevenue"
        request.mReqParam = Revenue.QueryCustomerServiceReq()
        val result = RpcCoroutineSender.sendAndAwait<Revenue.QueryCustomerServiceResp>(request)
        if (result is RpcResult.Success) {
            Logger2.info(TAG, "getCustomerServiceData = ${result.value}.")
        } else if (result is RpcResult.Failure) {
            Logger2.info(TAG, "getCustomerServiceData failed = ${result.throwable} code = ${result.errorCode}.")
        }
        return result.getOrNull()
    }

    /**
     * Sends an empty request and copies the userList array into a list for the optional function.
     * A failure logs an error and does not call back.
     */
    fun getImRecommendUserList(
        function: ((List<VelsanorUser.UserInfo>) -> Unit)?
    ) {
        VelsaNorRpcService.sendMsg(ServiceRequest().apply {
            mFunctionName = "getImRecommendUserList"
            mServerName = "velsanorNotice"
            mReqParam = VelsanorNotice.GetImRecommendUserListReq()
        }, object : RpcHandler<VelsanorNotice.GetImRecommendUserListResp>() {
            override fun onResponse(response: VelsanorNotice.GetImRecommendUserListResp) {
                function?.invoke(response.userList.toList())
            }

            override fun onFailure(throwable: Throwable?) {
                Logger2.error(TAG, "getImRecommendUserList failure:$throwable")
            }
        })
    }

    /**
     * Sends an empty request and returns the RpcResult unchanged after logging it.
     */
    suspend fun queryTotalRecharge(): RpcResult<Revenue.QueryTotalRechargeResp?> {
        Logger2.info(TAG, "start queryTotalRecharge")

        val request = ServiceRequest().apply {
            mServerName = "renleRaRevenue"
            mFunctionName = "queryTotalRecharge"
            mReqParam = Revenue.QueryTotalRechargeReq()
        }

        val result = RpcCoroutineSender.sendAndAwait<Revenue.QueryTotalRechargeResp>(request)
        Logger2.info(TAG, "queryTotalRecharge result = $result")
        return result
    }

    /**
     * Sends targetUid and returns the raw RpcResult; the request and the result are both logged.
     */
    suspend fun checkFlippedChatInviteReq(
        targetUid: Long
    ): RpcResult<RenleRaPrivilege.CheckFlippedChatInviteResp?> {
        val req = RenleRaPrivilege.CheckFlippedChatInviteReq().also {
            it.targetUid = targetUid
        }
        val request = ServiceRequest().apply {
            mFunctionName = "checkFlippedChatInvite"
            mServerName = "renleRaPrivilege"
            mReqParam = req
        }

        Logger2.info(TAG, "checkFlippedChatInviteReq req = $req")
        val result = RpcCoroutineSender.sendAndAwait<RenleRaPrivilege.CheckFlippedChatInviteResp>(request)
        Logger2.info(TAG, "checkFlippedChatInviteReq result = $result")
        return result
    }

    /**
     * Same logging pattern as getCustomerServiceData: the Success value or the Failure details are
     * logged, and getOrNull turns a failure into null.
     */
    suspend fun fetchSessionItemAd(): RenleRaMission.GetMessageTabFakeAdResp? {
        val request = ServiceRequest()
        request.mFunctionName = "getMessageTabFakeAd"
        request.mServerName = "renleRaMission"
        request.mReqParam = RenleRaMission.GetMessageTabFakeAdReq()
        val result = RpcCoroutineSender.sendAndAwait<RenleRaMission.GetMessageTabFakeAdResp>(request)
        if (result is RpcResult.Success) {
            Logger2.info(TAG, "fetchSessionItemAd = ${result.value}.")
        } else if (result is RpcResult.Failure) {
            Logger2.info(TAG, "fetchSessionItemAd failed = ${result.throwable} code = ${result.errorCode}.")
        }
        return result.getOrNull()
    }

}
