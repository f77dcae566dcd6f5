/*
 * Turns group-member server calls into suspend functions that return once the server answers. Each
 * method builds a protobuf request whose base part comes from VoiceGroupManager.buildSpfRequest
 * for the group. It attaches success and error handlers to a ProtoResponseCallback, then passes
 * request and callback to sendProto under the "spfGroupChat" service, using a method name that
 * matches the function. Each handler logs what it got and resumes the suspended caller once. Most
 * methods report errors as VResult.Failure, while the chat-status and role-count queries return
 * fallback values instead.
 */
package com.norvino.voicegroup.detail.viewmodel

import app.log3.Logger2
import app.prefs.CommonPrefs
import com.norvino.voicegroup.VoiceGroupManager
import com.norvino.voicegroup.bean.VResult
import com.norvino.voicegroup.chat.viewModel.GroupChatViewModel
import com.norvino.voicegroup.service.ProtoResponseCallback
import com.norvino.voicegroup.service.sendProto
import com.yy.spf.groupchat.client.ClientChat
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * RPC 操作 Manager
 * 封装用户级 RPC 操作（离开群、踢人、禁言、查询角色等）用于成员操作
 */
internal object MemberRpcManager {

    /**
     * Sends a leave request that carries only the base request for groupId, so who leaves is
     * whatever that base request identifies. On success it also blanks the welcome preference
     * before resuming.
     */
    suspend fun leaveGroup(groupId: String): VResult<Unit> {
        return suspendCancellableCoroutine { continuation ->
            val req = ClientChat.LeaveGroupReq.newBuilder()
                .setBaseReq(VoiceGroupManager.buildSpfRequest(groupId))
                .build()
            val responseCallback: ProtoResponseCallback<ClientChat.LeaveGroupResp> =
                ProtoResponseCallback(ClientChat.LeaveGroupResp::class.java)
            responseCallback.setOnSuccess { resp ->
                Logger2.info("MemberRpcManager", "leaveGroup=$resp")
                // Writes an empty string rather than removing the key. If getOrCreate returns
                // null, the write is skipped silently and success is still reported.
                CommonPrefs.getOrCreate()?.putString(
                    GroupChatViewModel.keyWelcomeSomeoneSuc, ""
                )
                // The null cancellation handler means nothing extra runs here. If the caller's
                // coroutine was already cancelled, suspendCancellableCoroutine drops this result.
                continuation.resume(VResult.Success(Unit), null)
            }
            responseCallback.setOnError { errCode: Int, errString: String? ->
                Logger2.info("MemberRpcManager", "leaveGroup errCode$errCode, errString=$errString")
                // A null error text becomes an empty string, so Failure always carries a non-null
                // message: an error of (5, null) resumes with Failure(5, "").
                continuation.resume(VResult.Failure(errCode, errString ?: ""), null)
            }
            // Sent last, once both handlers are attached to responseCallback, the same order every
            // method in this object keeps.
            sendProto(
                req, "spfGroupChat", "leaveGroup", null, responseCallback
            )
        }
    }

    /**
     * Asks the server to give member uid the role roleId in groupId. roleId is passed through
     * unchecked, and the reply body is only logged.
     */
    suspend fun setRole(groupId: String, uid: Long, roleId: Int): VResult<Unit> {
        return suspendCancellableCoroutine { continuation ->
            val req = ClientChat.SetRoleReq.newBuilder()
                .setBaseReq(VoiceGroupManager.buildSpfRequest(groupId))
                .setUid(uid)
                .setRoleId(roleId)
                .build()
            val responseCallback: ProtoResponseCallback<ClientChat.SetRoleResp> =
                ProtoResponseCallback(ClientChat.SetRoleResp::class.java)
            responseCallback.setOnSuccess { resp ->
                Logger2.info("MemberRpcManager", "setRole=$resp")
                continuation.resume(VResult.Success(Unit), null)
            }
            responseCallback.setOnError { errCode: Int, errString: String? ->
                Logger2.info("MemberRpcManager", "setRole errCode$errCode, errString=$errString")
                continuation.resume(VResult.Failure(errCode, errString ?: ""), null)
            }
            sendProto(
                req, "spfGroupChat", "setRole", null, responseCallback
            )
        }
    }

    /**
     * Re-enables chat for every uid in uidList in a single request. An empty list is still sent,
     * with no uids, rather than skipped.
     */
    suspend fun enableUserChat(groupId: String, uidList: List<Long>): VResult<Unit> {
        return suspendCancellableCoroutine { continuation ->
            val req = ClientChat.EnableUserChatReq.newBuilder()
                .setBaseReq(VoiceGroupManager.buildSpfRequest(groupId))
                .addAllUid(uidList)
                .build()
            val responseCallback: ProtoResponseCallback<ClientChat.EnableUserChatResp> =
                ProtoResponseCallback(ClientChat.EnableUserChatResp::class.java)
            responseCallback.setOnSuccess { resp ->
                Logger2.info("MemberRpcManager", "enableUserChat=$resp")
                continuation.resume(VResult.Success(Unit), null)
            }
            responseCallback.setOnError { errCode: Int, errString: String? ->
                Logger2.info("MemberRpcManager", "enableUserChat errCode$errCode, errString=$errString")
                continuation.resume(VResult.Failure(errCode, errString ?: ""), null)
            }
            sendProto(
                req, "spfGroupChat", "enableUserChat", null, responseCallback
            )
        }
    }

