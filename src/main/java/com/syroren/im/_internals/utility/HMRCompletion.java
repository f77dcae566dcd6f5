/*
 * Collects the callbacks for one asynchronous request and runs them on a queue chosen from the
 * creating thread's looper. Callers register before-actions, one handler and after-actions for
 * success and for failure. Package code then calls dispatchSuccess or dispatchFailure, which
 * queues a single task. That task runs the before-actions, the handler, the outer completion set
 * by decorate, and the after-actions, in that order.
 */
package com.syroren.im._internals.utility;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syroren.im.Error;
import com.syroren.im.HMR;
import com.syroren.im._internals.log.Log;
import com.syroren.im._internals.log.Trace;
import com.syroren.im.model.RequestId;
import com.syroren.im.model.completion.OnFailure;
import com.syroren.im.model.completion.OnSuccess;

import java.util.LinkedList;
import java.util.List;

public final class HMRCompletion {

    private static final String TAG = "HMRCompletion";

    // 外层的Completion
    private HMRCompletion decorated;

    private List<Runnable> preSuccess = new LinkedList<>();
    private OnSuccess successHandler;
    private List<Runnable> postSuccess = new LinkedList<>();
    private List<Runnable> preFailure = new LinkedList<>();
    private OnFailure failureHandler;
    private List<Runnable> postFailure = new LinkedList<>();

    private final DispatchQueue dispatchQueue;

    private RequestId requestId = new RequestId(0L);

    /**
     * The main thread gets a queue bound to the main looper, and the core work thread reuses
     * HMRContext.work. Any other thread falls back to DispatchQueue.direct, including a thread
     * with no looper, since myLooper then returns null.
     */
    public HMRCompletion() {
        Looper looper = Looper.myLooper();
        if (looper == Looper.getMainLooper()) {
            dispatchQueue = new DispatchQueue(new DispatchQueue.LooperHandlerProvider(Looper.getMainLooper()));
        } else if (looper == HMRContext.work.getHandler().getLooper()) {
            dispatchQueue = HMRContext.work;
        } else {
            dispatchQueue = DispatchQueue.direct;
        }
    }

    public HMRCompletion(@NonNull RequestId requestId) {
        this();
        this.requestId = requestId;
    }

    /**
     * A null completion is allowed: both handlers are still installed, but they then do nothing,
     * not even log.
     */
    public HMRCompletion(@NonNull RequestId requestId, @Nullable HMR.Completion completion) {
        this();
        this.requestId = requestId;
        onSuccess(new OnSuccess() {
            @Override
            public void onSuccess() {
                if (completion != null) {
                    Log.i(TAG, Trace.method(TAG).msg("Success").info("hummerRequestId", requestId));
                    completion.onSuccess();
                }
            }
        }).onFailure(new OnFailure() {
            @Override
            public void onFailure(Error ex) {
                if (completion != null) {
                    Log.i(TAG, Trace.method(TAG).msg("Fail").info("hummerRequestId", requestId).info("Error", ex.toString()));
                    completion.onFailed(ex);
                }
            }
        });
    }

    /**
     * Skips the default constructor, so requestId stays 0 and the callbacks are queued on the
     * given handler's looper.
     */
    public HMRCompletion(@NonNull Handler handler) {
        dispatchQueue = new DispatchQueue(new DispatchQueue.LooperHandlerProvider(handler.getLooper()));
    }

    /**
     * A null argument leaves the slot empty, so a later call can still set it. Once the slot is
     * set, further calls only log an error and keep the first value.
     */
    public HMRCompletion decorate(@Nullable HMRCompletion decorated) {
        // HMRCompletion只允许被一次装饰
        if (this.decorated == null) {
            this.decorated = decorated;
        } else {
            Log.e(TAG, Trace.method("decorate").info("只允许对Completion进行一次装饰", this.decorated));
        }
        return this;
    }

    /**
     * Appended, so before-actions run in the order they were registered.
     */
    public HMRCompletion beforeSuccess(@NonNull Runnable action) {
        preSuccess.add(action);
        return this;
    }

    /**
     * Keeps a single handler, so a later call replaces the one installed by the completion
     * constructor.
     */
    public HMRCompletion onSuccess(@NonNull OnSuccess successHandler) {
        this.successHandler = successHandler;
        return this;
    }

    /**
     * Inserted at the front, so after-actions run in reverse order: registering a then b runs b,
     * then a.
     */
    public HMRCompletion afterSuccess(@NonNull Runnable action) {
        postSuccess.add(0, action);
        return this;
    }

    public HMRCompletion beforeFailure(@NonNull Runnable action) {
        preFailure.add(action);
        return this;
    }

    public HMRCompletion onFailure(@NonNull OnFailure failureHandler) {
        this.failureHandler = failureHandler;
        return this;
    }

    public HMRCompletion afterFailure(@NonNull Runnable action) {
        postFailure.add(0, action);
        return this;
    }

    /**
     * All four steps run inside one queued task, and an exception thrown by any step skips the
     * steps after it.
     */
    void dispatchSuccess() {
        dispatchQueue.async(new Runnable() {
            @Override
            public void run() {
                dispatchActions(preSuccess);

                if (successHandler != null) {
                    successHandler.onSuccess();
                } else {
                    Log.i(TAG, Trace.method("dispatchSuccess").msg("dispatchSuccess, successHandler == null"));
                }

                // 将成功回调传递给更外层
                CompletionUtils.dispatchSuccess(decorated);

                dispatchActions(postSuccess);
            }
        });
    }

    /**
     * Mirrors dispatchSuccess using the failure lists and handler, and passes the same error to
     * the outer completion.
     */
    void dispatchFailure(@NonNull Error error) {
        dispatchQueue.async(new Runnable() {
            @Override
            public void run() {
                dispatchActions(preFailure);

                if (failureHandler != null) {
                    failureHandler.onFailure(error);
                } else {
                    Log.i(TAG, Trace.method("dispatchFailure").msg("dispatchFailure, failureHandler == null"));
                }

                // 将错误回调传递给更外层
                CompletionUtils.dispatchFailure(decorated, error);

                dispatchActions(postFailure);
            }
        });
    }

    private static void dispatchActions(@NonNull List<Runnable> actions) {
        for (Runnable action : actions) {
            action.run();
        }
    }

    public RequestId getRequestId() {
        return requestId;
    }
}
