/*
 * Sends report, ban-status, sensitive-word and recharge-threshold RPCs through VelsaNorRpcService,
 * each built as a ServiceRequest with a server name, function name and proto message. The report
 * calls for public screen, pay-phone live, dynamic content, live room and the new user report all
 * end, on success, in queryIfRechargeAmountUpToStandard, which may open the post-report guide
 * dialog through showReportGuideDialog. Query methods hand their results to an IDataCallback;
 * queryBanStatus alone posts its callbacks through the shared mainScope, while the others call
 * back directly from the RPC callback. Several methods return silently, with no callback or toast,
 * when AccountManager reports user id 0.
 */
package com.dorvarex.velsanor.orderreview

import app.account.AccountManager
import com.velsanor.proto.nano.VelsanorRcs.QueryBannedStatusReq
import com.velsanor.proto.nano.VelsanorRcs.QueryBannedStatusResp
import com.velsanor.proto.nano.VelsanorRcs.QueryIllegalWordsReq
import com.velsanor.proto.nano.VelsanorRcs.QueryIllegalWordsResp
import com.velsanor.proto.nano.VelsanorRcs.UserReportNewReq
import com.velsanor.proto.nano.VelsanorRcs.UserReportNewResp
import com.velsanor.proto.nano.VelsanorRcs.UserReportReq
import com.velsanor.proto.nano.VelsanorRcs.UserReportResp
import com.velsanor.proto.svc.revenue.nano.Revenue.QueryIfRechargeAmountUpToStandardReq
import com.velsanor.proto.svc.revenue.nano.Revenue.QueryIfRechargeAmountUpToStandardResp
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.commonresource.dialog.CommonDoubleRoundDialog
import com.dorvarex.velsanor.feedback.IFeedbackLogService
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.MainThreadExecutor
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.ServiceRequest
import com.yy.liveplatform.proto.nano.LpfExtbzPayphoneOperation.ReportPayphoneLiveReq
import com.yy.liveplatform.proto.nano.LpfExtbzPayphoneOperation.ReportPayphoneLiveResp
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish.InfoOnlyMessage
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish.TimedMessage
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientPublicScreen
import com.yy.spf.proto.dynamic.nano.SpfAsyncdynamic.ReportContentReq
import com.yy.spf.proto.dynamic.nano.SpfAsyncdynamic.ReportContentResp
import tv.athena.core.axis.Axis
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.log3.Logger2
import service.ProtoResponse
import crash.trycatch.TryCatchUtils
import tv.athena.service.api.ServiceFailResult
import tv.athena.util.AppContextUtil
import tv.athena.util.NetworkUtils

/**
 * @description :  举报相关接口
 */
object OrderRepository {
    /**
     * Log tag shared by every Logger2 call in this object.
     */
    val TAG = "OrderRepository"
    /**
     * Server name shared by queryBanStatus, queryAllRoomBannedStatus, checkSensitive,
     * reportUserNew and reportUser; the other report calls pass their own literal server names.
     */
    val SERVER_NAME = "velsanorRcs"
    /**
     * Only reportUser uses this; reportUserNew passes the literal "userReportNew".
     */
    val USER_REPORT_FUNC = "userReport"
    val QUERY_BANNED_STATUS_FUNC = "queryBannedStatus"
    val QUERY_ILLEGAL_WORDS_FUNC = "queryIllegalWords"
    val QUERY_ALL_ROOM_BANNED_STATUS_FUNC = "queryUserBannedStatusJoinAllRoomType"

    // 协程对应的scope
    private val mainScope: CoroutineScope by lazy {
        // Created on first use and never cancelled here, so it lives as long as the object.
        // SupervisorJob keeps one failed child from cancelling the scope and blocking later
        // launches. Dispatchers.Main runs launched blocks on the Android main thread.
        CoroutineScope(Dispatchers.Main + SupervisorJob())
    }


