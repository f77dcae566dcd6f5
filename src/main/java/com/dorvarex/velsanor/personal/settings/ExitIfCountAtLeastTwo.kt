/*
 * Ends the process with status 0 once count reaches two.
 */
package com.dorvarex.velsanor.personal.settings

private suspend fun exitIfCountAtLeastTwo(count: Long) {
    if (count >= 2) {
        System.exit(0)
    }
}
