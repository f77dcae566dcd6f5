/*
 * Sends the paged application-list request and the approve or refuse request, and reports their
 * results through three LiveData fields that the activity observes. Every result is posted from a
 * callback with postValue. A null on either response LiveData stands for a failed request.
 */
package com.norvino.voicegroup.apply

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.duowan.voice.family.protocol.FamilyCommonEnums.ApplyStatus
import com.duowan.voice.family.protocol.svc.FamilySvcAggregation.ApplyJoinFamilyInfo
import com.duowan.voice.family.protocol.svc.FamilySvcAggregation.GetApplyJoinFamilyListReq
import com.duowan.voice.family.protocol.svc.FamilySvcAggregation.GetApplyJoinFamilyListResp
import com.norvino.voicegroup.VoiceGroupManager
import com.norvino.voicegroup.service.ProtoResponseCallback
import com.norvino.voicegroup.service.sendProto
import com.yy.spf.groupchat.client.ClientChat.AuditApplyJoinGroupReq
import com.yy.spf.groupchat.client.ClientChat.AuditApplyJoinGroupResp
import tv.athena.util.toast.ToastUtil

class ApplyViewModel: ViewModel() {

    val getApplyJoinFamilyListResp: MutableLiveData<GetApplyJoinFamilyListResp> by lazy {
        MutableLiveData<GetApplyJoinFamilyListResp>()
    }

    /**
     * The first value is the status the item now has, and the second is the exact item that was
     * audited; null means the audit failed.
     */
    val optResp: MutableLiveData<Pair<ApplyStatus, ApplyJoinFamilyInfo>?> by lazy {
        MutableLiveData<Pair<ApplyStatus, ApplyJoinFamilyInfo>?>()
    }

    /**
     * Holds the error code of the last failed list request.
     */
    val listResultCode: MutableLiveData<Int> by lazy {
        MutableLiveData<Int>()
    }

    fun getApplyData(page: Int, pageSize: Int) {
        GetApplyJoinFamilyListReq.newBuilder()
            .setBaseReq(VoiceGroupManager.buildBaseReq())
            .setPage(page).setPageSize(pageSize)
            .build()
            .let {
                ProtoResponseCallback<GetApplyJoinFamilyListResp>(
                    GetApplyJoinFamilyListResp::class.java
                ).apply {
                    setOnSuccess {
                        getApplyJoinFamilyListResp.postValue(it)
                    }

                    // A failure posts null, which the activity uses to step back its page counter
                    // after a load-more, and then the code, so the screen can close on code 10050.
                    setOnError { code, reason ->
                        getApplyJoinFamilyListResp.postValue(null)
                        listResultCode.postValue(code)
                    }
                }.run {
                    sendProto(it, "family_biz_aggregation", "getApplyJoinFamilyList", null, this)
                }
            }
    }

    fun applyOpt(opt: Int, applyInfo: ApplyJoinFamilyInfo) {
        // The apply id comes from the nested group info, and opt goes in as the raw number of the
        // operation type.
        val req = AuditApplyJoinGroupReq.newBuilder().setBaseReq(VoiceGroupManager.buildSpfRequestForCurrentGroup())
            .setApplyId(applyInfo.applyJoinGroupInfo.id).setOpeTypeValue(opt).build()

        ProtoResponseCallback<AuditApplyJoinGroupResp>(
            AuditApplyJoinGroupResp::class.java
        ).apply {
            setOnSuccess {
                // Only opt 1 maps to PASSED; any other value, such as 2 from the refuse button,
                // reports REFUSED.
                if (opt == 1) {
                    optResp.postValue(Pair(ApplyStatus.PASSED, applyInfo))
                } else {
                    optResp.postValue(Pair(ApplyStatus.REFUSED, applyInfo))
                }
            }

            // An error shows the server's reason and posts null, so the activity still dismisses
            // its progress dialog.
            setOnError { code, reason ->
                ToastUtil.showToast(reason.toString())
                optResp.postValue(null)
            }
        }.run {
            sendProto(req, "spfGroupChat", "auditApplyJoinGroup", null, this)
        }
    }
}
