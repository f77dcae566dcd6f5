/*
 * Implements ILpfNoticeService over Sly unicast messages and ServiceUtils requests. Incoming
 * unicasts are filtered by server and function name, parsed into FeedLogUnicastInfo and passed to
 * one registered listener. feedLogReportReq builds a FeedLogReportReq and sends it once, with no
 * retry. It reports data only when the response code is 0; any other outcome goes to
 * onDataNotAvailable.
 */
package tv.athena.live.serviceimpl

import com.yy.liveplatform.proto.nano.LpfNotice
import tv.athena.annotation.MessageBinding
import tv.athena.annotation.ServiceRegister
import tv.athena.core.sly.Sly
import tv.athena.live.api.IDataCallback
import tv.athena.live.api.ILpfNoticeService
import app.log3.Logger2
import tv.athena.live.utils.ServiceUtils
import tv.athena.service.api.ServiceFailResult
import service.ProtoResponse as ServiceResponse
import tv.athena.service.api.message.UnicastMessage

@ServiceRegister(serviceInterface = ILpfNoticeService::class)
class LpfNoticeServiceImpl : ILpfNoticeService {
    companion object {
        const val TAG = "LpfNoticeServiceImpl"
        const val FUNC_SERVER_NAME = "lpfNotice"
        const val FUNC_FEED_LOG_REPORT = "feedLogReport"
        const val FUNC_FEED_LOG_FEEDLOG_UNICAST = "feedLogUnicast"
    }

    /**
     * Only one listener is kept at a time. It is null until one is added, so notices that arrive
     * earlier are parsed and logged but go nowhere.
     */
    private var mFeedLogUnicastInfoListener: ILpfNoticeService.FeedLogUnicastInfoListener? = null

    /**
     * Registers with Sly so that registerUnicast receives UnicastMessage events; the binder
     * holds this instance only weakly.
     */
    init {
        Sly.subscribe(this)
        Logger2.i("LpfNoticeServiceImpl", "init")
    }

    @MessageBinding
    fun registerUnicast(event: UnicastMessage) {
        // These literals equal FUNC_SERVER_NAME and FUNC_FEED_LOG_FEEDLOG_UNICAST, and any other
        // unicast is ignored.
        if (event.serverName == "lpfNotice" && event.functionName == "feedLogUnicast") {
            val data = LpfNotice.FeedLogUnicastInfo.parseFrom(event.payload)
            Logger2.i("LpfNoticeServiceImpl", "onFeedLogUnicastInfo type = ${data.type}")

            mFeedLogUnicastInfoListener?.onFeedLogUnicastInfo(data)
        }
    }

    /**
     * Adding a listener replaces the previous one, and it does not add a second.
     */
    override fun addFeedLogUnicastInfoListener(listener: ILpfNoticeService.FeedLogUnicastInfoListener) {
        mFeedLogUnicastInfoListener = listener
    }

    override fun feedLogReportReq(id: Long, type: Int, reportMessage: String?, contacts: String?, logUrl: String?, callback: IDataCallback<LpfNotice.FeedLogReportResp>) {
        val req = LpfNotice.FeedLogReportReq()
        req.id = id
        req.type = type
        req.reportMessage = reportMessage
        req.contacts = contacts
        req.logUrl = logUrl

        val svcRequestInfo = ServiceUtils.ServiceReq()
        svcRequestInfo.mServerName = "lpfNotice"
        svcRequestInfo.mFunctionName = "feedLogReport"
        svcRequestInfo.mReqParam = req

        // The request is sent once, so a failed send leads straight to onMessageFail.
        ServiceUtils.sendNoRetry(svcRequestInfo, object : ServiceUtils.SvcResultCusRetryCallBack<LpfNotice.FeedLogReportResp>() {
            override fun onMessageSuccess(response: ServiceResponse<LpfNotice.FeedLogReportResp>) {
                Logger2.i("LpfNoticeServiceImpl", "feedLogReportReq ${response.data.code}")
                // Only code 0 counts as success. For example, code 3 leads to
                // onDataNotAvailable(3, "get not report").
                if (response.data.code == 0) {
                    callback.onDataLoaded(response.data)
                } else {
                    callback.onDataNotAvailable(response.data.code, "get not report")
                }
            }

            override fun onMessageFail(errorCode: ServiceFailResult, ex: Exception?) {
                Logger2.i(
                    "LpfNoticeServiceImpl",
                    "feedLogReportReq onMessageFail $errorCode , ${ex?.message}"
                )
                // The transport failure's own code and description are passed on as they are.
                callback.onDataNotAvailable(errorCode.code, errorCode.description)
            }

            // Supplies a fresh, empty response instance to the callback base class.
            override fun get(): LpfNotice.FeedLogReportResp {
                return LpfNotice.FeedLogReportResp()
            }
        })
    }
}
