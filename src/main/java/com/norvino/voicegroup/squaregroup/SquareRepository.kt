/*
 * Wraps the protobuf calls behind the group square screens, mostly as suspend functions. Each call
 * builds a request carrying a base request from VoiceGroupManager and passes it to sendProto with
 * a service and method name. It then turns the ProtoResponseCallback success or error into the
 * coroutine's result, usually null, false, a Failure or a null response rather than a thrown
 * exception. The object also holds a hasMyFamilyDetail flag, which getSuqareDetail sets and
 * resetZipSqureData clears along with the shared square LiveData. joinGroupAndEnterRoom chains
 * applyJoinGroup, an event report and the chat screen launch.
 */
package com.norvino.voicegroup.squaregroup

import android.content.Context
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.duowan.voice.family.protocol.svc.FamilySvcSquare
import com.norvino.voicegroup.VoiceGroupManager
import com.norvino.voicegroup.api.IFamilyCall
import com.norvino.voicegroup.bean.VResult
import com.norvino.voicegroup.chat.GroupChatActivity
import com.norvino.voicegroup.service.ProtoResponseCallback
import com.norvino.voicegroup.service.sendProto
import com.norvino.voicegroup.squaregroup.bean.ZipSquareDataBean
import com.yy.spf.groupchat.client.ClientChat
import com.yy.spf.groupchat.client.ClientChat.ApplyJoinGroupReq
import com.yy.spf.groupchat.client.ClientChat.ApplyJoinGroupResp
import com.yy.spf.groupchat.client.ClientChat.GroupInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import app.log3.Logger2
import tv.athena.core.axis.Axis
import tv.athena.util.toast.ToastUtil

object SquareRepository {

    /**
     * Created on first use and shared by every reader; resetZipSqureData pushes a bean with both
     * parts null into it.
     */
    val zipSqureDataLiveData: MutableLiveData<ZipSquareDataBean> by lazy {
        MutableLiveData<ZipSquareDataBean>()
    }

    /**
     * page and pageNum go into the request unchanged as page and limit; any error resolves to null
     * and the code and message are dropped.
     */
    suspend fun listFamily(page: Int, pageNum: Int) = suspendCancellableCoroutine<FamilySvcSquare.ListFamilyResp?> { cont ->
        val req = FamilySvcSquare.ListFamilyReq.newBuilder()
            .setBaseReq(VoiceGroupManager.buildBaseReq())
            .setUserId(VoiceGroupManager.getLoginUid())
            .setPage(page)
            .setLimit(pageNum)
            .build()

        val callback = ProtoResponseCallback(FamilySvcSquare.ListFamilyResp::class.java).apply {
            onSuccess = { res -> cont.resume(res, null) }
            onError = { _, _ -> cont.resume(null, null) }
        }

        sendProto(req, "family_biz_square", "listFamily", null, callback)
    }


    /**
     * The owner is always the current login uid, and the base request comes from
     * buildSpfRequestForCurrentGroup; on error a null message becomes an empty string in the
     * Failure.
     */
    suspend fun createGroup(
        name: String,
        intro:String,
        logoUrl: String
    ): VResult<GroupInfo> = suspendCancellableCoroutine { cont ->
        val groupInfo = GroupInfo.newBuilder()
            .setName(name)
            .setIntro(intro)
            .setLogoUrl(logoUrl)
            .setOwnerUid(VoiceGroupManager.getLoginUid())
            .build()

        val req = ClientChat.CreateGroupInfoReq.newBuilder()
            .setBaseReq(VoiceGroupManager.buildSpfRequestForCurrentGroup())
            .setGroupInfo(groupInfo)
            .build()

        val callback = ProtoResponseCallback(ClientChat.CreateGroupInfoResp::class.java).apply {
            onSuccess = { res ->
                cont.resume(VResult.Success(res.groupInfo), null)
            }
            onError = { code, msg ->
                cont.resume(VResult.Failure(code, msg ?: ""), null)
            }
        }
        sendProto(req, "spfGroupChat", "createGroupInfo", null, callback)
    }

    /**
     * An error resolves to false, so callers cannot tell a failed call from a response without
     * auth.
     */
    suspend fun createGroupAuth() = suspendCancellableCoroutine<Boolean> { cont ->
        val req = FamilySvcSquare.CreateGroupAuthSvcReq.newBuilder()
            .setBaseReq(VoiceGroupManager.buildBaseReq())
            .build()
        val callback = ProtoResponseCallback(FamilySvcSquare.CreateGroupAuthSvcResp::class.java).apply {
            onSuccess = { res ->
                cont.resume(res.hasAuth, null)
            }
            onError = { _, _ ->
                cont.resume(false, null)
            }
        }
        sendProto(req, "family_biz_square", "createGroupAuth", null, callback)
    }

