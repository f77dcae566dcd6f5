// Stand-in for the transvod video SDK's native playback engine (not served): plays through android.media.MediaPlayer.
package com.yy.transvod.player.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;

import com.yy.transvod.player.DataSource;
import com.yy.transvod.player.PlayerOptions;
import com.yy.transvod.player.VodPlayer;
import com.yy.transvod.player.common.YYCodecRankReflector;

import java.util.concurrent.Executor;

/**
 * Reports to VodPlayer with the engine's messages: 5000 state (1 stopped, 2 ready, 3 loading,
 * 4 playing, 5 paused, 6 ended), 5001 buffering percent, 5002 duration, 5003 position, 5004 cached
 * position, 5010 error, 5015 video size, 5017 one loop ended, 5102 first frame. All work runs on the
 * main looper, where MediaPlayer delivers its callbacks.
 */
public class MediaPlaySession {

    public interface OnMediaSessionMessageListener {
        void onMediaSessionMessage(Message msg);
    }

    public interface MediaPlaySessionCallback {
        void onVideoFrameDataInfo(long frameInfo, int frameValue);
    }

    private static final int STATE_STOPPED = 1;
    private static final int STATE_READY = 2;
    private static final int STATE_LOADING = 3;
    private static final int STATE_PLAYING = 4;
    private static final int STATE_PAUSED = 5;
    private static final int STATE_ENDED = 6;
    private static final int POSITION_INTERVAL_MS = 500;

    private final PlayerOptions mOptions;
    private final int mUid = System.identityHashCode(this);
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private Context mContext;
    private OnMediaSessionMessageListener mMessageListener;
    private MediaPlaySessionCallback mSessionCallback;
    private MediaPlayer mPlayer;
    private Surface mSurface;
    private SurfaceHolder mHolder;
    private Object mView;
    private String mUrl;
    private int mState = 0;
    private boolean mPrepared;
    private boolean mStartWhenPrepared;
    private long mPrepareStart;
    private int mLoopsLeft = 0;
    private int mNumberOfLoops = 1;
    private float mVolume = 1f;
    private boolean mReleased;

    private final Runnable mPositionTicker = new Runnable() {
        @Override
        public void run() {
            if (mPlayer != null && mPrepared && mState == STATE_PLAYING) {
                send(5003, safePosition(), 0, null);
                mMainHandler.postDelayed(this, POSITION_INTERVAL_MS);
            }
        }
    };

    public MediaPlaySession(PlayerOptions options) {
        mOptions = options;
    }

    public int getUid() {
        return mUid;
    }

    public void setOnMediaSessionMessageListener(OnMediaSessionMessageListener listener) {
        mMessageListener = listener;
    }

    public void setMediaPlaySessionCallback(MediaPlaySessionCallback callback) {
        mSessionCallback = callback;
    }

