/*
 * Turns callback-based protobuf RPCs for a voice group's detail view into suspend functions. Each
 * function builds a request carrying a base request from VoiceGroupManager and attaches success
 * and error handlers to a ProtoResponseCallback. It then sends the request through sendProto,
 * naming a service and a method, and suspends until one handler resumes the continuation. The four
 * lookups resume with null on error, while conveneAllMembers and getRemainingCDTime throw
 * GroupDetailRpcException.
 */
package com.norvino.voicegroup.detail.viewmodel

import app.family.GFamilyMemberInfo
import app.family.toFamilyMember
import app.log3.Logger2
import com.duowan.voice.family.protocol.FamilyCommonEnums
import com.duowan.voice.family.protocol.svc.FamilySvcAggregation
import com.duowan.voice.family.protocol.svc.FamilySvcPlayConvene
import com.norvino.voicegroup.VoiceGroupManager
import com.norvino.voicegroup.bean.MemberSortType
import com.norvino.voicegroup.service.ProtoResponseCallback
import com.norvino.voicegroup.service.sendProto
import com.yy.spf.groupchat.client.ClientChat
import com.yy.spf.groupchat.common.CommonEnums
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

object GroupDetailRpcManager {

	private const val TAG = "GroupDetailRpcManager"

	suspend fun getFamilyInfo(
		groupId: String,
		needPendingInfo: Boolean
	): FamilySvcAggregation.GetFamilyInfoResp? {
		return suspendCancellableCoroutine { continuation ->
			val request = FamilySvcAggregation.GetFamilyInfoReq.newBuilder()
				.setBaseReq(VoiceGroupManager.buildBaseReqForGroup(groupId))
				.setNeedPendingInfo(needPendingInfo)
				.build()

			// Errors are logged and the coroutine resumes with null
			val callback = ProtoResponseCallback(FamilySvcAggregation.GetFamilyInfoResp::class.java)
				.apply {
					setOnSuccess {
						Logger2.info(TAG, "getFamilyInfo $it")
						// The second argument is the cancellation handler; null means no extra
						// cleanup runs if the coroutine was already cancelled.
						continuation.resume(it, null)
					}
					setOnError { code, msg ->
						Logger2.error(TAG, "getFamilyInfo $code, $msg")
						continuation.resume(null)
					}
				}

			sendProto(request, "family_biz_aggregation", "getFamilyInfo", null, callback)
		}
	}

	/**
	 * Unwraps the response and returns only its nested familyMemberInfo, so a null result signals
	 * an RPC error rather than a missing member.
	 */
	suspend fun getFamilyMemberInfo(
		uid: Long,
		groupId: String
	): FamilySvcAggregation.FamilyMemberInfo? {
		return suspendCancellableCoroutine { continuation ->
			val request = FamilySvcAggregation.GetFamilyMemberInfoReq.newBuilder()
				.setBaseReq(VoiceGroupManager.buildBaseReqForGroup(groupId))
				.setUid(uid)
				.build()

			val callback =
				ProtoResponseCallback(FamilySvcAggregation.GetFamilyMemberInfoResp::class.java)
					.apply {
						setOnSuccess {
							Logger2.info(TAG, "getFamilyMemberInfo $it")
							continuation.resume(it.familyMemberInfo, null)
						}
						setOnError { code, msg ->
							Logger2.error(TAG, "getFamilyInfo $code, $msg")
							continuation.resume(null)
						}
					}

			sendProto(request, "family_biz_aggregation", "getFamilyMemberInfo", null, callback)
		}
	}

	/**
	 * Builds its base request with buildSpfRequest and targets the spfGroupChat service, unlike
	 * the family lookups in this object. It returns only the audit status of the current user's
	 * pending join application.
	 */
	suspend fun getApplyStatus(groupId: String): CommonEnums.ApplyJoinGroupAuditStatus? {
		return suspendCancellableCoroutine { continuation ->
			val request = ClientChat.GetMyPendingAuditApplyJoinGroupReq.newBuilder()
				.setBaseReq(VoiceGroupManager.buildSpfRequest(groupId))
				.build()

			val callback =
				ProtoResponseCallback(ClientChat.GetMyPendingAuditApplyJoinGroupResp::class.java)
					.apply {
						setOnSuccess {
							Logger2.info(TAG, "getApplyStatus $it")
							// Reads applyJoinGroupInfo.auditStatus from whatever the response
							// holds; null is returned only when the error handler runs.
							continuation.resume(it.applyJoinGroupInfo.auditStatus, null)
						}
						setOnError { code, msg ->
							Logger2.error(TAG, "getApplyStatus $code, $msg")
							continuation.resume(null)
						}
					}

			sendProto(
				request,
				"spfGroupChat",
				"getMyPendingAuditApplyJoinGroup",
				null,
				callback
			)
		}
	}

