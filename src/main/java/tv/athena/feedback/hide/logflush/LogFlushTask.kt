/*
 * Drives one feedback submission: it flushes this process's logs, waits for other processes to
 * report that their flush has ended, and then packs and uploads through LogUploadTask. paths holds
 * the names of processes still flushing, and FeedbackEventBroadcastreceiver adds and removes them.
 * When a removal leaves paths empty, a check is posted 500 later. When FeedbackManager is
 * registered, a forced upload is also posted 3000 later as a fallback. packAndUpload acts only
 * while this task is FeedbackManager's currentTask and then clears it, so later calls from this
 * task do nothing.
 */
package tv.athena.feedback.hide.logflush

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper

import app.feedback.FeedbackManager
import app.log3.Logger2

import java.util.LinkedList

import tv.athena.feedback.api.FeedbackData
import tv.athena.feedback.hide.logupload.LogUploadTask
import tv.athena.klog.api.ILogService
import tv.athena.util.AppContextUtil
import tv.athena.util.ProcessUtil
import tv.athena.util.taskexecutor.CoroutinesTask

import tv.athena.core.axis.Axis

/**
 * Title: LogFlushTask
 * Description: 刷新日志缓冲到文件的逻辑处理类
 */

class LogFlushTask(
    var feedbackData: FeedbackData
) {
    /**
     * 任务id，用来标记具体的日志刷新逻辑。
     */
    val taskId: Int = hashCode()

    /**
     * 用于存放流程中的process
     */
    val paths = LinkedList<String>()
    /**
     * Bound to the main looper, so both delayed runnables run on the main thread.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    val processName: String? = ProcessUtil.getMyProcessName()

    /**
     * 检查paths是否为空的延迟
     */
    private val checkDelay = 500L

    /**
     * 强制上传的延迟
     */
    private val forceUploadDelay = 3000L

    /**
     * 是否强制上传
     */
    var forceUpload = false

    /**
     * Uploads only if no process is pending and the fallback has not fired. For example, paths
     * ["com.demo:push"] becomes empty on removePath, and about 500 later the upload starts.
     */
    private val checkUploadRunnable = Runnable {
        if (paths.size == 0 && !forceUpload) {
            packAndUpload()
        }
    }

    /**
     * Covers a process that never sends its end message. Setting forceUpload makes any later check
     * skip, and the upload uses whatever has been flushed.
     */
    private val forceUploadRunnable = Runnable {
        Logger2.warn(tag, "forceStartUploadRunnable")
        forceUpload = true
        packAndUpload()
    }

    /**
     * Removing a name that is not in the list changes nothing but still schedules a check.
     */
    fun removePath(path: String?) {
        paths.remove(path)
        scheduleCheck()
    }

    /**
     * Adding does not schedule anything, so the upload waits for the matching removal.
     */
    fun addPath(path: String) {
        paths.add(path)
    }

    private fun packAndUpload() {
        // Precondition: FeedbackManager.currentTask must already be this task, otherwise nothing
        // is uploaded.
        val task = FeedbackManager.instance.currentTask
        if (task != null) {
            Logger2.info(
                tag, "准备执行打包上传逻辑 this.id: $taskId" +
                        task.taskId
            )
            if (taskId == task.taskId) {
                Logger2.info(tag, "开始执行打包上传逻辑")
                LogUploadTask(feedbackData).run()
                // Cleared after run returns, so a second trigger from the check or the fallback
                // finds no matching task.
                FeedbackManager.instance.currentTask = null
            }
        }
    }

    /**
     * Only an empty list cancels the pending check and the fallback, then posts a fresh check, so
     * each removal that leaves the list empty restarts the 500 wait.
     */
    private fun scheduleCheck() {
        if (paths.size == 0) {
            handler.removeCallbacks(checkUploadRunnable)
            handler.removeCallbacks(forceUploadRunnable)
            handler.postDelayed(checkUploadRunnable, checkDelay)
        }
    }

    /**
     * 发送开始刷新广播
     */
    private fun sendStartFlushBroadcast(context: Context) {
        val intent = Intent(FeedbackEventBroadcastreceiver.startFlushLogAction)
        intent.putExtra(FeedbackEventBroadcastreceiver.extraSendProcess, processName)
        intent.putExtra(FeedbackEventBroadcastreceiver.extraOriginProcess, processName)
        intent.putExtra(FeedbackEventBroadcastreceiver.extraFlushTaskId, taskId)
        context.sendBroadcast(intent)
    }

    /**
     * The fallback and the start broadcast happen only in registered mode. Unregistered, only this
     * process flushes before a direct upload.
     */
    fun execute() {
        val feedbackManager = FeedbackManager.instance
        if (feedbackManager.isRegistered) {
            handler.postDelayed(forceUploadRunnable, forceUploadDelay)
            sendStartFlushBroadcast(AppContextUtil.getAppContext())
        }
        CoroutinesTask {
            Logger2.warn(tag, "反馈前的最后一条日志")
            Axis.getService(ILogService::class.java)?.flushBlocking(1000)
            Logger2.warn(tag, "flushBlocking 完成")
        }
            .withSuccessContext(CoroutinesTask.DEFAULT_CONTEXT)
            .onResponse {
                // This value is only logged. The branch below reads isRegistered again.
                val supportMultiProcessLog: Boolean = FeedbackManager.instance.isRegistered
                Logger2.warn(tag, "supportMultiProcessLog $supportMultiProcessLog")
                if (!feedbackManager.isRegistered) {
                    packAndUpload()
                } else {
                    // The own name is never added, so this removal only triggers scheduleCheck,
                    // and the check uploads only if no other process has answered by then.
                    removePath(processName)
                }
            }.run()
    }

    val tag = "LogFlushTask"

}
