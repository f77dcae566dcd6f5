/*
 * A DialogFragment whose closing can be awaited. setFinishResult records a reason and an optional
 * error and completes finishJob, and awaitDismiss suspends on that job and maps the record to
 * Success or Failure. Every dismiss goes through dismissIfAdded, which acts only while the
 * fragment is added and at most once per instance.
 */
package com.norvino.queue.queue

import android.content.Context
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.result.Result2
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

open class VDialog : DialogFragment() {

    private val finishJob = Job()
    private var finishResult: Pair<String?, Throwable?> = Pair(null, null)

    private val pendingDismiss = AtomicInteger(0)
    private val dismissed = AtomicBoolean(false)

    var dismissDelay = 0L

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // dismissDelay is read here, so it must be set before attach to take effect, and
        // lifecycleScope drops the timer if the lifecycle ends first.
        if (dismissDelay > 0) {
            lifecycleScope.launch {
                delay(dismissDelay)
                setFinishResult("auto dismiss after:$dismissDelay")
                dismissIfAdded()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A reason recorded earlier is kept, and "onDestroy" is used only when none was set, so
        // awaiting callers resume however the dialog closed.
        setFinishResult(finishResult.first ?: "onDestroy", finishResult.second)
    }

    override fun onResume() {
        super.onResume()
        // This retries a dismissWithReason call that arrived while the fragment was not yet added.
        if (pendingDismiss.get() == 1) {
            dismissIfAdded()
        }
    }

    /**
     * dismiss
     */
    open fun dismissWithReason(reason: String) {
        setFinishResult(reason)
        pendingDismiss.getAndSet(1)
        dismissIfAdded()
    }

    /**
     * 用来同步dismiss
     */
    suspend fun awaitDismiss(): Result2<String> {
        // Callers suspend here until some path calls setFinishResult.
        finishJob.join()
        val e = finishResult.second
        if (e != null) {
            return Result2.Failure(
                -1, finishResult.first ?: "xxx", e
            )
        }
        return Result2.Success(finishResult.first ?: "normal")
    }

    private fun dismissIfAdded() {
        if (!isAdded) return
        // getAndSet lets only the first caller among the timer, onResume and dismissWithReason
        // trigger the dismiss.
        if (!dismissed.getAndSet(true)) {
            dismissAllowingStateLoss()
        }
    }

    open fun setFinishResult(reason: String, e: Throwable? = null) {
        this.finishResult = Pair(reason, e)
        finishJob.complete()
        finishJob.cancel()
    }
}