    /**
     *  该函数用于举报公屏
     *  reportUid 被举报的用户id
     *  reasonType 举报理由枚举值
     */
    fun reportPublicScreen(reportUid: Long?, sid: Long?, reasonType: Int) {
        // Logs first, so the call is recorded even when the network check below rejects it.
        Logger2.info(
            TAG, "reportPublicScreen reportUid ${reportUid} sid ${sid} reasonType ${reasonType}"
        )
        // Offline, no request is built and only the network_error toast is shown.
        if (NetworkUtils.isNetworkConnected(AppContextUtil.getContext())) {
            // The reported uid goes into startTime (0 when null), sid into text as decimal text
            // (null stays null), and reasonType into url as decimal text; for example reportUid
            // 42, sid 7, reasonType 2 gives startTime 42, text "7", url "2".
            val reportReq = Lpfm2ClientPublicScreen.ShareInfo2().also { reqEntity ->
                reqEntity.startTime = reportUid ?: 0L
                reqEntity.text = sid?.toString()
                reqEntity.url = reasonType.toString()
            }
            val request = ServiceRequest().also { params ->
                params.functionName = "reportPublicScreen"
                params.serverName = "lpfm2PublicScreen"
                params.protoMessage = reportReq
            }
            Logger2.info(
                TAG,
                "mFunctionName: ${request.functionName} mServerName: ${request.serverName} mReqParam: ${request.protoMessage}"
            )
            VelsaNorRpcService.sendMsg(
                request, object : VelsaNorRpcService.CallBack<Lpfm2ClientPublicScreen.ScreenResponse> {
                    // The response code is not checked, so any response delivered here starts the
                    // recharge query and shows regular_report_toast.
                    override fun onMessageSuccess(response: ProtoResponse<Lpfm2ClientPublicScreen.ScreenResponse>) {
                        Logger2.info(
                            TAG,
                            "reportPublicScreen onSuccess [code : ${response.resultCode}, message: ${response.message.toString()}]"
                        )
                        // reasonType is passed on because the guide dialog for users below the
                        // recharge threshold appears only when it is 0.
                        queryIfRechargeAmountUpToStandard(reasonType)
                        ToastWrapUtil.showToastResId(R.string.regular_report_toast)
                    }

                    // A failed RPC skips the recharge query and the guide dialog and shows only
                    // the report_suc toast.
                    override fun onMessageFail(
                        errorCode: ServiceFailResult, e: Exception?
                    ) {
                        Logger2.info(
                            TAG,
                            "reportPublicScreen onError [errorCode : ${errorCode.resultCode} - ${errorCode.description}]$e"
                        )
                        ToastWrapUtil.showToastResId(R.string.report_suc)
                    }

                    // Supplies an empty ScreenResponse instance to VelsaNorRpcService for this
                    // call.
                    override fun get(): Lpfm2ClientPublicScreen.ScreenResponse {
                        return Lpfm2ClientPublicScreen.ScreenResponse()
                    }
                });
        } else {
            ToastWrapUtil.showToastResId(R.string.network_error)
        }
    }

