/*
 * Prints a failed master-config load's stack trace, then drops the error.
 */
package com.norvino.voicegroup.chat.viewModel

internal fun onMasterConfigError(it: Throwable) {
    it.printStackTrace()
}
