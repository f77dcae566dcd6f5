// Stand-in for the Pangle ad SDK (not served): SDK settings built by the app.
package com.bytedance.sdk.openadsdk;

public final class TTAdConfig {
    private String mAppId;

    private TTAdConfig() {
    }

    public String getAppId() {
        return mAppId;
    }

    /** Only the app id is kept: the other settings steer ads, UI and downloads that the stand-in has none of. */
    public static final class Builder {
        private final TTAdConfig mConfig = new TTAdConfig();

        public Builder appId(String appId) {
            mConfig.mAppId = appId;
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public Builder customController(TTCustomController controller) {
            return this;
        }

        public Builder useTextureView(boolean useTextureView) {
            return this;
        }

        public Builder asyncInit(boolean asyncInit) {
            return this;
        }

        public Builder allowShowNotify(boolean allowShowNotify) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder directDownloadNetworkType(int... networkTypes) {
            return this;
        }

        public Builder supportMultiProcess(boolean supportMultiProcess) {
            return this;
        }

        public Builder needClearTaskReset(String... activities) {
            return this;
        }

        public TTAdConfig build() {
            return mConfig;
        }
    }
}