    /**
     * Fetches uids whose chat is disabled in groupId. Only page 1 with page size 100 is requested
     * and no further page is fetched. With 150 such users, a server honouring the page size
     * returns just the first 100.
     */
    suspend fun getDisableUserChatList(groupId: String): VResult<List<Long>> {
        return suspendCancellableCoroutine { continuation ->
            val req = ClientChat.GetDisableUserChatListReq.newBuilder()
                .setBaseReq(VoiceGroupManager.buildSpfRequest(groupId))
                .setPage(1).setPageSize(100)
                .build()
            val responseCallback: ProtoResponseCallback<ClientChat.GetDisableUserChatListResp> =
                ProtoResponseCallback(ClientChat.GetDisableUserChatListResp::class.java)
            responseCallback.setOnSuccess { resp ->
                Logger2.info("MemberRpcManager", "getDisableUserChatList=$resp")
                // The response's uid list is handed back directly as the success value.
                continuation.resume(VResult.Success(resp.uidList), null)
            }
            responseCallback.setOnError { errCode: Int, errString: String? ->
                Logger2.info("MemberRpcManager", "getDisableUserChatList errCode$errCode, errString=$errString")
                continuation.resume(VResult.Failure(errCode, errString ?: ""), null)
            }
            sendProto(
                req, "spfGroupChat", "getDisableUserChatList", null, responseCallback
            )
        }
    }

    /**
     * Removes member uid from groupId. Unlike leaveGroup and disbandGroup, it leaves the welcome
     * preference untouched.
     */
    suspend fun removeFromGroup(groupId: String, uid: Long): VResult<Unit> {
        return suspendCancellableCoroutine { continuation ->
            val req = ClientChat.RemoveFromGroupReq.newBuilder()
                .setBaseReq(VoiceGroupManager.buildSpfRequest(groupId))
                .setUid(uid)
                .build()
            val responseCallback: ProtoResponseCallback<ClientChat.RemoveFromGroupResp> =
                ProtoResponseCallback(ClientChat.RemoveFromGroupResp::class.java)
            responseCallback.setOnSuccess { resp ->
                Logger2.info("MemberRpcManager", "removeFromGroup=$resp")
                continuation.resume(VResult.Success(Unit), null)
            }
            responseCallback.setOnError { errCode: Int, errString: String? ->
                Logger2.info("MemberRpcManager", "removeFromGroup errCode$errCode, errString=$errString")
                continuation.resume(VResult.Failure(errCode, errString ?: ""), null)
            }
            sendProto(
                req, "spfGroupChat", "removeFromGroup", null, responseCallback
            )
        }
    }

    /**
     * Disbands groupId. Like leaveGroup, it blanks the welcome preference on success before
     * resuming the caller.
     */
    suspend fun disbandGroup(groupId: String): VResult<Unit> {
        return suspendCancellableCoroutine { continuation ->
            val req = ClientChat.DisbandGroupReq.newBuilder()
                .setBaseReq(VoiceGroupManager.buildSpfRequest(groupId))
                .build()
            val responseCallback: ProtoResponseCallback<ClientChat.DisbandGroupResp> =
                ProtoResponseCallback(ClientChat.DisbandGroupResp::class.java)
            responseCallback.setOnSuccess { resp ->
                Logger2.info("MemberRpcManager", "disbandGroup=$resp")
                CommonPrefs.getOrCreate()?.putString(
                    GroupChatViewModel.keyWelcomeSomeoneSuc, ""
                )
                continuation.resume(VResult.Success(Unit), null)
            }
            responseCallback.setOnError { errCode: Int, errString: String? ->
                Logger2.info("MemberRpcManager", "disbandGroup errCode$errCode, errString=$errString")
                continuation.resume(VResult.Failure(errCode, errString ?: ""), null)
            }
            sendProto(
                req, "spfGroupChat", "disbandGroup", null, responseCallback
            )
        }
    }

