/*
 * Sends protobuf service requests and manages broadcast subscriptions through GroupSubscriber,
 * timing calls and reporting them to StatisticsUtils. A ServiceReq gathers the server, function,
 * payload and a map of client headers that its constructor fills from the SDK config and device
 * info. send and sendNoRetry wrap the caller's callback in a proxy whose onStartSend must run
 * before the request, because it records the start time and statistics URI that the proxy reads
 * when the result arrives. The subscribe methods also report elapsed time; the unsubscribe methods
 * only log and forward the outcome.
 */
package tv.athena.live.utils;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import tv.athena.live.api.IDataCallback;
import tv.athena.live.api.ServiceSDKConfig;
import tv.athena.live.basesdk.liveroom.LivePlatformSdk;
import tv.athena.live.constants.WellatoConstants;
import tv.athena.service.api.IMessageCallback;
import tv.athena.service.api.IMessageCusRetryCallback;
import tv.athena.service.api.ISubscribeGroupTypeCallback;
import tv.athena.service.api.ServiceFailResult;
import tv.athena.service.api.GroupSubscriber;
import tv.athena.service.api.SubscribeGroup;
import service.ProtoResponse;
import tv.athena.util.DeviceInfo;
import tv.athena.util.NetworkUtils;
import app.log3.Logger2;

public class ServiceUtils {

    public static final String TAG = "ServiceUtils";

    /**
     * Builds the proxy, stamps the start time, then issues the request with the content label,
     * names, payload and headers. When the result arrives, the caller's callback runs first, then
     * the statistics report is sent: "0" on success, or the failure result code.
     */
    public static <T extends MessageNano> void send(final ServiceReq req, IMessageCallback<T> callback) {
        // checkParam requires a non-null server, function and payload. A failed check or a null
        // callback is logged under the ProtocolService tag.
        if (!req.checkParam() || callback == null) {
            Logger2.i("ProtocolService", "paramerror " + req.toString());
        }
        Logger2.i(TAG, "send [req : " + req.toString() + " ]");
        SvcResultProxyCallBack callBack = new SvcResultProxyCallBack(callback);
        callBack.onStartSend(req.mServerName, req.mFunctionName);
        GroupSubscriber.request(req.mContent, req.mServerName, req.mFunctionName, req.mReqParam, req.mClientHeaders, callBack);
    }

    /**
     * Same flow as send, but the proxy is an IMessageCusRetryCallback, so it also exposes the
     * caller's getRetryStrategy.
     */
    public static <T extends MessageNano> void sendNoRetry(final ServiceReq req, SvcResultCusRetryCallBack<T> callback) {
        if (!req.checkParam() || callback == null) {
            Logger2.i("ProtocolService", "paramerror " + req.toString());
        }
        Logger2.i(TAG, "sendNoRetry [req : " + req.toString() + " ]");
        SvcResultCusRetryProxyCallBack callBack = new SvcResultCusRetryProxyCallBack(callback);
        callBack.onStartSend(req.mServerName, req.mFunctionName);
        GroupSubscriber.request(req.mContent, req.mServerName, req.mFunctionName, req.mReqParam, req.mClientHeaders, callBack);
    }

    /**
     * Subscribes one top/sub channel pair with no callback, so only the log and statistics record
     * the outcome.
     */
    public static void subscribeBroadcast(long channelTopSid, long channelSubSid) {
        subscribeBroadcast(channelTopSid, channelSubSid, null);
    }

