/*
 * Wraps a caller's HMR.CompletionArg so that its success or failure callback runs on a queue
 * chosen when the wrapper is built. The constructor picks the queue and installs two handlers that
 * log the request id and forward to the completion. dispatchSuccess and dispatchFailure post a
 * task that reads the handler field when it runs, so a handler set afterwards through the
 * chainable setters replaces the logging one.
 */
package com.syroren.im._internals.utility;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syroren.im.Error;
import com.syroren.im.HMR;
import com.syroren.im._internals.log.Log;
import com.syroren.im._internals.log.LogBuilder;
import com.syroren.im.model.RequestId;
import com.syroren.im.model.completion.OnFailure;
import com.syroren.im.model.completion.OnSuccessArg;

public final class RichCompletion<T> {

    @Nullable
    public OnSuccessArg<T> successHandler;
    @Nullable
    public OnFailure failureHandler;
    @NonNull
    public final DispatchQueue dispatchQueue;

    /**
     * lower the completionArg by giving a scheduler thread on which the complete callback runs
     *
     * @param completion the Completion to be lowered
     */
    public RichCompletion(RequestId requestId, HMR.CompletionArg<T> completion) {
        // A wrapper built on the main thread posts back to the main looper; one built on any other
        // thread uses the shared callback queue. The choice depends on the constructing thread,
        // not the dispatching one.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatchQueue = new DispatchQueue(new DispatchQueue.LooperHandlerProvider(
                    Looper.getMainLooper()));
        }
        else {
            // Off the main thread the callbacks go to the shared callback queue
            dispatchQueue = DispatchQueue.callbackQueue;
        }

        // Both default handlers do nothing when completion is null, so a caller that passes no
        // completion gets no callback and no log line.
        setSuccessHandler(new OnSuccessArg<T>() {
            @Override
            public void onSuccess(T arg) {
                if (completion != null) {
                    Log.info(TAG, LogBuilder.create(TAG).msg("Success")
                                    .put("hummerRequestId", requestId));
                    completion.onSuccess(arg);
                }
            }
        }).setFailureHandler(new OnFailure() {
            @Override
            public void onFailure(Error error) {
                if (completion != null) {
                    Log.info(TAG,
                            LogBuilder.create(TAG).msg("Fail")
                                    .put("hummerRequestId", requestId)
                                    .put("Error", error.toString()));
                    completion.onFailed(error);
                }
            }
        });
    }


    /**
     * Returns this, so the setters can be chained, as the constructor does.
     */
    public RichCompletion<T> setSuccessHandler(@NonNull OnSuccessArg<T> successHandler) {
        this.successHandler = successHandler;
        return this;
    }

    public RichCompletion<T> setFailureHandler(@NonNull OnFailure failureHandler) {
        this.failureHandler = failureHandler;
        return this;
    }

    public void dispatchSuccess(@NonNull T arg) {
        // The handler is read inside the posted task, not when dispatchSuccess is called, so the
        // handler that runs is the one set when the queue executes the task.
        dispatchQueue.post(new Runnable() {
            @Override
            public void run() {
                if (successHandler != null) {
                    successHandler.onSuccess(arg);
                } else {
                    Log.info(TAG, LogBuilder.create("dispatchSuccess").msg("dispatchQueue async, success handler = null"));
                }
            }
        });
    }

    public void dispatchFailure(@NonNull Error error) {
        dispatchQueue.post(new Runnable() {
            @Override
            public void run() {
                // A null handler is only logged; the error is then dropped with no other report.
                if (failureHandler != null) {
                    failureHandler.onFailure(error);
                } else {
                    Log.info(TAG, LogBuilder.create("dispatchFailure").msg("dispatchQueue async, failure handler = null"));
                }
            }
        });
    }


    private static final String TAG = "RichCompletionArg";
}
