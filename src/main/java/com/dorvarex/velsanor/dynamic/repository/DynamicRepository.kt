/*
 * Wraps the "SpfAsyncDynamic" server calls for posts ("dynamics"), comments, likes, notifications
 * and post permission, and exposes paged lists as Paging 3 flows. Most request methods follow the
 * same path. They check connectivity, fill a SpfAsyncdynamic request message and wrap it in a
 * ServiceRequest carrying the function and server names. They then log it and pass it to
 * VelsaNorRpcService.sendMsg with an anonymous CallBack that turns the reply into a callback
 * value. The methods disagree on what counts as success: some test the message's resCode, others
 * only the transport resultCode (200 or 0). The only shared state is a five-entry LruCache of
 * DynamicShowInfo and the app id that getAppId chooses from the current environment.
 */
package com.dorvarex.velsanor.dynamic.repository

import banner.BannerDifferItem
import app.debug.EnvSetting
import app.log3.Logger2
import tv.athena.core.axis.Axis
import app.account.AccountManager
import android.app.Activity
import android.util.LruCache
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.dorvarex.velsanor.dynamic.BuildConfig
import com.dorvarex.velsanor.dynamic.R
import com.dorvarex.velsanor.dynamic.publish.DynamicPublishService
import com.dorvarex.velsanor.dynamic.repository.pagingsource.DynamicListPagingSource
import com.dorvarex.velsanor.dynamic.repository.pagingsource.DynamicMyListPagingSource
import com.dorvarex.velsanor.dynamic.repository.pagingsource.DynamicOtherListPagingSource
import com.dorvarex.velsanor.dynamic.repository.pagingsource.PositiveEnergyPagingSource
import com.dorvarex.velsanor.framework.setting.Env
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.widget.paging.adapter.DifferData
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.orderreview.IOrderPunish
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.ServiceRequest
import com.yy.spf.proto.dynamic.nano.SpfAsyncdynamic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult
import tv.athena.util.AppContextUtil
import tv.athena.util.NetworkUtils

object DynamicRepository {

    private const val TAG = "DynamicRepository"

    /**
     * sizeOf returns 1, so the capacity of 5 means five entries. Storing a sixth id evicts the
     * least recently used one. create returning null makes a miss return null instead of building
     * a value, and entryRemoved does nothing on eviction or replacement.
     */
    private var dynamicInfoCache : LruCache<Long,SpfAsyncdynamic.DynamicShowInfo> = object : LruCache<Long,SpfAsyncdynamic.DynamicShowInfo>(5){
        override fun create(key: Long): SpfAsyncdynamic.DynamicShowInfo?{
            return null
        }
        override fun entryRemoved(evicted: Boolean, key: Long, oldValue: SpfAsyncdynamic.DynamicShowInfo, newValue: SpfAsyncdynamic.DynamicShowInfo?) {
        }
        override fun sizeOf(key: Long, value: SpfAsyncdynamic.DynamicShowInfo): Int {
            return 1
        }
    }

    /**
     * Requests one page of the current user's own posts; only page and pageSize go into the
     * request. When offline it shows the network-error toast and calls back with null straight
     * away, on the caller's thread, without sending anything.
     */
    fun fetchMyDynamicList(page: Long, pageSize: Long, callback: (SpfAsyncdynamic.GetMyDynamicListV2Resp?) -> Unit) {
        if (!NetworkUtils.isNetworkConnected(AppContextUtil.getAppContext())) {
            ToastUtil.showToastResId(R.string.network_error)
            callback?.invoke(null)
            return
        }

        val req =
            SpfAsyncdynamic.GetMyDynamicListV2Req().apply {
                this.page = page
                this.pageSize = pageSize
            }
        val request = ServiceRequest().apply {
            functionName = "getMyDynamicListV2"
            serverName = "SpfAsyncDynamic"
            protoMessage = req
        }
        Logger2.info(
            TAG,
            "mFunctionName: ${request.functionName} mServerName: ${request.serverName} mReqParam: ${request.protoMessage}"
        )
        VelsaNorRpcService.sendMsg(
            request,
            object : VelsaNorRpcService.CallBack<SpfAsyncdynamic.GetMyDynamicListV2Resp> {
                override fun onMessageSuccess(resp: ProtoResponse<SpfAsyncdynamic.GetMyDynamicListV2Resp>) {
                    Logger2.info(
                        TAG,
                        "requestMyDynamicList success message = ${resp.message}, result code = ${resp.resultCode}."
                    )
                    // Only a message with resCode 0 is handed on; any other code gives null. If
                    // the reply carries no message at all, the let body is skipped and the
                    // callback is not called.
                    resp.message?.let {
                        when (it.resCode) {
                            0 -> callback?.invoke(resp.message)
                            else -> callback?.invoke(null)
                        }
                    }
                }

                // A transport-level failure is logged with its code, description and exception,
                // and reported to the caller as null, just like an offline or non-zero resCode
                // result.
                override fun onMessageFail(
                    failResult: ServiceFailResult,
                    exception: java.lang.Exception?
                ) {
                   Logger2.info(
                    TAG,
                    "requestMyDynamicList onError [errorCode : ${failResult.resultCode} - ${failResult.description}]$exception"
                    )
                    callback?.invoke(null)
                }

                // get() hands the RPC layer a new, empty response object of the type this call
                // expects; every CallBack in this object does the same for its own response type.
                override fun get(): SpfAsyncdynamic.GetMyDynamicListV2Resp = SpfAsyncdynamic.GetMyDynamicListV2Resp()
            }
        )
    }