    /**
     *  该函数用于查询是否被封禁
     */
    fun queryBanStatus(type: Int, callback: IDataCallback<QueryBannedStatusResp>?) {
        // Logged-out users get no request and the callback is never called, so callers must not
        // wait on it in that case.
        if (AccountManager.getCurrentUserId() == 0L) {
            return
        }

        Logger2.info(
            TAG, "uid = ${AccountManager.getCurrentUserId()}，queryBanStatus,type = $type"
        )
        val queryBanStatusReq = QueryBannedStatusReq()
        queryBanStatusReq.type = type
        val request = ServiceRequest().also { params ->
            params.functionName = QUERY_BANNED_STATUS_FUNC
            params.serverName = SERVER_NAME
            params.protoMessage = queryBanStatusReq
        }
        VelsaNorRpcService
            .sendMsg(request, object : VelsaNorRpcService.CallBack<QueryBannedStatusResp> {
                override fun onMessageSuccess(response: ProtoResponse<QueryBannedStatusResp>) {
                    Logger2.info(
                        TAG, "queryBanStatus success,response = ${response.message}"
                    )
                    // Both result paths are moved onto the main thread through mainScope, so
                    // callers may touch UI in onDataLoaded or onDataNotAvailable.
                    mainScope.launch {
                        // A delivered response with a non-zero business code is turned into
                        // onDataNotAvailable with the fixed code -1 and the server's message text.
                        if (response.message.code == 0) {
                            callback?.onDataLoaded(response.message)
                        } else {
                            callback?.onDataNotAvailable(-1, response.message.message)
                        }
                    }
                }

                override fun onMessageFail(
                    errorCode: ServiceFailResult,
                    ex: Exception?
                ) {
                    Logger2.error(
                        TAG, "queryBanStatus fail,error = $errorCode, ex:$ex"
                    )
                    mainScope.launch {
                        // Transport failures also use -1, so callers cannot tell them from
                        // business errors by code; only the text, here errorCode.toString(),
                        // differs.
                        callback?.onDataNotAvailable(-1, errorCode.toString())
                    }
                }

                override fun get(): QueryBannedStatusResp {
                    return QueryBannedStatusResp()
                }
            })
    }

    /**
     *  该函数用于查询所有房间类型的封禁状态; the callback runs on the RPC thread.
     */
    fun queryAllRoomBannedStatus(callback: IDataCallback<com.velsanor.proto.nano.VelsanorRcs.QueryUserBannedStatusJoinAllRoomTypeResp>?) {
        // As queryBanStatus: no request for a logged-out user.
        if (AccountManager.getCurrentUserId() == 0L) {
            // As in queryBanStatus, the callback is never called here.
            return
        }
        val request = ServiceRequest().also { params ->
            params.functionName = QUERY_ALL_ROOM_BANNED_STATUS_FUNC
            params.serverName = SERVER_NAME
            // The request message is a fresh, empty QueryUserBannedStatusJoinAllRoomTypeReq; no
            // user id is set on it by this method.
            params.protoMessage = com.velsanor.proto.nano.VelsanorRcs.QueryUserBannedStatusJoinAllRoomTypeReq()
        }
        // A new QueryAllRoomBannedStatusCallback is made for each call and given the caller's
        // callback through its callback property before sendMsg.
        VelsaNorRpcService.sendMsg(request, QueryAllRoomBannedStatusCallback().also { it.callback = callback })
    }

    /**
     * Reached only from the success path of queryIfRechargeAmountUpToStandard. The flag decides
     * the third value of the click events: "2" when true and "1" when false.
     */
    private fun showReportGuideDialog(rechargeUpToStandard: Boolean) {
        // The exposure event is sent before the dialog is posted, so it is recorded even if no
        // activity is found below.
        Axis.getService(IWellato::class.java)?.apply {
            sendEvent("511002", "0001")
        }
        // 展示举报成功后的引导弹窗
        MainThreadExecutor.execute {
            // The dialog is built on the main thread and only when a top activity that is not
            // destroyed exists; otherwise nothing is shown and no later retry happens.
            BasicConfig.getNotDestroyedTopActivity()?.let { act ->
                CommonDoubleRoundDialog.newInstance(
                    AppContext.getString(R.string.report_jump_kefu_guide_title),
                    AppContext.getString(R.string.report_jump_kefu_guide_content),
                    AppContext.getString(R.string.report_jump_kefu_guide_contact),
                    AppContext.getString(R.string.report_jump_kefu_guide_close)
                ).apply {
                    // The left button opens the customer-service page with the source "report" and
                    // then sends the click event with "1" as its last value.
                    this.leftClickListener = {
                        Axis.getService(IFeedbackLogService::class.java)?.let {
                            it.toKefu(act, "report")
                        }

                        Axis.getService(IWellato::class.java)?.apply {
                            sendEvent("511002", "0002", if (rechargeUpToStandard) "2" else "1", "1")
                        }
                    }
                    // The right button only sends the click event with "2" as its last value; it
                    // adds no other action.
                    this.rightClickListener = {
                        Axis.getService(IWellato::class.java)?.apply {
                            sendEvent("511002", "0002", if (rechargeUpToStandard) "2" else "1", "2")
                        }
                    }
                }.show(act)
            }
        }

    }


