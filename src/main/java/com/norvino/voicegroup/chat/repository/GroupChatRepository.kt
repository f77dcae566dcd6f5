/*
 * Wraps the group-chat and family backend calls of the voice group feature in one object whose
 * only field is a log tag. Each public method builds a protobuf request with a base request from
 * VoiceGroupManager. It then registers success and error handlers on a ProtoResponseCallback typed
 * to the expected response, and passes both to sendProto with a service name and a method name.
 * Results reach callers only through lambdas, and enter, exit, heartbeat and report only log their
 * outcome. The member list is fetched in pages: fetchFamilyMembersPaged chains the page requests
 * and carries one growing list until a short page arrives.
 */
package com.norvino.voicegroup.chat.repository

import android.content.Context
import app.log3.Logger2
import com.duowan.voice.family.protocol.FamilyCommonEnums
import com.duowan.voice.family.protocol.svc.FamilySvcAggregation.BatchGetBizUserInfoReq
import com.duowan.voice.family.protocol.svc.FamilySvcAggregation.BatchGetBizUserInfoResp
import com.duowan.voice.family.protocol.svc.FamilySvcAggregation.BizUserInfo
import com.duowan.voice.family.protocol.svc.FamilySvcAggregation.FamilyInfo
import com.duowan.voice.family.protocol.svc.FamilySvcAggregation.FamilyMemberInfo
import com.duowan.voice.family.protocol.svc.FamilySvcAggregation.GetBizUserInfoReq
import com.duowan.voice.family.protocol.svc.FamilySvcAggregation.GetBizUserInfoResp
import com.duowan.voice.family.protocol.svc.FamilySvcAggregation.GetFamilyInfoReq
import com.duowan.voice.family.protocol.svc.FamilySvcAggregation.GetFamilyInfoResp
import com.duowan.voice.family.protocol.svc.FamilySvcAggregation.GetFamilyMemberInfoReq
import com.duowan.voice.family.protocol.svc.FamilySvcAggregation.GetFamilyMemberInfoResp
import com.duowan.voice.family.protocol.svc.FamilySvcAggregation.GetFamilyMemberListReq
import com.duowan.voice.family.protocol.svc.FamilySvcAggregation.GetFamilyMemberListResp
import com.duowan.voice.family.protocol.svc.FamilySvcUser.IsBindMobileReq
import com.duowan.voice.family.protocol.svc.FamilySvcUser.IsBindMobileResp
import com.norvino.voicegroup.VoiceGroupManager
import com.norvino.voicegroup.api.IFamilyCall
import com.norvino.voicegroup.callback.IUploadResult
import com.norvino.voicegroup.service.ProtoResponseCallback
import com.norvino.voicegroup.service.sendProto
import com.yy.spf.groupchat.client.ClientChatIm.ReportGroupMsgReq
import com.yy.spf.groupchat.client.ClientChatIm.ReportGroupMsgResp
import com.yy.spf.groupchat.client.ClientChatIo
import com.yy.spf.groupchat.client.ClientChatIo.ExitGroupReq
import com.yy.spf.groupchat.client.ClientChatIo.ExitGroupResp
import tv.athena.core.axis.Axis
import tv.athena.util.FP

/**
 * Description : 请求相关的数据层
 */
object GroupChatRepository {

    private const val TAG = "GroupChatRepository"

    /**
     * Delegates the upload to the IFamilyCall service looked up through Axis and turns its
     * IUploadResult into the block lambda. If Axis returns no service, the safe call skips the
     * upload and block is never invoked. Callers should read url only when success is true.
     */
    fun uploadImage(
        context: Context,
        image: String,
        block: (success: Boolean, url: String) -> Unit
    ) {
        Axis.getService(IFamilyCall::class.java)?.uploadImg(
            context, image, object : IUploadResult {
                // filePath is not forwarded, so the caller learns only that the upload failed, not
                // which file failed.
                override fun fail(filePath: String?) {
                    block(false, "")
                }

                override fun success(url: String) {
                    block(true, url)
                }
            }
        )
    }

    /**
     * Starts at page 1 with a fresh list, so each call collects on its own and its callback runs
     * once, after the last page.
     */
    fun fetchAllFamilyMembers(callback: (members: ArrayList<FamilyMemberInfo>) -> Unit) {
        fetchFamilyMembersPaged(1, callback, arrayListOf())
    }

