/*
 * Thread that runs its own looper and launches the dex-loading activity in a new task, carrying a
 * Messenger bound to that looper. When the activity's reply arrives, it wakes one thread waiting
 * on lock, records true in CommonPrefs under the current app version, and quits the looper so run
 * returns.
 */
package tv.athena.platform.multidex

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.os.Process
import android.util.Log
import app.prefs.CommonPrefs
import tv.athena.util.VersionInfo

internal class LoadDexThread(private val context: Context?, private val lock: Any, private val activityClass: Class<*>) :
    Thread() {
    private lateinit var looper: Looper
    private lateinit var mHandler: Handler

    /**
     * 启动加载Dex的Activity，收到其完成消息后唤醒等待lock的线程
     */
    override fun run() {
        // Looper.prepare must run before the Handler below is created, because that Handler binds
        // to this thread's looper.
        Looper.prepare()
        looper = Looper.myLooper()
        mHandler = object : Handler() {
            override fun handleMessage(msg: Message) {
                // notify must be called while holding lock's monitor, otherwise it throws
                // IllegalMonitorStateException. Only one waiting thread is woken.
                synchronized(lock) {
                    (lock as Object).notify()
                    CommonPrefs.getInstance()
                        ?.putBoolean(VersionInfo.getVersion(context!!), true)
                }
                // Quitting makes Looper.loop return, which ends run and the thread.
                looper.quit()
            }
        }
        val in_msg = Messenger(mHandler)
        val intent = Intent()
        intent.component = ComponentName(context?.packageName, activityClass.name)
        // NEW_TASK is required when starting an activity from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra(LoadDexHelper.messageKey, in_msg)
        Log.e(TAG, "----------LoadDexThread start in process " + Process.myPid() + "----------")
        context?.startActivity(intent)
        Looper.loop()
    }

    companion object {
        private const val TAG = "LoadDexThread"
    }
}