    /**
     *  该函数用于点单举报接口
     *  reportUid 被举报的用户id
     *  reasonType 举报理由枚举值
     */
    fun reportPayphoneLive(reportUid: Long?, mediaType: Int, sid: Long?, reasonType: Int) {
        // The log text uses the label report1V1 and calls mediaType scheme, so search the logs for
        // those words.
        Logger2.info(
            TAG,
            "report1V1 reportUid ${reportUid} scheme ${mediaType} sid ${sid} reasonType ${reasonType}"
        )

        if (NetworkUtils.isNetworkConnected(AppContextUtil.getContext())) {
            // Unlike reportPublicScreen, this request has named fields: uid (0 when null), sid as
            // text, mediaType, and reason as the decimal text of reasonType.
            val reportReq = ReportPayphoneLiveReq().also { reqEntity ->
                reqEntity.uid = reportUid ?: 0L
                reqEntity.sid = sid?.toString()
                reqEntity.mediaType = mediaType
                reqEntity.reason = reasonType.toString()
            }
            val request = ServiceRequest().also { params ->
                params.functionName = "reportPayphoneLive"
                params.serverName = "lpfExtbzPayphoneOperation"
                params.protoMessage = reportReq
            }
            Logger2.info(
                TAG,
                "mFunctionName: ${request.functionName} mServerName: ${request.serverName} mReqParam: ${request.protoMessage}"
            )
            VelsaNorRpcService.sendMsg(
                request,
                object : VelsaNorRpcService.CallBack<ReportPayphoneLiveResp> {
                    // As in the other report calls, the response code is not checked before the
                    // recharge query and the success toast.
                    override fun onMessageSuccess(response: ProtoResponse<ReportPayphoneLiveResp>) {
                        Logger2.info(
                            TAG,
                            "report1V1 onSuccess [code : ${response.resultCode}, message: ${response.message.toString()}]"
                        )
                        queryIfRechargeAmountUpToStandard(reasonType)
                        ToastWrapUtil.showToastResId(R.string.regular_report_toast)
                    }

                    override fun onMessageFail(
                        errorCode: ServiceFailResult, e: Exception?
                    ) {
                        Logger2.info(
                            TAG,
                            "report1V1 onError [errorCode : ${errorCode.resultCode} - ${errorCode.description}]$e"
                        )
                        ToastWrapUtil.showToastResId(R.string.report_suc)
                    }

                    override fun get(): ReportPayphoneLiveResp {
                        return ReportPayphoneLiveResp()
                    }
                });
        } else {
            ToastWrapUtil.showToastResId(R.string.network_error)
        }
    }