    /**
     * 逐页拉取家族成员（每页 100 条），直到没有下一页再回调全部结果
     */
    private fun fetchFamilyMembersPaged(
        page: Int,
        callback: (members: ArrayList<FamilyMemberInfo>) -> Unit,
        memberList: ArrayList<FamilyMemberInfo>
    ) {
        // startTime is taken per page, so the final log line shows when the last page request
        // began, not when the whole fetch began.
        val startTime = System.nanoTime()
        Logger2.info(TAG, "getFamilyMemberList $startTime start")
        // The page size of 100 also decides paging: requestFamilyMemberList reports hasNext only
        // when a page comes back full.
        requestFamilyMemberList(page, 100) { list, hasNext ->
            if (!FP.empty(list)) {
                // Empty pages, including the one delivered on error, add nothing to the list.
                memberList.addAll(list)
            }
            if (hasNext) {
                // The same memberList is passed to every page, so rows pile up in page order. For
                // example, 250 members give pages of 100, 100 and 50, and the third page ends the
                // chain with 250 rows.
                fetchFamilyMembersPaged(page + 1, callback, memberList)
            } else {
                Logger2.info(TAG, "getFamilyMemberList $startTime invoke: ${FP.size(memberList)}")
                callback.invoke(memberList)
            }
        }
    }

    /**
     * 分页获取家族成员列表
     */
    private fun requestFamilyMemberList(
        page: Int,
        pageSize: Int,
        callback: (list: ArrayList<FamilyMemberInfo>, hasNext: Boolean) -> Unit
    ) {
        Logger2.info(TAG, "start getFamilyMemberList")
        val getFamilyMemberListReq = GetFamilyMemberListReq.newBuilder()
            .setBaseReq(VoiceGroupManager.buildBaseReq())
            .setPage(page)
            .setPageSize(pageSize)
            .setSort(FamilyCommonEnums.FamilyMemberSortType.BY_CONTRIBUTION)
            .build()
        val protoResponseCallback = ProtoResponseCallback(GetFamilyMemberListResp::class.java)
        protoResponseCallback.setOnSuccess {
            // A full page is taken to mean more may follow. With exactly 200 members, a third
            // request is still made, it returns 0 rows, and that stops the chain.
            val newHasMore = it.familyMemberInfoList.size == pageSize
            Logger2.info(
                TAG,
                "getFamilyMemberList onSuccess,size : ${it.familyMemberInfoList.size} hasNext : $newHasMore"
            )
            // The repeated protobuf field is copied into an ArrayList because that is the list
            // type the page callback declares.
            callback.invoke(ArrayList(it.familyMemberInfoList), newHasMore)
        }
        // On error the page callback is invoked with no rows and no next page. The paging chain
        // therefore stops here, and the callback passed to fetchAllFamilyMembers receives the
        // pages already collected.
        protoResponseCallback.setOnError { code, msg ->
            Logger2.info(TAG, "getFamilyMemberList onFail $code $msg")
            callback.invoke(arrayListOf(), false)
        }
        sendProto(
            getFamilyMemberListReq,
            "family_biz_aggregation",
            "getFamilyMemberList",
            null,
            callback = protoResponseCallback
        )
    }

    /**
     * 退出群聊接口
     */
    fun exitGroup(channelId: String) {
        // The call is fire-and-forget: the caller gets no result, and success or failure is only
        // logged. channelId reaches the server only through the base request.
        Logger2.info(TAG, "start exitGroup")
        val exitGroupReq = ExitGroupReq.newBuilder()
            .setBaseReq(VoiceGroupManager.buildSpfRequest(channelId))
            .build()
        val protoResponseCallback = ProtoResponseCallback(ExitGroupResp::class.java)
        protoResponseCallback.setOnSuccess {
            Logger2.info(TAG, "exitGroup onSuccess")
        }
        protoResponseCallback.setOnError { code, msg ->
            Logger2.info(TAG, "exitGroup onFail $code $msg")
        }
        sendProto(
            exitGroupReq,
            "spfGroupChatIo",
            "exitGroup",
            null,
            callback = protoResponseCallback
        )
    }

    /**
     * 群聊心跳
     */
    fun groupHeartbeat(channelId: String, isBackground: Boolean) {
        Logger2.info(TAG, "start groupHeartbeat")
        // isBackground is sent as the request's inBackground flag. As with enter and exit, the
        // outcome is only logged.
        val groupHeartbeatReq = ClientChatIo.GroupHeartbeatReq.newBuilder()
            .setBaseReq(VoiceGroupManager.buildSpfRequest(channelId))
            .setInBackground(isBackground)
            .build()
        val protoResponseCallback = ProtoResponseCallback(ClientChatIo.GroupHeartbeatResp::class.java)
        protoResponseCallback.setOnSuccess {
            Logger2.info(TAG, "groupHeartbeat onSuccess")
        }
        protoResponseCallback.setOnError { code, msg ->
            Logger2.info(TAG, "groupHeartbeat onFail $code $msg")
        }
        sendProto(
            groupHeartbeatReq,
            "spfGroupChatIo",
            "groupHeartbeat",
            null,
            callback = protoResponseCallback
        )
    }

