/*
 * Holds the chat topics a user can pick from and the chosen one, and sends that topic as messages
 * to many users at once. fetchUserIMTopicRecords fills topics, the caller sets currentTopic, and
 * then sendBatchHello sends it to each uid through sendTopicMessage. When the send to the last uid
 * succeeds, countStrikeUpUsers reports the whole uid list over RPC. fetchStrikeUpUsers loads a
 * user list separately, and handleStrikeUpUsersResponse hands it to the caller on the main thread.
 */
package com.dorvarex.velsanor.home.batchhello

import androidx.lifecycle.ViewModel
import com.velsanor.proto.nano.VelsanorNotice.CountStrikeUpUsersReq
import com.velsanor.proto.nano.VelsanorNotice.CountStrikeUpUsersResp
import com.velsanor.proto.nano.VelsanorNotice.CustomizeImTopicV1
import com.velsanor.proto.nano.VelsanorNotice.GetStrikeUpUsersReq
import com.velsanor.proto.nano.VelsanorNotice.GetStrikeUpUsersResp
import com.velsanor.proto.nano.VelsanorNotice.QueryCustomizeImTopicListV1Resp
import com.velsanor.proto.nano.VelsanorUser.UserInfo
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.util.MainThreadExecutor
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.ServiceRequest
import com.yy.hiidostatis.defs.obj.Property
import tv.athena.core.axis.Axis
import app.log3.Logger2
import tv.athena.service.api.ServiceFailResult
import service.ProtoResponse

open class BatchHelloViewModel : ViewModel() {
    /**
     * Replaced only after a fetch that returns code 0, so a failed fetch keeps the previous list.
     */
    val topics: MutableList<CustomizeImTopicV1> = ArrayList()
    /**
     * sendBatchHello reads this with !!, so it must be set before that call.
     */
    var currentTopic: CustomizeImTopicV1? = null
    
    fun hasCurrentTopic(): Boolean {
        return currentTopic != null
    }

    fun fetchUserIMTopicRecords(function: ((QueryCustomizeImTopicListV1Resp?) -> Unit)?) {
        val chatService = Axis.getService(IIMChatService::class.java)
        // If no chat service is registered, nothing is requested and function is never invoked.
        chatService?.fetchIMTopicsList(1, 30) { resp ->
            if (resp?.code == 0) {
                topics.clear()
                resp?.topics?.toList()?.forEach {
                    topics.add(it)
                }
            }
            // Gets the raw response even on failure, so the caller must check the code itself.
            function?.invoke(resp)
        }
    }

    fun sendBatchHello(selectUids: List<Long>, callback: (Boolean) -> Unit) {
        val chatService = Axis.getService(IIMChatService::class.java)
        // Without a chat service, nothing is sent and callback is never called.
        if (chatService != null) {
            var success = false
            val property = Property().apply {
                // Carries the number of receivers as text, so three uids give "3".
                putString("key3", selectUids.size.toString())
            }
            Axis.getService(IWellato::class.java)?.sendEvent(
                "20112",
                "0002",
                property
            )
            // With an empty uid list the event above is still sent, but no message goes out and
            // callback never runs.
            selectUids.withIndex().forEach { (index, uid) ->
                // only the last receiver reports the result back to the caller
                val innerCallback = if (index == selectUids.size - 1) object : IDataCallback<Boolean?> {
                    override fun onDataLoaded(result: Boolean?) {
                        callback(result == true)
                        // Only the callback of the last receiver sets this, so failures for
                        // earlier receivers are not seen here.
                        success = result == true
                        // The send reports back after the loop has ended, so the count is asked here.
                        if (success) {
                            // Counts the full selected list, not just the last receiver.
                            countStrikeUpUsers(selectUids)
                        }
                    }

                    override fun onDataNotAvailable(errorCode: Int, desc: String) {
                        // A failed last send reports false and skips the count.
                        callback(false)
                    }
                } else null
                sendTopicMessage(
                    chatService,
                    uid,
                    currentTopic!!,
                    innerCallback
                )
            }
        }
    }

