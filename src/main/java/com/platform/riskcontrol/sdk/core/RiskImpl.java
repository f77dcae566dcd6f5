/*
 * Implements the risk-control SDK entry point as a lazily created singleton. It wires one
 * configuration into logging, network monitoring, reporting, an AntiFraud engine and the Yidun
 * module, then passes device-id, risk-check and token calls on to them. Verification challenges,
 * whether passed in by the app or pushed over the RPC service, go through a shared queue
 * (requestVector) and a per-key timestamp map (methodTimeMap). Only the head of the queue is shown
 * in H5Activity, and a result delivered to resultReceiver removes the matching entry and shows the
 * next one. init must run after getInstance and before any method that needs antiFraud, because
 * those methods throw UnInitException otherwise.
 */
package com.platform.riskcontrol.sdk.core;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.irpcservice.DigitGroup;
import com.irpcservice.IRPCService;
import com.irpcservice.Message;
import com.irpcservice.ServiceId;
import com.platform.riskcontrol.sdk.core.anti.AntiFraud;
import com.platform.riskcontrol.sdk.core.anti.AntiSchedule;
import com.platform.riskcontrol.sdk.core.anti.OnDeviceIdUpdatedListener;
import com.platform.riskcontrol.sdk.core.anti.RiskUtils;
import com.platform.riskcontrol.sdk.core.anti.network.BaseAntiRequest;
import com.platform.riskcontrol.sdk.core.anti.settings.RemoteSettings;
import com.platform.riskcontrol.sdk.core.anti.yidun.IGetYidunTokenCallback;
import com.platform.riskcontrol.sdk.core.anti.yidun.IYidunInitListener;
import com.platform.riskcontrol.sdk.core.anti.yidun.YidunRisk;
import com.platform.riskcontrol.sdk.core.common.IRLogDelegate;
import com.platform.riskcontrol.sdk.core.net.NetworkReceiver;
import com.platform.riskcontrol.sdk.core.report.DefaultRiskReport;
import com.platform.riskcontrol.sdk.core.report.IRiskBaseReporter;
import com.platform.riskcontrol.sdk.core.report.IRiskReport;
import com.platform.riskcontrol.sdk.core.report.ReportCenter;
import com.platform.riskcontrol.sdk.core.report.RiskReportHelper;
import com.platform.riskcontrol.sdk.core.ui.H5Activity;
import com.platform.riskcontrol.sdk.core.utils.ThreadUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import riskcontrol.model.ChallengeJsonInfo;
import riskcontrol.model.RiskInfo;

import app.challenge.ChallengeInfoResponse;
import app.challenge.PushUnicastResponse;

import com.platform.riskcontrol.sdk.core.anti.RiskLog.AppLogger;

import auth.AuthModel;

/**
 * RiskControl - RiskImpl
 */
public class RiskImpl implements IRisk {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed object;
     * init also returns early while this is still null.
     */
    public static volatile IRisk instance;

    public Context context;
    public SdkConfig riskConfig;
    @Nullable
    public IRPCService rpcService;
    /**
     * Created last in init; the methods that need the SDK initialized treat a null value here as
     * not initialized.
     */
    public AntiFraud antiFraud;
    public NetworkReceiver networkReceiver = null;
    public IRLogDelegate iRLogDelegate = null;
    /**
     * Pending challenges in arrival order; the element at index 0 is the one currently on screen,
     * and the rest wait until a result or a skip removes the head.
     */
    public Vector<RiskInfo> requestVector = new Vector<>();
    /**
     * Maps a challenge key (methods + purpose) to the time in milliseconds it was last accepted
     * into the queue, so repeats within ApiInterval can be refused; an entry is cleared when a
     * result for that key arrives or the challenge is skipped.
     */
    public ConcurrentHashMap<String, Long> methodTimeMap = new ConcurrentHashMap<>();
    /**
     * Empty until initReporter obtains it from the configured reporter; it is sent in
     * getDefaultExt and in every challenge report.
     */
    public String hdDeviceId = "";
    public IRiskReport riskReport;

