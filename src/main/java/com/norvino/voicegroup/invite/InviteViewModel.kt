/*
 * Sends group invites and loads pages of the user's relation list. inviteToGroup suspends until
 * one of the two invite callbacks resumes it with the response, or with null on error.
 * loadInviteData sends a paged request and posts the result, or null on failure, into the LiveData
 * that getInviteLiveData returns.
 */
package com.norvino.voicegroup.invite

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.duowan.voice.family.protocol.svc.FamilySvcAggregation
import com.norvino.voicegroup.VoiceGroupManager
import com.norvino.voicegroup.service.ProtoResponseCallback
import com.norvino.voicegroup.service.sendProto
import com.yy.spf.groupchat.client.ClientChat
import kotlinx.coroutines.suspendCancellableCoroutine
import app.log3.Logger2

class InviteViewModel : ViewModel() {
    /**
     * A Lazy rather than a delegate, so the LiveData is created on the first getInviteLiveData
     * call and the same instance is returned afterwards.
     */
    private val userRelationListResp = lazy {
        MutableLiveData<FamilySvcAggregation.GetUserRelationListResp?>()
    }
    fun getInviteLiveData(): MutableLiveData<FamilySvcAggregation.GetUserRelationListResp?> {
        return userRelationListResp.value
    }

    companion object {
        /**
         * Builds the request for the current group and wires both callbacks to the continuation,
         * so the caller stays suspended until a response reaches one of them.
         */
        suspend fun inviteToGroup(targetUid: Long): ClientChat.InviteUserJoinGroupResp? = suspendCancellableCoroutine { result ->
            val req = ClientChat.InviteUserJoinGroupReq.newBuilder()
                .setBaseReq(VoiceGroupManager.buildSpfRequestForCurrentGroup())
                .setUid(targetUid)
                .build()
            val responseAdapter =
                ProtoResponseCallback(ClientChat.InviteUserJoinGroupResp::class.java).apply {
                    setOnSuccess(InviteJoinSuccessCallback(result))
                    setOnError(InviteJoinErrorCallback(result))
                }
            sendProto(
                req,
                serviceName = "spfGroupChat",
                methodName = "inviteUserJoinGroup",
                null,
                responseAdapter,
            )
        }
    }

    fun loadInviteData(page: Int, pageSize: Int, typeValue: Int, lastSubPage: String = "") {
        val reqBuilder =
            FamilySvcAggregation.GetUserRelationListReq.newBuilder()
                .setBaseReq(VoiceGroupManager.buildBaseReq())
                .setTypeValue(typeValue)
                .setPage(page)
                .setPageSize(pageSize)
        // The lastSubPage ext param is sent only when non-empty, so the default empty string
        // leaves it out of the request.
        if (lastSubPage.isNotEmpty()) {
            reqBuilder.putExtParams("lastSubPage", lastSubPage)
        }
        val req = reqBuilder.build()
        Logger2.info("InviteViewModel", "getInviteData ${req.extParamsMap.toString()}")
        val responseAdapter =
            ProtoResponseCallback(FamilySvcAggregation.GetUserRelationListResp::class.java)
        responseAdapter.setOnSuccess { resp ->
            getInviteLiveData().postValue(resp)
        }
        // Failures post null and ignore errCode and errMsg, so observers must read null as a
        // failed load.
        responseAdapter.setOnError { errCode, errMsg ->
            getInviteLiveData().postValue(null)
        }
        sendProto(req, "family_biz_aggregation", "getUserRelationList", null, responseAdapter)
    }
}
