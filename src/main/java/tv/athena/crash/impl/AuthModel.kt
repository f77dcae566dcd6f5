/*
 * Tracks crash timestamps kept by CrashTimeStore: recordCrash drops entries older than
 * sampleWindowMs, appends the current time and saves, while isFrequent prunes an unsaved copy and
 * reports whether at least maxCount remain.
 */
package tv.athena.crash.impl

object AuthModel {
    private var maxCount: Long = 3
    private var sampleWindowMs: Long = 150000

    fun removeExpired(list: MutableList<Long>, now: Long, window: Long) {
        val delList = mutableListOf<Long>()
        for (t in list) {
            val elapsed = now - t
            // Strictly greater, so a time exactly window old still counts.
            if (elapsed > window) {
                delList.add(t)
            }
        }
        list.removeAll(delList)
    }

    fun isFrequent(): Boolean {
        var list = CrashTimeStore.loadTimes()
        removeExpired(list, System.currentTimeMillis(), sampleWindowMs)
        return list.size >= maxCount
    }

    fun recordCrash() {
        var list = CrashTimeStore.loadTimes()
        val now = System.currentTimeMillis()
        removeExpired(list, now, sampleWindowMs)
        list.add(now)
        CrashTimeStore.saveTimes(list)
    }
}
