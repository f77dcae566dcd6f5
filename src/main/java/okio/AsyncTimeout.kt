package okio

import java.io.IOException
import java.io.InterruptedIOException
import java.util.concurrent.TimeUnit

/**
 * Timeout enforced by one shared watchdog thread. Callers bracket blocking work with enter() and
 * exit(). If the bracket outlasts the timeout, timedOut() runs on the watchdog thread.
 */
open class AsyncTimeout : Timeout() {
    /**
     * True if this node is currently in the queue.
     */
    private var inQueue = false

    /**
     * The next node in the linked list.
     */
    private var next: AsyncTimeout? = null

    /** If scheduled, this is the time that the watchdog should time this out.  */
    private var timeoutAt: Long = 0

    fun enter() {
        // A second enter() without a matching exit() throws IllegalStateException.
        check(!inQueue) { "Unbalanced enter/exit" }
        val timeoutNanos = timeoutNanos()
        val hasDeadline = hasDeadline()
        // With neither a timeout nor a deadline the node is never queued, so exit() returns false
        // at once.
        if (timeoutNanos == 0L && !hasDeadline) {
            return
        }
        inQueue = true
        scheduleTimeout(this, timeoutNanos, hasDeadline)
    }

    /**
     * Returns true if the timeout occurred.
     */
    fun exit(): Boolean {
        if (!inQueue) return false
        inQueue = false
        return cancelScheduledTimeout(this)
    }

    /**
     * Returns an [IOException] to represent a request timeout.
     */
    open fun createTimeoutException(cause: IOException?): IOException {
        val e = InterruptedIOException("timeout")
        if (cause != null) {
            e.initCause(cause)
        }
        return e
    }

    fun sink(sink: Sink): Sink {
        return object : Sink {
            @Throws(IOException::class)
            override fun write(source: Buffer, byteCount: Long) {
                checkOffsetAndCount(source.size, 0, byteCount)
                var remaining = byteCount
                while (remaining > 0L) {
                    // Count how many bytes to write. This loop guarantees we split on a segment boundary.
                    var toWrite = 0L
                    // Non-null because remaining is positive and was checked against source.size.
                    var head = source.head!!
                    // Sums whole segments until about 64 KiB. With 8192-byte segments and 20000
                    // bytes remaining, toWrite goes 8192, 16384, then 24576, which is clamped to
                    // 20000.
                    while (toWrite < 65536L) {
                        val segmentSize = (head.limit - head.pos).toLong()
                        toWrite += segmentSize
                        if (toWrite >= remaining) {
                            toWrite = remaining
                            break
                        }
                        head = head.next!!
                    }

                    // Emit one write. Only this section is subject to the timeout.
                    var throwOnTimeout = false
                    enter()
                    try {
                        sink.write(source, toWrite)
                        remaining -= toWrite
                        // Set only after success. The finally block then turns only a completed
                        // write into a timeout error, and failures and runtime exceptions pass
                        // through unmasked.
                        throwOnTimeout = true
                    } catch (e: IOException) {
                        // This exit() clears inQueue, so the exit() in finally returns false and
                        // the timeout is not thrown twice.
                        throw if (exit()) accessTimeoutException(e) else e
                    } finally {
                        val timedOut = exit()
                        if (timedOut && throwOnTimeout) throw accessTimeoutException(null)
                    }
                }
            }

            @Throws(IOException::class)
            override fun flush() {
                var throwOnTimeout = false
                enter()
                try {
                    sink.flush()
                    throwOnTimeout = true
                } catch (e: IOException) {
                    throw if (exit()) accessTimeoutException(e) else e
                } finally {
                    val timedOut = exit()
                    if (timedOut && throwOnTimeout) throw accessTimeoutException(null)
                }
            }

            @Throws(IOException::class)
            override fun close() {
                var throwOnTimeout = false
                enter()
                try {
                    sink.close()
                    throwOnTimeout = true
                } catch (e: IOException) {
                    throw if (exit()) accessTimeoutException(e) else e
                } finally {
                    val timedOut = exit()
                    if (timedOut && throwOnTimeout) throw accessTimeoutException(null)
                }
            }

            /**
             * Both wrappers report the enclosing AsyncTimeout as their timeout.
             */
            override fun timeout(): AsyncTimeout = this@AsyncTimeout

            override fun toString() = "AsyncTimeout.sink($sink)"
        }
    }

