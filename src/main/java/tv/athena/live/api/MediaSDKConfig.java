/*
 * Holds media SDK settings that are written only through the nested Builder and read through
 * getters. Unset object fields stay null and numeric ones stay 0, including remotePlayType and
 * mThunderLogLevel, whose explicit 0 initializers match the Java default.
 */
package tv.athena.live.api;

import android.app.Application;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.thunder.livesdk.IThunderLogCallback;

/**
 * 音视频SDK配置信息。
 */
public class MediaSDKConfig {

    private Application context;
    /**
     * 业务线 id, which is used to identify an AppInfo.
     */
    private String appId;
    /**
     * 由业务侧配置 识别不同业务的标志
     */
    private long sceneId;

    /**
     * sdk 日志文件路径
     */
    private String logFilePath;

    /**
     * An int setting passed through as given; no range check is made.
     */
    private int remotePlayType = 0;
    /**
     * Null unless setLooper is called; getLooper returns it as stored.
     */
    private Looper mLooper;

    /**
     * SDK日志等级
     */
    private int mThunderLogLevel = 0;

    /**
     * Log callback type from the Thunder live SDK; stored and returned as is, null when not set.
     */
    private IThunderLogCallback mLogCallback;

    public Application getContext() {
        return context;
    }

    public String getAppId() {
        return appId;
    }

    public long getSceneId() {
        return sceneId;
    }

    @Nullable
    public int getThunderLogLevel() {
        return mThunderLogLevel;
    }

    @Nullable
    public IThunderLogCallback getLogCallback() {
        return mLogCallback;
    }

    public int getRemotePlayType() {
        return remotePlayType;
    }

    public Looper getLooper() {
        return mLooper;
    }

    public String getLogFilePath() {
        return logFilePath;
    }

    public static class Builder {

        /**
         * Created with the builder and final, so every setter on one builder writes into this
         * single instance.
         */
        private final MediaSDKConfig config = new MediaSDKConfig();

        /**
         * Application Context对象
         */
        public Builder setContext(Application context) {
            this.config.context = context;
            return this;
        }

        /**
         * app Id, which is used to identify an AppInfo.
         */
        public Builder setAppId(String appId) {
            this.config.appId = appId;
            return this;
        }

        /**
         * app场景
         */
        public Builder setSceneId(long sceneId) {
            this.config.sceneId = sceneId;
            return this;
        }

        /**
         * The level is stored unchecked; 0 remains when this is never called.
         */
        public Builder setThunderLogLevel(int logLevel) {
            this.config.mThunderLogLevel = logLevel;
            return this;
        }

        public Builder setThunderLogCallback(IThunderLogCallback callback) {
            this.config.mLogCallback = callback;
            return this;
        }

        /**
         * sdk 日志文件路径
         */
        public Builder setLogFilePath(String logFilePath) {
            this.config.logFilePath = logFilePath;
            return this;
        }

        public Builder setRemotePlayType(int remotePlayType) {
            this.config.remotePlayType = remotePlayType;
            return this;
        }

        public Builder setLooper(Looper looper) {
            this.config.mLooper = looper;
            return this;
        }

        /**
         * 构造音视频SDK配置信息
         *
         * @return 返回 MediaSDKConfig
         */
        public MediaSDKConfig build() {
            // Returns that instance rather than a copy; further setter calls on the builder change
            // the config already returned, and repeated build calls return the same object.
            return this.config;
        }

    }

}
