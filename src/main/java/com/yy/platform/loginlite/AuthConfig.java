/*
 * Settings for loginlite, made through AuthConfigBuilder: the builder holds defaults and changes,
 * and build passes it to the constructor, which copies each setting across. After construction,
 * only the risk, verify-view, sdk-accomplish and overseas flags can change through setters;
 * everything else is read-only. Lists and the RPC service are shared by reference with the
 * builder, not copied.
 */
package com.yy.platform.loginlite;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.irpcservice.IRPCService;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * loginlite信令服务配置
 */
public class AuthConfig {

    /**
     * 默认的风控appList模式，不会上报正在运行的应用列表
     */
    public static final int APPLIST_MODE_DEFAULT = 0;

    /**
     * 风控appList模式，会上报正在运行的应用列表
     */
    public static final int APPLIST_MODE_GET_ALL = 1;

    /**
     * 是否启用风控产品的登陆、注册模块
     */
    private boolean isEnableRisk = true;

    /**
     * 是否使用SDK的安全验证View
     */
    private boolean isVerifyViewEnable = false;

    /**
     * Defaults to true; the builder's setter for it is deprecated while this class's own setter is
     * not.
     */
    private boolean isSdkAccomplish = true;

    @Deprecated
    private boolean isOverseas = false;

    /**
     * 请求类型
     */
    private LoginRequestType requestType = LoginRequestType.SERVICE;

    /**
     * Never null in a built config: these start as empty lists, and the builder's setters turn
     * null into a new empty list.
     */
    private List<String> bizRequestUrls = new ArrayList<>();
    private List<String> bizRequestIps = new ArrayList<>();;
    /**
     * Changed only together with the URL list through setBizRequestUrls.
     */
    private boolean useDefaultUrl = true;

    /**
     * 使用定制的rpc服务
     */
    private IRPCService rpcService;

    /**
     * 是否启动pcid数据采集
     */
    private boolean isEnablePcid = true;

    /**
     * 风控产品云控配置
     */
    private String riskRemoteSettings;

    /**
     * 风控appList模式：{@link #APPLIST_MODE_DEFAULT APPLIST_MODE_DEFAULT}:不上报正在运行的应用列表；{@link #APPLIST_MODE_GET_ALL APPLIST_MODE_GET_ALL}:上报正在运行的应用列表
     */
    private int riskAppListMode = APPLIST_MODE_DEFAULT;

    /**
     * 风控配置上报使用的sub_appid
     */
    private String subAppid = "0";


    /**
     * 是否启用易盾
     */
    private boolean isEnableYiDun = false;

    /**
     * 是否使用易盾异步链路
     */
    private boolean isYiDunAsync = false;

    /**
     * 易盾产品配置
     */
    private String yiDunProductNum = "";

    /**
     * A null builder leaves every field at its default. Otherwise references are copied, not
     * contents. Mutating a list handed to the builder therefore changes this config too. Calling a
     * builder setter after build only replaces the builder's reference and leaves this config
     * alone.
     */
    public AuthConfig(AuthConfigBuilder builder) {
        if (builder != null) {
            this.isEnableRisk = builder.isEnableRisk;
            this.isVerifyViewEnable = builder.isVerifyViewEnable;
            this.isSdkAccomplish = builder.isSdkAccomplish;
            this.isOverseas = builder.isOverseas;
            this.requestType = builder.requestType;

            this.bizRequestUrls = builder.bizRequestUrls;
            this.bizRequestIps = builder.bizRequestIps;
            this.useDefaultUrl = builder.useDefaultUrl;

            this.rpcService = builder.rpcService;

            this.isEnablePcid = builder.isEnablePcid;
            this.riskAppListMode =  builder.riskAppListMode;
            this.subAppid = builder.subAppid;

            this.isEnableYiDun = builder.isEnableYiDun;
            this.isYiDunAsync = builder.isYiDunAsync;
            this.yiDunProductNum = builder.yiDunProductNum;
            this.riskRemoteSettings = builder.riskRemoteSettings;
        }
    }

    /**
     * Returns the internal list itself, so changes made through it alter this config.
     */
    public List<String> getBizRequestIps() {
        return bizRequestIps;
    }

    public List<String> getBizRequestUrls() {
        return bizRequestUrls;
    }

    public LoginRequestType getRequestType() {
        return requestType;
    }

    public int getRiskAppListMode() {
        return riskAppListMode;
    }

    public String getRiskRemoteSettings() {
        return riskRemoteSettings;
    }

    /**
     * Null unless the builder was given a custom service.
     */
    @Nullable
    public IRPCService getRpcService() {
        return rpcService;
    }

    public String getSubAppId() {
        return subAppid;
    }

    public String getYiDunProductNum() {
        return yiDunProductNum;
    }

    public boolean isEnablePcid() {
        return isEnablePcid;
    }

    public boolean isEnableRisk() {
        return isEnableRisk;
    }

    public boolean isEnableYiDun() {
        return isEnableYiDun;
    }

    @Deprecated
    public boolean isOverseas() {
        return isOverseas;
    }