    fun source(source: Source): Source {
        return object : Source {
            @Throws(IOException::class)
            override fun read(sink: Buffer, byteCount: Long): Long {
                var throwOnTimeout = false
                enter()
                try {
                    val result = source.read(sink, byteCount)
                    throwOnTimeout = true
                    return result
                } catch (e: IOException) {
                    throw if (exit()) accessTimeoutException(e) else e
                } finally {
                    val timedOut = exit()
                    if (timedOut && throwOnTimeout) throw accessTimeoutException(null)
                }
            }

            @Throws(IOException::class)
            override fun close() {
                var throwOnTimeout = false
                enter()
                try {
                    source.close()
                    throwOnTimeout = true
                } catch (e: IOException) {
                    throw if (exit()) accessTimeoutException(e) else e
                } finally {
                    val timedOut = exit()
                    if (timedOut && throwOnTimeout) throw accessTimeoutException(null)
                }
            }

            override fun timeout(): AsyncTimeout = this@AsyncTimeout

            override fun toString() = "AsyncTimeout.source($source)"
        }
    }

    /** Exposes [createTimeoutException] to the wrappers returned by [sink] and [source]. */
    @PublishedApi
    internal fun accessTimeoutException(cause: IOException?): IOException {
        return createTimeoutException(cause)
    }

    /**
     * Invoked by the watchdog thread when the time between calls to [enter]
     * and [exit] has exceeded the timeout.
     */
    open fun timedOut() {}

    /**
     * Returns the amount of time left until the time out. This will be negative if
     * the timeout has elapsed and the timeout should occur immediately.
     */
    private fun remainingTimeNanos(now: Long): Long {
        // nanoTime values are compared by subtraction so wrap-around does not corrupt ordering.
        return timeoutAt - now
    }

    /**
     * Background thread that enforces timeouts on [AsyncTimeout]. Only one instance of
     * this class is used, and it's created lazily with [AsyncTimeout].
     */
    internal class Watchdog : Thread("Okio Watchdog") {
        init {
            // Daemon, so an idle watchdog never keeps the JVM alive.
            isDaemon = true
        }

        override fun run() {
            while (true) {
                try {
                    // timedOut() is called after the lock is released, so the callback never
                    // blocks queue updates.
                    var timedOut: AsyncTimeout? = null
                    synchronized(AsyncTimeout::class.java) {
                        timedOut = awaitHead()

                        // The queue is completely empty. Let this thread exit and let another watchdog thread
                        // get created on the next call to scheduleTimeout().
                        if (timedOut === head) {
                            // Clearing head makes the next scheduleTimeout() create a fresh
                            // sentinel and watchdog.
                            head = null
                            return
                        }
                    }

                    // Notify the timed out node, if one was found.
                    timedOut?.timedOut()
                } catch (ignored: InterruptedException) {
                }

            }
        }
    }

