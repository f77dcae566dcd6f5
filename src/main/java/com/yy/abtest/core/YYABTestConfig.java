/*
 * Offers a chainable way to configure a YYABTestClient. Each setter passes its value to the client
 * and returns this, so calls can be chained. apply() then asks the client for its experiment
 * configuration. Call the setters first and apply() last, so the request uses whatever values have
 * been set. setLoger is the one setter that does not touch the client: it installs the logger on
 * the static YYSDKLog.
 */
package com.yy.abtest.core;

import com.yy.abtest.IYYABTestConfig;
import com.yy.abtest.IYYABTestLog;
import com.yy.abtest.http.IHttpClient;
import com.yy.abtest.utils.YYSDKLog;

public class YYABTestConfig implements IYYABTestConfig {

    /**
     * Every method except setLoger calls into this client, so building the config with a null
     * client makes those calls throw NullPointerException.
     */
    private YYABTestClient mClient = null;

    public YYABTestConfig(YYABTestClient client) {
        mClient = client;
    }

    @Override
    public void apply() {
        mClient.getExperimentConfig();
    }

    @Override
    public IYYABTestConfig setUseDebugEnv(boolean useDebugEnv) {
        mClient.setUseDebugEnv(useDebugEnv);
        return this;
    }

    @Override
    public IYYABTestConfig setABTestType(int type) {
        mClient.setABTestType(type);
        return this;
    }

    @Override
    public IYYABTestConfig setUseInternationalEnv(boolean useInternationalEnv) {
        mClient.setUseInternationalEnv(useInternationalEnv);
        return this;
    }

    @Override
    public IYYABTestConfig setUseHttp(boolean useHttp) {
        mClient.setUseHttp(useHttp);
        return this;
    }

    @Override
    public IYYABTestConfig setUid(long uid) {
        mClient.setUid(uid);
        return this;
    }

    @Override
    public IYYABTestConfig setChannel(String channel) {
        mClient.setChannel(channel);
        return this;
    }

    @Override
    public IYYABTestConfig setLoger(IYYABTestLog logger) {
        // YYSDKLog.setLogger is a static call, so the logger is not tied to the client that this
        // config wraps.
        YYSDKLog.setLogger(logger);
        return this;
    }

    @Override
    public IYYABTestConfig setAreaCode(String areaCode) {
        mClient.setAreaCode(areaCode);
        return this;
    }

    @Override
    public IYYABTestConfig setImei(String imei) {
        mClient.setImei(imei);
        return this;
    }

    @Override
    public IYYABTestConfig setMac(String mac) {
        mClient.setMac(mac);
        return this;
    }

    @Override
    public IYYABTestConfig setExtParam(String extParam) {
        mClient.setExtParam(extParam);
        return this;
    }

    @Override
    public IYYABTestConfig setHttpClient(IHttpClient httpClient) {
        mClient.setHttpClient(httpClient);
        return this;
    }
}
