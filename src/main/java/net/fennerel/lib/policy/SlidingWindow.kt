/*
 * Throttles blocks handed to send so that at most windowLimit of them are counted across a window
 * split into blockCount slots. send posts a RunAction to an unlimited actor channel, and the actor
 * handles actions one at a time, so the slot counts, pending block and update counter are changed
 * only there. A RunAction that finds state below 1 starts a ticker that posts a TickAction every
 * blockDuration. Each tick slides the window by one slot and may run the held-back block, and the
 * ticker stops once a tick finds the window empty.
 */
package net.fennerel.lib.policy

import android.os.SystemClock
import androidx.lifecycle.LifecycleOwner
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.fennerel.lib.AdapterLog
import net.telrira.lib.exceptionHandler
import net.telrira.lib.lifecycleScope
import net.telrira.lib.actorWithHandler

/**
 * Counts sent blocks per time slot over a sliding window; a block that would exceed the
 * window limit is kept as pending and run once the window allows it.
 */
internal class SlidingWindow(
    val lifecycleOwner: LifecycleOwner,
    val limiter: Limiter
) {
    /**
     * One counter per slot. The last index is the newest slot, and shiftBlocks moves counts toward
     * index 0 so the oldest count drops out.
     */
    private val blockCounts: MutableList<Int> = MutableList(limiter.blockCount) { 0 }
    /**
     * Fixed at the last index by init, so every send is counted in the newest slot.
     */
    private var currentBlock: Int = 0
    private var startTime = 0L
    internal var job: Job? = null

    /**
     * Set to 1 while the ticker runs and to 0 otherwise; volatile because the ticker loop reads it
     * while the actor writes it.
     */
    @Volatile
    var state = 0
    /**
     * Holds at most one deferred block; a later send that is over the limit replaces it.
     */
    private var pendingBlock: (() -> Unit)? = null
    private var updateCount = 0

    init {
        currentBlock = limiter.blockCount - 1
    }


    interface Action {
        val runBlock: (() -> Unit)?
    }

    class TickAction(override val runBlock: (() -> Unit)? = null) : Action

    class RunAction(override val runBlock: () -> Unit) : Action


    private val actions =
        lifecycleOwner.lifecycle.lifecycleScope().actor<Action>(
            capacity = Channel.UNLIMITED,
            start = CoroutineStart.LAZY
        ) {
            // A throwable from one action goes to exceptionHandler and the loop carries on with
            // the next action.
            for (action in this) {
                try {
                    when (action) {
                        is TickAction -> {
                            pendingBlock?.let {
                                // With blockCount 4, a pending block runs on the fourth tick even
                                // if the window is still full.
                                updateCount++
                                if (updateCount >= limiter.blockCount) {
                                    AdapterLog.logger.info("Window reach, need update $elapsedMillis ${hashCode()}")
                                    doUpdate(it)
                                }

                            }
                            shiftBlocks()
                            val sum = sumBlockCounts()
                            pendingBlock?.let {
                                // This check is strictly below the limit, unlike the check made on
                                // a send.
                                if (sum < limiter.windowLimit) {
                                    AdapterLog.logger.info("Can update when below the windowLimit $elapsedMillis ${hashCode()}")
                                    doUpdate(it)
                                }
                            }
                            // Setting state to 0 ends the ticker loop after its current delay.
                            if (sum <= 0) state = 0
                        }

                        is RunAction -> {
                            if (state < 1) start()
                            // The send is counted even when its block is only kept as pending.
                            currentBlockCount++
                            if (isOverLimit()) {
                                // isOverLimit is true while the sum, including this send, is at
                                // most windowLimit; with windowLimit 3, the third send in a window
                                // runs at once and the fourth waits.
                                doUpdate(action.runBlock)
                            } else {
                                AdapterLog.logger.info("Over the window limit ${elapsedMillis} ${hashCode()}")
                                pendingBlock = action.runBlock
                            }
                        }
                    }
                } catch (t: Throwable) {
                    exceptionHandler.handleException(EmptyCoroutineContext, t)
                }
            }
        }.actorWithHandler()


    private fun sumBlockCounts(): Int {
        var res = 0
        for (i in blockCounts) {
            res += i
        }
        AdapterLog.logger.debug("sum = $res $this")
        return res
    }

    private var currentBlockCount
        get() = blockCounts[currentBlock]
        set(value) {
            blockCounts[currentBlock] = value
        }


    private fun shiftBlocks() {
        AdapterLog.logger.debug("shiftRight ${elapsedMillis} ${hashCode()}")
        // For example, [1,0,2,1] becomes [0,2,1,0].
        repeat(blockCounts.size) { index ->
            if (index == blockCounts.size - 1) {
                blockCounts[index] = 0
            } else if (index < blockCounts.size - 2) {
                blockCounts[index] = blockCounts[index + 1]
            } else {
                blockCounts[index] = blockCounts[index + 1]
            }
        }
    }

    private fun isOverLimit(): Boolean {
        return sumBlockCounts() <= limiter.windowLimit
    }

    suspend fun doUpdate(block: () -> Unit) {
        AdapterLog.logger.info("doUpdate ${hashCode()}")
        // The actor suspends until the block finishes, so no other action is handled in the
        // meantime.
        withContext(Dispatchers.Default) {
            block()
        }
        updateCount = 0
        pendingBlock = null
    }

    private fun start() {
        AdapterLog.logger.debug("start ${hashCode()}")
        if (state == 1) return
        state = 1
        startTime = SystemClock.elapsedRealtime()

        // Cancels any earlier ticker so only one of them posts ticks.
        job?.cancel()
        job = lifecycleOwner.lifecycle.lifecycleScope().launch {
            while (state == 1) {
                delay(limiter.blockDuration)
                actions.trySend(TickAction())
            }
        }
    }

    fun send(block: () -> Unit) {
        AdapterLog.logger.info("send ${hashCode()}")
        // Returns at once; the block runs later on the actor, either straight away or after some
        // ticks.
        actions.trySend(RunAction(block))
    }


    /**
     * Measured from the last start and used only in log messages.
     */
    private val elapsedMillis: Long
        get() = SystemClock.elapsedRealtime() - startTime

    data class Limiter(
        val windowDuration: Long,
        val blockCount: Int,
        val windowLimit: Int,
    ) {
        /**
         * Integer division: windowDuration 1000 with blockCount 3 gives 333. A blockCount of 0
         * throws ArithmeticException here.
         */
        val blockDuration: Long = windowDuration / blockCount
    }
}