    /**
     * Sends a like operation for one post on behalf of the current user. The callback gets true
     * only when the server answers with resCode 0; offline, transport failure and non-zero codes
     * all give false.
     */
    fun likeDynamic(dynamicId: Long?, opeType: Int, callback: (Boolean) -> Unit) {
        if (!NetworkUtils.isNetworkConnected(AppContextUtil.getAppContext())) {
            ToastUtil.showToastResId(R.string.network_error)
            callback(false)
            return
        }
        val req = SpfAsyncdynamic.LikeDynamicReq().apply {
            this.appid = getAppId()
            // A null dynamicId is sent as 0 rather than rejected, so the request still goes out.
            this.dynamicId = dynamicId ?: 0
            this.opeType = opeType
            // The uid is read from AccountManager at the moment the request is built, not passed
            // in by the caller.
            this.uid = AccountManager.getCurrentUserId()
        }
        val request = ServiceRequest().apply {
            functionName = "likeDynamic"
            serverName = "SpfAsyncDynamic"
            protoMessage = req
        }
        Logger2.info(
            TAG,
            "mFunctionName: ${request.functionName} mServerName: ${request.serverName} mReqParam: ${request.protoMessage}"
        )
        VelsaNorRpcService.sendMsg(
            request,
            object : VelsaNorRpcService.CallBack<SpfAsyncdynamic.LikeDynamicResp> {
                override fun onMessageSuccess(resp: ProtoResponse<SpfAsyncdynamic.LikeDynamicResp>) {
                    Logger2.info(TAG, "likeDynamic onSuccess [code : ${resp.resultCode}]")
                    // On a non-zero resCode the caller gets false first, and then the server's own
                    // message text is shown as a toast. With a null message the callback is not
                    // called.
                    resp.message?.let {
                        when (it.resCode) {
                            0 -> callback.invoke(true)
                            else -> {
                                callback.invoke(false)
                                ToastUtil.showToast(it.message)
                            }
                        }
                    }
                }

                override fun onMessageFail(
                    failResult: ServiceFailResult,
                    exception: java.lang.Exception?
                ) {
                    Logger2.info(
                        TAG,
                        "likeDynamic onError [errorCode : ${failResult.resultCode} - ${failResult.description}]$exception"
                    )
                    callback.invoke(false)
                }

                override fun get(): SpfAsyncdynamic.LikeDynamicResp = SpfAsyncdynamic.LikeDynamicResp()
            }
        )
    }