    /**
     * 进入群聊接口
     */
    fun enterGroup(channelId: String) {
        Logger2.info(TAG, "start enterGroup")
        // The group is identified only by the base request built from channelId, and the result is
        // only logged.
        val enterGroupReq = ClientChatIo.EnterGroupReq.newBuilder()
            .setBaseReq(VoiceGroupManager.buildSpfRequest(channelId))
            .build()
        val protoResponseCallback = ProtoResponseCallback(ClientChatIo.EnterGroupResp::class.java)
        protoResponseCallback.setOnSuccess {
            Logger2.info(TAG, "enterGroup onSuccess")
        }
        protoResponseCallback.setOnError { code, msg ->
            Logger2.info(TAG, "enterGroup onFail $code $msg")
        }
        sendProto(
            enterGroupReq,
            "spfGroupChatIo",
            "enterGroup",
            null,
            callback = protoResponseCallback
        )
    }

    /**
     * 举报群消息接口
     */
    fun reportGroupMsg(uid: Long, msg: String) {
        // Both the reported uid and the full message text are written to the log.
        Logger2.info(TAG, "start reportGroupMsg $uid $msg")
        // The group is not a parameter here: the base request comes from the group that
        // VoiceGroupManager currently holds, so this depends on that state being set.
        val reportGroupMsgReq = ReportGroupMsgReq.newBuilder()
            .setBaseReq(VoiceGroupManager.buildSpfRequestForCurrentGroup())
            .setContent(msg)
            .setReportedUid(uid)
            .build()
        val protoResponseCallback = ProtoResponseCallback(ReportGroupMsgResp::class.java)
        protoResponseCallback.setOnSuccess {
            Logger2.info(TAG, "reportGroupMsg onSuccess")
        }
        // Inside this lambda, msg is the error text, which shadows the reported content parameter
        // of the same name.
        protoResponseCallback.setOnError { code, msg ->
            Logger2.info(TAG, "reportGroupMsg onFail $code $msg")
        }
        sendProto(
            reportGroupMsgReq,
            "spfGroupIMChat",
            "reportGroupMsg",
            null,
            callback = protoResponseCallback
        )
    }

    /**
     * 查询绑定手机状态
     *
     * 注意：1-手机有效绑定 2-手机绑定过期，其余情况向服务端查询
     */
    fun queryBindMobile(callback: (isBind: Boolean) -> Unit) {
        Logger2.info(TAG, "start isBindMobile")
        // The lookup yields null when no IFamilyCall service is registered, and null falls to the
        // else branch.
        val isBindPhoneState = Axis.getService(IFamilyCall::class.java)?.getBindPhoneState()
        when (isBindPhoneState) {
            1 -> {
                callback.invoke(true)
            }
            2 -> {
                callback.invoke(false)
            }
            else -> {
                // This branch covers null and every state value other than the two handled above,
                // and asks the server instead.
                val isBindMobileReq = IsBindMobileReq.newBuilder()
                    .setBaseReq(VoiceGroupManager.buildBaseReq())
                    .build()
                val protoResponseCallback = ProtoResponseCallback(IsBindMobileResp::class.java)
                protoResponseCallback.setOnSuccess {
                    Logger2.info(TAG, "isBindMobile ${it.isBind}")
                    callback.invoke(it.isBind)
                }
                protoResponseCallback.setOnError { code, msg ->
                    Logger2.error(TAG, "isBindMobile $code, $msg")
                    // On error the caller is told the mobile is not bound, so the callback also
                    // runs on the failure path.
                    callback.invoke(false)
                }
                sendProto(
                    isBindMobileReq,
                    "family_biz_grade",
                    "isBindMobile",
                    null,
                    callback = protoResponseCallback
                )
            }
        }
    }

