/*
 * Serves A/B experiment values and layer group JSON to the app, reading them from two config
 * managers that init creates and starts fetching according to initMode. init also fills the shared
 * params map with app and device values, and the device-identifying ones are encoded first. Every
 * read checks the developer-filled layerConfigCache before the managers. Callbacks that ask before
 * a fetch finishes are queued under a lock on their map. When a fetch finishes, notifyConfigReady
 * sets the ready flag and posts a MessageData to the main-thread handler, which drains those
 * queues, notifies config-changed listeners and cancels pending timeout tasks.
 */
package com.yy.abtest.core;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.yy.abtest.IConfigChangedCallback;
import com.yy.abtest.IExptLayerConfig;
import com.yy.abtest.IGetLayerConfigCallback;
import com.yy.abtest.IYYABTestCallback;
import com.yy.abtest.IYYABTestClient;
import com.yy.abtest.IYYABTestConfig;
import com.yy.abtest.StateCode;
import com.yy.abtest.configmanager.ExptConfigManager;
import com.yy.abtest.configmanager.ExptLayerConfigManager;
import app.config.ExptConfig;
import com.yy.abtest.http.IHttpClient;
import com.yy.abtest.http.OkHttpClientImpl;
import com.yy.abtest.http.dns.HttpDnsManager;
import com.yy.abtest.utils.ABTestLogger;
import com.yy.abtest.utils.ExecutorHolder;
import com.duowan.appupdatelib.utils.AesUtils;
import com.yy.gslbsdk.thread.ThreadPoolMgr;
import com.yy.hiidostatis.api.WellatoSDK;
import com.yy.hiidostatis.api.StatisContent;
import com.yy.hiidostatis.api.StatisOption;
import com.yy.hiidostatis.defs.StatisAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONObject;

/**
 * 对外提供接口的类
 */
public class YYABTestClient implements IYYABTestClient {
    /**
     * Guards the HashSet values in configChangedListeners, both when they change and when the
     * handler copies them. It is static, so every client instance shares this one monitor.
     */
    public static final Object lock = new Object();
    public Context context = null;

    //APP的版本号
    public String appVersion = "unknown";

    //uid
    public long uid = 0;

    // 手机的设备号
    public String deviceId = "";

    //实验配置管理
    public IExptLayerConfig exptConfig = null;

    //实验层配置管理
    private IExptLayerConfig mLayerConfigManager = null;

    //Hiido统计上报
    public StatisAPI statisApi = null;

    //设置Layer值的缓存表
    public Map<String, ExptConfig> layerConfigCache = new ConcurrentHashMap<String, ExptConfig>();

    //服务器URL
    public static String customUrl = "";

    //主线程handler
    public MessageHandler mainHandler = new MessageHandler(Looper.getMainLooper());

    /**
     * 超时回调任务队列
     */
    public Queue<Runnable> pendingTasks = new ConcurrentLinkedQueue<>();

    /**
     * Callbacks from getConfigAndReportHido that arrived before configReady, grouped by experiment
     * key. Every change takes a lock on this map, and the handler drains it on an "ABTEST_CONFIG"
     * message.
     */
    public Map<String, ArrayList<IYYABTestCallback>> pendingCallbacks = new ConcurrentHashMap<String, ArrayList<IYYABTestCallback>>();
    /**
     * Layer callbacks queued before layerConfigReady, grouped by key and guarded by a lock on this
     * map. The handler drains them on "ABTEST_LAYER_CONFIG", and a timeout runnable removes its
     * own callback from its list.
     */
    public Map<String, ArrayList<IGetLayerConfigCallback>> layerCallbacks = new ConcurrentHashMap<>();

    //是否完成了Config拉取
    public volatile boolean configReady = false;
    /**
     * notifyConfigReady sets this before it posts the message. Getters read it twice, once outside
     * and once inside the lock on layerCallbacks, so a callback is either queued before the
     * handler takes its snapshot or answered directly.
     */
    public volatile boolean layerConfigReady = false;

    /**
     * Built lazily by config() and reused on later calls.
     */
    public IYYABTestConfig configImpl = null;
    /**
     * Stays null unless setHttpClient gets a non-null client, in which case resolveHttpClient
     * returns the shared OkHttp client.
     */
    public IHttpClient httpClient = null;

    public boolean debugMode = false;
    /**
     * Any other value makes init fill params without creating a fetch, and makes
     * loadExperimentConfig do nothing.
     */
    public int initMode = 0;// 0，两者都初始化；1，"ABTEST_CONFIG"； 2，"ABTEST_LAYER_CONFIG"
    public boolean wellatoEnabled = false;
    public boolean paused = false;

    /**
     * GSLB使用的线程池
     */
    public ThreadPoolMgr.ITaskExecutor gslbExecutor = null;

