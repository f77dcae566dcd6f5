/*
 * Singleton repository that sends three RPCs to the "renleraLivePlay" service through
 * ServiceRequest and send, and builds a paging flow. The feed query shares two mutable fields, the
 * extend cursor and the videoList cache, and updates them after each result. A load-more call
 * depends on the extend stored by the previous successful call, so a refresh must come first.
 * clearData resets both fields.
 */
package com.duowan.voice.shortvideo.repo

import androidx.paging.Pager
import androidx.paging.PagingConfig

import app.log3.Logger2

import com.duowan.voice.shortvideo.repo.pagingsource.ShortVideoListPagingSource

import com.velsanor.proto.svc.liveplay.nano.DeleteMyVideoReq
import com.velsanor.proto.svc.liveplay.nano.DeleteMyVideoResp
import com.velsanor.proto.svc.liveplay.nano.QueryMyVideosReq
import com.velsanor.proto.svc.liveplay.nano.QueryMyVideosResp
import com.velsanor.proto.svc.liveplay.nano.QueryVideosReq
import com.velsanor.proto.svc.liveplay.nano.QueryVideosResp
import com.velsanor.proto.svc.liveplay.nano.VideoUserInfo

import com.dorvarex.velsanor.service.request.RpcResult
import com.dorvarex.velsanor.service.request.ServiceRequest
import com.dorvarex.velsanor.service.request.sendAndAwait as send

object ShortVideoRepository {

    private val TAG = "ShortVideoRepository"
    /**
     * Declared nullable, but the shown code only ever assigns a non-null list.
     */
    var videoList: MutableList<VideoUserInfo>? = mutableListOf()

    var videoId: Long = 0L
    /**
     * Each call builds a new Pager, and the factory creates a fresh paging source on every
     * invalidation; the initial load of 20 equals two pages of 10.
     */
    fun requestShortVideoByPaging() = Pager(
        config = PagingConfig(
            pageSize = 10, // 每页数据量
            prefetchDistance = 6, //提前到6,在接近底部前触发
            enablePlaceholders = false,
            initialLoadSize = 20
        ),
        pagingSourceFactory = {
            Logger2.info(TAG, "requestShortVideoByPaging")
            ShortVideoListPagingSource()
        }
    ).flow

    /**
     * Server-returned cursor for queryVideosReq; an empty value requests the first page.
     */
    var extend: String = ""

    suspend fun deleteMyVideo(targetId: Long): RpcResult<DeleteMyVideoResp> {
        Logger2.info(TAG, "deleteMyVideo")
        return ServiceRequest().apply {
            serverName = "renleraLivePlay"
            functionName = "deleteMyVideoReq"
            protoMessage = DeleteMyVideoReq().apply {
                id = targetId
            }
        }.let {
            // send takes the request, a factory for an empty response, and lambdas that read its
            // code and message.
            send(
                it,
                { DeleteMyVideoResp() },
                { it.code },
                { it.message })
        }.also {
            Logger2.info(TAG, "deleteMyVideoReq result = $it")
        }
    }

    /**
     * videoId is not reset here.
     */
    fun clearData() {
        Logger2.info(TAG, "clearData")
        extend = ""
        videoList?.clear()
    }

    /**
     * The page number is passed through unchanged, with a fixed page size of 10.
     */
    suspend fun queryMyVideosReq(myVideoPageNo: Int): RpcResult<QueryMyVideosResp> {
        Logger2.info(TAG, "queryMyVideosReq pageNo:$myVideoPageNo")
        return ServiceRequest().apply {
            serverName = "renleraLivePlay"
            functionName = "queryMyVideosReq"
            protoMessage = QueryMyVideosReq().apply {
                pageNo = myVideoPageNo
                pageSize = 10
            }
        }.let {
            send(
                it,
                { QueryMyVideosResp() },
                { it.code },
                { it.message }
            )
        }.also {
            Logger2.info(TAG, "queryMyVideosReq result = $it")
        }
    }

    /**
     * 请求短视频
     * @param isRefresh 是否刷新 true:刷新 false:加载更多
     */
    suspend fun queryVideosReq(
        isRefresh: Boolean,
        dataType: Int
    ): RpcResult<QueryVideosResp> {
        Logger2.info(TAG, "queryVideosReq isRefresh:$isRefresh")
        // The cursor is reset before the request is built, so a refresh sends an empty extend.
        if (isRefresh) {
            extend = ""
        }
        val req = QueryVideosReq().apply {
            this.dataType = dataType
            // The qualified this is needed because the request has its own extend field that would
            // otherwise shadow this one.
            this.extend = this@ShortVideoRepository.extend
        }
        return ServiceRequest().apply {
            serverName = "renleraLivePlay"
            functionName = "queryVideosReq"
            protoMessage = req
        }.let {
            send(
                it,
                { QueryVideosResp() },
                { it.code },
                { it.message })
        }.also {
            Logger2.info(TAG, "queryVideosReq req $req result = $it")
            // For example, a refresh returning 10 videos replaces the list, and a later load-more
            // returning 10 grows it to 20. A failed load-more leaves the list and the cursor
            // unchanged.
            if (it is RpcResult.Success) {
                if (isRefresh) {
                    // A missing response body gives an empty list rather than null.
                    videoList = it.getOrNull()?.videoUserInfos?.toMutableList()
                        ?: mutableListOf()
                } else {
                    videoList?.addAll(it.getOrNull()?.videoUserInfos ?: emptyArray())
                }
                extend = it.getOrNull()?.extend ?: ""
            } else if (it is RpcResult.Failure && isRefresh) {
                videoList?.clear()
            }
        }
    }
}
