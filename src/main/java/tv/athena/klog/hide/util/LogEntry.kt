/*
 * Holds one log record's fields and recycles record objects through a shared pool of at most 50.
 * obtain pops the pool's head entry or allocates a new one; recycle resets every data field to its
 * initial value and pushes the entry back. Both take a lock on the class, so the list linked
 * through next stays consistent across threads.
 */
package tv.athena.klog.hide.util

import tv.athena.klog.api.IKLogFlush

class LogEntry {

    private val DEFAULT_LEVEL = 1

    private val POOL_MAX = 50

    /**
     * Links pooled entries; null while the entry is in use.
     */
    var next: LogEntry? = null // 指向下一个对象

    var flush: IKLogFlush? = null

    var level = 0
    var tid = 0 // 线程Id
    var elapsedMillis = 0L
    var tag = "" // 标签
    var timeMillis: Long = 0
    var compressed = false
    var count = 0
    var sequence = 0
    var pid = 0
    var message = ""
    var fileName = ""
    var className = ""
    var methodName = ""
    var threadName = ""
    var processName = ""
    var extra = ""
    var header = ""
    var args: Array<out Any?> = arrayOf<String>("")
    var enabled = true
    var line = 0
    var timestamp = 0L
    var mainThreadId = 0L
    var funcName = ""
    var fileName2: Array<out Any> = arrayOf()
    var cachePath = ""
    var processName2 = ""

    var content = ""

    // 回收 entry 到对象池
    fun recycle() {
        // 清除
        count = 0
        tag = ""
        message = ""
        fileName = ""
        className = ""
        pid = 0
        level = 0
        timeMillis = 0L
        elapsedMillis = 0L
        compressed = false
        tid = 0
        methodName = ""
        threadName = ""
        processName = ""
        extra = ""
        flush = null
        header = ""
        args = arrayOf<String>("")
        enabled = true
        line = 0
        timestamp = 0L
        mainThreadId = 0L
        funcName = ""
        fileName2 = arrayOf()
        cachePath = ""
        processName2 = ""
        sequence = 0
        content = ""

        // 重新加入对象池
        synchronized(LogEntry::class.java) {
            val size = poolSize
            // At 50 pooled entries this one is not linked in and is left to garbage collection; an
            // entry must not be touched after recycle, since obtain may hand it to another caller.
            if (size < POOL_MAX) {
                next = poolHead
                poolHead = this
                poolSize = size + 1
            }
        }
    }

    companion object {
        // 缓存
        private var poolSize: Int = 0 // 缓存的个数
        private var poolHead: LogEntry? = null // 缓存头部

        // 获取一个 LogEntry
        fun obtain(): LogEntry {
            synchronized(LogEntry::class.java) {
                if (null != poolHead) {
                    val result = poolHead!!
                    poolHead = result.next
                    result.next = null
                    // Kept in step with the list so that recycle's cap check stays accurate.
                    poolSize--
                    return result
                }
            }

            return LogEntry()
        }
    }
}
