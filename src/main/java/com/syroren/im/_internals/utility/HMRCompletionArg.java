/*
 * Single-value counterpart of HMRCompletion: it holds one success handler that receives a result
 * and one failure handler. dispatchSuccess or dispatchFailure queues a task that calls whichever
 * handler is set, on the queue chosen at construction. It has no before or after actions, no outer
 * completion and no stored request id.
 */
package com.syroren.im._internals.utility;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.syroren.im.Error;
import com.syroren.im.HMR;
import com.syroren.im._internals.log.Log;
import com.syroren.im._internals.log.Trace;
import com.syroren.im.model.RequestId;
import com.syroren.im.model.completion.OnFailure;
import com.syroren.im.model.completion.OnSuccessArg;

public final class HMRCompletionArg<T> {

    private static final String TAG = "RichCompletionArg";

    private OnSuccessArg<T> successHandler;
    private OnFailure failureHandler;

    private final DispatchQueue dispatchQueue;

    /**
     * Only the main looper gets a looper-bound queue here; every other thread uses
     * DispatchQueue.direct, the core work thread included. The request id is captured only for the
     * log lines, and a null completion makes both handlers do nothing.
     */
    public HMRCompletionArg(RequestId requestId, HMR.CompletionArg<T> completion){
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatchQueue = new DispatchQueue(new DispatchQueue.LooperHandlerProvider(Looper.getMainLooper()));
        } else {
            dispatchQueue = DispatchQueue.direct;
        }
        onSuccess(new OnSuccessArg<T>() {
            @Override
            public void onSuccess(T data) {
                if (completion != null) {
                    Log.i(TAG, Trace.method(TAG).msg("Success").info("hummerRequestId", requestId));
                    completion.onSuccess(data);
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
     * Leaves both handlers null until onSuccess and onFailure are called; a dispatch before that
     * only logs.
     */
    public HMRCompletionArg(@NonNull Handler handler) {
        dispatchQueue = new DispatchQueue(new DispatchQueue.LooperHandlerProvider(handler.getLooper()));
    }

    public HMRCompletionArg<T> onSuccess(@NonNull OnSuccessArg<T> successHandler) {
        this.successHandler = successHandler;
        return this;
    }

    public HMRCompletionArg<T> onFailure(@NonNull OnFailure failureHandler) {
        this.failureHandler = failureHandler;
        return this;
    }

    /**
     * The result is captured by the queued task, while the handler field is read only when that
     * task runs. So a handler set after this call, but before the task runs, is the one that
     * receives the result.
     */
    void dispatchSuccess(@NonNull T finalResult) {
        dispatchQueue.async(new Runnable() {
            @Override
            public void run() {
                if (successHandler != null) {
                    successHandler.onSuccess(finalResult);
                } else {
                    Log.i(TAG, Trace.method("dispatchSuccess").msg("dispatchQueue async, success handler = null"));
                }
            }
        });
    }

    void dispatchFailure(@NonNull Error finalError) {
        dispatchQueue.async(new Runnable() {
            @Override
            public void run() {
                if (failureHandler != null) {
                    failureHandler.onFailure(finalError);
                } else {
                    Log.i(TAG, Trace.method("dispatchFailure").msg("dispatchQueue async, failure handler = null"));
                }
            }
        });
    }
}