    public static void subscribeBroadcast(long channelTopSid, long channelSubSid, final IDataCallback<Integer> callback) {
        // GroupSubscriber takes a list, so the single pair is wrapped in a one-element list.
        SubscribeGroup group = new SubscribeGroup(channelTopSid, channelSubSid);
        ArrayList<SubscribeGroup> topSidSubSidGroup = new ArrayList<>();
        topSidSubSidGroup.add(group);
        // Captured before the call so both outcomes can report elapsed time. For example, a start
        // at 1000 ms and a reply at 1320 ms reports 320.
        final long startTime = System.currentTimeMillis();
        GroupSubscriber.subscribe(topSidSubSidGroup, new ISubscribeGroupTypeCallback() {
            @Override
            public void onSuccess(String requestID, int resultCode) {
                Logger2.i(TAG, "subscribeBroadcast onSuccess [context: " + requestID + "] [resultCode: " + resultCode + "] ");
                if (callback != null) {
                    // On success the caller always receives 0, not the server's resultCode, which
                    // is only logged.
                    callback.onDataLoaded(0);
                }
                // Statistics use the result code "0" for success, matching the proxy callbacks
                // below.
                StatisticsUtils.notifyServiceApi(WellatoConstants.getURI_SUBSCRIBEBROADCAST(), System.currentTimeMillis() - startTime, "0");
            }

            @Override
            public void onFail(ServiceFailResult failResult, Exception exception) {
                Logger2.i(TAG, "subscribeBroadcast onFail [failResult: " + failResult + " ], [Exception: " + exception.getMessage() + " ]");
                if (callback != null) {
                    // On failure the caller gets the failure result code and the exception
                    // message; the same code, as a string, then goes to statistics.
                    callback.onDataNotAvailable(failResult.getResultCode(), exception.getMessage());
                }
                StatisticsUtils.notifyServiceApi(WellatoConstants.getURI_SUBSCRIBEBROADCAST(), System.currentTimeMillis() - startTime, failResult.getResultCode() + "");
            }
        });
    }

    /**
     * Unsubscribe counterpart of subscribeBroadcast, with no callback.
     */
    public static void unsubscribeBroadcast(long channelTopSid, long channelSubSid) {
        unsubscribeBroadcast(channelTopSid, channelSubSid, null);
    }

    /**
     * Unlike subscribing, unsubscribing records no statistics. The caller still gets 0 on success,
     * or the failure code and message.
     */
    public static void unsubscribeBroadcast(long channelTopSid, long channelSubSid, final IDataCallback<Integer> callback) {
        SubscribeGroup group = new SubscribeGroup(channelTopSid, channelSubSid);
        ArrayList<SubscribeGroup> topSidSubSidGroup = new ArrayList<>();
        topSidSubSidGroup.add(group);
        GroupSubscriber.unsubscribe(topSidSubSidGroup, new ISubscribeGroupTypeCallback() {
            @Override
            public void onSuccess(String requestID, int resultCode) {
                Logger2.i(TAG, "unsubscribeBroadcast onSuccess [context: " + requestID + " ], [resultCode: " + resultCode + " ]");
                if (callback != null) {
                    callback.onDataLoaded(0);
                }
            }

            @Override
            public void onFail(ServiceFailResult failResult, Exception exception) {
                Logger2.i(TAG, "unsubscribeBroadcast onFail [failResult: " + failResult + " ], [Exception: " + exception.getMessage() + " ]");
                if (callback != null) {
                    callback.onDataNotAvailable(failResult.getResultCode(), exception.getMessage());
                }
            }
        });
    }

    /**
     * 订阅广播
     *
     * @param subscribeTypeList 订阅类型集合
     */
    public static void subscribeStrBroadcast(Set<String> subscribeTypeList) {
        // Delegates with a null callback, so only the log and statistics see the result.
        subscribeStrBroadcast(subscribeTypeList, null);
    }

