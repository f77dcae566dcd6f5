/*
 * Orders log files for sorting: null or missing files go last, and existing ones run from newest
 * to oldest lastModified time.
 */
package tv.athena.klog.hide.util

import java.io.File
import java.util.Comparator
import java.util.regex.Pattern

internal class LogFileComparator : Comparator<File> {
    private val TIMESTAMP_PATTERN = Pattern.compile("(19|20)\\d{2}_[0-1][0-9]_[0-9]{2}_[0-9]{2}_[0-9]{2}")
    override fun compare(lhs: File?, rhs: File?): Int {
        var lFlag = true
        var rFlag = true
        if (lhs != null && lhs.exists()) {
            lFlag = false
        }
        if (rhs != null && rhs.exists()) {
            rFlag = false
        }

        // Two missing files compare equal.
        return if (lFlag && rFlag) {
            // 都不存在
            0
        } else if (lFlag) {
            // 左边不存在
            1
        } else if (rFlag) {
            // 右边不存在
            -1
        } else {
            // 否则各自对比
            val timeV = rhs!!.lastModified()
            val timeW = lhs!!.lastModified()
            // Times are read swapped, so newer sorts first: lhs at 2000 and rhs at 1000 give -1,
            // placing lhs ahead.
            if (timeV < timeW) {
                -1 // lhs was modified more recently
            } else if (timeV == timeW) {
                0
            } else {
                1
            }
        }
    }
}