    /**
     * Sends an empty QueryIfRechargeAmountUpToStandardReq to the revenue server and decides from
     * the reply whether to show the guide dialog. A failure or a non-zero code only logs and shows
     * nothing.
     */
    fun queryIfRechargeAmountUpToStandard(reasonType: Int) {
        val queryIfRechargeAmountUpToStandardReq = QueryIfRechargeAmountUpToStandardReq()
        // 拉起举报引导原界面
        VelsaNorRpcService.sendMsg(ServiceRequest().apply {
            protoMessage = queryIfRechargeAmountUpToStandardReq
            serverName = "renleRaRevenue"
            functionName = "queryIfRechargeAmountUpToStandard"
        }, object : VelsaNorRpcService.CallBack<QueryIfRechargeAmountUpToStandardResp> {
            override fun onMessageSuccess(
                response: ProtoResponse<QueryIfRechargeAmountUpToStandardResp>
            ) {
                Logger2.info(TAG, "queryIfRechargeAmountUpToStandard success ${response.message}")
                // Worked cases with code 0: rechargeUpToStandard true gives
                // showReportGuideDialog(true) for any reasonType; false with reasonType 0 gives
                // showReportGuideDialog(false); false with reasonType 3 shows nothing.
                if (response.message.code == 0) {
                    if (response.message.rechargeUpToStandard) {
                        // 超过线上标准
                        showReportGuideDialog(true)
                    } else {
                        if (reasonType == 0) {
                            showReportGuideDialog(false)
                        }
                    }
                }
            }

            override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                Logger2.error(TAG, "queryIfRechargeAmountUpToStandard fail ,errorcode = $errorCode, Exception = $e")
            }

            override fun get(): QueryIfRechargeAmountUpToStandardResp {
                return QueryIfRechargeAmountUpToStandardResp()
            }
        })
    }

    /**
     *    * 动态举报
     */
    fun reportDynamic(
        reasonType: Int,
        appId: Long,
        dynamicId: Long?,
        commentId: Long?,
        reason: String?
    ) {
        // reasonType is not placed in the request; it is used only to pick the guide-dialog case
        // after success. The free-text reason is what the server receives.
        Logger2.info(
            TAG,
            "reportDynamic reasonType ${reasonType} appId ${appId} dynamicId ${dynamicId} commentId ${commentId} reason ${reason}"
        )
        // Uses an early return instead of the if/else shape of the other report methods, with the
        // same network_error toast.
        if (!NetworkUtils.isNetworkConnected(AppContextUtil.getContext())) {
            ToastWrapUtil.showToastResId(R.string.network_error)
            return
        }

        val reportReq = ReportContentReq().also { reqEntity ->
            reqEntity.appid = appId
            // A null dynamicId or commentId is sent as 0.
            reqEntity.dynamicId = dynamicId ?: 0

            reqEntity.commentId = commentId ?: 0

            // reason is passed through as given, including null.
            reqEntity.reason = reason

            // The reporter uid is read at send time with no logged-out check, so user id 0 is sent
            // as is.
            reqEntity.uid = AccountManager.getCurrentUserId()
        }
        val request = ServiceRequest().also { params ->
            params.functionName = "reportContent"
            params.serverName = "SpfAsyncDynamic"
            params.protoMessage = reportReq
        }
        Logger2.info(
            TAG,
            "mFunctionName: ${request.functionName} mServerName: ${request.serverName} mReqParam: ${request.protoMessage}"
        )
        VelsaNorRpcService.sendMsg(request,
            object : VelsaNorRpcService.CallBack<ReportContentResp> {
                // The response code is not checked here either; any delivered response starts the
                // recharge query and the toast.
                override fun onMessageSuccess(response: ProtoResponse<ReportContentResp>) {
                    Logger2.info(
                        TAG,
                        "reportContent onSuccess [code : ${response.resultCode}, message: ${response.message.toString()}]"
                    )
                    queryIfRechargeAmountUpToStandard(reasonType)

                    ToastWrapUtil.showToastResId(R.string.regular_report_toast)
                }

                override fun onMessageFail(
                    errorCode: ServiceFailResult, e: Exception?
                ) {
                    Logger2.info(
                        TAG,
                        "reportContent onError [errorCode : ${errorCode.resultCode} - ${errorCode.description}]$e"
                    )
                    ToastWrapUtil.showToastResId(R.string.report_suc)
                }

                override fun get(): ReportContentResp {
                    return ReportContentResp()
                }
            })
    }

    /**
     *
     *  该函数用于输入文本内容检测服务调用
     */
    fun checkSensitive(words: String?, callback: IDataCallback<Boolean>?) {
        // Logged out, or with null or empty words (checked below), the method returns and never
        // calls the callback.
        if (AccountManager.getCurrentUserId() == 0L) {
            return
        }

        Logger2.info(TAG, "uid = ${AccountManager.getCurrentUserId()}，checkSensitive words = $words")
        if (words.isNullOrEmpty()) {
            return
        }

        // The second lambda handles exceptions thrown while the request is built or sent and
        // reports them as onDataNotAvailable(-2, "").
        TryCatchUtils.tryCatch({
            val queryIllegalWordsReq = QueryIllegalWordsReq().also {
                it.words = words
            }
            val request = ServiceRequest().also { params ->
                params.functionName = QUERY_ILLEGAL_WORDS_FUNC
                params.serverName = SERVER_NAME
                params.protoMessage = queryIllegalWordsReq
            }
            VelsaNorRpcService
                .sendMsg(request, object : VelsaNorRpcService.CallBack<QueryIllegalWordsResp> {
                    override fun onMessageSuccess(response: ProtoResponse<QueryIllegalWordsResp>) {
                        Logger2.info(
                            TAG, "checkSensitive success,response = ${response.message}"
                        )
                        // Only code 0 with illegal set gives true; a non-zero business code is
                        // reported as false, meaning no sensitive words, not as an error.
                        if (response.message.code == 0 && response.message.illegal) {
                            //内含有敏感词
                            callback?.onDataLoaded(true)
                        } else {
                            callback?.onDataLoaded(false)
                        }
                    }

                    override fun onMessageFail(
                        errorCode: ServiceFailResult,
                        ex: Exception?
                    ) {
                        Logger2.error(
                            TAG, "checkSensitive fail,error = $errorCode, ex:$ex"
                        )
                        // ex?.message.toString() gives the text "null" when there is no exception
                        // or no message.
                        callback?.onDataNotAvailable(errorCode.sdkResultCode, ex?.message.toString())
                    }

                    override fun get(): QueryIllegalWordsResp {
                        return QueryIllegalWordsResp()
                    }
                })
        }, {
            // Reached when tryCatch catches an exception; the error code -2 sets this case apart
            // from RPC failures, which pass sdkResultCode.
            Logger2.info(TAG, "checkSensitive 用户输入了非法字符" + it.message)
            callback?.onDataNotAvailable(-2, "")
        })

    }

    /**
     *
     *  该函数用于举报某个用户（新
     * @param reportUid 举报uid
     *
     */
    fun reportUserNew(
        reportUid: Long?,
        scheme: Int,
        reasonType: Int,
        sid: Long,
        timestamp: Long,
        resourceId: Long,
        msgUuid: String,
        msgTimestamp: Long
    ) {
        // Logs before the guard below, so rejected calls still appear in the log.
        Logger2.info(
            TAG,
            "uid = ${AccountManager.getCurrentUserId()}，reportUser,reportUid = $reportUid,reasonType = $reasonType, scheme = $scheme" +
                    ", sid = $sid, timestamp = $timestamp, resourceId $resourceId, msgUuid $msgUuid msgTimestamp $msgTimestamp"
        )

        // A null or 0 target uid, or a logged-out reporter, ends the call with no request and no
        // toast.
        if (reportUid == null || reportUid == 0L || AccountManager.getCurrentUserId() == 0L) {
            return
        }

        // scheme is sent as scene, and msgTimestamp and msgUuid go into timestampOfIm and
        // uuidOfIm.
        val userReportNewReq = UserReportNewReq().apply {
            auditUid = reportUid
            this.sid = sid
            this.scene = scheme
            this.reasonType = reasonType
            this.timestamp = timestamp
            this.resourceId = resourceId
            this.timestampOfIm = msgTimestamp
            this.uuidOfIm = msgUuid
        }
        val request = ServiceRequest().also { params ->
            params.protoMessage = userReportNewReq
            params.serverName = SERVER_NAME
            params.functionName = "userReportNew"
        }
        VelsaNorRpcService
            .sendMsg(request, object : VelsaNorRpcService.CallBack<UserReportNewResp> {
                override fun onMessageSuccess(response: ProtoResponse<UserReportNewResp>) {
                    // Only code 0 counts as success here, unlike the public-screen, live and
                    // dynamic reports, which treat any delivered response as success.
                    if (response.message.code == 0) {
                        Logger2.info(TAG, "newReportUser success")
                        Axis.getService(IWellato::class.java)?.apply {
                            // The event's last value is reasonType plus one as text, for example
                            // reasonType 0 gives "1".
                            sendEvent("21001", "0008", "", "", "", (reasonType + 1).toString())
                        }
                        ToastWrapUtil.showToast(AppContextUtil.getContext().getString(R.string.regular_report_toast))
                        // The recharge query runs after the success toast, so the guide dialog, if
                        // any, follows the toast.
                        queryIfRechargeAmountUpToStandard(reasonType)
                    } else {
                        Logger2.error(
                            TAG,
                            "newReportUser fail ,errorcode = ${response.message.code}, message = ${response.message.message}"
                        )
                        // Only code -3 shows the repeat-report toast; other non-zero codes are
                        // logged with no message to the user.
                        if (response.message.code == -3) {
                            ToastWrapUtil.showToast(AppContextUtil.getContext().getString(R.string.oneroom_report_fail_repeat))
                        }
                    }
                }

                // Transport failures show oneroom_report_fail and never start the recharge query.
                override fun onMessageFail(
                    errorCode: ServiceFailResult,
                    ex: Exception?
                ) {
                    Logger2.error(
                        TAG,
                        "newReportUser fail ,errorcode = $errorCode, Exception = $ex"
                    )
                    ToastWrapUtil.showToast(AppContextUtil.getContext().getString(R.string.oneroom_report_fail))
                }

                override fun get(): UserReportNewResp {
                    return UserReportNewResp()
                }
            })
    }

    /**
     *  该函数用于直播间举报
     *  reportUid 被举报的用户id
     *  reasonType 举报理由枚举值
     */
    fun reportLive(reportUid: Long?, mediaType: Int, sid: Long?, reasonType: Int) {
        Logger2.info(
            TAG,
            "reportLive reportUid ${reportUid} scheme ${mediaType} sid ${sid} reasonType ${reasonType}"
        )

        if (NetworkUtils.isNetworkConnected(AppContextUtil.getContext())) {
            // The reported uid goes into timestamp (0 when null), sid into label as text,
            // mediaType into type, and reasonType into extra as decimal text.
            val reportReq = TimedMessage().also { reqEntity ->
                reqEntity.timestamp = reportUid ?: 0L
                reqEntity.label = sid?.toString()
                reqEntity.type = mediaType
                reqEntity.extra = reasonType.toString()
            }
            val request = ServiceRequest().also { params ->
                params.functionName = "reportLive"
                params.serverName = "lpfm2LivePublish"
                params.protoMessage = reportReq
            }
            Logger2.info(
                TAG,
                "mFunctionName: ${request.functionName} mServerName: ${request.serverName} mReqParam: ${request.protoMessage}"
            )
            VelsaNorRpcService.sendMsg(
                request,
                object : VelsaNorRpcService.CallBack<InfoOnlyMessage> {
                    // Same success path as reportPublicScreen: no code check, then the recharge
                    // query and regular_report_toast.
                    override fun onMessageSuccess(response: ProtoResponse<InfoOnlyMessage>) {
                        Logger2.info(
                            TAG,
                            "reportLive onSuccess [code : ${response.resultCode}, message: ${response.message.toString()}]"
                        )
                        queryIfRechargeAmountUpToStandard(reasonType)

                        ToastWrapUtil.showToastResId(R.string.regular_report_toast)

                    }

                    override fun onMessageFail(
                        errorCode: ServiceFailResult, e: Exception?
                    ) {
                        Logger2.info(
                            TAG,
                            "reportLive onError [errorCode : ${errorCode.resultCode} - ${errorCode.description}]$e"
                        )
                        // A failure shows report_suc and skips the recharge query, as in the other
                        // report calls.
                        ToastWrapUtil.showToastResId(R.string.report_suc)
                    }

                    override fun get(): InfoOnlyMessage {
                        return InfoOnlyMessage()
                    }
                });
        } else {
            ToastWrapUtil.showToastResId(R.string.network_error)
        }
    }

    /**
     *
     *  该函数用于举报某个用户
     * @param reportUid 举报uid
     */
    fun reportUser(
        reportUid: Long?,
        type: Int,
        callback: IDataCallback<UserReportResp>?,
        sid: Long?,
        timestamp: Long?,
        resourceId: Long?
    ) {
        Logger2.info(
            TAG,
            "uid = ${AccountManager.getCurrentUserId()}，reportUser,reportUid = $reportUid,type = $type,sid = $sid"
        )
        // Same guard as reportUserNew; the callback is not called when it returns here.
        if (reportUid == null || reportUid == 0L || AccountManager.getCurrentUserId() == 0L) {
            return
        }

        val userReportReq = UserReportReq().apply {
            auditUid = reportUid
            this.type = type
            // A null sid, timestamp or resourceId is sent as 0.
            this.sid = sid ?: 0
            this.timestamp = timestamp ?: 0
            this.resourceId = resourceId ?: 0
        }
        val request = ServiceRequest().also { params ->
            params.protoMessage = userReportReq
            params.serverName = SERVER_NAME
            params.functionName = USER_REPORT_FUNC
        }
        VelsaNorRpcService
            .sendMsg(request, object : VelsaNorRpcService.CallBack<UserReportResp> {
                override fun onMessageSuccess(response: ProtoResponse<UserReportResp>) {
                    // On code 0 the callback gets the response first, then the event is sent and
                    // the toast shown; unlike reportUserNew, no recharge query or guide dialog
                    // follows.
                    if (response.message.code == 0) {
                        Logger2.info(TAG, "reportUser success")
                        callback?.onDataLoaded(response.message)

                        Axis.getService(IWellato::class.java)?.apply {
                            // The last event value is type plus one as text, for example type 2
                            // gives "3".
                            sendEvent("21001", "0008", "", "", "", (type + 1).toString())
                        }

                        ToastWrapUtil.showToast(AppContextUtil.getContext().getString(R.string.regular_report_toast))

                    } else {
                        Logger2.error(
                            TAG,
                            "reportUser fail ,errorcode = ${response.message.code}, message = ${response.message.message}"
                        )
                        // The callback gets the server's own code and message, unlike
                        // queryBanStatus, which replaces the code with -1.
                        callback?.onDataNotAvailable(
                            response.message.code,
                            response.message.message
                        )
                        // Code -3 also shows the repeat-report toast after the callback has run.
                        if (response.message.code == -3) {
                            ToastWrapUtil.showToast(AppContextUtil.getContext().getString(R.string.oneroom_report_fail_repeat))
                        }
                    }
                }

                override fun onMessageFail(
                    errorCode: ServiceFailResult,
                    ex: Exception?
                ) {
                    Logger2.error(
                        TAG,
                        "reportUser fail ,errorcode = $errorCode, Exception = $ex"
                    )
                    // ex.toString() gives "null" when no exception is passed; the code is
                    // resultCode, not the sdkResultCode used by checkSensitive.
                    callback?.onDataNotAvailable(errorCode.resultCode, ex.toString())
                    ToastWrapUtil.showToast(AppContextUtil.getContext().getString(R.string.oneroom_report_fail))
                }

                override fun get(): UserReportResp {
                    return UserReportResp()
                }
            })
    }
}
