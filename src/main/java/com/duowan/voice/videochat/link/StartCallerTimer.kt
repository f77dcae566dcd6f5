/*
 * Waits the given number of seconds, then on the main thread shows a host-offline toast, sends a
 * type-3 1v1 message, posts TIMEOUT_CALLER and finishes the link.
 */
package com.duowan.voice.videochat.link

import com.duowan.voice.videochat.R
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import app.log3.Logger2

private suspend fun LinkDataSource.startCallerTimer(waitSeconds: Int) {
    // The Long factor keeps the math out of Int, e.g. 30 becomes 30000 ms. Cancelling during the
    // delay skips every later step.
    delay(waitSeconds * 1000L)
    Logger2.info("LinkDataSource", "1v1trace startCallerTimer() timer end, thread: ${Thread.currentThread()}")
    // LiveData value assignment and toasts need the main thread.
    withContext(Dispatchers.Main) {
        AppContext.let { res ->
            ToastUtil.showToast(res.getString(R.string.call_hostoffline))
            send1v1Message(3, res.getString(R.string.oneim_weijielaidian))
        }
        operateLiveData2.value = LinkDataSource.LinkOperate.TIMEOUT_CALLER;
        finishLink(true)
    }
}
