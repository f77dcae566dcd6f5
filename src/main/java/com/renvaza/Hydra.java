/*
 * Provides the SDK's Java entry point: static setup calls plus a singleton implementing
 * IRPCService. Nearly every method forwards either to HydraJNIProxy for native work or to the
 * HydraDelegateHolders, HydraListenerHolders and HydraRuntime singletons, which keep listeners and
 * dispatch callbacks. Callers load the native library with loadLib, optionally register a GSLB
 * instance, and then call init before login, rpc or subscribe calls. The static firstInit flag
 * limits the delegate, runtime and listener bindings to the first init, while the native init runs
 * on every call. The callback-style IRPCService methods wrap their listener pairs in Completion or
 * RPCCompletion adapters that skip null listeners.
 */
package com.renvaza;

import android.content.Context;
import android.util.Log;

import com.renvaza._internal.HydraDelegateHolders;
import com.renvaza._internal.HydraJNIProxy;
import com.renvaza._internal.HydraListenerHolders;
import com.renvaza._internal.HydraRuntime;
import com.renvaza._internal.LoadLibraryUtils;
import com.irpcservice.Code;
import com.irpcservice.DigitGroup;
import com.irpcservice.IRPCService;
import com.irpcservice.Message;
import com.irpcservice.RPCParam;
import com.irpcservice.ServiceId;
import com.irpcservice.Token;
import com.yy.gslbsdk.HttpDnsService;

import java.util.ArrayList;
import java.util.List;

public class Hydra implements IRPCService {
    private static final String TAG = "Hydra";
    /**
     * Eagerly created singleton returned by hydra() and newIRPCServiceInstance(); the private
     * constructor keeps it the only instance.
     */
    private static Hydra hydra = new Hydra();
    /**
     * Stays true until the first init or initWithTest returns. It gates the one-time native
     * bindings, so repeated init calls don't register the same delegate and listener holders
     * again.
     */
    private static boolean firstInit = true;
    /**
     *  标识 gslb 是否可用
     */
    private static volatile boolean enableABTest = false;

    private Hydra() {}

    /**
     * Result callback for login and refreshToken; onFailed also receives the local code 400 when
     * the token is empty.
     */
    public interface Completion {
        void onSuccess();

        void onFailed(Code code);
    }

    /**
     * Callback for one rpc call, carrying the request id and the ServiceId of the finished call
     * along with the result or error.
     */
    public interface RPCCompletion {
        void onSuccess(long requestId, ServiceId sid, Message result);

        void onFailed(long requestId, ServiceId sid, Code code, Message result);
    }

    @Deprecated
    public static void setLBSServerIP(String server) {
        lbsServerIP = server;
    }

    public static String lbsServerIP;

    /**
     * 用来设置是否开启基于 gslb 的AB 测试。
     * 默认是不开启的，只能由调用方设置。
     * 传入非空实例表示开启，null 表示不开启
     */
    public static void setGSLBInstance(HttpDnsService gslb) {
        // The flag is kept for preResolveHosts and also pushed to native code. The instance itself
        // is not stored, so preResolveHosts later fetches one through HttpDnsService.getService().
        enableABTest = (gslb != null);
        HydraJNIProxy.enableABTest(enableABTest);
    }

    /**
     * 预先需要解析的域名
     */
    private static void preResolveHosts() {
        // Does nothing unless setGSLBInstance received a non-null instance before init; the two
        // init paths are its only callers, and only on their first run.
        if (!enableABTest) {
            return;
        }
        HttpDnsService instance = HttpDnsService.getService();
        if (null != instance) {
            ArrayList<String> hosts = new ArrayList<String>();
            hosts.add("aplbs.service.example");

            instance.setPreResolveHosts(hosts);
            return;
        }
        // Reached when GSLB was enabled but no service instance exists; no hosts are pre-resolved
        // and init carries on.
        Log.e(TAG, "HttpDnsService is null, app need first init gslb sdk!!!");
    }

    /**
     * Synchronized so that concurrent callers don't load the library at the same time; a failed
     * load is only logged, not thrown or returned.
     */
    public static synchronized void loadLib(Context context) {
        if (!LoadLibraryUtils.loadLibrary(context, "hydra")) {
            Log.e(TAG, "load hydra failed");
        }
    }

