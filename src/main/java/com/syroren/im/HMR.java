/*
 * Runs the client session's lifecycle: init, open, close, token refresh, state and listeners, all
 * through static methods and static fields. Open and close requests are posted to
 * RequestTracker.coreQueue, checked against the shared state and currentUser, and then handed to
 * ServiceProvider and HummerEngine. startOpening puts the first request into pendingRequests, and
 * calls that arrive during Opening join it, so that completeOpenRequests or failOpenRequests can
 * settle them all together. Every state change goes through setState, which notifies the
 * registered StateListeners. init must run first, because until then isInitialized is false and
 * every request fails with UNINITIALIZED_EXCEPTION.
 */
package com.syroren.im;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syroren.im._internals.bridge.helper.HMRChannelEngine;
import com.syroren.im._internals.bridge.helper.HummerEngine;
import com.syroren.im._internals.bridge.helper.HummerNative;
import com.syroren.im._internals.log.Log;
import com.syroren.im._internals.log.LogBuilder;
import com.syroren.im._internals.log.LogManager;
import com.syroren.im._internals.utility.CompletionUtils;
import com.syroren.im._internals.utility.DispatchQueue;
import com.syroren.im._internals.utility.RequestCompletion;
import com.syroren.im._internals.utility.RequestIdGenerator;
import com.syroren.im._internals.utility.RequestTracker;
import com.syroren.im._internals.utility.ServiceProvider;
import com.syroren.im.model.RequestId;
import com.syroren.im.model.auth.TokenProvider;
import com.syroren.im.model.completion.OnFailure;
import com.syroren.im.model.completion.OnSuccess;
import com.syroren.im.model.id.Identifiable;
import com.syroren.im.model.id.User;
import com.syroren.im.model.message.TextMessage;
import com.syroren.im.model.option.HummerOptions;
import com.irpcservice.IRPCService;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The Hummer manager
 * 管理 Hummer 的类
 */
public final class HMR {

    /**
     * Completion with ArgType - 使用自定义参数的完成回调
     */
    public interface CompletionArg<Argument> {
        /**
         * On success callback - 成功回调
         *
         * @param arg arg
         */
        void onSuccess(Argument arg);

        /**
         * On failed callback - 失败回调
         *
         * @param error error
         */
        void onFailed(Error error);
    }

    /**
     * The Completion Interface
     * 完成回调接口
     */
    public interface Completion {
        /**
         * On success callback
         * 成功回调
         */
        void onSuccess();

        /**
         * On failed callback
         * 失败回调
         *
         * @param error 错误
         */
        void onFailed(Error error);
    }

    /**
     * HMRLogLevel
     */
    public enum HMRLogLevel {
        /**
         * The numeric values are not contiguous: RELEASE is 10 rather than 5, so toLevel and
         * getLevel depend on these exact numbers.
         */
        HMR_LOG_LEVEL_VERBOSE(0),
        HMR_LOG_LEVEL_DEBUG(1),
        HMR_LOG_LEVEL_INFO(2),
        HMR_LOG_LEVEL_WARNING(3),
        HMR_LOG_LEVEL_ERROR(4),
        HMR_LOG_LEVEL_RELEASE(10);
        private int level;

        /**
         * Construct a level object with value.
         *
         * @param level value for the level
         */
        HMRLogLevel(int level) {
            this.level = level;
        }

        /**
         * Convert integer value to level object.
         *
         * @param level value for the level
         * @return level object
         */
        public static HMRLogLevel toLevel(int level) {
            // This is a linear search by numeric value, and any value with no match falls back to
            // VERBOSE. For example, toLevel(10) returns RELEASE, while toLevel(5) and toLevel(-1)
            // both return VERBOSE.
            for (HMRLogLevel p : HMRLogLevel.values()) {
                if (p.getLevel() == level) {
                    return p;
                }
            }
            return HMR_LOG_LEVEL_VERBOSE;
        }

        /**
         * Get value of level object.
         *
         * @return value value for the level
         */
        public int getLevel() {
            return level;
        }
    }