    /**
     * 获取家族身份信息
     */
    fun getFamilyMemberInfo(targetUid: Long, callback: (FamilyMemberInfo) -> Unit) {
        // The callback runs only on success. On error the failure is only logged, so callers must
        // not wait for a reply.
        Logger2.info(TAG, "start getFamilyMemberInfo $targetUid")
        val getFamilyMemberInfoReq = GetFamilyMemberInfoReq.newBuilder()
            .setBaseReq(VoiceGroupManager.buildBaseReq())
            .setUid(targetUid)
            .build()
        val protoResponseCallback = ProtoResponseCallback(GetFamilyMemberInfoResp::class.java)
        protoResponseCallback.setOnSuccess {
            Logger2.info(TAG, "getFamilyMemberInfo onSuccess ${it.familyMemberInfo}")
            callback.invoke(it.familyMemberInfo)
        }
        protoResponseCallback.setOnError { code, msg ->
            Logger2.info(TAG, "getFamilyMemberInfo onFail $code $msg")
        }
        sendProto(
            getFamilyMemberInfoReq,
            "family_biz_aggregation",
            "getFamilyMemberInfo",
            null,
            callback = protoResponseCallback
        )
    }

    /**
     * 获取家族信息
     */
    fun getFamilyInfo(
        channel: String,
        callback: (isSuccess: Boolean, info: FamilyInfo) -> Unit
    ) {
        // Unlike the single-user lookups, this method invokes the callback on both success and
        // error, and isSuccess tells the two apart.
        Logger2.info(TAG, "start getFamilyInfo $channel")
        val getFamilyInfoReq = GetFamilyInfoReq.newBuilder()
            .setBaseReq(VoiceGroupManager.buildBaseReqForGroup(channel))
            .build()
        val protoResponseCallback = ProtoResponseCallback(GetFamilyInfoResp::class.java)
        protoResponseCallback.setOnSuccess {
            Logger2.info(TAG, "getFamilyInfo onSuccess ${it.familyInfo}")
            callback.invoke(true, it.familyInfo)
        }
        protoResponseCallback.setOnError { code, msg ->
            Logger2.info(TAG, "getFamilyInfo onFail $code $msg")
            // On error, info is an empty default instance rather than null, so callers must check
            // isSuccess before using its fields.
            callback.invoke(false, FamilyInfo.getDefaultInstance())
        }
        sendProto(
            getFamilyInfoReq,
            "family_biz_aggregation",
            "getFamilyInfo",
            null,
            callback = protoResponseCallback
        )
    }

    /**
     * 获取用户信息
     */
    fun getBizUserInfo(targetUid: Long, callback: (BizUserInfo) -> Unit) {
        // Like getFamilyMemberInfo, this invokes the callback only on success. Errors are only
        // logged and the caller gets no reply.
        Logger2.info(TAG, "start getBizUserInfo $targetUid")
        val getBizUserInfoReq = GetBizUserInfoReq.newBuilder()
            .setBaseReq(VoiceGroupManager.buildBaseReq())
            .setUid(targetUid)
            .build()
        val protoResponseCallback = ProtoResponseCallback(GetBizUserInfoResp::class.java)
        protoResponseCallback.setOnSuccess {
            Logger2.info(TAG, "getBizUserInfo onSuccess ${it.userInfo}")
            callback.invoke(it.userInfo)
        }
        protoResponseCallback.setOnError { code, msg ->
            Logger2.info(TAG, "getBizUserInfo onFail $code $msg")
        }
        sendProto(
            getBizUserInfoReq,
            "family_biz_aggregation",
            "getBizUserInfo",
            null,
            callback = protoResponseCallback
        )
    }

    /**
     * 批量获取群消息用户信息
     */
    fun batchGetBizUserInfo(
        targetUidList: List<Long>,
        callback: (MutableMap<Long, BizUserInfo>) -> Unit
    ) {
        // The uid list is sent exactly as given: it is not checked for emptiness or duplicates
        // here, and no start line is logged.
        val batchGetBizUserInfoReq = BatchGetBizUserInfoReq.newBuilder()
            .setBaseReq(VoiceGroupManager.buildBaseReq())
            .addAllUid(targetUidList)
            .build()
        val protoResponseCallback = ProtoResponseCallback(BatchGetBizUserInfoResp::class.java)
        protoResponseCallback.setOnSuccess {
            Logger2.info(TAG, "batchGetBizUserInfo onSuccess ${it.userInfoMap}")
            // The response's uid-keyed map is handed to the callback as is. The callback runs only
            // on success.
            callback.invoke(it.userInfoMap)
        }
        protoResponseCallback.setOnError { code, msg ->
            Logger2.info(TAG, "batchGetBizUserInfo onFail $code $msg")
        }
        sendProto(
            batchGetBizUserInfoReq,
            "family_biz_aggregation",
            "batchGetBizUserInfo",
            null,
            callback = protoResponseCallback
        )
    }
}
