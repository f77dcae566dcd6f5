/*
 * Wraps the WatchMan anti-fraud library in a single enum instance. A 200 result from init marks it
 * ready and runs the queued listeners, and after a delay set in remote settings it fetches one
 * token into the cache. getYiDunToken fails at once through its callback unless reporting is
 * enabled and init has finished; getCacheToken returns the cached token only while it is valid.
 * reportYiDunTokenAsync chains a fresh token fetch into an upload request sent through the RPC
 * service when one was given. The token and report methods read riskConfig, so init must run
 * first.
 */
package com.platform.riskcontrol.sdk.core.anti.yidun;

import android.content.Context;

import androidx.annotation.Nullable;

import com.irpcservice.IRPCService;
import com.netease.mobsec.GetTokenCallback;
import com.netease.mobsec.InitCallback;
import com.netease.mobsec.WatchMan;
import com.netease.mobsec.WatchManConf;
import com.platform.riskcontrol.sdk.core.RiskImpl;
import com.platform.riskcontrol.sdk.core.SdkConfig;
import com.platform.riskcontrol.sdk.core.anti.RiskLog;
import com.platform.riskcontrol.sdk.core.anti.network.IAntiRequest;
import com.platform.riskcontrol.sdk.core.anti.network.IAntiResponse;
import com.platform.riskcontrol.sdk.core.anti.network.YiDunTokenUploadRequest;
import com.platform.riskcontrol.sdk.core.anti.proto.yidun.YiDunReport;
import com.platform.riskcontrol.sdk.core.anti.settings.RemoteSettings;
import com.platform.riskcontrol.sdk.core.report.DefaultRiskReport;
import com.platform.riskcontrol.sdk.core.report.IRiskBaseReporter;
import com.platform.riskcontrol.sdk.core.report.ReportCenter;
import com.platform.riskcontrol.sdk.core.utils.ThreadUtils;

import java.util.LinkedList;
import java.util.Map;

public enum YidunRisk {

    INSTANCE;

    /**
     * log标识
     */
    private static final String TAG = "Anti-YidunRisk";

    /**
     * 风险配置
     */
    private SdkConfig riskConfig;

    /**
     * RPC服务变量
     */
    private IRPCService rpcService;

    /**
     * 获取token超时时间
     */
    private final int TIMEOUT = 3000;

    /**
     * sdk初始化完毕标记
     */
    private boolean isInitFinish;

    /**
     * 初始化时间
     */
    private long initTime;

    /**
     * 初始化监听器列表
     */
    private LinkedList<IYidunInitListener> initListeners;

    /**
     * 缓存Token
     */
    private TokenCache cacheToken;

    /**
     * im消耗序列值
     */
    private int imIndex;

    /**
     * Starts uninitialised, with an empty listener queue and an empty token cache; the im sequence
     * begins at 0.
     */
    YidunRisk() {
        this.isInitFinish = false;
        this.imIndex = 0;
        this.cacheToken = new TokenCache();
        this.initListeners = new LinkedList<>();
    }

    /**
     * 上报初始化返回码
     */
    private void reportInitResCode(String resInterface, int inputFlag, long costTime, int resCode, String resMsg) {
        // costTime here is already a duration and is passed through unchanged; only the return
        // code is sent, with no statistics map and no warning when no reporter is set.
        IRiskBaseReporter iReporter = riskConfig.getReporter();
        if(iReporter != null) {
            //SDK返回码上报
            resInterface = ReportCenter.getInstance().buildPath(resInterface);
            iReporter.reportReturnCode(ReportCenter.ReportConstants.sdkCode,
                    resInterface, costTime, String.valueOf(resCode));

        }
    }

