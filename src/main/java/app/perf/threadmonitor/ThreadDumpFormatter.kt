package app.perf.threadmonitor

/**
 * Builds a text dump of the thread grouping held in ThreadUtils. It shows the total count, each
 * category that has threads, and the unknown records. The detailed form also names every thread.
 */
class ThreadDumpFormatter {

    fun format(tCount: Int, isSimple: Boolean): String {
        return if (isSimple) {
            formatSummary(tCount)
        } else {
            formatDetailed(tCount)
        }
    }

    fun formatSummary(tCount: Int): String {
        // Reads ThreadUtils state as it stands at call time. tCount is only printed and is never
        // checked against the category totals.
        val records = ThreadUtils.getFilters()
        val sb = StringBuilder()
        sb.append("\n total thread count $tCount, detail below: \n")
        records.forEach {
            if(it.threadCount() > 0) sb.append(it.toString())
        }
        sb.append("\n unknown thread size ${ThreadUtils.getRecords().size}.")

        return sb.toString()
    }

    fun formatDetailed(tCount: Int): String {
        val records = ThreadUtils.getFilters()
        val sb = StringBuilder()
        sb.append("\n total thread count $tCount, detail below: \n")
        records.forEach {
            if(it.threadCount() > 0) sb.append(it.describe(true))
        }
        val unknowns = ThreadUtils.getRecords()
        sb.append("\n unknown thread size ${unknowns.size} including: \n")
        unknowns.forEach {
            sb.append("${it.threadName}@${it.hashCode} | ")
        }
        return sb.toString()
    }
}
