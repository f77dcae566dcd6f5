package app.klog

import android.os.Looper
import android.os.Process

import app.log3.LogLevel2

import java.util.Queue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

import tv.athena.klog.api.IKLogFlush
import tv.athena.klog.hide.util.LogEntry

/**
 * This is the core KLog in here: log entries are queued and written by LogWriteThread.
 */
internal object KLogger {

    val instance: KLogger
        get() = this

    /**
     * Klog switch
     */
    private var enabled = AtomicBoolean(false)

    /**
     * Log write thread
     */
    private var writerThread: LogWriteThread? = null

    /**
     * Log queue
     * LinkedList is not thread-safe, but LinkedBlockingQueue is.
     */
    private var logQueue: Queue<LogEntry> = LinkedBlockingQueue<LogEntry>()

    /**
     * Shared with LogWriteThread. The writer awaits on condition while holding lock, and enqueue
     * takes the lock to signal it.
     */
    val lock: Lock = ReentrantLock()

    val condition: Condition = lock.newCondition()

    /**
     * Read only when startWriter creates the thread, so later changes do not affect a running
     * writer.
     */
    var writerPriority = Process.THREAD_PRIORITY_FOREGROUND

    /**
     * process id
     */
    private var pid = 0

    /**
     * main thread id
     */
    private var mainThreadId: Long = 0

    /**
     * Start Writer
     */
    fun startWriter() {
        // Once enabled, repeated calls return here, so only one writer thread drains the queue.
        if (enabled.get()) {
            return
        }
        // The thread is started before the native library loads. Entries it reaches before then go
        // through the native calls.
        writerThread = LogWriteThread(logQueue, writerPriority)
        writerThread?.start()
        writerThread?.name = "writer_klog"
        try {
            System.loadLibrary("yylog")
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            enabled.set(false)
        }
        // Every log and command method below drops its input until this point.
        enabled.set(true)
    }

    /**
     * Queues a verbose log entry with a format and its arguments for LogWriteThread.
     */
    fun logVerboseFormat(
        tag: String,
        fileName: String,
        funcName: String,
        line: Int,
        timestamp: Long,
        format: String,
        vararg args: Any
    ) {
        if (!enabled.get()) return
        val level = LogLevel2.verbose
        enqueueFormattedRecord(
            level,
            tag,
            fileName,
            funcName,
            line,
            pid,
            timestamp,
            mainThreadId,
            format,
            *args
        )
    }

    /**
     * Queues a verbose log entry for LogWriteThread.
     */
    fun logVerbose(
        tag: String,
        message: String,
        fileName: String,
        line: Int,
        timestamp: Long,
        funcName: String
    ) {
        if (!enabled.get()) return
        val level = LogLevel2.verbose
        logRecord(level, tag, message, fileName, line, pid, timestamp, mainThreadId, funcName)
    }

    /**
     * Queues a debug log entry with a format and its arguments for LogWriteThread.
     */
    fun logDebugFormat(
        tag: String,
        fileName: String,
        funcName: String,
        line: Int,
        timestamp: Long,
        format: String,
        vararg args: Any
    ) {
        if (!enabled.get()) return
        val level = LogLevel2.debug
        enqueueFormattedRecord(
            level,
            tag,
            fileName,
            funcName,
            line,
            pid,
            timestamp,
            mainThreadId,
            format,
            *args
        )
    }

    /**
     * Queues a debug log entry for LogWriteThread.
     */
    fun logDebug(
        tag: String,
        message: String,
        fileName: String,
        line: Int,
        timestamp: Long,
        funcName: String
    ) {
        if (!enabled.get()) {
            return
        }
        val level = LogLevel2.debug
        logRecord(level, tag, message, fileName, line, pid, timestamp, mainThreadId, funcName)
    }

    /**
     * Queues an info log entry with a format and its arguments for LogWriteThread.
     */
    fun logInfoFormat(
        tag: String,
        fileName: String,
        funcName: String,
        line: Int,
        timestamp: Long,
        format: String,
        vararg args: Any
    ) {
        if (!enabled.get()) return
        val level = LogLevel2.info
        enqueueFormattedRecord(
            level,
            tag,
            fileName,
            funcName,
            line,
            pid,
            timestamp,
            mainThreadId,
            format,
            *args
        )
    }

    /**
     * Queues an info log entry for LogWriteThread.
     */
    fun logInfo(
        tag: String,
        message: String,
        fileName: String,
        line: Int,
        timestamp: Long,
        funcName: String
    ) {
        if (!enabled.get()) return
        val level = LogLevel2.info
        logRecord(level, tag, message, fileName, line, pid, timestamp, mainThreadId, funcName)
    }

    /**
     * Queues a warn log entry with a format and its arguments for LogWriteThread.
     */
    fun logWarnFormat(
        tag: String,
        fileName: String,
        funcName: String,
        line: Int,
        timestamp: Long,
        format: String,
        vararg args: Any
    ) {
        if (!enabled.get()) return
        val level = LogLevel2.warn
        enqueueFormattedRecord(
            level,
            tag,
            fileName,
            funcName,
            line,
            pid,
            timestamp,
            mainThreadId,
            format,
            *args
        )
    }

    /**
     * Queues a warn log entry for LogWriteThread.
     */
    fun logWarn(
        tag: String,
        message: String,
        fileName: String,
        line: Int,
        timestamp: Long,
        funcName: String
    ) {
        if (!enabled.get()) return
        val level = LogLevel2.warn
        logRecord(level, tag, message, fileName, line, pid, timestamp, mainThreadId, funcName)
    }

