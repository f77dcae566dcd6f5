/*
 * Sends protobuf requests to backend services and hands back their replies, either through a
 * caller's lambda or by suspending a coroutine. Each method builds a request with a base request
 * from VoiceGroupManager and wraps the expected response class in a ProtoResponseCallback. It then
 * sets success and error handlers on that callback and passes request, service name, method name
 * and callback to sendProto. Suspend methods resume with the response on success and with null on
 * error. Most lambda-based methods only log an error and never call the lambda; getMyJoinedGroup
 * is the exception.
 */
package com.norvino.voicegroup.chat.repository

import app.log3.Logger2
import com.duowan.voice.family.protocol.svc.FamilySvcAggregation
import com.duowan.voice.family.protocol.svc.FamilySvcGradeLively
import com.duowan.voice.family.protocol.svc.FamilySvcPlayBox
import com.duowan.voice.family.protocol.svc.FamilySvcPlayNoviceGuide
import com.duowan.voice.family.protocol.svc.FamilySvcPlayVault
import com.duowan.voice.family.protocol.svc.FamilySvcPrivilegeGrade
import com.duowan.voice.family.protocol.svc.FamilySvcRankContribution
import com.norvino.voicegroup.VoiceGroupManager
import com.norvino.voicegroup.service.ProtoResponseCallback
import com.norvino.voicegroup.service.sendProto
import com.yy.spf.groupchat.client.ClientChat
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Holds no mutable state beyond the log tag, so the methods do not depend on each other and need
 * no particular call order.
 */
internal object BusinessRepository {
    private const val TAG = "GroupChatRepository"

    /**
     * The caller's lambda runs only when the request succeeds; on error the only trace is a log
     * line, so the caller is never told.
     */
    fun getTreasury(callback: (FamilySvcPlayVault.GetVaultIconResp) -> Unit) {
        Logger2.info(TAG, "start getTreasury")
        val req = FamilySvcPlayVault.GetVaultIconReq.newBuilder()
            .setBaseReq(VoiceGroupManager.buildBaseReq())
            .build()

        val responseCallback = ProtoResponseCallback(FamilySvcPlayVault.GetVaultIconResp::class.java)
        // The parsed GetVaultIconResp is forwarded unchanged to the caller.
        responseCallback.setOnSuccess {
            callback(it)
        }

        responseCallback.setOnError { errCode, errMsg ->
            Logger2.info(TAG, "GetVaultIconReq onFail $errCode $errMsg")
        }
        // The service and method names must match the request type, here "family_biz_play" and
        // "getVaultIcon" for GetVaultIconReq.
        sendProto(req, "family_biz_play", "getVaultIcon", null, responseCallback)
    }

    /**
     * Suspends until one of the two handlers resumes the continuation; passing null as the second
     * argument of resume attaches no cancellation handler to the value.
     */
    suspend fun setNewGuideShowComplete(): FamilySvcPlayNoviceGuide.SetNoviceGuideCompletedResp? = suspendCancellableCoroutine {
        val req = FamilySvcPlayNoviceGuide.SetNoviceGuideCompletedReq.newBuilder()
            .setBaseReq(VoiceGroupManager.buildBaseReq())
            .build()

        val callback = ProtoResponseCallback(FamilySvcPlayNoviceGuide.SetNoviceGuideCompletedResp::class.java)
        callback.setOnSuccess { resp ->
            it.resume(resp, null)
        }
        // The error code and message are dropped, so a caller sees only null and cannot tell why
        // the call failed.
        callback.setOnError { errCode, errMsg ->
            it.resume(null, null)
        }
        sendProto(req, "family_biz_play", "setNoviceGuideCompleted", null, callback)
    }

    /**
     * Same shape as getTreasury, but it targets the aggregation service; on error the lambda is
     * not called.
     */
    fun getBannerUrl(callback: (FamilySvcAggregation.GetBannerIconResp) -> Unit) {
        Logger2.info(TAG, "start getBannerUrl")
        val req = FamilySvcAggregation.GetBannerIconReq.newBuilder()
            .setBaseReq(VoiceGroupManager.buildBaseReq())
            .build()

        val responseCallback = ProtoResponseCallback(FamilySvcAggregation.GetBannerIconResp::class.java)
        responseCallback.setOnSuccess {
            callback(it)
        }

        responseCallback.setOnError { errCode, errMsg ->
            Logger2.info(TAG, "GetBannerIconReq onFail $errCode $errMsg")
        }
        sendProto(req, "family_biz_aggregation", "getBannerIcon", null, responseCallback)
    }

    /**
     * menuType is copied into the request as given; the server's reply, or null on error, becomes
     * the result of the suspension.
     */
    suspend fun getCustomizedMenu(menuType: String): FamilySvcAggregation.GetCustomizedMenusResp? = suspendCancellableCoroutine {
        val req = FamilySvcAggregation.GetCustomizedMenusReq.newBuilder()
            .setBaseReq(VoiceGroupManager.buildBaseReq())
            .setMenuType(menuType)
            .build()

        val callback = ProtoResponseCallback(FamilySvcAggregation.GetCustomizedMenusResp::class.java)
        callback.setOnSuccess { resp ->
            it.resume(resp, null)
        }
        callback.setOnError { errCode, errMsg ->
            it.resume(null, null)
        }
        sendProto(req, "family_biz_aggregation", "getCustomizedMenus", null, callback)
    }

