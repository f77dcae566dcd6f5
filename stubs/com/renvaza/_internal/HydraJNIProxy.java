// Stand-in for Hydra's native part (libhydra not available): threads, logger and statistics of the Java Hydra.
package com.renvaza._internal;

import android.util.Log;

import com.irpcservice.Code;
import com.irpcservice.DigitGroup;
import com.irpcservice.IRPCService;
import com.irpcservice.LocalServer;
import com.irpcservice.Message;
import com.irpcservice.RPCParam;
import com.irpcservice.RemoteLink;
import com.irpcservice.ServiceId;
import com.irpcservice.Token;
import com.renvaza.Hydra;
import com.renvaza.RPCStatInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Where the native library would connect to the server, this class sends each call to the backend
 * over {@link RemoteLink}: an rpc goes to its service and function, login, token refresh and logout to the
 * functions of {@link LocalServer#SIGN_IN_SERVICE}. Calls run on Hydra's call threads; results
 * come back through the runtime's callback dispatch. Pushes arrive through {@link LocalServer#push}.
 */
public class HydraJNIProxy {
    /** A call made before init, or after deInit. */
    public static final int CODE_NOT_INITIALIZED = 503;

    private static final long INSTANCE_ID = 1L;
    private static final AtomicLong REQUEST_IDS = new AtomicLong();
    private static final Set<DigitGroup> DIGIT_GROUPS = Collections.newSetFromMap(new ConcurrentHashMap<DigitGroup, Boolean>());
    private static final Set<String> STR_GROUPS = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

    private static volatile HydraDelegateHolders delegate = HydraDelegateHolders.getInstance();
    private static volatile HydraRuntime runtime = HydraRuntime.getInstance();
    private static volatile HydraListenerHolders oneWayListener;
    private static volatile Hydra.Logger logger;
    private static volatile boolean initialized;
    private static volatile long appId;
    private static volatile long userId;
    private static volatile long lastServerAcceptTs;
    private static volatile boolean abTest;
    private static volatile boolean zip;

    private static void log(int level, String text) {
        Hydra.Logger l = logger;
        if (l != null) {
            l.log(level, "[hydra-local] " + text);
        }
    }

    public static void enableABTest(boolean enable) {
        abTest = enable;
    }

    /** Replies are not compressed; the switch is kept only. */
    public static void enableZip(boolean enable) {
        zip = enable;
    }

    public static void setLogger(Hydra.Logger l) {
        logger = l;
    }

    public static void jniAddDelegate(HydraDelegateHolders holders) {
        delegate = holders;
    }

    public static void bindJVMHydraRuntime(HydraRuntime hydraRuntime) {
        runtime = hydraRuntime;
    }

    public static void addHydraListener(final HydraListenerHolders holders) {
        // Pushes from the backend reach the holders; group pushes only for subscribed groups.
        LocalServer.setPushReceiver(new IRPCService.MessageListener() {
            @Override
            public void onRecv(ServiceId serviceId, Message message) {
                if (initialized) {
                    holders.onRecv(serviceId, message);
                }
            }

            @Override
            public void onRecv(ServiceId serviceId, String group, Message message) {
                if (initialized && STR_GROUPS.contains(group)) {
                    holders.onRecv(serviceId, group, message);
                }
            }

            @Override
            public void onRecv(ServiceId serviceId, DigitGroup group, Message message) {
                if (initialized && DIGIT_GROUPS.contains(group)) {
                    holders.onRecv(serviceId, group, message);
                }
            }
        });
    }

    public static void addHydraOnewayListener(HydraListenerHolders holders) {
        oneWayListener = holders;
    }

    public static int jniInit(long appId, String appKey, String gslbConfigFile) {
        HydraJNIProxy.appId = appId;
        log(Log.INFO, "init appId=" + appId + ", backend " + RemoteLink.baseUrl());
        initialized = true;
        delegate.changeConnectionState(IRPCService.ConnectionState.CONNECTING);
        delegate.changeState(IRPCService.State.CONNECTING);
        delegate.changeConnectionState(IRPCService.ConnectionState.CONNECTED);
        delegate.changeState(userId != 0 ? IRPCService.State.LOGED_IN : IRPCService.State.ANONYMOUS);
        return 0;
    }

    /** The test server address is not dialled: calls go to the backend of backend.url as with jniInit. */
    public static int jniInitWithTest(long appId, String appKey, String serverHost, short serverPort, String localIP,
                                      short port, int timeout, String stateCookie, short resolvedChannel,
                                      int resolvedExpire, String gslbConfigFile) {
        return jniInit(appId, appKey, gslbConfigFile);
    }

    public static int jniDeinit() {
        log(Log.INFO, "deinit");
        initialized = false;
        userId = 0;
        DIGIT_GROUPS.clear();
        STR_GROUPS.clear();
        delegate.changeState(IRPCService.State.UNAVAILABLE);
        delegate.changeConnectionState(IRPCService.ConnectionState.DISCONNECTED);
        return 0;
    }

    public static void jniLogin(final long uid, final Token token, final CompletionProxy completion) {
        if (!initialized) {
            completion.onFailed(notInitialized());
            return;
        }
        final IRPCService.State before = delegate.getState();
        delegate.changeState(IRPCService.State.LOGGING_IN);
        runtime.runCall(new Runnable() {
            @Override
            public void run() {
                try {
                    signInCall(LocalServer.LOGIN, uid, token);
                    userId = uid;
                    delegate.changeState(IRPCService.State.LOGED_IN);
                    log(Log.INFO, "login uid=" + uid + " done");
                    completion.onSuccess();
                } catch (LocalServer.Failure failure) {
                    delegate.changeState(before == IRPCService.State.LOGED_IN ? IRPCService.State.LOGED_IN
                            : IRPCService.State.ANONYMOUS);
                    log(Log.WARN, "login uid=" + uid + " failed: " + failure.getCode());
                    completion.onFailed(failure.getCode());
                }
            }
        });
    }

    public static void jniRefreshToken(final Token token, final CompletionProxy completion) {
        if (!initialized) {
            completion.onFailed(notInitialized());
            return;
        }
        runtime.runCall(new Runnable() {
            @Override
            public void run() {
                try {
                    signInCall(LocalServer.REFRESH_TOKEN, userId, token);
                    completion.onSuccess();
                } catch (LocalServer.Failure failure) {
                    log(Log.WARN, "refreshToken failed: " + failure.getCode());
                    completion.onFailed(failure.getCode());
                }
            }
        });
    }

    private static void signInCall(String function, long uid, Token token) throws LocalServer.Failure {
        Map<String, String> headers = new HashMap<>();
        headers.put("appId", String.valueOf(appId));
        Message request = new Message.Builder().setHeaders(headers).setProtoData(token.getValue()).build();
        RemoteLink.call(uid, new ServiceId(LocalServer.SIGN_IN_SERVICE, function), request, RPCParam.DEFAULT_TIMEOUT);
        lastServerAcceptTs = System.currentTimeMillis();
    }

    /** The backend is told before a next login can start (on the caller's thread), so that it ends this sign-in only. */
    public static void jniLogout() {
        long uid = userId;
        userId = 0;
        if (initialized) {
            delegate.changeState(IRPCService.State.ANONYMOUS);
            if (uid != 0) {
                try {
                    RemoteLink.call(uid, new ServiceId(LocalServer.SIGN_IN_SERVICE, LocalServer.LOGOUT),
                            new Message.Builder().setProtoData(new byte[0]).build(), RPCParam.DEFAULT_TIMEOUT);
                } catch (LocalServer.Failure failure) {
                    log(Log.WARN, "logout uid=" + uid + " failed: " + failure.getCode());
                }
            }
        }
    }

    public static long jniRPC(final ServiceId sid, final Message message, final long timeout, long retryTimes,
                              final RPCCompletionProxy completion) {
        final long requestId = REQUEST_IDS.incrementAndGet();
        if (!initialized) {
            completion.onFailed(requestId, notInitialized(), emptyReply(message));
            return requestId;
        }
        final long uid = userId;
        log(Log.DEBUG, "rpc " + requestId + " " + sid);
        runtime.runCall(new Runnable() {
            @Override
            public void run() {
                long start = System.currentTimeMillis();
                int code = 0;
                try {
                    Message reply = RemoteLink.call(uid, sid, message, timeout);
                    lastServerAcceptTs = System.currentTimeMillis();
                    completion.onSuccess(requestId, reply);
                } catch (LocalServer.Failure failure) {
                    code = failure.getCode().getValue();
                    log(Log.WARN, "rpc " + requestId + " " + sid + " failed: " + failure.getCode());
                    Message reply = failure.getReply() != null ? failure.getReply() : emptyReply(message);
                    completion.onFailed(requestId, failure.getCode(), reply);
                }
                runtime.reportStat(new RPCStatInfo(requestId, sid, code, System.currentTimeMillis() - start));
            }
        });
        return requestId;
    }

    private static Code notInitialized() {
        return new Code("Hydra is not initialized", CODE_NOT_INITIALIZED);
    }

    private static Message emptyReply(Message request) {
        return new Message.Builder().setContext(request == null ? "" : request.getContext()).build();
    }

    public static void jniSubscribeDGroups(List<DigitGroup> groups) {
        if (groups != null) {
            DIGIT_GROUPS.addAll(groups);
        }
    }

    public static void jniUnsubscribeDGroups(List<DigitGroup> groups) {
        if (groups != null) {
            DIGIT_GROUPS.removeAll(groups);
        }
    }

    public static void jniSubscribe(List<String> groups) {
        if (groups != null) {
            STR_GROUPS.addAll(groups);
        }
    }

    public static void jniUnsubscribe(List<String> groups) {
        if (groups != null) {
            STR_GROUPS.removeAll(groups);
        }
    }

    public static long getUserId() {
        return userId;
    }

    public static long getInstanceId() {
        return INSTANCE_ID;
    }

    /** Time of the last answer from the server, 0 before any. */
    public static long getLastServerAcceptTs() {
        return lastServerAcceptTs;
    }

    /** The server shares this clock. */
    public static long getLastServerAcceptTsDiff() {
        return 0L;
    }

    public static long getSyncedTimestamp() {
        return System.currentTimeMillis();
    }

    /** Delivers a login or refresh result through the runtime's callback dispatch. */
    public static class CompletionProxy {
        private final Hydra.Completion completion;

        public CompletionProxy(Hydra.Completion completion) {
            this.completion = completion;
        }

        void onSuccess() {
            if (completion == null) {
                return;
            }
            runtime.dispatchCallback(new Runnable() {
                @Override
                public void run() {
                    completion.onSuccess();
                }
            });
        }

        void onFailed(final Code code) {
            if (completion == null) {
                return;
            }
            runtime.dispatchCallback(new Runnable() {
                @Override
                public void run() {
                    completion.onFailed(code);
                }
            });
        }
    }

    /**
     * Delivers an rpc result: on the thread that ran the call when the caller asked for a
     * sub-thread callback, else through the runtime's callback dispatch.
     */
    public static class RPCCompletionProxy {
        private final ServiceId sid;
        private final Hydra.RPCCompletion completion;
        private final boolean isSubThreadCallback;

        public RPCCompletionProxy(ServiceId sid, Message request, Hydra.RPCCompletion completion) {
            this(sid, request, completion, false);
        }

        public RPCCompletionProxy(ServiceId sid, Message request, Hydra.RPCCompletion completion,
                                  boolean isSubThreadCallback) {
            this.sid = sid;
            this.completion = completion;
            this.isSubThreadCallback = isSubThreadCallback;
        }

        private void deliver(Runnable r) {
            if (isSubThreadCallback) {
                r.run();
            } else {
                runtime.dispatchCallback(r);
            }
        }

        void onSuccess(final long requestId, final Message reply) {
            if (completion == null) {
                return;
            }
            deliver(new Runnable() {
                @Override
                public void run() {
                    completion.onSuccess(requestId, sid, reply);
                }
            });
        }

        void onFailed(final long requestId, final Code code, final Message reply) {
            if (completion == null) {
                return;
            }
            deliver(new Runnable() {
                @Override
                public void run() {
                    completion.onFailed(requestId, sid, code, reply);
                }
            });
        }
    }
}
