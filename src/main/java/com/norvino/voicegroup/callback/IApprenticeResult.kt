/*
 * Callback that reports success, or failure with an integer code.
 */
package com.norvino.voicegroup.callback

interface IApprenticeResult {
    fun onSuccess()
    fun onFail(code: Int)

}