    /**
     * Caller gets no result back: success and failure both only write a log line.
     */
    fun setGradeChangeNoticeReceived(grade: Int) {
        val req = FamilySvcPrivilegeGrade.SetGradeChangeNoticeReceivedReq.newBuilder()
            .setBaseReq(VoiceGroupManager.buildBaseReq())
            .setGrade(grade)
            .build()

        val callback = ProtoResponseCallback(FamilySvcPrivilegeGrade.SetGradeChangeNoticeReceivedResp::class.java)
        callback.setOnSuccess {
            Logger2.info(TAG, "setGradeChangeNoticeReceived onSuccess $it")
        }

        callback.setOnError { errCode, errMsg ->
            Logger2.info(TAG, "setGradeChangeNoticeReceived onFail $errCode $errMsg")
        }
        sendProto(req, "family_biz_grade", "setGradeChangeNoticeReceived", null, callback)
    }

    fun getActive(callback: (FamilySvcGradeLively.GetLivelyValueAndRankResp) -> Unit) {
        Logger2.info(TAG, "start getActive")
        val req = FamilySvcGradeLively.GetLivelyValueAndRankReq.newBuilder()
        // The request carries the logged-in uid from VoiceGroupManager as userId, so it asks for
        // the current user's value and rank.
        val finalReq = req.setBaseReq(VoiceGroupManager.buildBaseReq())
            .setUserId(VoiceGroupManager.getLoginUid())
            .build()

        val responseCallback = ProtoResponseCallback(FamilySvcGradeLively.GetLivelyValueAndRankResp::class.java)
        responseCallback.setOnSuccess {
            callback(it)
        }

        responseCallback.setOnError { errCode, errMsg ->
            Logger2.info(TAG, "GetLivelyValueAndRankReq onFail $errCode $errMsg")
        }
        sendProto(finalReq, "family_biz_grade", "getLivelyValueAndRank", null, responseCallback)
    }

    /**
     * targetUid becomes the request's target user id; like setGradeChangeNoticeReceived, the
     * outcome only reaches the log.
     */
    fun askBoxKeyReq(targetUid: Long) {
        Logger2.info(TAG, "start askBoxKeyReq $targetUid")
        val req = FamilySvcPlayBox.AskBoxKeyReq.newBuilder()
            .setBaseReq(VoiceGroupManager.buildBaseReq())
            .setTargetUserId(targetUid)
            .build()

        val callback = ProtoResponseCallback(FamilySvcPlayBox.AskBoxKeyResp::class.java)
        callback.setOnSuccess {
            Logger2.info(TAG, "askBoxKeyReq success")
        }

        callback.setOnError { errCode, errMsg ->
            Logger2.info(TAG, "askBoxKeyReq onFail $errCode $errMsg")
        }
        sendProto(req, "family_biz_play", "askBoxKey", null, callback)
    }

    fun getMyJoinedGroup(callback: (Boolean, ArrayList<ClientChat.GroupInfo>) -> Unit) {
        Logger2.info(TAG, "start getMyJoinedGroup")
        // Unlike the family_biz methods, the base request comes from
        // buildSpfRequestForCurrentGroup, matching the "spfGroupChat" service used below.
        val req = ClientChat.GetMyJoinedGroupReq.newBuilder()
            .setBaseReq(VoiceGroupManager.buildSpfRequestForCurrentGroup()).build()
        val responseCallback = ProtoResponseCallback(ClientChat.GetMyJoinedGroupResp::class.java)
        responseCallback.setOnSuccess {
            Logger2.info(TAG, "getMyJoinedGroup onSuccess ${it.groupInfoList}")
            // When groupInfoList is null the callback is not called at all. Otherwise the list is
            // copied into a new ArrayList, so a reply holding 3 groups gives callback(true, a list
            // of those 3).
            it.groupInfoList?.let { list ->
                callback(true, ArrayList(list))
            }
        }

        responseCallback.setOnError { errCode, errMsg ->
            Logger2.info(TAG, "getMyJoinedGroup onFail $errCode $errMsg")
            // On error the caller gets false with an empty list, so the Boolean, not list size,
            // tells a failure apart from a successful reply with no groups.
            callback(false, arrayListOf())
        }
        sendProto(req, "spfGroupChat", "getMyJoinedGroup", null, responseCallback)
    }

    /**
     * Same pattern as setNewGuideShowComplete: the reply on success, null on any error.
     */
    suspend fun getNewGuideShow(): FamilySvcPlayNoviceGuide.IsNoviceGuideShownResp? = suspendCancellableCoroutine {
        val req = FamilySvcPlayNoviceGuide.IsNoviceGuideShownReq.newBuilder()
            .setBaseReq(VoiceGroupManager.buildBaseReq())
            .build()

        val callback = ProtoResponseCallback(FamilySvcPlayNoviceGuide.IsNoviceGuideShownResp::class.java)
        callback.setOnSuccess { resp ->
            it.resume(resp, null)
        }
        callback.setOnError { errCode, errMsg ->
            it.resume(null, null)
        }
        sendProto(req, "family_biz_play", "isNoviceGuideShown", null, callback)
    }

    /**
     * On success the caller's lambda receives the GetRankEntranceResp; on error only a log line is
     * written and the lambda is not called.
     */
    fun getRankEntranceReq(callback: (FamilySvcRankContribution.GetRankEntranceResp) -> Unit) {
        Logger2.info(TAG, "start getRankEntranceReq")
        val req = FamilySvcRankContribution.GetRankEntranceReq.newBuilder()
            .setBaseReq(VoiceGroupManager.buildBaseReq())
            .build()

        val responseCallback = ProtoResponseCallback(FamilySvcRankContribution.GetRankEntranceResp::class.java)
        responseCallback.setOnSuccess {
            callback(it)
        }

        responseCallback.setOnError { errCode, errMsg ->
            Logger2.info(TAG, "GetRankEntranceReq onFail $errCode $errMsg")
        }
        sendProto(req, "family_biz_rank", "getRankEntrance", null, responseCallback)
    }
}
