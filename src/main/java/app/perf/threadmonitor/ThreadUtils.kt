/*
 * Lists every live thread in the process and sorts each one into categories added with addFilter.
 * Threads that match no category go into records. A scan clears both before it refills them, so
 * getFilters and getRecords show only the latest scan. Add filters before scanning.
 */
package app.perf.threadmonitor

class ThreadUtils {

    companion object ThreadScanner {

        private const val TAG = "ThreadUtils"

        private var threadGroup: ThreadGroup? = null

        private val filters = arrayListOf<ThreadCategory>()
        private val records = arrayListOf<ThreadCategory.Companion.ThreadInfo>()

        fun scanThreads(): Array<Thread?> {
            // 1. get active threads
            var threadGroup = threadGroup
            // Climbs to the root thread group so that enumeration covers all threads, not just the
            // caller's group.
            if (threadGroup == null) {
                threadGroup = Thread.currentThread().threadGroup
                if (threadGroup == null) {
                    return arrayOfNulls(0)
                }

                while (true) {
                    val tr = threadGroup?.parent
                    if (tr != null) {
                        threadGroup = tr
                    } else {
                        break
                    }
                }
            }

            var threadArray = arrayOfNulls<Thread>(threadGroup!!.activeCount())
            // A full array may mean threads were cut off, so it grows by half and retries. For
            // example, 10 becomes 15.
            while (threadGroup.enumerate(threadArray, true) == threadArray.size) {
                threadArray = arrayOfNulls(threadArray.size + threadArray.size / 2)
            }
            // Without this, counts from the previous scan would pile up.
            reset()

            // 2. classify threads
            for (thread in threadArray) {
                if (thread == null) {
                    continue
                }

                var categorized = false
                for (category in filters) {
                    // A thread that matches several categories is added to each one.
                    if (thread.matchesCategory(category)) {
                        category.addThread(thread)
                        categorized = true
                    }
                }
                if (!categorized) {
                    records.add(ThreadCategory.Companion.ThreadInfo(thread.hashCode(), thread.name))
                }
            }

            // Unused trailing slots stay null.
            return threadArray
        }

        fun reset() {
            filters.forEach { it.clearThreads() }
            records.clear()
        }

        fun addFilter(startWithKey: String, alias: String) {
            filters.add(ThreadCategory().apply {
                this.categoryName = startWithKey
                this.alias = alias
            })
        }

        fun getFilters(): List<ThreadCategory> = filters

        fun getRecords(): List<ThreadCategory.Companion.ThreadInfo> = records
    }
}
