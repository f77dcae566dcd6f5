/*
 * Samples the process thread count for one scene on a background Handler. The job posts itself
 * when built and counts threads on each run. It reports a changed count to the reporter and logs
 * detail in debug mode. It then reposts itself after the scene's interval until its rounds run out
 * or it is cancelled.
 */
package app.perf.threadmonitor

import android.os.Handler
import android.text.TextUtils
import app.log3.Logger2
import com.dorvarex.velsanor.framework.perf.IPerfMonitor
import com.dorvarex.velsanor.framework.perf.IPerfMonitorScene
import com.dorvarex.velsanor.framework.perf.thread.IPerfReporter

class ThreadCollectJob(
        private val scene: IPerfMonitorScene,
        private val monitorMode: IPerfMonitor.MonitorMode,
        private val handler: Handler?,
        private val reporter: IPerfReporter) : Runnable {
    companion object {
        const val TAG = "ThreadCollectJob"
    }

    /**
     * The count drops before the check in run, so a maxCount of 3 gives scans on two runs
     * (remaining 2 and 1) and a cancel on the third.
     */
    private var remainingRounds = scene.maxCount()
    private val freqSeconds: Int = scene.freq()
    private val formatter = ThreadDumpFormatter()
    /**
     * This starts at 0, so the first scan reports whenever any thread is found. Counts of 40, 40
     * and 42 then report 40 and 42.
     */
    private var lastThreadCount = 0

    init {
        handler?.post(this)
    }

    override fun run() {
        remainingRounds --

        if (remainingRounds > 0) {
            val start = System.currentTimeMillis()
            val tCount = ThreadUtils.scanThreads().count { it != null }
            if(tCount != lastThreadCount){
                reportCount(tCount)
                lastThreadCount = tCount
            }
            // freq is in seconds, so a freq of 5 reposts the job after 5000 ms.
            val m = (freqSeconds * 1000).toLong()
            Logger2.info(TAG, "scene ${scene.alias()} thread count monitoring, freq $m ms " +
                "left round $remainingRounds search thread cost ${System.currentTimeMillis() - start} ms.")
            logDetail(tCount)
            handler?.postDelayed(this, m)
        } else {
            cancel()
        }
    }

    fun logDetail(tCount: Int) {
        val isSimple = if (monitorMode == IPerfMonitor.MonitorMode.RELEASE) {
            true
        } else {
            false
        }

        // Output is written only in DEBUG mode. There isSimple is false, so the detailed format is
        // used.
        if (monitorMode == IPerfMonitor.MonitorMode.DEBUG) {
            val result = formatter.format(tCount, isSimple)
            if (!TextUtils.isEmpty(result)) {
                Logger2.info(TAG, result)
            }
        }
    }

    fun reportCount(tCount: Int) {
        reporter.onReport(scene, tCount)
    }

    fun cancel() {
        handler?.removeCallbacks(this)
    }
}