    //查询他人的动态
    fun queryOtherDynamicList(
        page: Long,
        queryUid: Long,
        pageSize: Long,
        callback: (SpfAsyncdynamic.QueryOtherDynamicListRespV3?) -> Unit
    ) {
        // Same offline short-circuit as the other list queries: toast, then a synchronous null
        // callback.
        if (!NetworkUtils.isNetworkConnected(AppContextUtil.getAppContext())) {
            ToastUtil.showToastResId(R.string.network_error)
            callback?.invoke(null)
            return
        }
        // Queries another user's posts by queryUid, one page at a time. The media-type filter
        // restricts the result to the two types listed in the comment below.
        val req = SpfAsyncdynamic.QueryOtherDynamicListReqV3().apply {
            this.queryUid = queryUid
            this.page = page
            this.pageSize = pageSize
            this.mediaType = intArrayOf(2, 4)   // 要查询的媒体类型 2：图片动态 4：视频动态
        }
        val request = ServiceRequest().apply {
            functionName = "queryOtherDynamicListV3"
            serverName = "SpfAsyncDynamic"
            protoMessage = req
        }
        Logger2.info(
            TAG,
            "mFunctionName: ${request.functionName} mServerName: ${request.serverName} mReqParam: ${request.protoMessage}"
        )
        VelsaNorRpcService.sendMsg(
            request,
            object : VelsaNorRpcService.CallBack<SpfAsyncdynamic.QueryOtherDynamicListRespV3> {
                override fun onMessageSuccess(resp: ProtoResponse<SpfAsyncdynamic.QueryOtherDynamicListRespV3>) {
                    Logger2.info(
                        TAG,
                        "queryOtherDynamicListV3 success resCode = ${resp.message.resCode}, result code = ${resp.resultCode}."
                    )
                    // As in fetchMyDynamicList, only resCode 0 forwards the message; otherwise
                    // null, and no callback when the message is null.
                    resp.message?.let {
                        when (it.resCode) {
                            0 -> callback?.invoke(resp.message)
                            else -> callback?.invoke(null)
                        }
                    }
                }

                override fun onMessageFail(
                    failResult: ServiceFailResult,
                    exception: java.lang.Exception?
                ) {
                   Logger2.info(
                    TAG,
                    "queryOtherDynamicListV3 onError [errorCode : ${failResult.resultCode} - ${failResult.description}]$exception"
                    )
                    callback?.invoke(null)
                }

                override fun get(): SpfAsyncdynamic.QueryOtherDynamicListRespV3 = SpfAsyncdynamic.QueryOtherDynamicListRespV3()
            }
        )
    }

    /**
     * Every Pager in this object uses the same config: the first load asks for 20 items, later
     * loads ask for 10, and a load starts once the list is within 5 items of its end. There are no
     * placeholders for unloaded rows. The factory lambda runs each time Pager needs a new paging
     * source, for example after a refresh, so each run logs and builds a fresh
     * DynamicOtherListPagingSource for this queryUid.
     */
    fun queryOtherDynamicPaging(queryUid: Long): Flow<PagingData<DifferData>> {
        return Pager (
            config = PagingConfig(pageSize = 10, prefetchDistance = 5, enablePlaceholders = false, initialLoadSize = 20),
            pagingSourceFactory = {
                Logger2.info(TAG,"dynamicPagingList DynamicListPagingSource")
                DynamicOtherListPagingSource(queryUid)
            }
        ).flow
    }

    /**
     * Same paging setup as the other flows, but its items are BannerDifferItem rather than
     * DifferData, and they come from PositiveEnergyPagingSource.
     */
    fun getPositiveEnergyPaging(): Flow<PagingData<BannerDifferItem>> {
        return Pager (
            config = PagingConfig(pageSize = 10, prefetchDistance = 5, enablePlaceholders = false, initialLoadSize = 20),
            pagingSourceFactory = {
                Logger2.info(TAG,"requestPositiveEnergyByPaging")
                PositiveEnergyPagingSource()
            }
        ).flow
    }

    /**
     * Opens the report dialog of the IOrderPunish service for a post or a comment. Nothing happens
     * if there is no current top activity that is not destroyed, or if Axis has no IOrderPunish
     * registered. The constant 8 and the current app id are passed through as they are, with no
     * network check here.
     */
    fun reportDynamic(dynamicId: Long? = 0L, commentId: Long? = 0L, reason: String? = "") {
        val topActivity: Activity? = BasicConfig.getNotDestroyedTopActivity()
        topActivity?.let {
            val orderReport = Axis.getService(IOrderPunish::class.java)
            orderReport?.showDynamicReportDialog(
                topActivity,
                getAppId(),
                8,
                dynamicId,
                commentId,
                reason
            )
        }
    }

