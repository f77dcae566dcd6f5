/*
 * Chainable configuration facade over a YYABTestClient. Each setter stores one value on the
 * client, or on a process-wide helper, and returns this; apply starts the client's experiment
 * load. The stored values are what the config managers later read, such as getPaused for the
 * protocol, getDebugMode for test resources and getUrl for the layer URL. A chain sets its values
 * first and ends with apply.
 */
package com.yy.abtest.core;

import com.yy.abtest.IYYABTestConfig;
import com.yy.abtest.IYYABTestLog;
import com.yy.abtest.http.IHttpClient;
import com.duowan.appupdatelib.http.dns.DnsType;
import com.yy.abtest.http.dns.HttpDnsManager;
import com.yy.abtest.utils.ABTestLogger;
import com.yy.gslbsdk.thread.ThreadPoolMgr;

import java.util.concurrent.Executor;

public class YYABTestConfigImpl implements IYYABTestConfig {

    public YYABTestClient client;

    public YYABTestConfigImpl(YYABTestClient client){
        this.client = client;
    }


    @Override
    public void apply() {
        // Hands off to the client; no setter here triggers a load, so values changed after this
        // call take effect only if the client reads them later.
        client.loadExperimentConfig();
    }

    /**
     * 设置ABTest 加载方式
     */
    @Override
    public IYYABTestConfig setABTestType(int abTestType) {
        // Only forwarded; the mode value is interpreted by the client.
        client.setInitMode(abTestType);
        return this;
    }

    /**
     * 配置AB测试线程池
     * @param executor 线程池
     */
    @Override
    public IYYABTestConfig setAbThreadPoll(Executor executor) {
        client.setAbThreadPoll(executor);
        return this;
    }

    /**
     * 配置AndroidId
     */
    @Override
    public IYYABTestConfig setAndroidId(String androidId) {
        client.setAndroidId(androidId);
        return this;
    }

    /**
     * 配置App 版本号
     */
    @Override
    public IYYABTestConfig setAppVersion(String appVersion) {
        client.setAppVersion(appVersion);
        return this;
    }

    /**
     * 配置区域
     */
    @Override
    public IYYABTestConfig setAreaCode(String areaCode) {
        client.setAreaCode(areaCode);
        return this;
    }

    /**
     * 配置渠道id
     */
    @Override
    public IYYABTestConfig setChannel(String channel) {
        client.setChannel(channel);
        return this;
    }

    /**
     * 设置DNS类型
     */
    @Override
    public IYYABTestConfig setDnsType(DnsType dnsType) {
        // Goes to the HttpDnsManager instance rather than to this client, so it applies beyond
        // this one client.
        HttpDnsManager.getInstance().setDnsType(dnsType);
        return this;
    }


    /**
     * 配置加密方式
     */
    @Override
    public IYYABTestConfig setEncypt(String encypt) {
        client.setEncryptWay(encypt);
        return this;
    }

    /**
     * 设置扩展参数
     */
    @Override
    public IYYABTestConfig setExtParam(String extParam) {
        client.setExtParam(extParam);
        return this;
    }

    /**
     * 设置GSLB 线程池
     * @param executor 线程池
     */
    @Override
    public IYYABTestConfig setGslbThreadPoll(ThreadPoolMgr.ITaskExecutor executor) {
        client.setGslbThreadPoll(executor);
        return this;
    }

    /**
     * 设置自己的请求client
     */
    @Override
    public IYYABTestConfig setHttpClient(IHttpClient httpClient) {
        client.setHttpClient(httpClient);
        return this;

    }

    /**
     * 配置Imei
     */
    @Override
    public IYYABTestConfig setImei(String imei) {
        client.setImei(imei);
        return this;

    }

    /**
     * 设置日志
     */
    @Override
    public IYYABTestConfig setLoger(IYYABTestLog log) {
        // Sets the static ABTestLogger sink, shared by all callers rather than tied to this
        // client.
        ABTestLogger.setLogger(log);
        return this;
    }

    /**
     * 配置Mac
     */
    @Override
    public IYYABTestConfig setMac(String mac) {
        client.setMac(mac);
        return this;
    }

    /**
     * 配置oaid
     */
    @Override
    public IYYABTestConfig setOaid(String oaid) {
        client.setOaid(oaid);
        return this;
    }

    /**
     * 设置Uid
     */
    @Override
    public IYYABTestConfig setUid(long uid) {
        client.setUid(uid);
        return this;
    }

    /**
     * 设置URL
     */
    @Override
    public IYYABTestConfig setUrl(String url) {
        // ExptLayerConfigManager uses client.getUrl() in place of its built URL when it is
        // non-empty; ExptConfigManager never reads it.
        client.setUrl(url);
        return this;
    }

    /**
     * 设置是使用debug环境 true 测试环境 false 正式环境
     */
    @Override
    public IYYABTestConfig  setUseDebugEnv(boolean useDebugEnv) {
        // The managers read getDebugMode() to choose the _Test URL resources.
        client.setDebugMode(useDebugEnv);
        return this;
    }


    /**
     * 设置是否使用Http请求  true Http  false Https
     */
    @Override
    public IYYABTestConfig setUseHttp(boolean useHttp) {
        client.setPaused(useHttp);
        return this;
    }

    /**
     * 设置是否使用International环境
     */
    @Override
    public IYYABTestConfig  setUseInternationalEnv(boolean useInternationalEnv) {
        // Stored with setWellatoEnabled. When true, the config managers pick the International URL
        // resources.
        client.setWellatoEnabled(useInternationalEnv);
        return this;
    }


}