    /**
     * 订阅广播
     *
     * @param subscribeTypeList 订阅类型集合
     * @param callback          see IDataCallback
     */
    public static void subscribeStrBroadcast(Set<String> subscribeTypeList, final IDataCallback<Integer> callback) {
        final long startTime = System.currentTimeMillis();
        // Subscribes by string type rather than by channel ids. Timing and callbacks follow
        // subscribeBroadcast, but statistics go under the string-broadcast URI.
        GroupSubscriber.subscribe(subscribeTypeList, new ISubscribeGroupTypeCallback() {
            @Override
            public void onSuccess(String requestID, int resultCode) {
                Logger2.i(TAG, "subscribeStrBroadcast onSuccess [context: " + requestID + " ], [resultCode: " + resultCode + " ]");
                if (callback != null) {
                    callback.onDataLoaded(0);
                }
                StatisticsUtils.notifyServiceApi(WellatoConstants.getURI_SUBSCRIBESTRBROADCAST(), System.currentTimeMillis() - startTime, "0");
            }

            @Override
            public void onFail(ServiceFailResult failResult, Exception exception) {
                Logger2.i(TAG, "subscribeStrBroadcast onFail [failResult: " + failResult + " ], [Exception: " + exception.getMessage() + " ]");
                if (callback != null) {
                    callback.onDataNotAvailable(failResult.getResultCode(), exception.getMessage());
                }
                StatisticsUtils.notifyServiceApi(WellatoConstants.getURI_SUBSCRIBESTRBROADCAST(), System.currentTimeMillis() - startTime, failResult.getResultCode() + "");
            }
        });
    }

    /**
     * 取消订阅广播
     *
     * @param subscribeTypeList 订阅类型集合
     */
    public static void unSubscribeStrBroadcast(Set<String> subscribeTypeList) {
        unSubscribeStrBroadcast(subscribeTypeList, null);
    }

    /**
     * 取消订阅广播
     *
     * @param subscribeTypeList 订阅类型集合
     * @param callback          see IDataCallback
     */
    public static void unSubscribeStrBroadcast(Set<String> subscribeTypeList, final IDataCallback<Integer> callback) {
        // No timing or statistics here, matching unsubscribeBroadcast.
        GroupSubscriber.unsubscribe(subscribeTypeList, new ISubscribeGroupTypeCallback() {
            @Override
            public void onSuccess(String requestID, int resultCode) {
                Logger2.i(TAG, "unSubscribeStrBroadcast onSuccess [context: " + requestID + " ], [resultCode: " + resultCode + " ]");
                if (callback != null) {
                    callback.onDataLoaded(0);
                }
            }

            @Override
            public void onFail(ServiceFailResult failResult, Exception exception) {
                Logger2.i(TAG, "unSubscribeStrBroadcast onFail [failResult: " + failResult + " ], [Exception: " + exception.getMessage() + " ]");
                if (callback != null) {
                    callback.onDataNotAvailable(failResult.getResultCode(), exception.getMessage());
                }
            }
        });
    }

    /**
     * Decorates a caller's IMessageCallback. It forwards success and failure to that callback when
     * one is present, then reports the call to statistics using the URI and start time set by
     * onStartSend.
     */
    public static class SvcResultProxyCallBack<T extends MessageNano> implements IMessageCallback<T> {

        private IMessageCallback<T> callBack;

        /**
         * Both fields are set only by onStartSend. Before it runs, uri is null and startTime is 0,
         * so the reported elapsed time would equal the current epoch milliseconds.
         */
        private String uri;
        private long startTime;

        public SvcResultProxyCallBack(IMessageCallback<T> callback) {
            this.callBack = callback;
        }

        @Override
        public void onMessageFail(@NotNull ServiceFailResult failResult, @Nullable Exception exception) {
            if (callBack != null) {
                callBack.onMessageFail(failResult, exception);
            }
            // Runs after the caller's handler, so the reported time includes that handler's run
            // time.
            StatisticsUtils.notifyServiceApi(uri, System.currentTimeMillis() - startTime, failResult.getResultCode() + "");
        }

        @Override
        @NotNull
        public T get() {
            // Delegates so the wrapped callback supplies the message instance.
            return callBack == null ? null : callBack.get();
        }

        @Override
        public void onMessageSuccess(@NotNull ProtoResponse<T> serviceResponse) {
            if (callBack != null) {
                callBack.onMessageSuccess(serviceResponse);
            }
            StatisticsUtils.notifyServiceApi(uri, System.currentTimeMillis() - startTime, "0");
        }