    /**
     * SDK 初始化
     */
    public static int init(Context context, long appId, String appKey) {
        return init(context, appId, appKey, "");
    }
    /**
     * SDK 初始化
     */
    public static int init(Context context, long appId, String appKey, String gslbConfigFile) {
        // One-time setup before the native init: pre-resolve hosts, register the delegate holder
        // that addDelegate fills, bind the Java runtime, and start watching network state with the
        // given context.
        if (firstInit) {
            preResolveHosts();
            HydraJNIProxy.jniAddDelegate(HydraDelegateHolders.getInstance());
            HydraJNIProxy.bindJVMHydraRuntime(HydraRuntime.getInstance());
            HydraRuntime.getInstance().initNetWorkStateReceiver(context);
        }
        // Runs on every call, even after the first, and its return code is handed back unchanged.
        int ret = HydraJNIProxy.jniInit(appId, appKey, gslbConfigFile);
        // Message listener holders are attached only after the native init, and only once; they
        // fan out to listeners added through addMessageListener and addOneWayMessageListener.
        if (firstInit) {
            HydraJNIProxy.addHydraListener(HydraListenerHolders.getInstance());
            HydraJNIProxy.addHydraOnewayListener(HydraListenerHolders.getInstance());
        }
        // Cleared even when ret reports a failure, so a retried init skips the one-time bindings
        // above.
        firstInit = false;
        return ret;
    }

    /**
     * Empties the Java-side delegate and listener holders before the native deinit. firstInit is
     * not reset, so a later init does not register the holders with native code again.
     */
    public static int deInit() {
        HydraDelegateHolders.getInstance().clearDelegate();
        HydraListenerHolders.getInstance().clearListener();
        HydraListenerHolders.getInstance().clearOneWayListener();
        return HydraJNIProxy.jniDeinit();
    }

    @Deprecated
    public static int initWithTest(Context context, long appId, String appKey, String serverHost, short serverPort,
                            String localIP, short port, int timeout, String stateCookie, short resolvedChannel,
                            int resolvedExpire) {
        return initWithTest(context, appId, appKey, "", serverHost, serverPort, localIP, port,
                timeout, stateCookie, resolvedChannel, resolvedExpire);
    }

    /**
     * Test variant of init that follows the same one-time binding sequence but hands the server
     * endpoint, local address, timeout, cookie and resolve settings to the native init.
     */
    @Deprecated
    public static int initWithTest(Context context, long appId, String appKey, String gslbConfigFile, String serverHost, short serverPort,
                                   String localIP, short port, int timeout, String stateCookie, short resolvedChannel,
                                   int resolvedExpire) {
        if (firstInit) {
            preResolveHosts();
            HydraJNIProxy.jniAddDelegate(HydraDelegateHolders.getInstance());
            HydraJNIProxy.bindJVMHydraRuntime(HydraRuntime.getInstance());
            HydraRuntime.getInstance().initNetWorkStateReceiver(context);
        }

        int ret = HydraJNIProxy.jniInitWithTest(appId, appKey, serverHost, serverPort, localIP,
                port, timeout, stateCookie, resolvedChannel, resolvedExpire, gslbConfigFile);

        if (firstInit) {
            HydraJNIProxy.addHydraListener(HydraListenerHolders.getInstance());
            HydraJNIProxy.addHydraOnewayListener(HydraListenerHolders.getInstance());
        }
        firstInit = false;
        return ret;
    }

    /**
     * Installs the logger on both the native side and HydraRuntime, so output from both layers
     * reaches it.
     */
    public static void setLogger(Logger logger) {
        HydraJNIProxy.setLogger(logger);
        HydraRuntime.getInstance().setLogger(logger);
    }

    public static void login(long userId, Token token, Completion completion) {
        // A null token, a null value or a zero-length value is rejected locally with code 400 and
        // native login is never called. Because onFailed is invoked directly, completion must not
        // be null.
        if (null == token || null == token.getValue() || token.getValue().length == 0) {
            completion.onFailed(new Code("Token could not be empty", 400));
            return;
        }
        // CompletionProxy adapts the Java Completion so native code can report the login result.
        HydraJNIProxy.jniLogin(userId, token, new HydraJNIProxy.CompletionProxy(completion));
    }

    public static void refreshToken(Token token, final Completion completion) {
        if (null == token || null == token.getValue() || token.getValue().length == 0) {
            completion.onFailed(new Code("Token could not be empty", 400));
            return;
        }
        HydraJNIProxy.jniRefreshToken(token, new HydraJNIProxy.CompletionProxy(completion));
    }

    public static long getUserId() {
        return HydraJNIProxy.getUserId();
    }

    @Deprecated
    public static long getLastServerAcceptTs() {
        return HydraJNIProxy.getLastServerAcceptTs();
    }