    /**
     * Publishes a post built from publishData for the current user. Unlike most other methods here
     * it does no connectivity check, so an offline call reaches sendMsg and ends in onMessageFail
     * or onMessageSuccess. The callback carries a success flag and, on success, the raw response
     * message.
     */
    fun postDynamic(publishData: DynamicPublishService.PublishData, callback: (Boolean, SpfAsyncdynamic.PostDynamicResp?) -> Unit) {
        val req = SpfAsyncdynamic.PostDynamicReq().also {
            it.uid = AccountManager.getCurrentUserId()
            it.appid = getAppId()
            it.content = publishData.content
            it.commentVisibleType = publishData.retryCount

            // Pictures win over video. If publishData.pic has any entries, the post goes out as a
            // picture post and publishData.video is not looked at, even if it is also non-empty.
            when {
                publishData.pic.isNotEmpty() -> {
                    // Each picture path is sent twice: once in the plain pic array, and once
                    // inside a PicInfo together with that picture's width and height.
                    it.pic = publishData.pic.map { pic ->
                        pic.path
                    }.toTypedArray()
                    it.mediaType = 2 // 要发布的媒体类型。 2：图片动态 4：视频动态

                    // Inside the map the inner `it` is the new PicInfo, which shadows the outer
                    // request `it`. The three assignments therefore set picture fields, not
                    // request fields.
                    it.picInfos = publishData.pic.map { pic ->
                        SpfAsyncdynamic.PicInfo().also {
                            it.picUrl = pic.path
                            it.height = pic.height
                            it.width = pic.width
                        }
                    }.toTypedArray()
                }
                publishData.video.isNotEmpty() -> { // 视频
                    // Only the first video is sent; any further entries in publishData.video are
                    // ignored.
                    val video = publishData.video.first()
                    it.videoInfo = SpfAsyncdynamic.VideoInfo().also { spfVideo ->
                        spfVideo.videoUrl = video.path
                        spfVideo.coverUrl = video.cover
                        spfVideo.duration = video.duration.toInt()
                        spfVideo.width = video.width
                        spfVideo.height = video.height
                    }
                    it.mediaType = 4
                } else -> {
                    // With no pictures and no video the caller gets (false, null). Because `also`
                    // is inline, this `return` leaves postDynamic itself, so no request is logged
                    // or sent.
                    callback(false, null)
                    return
                }
            }


            // visibleType is always sent as 0 from this method, the same value
            // checkDynamicPostPermission sends.
            it.visibleType = 0
            // hdid is null when no IWellato service is registered, and device is then sent unset.
            it.device = Axis.getService(IWellato::class.java)?.getHdid()
        }

        // This let block fills the ServiceRequest and returns it, so it builds the same object as
        // the apply blocks used elsewhere.
        val request = ServiceRequest().let {
            it.functionName = "postDynamic"
            it.serverName = "SpfAsyncDynamic"
            it.protoMessage = req
            it
        }

        Logger2.info(TAG, "mFunctionName: ${request.functionName} mServerName: ${request.serverName} mReqParam: ${request.protoMessage}")

        VelsaNorRpcService.sendMsg(
            request,
            object : VelsaNorRpcService.CallBack<SpfAsyncdynamic.PostDynamicResp> {
                override fun onMessageSuccess(resp: ProtoResponse<SpfAsyncdynamic.PostDynamicResp>) {
                    Logger2.info(TAG, "postDynamic onSuccess [success message = ${resp.message}, result code = ${resp.resultCode}.]")

                    // Success here is decided only by the transport resultCode being 200 or 0. The
                    // message's own resCode is not checked, so the caller gets it inside the
                    // message.
                    if (resp.resultCode == 200 || resp.resultCode == 0) {
                        callback(true, resp.message)
                    } else {
                        callback(false, null)
                    }
                }

                override fun onMessageFail(
                    failResult: ServiceFailResult,
                    exception: java.lang.Exception?
                ) {
                    Logger2.info(
                        TAG,
                        "postDynamic onError [errorCode : ${failResult.resultCode} - ${failResult.description}]${exception}"
                    )

                    callback(false, null)
                }

                override fun get(): SpfAsyncdynamic.PostDynamicResp = SpfAsyncdynamic.PostDynamicResp()
            }
        )
    }

