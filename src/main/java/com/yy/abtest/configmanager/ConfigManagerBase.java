/*
 * Holds one named set of experiment configs in memory. It is backed by an ExperimentStore for
 * persistence and by an HTTP fetch for updates. init schedules a background load of the stored
 * map. Subclasses build a URL and call fetchConfig, then in onConfigResponse install the parsed
 * map, notify the client and persist it with saveConfigToDb. The experiments map is shared by the
 * loader thread, the HTTP callback and callers of getExperiment, so every read and replacement of
 * it happens under the instance lock. Outcomes reach the client through notifyConfigReady as
 * StateCode ordinals, so reordering that enum changes the codes sent.
 */
package com.yy.abtest.configmanager;

import android.os.SystemClock;

import app.config.ExptConfig;
import com.yy.abtest.IExptLayerConfig;
import com.yy.abtest.StateCode;
import com.yy.abtest.core.YYABTestClient;
import com.yy.abtest.http.IHttpCallback;
import com.yy.abtest.http.IHttpClient;
import com.yy.abtest.http.IRequest;
import com.yy.abtest.http.IResponse;
import com.yy.abtest.http.OkHttpClientImpl;
import com.yy.abtest.utils.ABTestLogger;
import com.yy.abtest.utils.ExecutorHolder;
import com.yy.abtest.utils.ExperimentStore;

import java.net.URLEncoder;
import java.util.Map;

public abstract class ConfigManagerBase implements IExptLayerConfig {
    /**
     * Name given to the store and used as the tag in failure notifications; each subclass passes
     * one fixed constant.
     */
    public String configName;
    public ExperimentStore configStore = null;
    public YYABTestClient client;

    public ConfigManagerBase(YYABTestClient client, String name) {
        this.configName = name;
        this.client = client;
        this.configStore = new ExperimentStore(client, name);
    }


    /**
     * Null until either the cached load or a server response installs a map; only read or replaced
     * while holding this instance's monitor.
     */
    public Map<String, ExptConfig> experiments = null;


    /**
     * Returns null both before any map is installed and when the key is absent; only the second
     * case is logged.
     */
    @Override
    public ExptConfig getExperiment(String group) {
        synchronized (this) {
            if (experiments != null) {
                ExptConfig vec = experiments.get(group);
                if (vec == null) {
                    ABTestLogger.debug("ConfigManagerBase config has no key " + group);
                }
                return vec;
            }
        }

        return null;
    }

    /**
     * Set as soon as the load task is queued, not when it finishes, so repeated init calls never
     * queue a second load.
     */
    public boolean initialized = false;

    @Override
    public synchronized void init() {
        ABTestLogger.info("ConfigManagerBase, init " + this.configName);
        if (!this.initialized) {
            // load cached configs off the calling thread
            ExecutorHolder.getInstance().execute(new Runnable() {
                public void run() {
                    // currentThreadTimeMillis counts this thread's CPU time, so the logged cost
                    // leaves out time spent blocked on I/O.
                    Long start = SystemClock.currentThreadTimeMillis();
                    Map<String, ExptConfig> configs = ConfigManagerBase.this.configStore.getAllConfigs();
                    ABTestLogger.info("ConfigManagerBase " + ConfigManagerBase.getConfigName(ConfigManagerBase.this) + ", getAllExptConfig cost=" + (SystemClock.currentThreadTimeMillis() - start));
                    synchronized (ConfigManagerBase.this) {
                        // Installs the stored map only if no server response got there first, so
                        // the cache never overwrites a freshly fetched map.
                        if (ConfigManagerBase.this.experiments == null) {
                            ConfigManagerBase.this.experiments = configs;
                            ABTestLogger.info("ConfigManagerBase, init configs size=" + configs.size());
                            for (Map.Entry<String, ExptConfig> entry : configs.entrySet()) {
                                ABTestLogger.info(entry.getKey() + " groudValue:" + entry.getValue().value + " groudValue:" + entry.getValue().groupValue.toString());
                            }
                        }
                    }
                    ABTestLogger.info("init " + ConfigManagerBase.getConfigName(ConfigManagerBase.this));
                }
            });
            this.initialized = true;
        }
    }