    @Deprecated
    public static long syncedCurrentTimestamp() {
        return HydraJNIProxy.getSyncedTimestamp();
    }

    /**
     * Issues the subscription natively; no result is reported from this method.
     */
    public void subscribeDigitGroups(List<DigitGroup> digitGroups) {
        HydraJNIProxy.jniSubscribeDGroups(digitGroups);
    }

    public void subscribeStrGroups(List<String> strGroups) {
        HydraJNIProxy.jniSubscribe(strGroups);
    }

    public void unsubscribeDigitGroups(List<DigitGroup> digitGroups) {
        HydraJNIProxy.jniUnsubscribeDGroups(digitGroups);
    }

    public void unsubscribeStrGroups(List<String> strGroups) {
        HydraJNIProxy.jniUnsubscribe(strGroups);
    }

    public long rpc(ServiceId sid, Message message, Hydra.RPCCompletion completion) {
        // Uses defaults of 10000 for timeout and 1 for retryTimes.
        return HydraJNIProxy.jniRPC(sid, message, 10000L, 1L, new HydraJNIProxy.RPCCompletionProxy(sid, message, completion));
    }

    public long rpc(ServiceId sid, Message message, long timeout, long retryTimes, Hydra.RPCCompletion completion) {
        return HydraJNIProxy.jniRPC(sid, message, timeout, retryTimes, new HydraJNIProxy.RPCCompletionProxy(sid, message, completion));
    }

    public long rpc(ServiceId sid, Message message, long timeout, long retryTimes, Hydra.RPCCompletion completion, boolean isSubThreadCallback) {
        // Only this overload passes isSubThreadCallback into RPCCompletionProxy; the other two use
        // the proxy's default.
        return HydraJNIProxy.jniRPC(sid, message, timeout, retryTimes, new HydraJNIProxy.RPCCompletionProxy(sid, message, completion, isSubThreadCallback));
    }

    public static void setRPCCallbackInMainThread(boolean callbackInMainThread) {
        HydraRuntime.getInstance().setRPCCallbackInMainThread(callbackInMainThread);
    }

    /**
     * Queues subSuccess through HydraRuntime.dispatchCallback with fixed arguments; a null
     * callback is ignored.
     */
    private void mockSubSuccess(final ISubSuccess subSuccess) {
        if (subSuccess == null ) {
            return;
        }
        HydraRuntime.getInstance().dispatchCallback(new Runnable () {
            @Override
            public void run() {
                subSuccess.onCallback(1024L, "1024");
            }
        });
    }

    public static Hydra hydra() {
        return hydra;
    }

    public static void setRPCStatListener(RPCStatListener rpcStatListener) {
        HydraRuntime.getInstance().setRPCStatListener(rpcStatListener);
    }

    public static void addDelegate(EventListener eventListener) {
        HydraDelegateHolders.getInstance().addDelegate(eventListener);
    }

    public static void removeDelegate(EventListener eventListener) {
        HydraDelegateHolders.getInstance().removeDelegate(eventListener);
    }

    public static void enableZip(boolean isEnable) {
        HydraJNIProxy.enableZip(isEnable);
    }

    @Override
    public long getInstanceId() {
        return HydraJNIProxy.getInstanceId();
    }

    @Override
    public State getState() {
        return HydraDelegateHolders.getInstance().getState();
    }

    @Override
    public ConnectionState getConnectionState() {
        return HydraDelegateHolders.getInstance().getConnectionState();
    }

    @Override
    public void addEventListener(EventListener eventListener) {
        HydraDelegateHolders.getInstance().addDelegate(eventListener);
    }

    @Override
    public void removeEventListener(EventListener eventListener) {
        HydraDelegateHolders.getInstance().removeDelegate(eventListener);
    }

    @Override
    public void logout() {
        HydraJNIProxy.jniLogout();
    }

    @Override
    public long getUid() {
        return HydraJNIProxy.getUserId();
    }

    /**
     * Both timestamp getters go through the deprecated static methods, so the IRPCService view and
     * the static API read the same native values.
     */
    @Override
    public long getLastSyncServerTS() {
        return getLastServerAcceptTs();
    }

    @Override
    public long getServerTimeStampDiff() {
        return HydraJNIProxy.getLastServerAcceptTsDiff();
    }

    @Override
    public long getAlignmentServerTS() {
        return syncedCurrentTimestamp();
    }

    @Override
    public void addMessageListener(MessageListener listener) {
        HydraListenerHolders.getInstance().addListener(listener);
    }

