/*
 * Holds channel SDK settings that are written only through the nested Builder, since the class has
 * getters but no setters. Fields left unset stay null or 0, except needInitHMR, which starts true.
 */
package tv.athena.live.api;

import android.app.Application;

/**
 * Channel配置信息。
 */
public class ChannelSDKConfig {


    private Application context;
    /**
     * App的Id
     */
    private long appId;

    /**
     * SDK对外暴露的区域参数
     */
    private String openRegion;

    /**
     * 聊天室区域参数，用于分区
     */
    private String chatRoomRegion;

    /**
     * 是否初始化HMR
     */
    private boolean needInitHMR = true;

    /** 通过UdbToken获取LiveToken */
    private UdbTokenProvider mUdbTokenProvider;

    public Application getContext() {
        return context;
    }

    public long getAppId() {
        return appId;
    }

    public boolean getNeedInitHMR(){return needInitHMR;}

    public String getOpenRegion() {
        return openRegion;
    }

    public String getChatRoomRegion() {
        return chatRoomRegion;
    }

    public UdbTokenProvider getUdbTokenProvider() {
        return mUdbTokenProvider;
    }

    public static class Builder {

        /**
         * The single config instance this builder writes into; every setter mutates it directly.
         */
        ChannelSDKConfig config;

        /**
         * Each Builder starts a fresh config, so separate builders do not share state.
         */
        public Builder() {
            config = new ChannelSDKConfig();
        }

        /**
         * Application Context对象
         */
        public Builder setContext(Application context) {
            this.config.context = context;
            return this;
        }

        /**
         * App的Id
         */
        public Builder setAppId(long appId) {
            this.config.appId = appId;
            return this;
        }

        /**
         * SDK对外暴露的区域参数
         */
        public Builder setOpenRegion(String openRegion) {
            this.config.openRegion = openRegion;
            return this;
        }

        /**
         * 聊天室区域参数，用于分区
         */
        public Builder setChatRoomRegion(String chatRoomRegion) {
            this.config.chatRoomRegion = chatRoomRegion;
            return this;
        }

        /**
         * 是否初始化HMR
         */
        public Builder setNeedInitHMR(boolean needInitHMR) {
            this.config.needInitHMR = needInitHMR;
            return this;
        }

        /**
         * udbToken Provider
         */
        public Builder setUdbTokenProvider(UdbTokenProvider udbTokenProvider) {
            this.config.mUdbTokenProvider = udbTokenProvider;
            return this;
        }

        /**
         * 构造ChannelSDKConfig的实体类
         *
         * @return 返回 ChannelSDKConfig
         */
        public ChannelSDKConfig build() {
            // Returns that same instance without copying, so setters called on the builder after
            // build still change the returned config, and building twice yields the same object.
            return this.config;
        }

    }

}