	/**
	 * Uses buildBaseReq without a group id, so it works outside any group scope. The return type
	 * is non-null, so callers must catch GroupDetailRpcException instead of checking for null.
	 */
	suspend fun conveneAllMembers(): FamilySvcPlayConvene.ConveneAllMembersResp {
		return suspendCancellableCoroutine { continuation ->
			val request = FamilySvcPlayConvene.ConveneAllMembersReq.newBuilder()
				.setBaseReq(VoiceGroupManager.buildBaseReq())
				.build()

			val callback =
				ProtoResponseCallback(FamilySvcPlayConvene.ConveneAllMembersResp::class.java)
					.apply {
						setOnSuccess {
							Logger2.info(
								TAG,
								"conveneAllMembers ${it.remainingCDTimeInSeconds}"
							)
							// The whole response is returned, so the caller can read
							// remainingCDTimeInSeconds to show the cooldown.
							continuation.resume(it)
						}
						setOnError { code, msg ->
							Logger2.error(
								TAG,
								"conveneAllMembers $code, $msg"
							)
							// Makes the suspended call throw with the server's code and message
							// instead of returning a value.
							continuation.resumeWithException(GroupDetailRpcException(code, msg))
						}
					}

			sendProto(
				request,
				"family_biz_play",
				"conveneAllMembers",
				null,
				callback
			)
		}
	}

	suspend fun getFamilyMemberList(
		groupId: String,
		page: Int,
		pageSize: Int,
		memberSortType: MemberSortType = MemberSortType.CONTRIBUTION
	): List<GFamilyMemberInfo>? {
		return suspendCancellableCoroutine { continuation ->
            val type = if (memberSortType == MemberSortType.CONTRIBUTION) {
                FamilyCommonEnums.FamilyMemberSortType.BY_CONTRIBUTION
            } else {
                FamilyCommonEnums.FamilyMemberSortType.BY_LAST_IN_GROUP_ACTIVE
            }
			val request = FamilySvcAggregation.GetFamilyMemberListReq.newBuilder()
				.setBaseReq(VoiceGroupManager.buildBaseReqForGroup(groupId))
				.setSort(type)
				.setPage(page)
				.setPageSize(pageSize)
				.build()

			val callback =
				ProtoResponseCallback(FamilySvcAggregation.GetFamilyMemberListResp::class.java)
					.apply {
						setOnSuccess {
							Logger2.info(TAG, "getFamilyMemberList ${it.familyMemberInfoCount}")
							// Each proto entry is converted with toFamilyMember. An empty member
							// list yields an empty Kotlin list, not null, so null means only that
							// the request failed.
							continuation.resume(it.familyMemberInfoList.map { item -> item.toFamilyMember() }, null)
						}
						setOnError { code, msg ->
							Logger2.error(TAG, "getFamilyInfo $code, $msg")
							continuation.resume(null)
						}
					}

			sendProto(request, "family_biz_aggregation", "getFamilyMemberList", null, callback)
		}
	}

	/**
	 * Follows the same pattern as conveneAllMembers: it returns the full response with
	 * remainingCDTimeInSeconds, and errors are thrown rather than mapped to null.
	 */
	suspend fun getRemainingCDTime(): FamilySvcPlayConvene.GetRemainingCDTimeResp {
		return suspendCancellableCoroutine { continuation ->
			val request = FamilySvcPlayConvene.GetRemainingCDTimeReq.newBuilder()
				.setBaseReq(VoiceGroupManager.buildBaseReq())
				.build()

			val callback =
				ProtoResponseCallback(FamilySvcPlayConvene.GetRemainingCDTimeResp::class.java)
					.apply {
						setOnSuccess {
							Logger2.info(
								TAG,
								"getRemainingCDTime ${it.remainingCDTimeInSeconds}"
							)
							continuation.resume(it)
						}
						setOnError { code, msg ->
							Logger2.error(
								TAG,
								"getRemainingCDTime $code, $msg"
							)
							continuation.resumeWithException(GroupDetailRpcException(code, msg))
						}
					}

			sendProto(
				request,
				"family_biz_play",
				"getRemainingCDTime",
				null,
				callback
			)
		}
	}


}