    /**
     * 上报返回码
     */
    private void reportResCode(String resInterface, int inputFlag, long costTime, int resCode, String resMsg) {
        IRiskBaseReporter iReporter = riskConfig.getReporter();
        if(iReporter != null) {
            //SDK返回码上报
            resInterface = ReportCenter.getInstance().buildPath(resInterface);
            // Treats costTime as a start timestamp: a fetch begun at 1000 and reported at 1350
            // gives 350, while getCacheToken passes the current time and gets about 0.
            long endTime = System.currentTimeMillis();
            long costDt = endTime - costTime;
            iReporter.reportReturnCode(ReportCenter.ReportConstants.sdkCode,
                    resInterface, costDt, String.valueOf(resCode));

            // Codes 0 and 200, and any code from 21000 up, get only the return-code report;
            // others, such as 500 or 20000, also send a statistics map built from a ReportInfo.
            if (!(resCode == 0 || resCode == 200 || resCode >= 21000)) {
                try {
                    ReportCenter.ReportInfo reportInfo
                            = new ReportCenter.ReportInfo();
                    reportInfo.code = String.valueOf(resCode);
                    reportInfo.msg = resMsg;
                    reportInfo.sdkVer = "2.0.11.13";
                    reportInfo.challengeTime = String.valueOf(costDt);;
                    reportInfo.inputFlag = String.valueOf(inputFlag);

                    Map<String, String> statisticsInfo
                            = DefaultRiskReport.buildStatisticMap(reportInfo);
                    iReporter.reportStatisticContent(ReportCenter.ReportConstants.sdkName, statisticsInfo);
                } catch (Exception e) {
                    // A failure while building or sending the statistics map is printed and
                    // dropped, so the caller's flow goes on.
                    e.printStackTrace();
                }
            }
        } else {
            RiskLog.AppLogger.warning(TAG, "iReporter = null, can not report!");
        }
    }

    /**
     * 初始化完成，通知监听器
     */
    private synchronized void updateInitListener() {
        // Shares the enum's lock with addInitListener, so a listener added during init is either
        // queued before this drain or, once it ends, finds init finished and runs directly; each
        // listener fires once.
        RiskLog.AppLogger.info(TAG, "updateInitListener: " + this.initListeners.size());
        for(IYidunInitListener initListener : this.initListeners) {
            initListener.onInitFinish();
        }

        // Cleared after notifying, so finished listeners are not called again and are not kept.
        this.initListeners.clear();
    }

    /**
     * 添加初始化完成监听器
     */
    public synchronized void addInitListener(IYidunInitListener yidunInitListener) {
        // Once init has finished, the listener runs at once on the caller's thread instead of
        // being queued.
        if(this.isInitFinish) {
            yidunInitListener.onInitFinish();
        } else {
            this.initListeners.add(yidunInitListener);
            RiskLog.AppLogger.info(TAG, "addInitListener: " + this.initListeners.size());
        }
    }


    /**
     * 获取缓存Token
     */
    @Nullable
    public synchronized String getCacheToken() {

        // A hit reports code 0 and a miss reports 22003, both with input flag 9; 22003 is at or
        // above 21000, so a miss sends no statistics map.
        if(this.cacheToken.isValid()) {
            //成功
            this.reportResCode("yidun_cache", 9, System.currentTimeMillis(), 0,"succ");
            return this.cacheToken.getToken();
        }

        RiskLog.AppLogger.warning(TAG, "cacheToken is invalid");

        //为上报使用
        this.reportResCode("yidun_cache", 9, System.currentTimeMillis(), 22003,"invalid");
        return null;
    }