    /**
     * Disables chat for all uids in uidList in one request. duration and reason go to the server
     * unchanged, with no range or emptiness check here.
     */
    suspend fun disableUserChat(groupId: String, uidList: List<Long>, duration: Int, reason: String): VResult<Unit> {
        return suspendCancellableCoroutine { continuation ->
            val req = ClientChat.DisableUserChatReq.newBuilder()
                .setBaseReq(VoiceGroupManager.buildSpfRequest(groupId))
                .addAllUid(uidList)
                .setDuration(duration)
                .setReason(reason)
                .build()
            val responseCallback: ProtoResponseCallback<ClientChat.DisableUserChatResp> =
                ProtoResponseCallback(ClientChat.DisableUserChatResp::class.java)
            responseCallback.setOnSuccess { resp ->
                Logger2.info("MemberRpcManager", "disableUserChat=$resp")
                continuation.resume(VResult.Success(Unit), null)
            }
            responseCallback.setOnError { errCode: Int, errString: String? ->
                Logger2.info("MemberRpcManager", "disableUserChat errCode$errCode, errString=$errString")
                continuation.resume(VResult.Failure(errCode, errString ?: ""), null)
            }
            sendProto(
                req, "spfGroupChat", "disableUserChat", null, responseCallback
            )
        }
    }

    /**
     * Returns a bare Boolean instead of VResult. groupId may be null and is handed to
     * buildSpfRequest as is.
     */
    suspend fun getDisableUserChatStatus(groupId: String?): Boolean {
        return suspendCancellableCoroutine { continuation ->
            val req = ClientChat.GetDisableUserChatStatusReq.newBuilder().setBaseReq(VoiceGroupManager.buildSpfRequest(groupId)).build()
            val responseCallback: ProtoResponseCallback<ClientChat.GetDisableUserChatStatusResp> =
                ProtoResponseCallback(ClientChat.GetDisableUserChatStatusResp::class.java)
            responseCallback.setOnSuccess { resp ->
                Logger2.info("MemberRpcManager", "getDisableUserChatStatus=$resp")
                continuation.resume(resp.disabled, null)
            }
            responseCallback.setOnError { errCode: Int, errString: String? ->
                Logger2.info("MemberRpcManager", "getDisableUserChatStatus errCode$errCode, errString=$errString")
                // Errors map to false, so a caller cannot tell a failed query from chat simply not
                // being disabled.
                continuation.resume(false, null)
            }
            sendProto(
                req, "spfGroupChat", "getDisableUserChatStatus", null, responseCallback
            )
        }
    }

    /**
     * Requests per-role current counts and per-role maximums for the role ids in roleList. The
     * result is returned as Pair(countMap, maxCountMap).
     */
    suspend fun getGroupUserCountByRole(groupId: String, roleList: List<Int>): Pair<Map<Int, Int>?, Map<Int, Int>?> {
        return suspendCancellableCoroutine { continuation ->
            val req = ClientChat.GetGroupUserCountByRoleReq.newBuilder().setBaseReq(VoiceGroupManager.buildSpfRequest(groupId)).addAllRoleId(roleList).build()
            val responseCallback: ProtoResponseCallback<ClientChat.GetGroupUserCountByRoleResp> =
                ProtoResponseCallback(ClientChat.GetGroupUserCountByRoleResp::class.java)
            responseCallback.setOnSuccess { resp ->
                val count: Map<Int, Int> = resp.countMap
                val max: Map<Int, Int> = resp.maxCountMap
                Logger2.info("MemberRpcManager", "getGroupUserCountByRole=$resp $count max=$max")
                continuation.resume(Pair(resp.countMap, resp.maxCountMap), null)
            }
            responseCallback.setOnError { errCode: Int, errString: String? ->
                Logger2.info("MemberRpcManager", "getGroupUserCountByRole errCode$errCode, errString=$errString")
                // Only this error path yields null maps; on success both maps come from resp, so a
                // null first map signals failure.
                continuation.resume(Pair(null, null), null)
            }
            sendProto(
                req, "spfGroupChat", "getGroupUserCountByRole", null, responseCallback
            )
        }
    }

    /**
     * Looks up the role of uid in groupId and returns resp.roleId as the success value.
     */
    suspend fun getRoleByUid(groupId: String, uid: Long): VResult<Int> {
        return suspendCancellableCoroutine { continuation ->
            val req = ClientChat.GetRoleByUidReq.newBuilder()
                .setBaseReq(VoiceGroupManager.buildSpfRequest(groupId))
                .setUid(uid)
                .build()
            val responseCallback: ProtoResponseCallback<ClientChat.GetRoleByUidResp> =
                ProtoResponseCallback(ClientChat.GetRoleByUidResp::class.java)
            responseCallback.setOnSuccess { resp ->
                Logger2.info("MemberRpcManager", "getRoleByUid=$resp")
                continuation.resume(VResult.Success(resp.roleId), null)
            }
            responseCallback.setOnError { errCode: Int, errString: String? ->
                Logger2.info("MemberRpcManager", "getRoleByUid errCode$errCode, errString=$errString")
                continuation.resume(VResult.Failure(errCode, errString ?: ""), null)
            }
            sendProto(
                req, "spfGroupChat", "getRoleByUid", null, responseCallback
            )
        }
    }

}