    //获取动态详情
    fun getDynamicDetail(dynamicId: Long, callback: (SpfAsyncdynamic.GetDynamicInfoDetailResp?) -> Unit) {
        if (!NetworkUtils.isNetworkConnected(AppContextUtil.getAppContext())) {
            ToastUtil.showToastResId(R.string.network_error)
            callback?.invoke(null)
            return
        }
        val req = SpfAsyncdynamic.GetDynamicInfoDetailReq().apply {
            this.uid = AccountManager.getCurrentUserId()
            this.appid = getAppId()
            this.dynamicId = dynamicId
            this.nextId = 0L
            this.pageSize = 20
        }
        val request = ServiceRequest().apply {
            functionName = "getDynamicsDetail"
            serverName = "SpfAsyncDynamic"
            protoMessage = req
        }
        Logger2.info(
            TAG,
            "mFunctionName: ${request.functionName} mServerName: ${request.serverName} mReqParam: ${request.protoMessage}"
        )
        VelsaNorRpcService.sendMsg(
            request,
            object : VelsaNorRpcService.CallBack<SpfAsyncdynamic.GetDynamicInfoDetailResp> {
                override fun onMessageSuccess(resp: ProtoResponse<SpfAsyncdynamic.GetDynamicInfoDetailResp>) {
                    Logger2.info(
                        TAG,
                        "requestDynamicDetail success resCode = ${resp.message.resCode}, result code = ${resp.resultCode}."
                    )
                    // Like postDynamic, this passes the message on whenever resultCode is 200 or
                    // 0, without looking at resCode.
                    if (resp.resultCode == 200 || resp.resultCode == 0) {
                        callback?.invoke(resp.message)
                    } else {
                        callback?.invoke(null)
                    }
                }

                override fun onMessageFail(
                    failResult: ServiceFailResult,
                    exception: java.lang.Exception?
                ) {
                    Logger2.info(
                        TAG,
                        "requestDynamicDetail onError [errorCode : ${failResult.resultCode} - ${failResult.description}]$exception"
                    )

                    callback?.invoke(null)
                }

                override fun get(): SpfAsyncdynamic.GetDynamicInfoDetailResp = SpfAsyncdynamic.GetDynamicInfoDetailResp()
            }
        )
    }

    //删除动态接口
    fun deleteDynamic(dynamicId: Long, callback: (Int?) -> Unit) {
        if (!NetworkUtils.isNetworkConnected(AppContextUtil.getAppContext())) {
            ToastUtil.showToastResId(R.string.network_error)
            callback(null)
            return
        }

        val req = SpfAsyncdynamic.DeleteDynamicReq().also {
            it.appid = getAppId()
            it.dynamicId = dynamicId
            it.uid = AccountManager.getCurrentUserId()
        }

        val request = ServiceRequest().let {
            it.functionName = "deleteDynamic"
            it.serverName = "SpfAsyncDynamic"
            it.protoMessage = req
            it
        }

        Logger2.info(TAG, "mFunctionName: ${request.functionName} mServerName: ${request.serverName} mReqParam: ${request.protoMessage}")

        VelsaNorRpcService.sendMsg(
            request,
            object : VelsaNorRpcService.CallBack<SpfAsyncdynamic.DeleteDynamicResp> {
                override fun onMessageSuccess(resp: ProtoResponse<SpfAsyncdynamic.DeleteDynamicResp>) {
                    Logger2.info(TAG, "deleteDynamic onSuccess [success message = ${resp.message}, result code = ${resp.resultCode}.]")

                    // Success at the transport level is 200 or 0; any other resultCode also
                    // becomes null, the same as onMessageFail.
                    if (resp.resultCode == 200 || resp.resultCode == 0) {
                        callback(resp.message.resCode)
                    } else {
                        callback(null)
                    }
                }

                override fun onMessageFail(
                    failResult: ServiceFailResult,
                    exception: java.lang.Exception?
                ) {
                      Logger2.info(
                        TAG,
                        "deleteDynamic onError [errorCode : ${failResult.resultCode} - ${failResult.description}]${exception}"
                      )

                    callback(null)
                }

                override fun get(): SpfAsyncdynamic.DeleteDynamicResp = SpfAsyncdynamic.DeleteDynamicResp()
            }
        )
    }

