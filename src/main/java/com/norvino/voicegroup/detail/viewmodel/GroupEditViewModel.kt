/*
 * Sends edit and fetch requests for one group's info over the proto channel, turning each callback
 * into a coroutine result. editGroupInfo returns Success or Failure straight to its caller.
 * getGroupInfo runs in viewModelScope and posts only a non-null GroupInfo to groupInfoLiveData.
 * Set groupId before calling either one, because every request's base request is built from it.
 */
package com.norvino.voicegroup.detail.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norvino.voicegroup.VoiceGroupManager
import com.norvino.voicegroup.bean.VResult
import com.norvino.voicegroup.service.ProtoResponseCallback
import com.norvino.voicegroup.service.sendProto
import com.yy.spf.groupchat.client.ClientChat
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class GroupEditViewModel : ViewModel() {

    companion object

    /**
     * The lazy value is created without locking, and observers get updates on the main thread
     * because getGroupInfo uses postValue.
     */
    val groupInfoLiveData: MutableLiveData<ClientChat.GroupInfo> by lazy(LazyThreadSafetyMode.NONE) { MutableLiveData() }

    var groupId: String = ""

    /**
     * Only non-empty fields go into props. For example, name "A" with an empty logoUrl and intro
     * sends just name, and three empty strings send an empty props map.
     */
    suspend fun editGroupInfo(name: String, logoUrl: String, intro: String): VResult<Boolean> = suspendCancellableCoroutine { cont ->
        val prop = mutableMapOf<String, String>()
        if (name.isNotEmpty()) {
            prop["name"] = name
        }
        if (logoUrl.isNotEmpty()) {
            prop["logoUrl"] = logoUrl
        }
        if (intro.isNotEmpty()) {
            prop["intro"] = intro
        }
        val editGroupInfoReq = ClientChat.EditGroupInfoReq.newBuilder()
            .setBaseReq(VoiceGroupManager.buildSpfRequest(groupId))
            .putAllProps(prop)
            .build()
        val responseCallback = ProtoResponseCallback(ClientChat.EditGroupInfoResp::class.java)
        responseCallback.setOnSuccess {
            // The response body is ignored, so success always reports true, and no cancellation
            // handler is passed.
            cont.resume(VResult.Success(true), null)
        }
        responseCallback.setOnError { code, msg ->
            cont.resume(VResult.Failure(code, msg.orEmpty()), null)
        }
        sendProto(editGroupInfoReq, "spfGroupChat", "editGroupInfo", null, responseCallback)
    }

    private suspend fun getGroupInfoInner(needPendingInfo: Boolean): ClientChat.GroupInfo? = suspendCancellableCoroutine { cont ->
        val getGroupInfoReq = ClientChat.GetGroupInfoReq.newBuilder()
            .setBaseReq(VoiceGroupManager.buildSpfRequest(groupId))
            .setNeedPendingInfo(needPendingInfo)
            .build()
        val responseCallback = ProtoResponseCallback(ClientChat.GetGroupInfoResp::class.java)
        responseCallback.setOnSuccess {
            cont.resume(it.groupInfo, null)
        }
        // Every error becomes null and its code and message are discarded.
        responseCallback.setOnError { _, _ ->
            cont.resume(null, null)
        }
        sendProto(getGroupInfoReq, "spfGroupChat", "getGroupInfo", null, responseCallback)
    }

    fun getGroupInfo(needPendingInfo: Boolean) {
        viewModelScope.launch {
            val groupInfo = getGroupInfoInner(needPendingInfo)
            // When the fetch fails, groupInfoLiveData keeps its previous value and observers are
            // not notified.
            if (groupInfo != null) {
                groupInfoLiveData.postValue(groupInfo)
            }
        }
    }

}
