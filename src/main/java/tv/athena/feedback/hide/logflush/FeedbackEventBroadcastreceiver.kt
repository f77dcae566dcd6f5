/*
 * Coordinates log flushing across the processes of one app through broadcasts. The initiating
 * process sends a start action. Every other matching process answers with a response, flushes its
 * log service and then sends an end action. In the initiator, each response adds the sender's
 * process name to the current LogFlushTask's paths, and each end removes it, which lets the task
 * pack and upload once no process is pending. Each message carries the sender, the originating
 * process and the task id.
 */
package tv.athena.feedback.hide.logflush

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import app.feedback.FeedbackManager
import app.log3.Logger2

import tv.athena.klog.api.ILogService
import tv.athena.util.ProcessUtil
import tv.athena.util.taskexecutor.CoroutinesTask

import tv.athena.core.axis.Axis

/**
 * Title: FeedbackEventBroadcastreceiver
 * Description: 反馈上报日志时，进程间action通讯的广播。
 * 流程：本进程发出开始刷新广播，其他进程返回响应并flush日志，结束后发出结束广播，最后进行打包上传。
 */

internal class FeedbackEventBroadcastreceiver : BroadcastReceiver() {

    /**
     * Filtering runs in two steps: first a process drops its own messages, then it drops any
     * message whose origin differs from its own name in the part before ':'. For example, origin
     * "com.demo" and receiver "com.demo:push" both give "com.demo", so the message is handled.
     */
    override fun onReceive(context: Context, intent: Intent) {
        Logger2.debug(tag, "onReceive action " + intent + ".action")
        Logger2.debug(
            tag,
            "getMyProcessName " + ProcessUtil.getMyProcessName() + " EXTRA_SEND_PROCESS " + intent.getStringExtra(
                extraSendProcess
            ) + ""
        )
        //自身消息，抛弃
        if (ProcessUtil.getMyProcessName() == intent.getStringExtra(extraSendProcess)) {
            return
        }
        //来源进程不匹配，抛弃
        if (intent.getStringExtra(extraOriginProcess)!!
                .split(':')[0] != ProcessUtil.getMyProcessName()!!
                .split(':')[0]
        ) {
            return
        }
        //START_FLUSH消息
        if (intent.action == startFlushLogAction) {
            onReceiveStartFlush(context, intent)
        } else if (intent.action == responseStartFlushLogAction) {
            //START_FLUSH的响应消息
            onReceiveResponseStartFlush(context, intent)
        } else if (intent.action == endFlushLogAction) {
            //END_FLUSH的响应消息
            onReceiveEndFlush(context, intent)
        }
    }

    private fun onReceiveEndFlush(context: Context, intent: Intent) {
        Logger2.debug(tag, "onReceiveEndFlush")
        val task: LogFlushTask? = FeedbackManager.instance.currentTask
        task?.run {
            // Only a process whose current task has this id acts. A missing id extra reads as 0.
            if (taskId == intent.getIntExtra(extraFlushTaskId, 0)) {
                // removePath also schedules the upload check when the list becomes empty.
                removePath(intent.getStringExtra(extraSendProcess))
            }
        }
    }

    private fun sendResponseStartFlush(context: Context, intent: Intent) {
        Logger2.debug(tag, "sendResponseStartFlush")
        val broadcast = Intent(responseStartFlushLogAction)
        broadcast.putExtra(extraSendProcess, ProcessUtil.getMyProcessName())
        // The origin is set to the request's sender, so the reply passes the origin check in the
        // initiator's processes.
        broadcast.putExtra(extraOriginProcess, intent.getStringExtra(extraSendProcess))
        broadcast.putExtra(extraFlushTaskId, intent.getIntExtra(extraFlushTaskId, 0))
        context.sendBroadcast(broadcast)
    }

    private fun onReceiveStartFlush(context: Context, intent: Intent) {
        // The response goes out before the flush starts, so the initiator can add this process
        // before the end message arrives. If an end were handled before its response, it would
        // remove nothing, and the later add would leave the name in paths.
        sendResponseStartFlush(context, intent)
        CoroutinesTask {
            val service =
                Axis.getService(ILogService::class.java)
            // If no log service is registered, nothing is flushed, but the end message is still
            // sent.
            service?.flushBlocking(1000)
        }.withSuccessContext(CoroutinesTask.DEFAULT_CONTEXT)
            .withErrorContext(CoroutinesTask.DEFAULT_CONTEXT)
            .onError {
                // End is sent on both error and success, so the initiator removes this process
                // either way.
                sendEndFlush(context, intent)
            }
            .onResponse {
                sendEndFlush(context, intent)
            }
            .run()
    }

    private fun onReceiveResponseStartFlush(context: Context, intent: Intent) {
        Logger2.debug(tag, "onReceiveResponseStartFlush")
        val task: LogFlushTask? = FeedbackManager.instance.currentTask
        task?.run {
            if (taskId == intent.getIntExtra(extraFlushTaskId, 0)) {
                // The sender extra must be present, because the non-null assertion throws
                // otherwise.
                addPath(intent.getStringExtra(extraSendProcess)!!)
            }
        }
    }

    private fun sendEndFlush(context: Context, intent: Intent) {
        Logger2.debug(tag, "sendEndFlush")
        val broadcast = Intent(endFlushLogAction)
        broadcast.putExtra(extraSendProcess, ProcessUtil.getMyProcessName())
        broadcast.putExtra(extraOriginProcess, intent.getStringExtra(extraSendProcess))
        broadcast.putExtra(extraFlushTaskId, intent.getIntExtra(extraFlushTaskId, 0))
        context.sendBroadcast(broadcast)
    }

    private val tag = "FeedbackEventBroadcastreceiver"

    /**
     * Sender and receivers build and match intents from these same strings.
     */
    companion object {
        /**
         * 用于刷新日志作用的action
         */
        var startFlushLogAction = "FEEDBACK_START_FLUSH_LOG_ACTION"

        /**
         * 用于刷新日志做出的响应的action
         */
        var responseStartFlushLogAction = "FEEDBACK_RESPONSE_START_FLUSH_LOG_ACTION"

        /**
         * 结束刷新新日志消息action
         */
        var endFlushLogAction = "FEEDBACK_END_FLUSH_LOG_ACTION"

        /**
         * 用于标记当前上报日志的id。
         */
        var extraFlushTaskId = "EXTRA_FLUSH_TASK_ID"

        /**
         * 用于标记当前消息的来源进程
         */
        var extraSendProcess = "EXTRA_SEND_PROCESS"

        /**
         * 用于标记上报日志人的发起进程。
         */
        var extraOriginProcess = "EXTRA_ORIGIN_PROCESS"
    }


}
