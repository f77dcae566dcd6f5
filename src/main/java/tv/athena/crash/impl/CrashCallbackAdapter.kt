/*
 * Receives crash events from CrashReport, which CrashServiceImpl registers this object with, and
 * passes them on to the ICrashCallback stored by setCallback. While no callback is set, each
 * forward does nothing. Before the pre-crash forward it records the crash time for the frequency
 * check, flushes logs and, if CrashReport holds no user log list, attaches up to five log file
 * paths.
 */
package tv.athena.crash.impl

import com.yy.sdk.crashreport.CrashReport
import tv.athena.crash.api.ICrashCallback
import tv.athena.klog.api.ILogService
import app.log3.Logger2
import tv.athena.core.axis.Axis

internal object CrashCallbackAdapter : CrashReport.CrashCallback {

    /**
     * Single shared listener; setting it again replaces the previous one.
     */
    private var callback: ICrashCallback? = null
    private var tag = "CrashCallbackAdapter"

    /**
     * 奔溃上报
     */
    fun forwardCrash(
        processName: String?,
        isNative: Boolean,
        threadName: String?,
        stackTrace: String?,
        extra: String?
    ) {
        callback?.crashCallback(processName, isNative, threadName, stackTrace, extra)
    }

    /**
     * 奔溃前触发事件
     */
    fun forwardPreCrash(
        isNative: Boolean,
        processName: String?,
        threadName: String?,
        stackTrace: String?
    ) {
        callback?.preCrashCallback(isNative, processName, threadName, stackTrace)
    }

    /**
     * 崩溃后触发事件
     */
    fun forwardAfterCrash(
        processName: String?,
        isNative: Boolean,
        threadName: String?,
        stackTrace: String?,
        extra: String?
    ) {
        callback?.afterCrashCallback(processName, isNative, threadName, stackTrace, extra)
    }

    /**
     * 设置奔溃监听回调
     */
    fun setCallback(callback: ICrashCallback?) {
        CrashCallbackAdapter.callback = callback
    }

    override fun crashCallback(
        processName: String?,
        isNative: Boolean,
        threadName: String?,
        stackTrace: String?,
        extra: String?
    ) {
        forwardCrash(processName, isNative, threadName, stackTrace, extra)
    }

    /**
     * Note the argument order: isNative comes first here, unlike the other two callbacks.
     */
    override fun preCrashCallback(
        isNative: Boolean,
        processName: String?,
        threadName: String?,
        stackTrace: String?
    ) {
        //记录崩溃时间
        AuthModel.recordCrash()

        //如果有未被缓存的，flush日志到硬盘
        Axis.getService(ILogService::class.java)?.flushBlocking(1000)

        Logger2.info(tag, "preCrashCallback")
        // Only fills the list when none is set, so a list already given, for example through
        // CrashConfigImpl.setUserLogList, is left as it is.
        if (CrashReport.getUserLogList() == null) {
            val fileList = Axis.getService(ILogService::class.java)?.fileLogList()
            if (fileList != null) {
                val logList = mutableListOf<String>()
                for (file in fileList) {
                    // Only the first five files in fileLogList order are attached, yet every file
                    // is still logged; with seven files, paths one to five are added.
                    if (logList.size < 5) {
                        logList.add(file.absolutePath)
                        Logger2.info(tag, "crash add list:" + file.absolutePath)
                    }
                    Logger2.info(tag, "filelist:" + file.absolutePath)
                }
                CrashReport.setUserLogList(logList)
            }
        }
        // Forwarded last, so the app callback runs after the crash time is saved and the log list
        // is set.
        forwardPreCrash(isNative, processName, threadName, stackTrace)
    }

    override fun afterCrashCallback(
        processName: String?,
        isNative: Boolean,
        threadName: String?,
        stackTrace: String?,
        extra: String?
    ) {
        forwardAfterCrash(processName, isNative, threadName, stackTrace, extra)
    }
}
