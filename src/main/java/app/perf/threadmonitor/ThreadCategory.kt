/*
 * Holds one named group of threads, known by a name prefix and an optional display alias, together
 * with the threads collected into it. It renders the group as a one-line summary or as a detailed
 * list.
 */
package app.perf.threadmonitor

import android.text.TextUtils

class ThreadCategory {

    companion object {
        data class ThreadInfo(val hashCode: Int, val threadName: String)
    }

    // thread name start with category name is treat belongs to the category.
    // so the category name canot be null,empty or blank.
    var categoryName: String =""
    var alias: String ="" // alias for categroy name, more clear when displayed for report.

    /**
     * Each entry keeps only the thread's hash code and name, not the Thread itself. Entries build
     * up until clearThreads runs, and a thread added twice appears twice.
     */
    val threads = mutableListOf<ThreadInfo>()

    /**
     * Example: name pool, alias Pool and two threads give "[thread category pool alias Pool has 2
     * thread(s)]" followed by a newline. With no threads, the text ends in " has no thread.]" and
     * no newline.
     */
    override fun toString(): String {
        return StringBuilder().apply {
            if (threads.isEmpty()) {
                append("[thread category $categoryName ")
                if (!TextUtils.isEmpty(alias)) {
                    append("alias $alias")
                }
                append(" has no thread.]")
            } else {
                append("[thread category $categoryName ")
                if (!TextUtils.isEmpty(alias)) {
                    append("alias $alias")
                }
                append(" has ${threadCount()} thread(s)]\n")
            }
        }.toString()
    }

    /**
     * With isDetail false, this returns toString. With true, a non-empty category also lists each
     * thread as name@hash followed by " | ", then a newline.
     */
    fun describe(isDetail: Boolean): String {
        return if (!isDetail) {
            toString()
        } else {
            StringBuilder().apply {
                if (threads.isEmpty()) {
                    append("[thread category $categoryName ")
                    if (!TextUtils.isEmpty(alias)) {
                        append("alias $alias")
                    }
                    append(" has no thread.]")
                } else {
                    append("[thread category $categoryName ")
                    if (!TextUtils.isEmpty(alias)) {
                        append("alias $alias")
                    }
                    append(" has ${threadCount()} thread(s) including: ]\n")
                    // 线程名称@线程hashcode列表: use | between threads infos.
                    threads.forEach {
                        append("${it.threadName}@${it.hashCode} | ")
                    }
                    append("\n")
                }

            }.toString()
        }
    }

    fun clearThreads() {
        threads.clear()
    }

    fun addThread(thread: Thread) {
        threads.add(ThreadInfo(thread.hashCode(), thread.name))
    }

    fun threadCount(): Int {
        return threads.size
    }
}
