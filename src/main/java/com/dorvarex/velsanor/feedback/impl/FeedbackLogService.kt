/*
 * Implements the feedback log service: it uploads local logs as user feedback, answers server
 * pushes that ask for a log upload, and opens a customer-service web page. A server push reaches
 * registerUnicast, which parses it and calls uploadUnicastLog. That method builds a FeedbackData
 * and passes it to feedback. When the upload completes, feedLogReportReq reports the result back
 * to the server. Extra packs registered through addExtendFeedbackPack are shared state: the next
 * feedback that appends user tags consumes them. init subscribes the service to events and starts
 * a background loop that caps the size of the media log directory every ten minutes.
 */
package com.dorvarex.velsanor.feedback.impl

import app.account.AccountManager
import android.app.Activity
import android.app.Application
import app.biz.BizCode
import com.velsanor.proto.nano.VelsanorRevenue
import com.velsanor.proto.svc.notice.nano.Notice
import com.dorvarex.velsanor.feedback.IFeedbackLogService
import com.dorvarex.velsanor.feedback.activity.FeedbackActivity
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.UrlUtils
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogV2Helper
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcCoroutineSender
import com.dorvarex.velsanor.service.request.RpcResult
import com.dorvarex.velsanor.service.request.ServiceRequest
import com.dorvarex.velsanor.webview.api.IWebViewService
import com.yy.liveplatform.proto.nano.VelsanorFeedback
import app.log3.Logger2
import message.ServiceUnicastEvent
import service.ProtoResponse
import tv.athena.core.axis.Axis
import storage.CacheDirUtil
import crash.trycatch.TryCatchUtils
import java.io.File
import java.util.Arrays
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import tv.athena.annotation.MessageBinding
import tv.athena.annotation.ServiceRegister
import tv.athena.core.sly.Sly
import tv.athena.feedback.api.FeedbackData
import tv.athena.feedback.api.IFeedbackService
import tv.athena.klog.hide.util.LogFileComparator
import tv.athena.service.api.ServiceFailResult
import tv.athena.util.FP

@ServiceRegister(serviceInterface = IFeedbackLogService::class)
class FeedbackLogService : IFeedbackLogService {

    /**
     * Holds the pending extra packs; drainExtendPackInfo removes the ones it reads, so each pack
     * is sent with at most one feedback.
     */
    private var extendFeedbackPacks: CopyOnWriteArrayList<BizCode> = CopyOnWriteArrayList<BizCode>()
    val redDotTipsLiveData = SafeLiveData<Notice.CustomerServerRedDotTipsUniCast>()

    companion object {
        private const val URL_FEEDBACK = "https://feedback.example/userFeedbackSec"
        // 100 * 1024 * 1024 = 104857600 bytes, the total that clearOverflowLogs keeps in the log
        // directory.
        private const val LOG_MAX_SIZE = 100 * 1024 * 1024L
        private const val TAG = "FeedbackLogService"
        private const val KF_TYPE_BIG_CUSTOMER = 2
        private const val KF_TYPE_NORMAL_CUSTOMER = 0
    }

    override fun addExtendFeedbackPack(pack: BizCode) {
        // Duplicates are judged by BizCode equality; a pack already waiting is not added again.
        if (extendFeedbackPacks.contains(pack)) return
        extendFeedbackPacks.add(pack)
    }

