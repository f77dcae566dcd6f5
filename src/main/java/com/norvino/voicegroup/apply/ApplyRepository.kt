/*
 * Keeps the shared count of pending join applications as LiveData, fills it from the server's
 * pending-audit count request and can reset it to -1.
 */
package com.norvino.voicegroup.apply

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.norvino.voicegroup.VoiceGroupManager
import com.norvino.voicegroup.push.PushManager
import com.norvino.voicegroup.service.ProtoResponseCallback
import com.norvino.voicegroup.service.sendProto
import com.yy.spf.groupchat.client.ClientChat.GetPendingAuditApplyJoinGroupCountReq
import com.yy.spf.groupchat.client.ClientChat.GetPendingAuditApplyJoinGroupCountResp

object ApplyRepository {

    val applyUnDealNum: MutableLiveData<Int> by lazy {
        MutableLiveData<Int>()
    }

    /**
     * Runs once, on first access to the object, so the pending-count push subscription starts
     * together with the repository.
     */
    init {
        PushManager.subscribePendingAuditApplyJoinGroupCount()
    }

    fun resetApplyNum() {
        // setValue is allowed only on the main thread, so other threads use postValue, which
        // delivers the -1 later.
        if (Looper.getMainLooper().thread == Thread.currentThread()) {
            applyUnDealNum.value = -1
        } else {
            applyUnDealNum.postValue(-1)
        }
    }

    fun getApplyNum(groupId: String) {
        val req = GetPendingAuditApplyJoinGroupCountReq.newBuilder()
            .setBaseReq(VoiceGroupManager.buildSpfRequestForCurrentGroup().toBuilder().setGroupId2(groupId).build())
            .build()
        ProtoResponseCallback<GetPendingAuditApplyJoinGroupCountResp>(
            GetPendingAuditApplyJoinGroupCountResp::class.java
        ).apply {
            setOnSuccess {
                applyUnDealNum.postValue(it.count)
            }
        }.run {
            sendProto(req, "spfGroupChat", "getPendingAuditApplyJoinGroupCount", null, this)
        }
    }
}