    public boolean isSdkAccomplish() {
        return isSdkAccomplish;
    }

    public boolean isUseDefaultUrl() {
        return useDefaultUrl;
    }

    public boolean isVerifyViewEnable() {
        return isVerifyViewEnable;
    }

    public boolean isYiDunAsync() {
        return isYiDunAsync;
    }

    /**
     * These four setters are the only way to change a config after it is built.
     */
    public void setEnableRisk(boolean enableRisk) {
        isEnableRisk = enableRisk;
    }

    @Deprecated
    public void setOverseas(boolean overseas) {
        isOverseas = overseas;
    }

    public void setSdkAccomplish(boolean sdkAccomplish) {
        isSdkAccomplish = sdkAccomplish;
    }

    public void setVerifyViewEnable(boolean verifyViewEnable) {
        isVerifyViewEnable = verifyViewEnable;
    }

    /**
     * 信令服务配置的Builder
     */
    public static class AuthConfigBuilder {

        private boolean isEnableRisk = true;
        private boolean isVerifyViewEnable = false;
        private boolean isBindMobile = false;

        private boolean isSdkAccomplish = true;
        private boolean isOverseas = false;

        private LoginRequestType requestType = LoginRequestType.SERVICE;

        private List<String> bizRequestUrls = new ArrayList<>();
        private List<String> bizRequestIps = new ArrayList<>();
        private boolean useDefaultUrl = true;

        private IRPCService rpcService;

        private boolean isEnablePcid = true;

        private String riskRemoteSettings;

        private int riskAppListMode = APPLIST_MODE_DEFAULT;

        private String subAppid = "0";

        private boolean isEnableYiDun = false;

        private boolean isYiDunAsync = false;

        private String yiDunProductNum = "";

        /**
         * Null becomes a fresh empty list, so the built config always holds a list.
         */
        public AuthConfigBuilder setBizRequestIps(List<String> bizRequestIps) {
            this.bizRequestIps = bizRequestIps == null ? new ArrayList<String>() : bizRequestIps;
            return this;
        }

        /**
         * The only way to change useDefaultUrl; it is set in the same call as the URL list.
         */
        public AuthConfigBuilder setBizRequestUrls(List<String> bizRequestUrls, boolean useDefaultUrl) {
            this.bizRequestUrls = bizRequestUrls == null ? new ArrayList<String>() : bizRequestUrls;
            this.useDefaultUrl = useDefaultUrl;
            return this;
        }

        /**
         * 设置请求的类型
         */

        public AuthConfigBuilder setRequestType(@NonNull LoginRequestType requestType) {
            // Fails fast with a NullPointerException carrying "RequestType not null", so a built
            // config never holds a null request type.
            Objects.requireNonNull(requestType, "RequestType not null");
            this.requestType = requestType;
            return this;
        }

        /**
         * Each call makes a new config that references the builder's current lists, so two configs
         * built from one builder share the same list objects.
         */
        public AuthConfig build() {
            return new AuthConfig(this);
        }

        public AuthConfigBuilder setEnablePcid(boolean enablePcid) {
            isEnablePcid = enablePcid;
            return this;
        }

        public AuthConfigBuilder setEnableRisk(boolean enableRisk) {
            isEnableRisk = enableRisk;
            return this;
        }

        public AuthConfigBuilder setEnableYiDun(boolean enableYiDun) {
            isEnableYiDun = enableYiDun;
            return this;
        }

        @Deprecated
        public AuthConfigBuilder setOverseas(boolean overseas) {
            isOverseas = overseas;
            return this;
        }


        /**
         * Stored without a range check; any int is accepted, not just the two APPLIST_MODE
         * constants.
         */
        public AuthConfigBuilder setRiskAppListMode(int riskAppListMode) {
            this.riskAppListMode = riskAppListMode;
            return this;
        }

        public AuthConfigBuilder setRiskRemoteSettings(String riskRemoteSettings) {
            this.riskRemoteSettings = riskRemoteSettings;
            return this;
        }

        /**
         * Null is accepted and means no custom service.
         */
        public AuthConfigBuilder setRpcService(@Nullable IRPCService rpcService) {
            this.rpcService = rpcService;
            return this;
        }

        @Deprecated
        public AuthConfigBuilder setSdkAccomplish(boolean sdkAccomplish) {
            isSdkAccomplish = sdkAccomplish;
            return this;
        }

        /**
         * Stored without a null check, so a null here reaches getSubAppId unchanged.
         */
        public AuthConfigBuilder setSubAppid(String subAppid) {
            this.subAppid = subAppid;
            return this;
        }

        public AuthConfigBuilder setVerifyViewEnable(boolean verifyViewEnable) {
            isVerifyViewEnable = verifyViewEnable;
            return this;
        }

        public AuthConfigBuilder setYiDunAsync(boolean YiDunAsync) {
            isYiDunAsync = YiDunAsync;
            return this;
        }

        public AuthConfigBuilder setYiDunProductNum(String yiDunProductNum) {
            this.yiDunProductNum = yiDunProductNum;
            return this;
        }
    }

}