    /**
     * Request parameters written by init and the setters and returned by getParams.
     * ConcurrentHashMap rejects null values, so a setter given null throws, except the encoded
     * ones, which turn a failure into "".
     */
    public Map<String, String> params = new ConcurrentHashMap<String, String>();

    /**
     * Maps an experiment key to its change listeners. The values are plain HashSets, so every read
     * or write of a set goes through lock.
     */
    public Map<String, Set<IConfigChangedCallback>> configChangedListeners = new ConcurrentHashMap<>();

    /**
     * 添加配置改变监听器
     */
    @Override
    public void addConfigChangedListener(String exptKey, IConfigChangedCallback callback) {
        ABTestLogger.info("[addConfigChangedListener] layerId = " + exptKey);
        // An empty key or a null callback is logged and ignored, and no callback is made.
        if(TextUtils.isEmpty(exptKey) || callback == null) {
            ABTestLogger.error("[addConfigChangedListener] layerId = " + exptKey + ", callback = " + callback);
            return;
        }

        // The first listener for a key creates its set. Because it is a HashSet, registering the
        // same callback twice for one key keeps a single entry.
        synchronized(lock) {
            boolean isContainKey = configChangedListeners.containsKey(exptKey);
            if(!isContainKey) {
                Set<IConfigChangedCallback> callbacks = new HashSet<>();
                callbacks.add(callback);
                configChangedListeners.put(exptKey, callbacks);
            } else {
                Set<IConfigChangedCallback> callbacks = configChangedListeners.get(exptKey);
                if(callbacks != null) {
                    callbacks.add(callback);
                }
            }
        }

        // 马上拿缓存中的值回调
        ExptConfig expt = mLayerConfigManager != null ? mLayerConfigManager.getExperiment(exptKey) : null;
        // The listener gets the current state at once and stays registered for later handler
        // notifications. It gets NORMAL with the group JSON if the key is known, STATE2_INIT with
        // empty JSON if the layer fetch finished without it, and STATE6_UNINIT before that.
        if(expt != null) {
            callback.onCallback(expt.groupValue, StateCode.NORMAL.ordinal());
        } else if(layerConfigReady) {
            callback.onCallback(new JSONObject(), StateCode.STATE2_INIT.ordinal());
        } else {
            callback.onCallback(new JSONObject(), StateCode.STATE6_UNINIT.ordinal());
        }
    }

