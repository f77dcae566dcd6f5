/*
 * Routes IM engine work between the app and the native layer. Login, logout and token-refresh
 * calls store a RequestCompletion in a static map keyed by RequestId, then pass the numeric id to
 * HummerNative. Later the native layer calls handleNotify with an event code and a byte payload. A
 * nested parser decodes the payload, the completion is removed from its map by the id read back,
 * and HummerDispatch completes it. Listener and handler sets are static and shared by all callers.
 * HMR listeners are called through HummerDispatch.runOutAction, while kick-out handlers run inline
 * on the notifying thread.
 */
package com.syroren.im._internals.bridge.helper;

import com.syroren.im.Error;
import com.syroren.im.ErrorEnum;
import com.syroren.im.HMR;
import com.syroren.im._internals.bridge.marshall.Marshallable;
import com.syroren.im._internals.log.Log;
import com.syroren.im._internals.log.LogBuilder;
import com.syroren.im._internals.log.LogDelegate;
import com.syroren.im._internals.utility.CompletionUtils;
import com.syroren.im._internals.utility.RequestCompletion;
import com.syroren.im._internals.utility.RequestIdGenerator;
import com.syroren.im._internals.utility.RequestTracker;
import com.syroren.im._internals.utility.RichCompletion;
import com.syroren.im.model.RequestId;
import com.syroren.im.model.auth.TokenProvider;
import com.syroren.im.model.message.TextMessage;
import com.syroren.im.model.option.HummerOptions;
import com.syroren.im.model.option.TokenType;
import com.syroren.im.model.user.UserOnlineStatus;
import com.syroren.im.report.HMRReporter;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class HummerEngine implements HummerNative.NotificationListener {

    /**
     * Created lazily by getInstance; getCurrentEngine returns it without creating it, so it may
     * still be null there.
     */
    public static HummerEngine instance;
    /**
     * May be replaced by null through setOptions; login then falls back to THIRD_USER_TOKEN as its
     * token type.
     */
    public static HummerOptions options = new HummerOptions();
    /**
     * Set true only after HummerNative.init returns a non-negative result, so a failed initEngine
     * can be retried by calling it again.
     */
    public static boolean initialized = false;
    /**
     * Read by retryWithTokenProvider; when null, token errors go straight to
     * notifyPreviousTokenExpired.
     */
    public static TokenProvider tokenProvider = null;
    /**
     * Copy-on-write sets let dispatch loops iterate a snapshot, so a listener added during a
     * callback does not disturb the running loop.
     */
    public static final CopyOnWriteArraySet<HMR.TokenInvalidListener> tokenInvalidListeners = new CopyOnWriteArraySet<>();
    public static final CopyOnWriteArraySet<HMR.HummerListener> hummerListeners = new CopyOnWriteArraySet<>();

    /**
     * Null is ignored; adding the same listener twice keeps one entry because the store is a set.
     */
    public static void addTokenInvalidListener(HMR.TokenInvalidListener listener) {
        if (listener != null) {
            synchronized (tokenInvalidListeners) {
                tokenInvalidListeners.add(listener);
            }
        }
    }

    /**
     * Called synchronously from handleForceOut, before the HMR listeners are told through
     * onForceoutOffline.
     */
    public static interface KickOutHandler {
        void onHummerKickedResult(Error error);
    }

    public static final CopyOnWriteArraySet<KickOutHandler> kickOutHandlers = new CopyOnWriteArraySet<>();

    public static void addKickOutHandler(KickOutHandler handler) {
        if (handler != null) {
            synchronized (kickOutHandlers) {
                kickOutHandlers.add(handler);
            }
        }
    }

    public static void removeKickOutHandler(KickOutHandler handler) {
        if (handler != null) {
            synchronized (kickOutHandlers) {
                kickOutHandlers.remove(handler);
            }
        }
    }

    public static void addHummerListener(HMR.HummerListener listener) {
        if (listener != null) {
            synchronized (hummerListeners) {
                hummerListeners.add(listener);
            }
        }
    }

    /**
     * The fetch strategy and seq manual mode reach the native layer only for a non-null value; a
     * null is stored without being pushed.
     */
    public static void setOptions(HummerOptions options) {
        HummerEngine.options = options;
        if (options != null) {
            HummerNative.setStrategy(options.getFetchStrategy(), options.isSeqManualMode());
        }
    }

    public static HummerOptions getOptions() {
        return options;
    }

    /**
     * Synchronized so that concurrent first calls create one engine, and so one notification
     * listener registration from the constructor.
     */
    public synchronized static HummerEngine getInstance() {
        if (instance == null) {
            instance = new HummerEngine();
        }
        return instance;
    }

    public static String makeUUID() {
        return HummerNative.makeUUID();
    }


    /**
     * Returns the live shared set rather than a copy; the handlers cast it back to its typed form
     * before iterating.
     */
    public static CopyOnWriteArraySet getHummerListeners() {
        return hummerListeners;
    }

    public static CopyOnWriteArraySet getTokenInvalidListeners() {
        return tokenInvalidListeners;
    }

    /**
     * Registration at construction is what makes handleNotify receive native events for this
     * engine.
     */
    public HummerEngine() {
        HummerNative.registerNotificationListener(this);
    }

    /**
     * A null isSdkMode falls back to the options' delegate mode, and a null cache flag becomes
     * false. The lock is on the instance, while the initialized flag it guards is static.
     */
    public void initEngine(long appId,Boolean isSdkMode,Boolean isP2pLogCacheEnable) {
        synchronized (HummerEngine.this) {
            if (initialized == false) {
                Log.setLogger(LogDelegate.getInstance());
                boolean isPrintLog = false;
                // Log lines go to LogDelegate with printing switched off.
                LogDelegate.getInstance().setPrintLog(isPrintLog);
                long r = HummerNative.init(appId, "", isSdkMode==null?options.getIsDelegateMode(): isSdkMode, isP2pLogCacheEnable==null?false:isP2pLogCacheEnable);
                Log.info("HummerEngine", "createRtcEngine | init end");
                // A negative native result counts as failure; returning here leaves initialized
                // false.
                if (r < 0) {
                    Log.error("HummerEngine", "createRtcEngine | init failed");
                    return;
                }
                initialized = true;
            }
        }
    }

    public static long getSyncTs() {
        return HummerNative.getSyncTs();
    }

    /**
     * Returns 0 without calling native code when the state is Closing or Closed or the id is no
     * longer the tracked current request. In that case the completion fails at once with
     * BAD_USER_ERROR.
     */
    public static long login(RequestId id, long uid, String token, byte[] bAttachment, boolean isStaticUser, HMR.Completion completion) {
        long r = 0L;
        RequestCompletion requestCompletion = new RequestCompletion(id, completion);
        if (HMR.getState() != HMR.State.Closing &&
                HMR.getState() != HMR.State.Closed && RequestTracker.isCurrentRequest(id)) {
            // Stored before the native call so that the result notification (event 103 or
            // LoginCallbacks) can find the completion by id.
            loginRequests.put(id, requestCompletion);
            // Example: with options set to null, the THIRD_USER_TOKEN type is sent; otherwise the
            // configured type is sent.
            int tokenType = (options == null) ? TokenType.THIRD_USER_TOKEN.getType() : options.getTokenType().getType();
            r = HummerNative.login(id.getId(), uid, token, bAttachment,tokenType,isStaticUser);
        } else {
            Log.info("HummerEngine", LogBuilder.create("login2").withMessage("Terminal by logout")
                    .put("state", HMR.getState()).put("currentContext", RequestTracker.currentRequestId == null ? 0 : RequestTracker.currentRequestId.getId())
                    .put("requestId", id.getId()));
            CompletionUtils.invokeFailure(requestCompletion, new Error(ErrorEnum.BAD_USER_ERROR, "Terminal by logout"));
        }
        return r;
    }

    /**
     * No state check here, unlike login; the result comes back as event 105 and is matched in
     * logoutRequests.
     */
    public static long logout(RequestId id, HMR.Completion completion) {
        RequestCompletion requestCompletion = new RequestCompletion(id, completion);
        logoutRequests.put(id, requestCompletion);
        return HummerNative.logout(id.getId());
    }

    // refresh token
    public static long refreshToken(String token, HMR.Completion completion) {
        // Each refresh gets a fresh generated id. With a null completion nothing is registered, so
        // the result notification finds no entry.
        RequestId id = new RequestId(RequestIdGenerator.nextId());
        if (null != completion) {
            RequestCompletion requestCompletion = new RequestCompletion(id, completion);
            refreshRequests.put(id, requestCompletion);
        }
        return HummerNative.refreshToken1(id.getId(), token, options);
    }

    @Override
    public void handleNotify(int event, byte[] bPayload) {
        // Any exception from parsing or from a handler is logged with the event code and swallowed
        // here. Unknown event codes fall through to default and are ignored.
        try {
            switch (event) {
                case 100:
                    handleConnectionState(bPayload);
                    break;
                case 101: {
                    ErrorMarshallable fMarshallable = new ErrorMarshallable();
                    // Events 101 and 102 share the int-plus-string layout parsed by
                    // ErrorMarshallable.
                    fMarshallable.unmarshall(bPayload);
                    NotificationMessages.CodedString fPayload = (NotificationMessages.CodedString) fMarshallable.getPayload();
                    handleForceOut(fPayload.getCode(), fPayload.getText());
                    break;
                }
                case 102: {
                    ErrorMarshallable eMarshallable = new ErrorMarshallable();
                    eMarshallable.unmarshall(bPayload);
                    NotificationMessages.CodedString ePayload = (NotificationMessages.CodedString) eMarshallable.getPayload();
                    retryWithTokenProvider(new Error(ePayload.getCode(), ePayload.getText()));
                    break;
                }
                case 103:
                    // Parsing is skipped when no login is pending. An id without an entry makes
                    // remove return null, and that null is what reaches dispatch.
                    if (!loginRequests.isEmpty()) {
                        SendP2PResultMarshallable rMarshallable = new SendP2PResultMarshallable();
                        rMarshallable.unmarshall(bPayload);
                        NotificationMessages.NativeBufferInfo rPayload = (NotificationMessages.NativeBufferInfo) rMarshallable.getPayload();
                        // The first long is the login request id; the int and the string are the
                        // result code and its description.
                        RequestId loginResultId = new RequestId(rPayload.getAddress());
                        HummerDispatch.dispatch(loginRequests.remove(loginResultId), rPayload.getCapacity(), rPayload.getName());
                    }
                    break;
                case 104:
                    handleRefreshTokenResult(bPayload);
                    break;
                case 105:
                    if (!logoutRequests.isEmpty()) {
                        MessageSentResultMarshallable lMarshallable = new MessageSentResultMarshallable();
                        lMarshallable.unmarshall(bPayload);
                        NotificationMessages.TaggedLongHolder lPayload = (NotificationMessages.TaggedLongHolder) lMarshallable.getPayload();
                        RequestId logoutResultId = new RequestId(lPayload.getId());
                        // The int and string become the result code and description handed to the
                        // removed logout completion.
                        HummerDispatch.dispatch(logoutRequests.remove(logoutResultId), lPayload.getType(), lPayload.getLabel());
                    }
                    break;
                case 106:
                    handleRefreshTokenResultAgain(bPayload);
                    break;
                case 107:
                    handleTokenWillExpire(bPayload);
                    break;
                case 160:
                    handleSendP2PResult(bPayload);
                    break;
                case 161:
                    handleOnlineStatus(bPayload);
                    break;
                case 186:
                    handleP2PMessage(bPayload);
                    break;
                case 202: {
                    ConnectionInfoMarshallable iMarshallable = new ConnectionInfoMarshallable();
                    iMarshallable.unmarshall(bPayload);
                    NotificationMessages.StampedTextHolder iPayload = (NotificationMessages.StampedTextHolder) iMarshallable.getPayload();
                    // The fourth field gets "/And" appended before it is passed to the reporter
                    // along with the code, name and timestamp.
                    HMRReporter.reportReturnCode(iPayload.getCode(), iPayload.getName(), iPayload.getTimestamp(), iPayload.getValue() + "/And");
                    break;
                }
                case 203: {
                    StringPairMarshallable sMarshallable = new StringPairMarshallable();
                    sMarshallable.unmarshall(bPayload);
                    NotificationMessages.ExtraHolder sPayload = (NotificationMessages.ExtraHolder) sMarshallable.getPayload();
                    HMRReporter.reportAct(sPayload.getText(), sPayload.getExtras());
                    break;
                }
                default:
                    break;
            }
        } catch (Exception e) {
            Log.error("HummerEngine", "handleNotify | type: " + event + ", err: " + e.getMessage());
        }
    }

    /**
     * Only EXPIRED_TOKEN_EXCEPTION reaches the listeners; other codes are just logged. Each
     * listener gets onHummerTokenInvalid(EXPIRED, desc) first and then
     * onHummerPreviousTokenExpired.
     */
    public final void notifyPreviousTokenExpired(final Error error) {
        Log.info("HummerEngine", "notifyPreviousTokenExpired, errCode: " + error.code );
        if (error.code == ErrorEnum.EXPIRED_TOKEN_EXCEPTION.getCode()) {
            HummerDispatch.runOutAction(new HummerDispatch.RunOutActionVisitor() {

                @Override
                public void visit() {
                    synchronized (getTokenInvalidListeners()) {
                        for (HMR.TokenInvalidListener listener : (CopyOnWriteArraySet<HMR.TokenInvalidListener>) getTokenInvalidListeners()) {
                            listener.onHummerTokenInvalid(HMR.TokenInvalidCode.EXPIRED, error.desc);
                            listener.onHummerPreviousTokenExpired();
                        }
                    }
                }
            });
        }
    }

    /**
     * Example: a provider returning an empty array notifies with the original error. A returned
     * token triggers refreshToken instead, and on failure the refresh's own error is passed on.
     * Listeners therefore fire only if that newer error has the expired-token code.
     */
    public final void retryWithTokenProvider(final Error error) {
        TokenProvider provider = tokenProvider;
        if (provider != null) {
            byte[] token = provider.getToken(HMR.getCurrentUser().getId());
            if (token != null && token.length > 0) {
                // new String(byte[]) decodes the token with the platform default charset.
                refreshToken(new String(token), new HMR.Completion() {
                    @Override
                    public void onFailed(Error error) {
                        notifyPreviousTokenExpired(error);
                    }

                    @Override
                    public void onSuccess() {
                        Log.info("HummerEngine","refreshToken1 succeed by tokenProvider!");
                    }
                });
            } else {
                Log.error("HummerEngine", "getToken is invalid by tokenProvider!");
                notifyPreviousTokenExpired(error);
            }
        } else {
            notifyPreviousTokenExpired(error);
        }
    }


    /**
     * Reads a long request id, an int result code and a string. It completes and removes the
     * matching entry in refreshRequests.
     */
    public final void handleRefreshTokenResult(byte[] bPayload) {
        if (!refreshRequests.isEmpty()) {
            RefreshTokenResultMarshallable rPayload = new RefreshTokenResultMarshallable();
            rPayload.unmarshall(bPayload);
            NotificationMessages.SdkRequest result = (NotificationMessages.SdkRequest) rPayload.getPayload();
            RequestId refreshResultId = new RequestId(result.getId());
            HummerDispatch.dispatch(refreshRequests.remove(refreshResultId),
                    result.getType(), result.getLabel());
        }
    }


    /**
     * Same parsing and matching as event 104. Both paths remove from refreshRequests, so a later
     * notification for an id already completed finds no entry.
     */
    public final void handleRefreshTokenResultAgain(byte[] bPayload) {
        if (!refreshRequests.isEmpty()) {
            RefreshTokenResultMarshallable rPayload = new RefreshTokenResultMarshallable();
            rPayload.unmarshall(bPayload);
            NotificationMessages.SdkRequest result = (NotificationMessages.SdkRequest) rPayload.getPayload();
            RequestId refreshResultId = new RequestId(result.getId());
            HummerDispatch.dispatch(refreshRequests.remove(refreshResultId),
                    result.getType(), result.getLabel());
        }
    }
    public final void handleConnectionState(byte[] bPayload) {
        ConnectionStateMarshallable cPayload = new ConnectionStateMarshallable();
        // The payload is parsed on the notifying thread, before the action is posted, so only the
        // parsed holder is captured.
        cPayload.unmarshall(bPayload);

        final NotificationMessages.ThreeFieldHolder payload = (NotificationMessages.ThreeFieldHolder) cPayload.getPayload();
        HummerDispatch.runOutAction(new HummerDispatch.RunOutActionVisitor() {
            @Override
            public void visit() {
                synchronized (getHummerListeners()) {
                    for (HMR.HummerListener listener : (CopyOnWriteArraySet<HMR.HummerListener>) getHummerListeners()) {
                        // The first and second ints are used as indexes into
                        // HMR.ConnectionState.values() and passed in that order, followed by the
                        // text.
                        listener.onConnectionStateChanged(HMR.ConnectionState.values()[payload.getFirst()],
                                HMR.ConnectionState.values()[payload.getSecond()], payload.getText());
                    }
                }
            }
        });
    }

    /**
     * The payload is not read; each HMR listener simply gets onHummerTokenWillExpired.
     */
    public final void handleTokenWillExpire(byte[] bPayload){
        HummerDispatch.runOutAction(new HummerDispatch.RunOutActionVisitor() {
            @Override
            public void visit() {
                synchronized (getHummerListeners()) {
                    for (HMR.HummerListener listener : (CopyOnWriteArraySet<HMR.HummerListener>) getHummerListeners()) {
                        listener.onHummerTokenWillExpired();
                    }
                }
            }
        });
    }

    /**
     * Each kick-out handler receives its own new Error built from the same code and description.
     * The HMR listeners are notified afterwards, through runOutAction.
     */
    public final void handleForceOut(int code, final String description) {
        synchronized (kickOutHandlers) {
            for(KickOutHandler handler: kickOutHandlers) {
                handler.onHummerKickedResult(new Error(code, description));
            }
        }

        HummerDispatch.runOutAction(new HummerDispatch.RunOutActionVisitor() {
            @Override
            public void visit() {
                synchronized (getHummerListeners()) {
                    for (HMR.HummerListener listener : (CopyOnWriteArraySet<HMR.HummerListener>) getHummerListeners()) {
                        listener.onForceoutOffline(code, description);
                    }
                }
            }
        });
    }

    /**
     * A null message is logged and dropped. Of the non-null messages, only TextMessage instances
     * are forwarded; other message types reach no listener.
     */
    public final void handleP2PMessage(byte[] bPayload) {
        NotificationMessages.RevokeMessageParser dPayload = new NotificationMessages.RevokeMessageParser();
        dPayload.unmarshall(bPayload);
        final NotificationMessages.UserMessageHolder payload = dPayload.getResult();
        if (payload.getMessage() == null) {
            Log.error("HummerEngine", "handleOnP2PMessageReceived | message is null");
            return;
        }

        HummerDispatch.runOutAction(new HummerDispatch.RunOutActionVisitor() {
            @Override
            public void visit() {
                synchronized (getHummerListeners()) {
                    for (HMR.HummerListener listener : (CopyOnWriteArraySet<HMR.HummerListener>) getHummerListeners()) {
                        if (payload.getMessage() instanceof TextMessage) {
                            listener.onP2PTextMessageReceived(payload.getUser(), (TextMessage) payload.getMessage());
                        }
                    }
                }
            }
        });
    }


    /**
     * The pending completion for the id gets the status set, code and text. The return code is
     * reported to native code whether or not a request was pending.
     */
    public final void handleOnlineStatus(byte[] bPayload) {
        NotificationMessages.OnlineStatusParser sPayload = new NotificationMessages.OnlineStatusParser();
        sPayload.unmarshall(bPayload);
        final NotificationMessages.OnlineStatusRequest payload = sPayload.getResult();
        RequestId onlineStatusResultId = new RequestId(payload.getId());
        HummerDispatch.dispatch(onlineStatusRequests.remove(onlineStatusResultId),
                payload.getOnlineStatuses(), payload.getType(), payload.getText());

        reportReturnCode("HMRFetchUserOnlineStatus", payload.getId(), payload.getType());
    }

    /**
     * Same pattern as handleOnlineStatus: complete and remove the p2pRequests entry by id, then
     * report the return code under the function name.
     */
    public final void handleSendP2PResult(byte[] bPayload) {
        NotificationMessages.LogTextParser sPayload = new NotificationMessages.LogTextParser();
        sPayload.unmarshall(bPayload);
        final NotificationMessages.LongIntTextHolder payload = sPayload.getResult();
        RequestId p2pResultId = new RequestId(payload.getId());
        HummerDispatch.dispatch(p2pRequests.remove(p2pResultId),
                payload.getType(), payload.getText());

        //上报调用
        reportReturnCode("HMRSendP2PMessage", payload.getId(), payload.getType());
    }

    /**
     * Parsing is deferred to the log queue and captures the array by reference. Changes the caller
     * makes to bPayload afterwards would be seen by the parser.
     */
    public void commitLogData(byte[] bPayload) {
        HummerDispatch.runOnLogQueue(new HummerDispatch.RunOutActionVisitor() {
            @Override
            public void visit() {
                LogRecordMarshallable sPayload = new LogRecordMarshallable();
                sPayload.unmarshall(bPayload);
                final NotificationMessages.CommitRequest payload = (NotificationMessages.CommitRequest) sPayload.getPayload();
                LogDelegate.getInstance().write(payload.getCode(), payload.getText());
            }
        });
    }

    // IM manual mode of the session opened last: in manual mode the app starts message receiving
    // itself (HMR.startReceiveIMMessage).
    private volatile boolean imManualMode = false;

    public static HummerEngine getCurrentEngine() {
        return instance;
    }

    /**
     * Returns the mode stored by the most recent openEngine call; it is false before any call.
     */
    public boolean getIMManualMode() {
        return imManualMode;
    }

    /**
     * Logs the user in on the engine once the services are open. Outside IM manual mode, message
     * receiving starts as soon as the login has succeeded.
     */
    public static long openEngine(RequestId id, long uid, String region, byte[] token, final boolean imManualMode, final HMR.Completion completion) {
        // getInstance creates the engine if needed, so the mode is stored even when no engine
        // existed yet.
        getInstance().imManualMode = imManualMode;
        HMR.Completion loginCompletion = new HMR.Completion() {
            @Override
            public void onSuccess() {
                if (!imManualMode) {
                    // Receiving starts with a freshly generated request id before the caller's
                    // success callback runs. A null completion is allowed in both branches.
                    HummerNative.startReceiveIMMessage(RequestIdGenerator.nextId());
                }
                if (completion != null) {
                    completion.onSuccess();
                }
            }

            @Override
            public void onFailed(Error error) {
                if (completion != null) {
                    completion.onFailed(error);
                }
            }
        };
        // A null token is sent as an empty string. No attachment is sent, and the user is not
        // static.
        return login(id, uid, token == null ? "" : new String(token), null, false, loginCompletion);
    }

    public static String generateUuid() {
        return makeUUID();
    }

    /**
     * Message time: the server-aligned time of the engine when it has one, else the local clock.
     */
    public static long currentTimestamp() {
        // Example: before initialization, or when the native sync time is 0, the local clock is
        // used; any positive synced value is returned as is.
        long ts = initialized ? getSyncTs() : 0L;
        return ts > 0 ? ts : System.currentTimeMillis();
    }

    private static final LoginCallbacks loginCallbacks = new LoginCallbacks();

    public static LoginCallbacks loginCallbacks() {
        return loginCallbacks;
    }

    /**
     * Login notifications (packet type 108): request id, result code and its description; the
     * pending login of that id is completed with them.
     */
    public static final class LoginCallbacks {
        /**
         * Unlike event 103, this path does not first check whether any login is pending before
         * parsing and removing.
         */
        public void handleLoginNotify(byte[] bPayload) {
            NotificationMessages.LogTextParser parser = new NotificationMessages.LogTextParser();
            parser.unmarshall(bPayload);
            NotificationMessages.LongIntTextHolder result = parser.getResult();
            HummerDispatch.dispatch(loginRequests.remove(new RequestId(result.getId())), result.getType(), result.getText());
        }
    }

    // 上报调用javaapi
    public void reportReturnCode(String funName, long requestId, int returnCode) {
        // Forwards the function name, request id and return code to the native reporter.
        HummerNative.reportReturnCode(funName, requestId, returnCode);
    }

    // data
    public static Map<RequestId, RequestCompletion> loginRequests = new ConcurrentHashMap<>();
    /**
     * Entries are added by the request methods and removed by the matching result notification. An
     * id whose result never arrives stays in the map.
     */
    public static Map<RequestId, RequestCompletion> logoutRequests = new ConcurrentHashMap<>();
    public static Map<RequestId, RequestCompletion> refreshRequests = new ConcurrentHashMap<>();

    /**
     * Drained by handleSendP2PResult and handleOnlineStatus respectively, each by the request id
     * read from the payload.
     */
    public static final Map<RequestId, RequestCompletion> p2pRequests = new ConcurrentHashMap<>();
    public static final Map<RequestId, RichCompletion<Set<UserOnlineStatus>>> onlineStatusRequests = new ConcurrentHashMap<>();

    @SuppressWarnings("UnusedDeclaration")
    public class SendP2PResultMarshallable extends PayloadMarshallable {
        @Override
        public void unmarshall(byte[] payload) {
            super.unmarshall(payload);
            // The pop calls depend on Java's left-to-right argument evaluation to read fields in
            // payload order.
            this.payload = (new NotificationMessages.NativeBufferInfo(popLong(), popLong(), popInt(), popString()));
        }
    }
    @SuppressWarnings("UnusedDeclaration")
    public class StringPairMarshallable extends PayloadMarshallable {
        @Override
        public void unmarshall(byte[] payload) {
            super.unmarshall(payload);
            this.payload = (new NotificationMessages.ExtraHolder(this.popString(), this.popMap(String.class, String.class)));
        }
    }

    @SuppressWarnings("UnusedDeclaration")
    public class MessageSentResultMarshallable extends PayloadMarshallable {
        @Override
        public void unmarshall(byte[] payload) {
            super.unmarshall(payload);
            this.payload = (new NotificationMessages.TaggedLongHolder(popLong(), popInt(), popString()));
        }
    }

    @SuppressWarnings("UnusedDeclaration")
    public class RefreshTokenResultMarshallable extends PayloadMarshallable {
        @Override
        public void unmarshall(byte[] payload) {
            super.unmarshall(payload);
            this.payload = (new NotificationMessages.SdkRequest(popLong(), popInt(), popString()));
        }
    }

    @SuppressWarnings("UnusedDeclaration")
    public class ConnectionStateMarshallable extends PayloadMarshallable {
        @Override
        public void unmarshall(byte[] payload) {
            super.unmarshall(payload);
            this.payload = (new NotificationMessages.ThreeFieldHolder(popInt(), popInt(), popString()));
        }
    }

    @SuppressWarnings("UnusedDeclaration")
    public class LogRecordMarshallable extends PayloadMarshallable {
        @Override
        public void unmarshall(byte[] payload) {
            super.unmarshall(payload);
            this.payload = (new NotificationMessages.CommitRequest(popInt(), popString()));
        }
    }

    @SuppressWarnings("UnusedDeclaration")
    public class ErrorMarshallable extends PayloadMarshallable {
        @Override
        public void unmarshall(byte[] payload) {
            super.unmarshall(payload);
            this.payload = (new NotificationMessages.CodedString(popInt(), popString()));
        }
    }

    @SuppressWarnings("UnusedDeclaration")
    public class SingleValueMarshallable extends PayloadMarshallable {
        @Override
        public void unmarshall(byte[] payload) {
            super.unmarshall(payload);
            this.payload = (new NotificationMessages.IntHolder(popInt()));
        }

        protected SingleValueMarshallable() {
            super();
        }
    }


    @SuppressWarnings("UnusedDeclaration")
    public class ConnectionInfoMarshallable extends PayloadMarshallable {
        @Override
        public void unmarshall(byte[] payload) {
            super.unmarshall(payload);
            this.payload = ( new NotificationMessages.StampedTextHolder( popInt(), popString(), popLong(), popString()));
        }
    }

    @SuppressWarnings("UnusedDeclaration")
    public class TripleIntMarshallable extends PayloadMarshallable {
        @Override
        public void unmarshall(byte[] payload) {
            super.unmarshall(payload);
            this.payload = (new NotificationMessages.StringTripleHolder(popString(), popString(), popString()));
        }

        protected TripleIntMarshallable() {
            super();
        }
    }

    // Base for the notification payload parsers; holds the parsed result.
    public class PayloadMarshallable extends Marshallable {
        /**
         * Null until a subclass's unmarshall runs. Callers cast it to the holder type they expect,
         * so a mismatched parser throws ClassCastException, which handleNotify catches.
         */
        public Object payload;

        public Object getPayload() {
            return payload;
        }
    }

}
