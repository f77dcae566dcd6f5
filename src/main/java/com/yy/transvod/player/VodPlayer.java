/*
 * Wraps a MediaPlaySession behind a public player API and turns the session's numbered messages
 * into typed listener callbacks. The constructor builds a SurfaceView or TextureView, creates the
 * session, sets it up on that view, and makes a main-looper Handler. Control and query calls go
 * straight to the session when one exists, and do nothing or return a default after release.
 * Session messages arrive in one listener. It updates atomic counters such as duration, position
 * and video size at once, packs the values into an event object and posts it to the handler. The
 * handler then calls the weakly held listener for that event on the main thread.
 */
package com.yy.transvod.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.TextureView;

import com.yy.transvod.player.common.NetRequestStatusInfo;
import com.yy.transvod.player.common.YYCodecRankReflector;
import com.yy.transvod.player.core.MediaPlaySession;
import com.yy.transvod.player.cronet.CronetInitializer;
import com.yy.transvod.player.log.TLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The player object itself is the lock that release and event posting use to swap or read the
 * session and handler references.
 */
public class VodPlayer {
    /**
     * Starts as the identity hash so early log lines have an id. doInit overwrites it with the
     * session's uid once the session exists, so only the create log line in doInit shows the hash
     * value.
     */
    private int mPlayerUID = hashCode();

    /**
     * Last URL handed to the session by setDataSource, and the URL that error callbacks report. It
     * stays null until the first setDataSource while a session exists, and neither stop nor
     * release clears it.
     */
    private String mCurUrl = null;
    /**
     * Holds the SurfaceView or TextureView chosen by options.usingSurfaceView. It is typed Object,
     * so callers must cast it before adding it to a layout.
     */
    private Object mPlayerView = null;
    /**
     * Display mode values. setDisplayMode passes its int to the session unchanged and does not
     * check it against these constants.
     */
    public static final int VIDEO_DISPLAY_MODE_EXTEND = 0;
    public static final int VIDEO_DISPLAY_MODE_SCALE = 1;
    public static final int VIDEO_DISPLAY_MODE_CROP = 2;

    /**
     * Rotation values are quarter-turn indexes from 0 to 3, not degrees. setRotateMode forwards
     * the int unchanged.
     */
    public static final int VIDEO_ROTATE_MODE_0 = 0;
    public static final int VIDEO_ROTATE_MODE_90 = 1;
    public static final int VIDEO_ROTATE_MODE_180 = 2;
    public static final int VIDEO_ROTATE_MODE_270 = 3;

    /**
     * The only what-code the main handler acts on. Each posted message carries a
     * MsgParamsEventArgs in obj, and the real event type is stored inside it.
     */
    private static final int MSG_CALLBACK_MAIN_LOOPER = 1;
    /**
     * Main-looper handler created in doInit and set to null by release. The session listener
     * checks it under the player lock before posting, so no event is queued once release has
     * cleared it.
     */
    private Handler mHandler = null;

    /**
     * Null after release. Every forwarding method checks for null first, so calls after release
     * are no-ops or return defaults such as 0, false or -1.
     */
    private MediaPlaySession mMediaPlaySession = null;

    /**
     * Listeners are held weakly. The caller must keep its own strong reference; otherwise, after
     * garbage collection, get() returns null and that event is silently skipped. Each setter
     * replaces the reference rather than adding to a list, so there is at most one listener of
     * each kind.
     */
    private WeakReference<OnPlayerInfoListener> mOnPlayerInfoListener = new WeakReference<>(null);
    private WeakReference<OnPlayerErrorListener> mOnPlayerErrorListener = new WeakReference<>(null);
    private WeakReference<OnPlayerStatisticsListener> mOnPlayerStatisListener = new WeakReference<>(null);
    private WeakReference<OnPlayerStateUpdateListener> mOnPlayerStateUpdateListener = new WeakReference<>(null);
    private WeakReference<OnPlayerPlayCompletionListener> mOnPlayerPlayCompletionListener = new WeakReference<>(null);
    private WeakReference<OnPlayerLoadingUpdateListener> mOnPlayerLoadingUpdateListener = new WeakReference<>(null);
    private WeakReference<OnPlayerPlayPositionUpdateListener> mOnPlayerPlayPositionUpdateListener = new WeakReference<>(null);
    private WeakReference<OnPlayerFirstVideoFrameShowListener> mOnPlayerFirstVideoFrameShowListener = new WeakReference<>(null);
    private WeakReference<OnPlayerCachePositionUpdateListener> mOnPlayerCachePositionUpdateListener = new WeakReference<>(null);
    private WeakReference<OnPlayerAVExtraInfoListener> mOnPlayerAVExtraInfoListener = new WeakReference<>(null);
    private WeakReference<OnPlayerNetRequestStatusListener> mOnPlayerNetRequestStatusListener = new WeakReference<>(null);
    private WeakReference<OnPlayerQualityMonitorListener> mOnPlayerQualityMonitorListener = new WeakReference<>(null);
    private WeakReference<OnPlayerVideoPlayStatChangedListener> mOnPlayerVideoPlayStatChangedListener = new WeakReference<>(null);

    /**
     * Counters are written by the session listener on the thread the session calls from, and read
     * by getters from any thread, hence atomics. mDuration gates position and cache updates: while
     * it is 0, those messages are not recorded.
     */
    private AtomicInteger mDuration = new AtomicInteger(0);
    private AtomicInteger mCacheTime = new AtomicInteger(0);
    private AtomicInteger mTotalSize = new AtomicInteger(0);
    private AtomicInteger mVideoWidth = new AtomicInteger(0);
    private AtomicInteger mVideoHeight = new AtomicInteger(0);
    private AtomicInteger mCurrentPosition = new AtomicInteger(0);
    private AtomicInteger mDashSwitchCount = new AtomicInteger(0);
    /**
     * Last state code, 1 to 6, delivered on the main looper. Only the handler writes it, so it
     * lags the session by the posting delay.
     */
    private AtomicInteger mPlayerEngineState = new AtomicInteger(0);

    private Context mContext;

    private VodPlayer() {

    }

