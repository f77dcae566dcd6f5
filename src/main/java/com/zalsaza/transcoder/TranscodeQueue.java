/*
 * Runs queued transcoders one at a time on a single background thread shared across the process.
 * enqueue adds a task under the pending lock and starts a worker only if none is running. The
 * worker polls under the same lock but runs each task outside it, so enqueue does not wait for a
 * transcode to finish. The worker exits when it finds the queue empty.
 */
package com.zalsaza.transcoder;

import app.log3.Logger2;

import java.util.LinkedList;
import java.util.Queue;

public class TranscodeQueue {
    public static final String TAG = "\u10f7";

    public final Queue<VideoTranscoder> pending = new LinkedList<>();

    /**
     * Volatile because the worker also reads it outside the lock after each task.
     */
    public volatile boolean running = false;
    public Thread worker;

    public static class InstanceHolder {
        /**
         * Created once, when the holder class is first touched by getInstance.
         */
        public static final TranscodeQueue INSTANCE = new TranscodeQueue();

        public static TranscodeQueue getInstance() {
            return INSTANCE;
        }
    }

    public static TranscodeQueue getInstance() {
        return InstanceHolder.getInstance();
    }

    public TranscodeQueue() {
    }

    public void enqueue(VideoTranscoder task) {
        synchronized (pending) {
            pending.add(task);
            // A worker starts only when none is running. The worker clears the flag under the same
            // lock as it finds the queue empty, so a task added here is either taken or starts one.
            if (!running) {
                startWorker();
            }
        }
    }

    public final void startWorker() {
        running = true;
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    VideoTranscoder task;
                    synchronized (pending) {
                        // Clearing the flag while still holding the lock means an enqueue that
                        // follows either sees the flag false and starts a new worker, or adds a
                        // task this loop will poll.
                        if (pending.isEmpty() || !running) {
                            running = false;
                            break;
                        }
                        task = pending.poll();
                    }
                    if (task != null) {
                        runTask(task);
                    }
                    if (!running) {
                        break;
                    }
                }
            }
        });
        worker.start();
    }

    public final void runTask(VideoTranscoder task) {
        // Every queued task must be a DefaultVideoTranscoder, since reaching transcode needs this
        // cast.
        DefaultVideoTranscoder transcoder = (DefaultVideoTranscoder) task;
        Logger2.infoFormat(TAG, "transcoder task start : %s", transcoder.formatToString());
        long startTime = System.currentTimeMillis();

        // Blocks the worker until transcode returns. A run that has switched to MediaTranscoder
        // returns once it starts, so spendTime excludes that run.
        int ret = transcoder.transcode();

        long spendTime = System.currentTimeMillis() - startTime;
        Logger2.infoFormat(TAG, "transcoder task end : ret=%d, spendTime=%dms", ret, spendTime);
    }
}
