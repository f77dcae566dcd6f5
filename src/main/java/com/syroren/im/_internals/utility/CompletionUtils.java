/*
 * Null-tolerant forwarders that pass a success or a failure to one of three completion kinds:
 * RichCompletion, HMRCompletion or RequestCompletion. Each method checks for null first, so
 * callers can hand over an optional completion without guarding it. Only the RichCompletion
 * variants log a debug line when there is nothing to notify.
 */
package com.syroren.im._internals.utility;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syroren.im._internals.log.Log;
import com.syroren.im._internals.log.LogBuilder;

public final class CompletionUtils {

    /**
     * Hands response unchanged to the completion's dispatchSuccess; which thread the handler later
     * runs on is decided by RichCompletion.
     */
    public static <T> void dispatchSuccess(@Nullable RichCompletion<T> completion, T response) {
        if (completion != null) {
            completion.dispatchSuccess(response);
        } else {
            Log.debug("CompletionUtils", LogBuilder.from("dispatchSuccess").with("dispatchQueue async, success completion = null"));
        }
    }

    public static <T> void dispatchFailure(@Nullable RichCompletion<T> completion, com.syroren.im.Error error) {
        if (completion != null) {
            completion.dispatchFailure(error);
        } else {
            Log.debug("CompletionUtils", LogBuilder.from("dispatchFailure").with("dispatchQueue async, failure completion = null"));
        }
    }

    /**
     * Passes a success on to an outer HMRCompletion; null is a no-op.
     */
    public static void dispatchSuccess(@Nullable HMRCompletion completion) {
        if (completion != null) {
            completion.dispatchSuccess();
        }
    }

    public static void dispatchFailure(@Nullable HMRCompletion completion, com.syroren.im.Error error) {
        if (completion != null) {
            completion.dispatchFailure(error);
        }
    }

    /**
     * RequestCompletion is driven through notifySuccess, which posts its work to the completion's
     * own queue, so handlers may run after this method has returned.
     */
    public static void invokeSuccess(final @Nullable RequestCompletion completion) {
        if (completion != null) {
            completion.notifySuccess();
        }
    }

    public static void invokeFailure(@Nullable final RequestCompletion completion, final @NonNull com.syroren.im.Error error) {
        if (completion != null) {
            completion.notifyFailure(error);
        }
    }

}