    /**
     * Loads notification messages for the current user. nextId and type are both fixed at 0, so
     * each call asks for the same first page with the same type.
     */
    fun fetchNotifyMsgList(callback: (SpfAsyncdynamic.GetNotifyMsgListResp?) -> Unit) {
        if (!NetworkUtils.isNetworkConnected(AppContextUtil.getAppContext())) {
            ToastUtil.showToastResId(R.string.network_error)
            callback?.invoke(null)
            return
        }
        val req = SpfAsyncdynamic.GetNotifyMsgListReq().apply {
            this.appid = getAppId()
            this.uid = AccountManager.getCurrentUserId()
            this.nextId = 0
            this.type = 0
        }
        val request = ServiceRequest().apply {
            functionName = "getNotifyMsgList"
            serverName = "SpfAsyncDynamic"
            protoMessage = req
        }
        Logger2.info(
            TAG,
            "mFunctionName: ${request.functionName} mServerName: ${request.serverName} mReqParam: ${request.protoMessage}"
        )
        VelsaNorRpcService.sendMsg(
                        request,
            object : VelsaNorRpcService.CallBack<SpfAsyncdynamic.GetNotifyMsgListResp> {
                override fun onMessageSuccess(resp: ProtoResponse<SpfAsyncdynamic.GetNotifyMsgListResp>) {
                    Logger2.info(TAG, "fetchDynamicNotifies onSuccess [code : ${resp.resultCode}]")
                    // The message is passed on for resultCode 200 or 0, whatever its resCode;
                    // other codes give null.
                    if (resp.resultCode == 200 || resp.resultCode == 0) {
                        callback?.invoke(resp.message)
                    } else {
                        callback?.invoke(null)
                    }
                }

                override fun onMessageFail(
                    failResult: ServiceFailResult,
                    exception: java.lang.Exception?
                ) {
                   Logger2.info(
                    TAG,
                    "fetchDynamicNotifies onError [errorCode : ${failResult.resultCode} - ${failResult.description}]$exception"
                    )
                    callback?.invoke(null)
                }

                override fun get(): SpfAsyncdynamic.GetNotifyMsgListResp = SpfAsyncdynamic.GetNotifyMsgListResp()
            }
        )
    }
    //评论
    fun postComment(content: String, dynamicId: Long, parentCommentId: Long, topCommentId: Long, callback: (SpfAsyncdynamic.PostCommentResp?) -> Unit) {
        if (!NetworkUtils.isNetworkConnected(AppContextUtil.getAppContext())) {
            ToastUtil.showToastResId(R.string.network_error)
            callback?.invoke(null)
            return
        }
        val req = SpfAsyncdynamic.PostCommentReq().also {
            it.appid = getAppId()
            it.dynamicId = dynamicId
            it.content = content
            it.uid = AccountManager.getCurrentUserId()
            it.parentCommentId = parentCommentId
            it.topCommentId = topCommentId
            // This uses the same device source as postDynamic and is null when IWellato is not
            // available.
            it.device = Axis.getService(IWellato::class.java)?.getHdid()
        }
        val request = ServiceRequest().apply {
            functionName = "postComment"
            serverName = "SpfAsyncDynamic"
            protoMessage = req
        }
        Logger2.info(
            TAG,
            "mFunctionName: ${request.functionName} mServerName: ${request.serverName} mReqParam: ${request.protoMessage}"
        )
        VelsaNorRpcService.sendMsg(
            request,
            object : VelsaNorRpcService.CallBack<SpfAsyncdynamic.PostCommentResp> {
                override fun onMessageSuccess(resp: ProtoResponse<SpfAsyncdynamic.PostCommentResp>) {
                    Logger2.info(
                        TAG,
                        "postComment onSuccess [success message = ${resp.message}, result code = ${resp.resultCode}.]"
                    )

                    // A transport resultCode of 200 or 0 hands the caller the whole
                    // PostCommentResp, whose resCode is left for the caller to check; anything
                    // else gives null.
                    if (resp.resultCode == 200 || resp.resultCode == 0) {
                        callback?.invoke(resp.message)
                    } else {
                        callback?.invoke(null)
                    }
                }

                override fun onMessageFail(
                    failResult: ServiceFailResult,
                    exception: java.lang.Exception?
                ) {
                   Logger2.info(
                    TAG,
                    "postComment onError [errorCode : ${failResult.resultCode} - ${failResult.description}]$exception"
                    )
                    callback?.invoke(null)
                }

                override fun get(): SpfAsyncdynamic.PostCommentResp = SpfAsyncdynamic.PostCommentResp()
            }
        )
    }

