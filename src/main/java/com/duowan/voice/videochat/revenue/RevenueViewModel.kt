/*
 * Asks the server for video gift-guide data and publishes the reply through a LiveData. The
 * request type comes from the business type of the revenue data source obtained in init. The
 * request is sent on an IO coroutine, and a suspending bridge turns the callback-based RPC into a
 * result. Failures and timeouts still post a value: an empty response object.
 */
package com.duowan.voice.videochat.revenue

import androidx.lifecycle.viewModelScope
import app.log3.Logger2
import com.duowan.voice.chat.base.AVChatBaseViewModel
import com.velsanor.proto.nano.VelsanorLiveplay.VideoSendGiftGuideReq
import com.velsanor.proto.nano.VelsanorLiveplay.VideoSendGiftGuideResp
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcResult
import com.dorvarex.velsanor.service.request.ServiceRequest
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import service.ProtoResponse
import tv.athena.service.api.IMessageCallback
import tv.athena.service.api.ServiceFailResult

class RevenueViewModel : AVChatBaseViewModel() {

    var source: RevenueSource? = null
        private set
    val giftGuideLiveData = SafeLiveData<VideoSendGiftGuideResp>()

    override fun init() {
        // The as? cast leaves source null when the data source is not a RevenueSource.
        source = getDataSource(IRevenueDS::class.java) as? RevenueSource
    }

    override fun onCleared() {
        super.onCleared()
        source = null
    }

    fun fetchVideoGiftGuideInfo() {
        val isNormal = source?.getBusinessType()?.isNormal1v1Video().isTrue()
        // Example: a business type that is a normal 1v1 video sends type 1; a null source or any
        // other type sends 2.
        val type = if(isNormal) 1 else 2
        viewModelScope.launch((Dispatchers.IO)) {
            val req = VideoSendGiftGuideReq().apply {
                this.type = type
            }
            val request = ServiceRequest().apply {
                protoMessage = req
                functionName = "videoSendGiftGuide"
                serverName = "velsanorLivePlay"
            }
            // A timeout of 0 waits without limit; otherwise withTimeoutOrNull yields null on
            // expiry, which becomes a Failure with code -3.
            val result : RpcResult<ProtoResponse<VideoSendGiftGuideResp>> = if (request.timeout == 0L) {
                sendRequest(this, request)
            } else {
                withTimeoutOrNull(request.timeout) {
                    // The outer launch scope is passed, so the sending child belongs to it and the
                    // timeout ends only the wait, not that child.
                    sendRequest(this@launch, request)
                } ?: RpcResult.Failure(-3, "may by timeout")
            }
            // A failed result falls back to a default-constructed response, so observers always
            // receive a value.
            val resp  = result.getOrNull()?.message ?: VideoSendGiftGuideResp()
            Logger2.info(logTag, "fetchVideoGiftGuideInfo isSuccess:${result.isSuccess} $resp")
            giftGuideLiveData.postValue(resp)
        }
    }

    // The request itself is sent from a child coroutine of the given scope.
    private suspend fun sendRequest(scope: CoroutineScope, request: ServiceRequest) = suspendCancellableCoroutine<RpcResult<ProtoResponse<VideoSendGiftGuideResp>>> { cont ->
        scope.launch {
            // Throws if the scope is already cancelled, so no request goes out after cancellation.
            ensureActive()
            AtomicReference(cont)
            VelsaNorRpcService.sendMsg(request, object : IMessageCallback<VideoSendGiftGuideResp> {
                // Each call builds a fresh empty response by reflection.
                override fun get(): VideoSendGiftGuideResp = VideoSendGiftGuideResp::class.java.newInstance()

                override fun onMessageFail(errorCode: ServiceFailResult, respMsg: Exception?) {
                    cont.resume(RpcResult.Failure(errorCode.resultCode, errorCode.description, respMsg))
                }


                override fun onMessageSuccess(response: ProtoResponse<VideoSendGiftGuideResp>) {
                    cont.resume(RpcResult.Success(response))
                }
            })
        }

    }
}
