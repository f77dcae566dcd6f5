/*
 * Wraps the callback-based proto call for group search in a suspend function. doSearch builds a
 * SearchGroupReq from the shared base request and the keyword, sends it to the "searchGroup"
 * method and suspends until a callback fires. Success resumes with the parsed response, and an
 * error reported through the callback resumes with null.
 */
package com.norvino.voicegroup.search

import com.duowan.voice.family.protocol.svc.FamilySvcSquare.SearchGroupReq
import com.duowan.voice.family.protocol.svc.FamilySvcSquare.SearchGroupResp
import com.norvino.voicegroup.VoiceGroupManager
import com.norvino.voicegroup.service.ProtoResponseCallback
import com.norvino.voicegroup.service.sendProto
import kotlinx.coroutines.suspendCancellableCoroutine

object SearchRepository {
    suspend fun doSearch(keyStr: String): SearchGroupResp? {
        return suspendCancellableCoroutine { continuation ->
            // 构建请求
            val req = SearchGroupReq.newBuilder()
                .setBaseReq(VoiceGroupManager.buildBaseReq())
                .setKeyword(keyStr)
                .build()
            val responseCallback = ProtoResponseCallback(SearchGroupResp::class.java)
            // The second resume argument is a cancellation handler; null means nothing extra runs
            // if the coroutine was cancelled first.
            responseCallback.setOnSuccess { res ->
                continuation.resume(res, null) //Resume coroutine with a value provided by onSuccess
            }
            // errorCode and errorMessage are dropped, so callers only see null and cannot tell
            // which error occurred.
            responseCallback.setOnError { errorCode, errorMessage ->
                continuation.resume(null, null) //Resume coroutine with null on error
            }

            // Sent only after both callbacks are attached.
            sendProto(req, "family_biz_square", "searchGroup", null, responseCallback)
        }
    }
}