    /**
     * options must be non-null, since both the log line and doInit read it. The logged cost is the
     * wall-clock milliseconds spent in doInit, which includes session setup and handler creation.
     */
    public VodPlayer(Context context, PlayerOptions options) {
        long currentTimeMillis = System.currentTimeMillis();
        mContext = context;
        doInit(context, options);
        TLog.info(this, "[transvod] create VodPlayer cost: "+(System.currentTimeMillis()-currentTimeMillis)
                + " sdkVersion: " + getVersion()
                + " options : directRenderToSurface " + options.directRenderToSurface
                + " forceUse601ColorStandard " + options.forceUse601ColorStandard
                + " usingSurfaceView " + options.usingSurfaceView
                + " audioCodec " + options.audioCodec
                + " videoCodec " + options.videoCodec
                + " clearRender " + options.clearRender
                + " samplerFilter " + options.samplerFilter
                + " videoSeekMode " + options.videoSeekMode
                + " playerMode " + options.playerMode
                + " cacheDirectory " + options.cacheDirectory
                + " id " + options.toString());
    }

    public static String getVersion() {
        return "11.5.7";
    }

    /**
     * True if the shared codec reflector reports either hardware or software HEVC decoding.
     * isSupportH265HwDecode is the hardware-only check.
     */
    public static boolean isSupport265Decode() {
        boolean supportHW265Decode = YYCodecRankReflector.Instance().isSupportHW265Decode();
        boolean supportSW265Decode = YYCodecRankReflector.Instance().isSupportSW265Decode(1);
        return supportHW265Decode || supportSW265Decode;
    }

    public static boolean isSupportH264HwDecode() {
        return YYCodecRankReflector.Instance().isSupportHW264Decode();
    }

    public static boolean isSupportH265HwDecode() {
        return YYCodecRankReflector.Instance().isSupportHW265Decode();
    }

    /**
     * Reads the live session's own state under the player lock and returns 0 once release has
     * cleared the session. This can run ahead of the state last delivered to listeners, which the
     * handler records only after the posting delay.
     */
    public int getCurrentState() {
        synchronized (this) {
            return null != mMediaPlaySession ? mMediaPlaySession.getCurrentState() : 0;
        }
    }

    public long getCurrentVideoNetCodec() {
        synchronized (this) {
            return null != mMediaPlaySession ? mMediaPlaySession.getCurrentVideoNetCodec() : 0l;
        }
    }

    /**
     * Returns the same view instance for the player's whole life; release neither detaches nor
     * clears it.
     */
    public Object getPlayerView() {
        TLog.info(this, mPlayerUID + " VodPlay.getPlayerView ");
        return mPlayerView;
    }

    public String getPlayingUrl() {
        synchronized (this) {
            return mCurUrl;
        }
    }

    public boolean isH264HwDecodeEnabled() {
        synchronized (this) {
            return null != mMediaPlaySession ? mMediaPlaySession.isH264HwDecodeEnabled() : false;
        }
    }

    public boolean isH265HwDecodeEnabled() {
        synchronized (this) {
            return null != mMediaPlaySession ? mMediaPlaySession.isH265HwDecodeEnabled() : false;
        }
    }

    /**
     * Only forwards the call. Listeners learn of any resulting state change solely through session
     * messages routed by the handler.
     */
    public void pause() {
        TLog.info(this, mPlayerUID + " VodPlay.pause ");
        if (null != mMediaPlaySession) {
            mMediaPlaySession.pause();
        }
    }

    /**
     * Forwarded under the player lock, so it cannot race with release clearing the session field.
     */
    public void pausePlayWithAudio() {
        TLog.info(this, mPlayerUID + "VodPlay.pausePlayWithAudio enter.");
        synchronized (this) {
            if (null != mMediaPlaySession) {
                mMediaPlaySession.pausePlayWithAudio();
            }
        }
    }

    public void pausePlayWithVideo() {
        TLog.info(this, mPlayerUID + "VodPlay.pausePlayWithVideo enter.");
        synchronized (this) {
            if (null != mMediaPlaySession) {
                mMediaPlaySession.pausePlayWithVideo();
            }
        }
    }

    /**
     * Takes the session out under the lock, releases it with no lock held, then drops queued
     * events and the handler. Afterwards every forwarding method sees null and does nothing. The
     * instance cannot start again, because only doInit creates a session.
     */
    public void release() {
        TLog.info(this, mPlayerUID + " VodPlay.release ");
        MediaPlaySession session;
        // Clearing the field first means concurrent callers that take the lock see no session
        // while the old one is being released.
        synchronized (this) {
            session = mMediaPlaySession;
            mMediaPlaySession = null;
        }
        if (null != session) {
            // Runs outside synchronized, so the session's callbacks can still take this lock while
            // it shuts down. Those callbacks take it to post events and to reset seek time.
            session.release();
        }
        synchronized (this) {
            if (null != mHandler) {
                // Discards events that were posted but not yet handled, so no queued event reaches
                // a listener after release returns. Nulling the field under the same lock stops
                // the session listener from posting new ones.
                mHandler.removeCallbacksAndMessages(null);
                mHandler = null;
            }
        }
    }

    public void resume() {
        TLog.info(this, mPlayerUID + " VodPlay.resume ");
        if (null != mMediaPlaySession) {
            mMediaPlaySession.resume();
        }
    }

    /**
     * Like the audio and video pause calls, this holds the player lock while it reads and uses the
     * session.
     */
    public void resumePlayWithAudio() {
        TLog.info(this, mPlayerUID + "VodPlay.resumePlayWithAudio enter.");
        synchronized (this) {
            if (null != mMediaPlaySession) {
                mMediaPlaySession.resumePlayWithAudio();
            }
        }
    }

    public void resumePlayWithVideo() {
        TLog.info(this, mPlayerUID + "VodPlay.resumePlayWithVideo enter.");
        synchronized (this) {
            if (null != mMediaPlaySession) {
                mMediaPlaySession.resumePlayWithVideo();
            }
        }
    }

    /**
     * The callback goes to the session together with the executor it should run on. If the player
     * is already released, the callback is never invoked.
     */
    public void screenShot(Executor callbackExecutor, VodPlayerScreenShotCallback screenShotCallback) {
        synchronized (this) {
            if (null != mMediaPlaySession) {
                mMediaPlaySession.screenShot(callbackExecutor, screenShotCallback);
            }
        }
    }

    /**
     * 接口说明: 视频跳转到对应位置，位置会被限制在 0 到时长之间
     *
     * @param seekToTime 跳转到对应位置
     */
    public void seekTo(long seekToTime) {
        TLog.info(this, mPlayerUID + " VodPlay.seekTo :seekToTime " + seekToTime);
        // Clamps against the cached duration, which is 0 until a duration message arrives and
        // again after stop; then every seek becomes 0. Example: with duration 60000, a request of
        // 75000 gives 60000, -5 gives 0, and 30000 passes unchanged.
        if(seekToTime > mDuration.get()) {
            seekToTime = mDuration.get();
        }
        if (seekToTime < 0) {
            seekToTime = 0;
        }
        if (null != mMediaPlaySession) {
            mMediaPlaySession.seekTo(seekToTime);
        }
    }