    /**
     * Window in milliseconds during which a second challenge with the same key is refused with
     * code -4.
     */
    public static long ApiInterval = 60000L;


    public RiskImpl() {

    }

    /**
     * The unsynchronized check avoids taking the lock once the instance exists; the second check
     * inside the lock stops two threads that both saw null from creating two instances.
     */
    public static IRisk getInstance() {
        if (instance == null) {
            synchronized (RiskImpl.class) {
                if (instance == null) {
                    instance = new RiskImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public void setChannelType(int type) {
        if (antiFraud == null) {
            return;
        }

        // Type 1 routes AntiFraud requests through the configured RPC service and any other value
        // clears it; before init the early return makes this a no-op.
        if (type == 1) {
            antiFraud.setRpcService(rpcService);
        } else {
            antiFraud.setRpcService(null);
        }
    }

    @Override
    public void doRiskCheck(@NonNull String appName, @NonNull String aid, long timeOut, byte[] reqContentData, int channelType) {
        // Forwards with noneOnline set to 0.
        doRiskCheck(appName, aid, timeOut, reqContentData, channelType, 0);
    }

    @Override
    public void doRiskCheck(@NonNull String appName, @NonNull String aid, long timeOut, byte[] reqContentData, int channelType,
                            int noneOnline) {
        // Fails fast with UnInitException when init has not yet created antiFraud.
        if (antiFraud == null) {
            throw new UnInitException();
        }

        antiFraud.fetchFullCode(appName, aid, timeOut, reqContentData, channelType, noneOnline);

    }

    @Override
    public void showVerifyViewWithInfoString(String differentParameter, IVerifyResult<String> iVerifyResult) {

        // A null or empty parameter skips the queue and reports -3 straight away.
        if (differentParameter != null && !differentParameter.equals("")) {
            // A non-empty queue means a challenge is already on screen, so the new one is only
            // queued and is shown by resultReceiver or skipChallenge once it reaches the head;
            // with an empty queue it is queued and shown at once.
            if (requestVector.size() > 0) {
                AppLogger.debug("RiskImpl", "showVerifyViewWithInfoString----addInfoToList:" + differentParameter);
                addChallengeToList(differentParameter, iVerifyResult);
            } else {
                AppLogger.debug("RiskImpl", "showVerifyViewWithInfoString----addInfoToListAndSend:" + differentParameter);
                sendChallengeInfo(context, differentParameter, resultReceiver, iVerifyResult);
            }
            return;
        }
        iVerifyResult.onVerifyResult("", -3);
    }

    @Override
    public Map<String, String> getDefaultExt() {
        // Builds the riskmp_ext value as JSON holding the SDK version and hdDeviceId, so hdid is
        // an empty string until initReporter has run.
        JSONObject riskExtObj = new JSONObject();
        try {
            riskExtObj.putOpt("riskSDKVer", "2.0.11.13");
            riskExtObj.putOpt("hdid", hdDeviceId);
        } catch (JSONException e) {
            e.printStackTrace();
            AppLogger.info("RiskImpl", "getDefaultExt error:" + e.getMessage());
        }

        String riskExtObjString = riskExtObj.toString();
        Map<String, String> myQueryParams = new HashMap<>();

        myQueryParams.put("riskmp_ext", riskExtObjString);
        AppLogger.debug("RiskImpl", "riskmp_ext:" + riskExtObjString);
        return myQueryParams;
    }

    /**
     * 初始化Risk
     *
     * @param riskConfig sdk配置项
     */
    @Override
    public void init(SdkConfig riskConfig) {
        // Does nothing unless the singleton already exists, so callers must get the instance
        // through getInstance before calling init.
        if (instance == null) {
            return;
        }
        // The steps run under the class lock so concurrent init calls do not interleave;
        // riskConfig, context and rpcService are assigned first because the helpers below read
        // them.
        synchronized (RiskImpl.class) {
            this.riskConfig = riskConfig;
            context = riskConfig.getContext();
            rpcService = riskConfig.getRpcService();

            initLogDelegate(riskConfig);
            registerNetworkReceiver();
            initReporter(riskConfig);

            // The push listener is registered only when the config is enabled, and in that case a
            // non-null RPC service is required because addPushListener throws without one.
            if (riskConfig.getEnabled()) {
                addPushListener();
            }
            // Runs last, so antiFraud becoming non-null marks init as finished for the methods
            // that check it.
            initAntiFraud(riskConfig);
        }
    }

    /**
     * Reads hdDeviceId through the reporter when one is configured and wraps the reporter,
     * possibly null, in DefaultRiskReport. It then fills static report fields: terminal type 2, an
     * OS string such as Android13 built from Build.VERSION.RELEASE, SDK info, and the app key as
     * the client version. It reads this.riskConfig, so init must set that field first.
     */
    public final void initReporter(SdkConfig riskConfig) {
        // 初始化日志上报相关参数
        IRiskBaseReporter riskReporter = riskConfig.getReporter();
        if (riskReporter != null) {
            hdDeviceId = riskReporter.getHidoDeviceId(context);
        }
        riskReport = new DefaultRiskReport(riskReporter);
        ReportCenter.ReportInfo.termType = 2;
        ReportCenter.ReportInfo.mbos = "Android" + Build.VERSION.RELEASE;
        ReportCenter.SdkInfo.init(context);
        if (this.riskConfig.getAppKey() != null) {
            ReportCenter.ReportInfo.clientVer = this.riskConfig.getAppKey();
        }
    }

    /**
     * Parses the raw challenge string through ChallengeInfoResponse and returns its parsed info,
     * which callers treat as possibly null.
     */
    public final ChallengeJsonInfo buildChallenge(String challengeInfo, IVerifyResult<String> iVerifyResult) {
        ChallengeInfoResponse challengeInfoResponse = new ChallengeInfoResponse(challengeInfo, iVerifyResult);
        return challengeInfoResponse.challengeInfo;
    }

    /**
     * Decides how to show a challenge: a null or empty h5ModeValue skips it, type h5 opens
     * H5Activity in H5 mode, h5Mode native opens it in native mode, and anything else skips it.
     * The resultReceiver passed in goes to the activity, so its result comes back here.
     */
    public void sendChallenge(Context context, ChallengeJsonInfo challengeJsonInfo, ResultReceiver resultReceiver) {
        if (challengeJsonInfo.h5ModeValue == null) {
            skipChallenge(context, challengeJsonInfo, resultReceiver);
            return;
        }
        if (TextUtils.isEmpty(challengeJsonInfo.h5ModeValue)) {
            skipChallenge(context, challengeJsonInfo, resultReceiver);
            return;
        }

        if (challengeJsonInfo.type.equals("h5")) {
            if (context == null) {
                AppLogger.info("RiskImpl", "sendChallenge-----sAppContext == null");
            }
            startH5Activity(context, AuthModel.ActivityType.H5, resultReceiver,
                    challengeJsonInfo.reqState, challengeJsonInfo.h5ModeValue, challengeJsonInfo.methods, challengeJsonInfo.purpose, challengeJsonInfo.uiHeight);

        } else if (challengeJsonInfo.h5Mode.equals("native")) {
            startH5Activity(context, AuthModel.ActivityType.NATIVE, resultReceiver,
                    challengeJsonInfo.reqState, challengeJsonInfo.h5ModeValue, challengeJsonInfo.methods, challengeJsonInfo.purpose, challengeJsonInfo.uiHeight);
        } else {
            skipChallenge(context, challengeJsonInfo, resultReceiver);
        }
    }

    /**
     * Drops the queued challenge with the same methods + purpose key, clears its timestamp and
     * reports -3 to its callback; if the dropped entry was the head and others wait, the new head
     * is shown. Example: with queue [A, B], skipping A leaves [B] and shows B, while skipping B
     * leaves A on screen untouched.
     */
    private void skipChallenge(Context context, ChallengeJsonInfo challengeJsonInfo, ResultReceiver resultReceiver) {
        String key = challengeJsonInfo.methods + challengeJsonInfo.purpose;
        RiskInfo riskInfo = findChallenge(key, requestVector);
        if (riskInfo == null) {
            return;
        }
        // Checked before removal, because once the entry is removed its index no longer tells
        // whether it was the one on screen.
        boolean wasHead = requestVector.indexOf(riskInfo) == 0;
        requestVector.remove(riskInfo);
        methodTimeMap.remove(key);
        riskInfo.verifyResult.onVerifyResult("", -3);
        if (wasHead && requestVector.size() > 0) {
            RiskInfo next = requestVector.get(0);
            // If the next entry parses to null, it stays queued and nothing is shown.
            ChallengeJsonInfo nextInfo = next == null ? null : buildChallenge(next.challengeInfo, next.verifyResult);
            if (nextInfo != null) {
                sendChallenge(context, nextInfo, resultReceiver);
            }
        }
    }

    /**
     * Packs the receiver, request state, mode value, key and UI height into an H5Activity intent;
     * the key methods + purpose lets resultReceiver find the queued entry again when the activity
     * reports back.
     */
    public final void startH5Activity(Context context, String type, ResultReceiver resultReceiver, String reqState, String h5ModeValue,
                                 String methods, String purpose, int uiHeight) {
        String riskKey = methods + purpose;
        Intent h5Activity = new Intent(context, H5Activity.class);
        h5Activity.putExtra(AuthModel.Extra.receiver, resultReceiver);
        h5Activity.putExtra(AuthModel.Extra.reqState, reqState);
        h5Activity.putExtra(AuthModel.Extra.h5ModeValue, h5ModeValue);
        h5Activity.putExtra(AuthModel.Extra.riskKey, riskKey);
        h5Activity.putExtra(AuthModel.Extra.uiHeight, uiHeight);
        // FLAG_ACTIVITY_NEW_TASK is needed because the context may be the application context
        // rather than an Activity.
        h5Activity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(h5Activity);
    }


    /**
     * Installs the configured log delegate into AppLogger when one is present; otherwise it only
     * logs that none was given.
     */
    public final void initLogDelegate(SdkConfig riskConfig) {
        iRLogDelegate = riskConfig.getLogDelegate();
        if (iRLogDelegate != null) {
            AppLogger.info("RiskImpl", "iRLogDelegate != null");
            AppLogger.setLogDelegate(iRLogDelegate);
        } else {
            AppLogger.info("RiskImpl", "iRLogDelegate == null");
        }
    }

    /**
     * Creates the receiver, queries the current network type once, then registers the receiver for
     * connectivity-change broadcasts on the init context, which therefore must be non-null.
     */
    public final void registerNetworkReceiver() {
        networkReceiver = new NetworkReceiver(context);
        networkReceiver.getNetworkType();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        context.registerReceiver(networkReceiver, filter);
    }

    /**
     * Creates the AntiFraud engine from the config's biz id, device id and reporter, hands it the
     * RPC service, and initializes the Yidun module with the same context, config and service.
     */
    public final void initAntiFraud(SdkConfig riskConfig) {
        antiFraud = new AntiFraud(context, riskConfig.getBizId(), riskConfig.getDeviceId(), riskConfig.getReporter());
        antiFraud.setRpcService(rpcService);

        YidunRisk.INSTANCE.init(context, riskConfig, rpcService);
    }

    /**
     * Queues the challenge and, when it is accepted, shows it at once;
     * showVerifyViewWithInfoString calls this only when the queue was empty.
     */
    public void sendChallengeInfo(Context context, String difParameter, ResultReceiver resultReceiver, IVerifyResult<String> iVerifyResult) {
        ChallengeJsonInfo challengeJsonInfo = addChallengeToList(difParameter, iVerifyResult);
        // Only shown when addChallengeToList returned an entry; invalid input, a missing
        // callback or a refused repeat returns null.
        if (challengeJsonInfo != null)
            sendChallenge(context, challengeJsonInfo, resultReceiver);

    }

    /**
     * Parses the challenge and appends it to requestVector unless the same key was accepted less
     * than ApiInterval ago. It returns null after calling back -3 when parsing failed, or after
     * calling back -4 and reporting when a repeat is refused.
     */
    public final ChallengeJsonInfo addChallengeToList(String challengeInfo, IVerifyResult<String> iVerifyResult) {
        ChallengeJsonInfo challengeJsonInfo = buildChallenge(challengeInfo, iVerifyResult);
        AppLogger.debug("RiskImpl", "challengeJsonInfo:" + challengeJsonInfo);
        // A null callback returns null even when parsing succeeded, and in that case there is
        // nobody to notify.
        if (challengeJsonInfo == null || iVerifyResult == null) {
            if (iVerifyResult != null) {
                iVerifyResult.onVerifyResult("", -3);
            }
            return null;
        }

        String key = challengeJsonInfo.methods + challengeJsonInfo.purpose;
        RiskInfo riskInfo = new RiskInfo();
        riskInfo.key = challengeJsonInfo.methods + challengeJsonInfo.purpose;
        riskInfo.challengeInfo = challengeInfo;
        riskInfo.verifyResult = iVerifyResult;
        // Example with ApiInterval 60000: a key first accepted at t=0 and seen again at t=30000
        // gives a gap of 30000, which is not above 60000, so it is refused. At t=61000 the gap is
        // above the limit, so the timestamp moves to 61000 and the entry is queued even if an
        // older one with the same key is still waiting.
        if (!methodTimeMap.containsKey(key)) {
            methodTimeMap.put(key, System.currentTimeMillis());
            requestVector.add(riskInfo);
        } else {
            long methodCallingTime = methodTimeMap.get(key);
            long currentTime = System.currentTimeMillis();
            if (currentTime - methodCallingTime > ApiInterval) {
                methodTimeMap.put(key, currentTime);
                requestVector.add(riskInfo);
            } else {
                // The refused request is reported with code -4 and stage beforeload, tagged with
                // the configured biz id when init has run.
                iVerifyResult.onVerifyResult("", -4);
                if (riskConfig != null) {
                    challengeJsonInfo.appId = riskConfig.getBizId();
                }
                RiskReportHelper.buildAndReport(challengeJsonInfo,
                        -4, "this metods already challenged!",
                        0, 0, 0L, -2,
                        hdDeviceId, "0", "beforeload", "", "", "",
                        riskReport);
                return null;
            }
        }
        return challengeJsonInfo;

    }

    /**
     * Linear search that returns the first entry whose key equals riskKey, or null; when keys are
     * duplicated, only the oldest entry is found.
     */
    public final RiskInfo findChallenge(String riskKey, Vector<RiskInfo> requestVector) {
        for (RiskInfo riskInfo : requestVector) {
            if (riskInfo.key.equals(riskKey)) {
                return riskInfo;
            }
        }
        return null;
    }

    /**
     * Receives H5Activity results on the main thread through a main-looper Handler. It clears the
     * key's timestamp so that key can be challenged again at once, and passes verifyCode and
     * responseCode to the matching entry's callback. It then reports the outcome with the bundle's
     * retry, error and timing data, removes that entry, and finally shows whatever entry is now at
     * the head.
     */
    public ResultReceiver resultReceiver = new ResultReceiver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onReceiveResult(int resultCode, Bundle bundle) {
            int responseCode = bundle.getInt(AuthModel.Extra.responseCode);
            bundle.getString(AuthModel.Extra.unusedText);
            String verifycode = bundle.getString(AuthModel.Extra.verifyCode);
            String riskKey = bundle.getString(AuthModel.Extra.riskKey);

            if (riskKey != null && methodTimeMap != null) {
                methodTimeMap.remove(riskKey);
            }
            // An unknown or null key finds no entry, but the queue head is still shown again
            // below.
            RiskInfo riskInfo = findChallenge(riskKey, requestVector);
            if (riskInfo != null) {
                IVerifyResult<String> iVerifyResult = riskInfo.verifyResult;
                AppLogger.logFormat("RiskImpl", "onReceiveResult----verifycode:%s---responeCode:%d", verifycode, responseCode);
                iVerifyResult.onVerifyResult(verifycode, responseCode);
                //report
                int retry = bundle.getInt(AuthModel.Extra.retry);
                int errorCount = bundle.getInt(AuthModel.Extra.errorCount);
                long loadingTime = bundle.getLong(AuthModel.Extra.challengeTime);
                String userIp = bundle.getString(AuthModel.Extra.userIp);
                String lang = bundle.getString(AuthModel.Extra.lang);
                String targetUid = bundle.getString(AuthModel.Extra.targetUid);
                String purpose = bundle.getString(AuthModel.Extra.purpose);
                String hdid = bundle.getString(AuthModel.Extra.deviceId);
                // The raw string is parsed again because RiskInfo keeps only the raw string, not
                // the parsed info.
                ChallengeJsonInfo challengeJsonInfo = buildChallenge(riskInfo.challengeInfo, riskInfo.verifyResult);
                if (challengeJsonInfo != null && riskConfig != null) {
                    challengeJsonInfo.appId = riskConfig.getBizId();
                }
                RiskReportHelper.buildAndReport(challengeJsonInfo, responseCode, "",
                        retry, errorCount, loadingTime, resultCode, hdDeviceId,
                        userIp, lang, targetUid, purpose, hdid,
                        riskReport);
                requestVector.remove(riskInfo);
            } else {
                AppLogger.info("RiskImpl", "onReceiveResult ---- riskInfo = null" + "---riskKey:" + riskKey);
            }
            // Whatever sits at index 0 after removal is shown next, using the context stored at
            // init, even when the result matched no entry.
            if (requestVector.size() > 0) {
                RiskInfo next = requestVector.get(0);
                if (next != null) {
                    ChallengeJsonInfo challengeJsonInfo = buildChallenge(next.challengeInfo, next.verifyResult);
                    sendChallenge(context, challengeJsonInfo, resultReceiver);
                }

            }
        }
    };

    /**
     * Subscribes to RPC pushes and turns each riskmp/challenge message into a verification through
     * showVerifyViewWithInfoString, using a callback that only logs the result. It throws
     * NullPointerException with the given message when the config has no RPC service.
     */
    public final void addPushListener() {
        Objects.requireNonNull(rpcService, "PushRisk need RpcService");

        IRPCService.MessageListener messageListener = new IRPCService.MessageListener() {
            @Override
            public void onRecv(ServiceId serviceId, Message message) {
                // Only messages whose service name is riskmp and whose function name is challenge
                // are handled; all others are ignored.
                boolean intercepted = "riskmp".equals(serviceId.getServiceName())
                        && "challenge".equals(serviceId.getFunctionName());
                if (intercepted) {
                    try {
                        IVerifyResult<String> iVerifyResult = new IVerifyResult<String>() {
                            @Override
                            public void onVerifyResult(String s, int i) {
                                AppLogger.debug("RiskImpl", "PushRisk----onVerifyResult:" + s + "，code:" + i);
                            }
                        };
                        // The body bytes are decoded as UTF-8 and then parsed. A missing body or
                        // field that raises NullPointerException is caught and logged along with
                        // encoding errors, so a malformed push does not propagate out of the
                        // listener.
                        String body = new String(message.getBody().getData(), "UTF-8");
                        PushUnicastResponse pushUnicastResponse = new PushUnicastResponse(body, iVerifyResult);
                        showVerifyViewWithInfoString(pushUnicastResponse.challengeExtension, iVerifyResult);
                    } catch (UnsupportedEncodingException | NullPointerException e) {
                        AppLogger.info("RiskImpl", "PushRisk----UnsupportedEncodingException:" + e.getMessage());
                        e.printStackTrace();
                    }
                }
            }

            // Category-addressed and URI-addressed messages are ignored.
            @Override
            public void onRecv(ServiceId serviceId, DigitGroup category, Message message) {
            }

            @Override
            public void onRecv(ServiceId serviceId, String uri, Message message) {
            }
        };
        rpcService.addMessageListener(messageListener);
    }

    @Nullable
    @Override
    public String getPcid() {
        // Throws UnInitException before init; otherwise it returns AntiFraud's current value,
        // which may be null.
        if (antiFraud == null) {
            throw new UnInitException();
        }
        return antiFraud.getPcid();
    }

    /**
     * 对指定场景的行为进行风控检测
     *
     * @param bizId 业务ID
     * @param scene 风控场景值
     * @param force true：直接异步上报易盾token，false：交给定时任务处理
     */
    @Override
    public void doRiskCheckHf(long bizId, String scene, boolean force) {
        // A null scene is logged and ignored. With force true the Yidun token is reported
        // asynchronously right away; with force false the biz id, scene and config go to the
        // AntiSchedule task instead.
        if (scene == null) {
            AppLogger.info("RiskImpl", "scene is null!!");
            return;
        }

        AppLogger.info("RiskImpl", "doRiskCheckHf force:" + force);
        if (force) {
            YidunRisk.INSTANCE.reportYiDunTokenAsync(bizId, scene);
        } else {
            AntiSchedule.INSTANCE.doReportTokenTask(bizId, scene, riskConfig);
        }
    }

    /**
     * 异步在指定场景中走易盾
     *
     * @param scene 风控场景值
     */
    @Override
    public void doYiDunReportAsync(long bizId, String scene) {
        // The listener makes the work start only after Yidun initialization finishes. It then
        // waits YD_ASYNC_DELAY_TIME milliseconds, read from remote settings, and calls
        // doRiskCheckHf with force true; because it reads getRiskConfig, init must have run.
        YidunRisk.INSTANCE.addInitListener(new IYidunInitListener() {
            @Override
            public void onInitFinish() {
                long delayTime = getRiskConfig().getRemoteSettings().getLong(RemoteSettings.Key.YD_ASYNC_DELAY_TIME);
                AppLogger.debug("RiskImpl", "<Anti> doYiDunCheckAsync, delayTime=" + delayTime);
                ThreadUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doRiskCheckHf(bizId, scene, true);
                    }
                }, delayTime);
            }
        });
    }

