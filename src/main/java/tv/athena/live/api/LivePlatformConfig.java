/*
 * Groups the platform's startup configuration: the media, channel and service SDK configs plus
 * logging, reporting, base-config consumer and string settings, on top of what BasePlatformConfig
 * holds. Setters return this so calls can be chained, except setIReporter, which returns void.
 * Each field stays null until its setter runs, and getters return it as stored.
 */
package tv.athena.live.api;

import com.norvino.apm.reporter.api.IReporter;

/**
 * platform 配置信息。
 */
public class LivePlatformConfig extends BasePlatformConfig{

    private ServiceSDKConfig mServiceSDKConfig;

    private String mCompAppId;

    private IReporter mIReporter;

    /**
     * 音视频SDK配置
     */
    private MediaSDKConfig mediaConfig;

    /**
     * 模块SDK配置
     */
    private ChannelSDKConfig channelConfig;

    private ILogDelegate mLogDelegate;

    /**
     * Kept for later retrieval through getBaseConfigConsumer; its final onConfigLoaded forwards a
     * config map to onConfigConsume.
     */
    private BaseConfigConsumer baseConfigConsumer;

    private String mChannelBroadcastGroupType;

    public LivePlatformConfig setServiceSDKConfig(ServiceSDKConfig serviceSDKConfig){
        this.mServiceSDKConfig = serviceSDKConfig;
        return this;
    }

    /**
     * 设置音视频初始化配置
     *
     * @param mediaConfig 音视频初始化配置
     */
    public LivePlatformConfig setMediaConfig(MediaSDKConfig mediaConfig) {
        this.mediaConfig = mediaConfig;
        return this;
    }

    /**
     * 设置channel sdk初始化信息
     *
     * @param channelConfig channel配置信息
     */
    public LivePlatformConfig setChannelConfig(ChannelSDKConfig channelConfig) {
        // Stores the reference as given, so a ChannelSDKConfig later changed through its Builder
        // shows those changes here too.
        this.channelConfig = channelConfig;
        return this;
    }

    public LivePlatformConfig setBaseConfigConsumer(BaseConfigConsumer baseConfigConsumer) {
        this.baseConfigConsumer = baseConfigConsumer;
        return this;
    }

    public BaseConfigConsumer getBaseConfigConsumer() {
        return baseConfigConsumer;
    }

    /**
     * 获取音视频初始化配置信息
     *
     * @return 返回 MediaSDKConfig
     */
    public MediaSDKConfig getMediaConfig() {
        return mediaConfig;
    }

    /**
     * 获取channel配置信息
     *
     * @return 返回 ChannelSDKConfig
     */
    public ChannelSDKConfig getChannelConfig() {
        return channelConfig;
    }

    /**
     * 获取服务SDK配置信息
     *
     * @return 返回 ServiceSDKConfig
     */
    public ServiceSDKConfig getServiceSDKConfig() {
        return mServiceSDKConfig;
    }

    /**
     * 获取日志Delegate
     *
     * @return 返回 ILogDelegate
     */
    public ILogDelegate getLogDelegate() {
        return mLogDelegate;
    }

    /**
     * 设置日志Delegate
     *
     * @param logDelegate 日志Delegate
     */
    public LivePlatformConfig setLogDelegate(ILogDelegate logDelegate) {
        this.mLogDelegate = logDelegate;
        return this;
    }

    public LivePlatformConfig setCompAppId(String mCompAppId) {
        this.mCompAppId = mCompAppId;
        return this;
    }

    public String getCompAppId() {
        return mCompAppId;
    }

    /**
     * Stored with no check of its value; passing null clears any earlier setting.
     */
    public LivePlatformConfig setChannelBroadcastGroupType(String mChannelBroadcastGroupType) {
        this.mChannelBroadcastGroupType = mChannelBroadcastGroupType;
        return this;
    }

    public String getChannelBroadcastGroupType() {
        return mChannelBroadcastGroupType;
    }

    public IReporter getIReporter() {
        return mIReporter;
    }

    /**
     * Returns void rather than this, so it must be called as a separate statement outside a setter
     * chain.
     */
    public void setIReporter(IReporter mIReporter) {
        this.mIReporter = mIReporter;
    }
}