    /**
     * 专门用于发送消息到主线程的Handler
     */
    public class MessageHandler extends Handler {
        /**
         * Bound to the main looper, so every queued callback and timeout runnable runs on the UI
         * thread.
         */
        public MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Only messages carrying MessageData are handled. Any other message is ignored,
            // including the super call.
            Object object = msg.obj;
            if (object instanceof MessageData) {
                final MessageData data = (MessageData) object;
                switch (data.type) {
                    case "ABTEST_CONFIG":
                        Map<String, ArrayList<IYYABTestCallback>> pendingSnapshot;
                        // Snapshot and clear happen under the same lock the getter uses to queue,
                        // so no list changes while it is being iterated. Callbacks then run
                        // outside the lock and may queue new requests.
                        synchronized (getPendingCallbacks(data.client)) {
                            pendingSnapshot = new HashMap<String, ArrayList<IYYABTestCallback>>(getPendingCallbacks(data.client));
                            getPendingCallbacks(data.client).clear();
                        }
                        Set<Map.Entry<String, ArrayList<IYYABTestCallback>>> entrySets = pendingSnapshot.entrySet();
                        for (Map.Entry<String, ArrayList<IYYABTestCallback>> entrySet : entrySets) {
                            String key = entrySet.getKey();
                            ArrayList<IYYABTestCallback> value = entrySet.getValue();
                            for (IYYABTestCallback val : value) {
                                ExptConfig expt = null;
                                // The manager is asked only when the state is NORMAL. Any other
                                // state, or a missing key, gives the callback "" with that state.
                                if (data.state == StateCode.NORMAL.ordinal()) {
                                    expt = getExptConfig(data.client).getExperiment(key);
                                }

                                if (expt != null) {
                                    val.onCallback(expt.value, data.state);
                                    // Only values actually found are reported as activations.
                                    reportWellatoStatic(YYABTestClient.this, expt.key, expt.value);
                                } else {
                                    val.onCallback("", data.state);
                                }
                            }
                        }
                        getPendingCallbacks(data.client).clear();
                        break;
                    case "ABTEST_LAYER_CONFIG":
                        Map<String, ArrayList<IGetLayerConfigCallback>> layerSnapshot;
                        // Same snapshot-then-clear pattern as above, under the lock that
                        // getLayerConfig queues with.
                        synchronized (getLayerCallbacks(data.client)) {
                            layerSnapshot = new HashMap<String, ArrayList<IGetLayerConfigCallback>>(getLayerCallbacks(data.client));
                            getLayerCallbacks(data.client).clear();
                        }
                        Set<Map.Entry<String, ArrayList<IGetLayerConfigCallback>>> layerEntrySets = layerSnapshot.entrySet();
                        for (Map.Entry<String, ArrayList<IGetLayerConfigCallback>> entry : layerEntrySets) {
                            String key = entry.getKey();
                            ArrayList<IGetLayerConfigCallback> callbacks = entry.getValue();
                            ABTestLogger.info("handleMessage key:" + key + " val size:" + callbacks.size());
                            for (IGetLayerConfigCallback val : callbacks) {
                                // NORMAL gives the group JSON, or empty JSON if the key is absent.
                                // STATE1_OVERTIME gives empty JSON. For any other state, the
                                // queued callbacks are dropped from the cleared map without being
                                // called.
                                if (data.state == StateCode.NORMAL.ordinal()) {
                                    ExptConfig expt = getLayerConfigManager(data.client).getExperiment(key);
                                    if(expt != null) {
                                        val.onCallback(expt.groupValue, data.state);
                                    } else {
                                        val.onCallback(new JSONObject(), data.state);
                                    }
                                } else if (data.state == StateCode.STATE1_OVERTIME.ordinal()) {
                                    val.onCallback(new JSONObject(), data.state);
                                }
                            }
                        }

                        // Every registered listener under every key is notified on each layer
                        // message, not only keys whose values changed. Each set is copied under
                        // lock so a callback can add or remove listeners while this loop runs.
                        Set<Map.Entry<String, Set<IConfigChangedCallback>>> layerConfigListener = configChangedListeners.entrySet();
                        for(Map.Entry<String, Set<IConfigChangedCallback>> entry : layerConfigListener) {
                            String exptKey = entry.getKey();
                            Set<IConfigChangedCallback> callbacks;
                            synchronized (lock) {
                                callbacks = new HashSet<>(entry.getValue());
                            }
                            for(IConfigChangedCallback callback : callbacks) {
                                if (data.state == StateCode.NORMAL.ordinal()) {
                                    ExptConfig expt = getLayerConfigManager(data.client).getExperiment(exptKey);
                                    if(expt != null) {
                                        callback.onCallback(expt.groupValue, data.state);
                                    } else {
                                        callback.onCallback(new JSONObject(), data.state);
                                    }
                                } else {
                                    callback.onCallback(new JSONObject(), data.state);
                                }
                            }
                        }

                        ABTestLogger.info("YYABTestClient clear IGetLayerConfigCallback");
                        getLayerCallbacks(data.client).clear();

                        // 如果已经拉取到通知回来，则移除定时器上的任务(removeCallback)
                        for(Runnable task : (Queue<Runnable>) getPendingTasks(YYABTestClient.this)) {
                            getMainHandler(YYABTestClient.this).removeCallbacks(task);
                        }
                        break;
                }
                super.handleMessage(msg);
            }
        }
    }

    /**
     * 专门用于发送消息到主线程时Obj的封装类
     */
    public class MessageData {
        /**
         * state holds a StateCode ordinal, and type is "ABTEST_CONFIG" or "ABTEST_LAYER_CONFIG";
         * other types match no case in the handler. client names the instance whose queues are
         * drained.
         */
        public int state;
        public String type;
        public YYABTestClient client;

        public MessageData(int state, String type, YYABTestClient client) {
            this.state = state;
            this.type = type;
            this.client = client;
        }
    }

    @Override
    public IYYABTestConfig config() {
        if (configImpl == null) {
            configImpl = new YYABTestConfigImpl(this);
        }
        return configImpl;
    }

    /**
     * 获取AB实验层对应的key和key的Value
     *
     * @param exptKey    实验层key
     */
    @Override
    public String getConfigAndReportHido(String exptKey) {
        ABTestLogger.info("YYABTestClient, getConfigAndReportHido, experimentKey=" + exptKey);
        // Before init there is no manager, so "" comes back and nothing is reported.
        if (exptConfig == null) {
            ABTestLogger.info("YYABTestClient, getConfigAndReportHido, not init!!!");
            return "";
        }

        ExptConfig expObj;
        // setLayerConfigVal is the only writer of this cache shown here, and it passes "" as the
        // value. A key set that way therefore returns "", and reportToWellato skips it.
        if (layerConfigCache.containsKey(exptKey)) { //如果开发者主动缓存了，则以缓存的为准
            ExptConfig exptData = layerConfigCache.get(exptKey);
            String exptValue = exptData.value;
            expObj = new ExptConfig(exptKey, exptValue);
            reportToWellato(expObj.key, expObj.value);
        } else {
            // A value found in the manager is reported as an activation. An unknown key returns ""
            // without a report.
            expObj = exptConfig.getExperiment(exptKey);
            if (expObj != null) {
                reportToWellato(expObj.key, expObj.value);
            }
        }

        if (expObj != null) {
            return expObj.value;
        } else {
            return "";
        }
    }

    /**
     * 获取AB实验层对应的key和key的Value
     *
     * @param exptKey 实验层key
     */
    @Override
    public String getConfigNotReportHido(String exptKey) {
        ABTestLogger.info("YYABTestClient, getConfigNotReportHido, experimentKey=" + exptKey);

        // The lookup order matches the reporting variant, but nothing goes to statistics. A cached
        // key works even before init.
        if (layerConfigCache.containsKey(exptKey)) { //如果开发者主动缓存了，则以缓存的为准
            ExptConfig exptData = layerConfigCache.get(exptKey);
            String exptValue = exptData.value;
            ExptConfig expObj = new ExptConfig(exptKey, exptValue);
            return expObj.value;
        } else {
            // Before init there is no experiment config, so "" is returned.
            ExptConfig expObj = exptConfig != null ? exptConfig.getExperiment(exptKey) : null;
            if (expObj != null) {
                return expObj.value;
            } else {
                return "";
            }
        }
    }

    @Override
    public JSONObject getLayerConfig(String exptKey) {
        // Any exception is caught and gives empty JSON, including the NullPointerException from a
        // still-null mLayerConfigManager before init.
        try {
            ABTestLogger.info("YYABTestClient, getLayerConfig, layerid=" + exptKey);
            ExptConfig expObj;
            if (layerConfigCache.containsKey(exptKey)) {
                return layerConfigCache.get(exptKey).groupValue;
            } else {
                // An unknown key gives an empty JSONObject rather than null, so callers need no
                // null check.
                expObj = mLayerConfigManager.getExperiment(exptKey);
                if (expObj != null) {
                    ABTestLogger.info("YYABTestClient, getLayerConfig, uid=" + uid + ",key=" + expObj.key + ",value=" + expObj
                            .groupValue);
                    return expObj.groupValue;
                } else {
                    ABTestLogger.warn("YYABTestClient, getLayerConfig fail: " + exptKey);
                    return new JSONObject();
                }
            }
        } catch (Exception e) {
            return new JSONObject();
        }

    }

    /**
     * 初始化，传入业务方的key
     */
    @Override
    public void init(Context context, String businessKey, String appId) {
        ABTestLogger.info("YYABTestClient, init, appkey=" + businessKey
                + " appid=" + appId + " sdkversion=2.0.53-duowan");
        // Kept for resolveHttpClient, which needs a context before it initializes HttpDnsManager.
        this.context = context;

        // Each manager is created only once. A second init reuses them but runs their init and
        // fetch again.
        if (exptConfig == null) {
            exptConfig = new ExptConfigManager(this);
        }

        if (mLayerConfigManager == null) {
            mLayerConfigManager = new ExptLayerConfigManager(this);
        }

        //Hido相关
        StatisOption option = new StatisOption();
        option.setAppkey("YOUR_WELLATO_APP_KEY");
        option.setAppId("YOUR_WELLATO_APP_ID");
        option.setFrom(businessKey);
        option.setVer("2.0.53-duowan");
        // Each init call creates a new statistics API instance, and the device id comes from the
        // same SDK.
        statisApi = WellatoSDK.instance().createNewStatisApi();
        statisApi.init(context, option);
        deviceId = WellatoSDK.instance().getHdid(context);
        ABTestLogger.info("YYABTestClient, init, devieid=" + deviceId);

        //服务中心使用参数规范
        params.put("appid", appId);
        // The package manager is asked only while appVersion is still "unknown", so a value given
        // to setAppVersion before init wins.
        params.put("appVersion", getAppVersion(context));
        // Device-identifying values go through encode, while appVersion, systemVersion and
        // sdkVersion are sent as plain text.
        params.put("y9", encode(deviceId));
        params.put("y12", encode("android"));
        params.put("systemVersion", getOsVersion());
        params.put("y11", encode(getPhoneModel()));
        params.put("sdkVersion", "2.0.53-duowan");
        // encode is documented as the "yv" = 1 scheme, and setEncryptWay overrides this; a
        // setEncryptWay call made before init is replaced here.
        params.put("yv", "1");
        final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        final int widthPixels = displayMetrics.widthPixels;
        final int heightPixels = displayMetrics.heightPixels;
        // Written as width*height in pixels, e.g. a 1080 by 2340 display gives "1080*2340".
        params.put("resolution", widthPixels + "*" + heightPixels);
        // Each chosen manager runs its init before its first fetch. setInitMode must be called
        // before init to have any effect here.
        switch (initMode) {
            case 0:
                exptConfig.init();
                exptConfig.getExperimentConfig();
                mLayerConfigManager.init();
                mLayerConfigManager.getExperimentConfig();
                break;
            case 1:
                exptConfig.init();
                exptConfig.getExperimentConfig();
                break;
            case 2:
                mLayerConfigManager.init();
                mLayerConfigManager.getExperimentConfig();
                break;
        }
    }

    /**
     * 移除监听器
     * @param callback
     */
    @Override
    public void removeConfigChangedListener(IConfigChangedCallback callback) {
        boolean hasCallback = false;
        // Only the first set that holds the callback is changed. A callback registered under
        // several keys stays under the rest, and an emptied set stays in the map.
        synchronized(lock) {
            Set<Map.Entry<String, Set<IConfigChangedCallback>>> entrySets = configChangedListeners.entrySet();
            for(Map.Entry<String, Set<IConfigChangedCallback>> entryItem : entrySets) {
                Set<IConfigChangedCallback> callbacks = entryItem.getValue();
                if(callbacks.contains(callback)) {
                    hasCallback = true;
                    callbacks.remove(callback);
                    break;
                }
            }

            if(!hasCallback) {
                ABTestLogger.error("[removeConfigChangedListener] Collection is not contains this callback!");
            }
        }
    }

    /**
     * 上报事件
     *
     * @param eventId
     */
    @Override
    public void reportEvent(String eventId) {
        ABTestLogger.info("YYABTestClient, reportEvent, uid=" + uid + ",eventId=" + eventId);
        // An empty event id is dropped without a report.
        if (eventId.equals("")) {
            return;
        }
        StatisContent content = new StatisContent();
        content.put("uid", uid);
        content.put("eventid", eventId);
        statisApi.reportStatisticContent("yyabtesteventact", content.copy(), true, false);
    }

    /**
     * 主动去上报这个实验层动作
     *
     * @param exptKey 实验层id
     */
    @Override
    public void reportLayerEvent(String exptKey) {
        ABTestLogger.info("YYABTestClient, reportLayerEvent, layerid=" + exptKey);
        // Before init this logs and returns without reporting.
        if (mLayerConfigManager == null) {
            ABTestLogger.info("YYABTestClient, reportLayerEvent, not init!!!");
            return;
        }

        ExptConfig expObj;
        // Entries from setLayerConfigVal carry "" as their value, so a key cached that way reaches
        // the check below and is not reported.
        if (layerConfigCache.containsKey(exptKey)) {
            expObj = layerConfigCache.get(exptKey);
        } else {
            expObj = mLayerConfigManager.getExperiment(exptKey);
        }

        if (expObj != null) {
            ABTestLogger.info("YYABTestClient, reportToWellato, uid=" + uid + ",key=" + expObj.key + ",value=" + expObj.value);
            if (expObj.key.equals("") || expObj.value.equals("")) {
                return;
            }
            StatisContent content = new StatisContent();
            content.put("uid", uid);
            content.put("exptkey", expObj.key);
            content.put("exptValue", expObj.value);
            statisApi.reportStatisticContent("yyabtestactivateact", content.copy(), true, false);
        } else {
            ABTestLogger.warn("YYABTestClient, reportToWellatoError, no this layerid:" + exptKey);
        }
    }

    /**
     * 设置SDK使用的线程池
     */
    @Override
    public void setAbThreadPoll(Executor configStr) {
        // A null executor is ignored and leaves the current one in place.
        if (configStr == null) {
            return;
        }
        // The argument must really be a ScheduledExecutorService, or this cast throws
        // ClassCastException.
        ExecutorHolder.getInstance().setExecutor((ScheduledExecutorService) configStr);
    }

    /**
     * 设置业务方加载配置的数据
     *
     * @param layerConfigVal
     */
    @Override
    public void setLayerConfigVal(String layerId, JSONObject layerConfigVal) {
        // A null layerId is ignored. layerConfigVal must be non-null, because its toString call
        // comes before the put.
        if (layerId == null) {
            ABTestLogger.info("YYABTestClient, setLayerConfigVal error, layerId null" + layerId);
            return;
        }
        ABTestLogger.info("YYABTestClient, setLayerConfigVal, layerId=" + layerId + ",groupValue=" + layerConfigVal.toString());
        // The value is stored as "" with the JSON as group value. From then on this entry
        // overrides the manager in every getter, and value reports skip it. A later call for the
        // same id replaces it.
        ExptConfig expObj = new ExptConfig(layerId, "", layerConfigVal);
        layerConfigCache.put(layerId, expObj);
    }

    @Override
    public void setUrl(String url) {
        ABTestLogger.info("YYABTestClient, coustomUrl=" + url);
        // customUrl is static, so the URL is shared by every client instance. getUrl reads the
        // same field.
        customUrl = url;
    }

    public void setEncryptWay(String encryptWay) {
        ABTestLogger.info("YYABTestClient, encyptWay=" + encryptWay);
        // Replaces the "yv" value, but init writes "1" again, so this must be called after init to
        // last.
        params.put("yv", encryptWay);
    }

    @Override
    public String getUrl() {
        return this.customUrl;
    }

    @Override
    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    @Override
    public void setGslbThreadPoll(ThreadPoolMgr.ITaskExecutor gslbExecutor) {
        this.gslbExecutor = gslbExecutor;
    }

    public IHttpClient resolveHttpClient() {
        // A custom client set by setHttpClient wins. Otherwise each call initializes
        // HttpDnsManager, once a context exists, with gslbExecutor (null if never set), then
        // returns the shared OkHttp client.
        if (httpClient != null) {
            return httpClient;
        } else {
            if (context != null) {
                HttpDnsManager.getInstance().init(context, gslbExecutor);
            }
            return OkHttpClientImpl.getInstance();
        }
    }

    public void setExtParam(String extParam) {
        ABTestLogger.info("YYABTestClient, setExtParam=" + extParam);
        params.put("extParam", extParam);
    }

    public Context getContext() {
        return context;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setWellatoEnabled(boolean value) {
        wellatoEnabled = value;
    }

    public void setInitMode(int value) {
        initMode = value;
    }

    public void setDebugMode(boolean bDebug) {
        debugMode = bDebug;
    }

    public boolean getPaused() {
        return paused;
    }

    public boolean getWellatoEnabled() {
        return wellatoEnabled;
    }

    public boolean getDebugMode() {
        return debugMode;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void notifyConfigReady(String type, int state) {
        // The flag is set before posting, so getters stop queuing before the handler takes its
        // snapshot. An unknown type sets no flag, and the posted message matches no case.
        switch (type) {
            case "ABTEST_CONFIG":
                configReady = true;
                break;
            case "ABTEST_LAYER_CONFIG":
                layerConfigReady = true;
                break;
        }

        MessageData data = new MessageData(state, type, this);
        // Message.obtain takes a message from the platform pool instead of allocating one, and the
        // handler runs it on the main thread.
        Message message = Message.obtain();
        message.obj = data;
        mainHandler.sendMessage(message);
    }

    public void loadExperimentConfig() {
        // Fetches again without re-running manager init. It needs a prior init so the managers for
        // the current mode exist.
        switch (initMode) {
            case 0:
                exptConfig.getExperimentConfig();
                mLayerConfigManager.getExperimentConfig();
                break;
            case 1:
                exptConfig.getExperimentConfig();
                break;
            case 2:
                mLayerConfigManager.getExperimentConfig();
                break;
        }
    }

    /**
     * These static accessors let the inner handler and timeout runnable reach the client's fields.
     * They return raw types, so callers cast.
     */
    public static MessageHandler getMainHandler(YYABTestClient client) {
        return client.mainHandler;
    }

    public static Map getPendingCallbacks(YYABTestClient client) {
        return client.pendingCallbacks;
    }

    public static IExptLayerConfig getExptConfig(YYABTestClient client) {
        return client.exptConfig;
    }

    public static Map getLayerCallbacks(YYABTestClient client) {
        return client.layerCallbacks;
    }

    public static IExptLayerConfig getLayerConfigManager(YYABTestClient client) {
        return client.mLayerConfigManager;
    }

    public static void reportWellatoStatic(YYABTestClient client, String key, String value) {
        client.reportToWellato(key, value);
    }

    public static Map getConfigListeners(YYABTestClient client) {
        return client.configChangedListeners;
    }

    public static Queue getPendingTasks(YYABTestClient client) {
        return client.pendingTasks;
    }

    public void setChannel(String channel) {
        ABTestLogger.info("YYABTestClient, setChannel, channel=" + channel);
        params.put("channel", channel);
    }

    public void setUid(long uid) {
        ABTestLogger.info("YYABTestClient, setUid, uid=" + uid);
        // The uid is also sent as a decimal string, e.g. 12345 becomes "userId"="12345".
        this.uid = uid;
        params.put("userId", String.valueOf(uid));
    }

    public void setAreaCode(String areaCode) {
        ABTestLogger.info("YYABTestClient, setAreaCode, areaCode=" + areaCode);
        // Encoded like the device id. If encode fails, "" is stored instead of the value.
        params.put("y10", encode(areaCode));
    }

    public void setImei(String imei) {
        ABTestLogger.info("YYABTestClient, setImei=" + imei);
        params.put("y0", encode(imei));
    }

    public void setAndroidId(String androidId) {
        ABTestLogger.info("YYABTestClient, setAndroidId=" + androidId);
        params.put("y20", encode(androidId));
    }

    public void setMac(String mac) {
        ABTestLogger.info("YYABTestClient, setMac=" + mac);
        params.put("y1", encode(mac));
    }

    public void setOaid(String oaid) {
        ABTestLogger.info("YYABTestClient, setOaid=" + oaid);
        params.put("y19", encode(oaid));
    }

    public final void reportToWellato(String experimentKey, String value) {
        ABTestLogger.info("YYABTestClient, reportToWellato, uid=" + uid + ",key=" + experimentKey + ",value=" + value);
        // An empty key or value is skipped, which covers layer entries cached by
        // setLayerConfigVal.
        if (experimentKey.equals("") || value.equals("")) {
            return;
        }
        StatisContent content = new StatisContent();
        content.put("uid", uid);
        content.put("exptkey", experimentKey);
        content.put("exptValue", value);
        // Uses the same activation event name and fields as reportLayerEvent.
        statisApi.reportStatisticContent("yyabtestactivateact", content.copy(), true, false);
    }

    /**
     * 支持层上的异步回调，timeout可以设置回调超时时间
     *
     * @param exptKey  层上的key
     * @param callback 层上的值的回调
     * @param timeout  拉取层数据的超时时间， 必须大于0，否则不触发拉取超时的回调
     */
    @Override
    public void getLayerConfig(final String exptKey, final IGetLayerConfigCallback callback, final long timeout) {
        ABTestLogger.info("YYABTestClient, getLayerConfig, experimentKey=" + exptKey + ", Callback=" + callback + ", timeout=" + timeout);
        // Before init, or with a null callback, this returns without calling anything.
        if (mLayerConfigManager == null) {
            ABTestLogger.info("YYABTestClient,mLayerConfigManager not init!!!");
            return;
        }

        if (callback == null) {
            ABTestLogger.info("YYABTestClient, getLayerConfig callback is null");
            return;
        }

        // A value set by the developer wins and is delivered at once with the literal state 0.
        if (layerConfigCache.containsKey(exptKey)) { //如果开发者主动缓存了，则以缓存的为准
            ExptConfig expData = layerConfigCache.get(exptKey);
            int nState = 0;
            callback.onCallback(expData.groupValue, nState);
            return;
        } else {
            final ExptConfig expObj = mLayerConfigManager.getExperiment(exptKey);
            if (expObj != null) {
                // A key already fetched is answered at once with NORMAL.
                int nState = StateCode.NORMAL.ordinal();
                callback.onCallback(expObj.groupValue, nState);
            } else {
                // The fetch has finished and the key is absent, so waiting would give nothing; the
                // answer is STATE2_INIT with empty JSON.
                if(layerConfigReady) {
                    int nState = StateCode.STATE2_INIT.ordinal();
                    callback.onCallback(new JSONObject(), nState);
                } else {
                    boolean queued = false;
                    // The flag is checked again inside the lock the handler drains with. If it
                    // flipped meanwhile, nothing is queued and the caller is answered directly
                    // below.
                    synchronized (layerCallbacks) {
                        if (!layerConfigReady) {
                            queued = true;
                            if (layerCallbacks.containsKey(exptKey)) {
                                ArrayList<IGetLayerConfigCallback> callbacks = layerCallbacks.get(exptKey);
                                if (callbacks != null) {
                                    callbacks.add(callback);
                                    layerCallbacks.put(exptKey, callbacks);
                                }
                            } else {
                                ArrayList<IGetLayerConfigCallback> callbacks = new ArrayList<>();
                                callbacks.add(callback);
                                layerCallbacks.put(exptKey, callbacks);
                            }
                        }
                    }
                    if (!queued) {
                        callback.onCallback(new JSONObject(), StateCode.STATE2_INIT.ordinal());
                        return;
                    }

                    // A timeout of zero or less schedules nothing, and the callback then waits
                    // only for the handler.
                    if (timeout > 0) {
                        final Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                ABTestLogger.warn("YYABTestClient, getLayerConfig Timeout, experimentKey=" + exptKey + ", Callback=" + callback + ", timeout=" + timeout);
                                // At expiry the manager is checked again. A value that arrived
                                // meanwhile is delivered as NORMAL, and otherwise the answer is
                                // STATE1_OVERTIME with empty JSON.
                                ExptConfig timeoutExpObj = getLayerConfigManager(YYABTestClient.this).getExperiment(exptKey);
                                if(timeoutExpObj != null) {
                                    callback.onCallback(timeoutExpObj.groupValue, StateCode.NORMAL.ordinal());
                                } else {
                                    callback.onCallback(new JSONObject(), StateCode.STATE1_OVERTIME.ordinal());
                                }
                                // Removes this callback from the queue so the handler does not
                                // call it a second time when the fetch finishes later.
                                synchronized (getLayerCallbacks(YYABTestClient.this)) {
                                    ArrayList<IGetLayerConfigCallback> callbacks = (ArrayList<IGetLayerConfigCallback>) getLayerCallbacks(YYABTestClient.this).get(exptKey);
                                    if(callbacks != null) {
                                        ABTestLogger.info("YYABTestClient, getLayerConfig remove IGetLayerConfigCallback =" + callback);
                                        callbacks.remove(callback);
                                    }
                                }

                            }
                        };

                        // Recorded so the handler can cancel it once layer config arrives.
                        pendingTasks.add(runnable); // 将定时器上的任务入列(加入pendingTasks)
                        // postDelayed takes milliseconds, so a timeout of 3000 fires after three
                        // seconds on the main thread.
                        mainHandler.postDelayed(runnable, timeout);
                    }
                }
            }
        }
    }

   /**
     * 直接获取AB实验层对应的key和key的Value
     *
     * @param exptKey  层上的key
     * @param callback 层上的值的回调
     */
    @Override
    public void getConfigAndReportHido(final String exptKey, final IYYABTestCallback callback) {
        ABTestLogger.info("YYABTestClient, activate2, experimentKey=" + exptKey);
        // Before init this returns without calling the callback.
        if (exptConfig == null) {
            ABTestLogger.info("YYABTestClient, getConfigAndReportHido, not init!!!");
            return;
        }

        // The cached value is "" for entries from setLayerConfigVal, so the callback gets "" and
        // reportToWellato skips the report.
        if (layerConfigCache.containsKey(exptKey)) { //如果开发者主动缓存了，则以缓存的为准
            ExptConfig exptData = layerConfigCache.get(exptKey);
            String exptValue = exptData.value;
            ExptConfig expObj = new ExptConfig(exptKey, exptValue);
            callback.onCallback(expObj.value, 0);
            reportToWellato(expObj.key, expObj.value);
        } else {
            ExptConfig expObj = exptConfig.getExperiment(exptKey);
            if (expObj != null) {
                callback.onCallback(expObj.value, 0);
                reportToWellato(expObj.key, expObj.value);
            } else {
                // The fetch has finished and the key is absent, so the answer is "" at once. This
                // path has no timeout, so a queued callback waits for the handler.
                if(configReady) {
                    callback.onCallback("", 0);
                } else {
                    boolean queued = false;
                    // Same double-check as the layer path. If configReady flipped before the lock
                    // was taken, the callback is answered with "" below instead of being queued.
                    synchronized (pendingCallbacks) {
                        if (!configReady) {
                            queued = true;
                            if (pendingCallbacks.containsKey(exptKey)) {
                                ArrayList<IYYABTestCallback> callbacks = pendingCallbacks.get(exptKey);
                                callbacks.add(callback);
                                pendingCallbacks.put(exptKey, callbacks);
                            } else {
                                ArrayList<IYYABTestCallback> callbacks = new ArrayList<>();
                                callbacks.add(callback);
                                pendingCallbacks.put(exptKey, callbacks);
                            }
                        }
                    }
                    if (!queued) {
                        callback.onCallback("", 0);
                    }
                }
            }
        }
    }

    public final String getAppVersion(Context context) {
        // The lookup result is cached. On failure the value stays "unknown", so the next call
        // tries again.
        if (appVersion.equals("unknown")) {
            try {
                appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (Throwable t) {
                ABTestLogger.info("YYABTestClient, getAppVersion error: " + t.getMessage());
            }
        }
        return appVersion;
    }

    /**
     * 手机型号
     */
    public final String getPhoneModel() {
        String model = "unknown";
        try {
            // Joins manufacturer and model with one space. It falls back to "unknown" only if the
            // format throws.
            model = String.format("%s %s", Build.MANUFACTURER, Build.MODEL);
        } catch (Exception e) {
            ABTestLogger.info("YYABTestClient, getPhoneModelInfo error: " + e.getMessage());
        }
        return model;
    }

    /**
     * 操作系统版本。
     */
    public final String getOsVersion() {
        String osVersion = "unknown";
        try {
            osVersion = Build.VERSION.RELEASE;
        } catch (Exception e) {
            ABTestLogger.info("YYABTestClient, getOsVersion error: " + e.getMessage());
        }
        return osVersion;
    }

    //设置自定义http客户端
    public void setHttpClient(IHttpClient client) {
        ABTestLogger.info("YYABTestClient, setHttpClient:" + client);
        // A null client is ignored, so once a custom client is set, calls here cannot bring back
        // the default.
        if (client != null) {
            this.httpClient = client;
        }
    }

    /**
     * Device values go out hex-encoded with the update client's AES ("yv" = 1); a value that
     * cannot be encoded (null) is sent empty.
     */
    private static String encode(String value) {
        try {
            return AesUtils.encryptToHex(value);
        } catch (Exception e) {
            ABTestLogger.error("YYABTestClient, encode error: " + e.getMessage());
            return "";
        }
    }
}