        public void onStartSend(String serverName, String functionName) {
            startTime = System.currentTimeMillis();
            // For example, app id 1001, server lpfConfig and function getOssSts give
            // "1001/android/svc/lpfConfig/getOssSts".
            uri = LivePlatformSdk.getInstance().getAppId() + "/android/svc/" + serverName + "/" + functionName;
        }
    }

    /**
     * Same decoration as SvcResultProxyCallBack, for the custom-retry callback type, and it also
     * forwards getRetryStrategy.
     */
    public static class SvcResultCusRetryProxyCallBack<T extends MessageNano> implements IMessageCusRetryCallback<T> {

        private SvcResultCusRetryCallBack<T> callBack;

        private String uri;
        private long startTime;

        public SvcResultCusRetryProxyCallBack(SvcResultCusRetryCallBack<T> callback) {
            this.callBack = callback;
        }

        @NotNull
        @Override
        public Bundle getRetryStrategy() {
            // Forwards the caller's strategy; SvcResultCusRetryCallBack defaults this to an empty
            // Bundle.
            return callBack == null ? null : callBack.getRetryStrategy();
        }

        @Override
        public void onMessageFail(@NotNull ServiceFailResult failResult, @Nullable Exception exception) {
            if (callBack != null) {
                callBack.onMessageFail(failResult, exception);
            }
            StatisticsUtils.notifyServiceApi(uri, System.currentTimeMillis() - startTime, failResult.getResultCode() + "");
        }

        @Override
        @NotNull
        public T get() {
            return callBack == null ? null : callBack.get();
        }

        @Override
        public void onMessageSuccess(@NotNull ProtoResponse<T> serviceResponse) {
            if (callBack != null) {
                callBack.onMessageSuccess(serviceResponse);
            }
            StatisticsUtils.notifyServiceApi(uri, System.currentTimeMillis() - startTime, "0");
        }

        public void onStartSend(String serverName, String functionName) {
            startTime = System.currentTimeMillis();
            uri = LivePlatformSdk.getInstance().getAppId() + "/android/svc/" + serverName + "/" + functionName;
        }
    }

    /**
     * Adds nothing to IMessageCallback; it is a shorter name for the same contract.
     */
    public interface CallBack<T extends MessageNano> extends IMessageCallback<T> {
    }

    /**
     * Base class for sendNoRetry callers. It leaves get and the message handlers abstract and
     * supplies a new empty Bundle as the default retry strategy.
     */
    public static abstract class SvcResultCusRetryCallBack<T extends MessageNano> implements IMessageCusRetryCallback<T> {

        @NotNull
        @Override
        public Bundle getRetryStrategy() {
            return new Bundle();
        }
    }

    /**
     * Describes one service call. The constructor fills the client headers eagerly, so they
     * reflect config and network state at construction time. Callers then set the server, function
     * and payload, all of which checkParam requires to be non-null.
     */
    public static class ServiceReq {

        public Map<String, String> mClientHeaders;
        public MessageNano mReqParam;
        public String mFunctionName;
        public String mServerName;
        /**
         * Defaults to empty and is passed as the first argument to GroupSubscriber.request.
         * UploadUtil, for example, sets it to "getStsInfo".
         */
        public String mContent = "";

        public ServiceReq() {
            // Used only to read the network type for lpf_nt.
            Application application = LivePlatformSdk.getInstance().getApplication();
            mClientHeaders = new HashMap<>();
            mClientHeaders.put("lpf_country", getLpfCountry());
            mClientHeaders.put("lpf_language", getLpfLanguage());
            mClientHeaders.put("lpf_stype", "1");

            mClientHeaders.put("lpf_osVersion", DeviceInfo.getOsVersion());
            mClientHeaders.put("lpf_machine", DeviceInfo.INSTANCE.getMachine());

            // The network type is stored as its decimal string.
            mClientHeaders.put("lpf_nt", String.valueOf(NetworkUtils.getNetworkType(application)));
            mClientHeaders.put("lpf_compAppid", LivePlatformSdk.getInstance().getCompAppId());

            mClientHeaders.put("lpf_channelPackageName", getLpfChannelPackageName());


            // Empty when no service config is set.
            mClientHeaders.put("lpf_loginToken", getLoginToken());
            mClientHeaders.put("lpf_athLiveSdk_verion", "2.2.1061.67");
            mClientHeaders.put("lpf_thunder_version", "3.4.175");
        }

