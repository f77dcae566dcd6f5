/*
 * Registers one broadcast receiver for the start, response and end log-flush actions, and runs
 * log-flush tasks for feedback requests. The registered flag makes init register only once per
 * process. startLogFlush keeps only the newest LogFlushTask in currentTask, logging the id of any
 * task it replaces.
 */
package app.feedback

import android.app.Application
import android.content.IntentFilter
import app.log3.Logger2
import tv.athena.feedback.api.FeedbackData
import tv.athena.feedback.hide.logflush.FeedbackEventBroadcastreceiver
import tv.athena.feedback.hide.logflush.LogFlushTask

object FeedbackManager {

	const val tag = "FeedbackImpl"

	/**
	 * Set before registerReceiver runs, so every later init call skips registration.
	 */
	private var registered: Boolean = false

	val isRegistered: Boolean
		get() = registered

	val instance: FeedbackManager
		get() = this

	var currentTask: LogFlushTask? = null

	fun init(application: Application) {
		if (!registered) {
			registered = true
			registerReceiver(application)
		}
	}

	/**
	 * Not guarded by the flag: each direct call registers another receiver instance.
	 */
	fun registerReceiver(application: Application) {
		val intentFilter = IntentFilter()
		intentFilter.addAction(FeedbackEventBroadcastreceiver.endFlushLogAction)
		intentFilter.addAction(FeedbackEventBroadcastreceiver.startFlushLogAction)
		intentFilter.addAction(FeedbackEventBroadcastreceiver.responseStartFlushLogAction)
		application.registerReceiver(FeedbackEventBroadcastreceiver(), intentFilter)
	}

	fun startLogFlush(data: FeedbackData) {
		// 已有刷日志任务时记录旧任务被丢弃，然后启动新任务
		val task = currentTask
		if (task != null) {
			Logger2.debug(task.tag, "currentLogFlushTask id ${currentTask?.taskId} is abandoned")
		}
		currentTask = LogFlushTask(data)
		// The replaced task is only logged, not stopped here; this line starts the new one.
		currentTask?.execute()
	}

}
