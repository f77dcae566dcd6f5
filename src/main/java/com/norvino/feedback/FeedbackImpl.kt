/*
 * Queues automatic feedback reports and uploads them one at a time from a single background
 * consumer. Error reports first pass a sampling check against a per-URI report config, which is
 * cached for up to a minute; direct tasks skip that check. Every report goes through a rendezvous
 * channel to the consumer started in init. The consumer waits for each upload's completion or
 * failure callback before taking the next task.
 */
package com.norvino.feedback

import com.dorvarex.velsanor.feedback.IFeedbackLogService
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.wellato.api.ReportCodeURI
import java.io.File
import java.util.HashMap
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.suspendCancellableCoroutine
import tv.athena.annotation.ServiceRegister
import tv.athena.feedback.api.FeedbackData
import tv.athena.klog.api.ILogService
import tv.athena.core.axis.Axis
import app.log3.Logger2
import app.account.AccountManager

@ServiceRegister(serviceInterface = IFeedback::class)
internal class FeedbackImpl : IFeedback {

    private val TAG = "FeedbackImpl"

    /**
     * With no buffer, send suspends until the consumer receives the task, so while an upload runs,
     * pending senders wait as suspended coroutines in scope.
     */
    private val channelLazy = lazy { Channel<FeedbackTask>(Channel.RENDEZVOUS) }

    private val channel: Channel<FeedbackTask> get() = channelLazy.value

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the consumer or the other
     * senders.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    init {
        scope.launch {
            // The consumer starts reading tasks 2000 ms after construction, so tasks sent earlier
            // stay suspended until then.
            delay(2000)
            for (msg in channel) {
                // A throwing task is logged and the loop goes on to the next task.
                try {
                    Logger2.info(TAG, "ready for sendFeedback")
                    sendFeedback(msg.feedback, msg.bizLogs, msg.extraFiles, msg.callback)
                } catch (e: Throwable) {
                    Logger2.error("FeedbackImpl", "err $e")
                }
            }
        }
    }

    override fun feedbackException(reportCodeURI: ReportCodeURI, reportCode: String) {
        feedbackException(reportCodeURI, reportCode, "")
    }

    /**
     * The call suspends until the status listener resumes it, which makes the consumer loop handle
     * one upload at a time.
     */
    private suspend fun sendFeedback(
        feedMsg: String,
        logsCount: Int,
        extraList: List<File>?,
        callback: (Boolean, String?) -> Unit
    ) = suspendCancellableCoroutine<Unit> { cont ->
        scope.launch {
            val list = arrayListOf<File>()
            if (logsCount > 0) {
                Axis.getService(ILogService::class.java)?.fileLogList()?.forEach {
                    // This only skips the rest of the elements, so at most logsCount log files are
                    // kept, and the rest of the list is still walked.
                    if (list.size >= logsCount) return@forEach
                    list.add(it)
                }
            }
            // Extra files are added after the limit is applied, so they do not count towards
            // logsCount.
            if (!extraList.isNullOrEmpty()) {
                list.addAll(extraList)
            }
            val feedbackData: FeedbackData =
                FeedbackData.Builder("", AccountManager.getSavedAccount().userId, feedMsg)
                    .withGuid(Axis.getService(IWellato::class.java)?.getHdid())
                    .withMarketChannel("")
                    .withCustomPathList(list.toList())
                    .withYyId("0")
                    .withStatusListener(object : FeedbackData.FeedbackStatusListener {
                        override fun onProgressChange(percent: Int) = Logger2.info("FeedbackImpl", "autoReportLog progress:$percent")

                        override fun onFailure(failReason: FeedbackData.FeedbackStatusListener.FailReason) {
                            Logger2.info("FeedbackImpl", "autoReportLog fail:$failReason")
                            callback(false, "failed:$failReason")
                            cont.resume(Unit, null)
                        }

                        override fun onComplete() {
                            Logger2.info("FeedbackImpl", "autoReportLog Success")
                            callback(true, "suc")
                            cont.resume(Unit, null)
                        }
                    }).build()
            Logger2.info(TAG, "start feedback")
            Axis.getService(IFeedbackLogService::class.java)?.feedback(0, feedbackData)
        }
    }

    /**
     * The pair holds the load time and the parsed map; the initial (0, null) forces a load on the
     * first call.
     */
    private val configCache: AtomicReference<Pair<Long, HashMap<String, ReportConfig>?>> =
        AtomicReference(Pair(0, null))

    // The report config is re-read at most once per minute.
    private fun refreshConfig() {
        configCache.get().let { pair ->
            if (pair.second != null && System.currentTimeMillis() - pair.first <= 60 * 1000L) {
                return
            }
        }
        val configStr = AppConfigV2.getString3(AppConfigKey.REPORT_CONFIG)
        configCache.getAndSet(
            Pair(
                System.currentTimeMillis(),
                configStr.parseReportConfigs()
            )
        )
    }

    private fun shouldReport(reportCodeURI: ReportCodeURI, reportCode: String): Boolean {
        // Config is looked up by reportCodeURI.toString(); a missing entry gives rate 0, so
        // nothing is reported.
        val config = configCache.get().second?.get(reportCodeURI.toString())
        val excludeCodes = config?.exclude
        val isInExclude = excludeCodes?.split(",")?.contains(reportCode)
        if (isInExclude.isTrueValue()) return false
        val reportCodes = config?.code
        val isInReportCode = reportCodes?.split(",")?.contains(reportCode)
        val realRate = config?.rate ?: 0
        // The range is 0..100 inclusive, so rate 30 passes for values 0..29, 30 of 101 outcomes.
        val randomRate = (0..100).random()
        return isInReportCode.isTrueValue() && randomRate < realRate
    }

    override fun feedbackException(reportCodeURI: ReportCodeURI, reportCode: String, msg: String?) {
        refreshConfig()
        // CRASH_RESCUE is queued even when sampling rejects it.
        if (!shouldReport(reportCodeURI, reportCode) && reportCodeURI != ReportCodeURI.CRASH_RESCUE) {
            return
        }

        scope.launch {
            // A null msg is written into the text as "null".
            channel.send(FeedbackTask(0, "#异常业务自动反馈:${msg} $reportCodeURI:$reportCode"))
        }
    }

    /**
     * These tasks skip the config and sampling checks.
     */
    override fun feedbackException(feedbackTask: FeedbackTask) {
        scope.launch {
            Logger2.info(TAG, "feedbackException:$feedbackTask")
            channel.send(feedbackTask)
        }
    }
}
