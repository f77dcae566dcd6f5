/*
 * Holds the callbacks for one request: a success handler, a failure handler, an optional follow-on
 * completion in next, and lists of runnables to run around them. notifySuccess and notifyFailure
 * post to a queue chosen from the thread that constructed the completion. Each notify runs the
 * pending runnables, then the handler, then forwards to next, then runs the done or failure
 * runnables. Each handler field holds one handler, so calling setOnSuccess or setOnFailure again
 * replaces the earlier one.
 */
package com.syroren.im._internals.utility;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syroren.im.HMR;
import com.syroren.im._internals.log.Log;
import com.syroren.im._internals.log.LogBuilder;
import com.syroren.im.model.RequestId;
import com.syroren.im.model.completion.OnFailure;
import com.syroren.im.model.completion.OnSuccess;

import java.util.LinkedList;
import java.util.List;

public final class RequestCompletion {

    /**
     * Field initialisers run during construction, so the queue reflects the thread that created
     * the completion, not the thread that later notifies it.
     */
    public final DispatchQueue dispatchQueue = whichQueue();

    public OnSuccess successHandler;
    public OnFailure failureHandler;

    /**
     * Run before the handler on both outcomes; doneRunnables run only after a success and
     * failureRunnables only after a failure.
     */
    public List<Runnable> pendingRunnables = new LinkedList<>();

    public List<Runnable> doneRunnables = new LinkedList<>();
    public List<Runnable> successRunnables = new LinkedList<>();
    public List<Runnable> failureRunnables = new LinkedList<>();

    /**
     * Stays at id 0 unless a constructor taking a RequestId replaces it.
     */
    public RequestId requestId = new RequestId(0L);

    /**
     * 本次回调完成后继续通知的下一个 completion
     */
    public RequestCompletion next;

    public RequestId getRequestId() {
        return requestId;
    }

    public RequestCompletion setOnSuccess(@NonNull OnSuccess onSuccess) {
        this.successHandler = onSuccess;
        return this;
    }

    public RequestCompletion setOnFailure(@NonNull OnFailure onFailure) {
        this.failureHandler = onFailure;
        return this;
    }

    public static void runAll(@NonNull List<Runnable> list) {
        for (Runnable onFinish : list) {
            onFinish.run();
        }
    }

    public void notifyFailure(@NonNull final com.syroren.im.Error error) {

        // The whole sequence runs as one posted task, so the pending runnables, the handler, next
        // and the failure runnables run in that order on one thread.
        dispatchQueue.post(new Runnable() {
            @Override
            public void run() {
                runQueued(pendingRunnables);
                if (failureHandler != null) {
                    failureHandler.onFailure(error);
                } else {
                    Log.debug("HMRCompletion", LogBuilder.from("dispatchFailure").with("dispatchFailure, failureHandler == null"));
                }
                // next is reached through its own notifyFailure, which posts again to next's
                // queue, so its handlers run after this completion's.
                CompletionUtils.invokeFailure(next, error);
                runQueued(failureRunnables);
            }
        });

    }

    public void notifySuccess() {
        //放置在队列中执行
        dispatchQueue.post(new Runnable() {
            @Override
            public void run() {
                runQueued(pendingRunnables);
                if (successHandler != null) {
                    successHandler.onSuccess();
                } else {
                    Log.debug("HMRCompletion", LogBuilder.from("dispatchSuccess").with("dispatchSuccess, successHandler == null"));
                }

                CompletionUtils.invokeSuccess(next);
                runQueued(doneRunnables);
            }
        });
    }

    public static void runQueued(List<Runnable> list) {
        runAll(list);
    }

    public RequestCompletion() {
    }

    /**
     * 构造时，根据当前线程选择回调队列
     */
    private DispatchQueue whichQueue() {
        // The main thread gets a fresh queue on the main looper, and the core queue's thread
        // reuses coreQueue so callbacks stay there. Any other thread, including a plain thread
        // with no looper, whose myLooper is null, falls through to callbackQueue.
        Looper currentLooper = Looper.myLooper();
        //主线程
        if (currentLooper == Looper.getMainLooper()) {
            return new DispatchQueue(new DispatchQueue.LooperHandlerProvider(Looper.getMainLooper()));
        }
        //核心队列
        DispatchQueue core = RequestTracker.coreQueue;
        if (currentLooper == core.getHandler2().getLooper()) {
            return core;
        }
        //否则 还是使用回调队列
        return DispatchQueue.callbackQueue;
    }

    public RequestCompletion(@NonNull RequestId requestId) {
        this();
        this.requestId = requestId;
    }

    /**
     * Adapts a public HMR.Completion. A null completion leaves handlers that do nothing, and each
     * outcome is logged with requestId.
     */
    public RequestCompletion(@NonNull RequestId requestId, @Nullable final HMR.Completion completion) {
        this();
        this.requestId = requestId;

        setOnSuccess(new OnSuccess() {
            @Override
            public void onSuccess() {

                if (completion != null) {
                    Log.debug("HMRCompletion", LogBuilder.from("HMRCompletion").with("Success").with("hummerRequestId", requestId));
                    completion.onSuccess();
                }

            }
        }).setOnFailure(new OnFailure() {
            @Override
            public void onFailure(@NonNull com.syroren.im.Error error) {

                if (completion != null) {
                    Log.debug("HMRCompletion", LogBuilder.from("HMRCompletion").with("Fail").with("hummerRequestId", requestId).with("Error", error.toString()));
                    completion.onFailed(error);
                }
            }
        });
    }
}
