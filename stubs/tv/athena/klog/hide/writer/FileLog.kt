// Stand-in for the native log file writer of libyylog (tv.athena.klog.hide.writer.FileLog): writes plain text lines to the opened file.
package tv.athena.klog.hide.writer

import android.util.Log
import java.io.File
import java.io.FileWriter
import java.io.Writer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object FileLog {

    private var writer: Writer? = null
    private var file: File? = null
    private var maxSize = 0L
    private var minLevel = 0
    private var console = false
    private val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)

    @Synchronized
    fun open(cachePath: String, logDir: String, logName: String, maxSize: Int, cacheDays: Int, processName: String, encrypt: Boolean) {
        close()
        val dir = File(logDir.ifEmpty { cachePath })
        dir.mkdirs()
        val name = if (processName.isEmpty()) logName else "${logName}_${processName.replace(':', '_')}"
        file = File(dir, "$name.txt")
        if (maxSize > 0) this.maxSize = maxSize.toLong()
        writer = FileWriter(file, true)
    }

    @Synchronized
    fun logWrite(level: Int, tag: String, fileName: String, funcName: String, line: Int, pid: Int, tid: Long, mainTid: Long, msg: String, threadName: String) {
        if (level < minLevel) return
        if (console) Log.println(Log.VERBOSE + level - 1, tag, msg)
        val out = writer ?: return
        val f = file
        if (f != null && maxSize > 0 && f.length() > maxSize) {
            out.close()
            f.renameTo(File(f.parentFile, f.name + ".1"))
            writer = FileWriter(f, false)
        }
        writer?.write("${timeFormat.format(Date())} $level $pid $tid${if (tid == mainTid) "*" else ""} [$threadName] $tag: $msg\n")
    }

    @Synchronized
    fun flush(isSync: Boolean) {
        writer?.flush()
    }

    @Synchronized
    fun close() {
        writer?.close()
        writer = null
    }

    fun useConsoleLog(use: Boolean) {
        console = use
    }

    fun fileMaxSize(size: Int) {
        maxSize = size.toLong()
    }

    fun level(level: Int) {
        minLevel = level
    }
}