    /**
     * Adds each entry as key=value, starting with '?' if the URL has none yet and '&' after that;
     * values are form-encoded, keys are added as they are. Example: "h/x" with {a:"1 2", b:"c"}
     * gives "h/x?a=1+2&b=c", in the map's iteration order. A null URL or null params returns the
     * URL unchanged.
     */
    public String appendQuery(String httpUrl, Map<String, String> params) {
        if (httpUrl != null && params != null) {
            for (String k : params.keySet()) {
                if (httpUrl.indexOf("?") == -1) {
                    httpUrl = httpUrl + "?";
                } else {
                    httpUrl = httpUrl + "&";
                }

                httpUrl = httpUrl + k + "=" + URLEncoder.encode(params.get(k));
            }
        }

        return httpUrl;
    }


    /**
     * Success is sent as NORMAL's ordinal under the tag passed in, not under configName.
     */
    public void reportState(String configName) {
        if (this.client != null) {
            this.client.notifyConfigReady(configName, StateCode.NORMAL.ordinal());
        }

    }

    public abstract void onConfigResponse(String data);

    /**
     * Prefers the client's own HTTP client and falls back to the OkHttpClientImpl singleton. Each
     * outcome takes one path: no client gives STATE5_SDK_ERROR2, a transport failure
     * STATE3_HTTP_FAIL, a null or empty body STATE4_SDK_ERROR, and a non-empty body goes to
     * onConfigResponse, which in ExptConfigManager and ExptLayerConfigManager reports NORMAL.
     */
    public void fetchConfig(final String url) {
        final IHttpClient httpClient;
        if (this.client.resolveHttpClient() != null) {
            httpClient = this.client.resolveHttpClient();
        } else {
            httpClient = OkHttpClientImpl.getInstance();
        }

        if (httpClient == null) {
            ABTestLogger.error("ConfigManagerBase get httpClient is null " + this.configName);
            this.client.notifyConfigReady(this.configName, StateCode.STATE5_SDK_ERROR2.ordinal());
        } else {
            IRequest request = new IRequest() {
                public String getUrl() {
                    return url;
                }
            };
            httpClient.get(request, new IHttpCallback() {
                public void onFail(String msg) {
                    ABTestLogger.error("ConfigManagerBaseonFailure: " + msg);
                    if (ConfigManagerBase.this.client != null) {
                        ConfigManagerBase.this.client.notifyConfigReady(ConfigManagerBase.getConfigName(ConfigManagerBase.this), StateCode.STATE3_HTTP_FAIL.ordinal());
                    }

                }

                public void onResponse(IResponse response) {
                    if (response != null && response.getBody() != null && !response.getBody().equals("")) {
                        ABTestLogger.info("ConfigManagerBase onResponse: " + response.getBody());
                        ConfigManagerBase.this.onConfigResponse(response.getBody());
                    } else {
                        ABTestLogger.error("ConfigManagerBase onResponse fail");
                        if (ConfigManagerBase.this.client != null) {
                            ConfigManagerBase.this.client.notifyConfigReady(ConfigManagerBase.getConfigName(ConfigManagerBase.this), StateCode.STATE4_SDK_ERROR.ordinal());
                        }

                    }
                }
            });
        }
    }

    /**
     * Static accessor used by the anonymous Runnable and callback classes to read the outer
     * instance's name.
     */
    public static String getConfigName(ConfigManagerBase configManagerBase) {
        return configManagerBase.configName;
    }

    /**
     * Persists on the executor so the caller, onConfigResponse running in the HTTP callback, does
     * not block. The map passed in is the same object just installed as experiments, so it is read
     * here while getExperiment may also be reading it.
     */
    public void saveConfigToDb(final Map<String, ExptConfig> configs) {
        ExecutorHolder.getInstance().execute(new Runnable() {
            public void run() {
                ABTestLogger.info("saveConfigToDB " + ConfigManagerBase.getConfigName(ConfigManagerBase.this));
                Long start = SystemClock.currentThreadTimeMillis();
                for (Map.Entry<String, ExptConfig> entry : configs.entrySet()) {
                    ABTestLogger.info(entry.getKey() + " groudValue:" + entry.getValue().value + " groudValue:" + entry.getValue().groupValue.toString());
                }
                ConfigManagerBase.this.configStore.saveConfigs(configs);
                ABTestLogger.info("ConfigManagerBase " + ConfigManagerBase.getConfigName(ConfigManagerBase.this) + ", saveConfigToDB cost=" + (SystemClock.currentThreadTimeMillis() - start));
            }
        });
    }
}
