// Stand-in for the Thunder media engine's PCM player (vendor SDK, not served): outputs no sound and pulls no data; it keeps its settings and a play clock.
package com.thunder.livesdk;

import android.os.SystemClock;

public class ThunderAudioPcmPlayer {

    private int mSampleRate;
    private int mChannels;
    private long mTotalMs;
    private long mPositionMs;
    private long mStartedAt = -1;
    private int mPlayVolume = 100;
    private int mLocalVolume = 100;
    private int mPublishVolume = 100;
    private int mSemitone;
    private float mTempo = 1f;
    private int mAzimuth;
    private boolean mPublish;
    private boolean mVolumeIndication;
    private int mVolumeIndicationInterval;
    private IThunderAudioPcmPlayerEventCallback mCallback;

    ThunderAudioPcmPlayer() {
    }

    public void open(int sampleRate, int channels) {
        mSampleRate = sampleRate;
        mChannels = channels;
        mPositionMs = 0;
        mStartedAt = -1;
    }

    public void close() {
        stop();
        mCallback = null;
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
        return mTotalMs > 0 ? Math.min(pos, mTotalMs) : pos;
    }

    public long getTotalPlayTimeMS() {
        return mTotalMs;
    }

    public void setTotalPlayTimeMS(long timeMs) {
        mTotalMs = timeMs;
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

    public void setPlayerEventCallback(IThunderAudioPcmPlayerEventCallback callback) {
        mCallback = callback;
    }
}