    companion object {
        /**
         * The watchdog exits after the queue has stayed empty this long.
         */
        private val IDLE_TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(60)
        private val IDLE_TIMEOUT_NANOS = TimeUnit.MILLISECONDS.toNanos(IDLE_TIMEOUT_MILLIS)

        /**
         * The watchdog thread processes a linked list of pending timeouts, sorted in the order to be
         * triggered. This class synchronizes on AsyncTimeout.class. This lock guards the queue.
         *
         *
         * Head's 'next' points to the first element of the linked list. The first element is the next
         * node to time out, or null if the queue is empty. The head is null until the watchdog thread
         * is started.
         */
        private var head: AsyncTimeout? = null

        /**
         * Removes and returns the node at the head of the list, waiting for it to time out if necessary.
         * This returns [AsyncTimeout.head] if there was no node at the head
         * of the list when starting, and there continues to be no node after waiting
         * [IDLE_TIMEOUT_NANOS]. It returns null if a new node was inserted
         * while waiting. Otherwise this returns the node being waited on that has been removed.
         */
        @Throws(InterruptedException::class)
        fun awaitHead(): AsyncTimeout? {
            // Get the next eligible node.
            val node = head!!.next

            // The queue is empty. Wait for something to be enqueued.
            if (node == null) {
                val startNanos = System.nanoTime()
                (AsyncTimeout::class.java as Object).wait(IDLE_TIMEOUT_MILLIS)
                // wait() can return early from notify() or a spurious wakeup, so the elapsed time
                // is rechecked. Returning null makes the run loop call again.
                return if (head!!.next == null && System.nanoTime() - startNanos >= IDLE_TIMEOUT_NANOS) {
                    head // The idle timeout elapsed.
                } else {
                    null // The situation has changed.
                }
            }

            val waitNanos = node.remainingTimeNanos(System.nanoTime())

            // The head of the queue hasn't timed out yet. Await that.
            if (waitNanos > 0) {
                // Waiting is made complicated by the fact that we work in nanoseconds,
                // but the API wants (millis, nanos) in two arguments.
                val waitMillis = waitNanos / 1000000L
                // For example, 2,500,000 ns becomes 2 ms plus 500,000 ns.
                val waitNanosLeft = waitNanos - (waitMillis * 1000000L)
                (AsyncTimeout::class.java as Object).wait(waitMillis, waitNanosLeft.toInt())
                // Returns null rather than the node because the wakeup may come from an earlier
                // node inserted at the front. The loop then re-reads the head.
                return null
            }

            // The head of the queue has timed out. Remove it.
            head!!.next = node.next
            // Once unlinked, cancelScheduledTimeout() cannot find the node and exit() reports a
            // timeout.
            node.next = null
            return node
        }

        /** Returns true if the timeout occurred.  */
        private fun cancelScheduledTimeout(node: AsyncTimeout): Boolean {
            // Remove the node from the linked list.
            synchronized(AsyncTimeout::class.java) {
                // Starts at the sentinel because removal needs the predecessor node.
                var cur = head
                while (cur != null) {
                    if (cur.next === node) {
                        cur.next = node.next
                        node.next = null
                        return false
                    }
                    cur = cur.next
                }
            }

            // The node wasn't found in the linked list: it must have timed out!
            return true
        }

        /** Adds `node` to the linked list.  */
        private fun scheduleTimeout(node: AsyncTimeout, timeoutNanos: Long, hasDeadline: Boolean) {
            // Start the watchdog thread and create the head node when the first timeout is scheduled.
            synchronized(AsyncTimeout::class.java) {
                // The sentinel and watchdog are created lazily under the same lock that guards the
                // queue.
                if (head == null) {
                    head = AsyncTimeout()
                    Watchdog().start()
                }

                val now = System.nanoTime()
                // For example, a 5 s timeout with a deadline 3 s away gives timeoutAt = now + 3 s.
                if (timeoutNanos != 0L && hasDeadline) {
                    // Compute the earliest event; either timeout or deadline. Because nanoTime can wrap around,
                    // Math.min() is undefined for absolute values, but meaningful for relative ones.

                    node.timeoutAt = now + Math.min(timeoutNanos, node.deadlineNanoTime() - now)
                } else if (timeoutNanos != 0L) {
                    node.timeoutAt = now + timeoutNanos
                } else if (hasDeadline) {
                    node.timeoutAt = node.deadlineNanoTime()
                } else {
                    // Unreachable through enter(), which returns before queueing when neither
                    // limit is set.
                    throw AssertionError()
                }

                // Insert the node in sorted order.
                val remainingNanos = node.remainingTimeNanos(now)
                var prev = head!!
                while (true) {
                    // Strict < places a node after others with equal remaining time, so ties fire
                    // in insertion order.
                    if (prev.next == null || remainingNanos < prev.next!!.remainingTimeNanos(now)) {
                        node.next = prev.next
                        prev.next = node
                        // Notify only for a new earliest node. Otherwise the watchdog's current
                        // wait already ends first.
                        if (prev === head) {
                            (AsyncTimeout::class.java as Object).notify() // Wake up the watchdog when inserting at the front.
                        }
                        break
                    }
                    prev = prev.next!!
                }
            }
        }
    }
}