    public void setAudioVolumeIndication(int interval, int moreThanThd, int lessThanThd, int smooth) {
        TLog.info(this, mPlayerUID + "VodPlay.setAudioVolumeIndication: " + " interval " + interval + " moreThanThd " + moreThanThd + " lessThanThd " + lessThanThd + " smooth " + smooth);
        if (null != mMediaPlaySession) {
            mMediaPlaySession.setAudioVolumeIndication(interval, moreThanThd, lessThanThd, smooth);
        }
    }

    public void setAvAlignEnable(boolean enable) {
        TLog.info(this, mPlayerUID + " VodPlay.setAvAlignEnable " + enable);
        if (null != mMediaPlaySession) {
            mMediaPlaySession.setAvAlignEnable(enable);
        }
    }

    public void setAvSyncStrategy(int strategy) {
        TLog.info(this, mPlayerUID + " VodPlay.setAvSyncStrategy " + strategy);
        if (null != mMediaPlaySession) {
            mMediaPlaySession.setAvSyncStrategy(strategy);
        }
    }

    public void setDashLiveMode(int dashLiveMode) {
        TLog.info(this, mPlayerUID + " VodPlay.setDashLiveMode " + dashLiveMode);
        if (null != mMediaPlaySession) {
            mMediaPlaySession.setDashLiveMode(dashLiveMode);
        }
    }

    /**
     * dataSource must be non-null, because the log line calls its getters before any check.
     */
    public void setDataSource(DataSource dataSource) {
        TLog.info(this, mPlayerUID + " VodPlay.setDataSource "
                + " sdkVersion: " + getVersion()
                + " Url =" + dataSource.getUrl()
                + " UrlProtocol =" + dataSource.getUrlProtocol()
                + " SourceFormat =" + dataSource.getSourceFormat()
                + " Quality =" + dataSource.getQuality()
                + " LiveMode =" + dataSource.getLiveMode()
                + " CachePolicy =" + dataSource.getCachePolicy()
        );
        // protocol 1 needs cronet; this build flavor has no cronet, so fall back to protocol 0
        if (dataSource.getUrlProtocol() == 1) {
            if (TextUtils.equals("nocronet", "nocronet")) {
                TLog.error(this, "flavor not support quic BuildConfig.FLAVOR=nocronet,nocronet_flavor_name =nocronet");
                dataSource.setUrlProtocol(0);
            }
            CronetInitializer.initial(mContext);
        }
        // The URL is remembered only if a session exists, so after release mCurUrl keeps the
        // earlier value. By the time the session reads the data source, its protocol may already
        // have been rewritten to 0 above.
        if (null != mMediaPlaySession) {
            mCurUrl = dataSource.getUrl();
            mMediaPlaySession.setDataSource(dataSource);
        }
    }

    public void setDisplayMode(int displayMode) {
        TLog.info(this, mPlayerUID + " VodPlay.setDisplayMode: displayMode " + displayMode);
        if (null != mMediaPlaySession) {
            mMediaPlaySession.setDisplayMode(displayMode);
        }
    }

    public void setIsSpecialMp4WithAlpha(boolean isSpecialMp4WithAlpha) {
        TLog.info(this, mPlayerUID + " VodPlay.setIsSpecialMp4WithAlpha: isSpecialMp4WithAlpha " + isSpecialMp4WithAlpha);
        if (null != mMediaPlaySession) {
            mMediaPlaySession.setIsSpecialMp4WithAlpha(isSpecialMp4WithAlpha);
        }
    }

    public void setNumberOfLoops(int loopcount) {
        TLog.info(this, mPlayerUID + "VodPlay.setNumberOfLoops: numberOfLoops " + loopcount);
        if (null != mMediaPlaySession) {
            mMediaPlaySession.setNumberOfLoops(loopcount);
        }
    }

    public void setOrientateMode(int orientatemode) {
        TLog.info(this, mPlayerUID + " VodPlay.setOrientateMode: orientateMode " + orientatemode);
        if (null != mMediaPlaySession) {
            mMediaPlaySession.setOrientationMode(orientatemode);
        }
    }

    public void setQuality(int quality) {
        TLog.info(this, mPlayerUID + " VodPlay.setQuality " + quality);
        if (null != mMediaPlaySession) {
            mMediaPlaySession.setQuality(quality);
        }
    }

    public void setRotateMode(int rotateMode) {
        TLog.info(this, mPlayerUID + " VodPlay.setRotateMode: rotateMode " + rotateMode);
        if (null != mMediaPlaySession) {
            mMediaPlaySession.setRotateMode(rotateMode);
        }
    }

    public void setVideoExtrasInfoEnable(boolean enable) {
        TLog.info(this, mPlayerUID + "VodPlay.setVideoExtrasInfoEnable: enable " + enable);
        if (null != mMediaPlaySession) {
            mMediaPlaySession.setVideoExtrasInfoEnable(enable);
        }
    }

    public void setVolume(int vol) {
        TLog.info(this, mPlayerUID + " VodPlay.setVolume: volume " + vol);
        if (null != mMediaPlaySession) {
            mMediaPlaySession.setVolume(vol);
        }
    }

    /**
     * Returns the session's result, or -1 when the player has been released.
     */
    public int start() {
        TLog.info(this, mPlayerUID + " VodPlay.start [trace-vfvs] start");
        int startRet = -1;
        if (null != mMediaPlaySession) {
            startRet = mMediaPlaySession.start();
        }
        return startRet;
    }

    /**
     * Tells the session to stop, then resets the cached counters even when no session exists. With
     * mDuration at 0, later position and cache messages are ignored until a new duration arrives.
     * mPlayerEngineState and mCurUrl keep their values.
     */
    public void stop() {
        TLog.info(this, mPlayerUID + " VodPlay.stop ");
        if (null != mMediaPlaySession) {
            mMediaPlaySession.stop();
        }

        mTotalSize.set(0);
        mCacheTime.set(0);
        mDuration.set(0);
        mCurrentPosition.set(0);
        mDashSwitchCount.set(0);
        mVideoWidth.set(0);
        mVideoHeight.set(0);
    }

