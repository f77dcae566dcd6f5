/*
 * Runs MultiDex.install inside the activity's process on a coroutine work context. It then replies
 * through the Messenger that LoadDexThread put in the intent under messageKey. The reply is an
 * empty Message, and its arrival is the only completion signal. After the response the activity is
 * finished and the process is ended with System.exit, so the install runs at most once per launch.
 */
package tv.athena.platform.multidex

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Message
import android.os.Messenger
import android.os.Process
import android.util.Log
import androidx.multidex.MultiDex
import tv.athena.util.taskexecutor.CoroutinesTask
import tv.athena.util.taskexecutor.CoroutinesTaskFactory

/**
 *
 * 异步执行MultiDex.install，完成后通知等待方并退出进程
 *
 */
object LoadDexHelper {
    private const val TAG = "LoadDexHelper"
    private const val EXTRA_MESSAGE = "LOAD_DEX_MESSAGE"
    private val lock: Any = Any()

    fun install(app: Application, base: Context?, activity: Class<*>, process: String) {
    }

    fun loadDex(activity: Activity) {
        // The Messenger is the reply channel created by LoadDexThread; it is null if the activity
        // was started without that extra.
        val msg = activity.intent.getParcelableExtra<Messenger>(EXTRA_MESSAGE)
        CoroutinesTaskFactory.create {
            MultiDex.install(activity.applicationContext)
            Log.e(TAG, "MultiDex.install success in process " + Process.myPid())
            msg!!.send(Message())
        }.onError { e: Throwable? ->
            Log.e(TAG, "MultiDex.install fail in process " + Process.myPid())
        }.withWorkContext(CoroutinesTask.DEFAULT_WORK_CONTEXT)
            .onResponse {
                activity.finish()
                // Ends the whole process that hosts the activity, not just the activity.
                System.exit(0)
            }
            .run()
    }

    val messageKey: String
        get() = EXTRA_MESSAGE
}
