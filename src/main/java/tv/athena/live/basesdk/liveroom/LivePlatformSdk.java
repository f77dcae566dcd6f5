/*
 * Process-wide entry point that takes one LivePlatformConfig and passes it to the parts it drives.
 * These are statistics reporting, the log delegate, remote config requests in BaseDataConfig, the
 * media SDK via ThunderHandleManager, a channel SDK bridge obtained from Axis if present, and the
 * service layer. The simpler init overload only assembles such a config from separate arguments
 * and delegates to the full one. Getters read back what init stored, so they return empty or
 * default values until init has run.
 */
package tv.athena.live.basesdk.liveroom;

import android.app.Application;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import org.jetbrains.annotations.NotNull;

import tv.athena.core.axis.Axis;
import tv.athena.live.api.ChannelSDKConfig;
import tv.athena.live.api.IChannelSDKManagerBridge;
import tv.athena.live.api.ILogDelegate;
import tv.athena.live.api.ISimpleLogDelegate;
import tv.athena.live.api.LivePlatformConfig;
import tv.athena.live.api.LiveRoomLogDelegate;
import tv.athena.live.api.MediaSDKConfig;
import tv.athena.live.api.ServiceSDKConfig;
import tv.athena.live.basesdk.config.BaseDataConfig;
import tv.athena.live.basesdk.thunderblotwrapper.ThunderHandleManager;
import app.log3.Logger2;
import tv.athena.live.utils.StatisticsUtils;
import tv.athena.service.api.ISvcService;

/**
 * liveplatform全局配置。
 */
public final class LivePlatformSdk {

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile LivePlatformSdk instance;//单例

    private Application mApplication;
    /**
     * Cached result of getLivePlatformSdkVersion; the empty string means not looked up yet.
     */
    private String mLiveMidSdkVersion = "";
    private static final String LIVE_MID_SDK_VERSION_NAME = "liveMidSdkVersion";
    private String mCompAppId = "";
    private ChannelSDKConfig mChannelSDKConfig;
    private ServiceSDKConfig mServiceSDKConfig;
    private final ThunderHandleManager mThunderHandleManager = ThunderHandleManager.INSTANCE;
    private final IChannelSDKManagerBridge mChannelSDKManager;

    private LivePlatformConfig mLivePlatformConfig;
    private ILogDelegate mLogDelegate;

    private LivePlatformSdk() {
        // Resolved once at construction. It may be null, and initChannelSDKManager checks for that.
        mChannelSDKManager = Axis.INSTANCE.getService(IChannelSDKManagerBridge.class);
    }



    /**
     * The lock is taken only while instance is still null; the second check stops two threads that
     * both saw null from each creating one.
     */
    public static final LivePlatformSdk getInstance() {
        if (instance == null) {
            synchronized (LivePlatformSdk.class) {
                if (instance == null) {
                    instance = new LivePlatformSdk();
                }
            }
        }
        return instance;
    }

    /** init
     * @param application 上下文context
     * @param appId  appId
     * @param broadcastGroupType 频道广播组类型
     * @param channelSDKConfig ChannelSDKConfig
     * @param mSimpleLogDelegate log
     */
    public void init(Application application, String appId, String broadcastGroupType, ChannelSDKConfig channelSDKConfig, ISimpleLogDelegate mSimpleLogDelegate) {

        // The same appId is used for the media SDK and as the component app id, and the
        // application reaches mApplication only as the media config's context.
        MediaSDKConfig.Builder builder = new MediaSDKConfig.Builder();
        builder.setAppId(appId);//音视频sdk接入的用户appid
        builder.setContext(application);
        MediaSDKConfig mediaConfig = builder.build();
        LivePlatformConfig livePlatformConfig = new LivePlatformConfig();
        livePlatformConfig.setCompAppId(appId);//直播架构中各个Component接入的用户appid
        livePlatformConfig.setChannelConfig(channelSDKConfig);//频道接入所需的配置。
        livePlatformConfig.setMediaConfig(mediaConfig);//多媒体sdk接入所需要的配置.
        livePlatformConfig.setChannelBroadcastGroupType(broadcastGroupType);

        // The simple delegate is wrapped in a LiveRoomLogDelegate; with null, no log delegate is
        // set.
        if (mSimpleLogDelegate != null) {
            LiveRoomLogDelegate mLiveRoomLogDelegate = new LiveRoomLogDelegate();
            mLiveRoomLogDelegate.mSimpleLogDelegate = mSimpleLogDelegate;
            livePlatformConfig.setLogDelegate(mLiveRoomLogDelegate);
        }
        init(livePlatformConfig);
    }