    /**
     * Queues an error log entry with a format and its arguments for LogWriteThread.
     */
    fun logErrorFormat(
        tag: String,
        fileName: String,
        funcName: String,
        line: Int,
        timestamp: Long,
        format: String,
        vararg args: Any
    ) {
        if (!enabled.get()) return
        val level = LogLevel2.error
        enqueueFormattedRecord(
            level,
            tag,
            fileName,
            funcName,
            line,
            pid,
            timestamp,
            mainThreadId,
            format,
            *args
        )
    }

    /**
     * Queues an error log entry for LogWriteThread.
     */
    fun logError(
        tag: String,
        message: String,
        fileName: String,
        line: Int,
        timestamp: Long,
        funcName: String
    ) {
        if (!enabled.get()) return
        val level = LogLevel2.error
        logRecord(level, tag, message, fileName, line, pid, timestamp, mainThreadId, funcName)
    }

    private fun logRecord(
        level: Int,
        tag: String,
        message: String,
        fileName: String,
        line: Int,
        pid: Int,
        timestamp: Long,
        mainThreadId: Long,
        funcName: String
    ) {
        // The entry is pooled. The writer thread recycles it after handling it.
        val entry = LogEntry.obtain()
        // 7: write a log line
        entry.sequence = 7
        // For sequence 7, count holds the level.
        entry.count = level
        entry.tag = tag
        entry.message = message
        entry.fileName = fileName
        entry.line = line
        entry.pid = pid
        entry.timestamp = timestamp
        entry.mainThreadId = mainThreadId
        entry.funcName = funcName
        entry.threadName = Thread.currentThread().name
        enqueue(entry)
    }

    private fun enqueueFormattedRecord(
        level: Int,
        tag: String,
        fileName: String,
        funcName: String,
        line: Int,
        pid: Int,
        timestamp: Long,
        mainThreadId: Long,
        format: String,
        vararg args: Any
    ) {
        val entry = LogEntry.obtain()
        // 7: write a log line
        entry.sequence = 7
        entry.count = level
        entry.tag = tag
        // Fields are shifted here: message holds fileName and fileName holds funcName. header
        // holds the format and fileName2 the args, so formatting runs on the writer thread.
        entry.message = fileName
        entry.fileName = funcName
        // A non-empty header sends the writer down the formatting branch.
        entry.header = format
        entry.fileName2 = args
        entry.line = line
        entry.pid = pid
        entry.timestamp = timestamp
        entry.mainThreadId = mainThreadId
        entry.threadName = Thread.currentThread().name
        enqueue(entry)
    }

    /**
     * flush Log file to disk
     */
    fun flushLog() {
        if (!enabled.get()) return
        val entry = LogEntry.obtain()
        // Sequence 2 with no flush callback means the writer flushes and then has nothing to call
        // back.
        entry.sequence = 2
        enqueue(entry)
    }

    /**
     * Put log into queue
     */
    fun enqueue(entry: LogEntry) {
        // Log lines and commands share this single FIFO queue, so they take effect in call order.
        // There is no enabled check here.
        logQueue.add(entry)
        try {
            // The writer holds the lock only from its empty check until await releases it, so
            // taking it here waits at most that long and the signal is never lost.
            lock.lock()
            try {
                condition.signal()
            } finally {
                lock.unlock()
            }
        } catch (e: java.lang.Exception) {
            e.message
        }
    }

    /**
     * @param consoleLog true for open console log
     */
    fun setConsoleLog(consoleLog: Boolean) {
        if (!enabled.get()) return
        val entry = LogEntry.obtain()
        // For sequence 6, compressed carries the console switch.
        entry.compressed = consoleLog
        entry.sequence = 6
        enqueue(entry)
    }

    /**
     * Set the maximum size of in byte, of a single log file.
     * @param maxSize
     */
    fun setFileMaxSize(maxSize: Int) {
        if (!enabled.get()) return
        val entry = LogEntry.obtain()
        entry.sequence = 5
        // For sequence 5, tid carries the maximum size in bytes.
        entry.tid = maxSize
        enqueue(entry)
    }

    /**
     * @param thresholdLevel :set the log threshold Level
     */
    fun setLevel(thresholdLevel: Int) {
        if (!enabled.get()) return
        val entry = LogEntry.obtain()
        entry.sequence = 4
        // For sequence 4, count carries the threshold level.
        entry.count = thresholdLevel
        enqueue(entry)
    }

    /**
     * Specify the directory in which log file are written.
     * @param cachePath : cache directory
     * @param folderDir : log file directory
     * @param logName : log file name
     * @param maxSize :the maximum size of in byte, of a single log file.
     * @param processName : process name
     */
    fun openLogFile(
        cachePath: String,
        folderDir: String,
        logName: String,
        maxSize: Int,
        processName: String,
        isEncrypted: Boolean
    ) {
        if (!enabled.get()) return
        // The pid and main thread id are captured here. Entries queued before this call report 0
        // for both.
        pid = Process.myPid()
        mainThreadId = Looper.getMainLooper().thread.id
        val entry = LogEntry.obtain()
        entry.sequence = 1
        entry.cachePath = cachePath
        entry.extra = folderDir
        // processName carries logName and processName2 carries the process name. count holds
        // maxSize and enabled holds the encryption flag.
        entry.processName = logName
        entry.count = maxSize
        entry.processName2 = processName
        entry.enabled = isEncrypted
        enqueue(entry)
    }

    /**
     * Flush the log file to disk, then invoke the callback.
     */
    fun flushWithCallback(flush: IKLogFlush) {
        if (!enabled.get()) return
        val entry = LogEntry.obtain()
        entry.sequence = 2
        // The callback runs on the writer thread after the flush, always with true.
        entry.flush = flush
        enqueue(entry)
    }
}