    public void testHwDecodeSwitchToBufferMode() {
        synchronized (this) {
            if (null != mMediaPlaySession) {
                mMediaPlaySession.testHwDecodeSwitchToBufferMode();
            }
        }
    }

    public void testHwDecodeSwitchToSwDecode() {
        synchronized (this) {
            if (null != mMediaPlaySession) {
                mMediaPlaySession.testHwDecodeSwitchToSwDecode();
            }
        }
    }

    /**
     * Stops playback, then calls the error listener directly on the caller's thread with code 5200
     * and the current URL. This skips the main-looper handler that the event path uses for the
     * same code.
     */
    public void testPlayerThrowError() {
        stop();
        OnPlayerErrorListener listener = mOnPlayerErrorListener.get();
        if (null != listener) {
            listener.onPlayerError(this, mCurUrl, 5200, 0);
        }
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * Returns the last position recorded from a position message, not a live query. It is 0 after
     * stop, loop end or play end, and it is not updated while duration is 0.
     */
    public long getCurrentPosition() {
        return mCurrentPosition.get();
    }

    public int getDashSwitchCount() {
        return mDashSwitchCount.get();
    }

    /**
     * Cached from the duration message; the value is stored as an int though returned as a long.
     */
    public long getDuration() {
        return mDuration.get();
    }

    /**
     * After construction this is the session's uid, not the object's hash.
     */
    public int getPlayerUID() {
        return mPlayerUID;
    }

    public int getVideoHeight() {
        return mVideoHeight.get();
    }

    public int getVideoWidth() {
        return mVideoWidth.get();
    }

    /**
     * 设置 Player AVExtraInfo 信息 回调
     *
     * @param listener {@link OnPlayerAVExtraInfoListener} 回调接口
     */
    public void setOnPlayerAVExtraInfoListener(
            OnPlayerAVExtraInfoListener listener) {
        // SEI and extra-info callbacks are made directly from the session listener, not through
        // the main handler. So this listener runs on whatever thread delivers session messages.
        mOnPlayerAVExtraInfoListener = new WeakReference<>(listener);
    }

    /**
     * 用于 缓存更新 事件回调
     *
     * @param listener {@link OnPlayerCachePositionUpdateListener} 回调接口
     */
    public void setOnPlayerCachePositionUpdateListener(OnPlayerCachePositionUpdateListener listener) {
        // Receives cache-position updates, recorded only while duration is known. It also receives
        // the written-to-disk event with its string payload.
        mOnPlayerCachePositionUpdateListener = new WeakReference<>(listener);
    }

    /**
     * 设置 播放器 Error 事件回调
     *
     * @param listener {@link OnPlayerErrorListener} 回调接口
     */
    public void setOnPlayerErrorListener(OnPlayerErrorListener listener) {
        // Error reports arrive from several paths. Queued events 5010 and 5200 are reported on the
        // main thread. Session message 5100 and testPlayerThrowError call the listener directly on
        // the calling thread.
        mOnPlayerErrorListener = new WeakReference<>(listener);
    }

    /**
     * 设置 Player 第一帧显示 事件回调
     *
     * @param listener {@link OnPlayerFirstVideoFrameShowListener} 回调接口
     */
    public void setOnPlayerFirstVideoFrameShowListener(OnPlayerFirstVideoFrameShowListener listener) {
        mOnPlayerFirstVideoFrameShowListener = new WeakReference<>(listener);
    }

    /**
     * 设置 Player 信息回调函数
     *
     * @param listener {@link OnPlayerInfoListener} 回调接口
     */
    public void setOnPlayerInfoListener(OnPlayerInfoListener listener) {
        // onPlayerInfo kinds: 0 is download speed, 1 comes from event 5014, 2 is total size and 3
        // is duration. Kinds 4 and 5 come from the frame-data callback, which bypasses the main
        // handler.
        mOnPlayerInfoListener = new WeakReference<>(listener);
    }

    /**
     * 设置播放器 Loading 状态回调
     *
     * @param listener {@link OnPlayerLoadingUpdateListener} 回调接口
     */
    public void setOnPlayerLoadingUpdateListener(OnPlayerLoadingUpdateListener listener) {
        mOnPlayerLoadingUpdateListener = new WeakReference<>(listener);
    }

    /**
     * 设置 网络请求状态 事件回调
     *
     * @param listener {@link OnPlayerNetRequestStatusListener} 回调接口
     */
    public void setOnPlayerNetRequestStatusListener(
            OnPlayerNetRequestStatusListener listener) {
        mOnPlayerNetRequestStatusListener = new WeakReference<>(listener);
    }

    /**
     * 用于 播放完成 事件回调
     *
     * @param listener {@link OnPlayerPlayCompletionListener} 回调接口
     */
    public void setOnPlayerPlayCompletionListener(OnPlayerPlayCompletionListener listener) {
        // Gets onPlayerPlayCompletion at play end (state 6) and onPlayerPlayCompletionOneLoop at
        // each loop end (event 5017).
        mOnPlayerPlayCompletionListener = new WeakReference<>(listener);
    }

    /**
     * 用于 播放位置 事件回调
     *
     * @param listener {@link OnPlayerPlayPositionUpdateListener} 回调接口
     */
    public void setOnPlayerPlayPositionUpdateListener(OnPlayerPlayPositionUpdateListener listener) {
        mOnPlayerPlayPositionUpdateListener = new WeakReference<>(listener);
    }

    /**
     * 设置 Player Quality 质量统计指标 回调
     *
     * @param listener {@link OnPlayerQualityMonitorListener} 回调接口
     */
    public void setOnPlayerQualityMonitorListener(
            OnPlayerQualityMonitorListener listener) {
        mOnPlayerQualityMonitorListener = new WeakReference<>(listener);
    }

    /**
     * Player 状态更新回调函数
     *
     * @param listener {@link OnPlayerStateUpdateListener} 回调接口
     */
    public void setOnPlayerStateUpdateListener(OnPlayerStateUpdateListener listener) {
        // The state code 1 to 7 is passed as the second argument, with 0 as the third; the handler
        // shows which event carries each code.
        mOnPlayerStateUpdateListener = new WeakReference<>(listener);
    }

    /**
     * 用于拉流时 统计信息 事件回调
     *
     * @param listener {@link OnPlayerStatisticsListener} 回调接口
     */
    public void setOnPlayerStatisticsListener(
            OnPlayerStatisticsListener listener) {
        mOnPlayerStatisListener = new WeakReference<>(listener);
    }

    /**
     * 设置视频播放状态变化回调
     *
     * @param l 回调接口
     */
    public void setOnPlayerVideoPlayStatChangedListener(OnPlayerVideoPlayStatChangedListener l) {
        mOnPlayerVideoPlayStatChangedListener = new WeakReference<>(l);
    }

    /**
     * Entry point for every session message. It runs on the thread the session calls from. It
     * updates only atomics and a fresh event object, then hands the event to the main looper.
     * Cases 5100 and 60 to 64 call their listeners right here instead. Their events are still
     * posted, but the handler has no case for those types and ignores them.
     */
    private MediaPlaySession.OnMediaSessionMessageListener mOnMediaSessionMessageListener = new MediaPlaySession.OnMediaSessionMessageListener() {
        @Override
        public void onMediaSessionMessage(Message msg) {
            // every message is forwarded to the main looper, except an unchanged video resolution
            boolean post2Handler = true;

            // A fresh object per message, so a queued event is never changed by later messages.
            // Any String obj is copied into param3 up front, which is how events 5018 and 5022 get
            // their text without a case below.
            MsgParamsEventArgs eventArgs = new MsgParamsEventArgs();
            if (msg.obj instanceof String) {
                eventArgs.param3 = (String) msg.obj;
            }
            eventArgs.type = msg.what;
            switch (msg.what) {
                case 5000:
                    // Replaces the type with the state code, so the handler sees 1 to 6 rather
                    // than 5000.
                    innerPlayerStateChange(msg.arg1, eventArgs);
                    break;
                case 5001:
                    eventArgs.param1 = msg.arg1;
                    break;
                case 5002: {
                    eventArgs.param1 = msg.arg1;
                    // Stored before posting, so position and cache messages that follow at once
                    // pass the duration check below.
                    mDuration.set(msg.arg1);
                }
                break;
                case 5003: {
                    // Position is recorded only once a duration is known; otherwise the event
                    // still posts with param1 at 0. Example: with duration 0 and arg1 1500, the
                    // position listener receives 0 and getCurrentPosition stays unchanged.
                    if (mDuration.get() > 0) {
                        mCurrentPosition.set(msg.arg1);
                        eventArgs.param1 = msg.arg1;
                    }
                }
                break;
                case 5004: {
                    // Same gate as position: with no duration yet, the cache listener receives 0
                    // and mCacheTime keeps its value.
                    if (mDuration.get() > 0) {
                        mCacheTime.set(msg.arg1);
                        eventArgs.param1 = msg.arg1;
                    }
                }
                break;
                case 5005:
                    eventArgs.param1 = msg.arg1;
                    mTotalSize.set(msg.arg1);
                    break;
                case 5013:
                    eventArgs.param1 = msg.arg1;
                    eventArgs.param2 = msg.arg2;
                    eventArgs.paramObj = msg.obj;
                    break;
                case 5014:
                    eventArgs.paramObj = msg.obj;
                    break;
                case 5015:
                    // Repeats of the current size are dropped entirely. Example: with 1280x720
                    // stored, a 1280x720 message posts nothing, while 1920x1080 updates both
                    // fields and posts once. After stop resets both to 0, the first nonzero size
                    // always posts.
                    if(mVideoWidth.get() == msg.arg1 &&
                            mVideoHeight.get() == msg.arg2) {
                        post2Handler = false;
                        break;
                    }
                    eventArgs.param1 = msg.arg1;
                    eventArgs.param2 = msg.arg2;
                    mVideoWidth.set(msg.arg1);
                    mVideoHeight.set(msg.arg2);
                    break;
                case 5010:
                    eventArgs.param1 = msg.arg1;
                    eventArgs.param2 = msg.arg2;
                    break;
                case 5100: {
                    // Handled synchronously here, and reported with error code 5000 rather than
                    // the message code.
                    OnPlayerErrorListener listener = mOnPlayerErrorListener.get();
                    if (null != listener) {
                        listener.onPlayerError(VodPlayer.this, mCurUrl, 5000, 0);
                    }
                    break;
                }
                case 5102:
                    eventArgs.param1 = msg.arg1;
                    eventArgs.param2 = msg.arg2;
                    eventArgs.paramObj = msg.obj;
                    break;
                case 5009:
                    if (msg.obj instanceof String) {
                        eventArgs.param1 = msg.arg1;
                        eventArgs.param3 = (String) msg.obj;
                    }
                    break;
                case 5017:
                    // Takes the player lock because release may be clearing the session at the
                    // same time.
                    synchronized (VodPlayer.this) {
                        if (null != mMediaPlaySession) {
                            mMediaPlaySession.resetSeekTime();
                        }
                    }
                    // The finished loop's position and duration are captured before position and
                    // cache are zeroed for the next loop.
                    eventArgs.param1 = mCurrentPosition.get();
                    eventArgs.param2 = mDuration.get();
                    mCurrentPosition.set(0);
                    mCacheTime.set(0);
                    break;
                case 60: {
                    // obj must be a byte array here, and an ArrayList in cases 62 to 64; otherwise
                    // the cast throws on the session's thread.
                    OnPlayerAVExtraInfoListener listener = mOnPlayerAVExtraInfoListener.get();
                    if (null != listener) {
                        listener.onSEIVideoOriginalData(VodPlayer.this, (byte[]) msg.obj, msg.arg1);
                    }
                }
                break;
                case 61: {
                    OnPlayerAVExtraInfoListener listener = mOnPlayerAVExtraInfoListener.get();
                    if (null != listener) {
                        listener.onSEIAudioOriginalData(VodPlayer.this, (byte[]) msg.obj, msg.arg1);
                    }
                }
                break;
                case 62: {
                    OnPlayerAVExtraInfoListener listener = mOnPlayerAVExtraInfoListener.get();
                    if (null != listener) {
                        listener.onSEIVideoExtraInfoV1(VodPlayer.this, (ArrayList) msg.obj);
                    }
                }
                break;
                case 63: {
                    OnPlayerAVExtraInfoListener listener = mOnPlayerAVExtraInfoListener.get();
                    if (null != listener) {
                        listener.onSEIMixVideoExtraInfoV1(VodPlayer.this, (ArrayList) msg.obj);
                    }
                }
                break;
                case 64: {
                    OnPlayerAVExtraInfoListener listener = mOnPlayerAVExtraInfoListener.get();
                    if (null != listener) {
                        listener.onDSEMixAudioExtraInfoV1(VodPlayer.this, msg.arg1, (ArrayList) msg.obj);
                    }
                }
                break;
                case 5019:
                    eventArgs.param1 = msg.arg1;
                    eventArgs.paramObj = msg.obj;
                    break;
                case 6000:
                case 6001:
                case 6002:
                case 6003:
                case 6004:
                case 6005:
                case 6006:
                    eventArgs.param1 = msg.arg1;
                    eventArgs.param2 = msg.arg2;
                    break;
                case 6007:
                    eventArgs.param1 = msg.arg1;
                    break;
                default:
                    break;
            }
            // The unsynchronized check skips locking once release has cleared the handler. The
            // second check, under the lock, covers the case where release runs between the two.
            if (null != mHandler && post2Handler) {
                synchronized (VodPlayer.this) {
                    if (null != mHandler) {
                        mHandler.sendMessage(Message.obtain(mHandler,
                                MSG_CALLBACK_MAIN_LOOPER, eventArgs));
                    }
                }
            }
        }
    };

    /**
     * Maps session state codes 1 to 6 onto the event type one to one. Any other state leaves the
     * type as 5000, which the handler has no case for, so no state callback fires.
     */
    private void innerPlayerStateChange(int state, MsgParamsEventArgs eventArgs) {
        TLog.info(this, String.format("mPlayerUID = %d, MET_CALLBACK_PLAYER_STATE_CHANGE state = %d",
                mPlayerUID, state));
        switch (state) {
            case 1:
                eventArgs.type = 1;
                break;
            case 2:
                eventArgs.type = 2;
                break;
            case 3:
                eventArgs.type = 3;
                break;
            case 4:
                eventArgs.type = 4;
                break;
            case 5:
                eventArgs.type = 5;
                break;
            // Play end behaves like a loop end: the event carries the position and duration, and
            // the cached position and cache are zeroed.
            case 6:
                eventArgs.type = 6;
                eventArgs.param1 = mCurrentPosition.get();
                eventArgs.param2 = mDuration.get();
                mCurrentPosition.set(0);
                mCacheTime.set(0);
                break;
            default:
                break;
        }
    }

    /**
     * Mutable holder posted to the main handler; as a non-static inner class, each instance keeps
     * a reference to its player. Which fields carry data depends on type. param1 and param2 hold
     * message args or the saved position and duration. param3 holds string payloads and paramObj
     * holds object payloads.
     */
    public class MsgParamsEventArgs {
        public int type = 0;
        public long param1 = 0;
        public long param2 = 0;
        public String param3 = null;
        public Object paramObj = null;
        public Bundle bundle = null;
    }

    /**
     * Order matters. The view must exist before setup receives it, and the message listener is
     * registered before setup so that messages raised during setup are seen. mHandler is created
     * only after setup, so events from setup still update the atomics but find mHandler null and
     * are not posted.
     */
    private void doInit(Context context, PlayerOptions playerOptions) {
        TLog.info(this, String.format(Locale.getDefault(), "VodPlayer create(%d)", mPlayerUID));
        if (playerOptions.usingSurfaceView) {
            mPlayerView = new SurfaceView(context);
        } else {
            mPlayerView = new TextureView(context);
        }

        mMediaPlaySession = new MediaPlaySession(playerOptions);
        mMediaPlaySession.setOnMediaSessionMessageListener(mOnMediaSessionMessageListener);
        mMediaPlaySession.setup(context, mPlayerView);

        // From here on, all log lines and getPlayerUID use the session's id.
        mPlayerUID = mMediaPlaySession.getUid();

        // Runs every listener callback except the direct ones on the main thread. It reads each
        // listener reference at delivery time, so whatever listener is set when the event is
        // handled is the one called.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_CALLBACK_MAIN_LOOPER) {
                    MsgParamsEventArgs args = (MsgParamsEventArgs) msg.obj;
                    switch (args.type) {
                        // Each state case records its code in mPlayerEngineState and reports it to
                        // the state listener with a third argument of 0.
                        case 1: {
                            TLog.info(this, String.format(Locale.getDefault(), "player state stopped(%d)", mPlayerUID));
                            mPlayerEngineState.set(1);
                            OnPlayerStateUpdateListener listener = mOnPlayerStateUpdateListener.get();
                            if (null != listener) {
                                listener.onPlayerStateUpdate(VodPlayer.this, 1, 0);
                            }
                        }
                        break;
                        case 2: {
                            TLog.info(this, String.format(Locale.getDefault(), "player state ready(%d)", mPlayerUID));
                            mPlayerEngineState.set(2);
                            OnPlayerStateUpdateListener listener = mOnPlayerStateUpdateListener.get();
                            if (null != listener) {
                                listener.onPlayerStateUpdate(VodPlayer.this, 2, 0);
                            }
                        }
                            break;
                        case 3: {
                            TLog.info(this, String.format(Locale.getDefault(), "player state loading(%d)", mPlayerUID));
                            mPlayerEngineState.set(3);
                            OnPlayerStateUpdateListener listener = mOnPlayerStateUpdateListener.get();
                            if (null != listener) {
                                listener.onPlayerStateUpdate(VodPlayer.this, 3, 0);
                            }
                        }
                            break;
                        case 4: {
                            TLog.info(this, String.format(Locale.getDefault(), "player state playing(%d)", mPlayerUID));
                            mPlayerEngineState.set(4);
                            OnPlayerStateUpdateListener listener = mOnPlayerStateUpdateListener.get();
                            if (null != listener) {
                                listener.onPlayerStateUpdate(VodPlayer.this, 4, 0);
                            }
                        }
                            break;
                        case 5: {
                            TLog.info(this, String.format(Locale.getDefault(), "player state paused(%d)", mPlayerUID));
                            mPlayerEngineState.set(5);
                            OnPlayerStateUpdateListener listener = mOnPlayerStateUpdateListener.get();
                            if (null != listener) {
                                listener.onPlayerStateUpdate(VodPlayer.this, 5, 0);
                            }
                        }
                            break;
                        // Completion is reported before the state update. mPlayerEngineState
                        // becomes 6 between the two calls, so the completion listener runs while
                        // the recorded state is still the previous one.
                        case 6: {
                            TLog.info(this, String.format(Locale.getDefault(), "player play end(%d)", mPlayerUID));
                            OnPlayerPlayCompletionListener listener = mOnPlayerPlayCompletionListener.get();
                            if (null != listener) {
                                listener.onPlayerPlayCompletion(VodPlayer.this);
                            }
                            mPlayerEngineState.set(6);
                            OnPlayerStateUpdateListener stateListener = mOnPlayerStateUpdateListener.get();
                            if (null != stateListener) {
                                stateListener.onPlayerStateUpdate(VodPlayer.this, 6, 0);
                            }
                        }
                            break;
                        // Unlike the other states, this one leaves mPlayerEngineState unchanged.
                        case 7: {
                            TLog.info(this, String.format(Locale.getDefault(), "player state invalid(%d)", mPlayerUID));
                            OnPlayerStateUpdateListener listener = mOnPlayerStateUpdateListener.get();
                            if (null != listener) {
                                listener.onPlayerStateUpdate(VodPlayer.this, 7, 0);
                            }
                        }
                            break;
                        // param1 is the loading value from arg1, narrowed back to int for the
                        // listener.
                        case 5001: {
                            TLog.debug(this, String.format(Locale.getDefault(), "player loading (%d)", args.param1));
                            OnPlayerLoadingUpdateListener listener = mOnPlayerLoadingUpdateListener.get();
                            if (null != listener) {
                                listener.onLoadingUpdate(VodPlayer.this, (int) args.param1);
                            }
                        }
                            break;
                        case 5003: {
                            OnPlayerPlayPositionUpdateListener listener = mOnPlayerPlayPositionUpdateListener.get();
                            if (null != listener) {
                                listener.onPlayerPlayPositionUpdate(VodPlayer.this, args.param1);
                            }
                        }
                            break;
                        case 5004: {
                            TLog.info(this, String.format(Locale.getDefault(), "player cache (%d)", args.param1));
                            OnPlayerCachePositionUpdateListener listener = mOnPlayerCachePositionUpdateListener.get();
                            if (null != listener) {
                                listener.onPlayerCachePositionUpdate(VodPlayer.this, args.param1);
                            }
                        }
                        break;
                        case 5005: {
                            TLog.info(this, String.format(Locale.getDefault(), "player resource total size: (%d)", args.param1, mPlayerUID));
                            OnPlayerInfoListener listener = mOnPlayerInfoListener.get();
                            if (null != listener) {
                                listener.onPlayerInfo(VodPlayer.this, 2, args.param1);
                            }
                        }
                            break;
                        // Duration goes to the info listener as kind 3; the cached field was
                        // updated before posting.
                        case 5002: {
                            TLog.info(this, String.format(Locale.getDefault(), "player resource duration:%d  (%d)", args.param1, mPlayerUID));
                            OnPlayerInfoListener duration_listener = mOnPlayerInfoListener.get();
                            if (null != duration_listener) {
                                duration_listener.onPlayerInfo(VodPlayer.this, 3, args.param1);
                            }
                        }
                            break;
                        // Statistics carry arg1 as the code, plus the string payload. If obj was
                        // not a String, param1 stays 0 and param3 stays null.
                        case 5009: {
                            OnPlayerStatisticsListener listener = mOnPlayerStatisListener.get();
                            if (null != listener) {
                                listener.onPlayerStatistics(VodPlayer.this, (int) args.param1, args.param3);
                            }
                        }
                        break;
                        // The error code is the message's arg1. The URL is read at delivery time,
                        // so it is whichever URL was set most recently.
                        case 5010: {
                            TLog.error(this, String.format(Locale.getDefault(), "player error code : %d", args.param1));
                            OnPlayerErrorListener listener = mOnPlayerErrorListener.get();
                            if (null != listener) {
                                listener.onPlayerError(VodPlayer.this, mCurUrl, (int) args.param1, 0);
                            }
                        }
                        break;
                        // The quality-change text comes only from the string copied into param3 at
                        // the top of the session listener.
                        case 5022: {
                            OnPlayerInfoListener listener = mOnPlayerInfoListener.get();
                            if (null != listener) {
                                listener.onPlayerVideoQualityChange(args.param3);
                            }
                        }
                        break;
                        // Reached only for a size that differs from the one stored before it.
                        case 5015: {
                            TLog.info(this, String.format(Locale.getDefault(), "player resolution  w: %d  h: %d (%d)",
                                    args.param1, args.param2, mPlayerUID));
                            OnPlayerInfoListener resolution_listener = mOnPlayerInfoListener.get();
                            if (null != resolution_listener) {
                                resolution_listener.onPlayerVideoSizeUpdate(VodPlayer.this, (int) args.param1, (int) args.param2);
                            }
                        }
                            break;
                        // paramObj must be a Long, otherwise the cast throws on the main thread;
                        // it is narrowed to int for both the log and the listener.
                        case 5102: {
                            TLog.info(this, String.format(Locale.getDefault(), "player first frame show(%d)",
                                    ((Long) args.paramObj).intValue()));
                            OnPlayerFirstVideoFrameShowListener listener = mOnPlayerFirstVideoFrameShowListener.get();
                            if (null != listener) {
                                listener.onPlayerFirstVideoFrameShow(VodPlayer.this, (int) args.param1, (int) args.param2, ((Long) args.paramObj).intValue());
                            }
                        }
                            break;
                        // Download speed goes to the info listener as kind 0, taken from arg1.
                        case 5013: {
                            TLog.info(this, String.format(Locale.getDefault(), "player download speed(%d)", args.param1));
                            OnPlayerInfoListener listener = mOnPlayerInfoListener.get();
                            if (null != listener) {
                                listener.onPlayerInfo(VodPlayer.this, 0, args.param1);
                            }
                        }
                        break;
                        case 5014: {
                            TLog.info(this, String.format(Locale.getDefault(), "player caton times: %d  (%d)", args.param1, mPlayerUID));
                            OnPlayerInfoListener listener = mOnPlayerInfoListener.get();
                            if (null != listener) {
                                listener.onPlayerInfo(VodPlayer.this, 1, args.param1);
                            }
                        }
                            break;

                        // The path string comes from param3, filled by the top-level String copy
                        // in the session listener.
                        case 5018: {
                            OnPlayerCachePositionUpdateListener listener = mOnPlayerCachePositionUpdateListener.get();
                            if (null != listener) {
                                listener.onPlayerCacheWriteToDiskCompleted(VodPlayer.this, args.param3);
                            }
                        }
                            break;
                        // paramObj must be a NetRequestStatusInfo, otherwise the cast throws on
                        // the main thread.
                        case 5019: {
                            OnPlayerNetRequestStatusListener netListener = mOnPlayerNetRequestStatusListener.get();
                            if (null != netListener) {
                                netListener.onPlayerNetRequestStatus(VodPlayer.this, (int) args.param1, (NetRequestStatusInfo) args.paramObj);
                            }
                        }
                            break;
                        case 5017: {
                            TLog.info(this, String.format(Locale.getDefault(), "player one loop end(%d)", mPlayerUID));
                            OnPlayerPlayCompletionListener loopListener = mOnPlayerPlayCompletionListener.get();
                            if (null != loopListener) {
                                loopListener.onPlayerPlayCompletionOneLoop(VodPlayer.this);
                            }
                        }
                            break;
                        // 5201 reports video paused as true and 5202 as false; neither carries
                        // other data.
                        case 5201: {
                            OnPlayerVideoPlayStatChangedListener onPlayerVideoPlayStatChangedListener =
                                    mOnPlayerVideoPlayStatChangedListener.get();
                            if (null != onPlayerVideoPlayStatChangedListener) {
                                onPlayerVideoPlayStatChangedListener.onPlayerVideoPlayPaused(true);
                            }
                        }
                            break;
                        // Same error code as testPlayerThrowError, but delivered through the queue
                        // on the main thread.
                        case 5200: {
                            TLog.error(this, String.format(Locale.getDefault(), "egl setup failed"));
                            OnPlayerErrorListener errorListener = mOnPlayerErrorListener.get();
                            if (null != errorListener) {
                                errorListener.onPlayerError(VodPlayer.this, mCurUrl, 5200, 0);
                            }
                        }
                            break;
                        // Quality monitor cases pass param1 and param2 from the message args,
                        // narrowed to int. The exception is the decode rate in 6007, which is
                        // passed as a long.
                        case 6000: {
                            OnPlayerQualityMonitorListener playerQualityMonitorListener =
                                    mOnPlayerQualityMonitorListener.get();
                            if (null != playerQualityMonitorListener) {
                                playerQualityMonitorListener.onPlayerReceiveToRenderDelay(VodPlayer.this, (int) args.param1);
                            }
                            break;
                        }
                        case 6001: {
                            // 渲染帧率
                            OnPlayerQualityMonitorListener playerQualityMonitorListener = mOnPlayerQualityMonitorListener.get();
                            if (null != playerQualityMonitorListener) {
                                playerQualityMonitorListener.onPlayerRenderFramerate(VodPlayer.this, (int) args.param1);
                            }
                            break;
                        }
                        case 6002: {
                            //解码方式
                            OnPlayerQualityMonitorListener playerQualityMonitorListener = mOnPlayerQualityMonitorListener.get();
                            if (null != playerQualityMonitorListener) {
                                playerQualityMonitorListener.onPlayerDecodeType(VodPlayer.this, (int) args.param1);
                            }
                            break;
                        }
                        case 6004: {
                            //{video,audio}码率
                            OnPlayerQualityMonitorListener playerQualityMonitorListener = mOnPlayerQualityMonitorListener.get();
                            if (null != playerQualityMonitorListener) {
                                playerQualityMonitorListener.onPlayerDecodeBitrate(VodPlayer.this, (int) args.param1, (int) args.param2);
                            }
                            break;
                        }
                        case 6003: {
                            //解码output
                            OnPlayerQualityMonitorListener playerQualityMonitorListener = mOnPlayerQualityMonitorListener.get();
                            if (null != playerQualityMonitorListener) {
                                TLog.info(this, String.format(Locale.getDefault(), "decoder output size %d * %d",
                                        (int) args.param1, (int) args.param2));
                                playerQualityMonitorListener.onPlayerDecodeOuputSize(VodPlayer.this, (int) args.param1, (int) args.param2);
                            }
                            break;
                        }
                        case 6005: {
                            //视频解码卡顿
                            OnPlayerQualityMonitorListener playerQualityMonitorListener = mOnPlayerQualityMonitorListener.get();
                            if (null != playerQualityMonitorListener) {
                                // A param1 of 1 becomes true and any other value false; param2 is
                                // passed as the second value. Example: args 1 and 320 give (true,
                                // 320).
                                playerQualityMonitorListener.onPlayerVideoStalls(VodPlayer.this, ((int) args.param1 == 1 ? true : false), (int) args.param2);
                            }
                            break;
                        }
                        case 6006: {
                            //音频解码卡顿
                            OnPlayerQualityMonitorListener playerQualityMonitorListener = mOnPlayerQualityMonitorListener.get();
                            if (null != playerQualityMonitorListener) {
                                playerQualityMonitorListener.onPlayerAudioStalls(VodPlayer.this, ((int) args.param1 == 1 ? true : false), (int) args.param2);
                            }
                            break;
                        }
                        case 6007: {
                            //视频解码帧率
                            OnPlayerQualityMonitorListener playerQualityMonitorListener = mOnPlayerQualityMonitorListener.get();
                            if (null != playerQualityMonitorListener) {
                                playerQualityMonitorListener.onPlayerDecodeFps(VodPlayer.this, args.param1);
                            }
                            break;
                        }
                        case 5202: {
                            OnPlayerVideoPlayStatChangedListener playerVideoPlayStatChangedListener =
                                    mOnPlayerVideoPlayStatChangedListener.get();
                            if (null != playerVideoPlayStatChangedListener) {
                                playerVideoPlayStatChangedListener.onPlayerVideoPlayPaused(false);
                            }
                            break;
                        }

                        default:
                            break;
                    }
                }
            }
        };

        // Frame data bypasses the handler. Both info calls, kinds 4 and 5, run on the thread the
        // session calls from, and only when an info listener is set.
        mMediaPlaySession.setMediaPlaySessionCallback(new MediaPlaySession.MediaPlaySessionCallback() {
            @Override
            public void onVideoFrameDataInfo(long frameInfo, int frameValue) {
                OnPlayerInfoListener listener = mOnPlayerInfoListener.get();
                if (null != listener) {
                    listener.onPlayerInfo(VodPlayer.this, 4, frameInfo);
                    listener.onPlayerInfo(VodPlayer.this, 5, frameValue);
                }
            }
        });
    }

    /**
     * Callback that screenShot hands to the session along with the executor to run it on; it is
     * never called if the player was already released.
     */
    @SuppressWarnings({"WeakerAccess", "JavaDoc"})
    public interface VodPlayerScreenShotCallback {
        void onScreenShot(Bitmap bitmap);
    }
}