    /**
     * 获取易盾Token
     */
    public synchronized void getYiDunToken(int timeout, final IGetYidunTokenCallback yidunTokenCallback) {

        // Checked before init state, so with reporting off the callback gets 22002 even after
        // init; neither early failure is reported and both call onFail on the caller's thread.
        if(!this.riskConfig.getReportEnabled()) {
            RiskLog.AppLogger.info(TAG, "getRiskToken is not enable");
            yidunTokenCallback.onFail(22002, "YiDun is not enable");
            return;
        }

        if(!this.isInitFinish) {
            RiskLog.AppLogger.info(TAG, "getRiskToken is not init");
            yidunTokenCallback.onFail(22001, "YiDun init is not complete");
            return;
        }

        final long startTime = System.currentTimeMillis();

        //获取 token 期间开启高级采集
        WatchMan.setSeniorCollectStatus(true);

        // The lock is held only while the request starts; the result comes later in this callback,
        // which first turns off the senior collection switched on above.
        WatchMan.getTokenAsync(timeout, new GetTokenCallback() {

            @Override
            public void onResult(int code, String msg, String token) {
                try {
                    WatchMan.setSeniorCollectStatus(false);
                    // Any code other than 200 goes to onFail with the library's code and message;
                    // both branches then report with input flag 8 and the elapsed time since
                    // startTime.
                    if (code != 200) {
                        RiskLog.AppLogger.info(TAG, "getToken result, code=" + code + " msg=" + msg);
                        yidunTokenCallback.onFail(code, msg);

                        //为上报使用
                        reportResCode("yidun_getToken", 8, startTime, code, msg);

                    } else {
                        RiskLog.AppLogger.info(TAG, "getToken result, code=" + code + " msg=" + msg);
                        yidunTokenCallback.onSuccess(token);

                        //为上报使用
                        reportResCode("yidun_getToken", 8, startTime, code, msg);

                    }

                } catch (Exception e) {
                    // An exception thrown by the caller's callback lands here, so that result is
                    // not reported.
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * sdk初始化
     */
    public void init(final Context context, final SdkConfig config, IRPCService rpcService) {

        // Config and RPC service are stored before the product check, so they are kept even when
        // init returns early.
        this.riskConfig = config;
        this.rpcService = rpcService;

        // 获取配置类实例
        WatchManConf conf = new WatchManConf();
        conf.setCollectApk(true);
        conf.setCollectSensor(false);
        // The server URL from the config serves as the product id; when it is null or empty, init
        // stops, isInitFinish stays false and later token requests with reporting on fail with
        // 22001.
        String productId = config.getServerUrl();
        if(productId == null || productId.isEmpty()) {
            //检查
            RiskLog.AppLogger.warning(TAG, "缺少易盾产品编号");
            return;
        }


        //初始化
        if(this.riskConfig.getReportEnabled()) {

            final long startTime = System.currentTimeMillis();

            //初始化
            WatchMan.init(context, productId, conf, new InitCallback() {

                @Override
                public void onResult(int code, String msg) {

                    RiskLog.AppLogger.info(TAG, "init OnResult, code=" + code + ", msg=" + msg);
                    // initTime is set on every result, failures included; reportYiDunTokenAsync
                    // measures its elapsed time from it.
                    initTime = System.currentTimeMillis();

                    // A start of 1000 and a result at 1800 give 800, which reportInitResCode sends
                    // unchanged.
                    long costTime = initTime - startTime;
                    //为上报使用
                    if(code == 200) {

                        // A non-200 result leaves the SDK uninitialised: queued listeners are
                        // never called and the init is not reported.
                        isInitFinish = true;

                        //通知
                        updateInitListener();

                        // Both the warm-up fetch and the init report wait for this remotely
                        // configured delay.
                        int delayTime = config.getRemoteSettings().getInt(RemoteSettings.Key.YD_CACHE_TOKEN_DELAY_TIME);
                        ThreadUtils.runDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Uses the fixed 3000 ms timeout; reportInitResCode below runs as
                                // soon as the fetch has started, not when its result arrives.
                                getYiDunToken(TIMEOUT, new IGetYidunTokenCallback() {
                                    @Override
                                    public void onSuccess(String token) {
                                        synchronized (cacheToken) {
                                            // The stored token is what getCacheToken returns while
                                            // TokenCache reports it valid.
                                            cacheToken.setToken(token);
                                        }

                                        RiskLog.AppLogger.info(TAG, "cacheToken succ");
                                    }

                                    @Override
                                    public void onFail(int errorCode, String errorMsg) {

                                        // A failed warm-up only logs and leaves the cache
                                        // unchanged.
                                        RiskLog.AppLogger.info(TAG, "cacheToken fail");
                                    }
                                });

                                //上报
                                reportInitResCode("yidun_init", 7, costTime, code, msg);
                            }
                        }, delayTime);
                    }
                }
            });
        }
    }


    /**
     * 上报yidunToken
     */
    public void reportYiDunTokenAsync(final long uid, final String  checkScene) {

        // Elapsed time since the last init result, sent in the upload; init at 5000 and a call at
        // 65000 give 60000.
        final long costTime = System.currentTimeMillis() - this.initTime;

        RiskLog.AppLogger.info(TAG, "reportTokenAsync start. uid=" + uid
                + ", scene=" + checkScene + ", initTime=" + costTime);

        final int curIndex;
        // checkScene must not be null. Only the im scene carries a sequence number, read now and
        // raised after a reply, so two calls made before the first reply send the same index;
        // other scenes send 0.
        if(checkScene.equals("im")) {
            curIndex = this.imIndex;
        } else {
            curIndex = 0;
        }

        getYiDunToken(TIMEOUT, new IGetYidunTokenCallback() {

            @Override
            public void onSuccess(String yidunToken) {
                try {

                    //易盾请求
                    IAntiRequest<YiDunReport.YiDunTokenResponse> request = new YiDunTokenUploadRequest(
                            riskConfig.getBizId(), riskConfig.getBizName(), riskConfig.getAppVersion(),
                            RiskImpl.getInstance().getPcid(), riskConfig.getDeviceId(), uid, costTime, curIndex,
                            riskConfig.getToken(), checkScene, yidunToken);

                    request.setRpcSender(rpcService);
                    // Sender type is 1 when an RPC service was passed to init and 0 otherwise.
                    int senderType = rpcService != null ? 1 : 0;
                    request.setSenderType(senderType);

                    //请求回调
                    request.sendRequest(uid, riskConfig.getUserId(), new IAntiResponse<YiDunReport.YiDunTokenResponse>() {

                        @Override
                        public void onSuccess(int errorCode, String errorMsg,
                                              YiDunReport.YiDunTokenResponse response, long costTime) {
                            try {
                                // The retCode in the response body picks the log line and is
                                // reported, narrowed to int; errorCode is only logged.
                                long retCode = response.getRetCode();
                                if (retCode == 0) {
                                    //ok
                                    RiskLog.AppLogger.info(TAG, "doRiskCheck onSuccess, ok: serviceCode="
                                            + errorCode + " retCode=" + retCode + " msg = " + errorMsg);

                                } else {

                                    RiskLog.AppLogger.info(TAG, "doRiskCheck onSuccess, error: serviceCode="
                                            + errorCode + " retCode=" + retCode + " msg = " + errorMsg);

                                }

                                //为上报使用
                                reportResCode("yidun_report", 8, costTime, (int)retCode, errorMsg);

                                // The im index rises on any response that reaches onSuccess,
                                // whatever its retCode.
                                if(checkScene.equals("im")) {
                                    imIndex++;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFail(int errorCode, String errorMsg, long costTime) {

                            try {

                                // A transport failure reports the request's errorCode, since there
                                // is no response retCode.
                                RiskLog.AppLogger.info(TAG, "doRiskCheck onFail, code=" + errorCode + " msg=" + errorMsg);

                                //为上报使用
                                reportResCode("yidun_report", 8, costTime, errorCode, errorMsg);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    // Errors building or sending the request are printed and dropped; nothing is
                    // reported.
                    e.printStackTrace();
                }
            }

            // A token failure ends the flow here with no upload; getYiDunToken has already
            // reported non-200 results, but not its early failures.
            @Override
            public void onFail(int errorCode, String errorMsg) {
            }
        });
    }
}
