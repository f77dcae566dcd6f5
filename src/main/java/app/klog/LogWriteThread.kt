/*
 * Drains the log queue shared with KLogger on its own thread and turns each entry into a native
 * file-log call chosen by the entry's sequence code. KLogger's lock and condition link the two
 * sides: the writer waits only after it takes the lock and finds the queue still empty. The loop
 * never returns.
 */
package app.klog

import android.os.Process

import java.util.Queue

import format.format

import tv.athena.klog.hide.util.LogEntry
import tv.athena.klog.hide.writer.FileLog

/**
 * @desc LogWriteThread for writing log to file.
 */
internal class LogWriteThread constructor(private val logQueue: Queue<LogEntry>, priority: Int) : Thread() {

    private val threadName = "WriteLogThread"

    /**
     * thread's priority
     */
    private var priority = Process.THREAD_PRIORITY_FOREGROUND

    init {
        this.priority = priority
    }

    override fun run() {
        // The one-argument setThreadPriority changes the calling thread, so it has to run inside
        // run and not in the constructor.
        Process.setThreadPriority(this.priority)
        do {
            try {
                while (true) {
                    if (logQueue.isEmpty()) {
                        // While enqueue holds the lock to signal, tryLock fails and the loop
                        // checks the queue again instead of blocking.
                        if (KLogger.lock.tryLock()) {
                            break
                        }
                    } else {
                        val entry = logQueue.poll()
                        entry?.let {
                            writeRecord(it)
                        }
                    }
                }
                try {
                    // This second check runs under the lock. An entry added after the first check
                    // is seen here, and a later one cannot signal until await releases the lock.
                    if (logQueue.isEmpty()) KLogger.condition.await()
                } finally {
                    KLogger.lock.unlock()
                }
            } catch (e: Exception) {
                // Any exception, such as an interrupted await, is swallowed and the outer loop
                // starts again.
                e.message
            }
        } while (true)
    }

    private fun writeRecord(entry: LogEntry?) {
        try {
            entry?.let {
                when (it.sequence) {
                    // write a log line
                    7 -> {
                        // An empty header marks a plain entry. Otherwise header is a format string
                        // filled on this thread from the fileName2 arguments.
                        if (it.header == "")
                            FileLog.logWrite(it.count, it.tag, it.message, it.fileName, it.line, it.pid, it.timestamp, it.mainThreadId, it.funcName, it.threadName)
                        else
                            FileLog.logWrite(it.count, it.tag, it.message, it.fileName, it.line, it.pid, it.timestamp, it.mainThreadId, it.header.format(*it.fileName2), it.threadName)
                    }
                    // flush
                    2 -> {
                        FileLog.flush(true)
                        // The optional callback runs on this writer thread after the flush, always
                        // with true.
                        it.flush?.callback(true)
                    }
                    // open file
                    1 -> {
                        FileLog.open(it.cachePath, it.extra, it.processName, it.count, 0, it.processName2, it.enabled)
                    }
                    // close file
                    3 -> {
                        FileLog.close()
                    }
                    // console log switch
                    6 -> {
                        FileLog.useConsoleLog(it.compressed)
                    }
                    // max file size
                    5 -> {
                        FileLog.fileMaxSize(it.tid)
                    }
                    // level
                    4 -> {
                        FileLog.level(it.count)
                    }
                }
                it.recycle()
            }
        } catch (e: UnsatisfiedLinkError) {
            e.message
        }
    }
}
