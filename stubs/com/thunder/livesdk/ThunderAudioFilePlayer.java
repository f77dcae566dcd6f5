// Stand-in for the Thunder media engine's audio file player (vendor SDK, not served): outputs no sound; it reads the file's duration and keeps a play clock so position and length read as for a real playback.
package com.thunder.livesdk;

import android.media.MediaMetadataRetriever;
import android.os.SystemClock;

public class ThunderAudioFilePlayer {

    private String mPath;
    private long mTotalMs;
    private long mPositionMs;
    private long mStartedAt = -1;
    private int mLoopCount;
    private int mPlayVolume = 100;
    private int mLocalVolume = 100;
    private int mPublishVolume = 100;
    private int mSemitone;
    private float mTempo = 1f;
    private int mAzimuth;
    private boolean mPublish;
    private boolean mVolumeIndication;
    private int mVolumeIndicationInterval;
    private IThunderAudioFilePlayerEventCallback mCallback;

    ThunderAudioFilePlayer() {
    }

    public boolean open(String path) {
        mPath = path;
        mPositionMs = 0;
        mStartedAt = -1;
        mTotalMs = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (duration != null) {
                mTotalMs = Long.parseLong(duration);
            }
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public void close() {
        stop();
        mPath = null;
        mTotalMs = 0;
    }

    public void play() {
        if (mStartedAt < 0) {
            mStartedAt = SystemClock.elapsedRealtime();
        }
    }

    public void pause() {
        mPositionMs = getCurrentPlayTimeMS();
        mStartedAt = -1;
    }

    public void resume() {
        play();
    }

    public void stop() {
        mPositionMs = 0;
        mStartedAt = -1;
    }

    public void seek(long timeMs) {
        boolean playing = mStartedAt >= 0;
        mPositionMs = Math.max(0, timeMs);
        mStartedAt = playing ? SystemClock.elapsedRealtime() : -1;
    }

    public long getCurrentPlayTimeMS() {
        long pos = mPositionMs;
        if (mStartedAt >= 0) {
            pos += (long) ((SystemClock.elapsedRealtime() - mStartedAt) * mTempo);
        }
        if (mTotalMs > 0) {
            if (mLoopCount < 0) {
                pos = pos % mTotalMs;
            } else {
                pos = Math.min(pos, mTotalMs);
            }
        }
        return pos;
    }

    public long getTotalPlayTimeMS() {
        return mTotalMs;
    }

    /** The file opened (null once closed). */
    public String getPath() {
        return mPath;
    }

    /** Whether it plays (started, not paused or stopped). */
    public boolean isPlaying() {
        return mStartedAt >= 0;
    }

    public int setLooping(int cycle) {
        mLoopCount = cycle;
        return 0;
    }

    public void enablePublish(boolean enable) {
        mPublish = enable;
    }

    public void setPlayVolume(int volume) {
        mPlayVolume = volume;
        mLocalVolume = volume;
        mPublishVolume = volume;
    }

    public int getPlayerLocalVolume() {
        return mLocalVolume;
    }

    public void setPlayerLocalVolume(int volume) {
        mLocalVolume = volume;
    }

    public int getPlayerPublishVolume() {
        return mPublishVolume;
    }

    public void setPlayerPublishVolume(int volume) {
        mPublishVolume = volume;
    }

    public void setSemitone(int semitone) {
        mSemitone = semitone;
    }

    public void setTempo(float tempo) {
        mPositionMs = getCurrentPlayTimeMS();
        if (mStartedAt >= 0) {
            mStartedAt = SystemClock.elapsedRealtime();
        }
        mTempo = tempo > 0 ? tempo : 1f;
    }

    public void setPosition(int azimuth) {
        mAzimuth = azimuth;
    }

    public void enableVolumeIndication(boolean enable, int interval) {
        mVolumeIndication = enable;
        mVolumeIndicationInterval = interval;
    }

    public void setPlayerEventCallback(IThunderAudioFilePlayerEventCallback callback) {
        mCallback = callback;
    }
}
