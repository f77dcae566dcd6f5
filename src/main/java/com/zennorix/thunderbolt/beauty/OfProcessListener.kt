/*
 * A callback through which an implementer is told a ProcessStatus.
 */
package com.zennorix.thunderbolt.beauty

interface OfProcessListener {
    fun onProcessStatus(status: ProcessStatus)
}