    public void setup(Context context, Object view) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mView = view;
        if (view instanceof SurfaceView) {
            ((SurfaceView) view).getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    mHolder = holder;
                    if (mPlayer != null) {
                        mPlayer.setDisplay(holder);
                    }
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    mHolder = null;
                    if (mPlayer != null) {
                        mPlayer.setDisplay(null);
                    }
                }
            });
        } else if (view instanceof TextureView) {
            ((TextureView) view).setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                    mSurface = new Surface(texture);
                    if (mPlayer != null) {
                        mPlayer.setSurface(mSurface);
                    }
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                    if (mPlayer != null) {
                        mPlayer.setSurface(null);
                    }
                    if (mSurface != null) {
                        mSurface.release();
                        mSurface = null;
                    }
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture texture) {
                }
            });
        }
    }

    public void setDataSource(DataSource dataSource) {
        runOnMain(() -> {
            resetPlayer();
            mUrl = dataSource.getUrl();
        });
    }

    /**
     * Returns 0 when playback is on its way, -1 without a source or after release.
     */
    public int start() {
        if (mReleased || mUrl == null || mUrl.isEmpty()) {
            return -1;
        }
        runOnMain(this::startInternal);
        return 0;
    }

    public void pause() {
        runOnMain(() -> {
            mStartWhenPrepared = false;
            if (mPlayer != null && mPrepared && mState == STATE_PLAYING) {
                mPlayer.pause();
                setState(STATE_PAUSED);
            }
        });
    }

    public void resume() {
        runOnMain(() -> {
            if (mPlayer != null && mPrepared && mState == STATE_PAUSED) {
                mPlayer.start();
                setState(STATE_PLAYING);
                mMainHandler.post(mPositionTicker);
            } else if (mPlayer != null && !mPrepared) {
                mStartWhenPrepared = true;
            }
        });
    }

    public void pausePlayWithAudio() {
        runOnMain(() -> applyVolume(0f));
    }

    public void resumePlayWithAudio() {
        runOnMain(() -> applyVolume(mVolume));
    }

    public void pausePlayWithVideo() {
        pause();
    }

    public void resumePlayWithVideo() {
        resume();
    }

    public void stop() {
        runOnMain(() -> {
            if (mPlayer != null) {
                resetPlayer();
                setState(STATE_STOPPED);
            }
        });
    }

    public void release() {
        mReleased = true;
        runOnMain(() -> {
            resetPlayer();
            mMessageListener = null;
            mSessionCallback = null;
            if (mSurface != null) {
                mSurface.release();
                mSurface = null;
            }
        });
    }

    public void seekTo(long seekToTime) {
        runOnMain(() -> {
            if (mPlayer != null && mPrepared) {
                mPlayer.seekTo((int) seekToTime);
                send(5003, (int) seekToTime, 0, null);
            }
        });
    }

    public void resetSeekTime() {
        // Seeks are not accumulated by this session, so there is nothing to reset.
    }

    /**
     * @param volume 0 to 100
     */
    public void setVolume(int volume) {
        mVolume = Math.max(0, Math.min(100, volume)) / 100f;
        runOnMain(() -> applyVolume(mVolume));
    }

    /**
     * @param loops how many times the source plays; 0 or less plays it until stopped
     */
    public void setNumberOfLoops(int loops) {
        mNumberOfLoops = loops;
    }

    public int getCurrentState() {
        return mState;
    }

    public long getCurrentVideoNetCodec() {
        return 0L;
    }

    public boolean isH264HwDecodeEnabled() {
        return YYCodecRankReflector.Instance().isSupportHW264Decode();
    }

    public boolean isH265HwDecodeEnabled() {
        return YYCodecRankReflector.Instance().isSupportHW265Decode();
    }

    public void screenShot(Executor callbackExecutor, VodPlayer.VodPlayerScreenShotCallback callback) {
        if (callback == null) {
            return;
        }
        runOnMain(() -> {
            final Bitmap bitmap = mView instanceof TextureView ? ((TextureView) mView).getBitmap() : null;
            if (callbackExecutor != null) {
                callbackExecutor.execute(() -> callback.onScreenShot(bitmap));
            } else {
                callback.onScreenShot(bitmap);
            }
        });
    }

    // Settings that only the native renderer and its network stack act on; MediaPlayer has no
    // counterpart for them, so they are accepted and have no effect.
    public void setAudioVolumeIndication(int interval, int moreThanThd, int lessThanThd, int smooth) {
    }

    public void setAvAlignEnable(boolean enable) {
    }

    public void setAvSyncStrategy(int strategy) {
    }

    public void setDashLiveMode(int dashLiveMode) {
    }

    public void setDisplayMode(int displayMode) {
    }

    public void setIsSpecialMp4WithAlpha(boolean isSpecialMp4WithAlpha) {
    }

    public void setOrientationMode(int orientationMode) {
    }

    public void setQuality(int quality) {
    }

    public void setRotateMode(int rotateMode) {
    }

    public void setVideoExtrasInfoEnable(boolean enable) {
    }

    public void testHwDecodeSwitchToBufferMode() {
    }

    public void testHwDecodeSwitchToSwDecode() {
    }

    private void startInternal() {
        if (mReleased || mUrl == null) {
            return;
        }
        if (mPlayer != null && mPrepared) {
            if (mState == STATE_PAUSED || mState == STATE_READY || mState == STATE_ENDED) {
                if (mState == STATE_ENDED) {
                    mPlayer.seekTo(0);
                    mLoopsLeft = mNumberOfLoops;
                }
                mPlayer.start();
                setState(STATE_PLAYING);
                mMainHandler.post(mPositionTicker);
            }
            return;
        }
        if (mPlayer != null) {
            mStartWhenPrepared = true;
            return;
        }
        final MediaPlayer player = new MediaPlayer();
        mPlayer = player;
        mPrepared = false;
        mStartWhenPrepared = true;
        mLoopsLeft = mNumberOfLoops;
        mPrepareStart = System.currentTimeMillis();
        player.setOnPreparedListener(mp -> {
            if (mp != mPlayer) {
                return;
            }
            mPrepared = true;
            send(5002, safeDuration(), 0, null);
            if (mp.getVideoWidth() > 0 && mp.getVideoHeight() > 0) {
                send(5015, mp.getVideoWidth(), mp.getVideoHeight(), null);
            }
            setState(STATE_READY);
            applyVolume(mVolume);
            if (mStartWhenPrepared) {
                mp.start();
                setState(STATE_PLAYING);
                mMainHandler.post(mPositionTicker);
            }
        });
        player.setOnVideoSizeChangedListener((mp, width, height) -> {
            if (mp == mPlayer && width > 0 && height > 0) {
                send(5015, width, height, null);
            }
        });
        player.setOnInfoListener((mp, what, extra) -> {
            if (mp != mPlayer) {
                return false;
            }
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                send(5102, mp.getVideoWidth(), mp.getVideoHeight(),
                        System.currentTimeMillis() - mPrepareStart);
                MediaPlaySessionCallback cb = mSessionCallback;
                if (cb != null) {
                    cb.onVideoFrameDataInfo(System.currentTimeMillis(), safePosition());
                }
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                setState(STATE_LOADING);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                setState(mp.isPlaying() ? STATE_PLAYING : STATE_PAUSED);
            }
            return false;
        });
        player.setOnBufferingUpdateListener((mp, percent) -> {
            if (mp != mPlayer) {
                return;
            }
            send(5001, percent, 0, null);
            send(5004, (int) ((long) safeDuration() * percent / 100), 0, null);
        });
        player.setOnCompletionListener(mp -> {
            if (mp != mPlayer) {
                return;
            }
            if (mNumberOfLoops <= 0 || --mLoopsLeft > 0) {
                send(5017, 0, 0, null);
                mp.seekTo(0);
                mp.start();
                return;
            }
            mMainHandler.removeCallbacks(mPositionTicker);
            setState(STATE_ENDED);
        });
        player.setOnErrorListener((mp, what, extra) -> {
            if (mp != mPlayer) {
                return true;
            }
            mMainHandler.removeCallbacks(mPositionTicker);
            send(5010, what, extra, null);
            resetPlayer();
            setState(STATE_STOPPED);
            return true;
        });
        try {
            if (mHolder != null) {
                player.setDisplay(mHolder);
            } else if (mSurface != null) {
                player.setSurface(mSurface);
            }
            Uri uri = Uri.parse(mUrl);
            if (uri.getScheme() == null) {
                player.setDataSource(mUrl);
            } else {
                player.setDataSource(mContext, uri);
            }
            setState(STATE_LOADING);
            player.prepareAsync();
        } catch (Exception e) {
            send(5010, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0, e.getMessage());
            resetPlayer();
            setState(STATE_STOPPED);
        }
    }

    private void resetPlayer() {
        mMainHandler.removeCallbacks(mPositionTicker);
        MediaPlayer player = mPlayer;
        mPlayer = null;
        mPrepared = false;
        mStartWhenPrepared = false;
        if (player != null) {
            try {
                player.reset();
            } catch (RuntimeException ignore) {
                // A player in an error state may refuse reset; it is released below anyway.
            }
            player.release();
        }
    }

    private void applyVolume(float volume) {
        if (mPlayer != null) {
            mPlayer.setVolume(volume, volume);
        }
    }

    private int safeDuration() {
        try {
            return mPlayer != null && mPrepared ? Math.max(0, mPlayer.getDuration()) : 0;
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    private int safePosition() {
        try {
            return mPlayer != null && mPrepared ? Math.max(0, mPlayer.getCurrentPosition()) : 0;
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    private void setState(int state) {
        if (mState == state) {
            return;
        }
        mState = state;
        send(5000, state, 0, null);
    }

    private void send(int what, int arg1, int arg2, Object obj) {
        OnMediaSessionMessageListener listener = mMessageListener;
        if (listener != null) {
            listener.onMediaSessionMessage(Message.obtain(null, what, arg1, arg2, obj));
        }
    }

    private void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mMainHandler.post(r);
        }
    }
}