    /**
     * Aliases of addMessageListener and removeMessageListener that share the same
     * HydraListenerHolders list.
     */
    public void addListener(MessageListener listener) {
        addMessageListener(listener);
    }

    public void removeListener(MessageListener listener) {
        removeMessageListener(listener);
    }

    @Override
    public void removeMessageListener(MessageListener listener) {
        HydraListenerHolders.getInstance().removeListener(listener);
    }

    @Override
    @Deprecated
    public void addOneWayMessageListener(OneWayMessageListener listener) {
        HydraListenerHolders.getInstance().addOneWayListener(listener);
    }

    @Override
    @Deprecated
    public void removeOneWayMessageListener(OneWayMessageListener listener) {
        HydraListenerHolders.getInstance().removeOneWayListener(listener);
    }

    @Override
    public void login(long uid, Token token, final ILoginSuccess success, final ILoginFailed failed) {
        // Adapts the ILoginSuccess/ILoginFailed pair to a Completion. Either one may be null and
        // is then skipped, including for the local empty-token failure.
        login(uid, token, new Completion() {
            @Override
            public void onSuccess() {
                if (success == null) {
                    return;
                }
                success.onCallback();
            }

            @Override
            public void onFailed(Code error) {
                if (failed == null) {
                    return;
                }
                failed.onCallback(error);
            }
        });
    }

    @Override
    public void refreshToken(Token token, final ILoginSuccess success, final ILoginFailed failed) {
        refreshToken(token, new Completion() {
            @Override
            public void onSuccess() {
                if (success == null) {
                    return;
                }
                success.onCallback();
            }

            @Override
            public void onFailed(Code error) {
                if (failed == null) {
                    return;
                }
                failed.onCallback(error);
            }
        });
    }

    public void enableStatRPC(boolean isEnable) {
        HydraRuntime.getInstance().enableStatRPC(isEnable);
    }


    @Override
    public long rpc(final RPCParam param, final IRPCSuccess success, final IRPCFailed failed) {
        // The ServiceId is built from the server and function names, and the Message takes its
        // headers, context, route args and proto data and type from param.
        ServiceId sid = new ServiceId(param.getServerName(), param.getFuncName());
        Message msg = new Message.Builder().setHeaders(param.getHeaders())
                .setContext(param.getContext()).setRouteArgs(param.getRouteArgs())
                .setProtoData(param.getProtoData()).setProtoType(param.getProtoType()).build();

        // Example: headers containing the key HYDRA_RPC_SUB_THREAD with any value give true, while
        // null headers or a missing key give false. The key remains in the headers sent with the
        // message.
        boolean isSubThreadCallback = (param.getHeaders() != null && param.getHeaders().containsKey("HYDRA_RPC_SUB_THREAD"));
        return rpc(sid, msg, param.getTimeout(), param.getRetryTimes(), new RPCCompletion() {
            @Override
            public void onSuccess(long requestId, ServiceId sid, Message result) {
                if (success == null) {
                    return;
                }
                success.onCallback(requestId, sid, result);
            }

            @Override
            public void onFailed(long requestId, ServiceId sid, Code error, Message message) {
                if (failed == null) {
                    return;
                }
                failed.onCallback(requestId, sid, error, message);
            }
        }, isSubThreadCallback);
    }

    @Override
    public void subscribeDigitGroups(List<DigitGroup> digitGroups, ISubSuccess success, ISubFailed failed) {
        // The native subscribe reports nothing back, so success is dispatched right after the call
        // is issued and failed is never called from here.
        subscribeDigitGroups(digitGroups);
        mockSubSuccess(success);
    }

    @Override
    public void subscribeStrGroups(List<String> strGroups, ISubSuccess success, ISubFailed failed) {
        subscribeStrGroups(strGroups);
        mockSubSuccess(success);
    }

    @Override
    public void unsubscribeDigitGroups(List<DigitGroup> digitGroups, ISubSuccess success, ISubFailed failed) {
        unsubscribeDigitGroups(digitGroups);
        mockSubSuccess(success);
    }

    @Override
    public void unsubscribeStrGroups(List<String> strGroups, ISubSuccess success, ISubFailed failed) {
        unsubscribeStrGroups(strGroups);
        mockSubSuccess(success);
    }

    /**
     * Returns the same singleton as hydra(), typed as the interface.
     */
    public static IRPCService newIRPCServiceInstance() {
        return hydra();
    }
    /**
     * Receives log lines from both the native layer and HydraRuntime once setLogger has been
     * called.
     */
    public interface Logger {
        void log(final int level, final String log);
    }
}