    /**
     * 将获取PCID的任务放入线程池中异步调用
     *
     * @param iGetRiskDeviceId 返回的监听器，会在线程池的线程中进行回调。
     */
    @Override
    public void getPcidAsync(@NonNull IGetRiskDeviceId iGetRiskDeviceId) {
        // Runs getPcid on the SDK executor, so the callback arrives on that worker thread. Before
        // init, getPcid throws UnInitException on that thread and the callback is not called.
        RiskUtils.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String pcid = getPcid();
                iGetRiskDeviceId.onGetRiskDeviceId(pcid);
            }
        });
    }

    /**
     * 异步获取易盾token
     */
    @Override
    public void getYiDunToken(IGetYidunTokenCallback getYiDunTokenCallback) {
        // The timeout comes from the remote setting YD_GET_TOKEN_TIMEOUT, which is read from
        // riskConfig, so init must have run.
        int timeout = getRiskConfig().getRemoteSettings().getInt(RemoteSettings.Key.YD_GET_TOKEN_TIMEOUT);
        AppLogger.debug("RiskImpl", "getYiDunToken. set timeout=" + timeout);
        YidunRisk.INSTANCE.getYiDunToken(timeout, getYiDunTokenCallback);
    }

    /**
     * 获取缓存的易盾token
     */
    @Nullable
    @Override
    public String getYiDunTokenCache() {
        AppLogger.debug("RiskImpl", "getCacheYiDunToken");
        return YidunRisk.INSTANCE.getCacheToken();
    }

    @Override
    public SdkConfig getRiskConfig() {
        return this.riskConfig;
    }

    @Override
    public void setTestEnv(boolean isTestEnv) {
        BaseAntiRequest.setTestMode(isTestEnv);
    }

    @Override
    public void syncPcid(@NonNull String scene) {
        // Each overload fills in one default and forwards, ending in the four-argument version.
        syncPcid(scene, 0L, null);
    }

    /**
     * 同步Pcid，获取成功后会通过{@link OnDeviceIdUpdatedListener#onDeviceIdUpdated(String)}回调
     *
     * @param scene    当前场景-必填
     * @param listener 返回的监听器
     */
    @Override
    public void syncPcid(@NonNull String scene, long bizId, @Nullable OnDeviceIdUpdatedListener listener) {
        // The sync type defaults to 0.
        syncPcid(scene, bizId, 0, listener);
    }

    @Override
    public void syncPcid(@NonNull String scene, long bizId, int type, @Nullable OnDeviceIdUpdatedListener listener) {
        // Throws UnInitException before init.
        if (antiFraud == null) {
            throw new UnInitException();
        }

        // Wraps the caller's listener, which may be null, so that AntiFraud change events reach it
        // through notifyDeviceIdUpdated. The delegate is installed before syncPcid starts so that
        // a change reported during the sync is delivered; each call sets a new delegate.
        AntiFraud.OnPcidChangedListener delegate = new AntiFraud.OnPcidChangedListener() {
            @Override
            public void onPcidChanged(String pcid) {
                notifyDeviceIdUpdated(listener, pcid);
            }
        };
        antiFraud.setOnPcidChangedListener(delegate);
        antiFraud.syncPcid(bizId, scene, type);
    }

    /**
     * A null listener means the new pcid is silently dropped.
     */
    public static void notifyDeviceIdUpdated(@Nullable OnDeviceIdUpdatedListener listener, String pcid) {
        if (listener != null) {
            listener.onDeviceIdUpdated(pcid);
        }
    }

    /**
     * 启动定时任务
     *
     * @param scene 场景值
     */
    @Override
    public void startRiskSchedule(long bizId, String scene) {
        // A null scene is logged and ignored; otherwise AntiSchedule starts with the current
        // config, which is still null before init.
        if (scene == null) {
            AppLogger.info("RiskImpl", "scene is null!!");
            return;
        }

        AntiSchedule.INSTANCE.start(bizId, scene, riskConfig);
    }

    /**
     * 停止定时任务
     */
    @Override
    public void stopRiskSchedule() {
        // Calls AntiSchedule.stop with no arguments, so the call is not tied to any one scene or
        // biz id.
        AntiSchedule.INSTANCE.stop();
    }

    /**
     * Callback for getPcidAsync, invoked on the executor thread with a pcid that may be null.
     */
    public interface IGetRiskDeviceId {
        @Nullable
        void onGetRiskDeviceId(String pcid);
    }


    /**
     * Thrown by the methods that require antiFraud when init has not run.
     */
    public class UnInitException extends RuntimeException {
        public UnInitException() {
            super("Please init RiskImpl first!!!");
        }
    }
}