    override fun feedLogReportReq(id: Long, type: Int, reportMsg: String, contacts: String, logUrl: String, back: IFeedbackLogService.CallBack<Any>?) {
        VelsanorFeedback.FeedLogReportReq().apply {
            this.id = id
            this.type = type
            this.reportMessage = reportMsg
            this.contacts = contacts
            this.logUrl = logUrl
        }.run {
            ServiceRequest().apply {
                functionName = "feedLogReport"
                serverName = "lpfNotice"
                protoMessage = this@run
            }
        }.run {
            // The outcome reaches the optional callback: onFail for a failed RPC, onSuccess with
            // the whole ProtoResponse otherwise.
            VelsaNorRpcService.sendMsg(this, object : VelsaNorRpcService.CallBack<VelsanorFeedback.FeedLogReportResp> {
                override fun get(): VelsanorFeedback.FeedLogReportResp {
                    // Supplies a fresh response instance of the expected type for the RPC layer to
                    // use for this call.
                    return VelsanorFeedback.FeedLogReportResp()
                }

                override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                    Logger2.infoFormat(TAG, "feedLogReport fail", e?.message.toString())
                    back?.onFail()
                }

                override fun onMessageSuccess(msg: ProtoResponse<VelsanorFeedback.FeedLogReportResp>) {
                    Logger2.info(TAG, "feedLogReport success")
                    back?.onSuccess(msg)
                }
            })
        }
    }

    override fun feedback(logType: Int, feedbackData: FeedbackData, dateStart: String?, dateEnd: String?) {
        feedbackData.apply {
            remark = System.getProperty("backend.url")?.let { "$it/userFeedbackSec" } ?: URL_FEEDBACK
            if (FP.empty(appId)) {
                appId = "YOUR_FEEDBACK_APP_ID"
            }
        }

        // When the IS_FEEDBACK_BY_KMM config equals 1, this method only fills remark and appId. It
        // appends no tags and starts no log flush or upload.
        if (AppConfigV2.getInt(AppConfigKey.IS_FEEDBACK_BY_KMM) != 1) {
            // Appending the tags also drains the pending extend packs, so they are spent even if
            // the later upload fails.
            feedbackData.feedbackMsg += getUserTagInfo()
            CustomLogFlushTask(logType, feedbackData, dateStart, dateEnd).flushLogsBeforeFeedback()
        }
    }

    override fun init(application: Application) {
        // Subscribing makes registerUnicast receive ServiceUnicastEvent messages through the
        // generated Sly binder.
        Sly.subscribe(this)
        Axis.getService(IFeedbackService::class.java)?.init(application)
        startCheckMediaLogOverflowTask()
    }

    @MessageBinding
    fun registerUnicast(event: ServiceUnicastEvent) {
        Logger2.info(TAG, "log unicast:functionName:${event.funcName},severName:${event.serverName},uid:${event.uid}")
        // Only logged-in users act on the push, and only when its server and function name both
        // match; every other unicast is just logged.
        if (AccountManager.isLoggedIn() && event.serverName == "lpfNotice" && event.funcName == "feedLogUnicast") {
            TryCatchUtils.tryCatch({
                // A malformed payload throws here, and the failure block below logs it instead of
                // crashing the event thread.
                VelsanorFeedback.FeedLogUnicastInfo.parseFrom(event.message)?.let {
                    uploadUnicastLog(it)
                }
            }, {
                it.printStackTrace()
                Logger2.info(TAG, "uploadLog fail InvalidProtocolBufferNanoException")
            })
        }
    }

    override fun toKefu(activity: Activity, from: String, errorCodeOrToastId: Int, isForgetTeenagerPassword: Boolean) {
        LoadingDialogV2Helper.showLoadingDialog2(activity)
        // The customer-type query runs on IO; all UI work happens after switching to Main.
        GlobalScope.launch(Dispatchers.IO) {
            val isBigCustomer = queryIsBigCustomer()
            withContext(Dispatchers.Main) {
                TryCatchUtils.tryCatch({
                    // The loading dialog is dismissed only while the activity is still alive. The
                    // page still opens otherwise, because it uses the current top activity.
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        LoadingDialogV2Helper.dismissLoadingDialog2(activity)
                    } else {
                        Logger2.info(TAG, "toKefu with invalid activity, ignored $activity")
                    }
                    val customerServiceCenterUrl = AppConfigV2.getString(AppConfigKey.CUSTOMER_SERVISE_CENTER_URL)
                    // If the configured URL already carries a kfType parameter, it is treated as a
                    // format string with two slots: user id and kfType. A big customer gets 2 and
                    // everyone else gets 0.
                    var url = if (UrlUtils.getParams(customerServiceCenterUrl).containsKey("kfType")) {
                        String.format(
                            customerServiceCenterUrl,
                            AccountManager.getCurrentUserId(),
                            getKfType(isBigCustomer)
                        )
                    } else {
                        String.format(
                            customerServiceCenterUrl,
                            AccountManager.getCurrentUserId()
                        )
                    }
                    if (from.isNotEmpty()) {
                        url = "$url&from=$from"
                    }
                    if (isForgetTeenagerPassword) {
                        // Adds a fixed mid=60 parameter for the forgotten teenager-password flow.
                        url = "$url&mid=60"
                    }
                    Logger2.info(TAG, "openCustumerServiceWebView , url = $url")
                    // The page opens on the top activity that is not destroyed, which may differ
                    // from the activity passed in.
                    val topActivity = BasicConfig.getNotDestroyedTopActivity()
                    if (topActivity == null) {
                        Logger2.error(TAG, "openCustumerServiceWebView top act null")
                        return@tryCatch
                    }
                    Axis.getService(IWebViewService::class.java)?.openWebView(
                        context = topActivity,
                        url = url,
                        usePageTitle = true,
                        errorCodeOrToastId = errorCodeOrToastId,
                        isForgetTeenagerPassword = isForgetTeenagerPassword
                    )
                }, {
                    it.printStackTrace()
                    Logger2.info(TAG, "openCustumerServiceWebView error: $it.")
                })
            }
        }    
    }
    
    /**
     * Deletes log files once the running total of sizes exceeds LOG_MAX_SIZE.
     */
    fun clearOverflowLogs(logDir:String?) {
        Logger2.info(TAG, "overflowCallback logDir$logDir")
        logDir?.let {
            val file = File(it)
            if (!file.exists()) {
                Logger2.info(TAG, "overflowCallback logDir not exists$logDir")
                return
            }
            val listFiles = file.listFiles() ?: return
            // LogFileComparator decides which files come first, and so which files are kept when
            // space runs out.
            Arrays.sort(listFiles, LogFileComparator())
            var allSize = 0L
            listFiles.forEach { file ->
                Logger2.info(TAG, "overflowCallback file" + file.absolutePath + " size" + file.length() / 1024)
                // A file is kept only if it fits in the remaining budget. A file that does not fit
                // is deleted, but smaller later files can still be kept. For example, with 60 MB,
                // 50 MB and 30 MB in that order, the first is kept, the second is deleted (110 >
                // 100 MB) and the third is kept (90 MB total).
                if (file.length() + allSize <= LOG_MAX_SIZE) {
                    allSize += file.length()
                    Logger2.info(TAG, "overflowCallback add file" + file.absolutePath + " allSize" + allSize / 1024)
                } else {
                    Logger2.info(TAG, "overflowCallback delete file" + file.absolutePath + " size" + file.length() / 1024)
                    file.delete()
                }
            }
        }
    
    }


    /**
     * Asks the revenue server whether the current account is a big customer.
     */
    private suspend fun queryIsBigCustomer(): Boolean {
        val response = ServiceRequest().apply {
            functionName = "checkIsCustomerAccount"
            serverName = "velsanorRevenue"
            protoMessage = VelsanorRevenue.CheckIsCustomerAccountReq()
        }.let {
            RpcCoroutineSender.send(
                request = it,
                respFactory = { VelsanorRevenue.CheckIsCustomerAccountResp() },
                codeGetter = { code },
                messageGetter = { message }
            )
        }
        when (response) {
            is RpcResult.Success -> {
                Logger2.info(TAG, "queryIsBigCustomer isBigCustomer = ${response.value.isBigCustomer}.")
            }
            is RpcResult.Failure -> {
                Logger2.info(TAG, "queryIsBigCustomer failed = ${response.errorMessage} code = ${response.errorCode}.")
            }
        }
        // Any failure, and a success with no value, counts as not a big customer.
        return response.getOrNull()?.isBigCustomer ?: false
    }

    private fun uploadUnicastLog(unicastInfo: VelsanorFeedback.FeedLogUnicastInfo) {
        // The pushed message may be plain text or JSON. Plain text is used as it is; for JSON, its
        // reportMessage field replaces the text.
        var reportMsg = unicastInfo.reportMessage

        var jsonData: JSONObject? = null
        val jsonRes = kotlin.runCatching { JSONObject(reportMsg) }
        if (jsonRes.isSuccess) {
            // org.json's optString returns an empty string for a missing key, so a JSON message
            // without that field ends up as an empty report text.
            val res = kotlin.runCatching {
                jsonData = jsonRes.getOrThrow()
                jsonData?.optString("reportMessage")
            }
            if (res.isSuccess){
                res.getOrNull()?.let {
                    reportMsg = it
                }
            }
        }
        // A missing IWellato service throws here; registerUnicast's tryCatch catches it and no
        // upload starts.
        val hdid = Axis.getService(IWellato::class.java)!!.getHdid()
        val feedbackData =
            FeedbackData.Builder(
                "",
                AccountManager.getCurrentUserId(),
                "#renlera#日志拉取#$reportMsg"
            )
                .withGuid(hdid)
                .withMarketChannel("")
                .withYyId("0")
                .withStatusListener(object : FeedbackData.FeedbackStatusListener {
                    override fun onProgressChange(progress: Int) {
                        Logger2.info(TAG, "uploadLog progress:$progress")
                    }

                    override fun onComplete() {
                        // The completion report sends back the original unicast message, not the
                        // text extracted from its JSON.
                        feedLogReportReq(unicastInfo.id, unicastInfo.type, unicastInfo.reportMessage, "", "", null)
                        Logger2.info(TAG, "uploadLog Success")
                    }

                    override fun onFailure(failReason: FeedbackData.FeedbackStatusListener.FailReason) {
                        Logger2.info(TAG, "uploadLog fail")
                    }
                }).build()
        // dateStart and dateEnd come from the same JSON; if the message was not JSON, both are
        // empty strings.
        val dateStart = kotlin.runCatching { jsonData?.optString("dateStart")}.getOrNull() ?: ""
        val dateEnd = kotlin.runCatching { jsonData?.optString("dateEnd") }.getOrNull() ?: ""
        // The unicast's type is used as the log type for the upload.
        this.feedback(unicastInfo.type, feedbackData, dateStart, dateEnd)
    }

    /**
     * 获取用意见反馈上报的额外用户特征信息
     */
    private fun drainExtendPackInfo(): String {
        val builder = StringBuilder()
        // Works on a snapshot so packs added during the drain are not lost. removeAll then takes
        // out only what was read, and later additions stay for the next feedback.
        val drainedPacks = extendFeedbackPacks.toList()
        builder.apply {
            // The output starts with a line break, followed by one line per pack, so the packs sit
            // below the user tags.
            appendln()
            drainedPacks.forEach {
                appendln("${it}")
            }
        }
        extendFeedbackPacks.removeAll(drainedPacks)
        return builder.toString()
    }
    /**
     * 获取用意见反馈上报的用户特征信息
     */
    private fun getUserTagInfo(): String {
        var userTagInfo = StringBuilder()
        Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.let {
            // Any gender value other than 0 falls into the second branch.
            if (it.gender == 0) {
                userTagInfo.append(" ").append("女性")
            } else {
                userTagInfo.append(" ").append("男性")
            }
            // User types 4 and 1 get the first tag; every other type gets the second.
            if (it.userType in arrayOf(4, 1)) {
                userTagInfo.append(" ").append("已粘贴板")
            } else {
                userTagInfo.append(" ").append("未粘贴板")
            }
        }
        // When user info is unavailable, only the drained pack text is returned.
        return userTagInfo.toString() + drainExtendPackInfo()
    }

    private fun getKfType(isBigCustomer: Boolean?): Int {
        Logger2.info(TAG, "getKfType isBigCustomer = ${isBigCustomer}.")
        // A null argument is treated the same as false.
        return if (isBigCustomer == true) KF_TYPE_BIG_CUSTOMER else KF_TYPE_NORMAL_CUSTOMER
    }

    override fun feedback(logType: Int, feedbackData: FeedbackData) {
        // Without a date range, both dates are passed as null.
        this.feedback(logType, feedbackData, null, null)
    }

    override fun toFeedback(activity: Activity, requestCode: Int) {
        FeedbackActivity.start(activity, requestCode)
    }

    private fun startCheckMediaLogOverflowTask() {
        GlobalScope.launch(Dispatchers.IO) {
            Logger2.info(TAG, "startCheckMediaLogOverflowTask")
            // The first check waits 10 minutes (600000 ms) after init, and then the loop repeats
            // every 10 minutes for the life of the process.
            delay(10 * 60 * 1000)
            while (true) {
                val cacheFile = CacheDirUtil.resolveCacheFile((BasicConfig.appContext as Application), false, "thunderLog")
                // Targets the logs subdirectory of the cache directory that CacheDirUtil resolves
                // for the thunderLog name.
                clearOverflowLogs(cacheFile.absolutePath + File.separator + "logs")
                Logger2.info(TAG, "startCheckMediaLogOverflowTask")
                delay(10 * 60 * 1000)
            }
        }
    }
}
