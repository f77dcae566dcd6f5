/*
 * Flushes logs before feedback is sent, then runs a CustomLogUploadTask with the stored type, data
 * and date range. flushLogsBeforeFeedback is the entry point. When FeedbackManager is registered,
 * it arms a 3000 ms fallback and broadcasts a flush-end event tagged with taskHash. In every case
 * it then waits on the log service flush inside a coroutine. After the flush, an unregistered
 * manager uploads at once. A registered one goes through removePendingKey and scheduleUpload,
 * which cancel the fallback and post a 500 ms check; forceUpload stops that check from uploading
 * after the fallback already fired.
 */
package com.dorvarex.velsanor.feedback.impl

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import app.feedback.FeedbackManager
import app.log3.Logger2
import com.dorvarex.velsanor.framework.kt.orDefault
import tv.athena.core.axis.Axis
import tv.athena.feedback.api.FeedbackData
import tv.athena.feedback.hide.logflush.FeedbackEventBroadcastreceiver
import tv.athena.klog.api.ILogService
import tv.athena.util.AppContextUtil
import tv.athena.util.ProcessUtil
import tv.athena.util.taskexecutor.CoroutinesTask
import java.util.LinkedList

internal class CustomLogFlushTask(
    private var logType: Int,
    private var feedbackData: FeedbackData,
    private val dateStart: String?,
    private val dateEnd: String?,
) {
    private val tag = "LogFlushTask"
    val taskHash = this.hashCode() //使用hashcode作为任务唯一标志

    /**
     * Keys still waiting on a flush; uploads begin only while this is empty, and removePendingKey
     * is the only shown code that changes it.
     */
    private val pendingKeys = LinkedList<String>()
    private val mainHandler = Handler(Looper.getMainLooper())
    private val logDir: String? = ProcessUtil.getMyProcessName()
    //定时任务执行时间间隔
    private val delayMillis = 500L
    //超时时间
    private val timeoutMillis = 3000L
    //是否强制提交上传
    private var forceUpload = false

    private val checkUploadRunnable = Runnable {
        if (pendingKeys.size == 0 && !forceUpload){
            startUpload()
        }
    }

    private val forceUploadRunnable = Runnable {
        Logger2.warn(tag, "forceStartUploadRunnable")
        forceUpload = true
        startUpload()
    }

    fun scheduleUpload() {
        if (pendingKeys.size == 0) {
            mainHandler.removeCallbacks(checkUploadRunnable)
            mainHandler.removeCallbacks(forceUploadRunnable)
            mainHandler.postDelayed(checkUploadRunnable, delayMillis)
        }
    }

    fun sendFeedbackBroadcast(context: Context) {
        val flushLogDir = logDir.orDefault(context.packageName ?: "")
        // An empty name sends no broadcast, but the flush completion still reaches scheduleUpload.
        if (flushLogDir.isNullOrEmpty()) {
            return
        }

        context.sendBroadcast(Intent(FeedbackEventBroadcastreceiver.endFlushLogAction).apply {
            putExtra(FeedbackEventBroadcastreceiver.extraSendProcess, flushLogDir)
            putExtra(FeedbackEventBroadcastreceiver.extraOriginProcess, flushLogDir)
            putExtra(FeedbackEventBroadcastreceiver.extraFlushTaskId, taskHash)
        })
    }

    fun removePendingKey(flushLogDir: String) {
        pendingKeys.remove(flushLogDir)
        scheduleUpload()
    }

    fun startUpload() {
        Logger2.info(
            tag,
            "开始执行打包上传逻辑,dateStart:$dateStart dateEnd:$dateEnd"
        )
        CustomLogUploadTask(logType, feedbackData, dateStart, dateEnd).collectLogAndUpload()
    }

    fun flushLogsBeforeFeedback() {
        val supportMultiProcessLog = FeedbackManager.isRegistered

        if (supportMultiProcessLog) {
            mainHandler.postDelayed(forceUploadRunnable, timeoutMillis)
            sendFeedbackBroadcast(AppContextUtil.getAppContext())
        }

        CoroutinesTask {
            Logger2.warn(tag, "反馈前的最后一条日志")
            // Writes buffered logs so the final entries reach the package; a missing ILogService
            // skips the flush.
            Axis.getService(ILogService::class.java)?.flushBlocking(1000)
            Logger2.warn(tag, "flushBlocking 完成")
        }
            .withSuccessContext(CoroutinesTask.DEFAULT_CONTEXT)
            .onResponse {
                Logger2.warn(tag, "supportMultiProcessLog ${FeedbackManager.isRegistered}" )
                if (!FeedbackManager.isRegistered) {
                    startUpload()
                } else {
                    // A null process name becomes an empty key; removing an absent key still
                    // reschedules the check.
                    removePendingKey(logDir ?: "")
                }
            }
            .run()
    }
}
