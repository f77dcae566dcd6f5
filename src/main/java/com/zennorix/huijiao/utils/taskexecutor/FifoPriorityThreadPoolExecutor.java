/*
 * Runs submitted tasks on a thread pool whose queue is a PriorityBlockingQueue, so waiting tasks
 * start by priority and, within one priority, in submission order. submit() wraps each runnable
 * through newTaskFor in a PriorityFutureTask, which takes its priority from a Prioritized runnable
 * and its sequence number from the shared atomic counter. NamedThreadFactory creates the worker
 * threads. After each task runs, afterExecute reads the finished future's result, so an exception
 * the FutureTask captured reaches the chosen UncaughtThrowableStrategy.
 */
package com.zennorix.huijiao.utils.taskexecutor;

import com.zennorix.huijiao.utils.LogUtil;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class FifoPriorityThreadPoolExecutor extends ThreadPoolExecutor {
    /**
     * Hands out increasing sequence numbers, one per task wrapped in newTaskFor; they break
     * priority ties so equal-priority tasks run first-come first-served.
     */
    private final AtomicInteger sequence;
    private final UncaughtThrowableStrategy uncaughtThrowableStrategy;

    public static class NamedThreadFactory implements ThreadFactory {
        /**
         * Appended to each new thread's name and then incremented, so threads are named with
         * suffix 0, 1, 2 and so on in creation order.
         */
        int counter;

        public NamedThreadFactory() {
            this.counter = 0;
        }

        @Override
        public Thread newThread(final Runnable runnable) {
            Thread result = new Thread(runnable, "YYTask-thread-" + this.counter) {
                @Override
                public void run() {
                    // Sets the worker thread's Linux niceness to 10 before any task runs on it;
                    // higher niceness than the default 0 means the thread gets less CPU time.
                    android.os.Process.setThreadPriority(10);
                    super.run();
                }
            };
            this.counter++;
            return result;
        }
    }

    /**
     * Decides what afterExecute does with a failure read from a finished task: IGNORE uses the
     * empty base handle, LOG writes it to the error log, THROW rethrows it.
     */
    public enum UncaughtThrowableStrategy {
        IGNORE,
        LOG {
            protected void handle(Throwable t) {
                LogUtil.e("YYThreadPoolExecutor", "Request threw uncaught throwable", t);
            }
        },
        THROW {
            protected void handle(Throwable t) {
                super.handle(t);
                // Calls the base no-op first, then throws a RuntimeException out of afterExecute,
                // so the exception ends the worker thread's run loop.
                throw new RuntimeException(t);
            }
        };

        protected void handle(Throwable t) {
        }
    }

    static class PriorityFutureTask<T> extends FutureTask<T> implements Prioritized, Comparable<Prioritized> {
        private final int priority;
        private final int sequenceNumber;

        PriorityFutureTask(Runnable runnable, T result, int sequenceNumber) {
            super(runnable, result);
            if (runnable instanceof Prioritized) {
                this.priority = ((Prioritized) runnable).getPriority();
            } else {
                // Runnables that don't implement Prioritized all get priority 10.
                this.priority = 10;
            }
            this.sequenceNumber = sequenceNumber;
        }

        /**
         * Equality and hashCode use the same two fields, so tasks with equal priority and sequence
         * number are equal and hash alike.
         */
        public boolean equals(Object o) {
            if ((o instanceof PriorityFutureTask)) {
                PriorityFutureTask<?> other = (PriorityFutureTask) o;
                if (this.sequenceNumber == other.sequenceNumber && this.priority == other.priority) {
                    return true;
                }
            }
            return false;
        }

        public int hashCode() {
            return (this.priority * 31) + this.sequenceNumber;
        }

        /**
         * Higher priority sorts first, because other minus this is negative when this task's
         * priority is higher; equal priorities fall back to the smaller sequence number. Example:
         * priority 5 seq 3 against priority 5 seq 7 gives 3 - 7 = -4, so seq 3 runs first;
         * priority 10 against 5 gives 5 - 10 = -5, so priority 10 runs first.
         */
        public int compareTo(Prioritized other) {
            int result = other.getPriority() - this.priority;
            // Against a Prioritized that is not a PriorityFutureTask, an equal priority returns 0
            // and the queue may take either first.
            if (result == 0 && (other instanceof PriorityFutureTask)) {
                return this.sequenceNumber - ((PriorityFutureTask) other).sequenceNumber;
            }
            return result;
        }

        public int getPriority() {
            return this.priority;
        }
    }

    public FifoPriorityThreadPoolExecutor(int threadCount) {
        // Uses threadCount threads and logs task failures.
        this(threadCount, UncaughtThrowableStrategy.LOG);
    }

    public FifoPriorityThreadPoolExecutor(int threadCount, UncaughtThrowableStrategy uncaughtThrowableStrategy) {
        // Core and maximum size are both threadCount and keep-alive is 0, giving a fixed-size
        // pool.
        this(threadCount, threadCount, 0, TimeUnit.MILLISECONDS, new NamedThreadFactory(), uncaughtThrowableStrategy);
    }

    public FifoPriorityThreadPoolExecutor(int corePoolSize, int maximumPoolSize, UncaughtThrowableStrategy uncaughtThrowableStrategy) {
        this(corePoolSize, corePoolSize, 30, TimeUnit.SECONDS, new NamedThreadFactory(), uncaughtThrowableStrategy);
    }

    public FifoPriorityThreadPoolExecutor(int corePoolSize, int maximumPoolSize,
                                          long keepAliveTime, TimeUnit timeUnit, ThreadFactory threadFactory,
                                          UncaughtThrowableStrategy uncaughtThrowableStrategy) {
        // The queue is unbounded, so ThreadPoolExecutor never starts more than corePoolSize
        // threads; any further tasks wait in priority order.
        super(corePoolSize, maximumPoolSize, keepAliveTime, timeUnit, new PriorityBlockingQueue(), threadFactory);
        this.sequence = new AtomicInteger();
        this.uncaughtThrowableStrategy = uncaughtThrowableStrategy;
    }


    /**
     * submit() calls this for each task, so every submitted task gets the next sequence number; a
     * Runnable passed straight to execute() is not wrapped here.
     */
    protected <T> RunnableFuture<T> newTaskFor(Runnable runnable, T value) {
        return new PriorityFutureTask(runnable, value, this.sequence.getAndIncrement());
    }

    protected void afterExecute(Runnable runnable, Throwable throwable) {
        super.afterExecute(runnable, throwable);
        // A FutureTask catches its task's exception itself, so throwable is null for these tasks
        // and the failure can only be found by reading the result.
        if (throwable == null && (runnable instanceof Future)) {
            Future<?> future = (Future) runnable;
            // isDone keeps get() from blocking, and cancelled futures are skipped because get()
            // would throw CancellationException for them.
            if (future.isDone() && !future.isCancelled()) {
                try {
                    // Returns normally on success; a failure in the task comes out as
                    // ExecutionException wrapping the original exception.
                    future.get();
                } catch (InterruptedException e) {
                    this.uncaughtThrowableStrategy.handle(e);
                } catch (ExecutionException e2) {
                    this.uncaughtThrowableStrategy.handle(e2);
                }
            }
        }
    }
}