    /**
     * init
     * @param livePlatformConfig 全局配置相关数据
     */
    public void init(LivePlatformConfig livePlatformConfig) {
        if (livePlatformConfig == null) {
            return;
        }

        // Statistics settings are static and overwritten on every init call.
        StatisticsUtils.mIReporter = livePlatformConfig.getIReporter();
        StatisticsUtils.uid = livePlatformConfig.getUid();

        mLivePlatformConfig = livePlatformConfig;
        MediaSDKConfig mediaSDKConfig = livePlatformConfig.getMediaConfig();
        // Without a media config the application stays null, so getLivePlatformSdkVersion cannot
        // read the version.
        mApplication = mediaSDKConfig != null ? mediaSDKConfig.getContext() : null;
        mChannelSDKConfig = livePlatformConfig.getChannelConfig();
        mCompAppId = livePlatformConfig.getCompAppId();
        mServiceSDKConfig = livePlatformConfig.getServiceSDKConfig();
        setLogDelegate(livePlatformConfig.getLogDelegate());
        //带上Callback，异步拿到broadcastType
        BaseDataConfig.getConfigByKeys(livePlatformConfig.getBaseConfigConsumer());
        // Both requests are asynchronous; their results land in BaseDataConfig's static state
        // later.
        BaseDataConfig.getAudienceStreamConfigReq();
        //同步拿到broadcastType
        BaseDataConfig.setBroadcastType(livePlatformConfig.getChannelBroadcastGroupType());
        // Each of the three init steps returns early when its config is null, so a partial config
        // initializes only the parts it provides.
        initMediaSdk(mediaSDKConfig);
        initChannelSDKManager(mChannelSDKConfig);
        initService(mServiceSDKConfig, mCompAppId);
    }

    /**
     * 设置Chat房间加入区域
     *
     * @param chatRoomRegion 区域
     */
    public void setChatRoomRegion(@NotNull String chatRoomRegion) {
        // Does nothing when the bridge service was not found at construction.
        if (mChannelSDKManager != null) {
            mChannelSDKManager.setChatRoomRegion(chatRoomRegion);
        }
    }


    public ILogDelegate getLogDelegate() {
        return mLogDelegate;
    }

    private void setLogDelegate(ILogDelegate logDelegate) {
        mLogDelegate = logDelegate;
    }

    private void initMediaSdk(MediaSDKConfig mediaSDKConfig) {
        if (mediaSDKConfig == null) {
            return;
        }
        mThunderHandleManager.initialize(mediaSDKConfig);
    }

    private void initService(ServiceSDKConfig serviceSDKConfig, String compAppId) {
        if (serviceSDKConfig == null) {
            return;
        }

        if (serviceSDKConfig.isNeedInitService()) {
            ISvcService service = Axis.INSTANCE.getService(ISvcService.class);
            if (service != null) {
                try {
                    Logger2.i("LivePlatformSdk", "initService()");
                    // Long.valueOf throws on a null, empty or non-numeric compAppId; the catch
                    // logs it and the service config is left unapplied.
                    service.config()
                            .setAppId(Long.valueOf(compAppId))
                            .setDefaultRouteArgs(serviceSDKConfig.getRouteArgs())
                            .apply();
                } catch (Exception e) {
                    Logger2.i("LivePlatformSdk", "initService error: " + Log.getStackTraceString(e));
                }

            }
        }
    }

    public void initChannelSDKManager(ChannelSDKConfig channelSDKConfig) {
        if (channelSDKConfig == null) {
            return;
        }
        String chatRoomRegion = channelSDKConfig.getChatRoomRegion();
        // A null or empty region defaults to "cn" before being passed on.
        if (TextUtils.isEmpty(chatRoomRegion)) {
            chatRoomRegion = "cn";
        }
        if (mChannelSDKManager != null) {
            mChannelSDKManager.init(channelSDKConfig.getContext(), channelSDKConfig.getAppId(),
                    channelSDKConfig.getUdbTokenProvider(), channelSDKConfig.getOpenRegion(),
                    channelSDKConfig.getNeedInitHMR(), chatRoomRegion);
        }
    }


    public Application getApplication() {
        return mApplication;
    }

    /**
     * 直播SDK版本号
     *
     * @return 版本号
     */
    public String getLivePlatformSdkVersion() {
        // The version comes from the application's manifest meta-data and is cached after a
        // non-empty read. If the key is absent the result is null, which is not cached, so later
        // calls read again. Any lookup failure is logged and the current value, empty at first, is
        // returned.
        if (!TextUtils.isEmpty(mLiveMidSdkVersion)) {
            return mLiveMidSdkVersion;
        }
        if (mApplication == null) {
            return mLiveMidSdkVersion;
        }
        try {
            mLiveMidSdkVersion = mApplication.getPackageManager().getApplicationInfo(mApplication.getPackageName(), PackageManager.GET_META_DATA).metaData.getString(LIVE_MID_SDK_VERSION_NAME);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mLiveMidSdkVersion;
    }

    public String getCompAppId() {
        return mCompAppId;
    }

    public long getAppId() {
        // Taken from the channel config; 0 when none was given.
        long appId = 0;
        if (mChannelSDKConfig != null) {
            appId = mChannelSDKConfig.getAppId();
        }
        return appId;
    }

    public LivePlatformConfig getLivePlatformConfig() {
        return mLivePlatformConfig;
    }
}