    /**
     * Deletes one comment of one post as the current user and reports a plain Boolean. It follows
     * the same pattern as likeDynamic: false when offline or on failure, true only for resCode 0.
     */
    fun deleteComment(dynamicId: Long, commentId: Long, callback: (Boolean) -> Unit) {
        if (!NetworkUtils.isNetworkConnected(AppContextUtil.getAppContext())) {
            ToastUtil.showToastResId(R.string.network_error)
            callback(false)
            return
        }
        val req = SpfAsyncdynamic.DeleteCommentReq().apply {
            this.appid = getAppId()
            this.dynamicId = dynamicId
            this.commentId = commentId
            this.uid = AccountManager.getCurrentUserId()
        }
        val request = ServiceRequest().apply {
            functionName = "deleteComment"
            serverName = "SpfAsyncDynamic"
            protoMessage = req
        }
        Logger2.info(
            TAG,
            "mFunctionName: ${request.functionName} mServerName: ${request.serverName} mReqParam: ${request.protoMessage}"
        )
        VelsaNorRpcService.sendMsg(
            request,
            object : VelsaNorRpcService.CallBack<SpfAsyncdynamic.DeleteCommentResp> {
                override fun onMessageSuccess(resp: ProtoResponse<SpfAsyncdynamic.DeleteCommentResp>) {
                    Logger2.info(TAG, "deleteComment onSuccess [code : ${resp.resultCode}]")
                    // A non-zero resCode reports false and then toasts the server's message; a
                    // null message results in no callback.
                    resp.message?.let {
                        when (it.resCode) {
                            0 -> callback.invoke(true)
                            else -> {
                                callback.invoke(false)
                                ToastUtil.showToast(it.message)
                            }
                        }
                    }
                }

                override fun onMessageFail(
                    failResult: ServiceFailResult,
                    exception: java.lang.Exception?
                ) {
                    Logger2.info(
                        TAG,
                        "deleteComment onError [errorCode : ${failResult.resultCode} - ${failResult.description}]$exception"
                    )
                    callback.invoke(false)
                }

                override fun get(): SpfAsyncdynamic.DeleteCommentResp = SpfAsyncdynamic.DeleteCommentResp()
            }
        )
    }

    /**
     * Asks whether the user may post, with visibleType 0. There is no connectivity check and no
     * toast. The ServiceRequest and its request message are built inline inside the sendMsg call.
     */
    fun checkDynamicPostPermission(callback: (SpfAsyncdynamic.CheckDynamicPostPermissionResp?) -> Unit) {
        Logger2.info(TAG, "start checkDynamicPostPermission")
        VelsaNorRpcService.sendMsg(ServiceRequest().let { request ->
            request.functionName = "checkDynamicPostPermission"
            request.serverName = "SpfAsyncDynamic"

            request.protoMessage = SpfAsyncdynamic.CheckDynamicPostPermissionReq().let {
                it.visibleType = 0
                it
            }

            request
        }, object : VelsaNorRpcService.CallBack<SpfAsyncdynamic.CheckDynamicPostPermissionResp>  {
            override fun get(): SpfAsyncdynamic.CheckDynamicPostPermissionResp = SpfAsyncdynamic.CheckDynamicPostPermissionResp()

            // Every successful reply is passed on unchanged, whatever its resultCode or resCode,
            // so the caller must read the permission result from the message itself. Null comes
            // only from onMessageFail.
            override fun onMessageSuccess(resp: ProtoResponse<SpfAsyncdynamic.CheckDynamicPostPermissionResp>) {
                Logger2.info(TAG, "checkDynamicPostPermission success , result = ${resp.message}")
                callback.invoke(resp.message)
            }

            override fun onMessageFail(
                failResult: ServiceFailResult,
                exception: java.lang.Exception?
            ) {
                Logger2.error(TAG, "checkDynamicPostPermission error : $failResult,msg = $exception")
                callback.invoke(null)
            }

        })
    }

    /**
     * Builds the main post feed as a paged flow. The caller's scope is handed to every
     * DynamicListPagingSource that the factory creates, each time Pager asks for a new source.
     */
    fun getDynamicListPaging(scope: CoroutineScope) : Flow<PagingData<DifferData>> {
        return Pager (
            config = PagingConfig(pageSize = 10, prefetchDistance = 5, enablePlaceholders = false, initialLoadSize = 20),
            pagingSourceFactory = {
                Logger2.info(TAG,"dynamicPagingList DynamicListPagingSource")
                DynamicListPagingSource(scope)
            }
        ).flow
    }

