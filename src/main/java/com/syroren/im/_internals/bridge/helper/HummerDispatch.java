/*
 * Turns a native reply's code and message into a success or failure call on a wrapped completion,
 * and posts actions onto the log-callback or main dispatch queue. The dispatch overloads differ
 * only in the completion type and in whether a payload map travels with the Error. Each overload
 * accepts null and does nothing with it. The queue helpers run a visitor later on the chosen
 * queue; runOutAction always uses the main queue.
 */
package com.syroren.im._internals.bridge.helper;

import com.syroren.im.Error;
import com.syroren.im.ErrorEnum;
import com.syroren.im._internals.utility.CompletionUtils;
import com.syroren.im._internals.utility.DispatchQueue;
import com.syroren.im._internals.utility.RequestCompletion;
import com.syroren.im._internals.utility.RichCompletion;

import java.util.Map;

/**
 * Hummer dispatch
 */
public class HummerDispatch {

    public static <T> void dispatch(
            RichCompletion<T> completion, T data, int code, String message) {
        // Null is accepted so callers can pass the result of a map remove straight in when no
        // callback was parked.
        if (completion == null) {
            return;
        }
        Error error = new Error(code, message);
        // Success requires the code to equal ErrorEnum.OK's code. For example, a reply carrying
        // OK's code calls dispatchSuccess with the data, while any other code delivers an Error
        // built from that code and message.
        if (code == ErrorEnum.OK.getCode()) {
            CompletionUtils.dispatchSuccess(completion, data);
        }
        else {
            CompletionUtils.dispatchFailure(completion, error);
        }
    }

    public static void dispatch(
            RequestCompletion completion, int code, String message, Map<String, String> payload) {
        if (completion == null) {
            return;
        }
        // This variant carries the payload map into the Error, so failure callbacks can read extra
        // key-value details.
        Error error = new Error(code, message, payload);
        if (code == ErrorEnum.OK.getCode()) {
            CompletionUtils.invokeSuccess(completion);
        }
        else {
            CompletionUtils.invokeFailure(completion, error);
        }
    }

    public static void dispatch(RequestCompletion completion, int code, String message) {
        if (completion == null) {
            return;
        }
        Error error = new Error(code, message);
        if (code == ErrorEnum.OK.getCode()) {
            CompletionUtils.invokeSuccess(completion);
        }
        else {
            CompletionUtils.invokeFailure(completion, error);
        }
    }

    /**
     * invoke out action on log callback queue
     */
    public static void runOnLogQueue(RunOutActionVisitor visitor) {
        // The visitor runs later on the queue's thread, not inline; the caller returns before
        // visit is called.
        DispatchQueue.logCallbackQueue.post(new Runnable() {
            @Override
            public void run() {
                visitor.visit();
            }
        });
    }

    /**
     * invoke out action on main queue
     */
    public static void runOnMainQueue(RunOutActionVisitor visitor) {
        DispatchQueue.mainQueue.post(new Runnable() {
            @Override
            public void run() {
                visitor.visit();
            }
        });
    }

    /**
     * invoke an action facing the app (listener and callback delivery) on the main queue
     */
    public static void runOutAction(RunOutActionVisitor visitor) {
        // All app-facing delivery routed through here goes to the main queue, so changing this
        // line moves every such call.
        runOnMainQueue(visitor);
    }

    public interface RunOutActionVisitor {
        void visit();
    }
}