    /**
     * Plain field written by the getSuqareDetail success callback and by resetZipSqureData, and
     * read through hasMyFamilyDetail().
     */
    private var hasMyFamilyDetail = false
    fun hasMyFamilyDetail() = hasMyFamilyDetail
    fun setHasMyFamilyDetail(has: Boolean) {
        hasMyFamilyDetail = has
    }

    fun resetZipSqureData() {

        hasMyFamilyDetail = false
        // setValue may only run on the main thread, so from any other thread the empty bean is
        // queued with postValue; the flag above is cleared either way.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            zipSqureDataLiveData.setValue(ZipSquareDataBean(null, null))
        } else {
            zipSqureDataLiveData.postValue(ZipSquareDataBean(null, null))
        }
    }

    /**
     * inviteId is -1 when the caller passes none. Resolves to the response and a display message
     * on success, or to null and the error message on error; a null first element is how
     * joinGroupAndEnterRoom detects failure.
     */
    suspend fun applyJoinGroup(
        groupId: String,
        inviteId: Long = -1L,
    ): Pair<ApplyJoinGroupResp?, String?> = suspendCancellableCoroutine { cont ->
        val req = ApplyJoinGroupReq.newBuilder()
            .setBaseReq(VoiceGroupManager.buildSpfRequest(groupId))
            .setInviteId(inviteId)
            .build()
        val callback = ProtoResponseCallback(ApplyJoinGroupResp::class.java).apply {
            onSuccess = { res ->
                // An empty show message falls back to the plain message
                val msg = if (res.baseResp?.showMessage?.isEmpty() == true) {
                    res.baseResp?.message
                } else {
                    res.baseResp.showMessage
                }
                cont.resume(Pair(res, msg), null)
            }
            onError = { _, msg ->
                cont.resume(Pair(null, msg), null)
            }
        }
        sendProto(req, "spfGroupChat", "applyJoinGroup", null, callback)
    }


    fun getSquareEntranceDetail(callback: (List<String>) -> Unit) {
        val req = FamilySvcSquare.GetSquareEntranceDetailReq.newBuilder()
            .setBaseReq(VoiceGroupManager.buildBaseReq())
            .build()
        // Inside this initializer, callback still names the function parameter, because the local
        // is not in scope until its declaration ends, so the success branch calls the caller's
        // lambda.
        val callback = ProtoResponseCallback(FamilySvcSquare.GetSquareEntranceDetailResp::class.java).apply {
            onSuccess = { res ->
                Logger2.info("SquareRepository", "getSquareEntranceDetail success ${res.entranceNoticesList}")
                callback(res.entranceNoticesList)
            }
            // On error the caller's lambda never runs; the failure is only logged.
            onError = { code, msg ->
                Logger2.info("SquareRepository", "getSquareEntranceDetail $code, $msg")
            }
        }
        sendProto(req, "family_biz_square", "getSquareEntranceDetail", null, callback)
    }

    suspend fun getSuqareDetail() = suspendCancellableCoroutine<FamilySvcSquare.GetSquareDetailResp?> { cont ->
        val req = FamilySvcSquare.GetSquareDetailReq.newBuilder()
            .setBaseReq(VoiceGroupManager.buildBaseReq())
            .build()

        val callback = ProtoResponseCallback(FamilySvcSquare.GetSquareDetailResp::class.java).apply {
            // The flag is updated before resuming, so it is current when the caller continues; on
            // error it keeps its old value.
            onSuccess = { res ->
                setHasMyFamilyDetail(res.hasMyFamilyDetail())
                cont.resume(res, null)
            }
            onError = { _, _ -> cont.resume(null, null) }
        }
        sendProto(req, "family_biz_square", "getSuqareDetail", null, callback)
    }

    fun joinGroupAndEnterRoom(groupId: String, context: Context) {
        // Runs on GlobalScope, so no caller scope cancels it, and the context stays referenced
        // until the activity start at the end.
        GlobalScope.launch(Dispatchers.IO) {
            val (res, errorMsg) = applyJoinGroup(groupId)
            if (res == null) {
                withContext(Dispatchers.Main) {
                    // When the response is null but no error message came back, a fixed fallback
                    // text is shown instead.
                    ToastUtil.showToast(errorMsg ?: "加入失败")
                }
                return@launch
            } else {
                // The event is sent only when an IFamilyCall service is registered; sex is "1" for
                // male and "2" otherwise.
                Axis.getService(IFamilyCall::class.java)?.let { call ->
                    val sex = if (call.isMale()) "1" else "2"
                    call.reportEvent(
                        "1054-0002",
                        listOf(groupId, "3", sex)
                    )
                }
            }

            // Reached only after a successful join. It waits 300 ms and then switches to Main,
            // because starting the activity is UI work.
            delay(300)
            withContext(Dispatchers.Main) {
                GroupChatActivity.start(context, groupId)
            }
        }
    }

}