    /**
     * Fetches top-level comments of a post in pages of 20. nextId is the cursor the caller
     * supplies for the page it wants.
     */
    fun getTopCommentList(nextId: Long, dynamicId: Long, callback: (SpfAsyncdynamic.GetTopCommentListResp?) -> Unit) {
        if (!NetworkUtils.isNetworkConnected(AppContextUtil.getAppContext())) {
            ToastUtil.showToastResId(R.string.network_error)
            callback?.invoke(null)
            return
        }
        val req = SpfAsyncdynamic.GetTopCommentListReq().apply {
            this.appid = getAppId()
            this.dynamicId = dynamicId
            this.uid = AccountManager.getCurrentUserId()
            this.nextId = nextId
            this.pageSize = 20
        }
        val request = ServiceRequest().apply {
            functionName = "getTopCommentList"
            serverName = "SpfAsyncDynamic"
            protoMessage = req
        }
        Logger2.info(
            TAG,
            "mFunctionName: ${request.functionName} mServerName: ${request.serverName} mReqParam: ${request.protoMessage}"
        )
        VelsaNorRpcService.sendMsg(
            request,
            object : VelsaNorRpcService.CallBack<SpfAsyncdynamic.GetTopCommentListResp> {
                override fun onMessageSuccess(resp: ProtoResponse<SpfAsyncdynamic.GetTopCommentListResp>) {
                    Logger2.info(
                        TAG,
                        "deletgetTopCommentListeDynamic onSuccess [success message = ${resp.message}, result code = ${resp.resultCode}.]"
                    )

                    // The message is passed on when resultCode is 200 or 0, and resCode is left to
                    // the caller; other codes and failures give null.
                    if (resp.resultCode == 200 || resp.resultCode == 0) {
                        callback?.invoke(resp.message)
                    } else {
                        callback?.invoke(null)
                    }
                }

                override fun onMessageFail(
                    failResult: ServiceFailResult,
                    exception: java.lang.Exception?
                ) {
                    Logger2.info(
                        TAG,
                        "getTopCommentList onError [errorCode : ${failResult.resultCode} - ${failResult.description}]$exception"
                    )

                    callback?.invoke(null)
                }

                override fun get(): SpfAsyncdynamic.GetTopCommentListResp = SpfAsyncdynamic.GetTopCommentListResp()
            }
        )
    }

    /**
     * Paged flow over the current user's own posts, with the same config as the other pagers; no
     * uid is passed, so the paging source picks the user.
     */
    fun getMyDynamicPaging() : Flow<PagingData<DifferData>> {
        return Pager (
            config = PagingConfig(pageSize = 10, prefetchDistance = 5, enablePlaceholders = false, initialLoadSize = 20),
            pagingSourceFactory = {
                Logger2.info(TAG,"dynamicPagingList DynamicListPagingSource")
                DynamicMyListPagingSource()
            }
        ).flow
    }

    /**
     * Works out the app id again on every call from EnvSetting.getEnv(), so a change of
     * environment shows up in the next request. TEST and DEV use their own BuildConfig values, and
     * any other environment uses the product value. toLong throws NumberFormatException if the
     * chosen string is not a valid number.
     */
    fun getAppId() : Long {
        return when (EnvSetting.getEnv()) {
            Env.TEST -> BuildConfig.service_appid_test.toLong()
            Env.DEV ->  BuildConfig.service_appid_dev.toLong()
            else ->  BuildConfig.service_appid_product.toLong()
        }
    }

    /**
     * Stores or replaces the entry for dynamicId and makes it the most recently used. Storing into
     * a full cache evicts the least recently used id, as set up in the dynamicInfoCache
     * definition.
     */
    fun cacheDynamicInfo(dynamicId: Long,dynamic: SpfAsyncdynamic.DynamicShowInfo){
        dynamicInfoCache.put(dynamicId,dynamic)
    }

    /**
     * Returns null for an id that was never cached or was evicted. A hit also counts as a use,
     * which keeps that entry from being the next one evicted.
     */
    fun getCachedDynamicInfo(dynamicId: Long) : SpfAsyncdynamic.DynamicShowInfo?{
        return dynamicInfoCache[dynamicId]
    }

}