        /**
         * mContent and the headers are not checked.
         */
        public boolean checkParam() {
            return mServerName != null && mFunctionName != null && mReqParam != null;
        }

        /**
         * Falls back to an empty string when no service config is set. Only whether the token is
         * empty is logged, never the token itself.
         */
        private String getLoginToken() {
            String loginToken = "";
            ServiceSDKConfig svcSDKConfig = LivePlatformSdk.getInstance().getLivePlatformConfig().getServiceSDKConfig();
            if (svcSDKConfig != null) {
                loginToken = svcSDKConfig.getLpfLoginToken();
                Logger2.i(TAG, "getLoginToken isEmpty: " + TextUtils.isEmpty(loginToken));
            }
            return loginToken;
        }

        private String getLpfChannelPackageName() {
            String channelPackageName = "";
            ServiceSDKConfig svcSDKConfig = LivePlatformSdk.getInstance().getLivePlatformConfig().getServiceSDKConfig();
            if (svcSDKConfig != null) {
                channelPackageName = svcSDKConfig.getLpfChannelPackageName();
                Logger2.i(TAG, "getLpfChannelPackageName " + channelPackageName);
            }
            return channelPackageName;
        }

        @Override
        public String toString() {
            // Omits the headers, so the request logging in send and sendNoRetry never prints the
            // login token.
            return "ServiceReq{" +
                    "mContent='" + mContent + '\'' +
                    ", mFunctionName='" + mFunctionName + '\'' +
                    ", mServerName='" + mServerName + '\'' +
                    ", mReqParam=" + mReqParam +
                    '}';
        }

        /**
         * Prefers the config provider's value over the config's own field. If reading throws, or
         * yields null or empty, the device default country is used; for example, a provider
         * returning "" falls through to DeviceInfo.getDefaultCountry().
         */
        public String getLpfCountry() {
            String lpfCountry = null;
            try {
                ServiceSDKConfig svcSDKConfig = LivePlatformSdk.getInstance().getLivePlatformConfig().getServiceSDKConfig();
                if (svcSDKConfig != null) {
                    if (svcSDKConfig.getConfigProvider() != null) {
                        lpfCountry = svcSDKConfig.getConfigProvider().getLpfCountry();
                    } else {
                        lpfCountry = svcSDKConfig.getLpfCountry();
                    }
                }
            } catch (Exception e) {
                lpfCountry = DeviceInfo.getDefaultCountry();
            }

            if (TextUtils.isEmpty(lpfCountry)) {
                lpfCountry = DeviceInfo.getDefaultCountry();
            }
            return lpfCountry;
        }

        /**
         * Same precedence and fallbacks as getLpfCountry, but falls back to the device default
         * language.
         */
        public String getLpfLanguage() {
            String lpfLanguage = null;
            try {
                ServiceSDKConfig svcSDKConfig = LivePlatformSdk.getInstance().getLivePlatformConfig().getServiceSDKConfig();
                if (svcSDKConfig != null) {
                    if (svcSDKConfig.getConfigProvider() != null) {
                        lpfLanguage = svcSDKConfig.getConfigProvider().getLpfLanguage();
                    } else {
                        lpfLanguage = svcSDKConfig.getLpfLanguage();
                    }
                }
            } catch (Exception e) {
                lpfLanguage = DeviceInfo.getDefaultLanguage();
            }

            if (TextUtils.isEmpty(lpfLanguage)) {
                lpfLanguage = DeviceInfo.getDefaultLanguage();
            }

            return lpfLanguage;
        }
    }
}