    /**
     * the log callback
     */
    public interface HMRLogCallback {
        /**
         * On log callback
         *
         * @param level the log level
         * @param log   the log content
         */
        void onHmrLogWithLevel(HMRLogLevel level, String log);
    }

    /**
     * Hummer state
     */
    public enum State {
        /**
         * has not been initialized
         */
        Unavailable,
        /**
         * Opening
         */
        Opening,
        /**
         * Opened
         */
        Opened,
        /**
         * Closing
         */
        Closing,
        /**
         * Closed
         */
        Closed
    }

    /**
     * State listener
     */
    public interface StateListener {
        /**
         * On update hummer state
         *
         * @param oldState The old state
         * @param newState The new state
         */
        void onUpdateHummerState(State oldState, State newState);
    }

    /**
     * EXPIRED is the only constant, and it carries the numeric code 2003.
     */
    public enum TokenInvalidCode {
        EXPIRED(2003);
        private int code;

        TokenInvalidCode(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * Token invalid listener
     */
    public interface TokenInvalidListener {
        /**
         * On hummer previous token expired
         */
        void onHummerPreviousTokenExpired();


        /**
         * On hummer token invalid
         *
         * @param code The code
         * @param msg  The message
         */
        @Deprecated
        void onHummerTokenInvalid(TokenInvalidCode code, String msg);
    }

    /**
     * ConnectionState
     */
    public enum ConnectionState {
        /**
         * Unavaliable state
         */
        Unavailable,
        /**
         * Disconnected
         */
        Disconnected,
        /**
         * Connecting
         */
        Connecting,
        /**
         * Re-connecting
         */
        Reconnecting,
        /**
         * Connected
         */
        Connected
    }

    /**
     * Completion with args interface
     */
    public interface CompletionArgs<Argument1, Argument2> {
        /**
         * On success callback
         *
         * @param arg1 The argument
         * @param arg2 The argument
         */
        void onSuccess(Argument1 arg1, Argument2 arg2);

        /**
         * On failed callback
         *
         * @param error The error
         */
        void onFailed(Error error);
    }

    /**
     * SDK Listener
     * <p>
     * The listener for Hummer
     */
    public interface HummerListener {
        /**
         * onP2PTextMessageReceived
         *
         * @param userId  The user id
         * @param message The message
         */
        void onP2PTextMessageReceived(User userId, TextMessage message);

        /**
         * ConnectionStateChanged
         *
         * @param oldState The old state
         * @param newState The new state
         * @param reason   The reason
         */
        void onConnectionStateChanged(ConnectionState oldState, ConnectionState newState, String reason);

        /**
         * HummerTokenWillExpired
         */
        void onHummerTokenWillExpired();

       /**
         * onForceoutOffline
         *
         * @param netCode
         * @param reason
         */
       void onForceoutOffline(int netCode, String reason);

    }

    private static final String TAG = "HMR";
    private static final String UNINITIALIZE_HUMMER_SDK_MSG = "The Hummer SDK has not been initialized, please call 'HMR.init' firstly";
    private static final String CLOSE_UNFINISHED_MSG = "[P]Please wait close finished";

    /**
     * This is registered with HummerEngine by startOpening and removed in close. Whatever error it
     * receives is ignored, and it always clears the session, so the state becomes Closed and
     * currentUser becomes null.
     */
    public static final HummerEngine.KickOutHandler kickOutHandler = new HummerEngine.KickOutHandler() {
        @Override
        public void onHummerKickedResult(Error error) {
            HMR.onKickedOut();
        }
    };

    /**
     * This holds the session state shared by the open and close paths. It is written only through
     * setState, so that listeners are notified, and it starts as Unavailable until init moves it
     * to Closed.
     */
    public static State state = State.Unavailable;
    public static TokenProvider tokenProvider = null;

    /**
     * This is true once init has stored the appId in RequestTracker.lastTimestamp, or once the
     * state has left Unavailable. Either condition alone is enough.
     */
    public static boolean isInitialized() {
        return RequestTracker.lastTimestamp != null || state != State.Unavailable;
    }

    /**
     * Iteration over this set in notifyStateChanged is also synchronized on it, so a listener
     * cannot be added or removed partway through a notification round.
     */
    public static final CopyOnWriteArraySet<StateListener> stateListeners = new CopyOnWriteArraySet<>();

    /**
     * This holds the open request that started Opening plus any open() calls that arrive while it
     * is in progress. It is emptied after every one of them has received the same success or
     * failure.
     */
    public static final CopyOnWriteArrayList<RequestCompletion> pendingRequests = new CopyOnWriteArrayList<>();


    /**
     * This is set by startOpening when an open begins, and reset to null by clearSession and
     * close. The open checks use it together with state.
     */
    public static User currentUser = null;

    /** 刷新token */
    public static void refreshToken(@NonNull String token, @Nullable Completion completion) {
        // Only the token's length is logged, not its content. A null token throws here, before any
        // completion is called.
        Log.info(TAG, "HMRRefreshToken1" + "refreshToken: " + token.length());

        // There are two ids. requestId is a timestamp passed to RequestTracker reporting, and
        // requestIdObj identifies the request to the completion helpers.
        final long requestId = RequestTracker.now();
        final RequestId requestIdObj = new RequestId(RequestIdGenerator.nextId());
        final RequestCompletion request = new RequestCompletion(requestIdObj, completion);
        // Unlike open and close, this check runs on the caller's thread and is not posted to
        // coreQueue.
        if (!isInitialized()) {
            CompletionUtils.invokeFailure(request, new Error(ErrorEnum.UNINITIALIZED_EXCEPTION, UNINITIALIZE_HUMMER_SDK_MSG));
            return;
        }

        // The completion is wrapped so that the result is reported to RequestTracker before the
        // caller's completion, if one was given, is invoked.
        HummerEngine.refreshToken(token, new Completion() {
            @Override
            public void onSuccess() {
                RequestTracker.reportSuccess("HMRRefreshToken1", requestId);
                if (completion != null) {
                    completion.onSuccess();
                }
            }

            @Override
            public void onFailed(Error error) {
                RequestTracker.reportError("HMRRefreshToken1", requestId, error);
                if (completion != null) {
                    completion.onFailed(error);
                }
            }
        });
    }

    /**
     * This is the strict open path. It fails unless the session is Closed with no user, and it
     * never joins an open that is already in progress.
     */
    public static void openWithTokenBytes(final long uid, final String region, final byte[] token, @Nullable Completion completion, final String tag) {
        final long requestId = RequestTracker.now();
        final RequestId requestIdObj = new RequestId(RequestIdGenerator.nextId());
        Log.info(TAG, LogBuilder.begin("open").msg("open sdk").put("func", tag).put("uid", uid).put("rid", requestIdObj.getId()));
        final RequestCompletion request = new RequestCompletion(requestIdObj, completion);

        // The checks and the call to doOpen run on coreQueue, so they read state and currentUser
        // in sequence with other open and close work posted there.
        RequestTracker.coreQueue.post(new Runnable() {
            @Override
            public void run() {
                if (!HMR.checkInitialized()) {
                    CompletionUtils.invokeFailure(request, new Error(ErrorEnum.UNINITIALIZED_EXCEPTION, UNINITIALIZE_HUMMER_SDK_MSG));
                    return;
                }

                if (uid < 0) {
                    CompletionUtils.invokeFailure(request, new Error(ErrorEnum.INVALID_PARAMETER, "Invalid Uid"));
                    return;
                }
                // Manual mode is false when no current engine exists.
                boolean imManualMode = HummerEngine.getCurrentEngine() != null && HummerEngine.getCurrentEngine().getIMManualMode();

                // For an already Opened session in non-manual mode, message receipt is restarted.
                // The check that follows still rejects the call, because the user is not null.
                if (HMR.getUser() != null && HMR.getState() == State.Opened) {
                    if (!imManualMode) {
                        HummerNative.startReceiveIMMessage(RequestIdGenerator.nextId());
                    }
                }

                // The call proceeds only from Closed with no user. From Opening or Opened it fails
                // with the duplicate-login message, and from Closing it fails with
                // CLOSE_UNFINISHED_MSG.
                if (!(HMR.getUser() == null && HMR.getState() == State.Closed)) {
                    String msg = HMR.getState() == State.Closing ? CLOSE_UNFINISHED_MSG : "[P]Duplicate call login, please logout first";
                    CompletionUtils.invokeFailure(request, new Error(ErrorEnum.BAD_USER_ERROR, msg));
                    return;
                }
                HMR.doOpen(uid, region, token, request, tag, requestId, imManualMode);
            }
        });
    }

    /**
     * The order here matters. The kick handler and the Opening state are in place before anything
     * asynchronous starts, and the request is in pendingRequests before services open, so that the
     * final callback settles it.
     */
    public static void startOpening(final long uid, final String region, final byte[] token, final RequestCompletion request, final String tag, final long requestId, final boolean imManualMode) {
        HummerEngine.addKickOutHandler(kickOutHandler);

        setState(State.Opening);
        currentUser = new User(uid);

        // RequestTracker.currentTag receives the region, not the tag argument. clearSession and
        // close reset it to null.
        RequestTracker.currentTag = region;
        RequestTracker.currentRequestId = request.getRequestId();

        Log.info(TAG, LogBuilder.begin("open").msg("open sdk, do it"));

        pendingRequests.add(request);
        // This is a two-stage open. The engine is opened only after ServiceProvider.openServices
        // succeeds, and a failure at either stage goes to onOpenFailed, which settles every
        // pending request.
        ServiceProvider.openServices(new RequestCompletion(request.getRequestId())
                .setOnSuccess(new OnSuccess() {
                    @Override
                    public void onSuccess() {
                        Completion hummerCallback = new Completion() {
                            @Override
                            public void onSuccess() {
                                HMR.onOpenSucceeded(tag, requestId);
                            }

                            @Override
                            public void onFailed(Error error) {
                                HMR.onOpenFailed(tag, requestId, error);
                            }
                        };
                        // The engine receives the first request's id, while tag and requestId are
                        // kept for the RequestTracker report made when the open finishes.
                        HummerEngine.openEngine(request.getRequestId(), uid, region, token, imManualMode, hummerCallback);
                    }
                })
                .setOnFailure(new OnFailure() {
                    @Override
                    public void onFailure(Error error) {
                        HMR.onOpenFailed(tag, requestId, error);
                    }
                }));
    }

    /**
     * This opens through the lenient path with an empty token byte array and manual IM mode
     * switched on.
     */
    public static void startSdk(@NonNull long uid, String region, @Nullable Completion completion) {
        open(uid, region, "".getBytes(), completion, "HMRStartSDK", true);
    }

    /**
     * Lenient open: an existing session succeeds at once, and a call during Opening waits for that
     * open's result. It fails only before init, on a negative uid or during Closing.
     */
    public static void open(final long uid, final String region, final byte[] token, @Nullable Completion completion, final String tag, final boolean imManualMode) {
        final long requestId = RequestTracker.now();
        final RequestId requestIdObj = new RequestId(RequestIdGenerator.nextId());
        Log.info(TAG, LogBuilder.begin("open").msg("open sdk").put("func", tag).put("uid", uid).put("rid", requestIdObj.getId()));
        final RequestCompletion request = new RequestCompletion(requestIdObj, completion);

        // The checks run in order on coreQueue: initialised, uid not negative, already Opened,
        // Opening, Closing. Only a call that passes all of them starts a new open.
        RequestTracker.coreQueue.post(new Runnable() {
            @Override
            public void run() {
                if (!HMR.checkInitialized()) {
                    CompletionUtils.invokeFailure(request, new Error(ErrorEnum.UNINITIALIZED_EXCEPTION, UNINITIALIZE_HUMMER_SDK_MSG));
                    return;
                }
                if (uid < 0) {
                    CompletionUtils.invokeFailure(request, new Error(ErrorEnum.INVALID_PARAMETER, "Invalid Uid"));
                    return;
                }
                // An already open session reports success without comparing the requested uid
                // against currentUser.
                if (HMR.getUser() != null && (HMR.getState() == State.Opened)) {
                    Log.info(TAG, LogBuilder.begin("open").msg("Done").put("func", tag).put("uid", uid).put("me", HMR.getCurrentUser()));
                    CompletionUtils.invokeSuccess(request);
                    return;
                }

                // The request joins the open in progress and gets its result when
                // completeOpenRequests or failOpenRequests runs.
                if (HMR.getState() == State.Opening) {
                    HMR.getPendingRequests().add(request);
                    return;
                }

                if (HMR.getState() == State.Closing) {
                    CompletionUtils.invokeFailure(request, new Error(ErrorEnum.BAD_USER_ERROR, CLOSE_UNFINISHED_MSG));
                    return;
                }
                // This point is reached from Closed, or from any state other than the three
                // checked above.
                HMR.doOpen(uid, region, token, request, tag, requestId, imManualMode);
            }
        });

    }

    /**
     * Change the current state
     *
     * @param state The new state
     */
    public static void setState(@Nullable State state) {
        // A null argument leaves the state unchanged but still notifies every listener, with the
        // old and new state equal.
        State old = HMR.state;
        if (state != null) {
            HMR.state = state;
        }

        notifyStateChanged(old, HMR.state);
    }

    /**
     * The Current State
     *
     * @return state
     */
    public static State getState() {
        // Each read is reported to RequestTracker as a success.
        RequestTracker.reportSuccess("HMRGetState", RequestTracker.now());
        return HMR.state;
    }

    /**
     * Add state change listener
     *
     * @param stateListener The state changed listener
     */
    public static void addStateListener(@NonNull StateListener stateListener) {
        RequestTracker.reportSuccess("HMRAddStateListener", RequestTracker.now());
        if (stateListener != null) {
            synchronized (stateListeners) {
                stateListeners.add(stateListener);
            }
            // The state is not changed here, but setState(null) makes every registered listener,
            // including the new one, receive the current state with old and new equal.
            setState(null);
        }
    }

    /**
     * Remove state changed listener
     *
     * @param stateListener The state changed listener
     */
    public static void removeStateListener(@NonNull StateListener stateListener) {
        RequestTracker.reportSuccess("HMRRemoveStateListener", RequestTracker.now());
        if (stateListener != null) {
            synchronized (stateListeners) {
                stateListeners.remove(stateListener);
            }
        }
    }

    /**
     * Add an hummer listener
     *
     * @param hummerListener HummerListener
     */
    public static void addHummerListener(@NonNull HummerListener hummerListener) {
        final long requestId = RequestTracker.now();
        HummerEngine.addHummerListener(hummerListener);
        RequestTracker.reportSuccess("HMRAddHummerListener", requestId);
    }

    /**
     * Add TokenInvalidListener
     *
     * @param tokenInvalidListener TokenInvalidListener
     */
    public static void addTokenInvalidListener(@NonNull TokenInvalidListener tokenInvalidListener) {
        final long requestId = RequestTracker.now();
        HummerEngine.addTokenInvalidListener(tokenInvalidListener);
        RequestTracker.reportSuccess("HMRAddTokenInvalidListener", requestId);
    }

    /**
     * Set hummer options
     *
     * @param options the option
     */
    public static void setOptions(@NonNull HummerOptions options) {
        Log.info(TAG, LogBuilder.begin("setHummerOptions").msg(options));
        // A null options value is logged and then ignored, so the options set earlier stay in
        // effect.
        if (options == null) {
            return;
        }
        HummerEngine.setOptions(options);
    }

    /**
     * Set the log callback
     *
     * @param logCallback the log callback
     */
    public static boolean setLogCallback(HMRLogCallback logCallback) {
        final long requestId = RequestTracker.now();
        LogManager.getInstance().setCallback(logCallback);
        RequestTracker.reportSuccess("HMRSetLogCallback", requestId);
        // The method always returns true, whatever the callback.
        return true;
    }

    /**
     * Initialisation runs only once. A null service, or a second call after initialisation has
     * succeeded, is logged and returns without changing anything.
     */
    public static void init(@NonNull Context context, @NonNull long appId, @NonNull IRPCService service) {
        Log.info(TAG, "[start] init with Customer channel, appId: " + appId);
        if (service == null) {
            Log.error(TAG, "[end] init with Customer channel [NULL] appId: " + appId);
            return;
        }
        final long requestId = RequestTracker.now();
        if (HMR.isInitialized()) {
            Log.info(TAG, LogBuilder.begin("init").put("Hummer already been initialized!", ""));
            return;
        }

        // The appId is stored in RequestTracker.lastTimestamp, and this is the field isInitialized
        // checks first. Later calls therefore see the SDK as initialised even before the state
        // changes.
        RequestTracker.lastTimestamp = appId;
        // Only a weak reference to the application context is kept, not to the Context that was
        // passed in.
        RequestTracker.appContext = new WeakReference<Context>(context.getApplicationContext());

        HMRChannelEngine.getInstance().registerChannel(service);
        HummerEngine.getInstance().initEngine(appId, false, true);
        ServiceProvider.loadServicesIfNeeded("com.syroren.im");
        // Moving from Unavailable to Closed is what allows open to proceed, and it notifies the
        // state listeners.
        HMR.setState(State.Closed);
        RequestTracker.reportSuccess("HMRInitWithCustomerChannel", requestId);
        Log.info(TAG, "[end] init with Customer channel appId: " + appId);
    }

    /**
     * clearSession is shared by kick-out and open failure. It drops the user and the tag and then
     * moves to Closed, which notifies the listeners.
     */
    public static void clearSession() {
        currentUser = null;
        RequestTracker.currentTag = null;
        HMR.setState(HMR.State.Closed);
    }

    public static void onKickedOut() {
        HMR.clearSession();
    }

    public static void onOpenSucceeded(String tag, long requestId) {
        HMR.completeOpenRequests(tag, requestId);
    }

    public static void onOpenFailed(String tag, long requestId, Error error) {
        HMR.failOpenRequests(tag, requestId, error);
    }

    /**
     * The state becomes Opened before the pending completions run, so a callback that reads
     * getState sees Opened.
     */
    public static void completeOpenRequests(String tag, long requestId) {
        HMR.setState(HMR.State.Opened);

        RequestTracker.reportSuccess(tag, requestId);
        for (RequestCompletion request : pendingRequests) {
            CompletionUtils.invokeSuccess(request);
        }
        pendingRequests.clear();
    }

    /**
     * The session is cleared to Closed before the completions run, so a caller can open again from
     * inside its failure callback.
     */
    public static void failOpenRequests(String tag, long requestId, Error error) {
        HMR.clearSession();
        RequestTracker.reportError(tag, requestId, error);
        for (RequestCompletion request : pendingRequests) {
            CompletionUtils.invokeFailure(request, error);
        }
        pendingRequests.clear();
    }

    public static void doOpen(long uid, String region, byte[] token, RequestCompletion request, String tag, long requestId, boolean imManualMode) {
        HMR.startOpening(uid, region, token, request, tag, requestId, imManualMode);
    }

    public static boolean checkInitialized() {
        return isInitialized();
    }

    public static CopyOnWriteArraySet getStateListeners() {
        return stateListeners;
    }

    public static CopyOnWriteArrayList getPendingRequests() {
        return pendingRequests;
    }

    public static HummerEngine.KickOutHandler getKickOutHandler() {
        return kickOutHandler;
    }

    @SuppressWarnings("unchecked")
    public static void notifyStateChanged(final State oldState, final State newState) {
        DispatchQueue.mainQueue.runSync(new Runnable() {
            @Override
            public void run() {
                synchronized (getStateListeners()) {
                    for (StateListener listener : (CopyOnWriteArraySet<StateListener>) getStateListeners()) {
                        listener.onUpdateHummerState(oldState, newState);
                    }
                }
            }
        });
    }

    public static void updateState(State state) {
        HMR.setState(state);
    }

    /**
     * The Account
     *
     * @return account
     */
    @Nullable
    public static User getCurrentUser() {
        return currentUser;
    }

    @Nullable
    public static User getUser() {
        return currentUser;
    }

    /** The signed-in account, the same as {@link #getCurrentUser()}. */
    @Nullable
    public static User getMe() {
        return currentUser;
    }

    /**
     * Unlike setState, this assignment notifies no one. It returns the same user it was given.
     */
    public static User setCurrentUser(@Nullable User user) {
        currentUser = user;
        return user;
    }

    /**
     * Get an Service implement
     *
     * @param clazz The service class type
     * @param <T>   Type of the class
     *
     * @return The implements instance
     */
    public static <T> T getService(@NonNull Class<T> clazz) {
        return ServiceProvider.getService(clazz);
    }

    /**
     * Open with uid, a custom string as region string, and a tokenString
     * 开启服务
     *
     * @param uid        用户ID
     * @param region     区域
     * @param token      token
     * @param completion 回调
     */
    public static void openWithToken(final long uid, @NonNull final String region, @NonNull final String token, @Nullable Completion completion) {
        Log.info(TAG, "HMROpenWithToken open uid: " + uid + ", region: " + region);
        // The string token is converted to bytes with the platform default charset before being
        // sent to the strict open path.
        openWithTokenBytes(uid, region, token.getBytes(), completion, "HMROpenWithToken");
    }

    public static boolean isCurrentUser(Identifiable userId) {
        return Identifiable.equals(currentUser, userId);
    }

    /** close */
    public static void close(@Nullable Completion completion) {
        // close runs from any state once the SDK is initialised. Nothing here rejects a call made
        // while the session is Opening or already Closed.
        final long requestId = RequestTracker.now();
        RequestId requestIdObj = new RequestId(RequestIdGenerator.nextId());
        Log.info(TAG, LogBuilder.begin("close").msg("user close").put("rid", requestIdObj.getId()));
        final RequestCompletion request = new RequestCompletion(requestIdObj, completion);

        RequestTracker.coreQueue.post(new Runnable() {
            @Override
            public void run() {
                if (!checkInitialized()) {
                    CompletionUtils.invokeFailure(request, new Error(ErrorEnum.UNINITIALIZED_EXCEPTION, UNINITIALIZE_HUMMER_SDK_MSG));
                    RequestTracker.reportElapsed("HMRClose", requestId, ErrorEnum.UNINITIALIZED_EXCEPTION.getCode());
                    return;
                }

                // The session state is torn down before logout is sent: state Closing, no user, no
                // tag or request id, no kick handler, and services closed.
                updateState(State.Closing);
                setCurrentUser(null);
                RequestTracker.currentTag = null;
                RequestTracker.currentRequestId = null;
                HummerEngine.removeKickOutHandler(getKickOutHandler());
                ServiceProvider.closeServices();
                // Whether logout succeeds or fails, the state ends as Closed. Only the completion
                // and the report differ.
                HummerEngine.logout(request.getRequestId(), new Completion() {
                    @Override
                    public void onFailed(Error error) {
                        updateState(State.Closed);
                        RequestTracker.reportError("HMRClose", requestId, error);
                        CompletionUtils.invokeFailure(request, error);
                    }

                    @Override
                    public void onSuccess() {
                        updateState(State.Closed);
                        RequestTracker.reportSuccess("HMRClose", requestId);
                        CompletionUtils.invokeSuccess(request);
                    }
                });
            }
        });
    }
}