    fun sendTopicMessage(
        chatService: IIMChatService,
        toUid: Long,
        it: CustomizeImTopicV1,
        innerCallback: IDataCallback<Boolean?>?
    ) {
        // Later checks overwrite earlier ones, so the priority is text, then video, then picture,
        // then audio. For example, a topic with a picture and text gets type 4: both are sent, and
        // only the text message carries innerCallback. If every field is empty, the type stays -1,
        // nothing is sent and innerCallback never fires.
        var messageType: Int = -1
        if (it.midaVex.isNotEmpty()) {
            messageType = 1
        }
        if (it.picTopic.isNotEmpty()) {
            messageType = 2
        }
        if (it.videoTopic.isNotEmpty()) {
            messageType = 3
        }
        if (it.textTopic.isNotEmpty()) {
            messageType = 4
        }
        // Each non-empty part goes out as its own message, in the order audio, picture, video,
        // text.
        if (it.midaVex.isNotEmpty()) {
            chatService?.sendAudioMsg(
                toUid,
                it.midaVex,
                it.audioDuration,
                false,
                0,
                0,
                false, true,
                if (messageType == 1) innerCallback else null
            )
        }

        if (it.picTopic.isNotEmpty()) {
            chatService?.setPicMsg(
                toUid,
                it.picTopic,
                it.picWidth,
                it.picHeight,
                false,
                0,
                true,
                if (messageType == 2) innerCallback else null
            )
        }

        if (it.videoTopic.isNotEmpty()) {
            chatService?.setVideoMsg(
                toUid,
                it.videoTopic,
                it.videoWidth,
                it.videoHeight,
                it.videoCover,
                false,
                0,
                true,
                if (messageType == 3) innerCallback else null
            )
        }

        if (it.textTopic.isNotEmpty()) {
            chatService?.sendTextMsg(
                toUid,
                it.textTopic,
                false,
                0,
                0,
                false,
                true,
                if (messageType == 4) innerCallback else null
            )
        }
    }


    fun countStrikeUpUsers(uidList: List<Long>) {
        // Sends the uid list as a primitive long array, as the request field needs.
        val req = CountStrikeUpUsersReq().apply { this.uidList = uidList.toLongArray() }
        val request = ServiceRequest()
        request.functionName = "countStrikeUpUsers"
        request.serverName = "velsanorNotice"
        request.protoMessage = req
        Logger2.info(TAG, "mFunctionName: ${request.functionName} mServerName: ${request.serverName} mReqParam: ${request.protoMessage}")
        // The result is only logged. No caller is told whether the count succeeded.
        VelsaNorRpcService.sendMsg(request, object : VelsaNorRpcService.CallBack<CountStrikeUpUsersResp> {
            override fun onMessageSuccess(response: ProtoResponse<CountStrikeUpUsersResp>) {
                val resp = response.message
                Logger2.error(TAG, "reqCountStrikeUpUsers success, errorCode: ${resp.code}, message: ${resp.message}")
            }

            override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                Logger2.info(TAG, "reqCountStrikeUpUsers errorCode = $errorCode")
            }

            override fun get(): CountStrikeUpUsersResp {
                return CountStrikeUpUsersResp()
            }
        })
    }

    fun fetchStrikeUpUsers(callback: (List<UserInfo>?) -> Unit) {
        val req = GetStrikeUpUsersReq()
        val request = ServiceRequest()
        request.functionName = "getStrikeUpUsers"
        request.serverName = "velsanorNotice"
        request.protoMessage = req
        Logger2.info(TAG, "mFunctionName: ${request.functionName} mServerName: ${request.serverName} mReqParam: ${request.protoMessage}")
        VelsaNorRpcService.sendMsg(request, object : VelsaNorRpcService.CallBack<GetStrikeUpUsersResp> {
            override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                // Failure is passed on as null on the main thread, the same as an unknown code in
                // handleStrikeUpUsersResponse.
                MainThreadExecutor.execute {
                    callback(null)
                }
            }

            override fun onMessageSuccess(response: ProtoResponse<GetStrikeUpUsersResp>) {
                // 在主线程执行
                MainThreadExecutor.execute {
                    handleStrikeUpUsersResponse(response, callback)
                }
            }

            override fun get(): GetStrikeUpUsersResp {
                return GetStrikeUpUsersResp()
            }
        })
    }

    /**
     * Tells outcomes apart for the caller. Code 0 gives the user list, code 2042 shows the server
     * message as a toast and gives an empty list, and any other code gives null and is logged.
     */
    fun handleStrikeUpUsersResponse(it: ProtoResponse<GetStrikeUpUsersResp>, callback: (List<UserInfo>?) -> Unit) {
        val resp = it.message
        val finalResult = ArrayList<UserInfo>()
        when (resp.code) {
            0 -> {
                // A missing userInfos array becomes an empty list, so code 0 never yields null.
                finalResult.addAll(it.message?.userInfos?.toList() ?: ArrayList())
                callback(finalResult)
            }

            2042 -> {
                ToastWrapUtil.showToast(resp.message)
                callback(ArrayList())
            }

            else -> {
                callback(null)
                Logger2.error(
                    TAG,
                    "fetchRecommendUsers fail,errorcode:${resp.code}, message:${resp.message}"
                )
            }
        }
    }
    companion object {
        val TAG = "BatchHelloViewModel"
    }

}
