/*
 * Keeps one UserCachedAudio per speaker uid within a room and trims old frames in two ways. Each
 * write drops that user's frames older than the cache window. A delayed Handler task sweeps all
 * users, so speakers who stopped sending are trimmed as well. At most one sweep is pending at a
 * time, tracked by mWillCheck, and reset cancels it.
 */
package tv.athena.live.component.business.report.cache;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

import app.log3.Logger2;

/**
 * 房间级缓存
 */
public class RoomCachedAudio {
    private static final String TAG = "RoomCachedAudio";

    private final HashMap<Long, UserCachedAudio> mAudioData = new HashMap<>();
    private final Handler mHandler = new Handler();

    private final Runnable mDiscardExpiredDataRunnable = new Runnable() {
        @Override
        public void run() {
            discardExpiredData();
            mWillCheck = false;
        }
    };

    /**
     * True from the moment a sweep is posted until it has run or reset cancels it. This stops a
     * new post on every audio frame.
     */
    private boolean mWillCheck;

    public void cacheAudioData(Long uid, byte[] audioData, long audioLength) {
        UserCachedAudio userCachedAudio = mAudioData.get(uid);
        if (userCachedAudio == null) {
            userCachedAudio = new UserCachedAudio();
            synchronized (this) {
                mAudioData.put(uid, userCachedAudio);
            }
            Logger2.i(TAG, "cache user " + uid);
        }
        if (audioData != null && audioData.length > 0) {
            long now = System.currentTimeMillis();
            // Discarding before adding keeps only frames that ended within the last mCacheDuration
            // ms. With 20000 ms and now = 50000, frames ending at or before 30000 are dropped.
            userCachedAudio.discardExpiredData(now - AudioCacheConfig.mCacheDuration);
            userCachedAudio.addData(audioData, now, audioLength);
            toCheckExpiredData();
        }
    }

    public byte[] getUserCachedAudio(long uid, long endTime) {
        UserCachedAudio userCachedAudio = mAudioData.get(uid);
        if (userCachedAudio != null) {
            return userCachedAudio.getCachedAudio(endTime);
        }
        // Returns null, not an empty array, when this uid has never been cached here.
        return null;
    }

    public synchronized HashMap<Long, byte[]> getCachedAudio(long endTime) {
        HashMap<Long, byte[]> userDataMap = new HashMap<>();
        for (Map.Entry<Long, UserCachedAudio> entry : mAudioData.entrySet()) {
            byte[] audioData = entry.getValue().getCachedAudio(endTime);
            if (audioData != null) {
                userDataMap.put(entry.getKey(), audioData);
            }
        }
        return userDataMap;
    }

    public void reset() {
        // Only the pending sweep is cancelled; cached users stay in the map.
        mHandler.removeCallbacks(mDiscardExpiredDataRunnable);
        mWillCheck = false;
    }

    private void toCheckExpiredData() {
        if (mWillCheck) {
            return;
        }
        // The sweep runs one full window later, so a user who stops sending is trimmed within
        // about 20 seconds of the sweep being posted.
        mHandler.postDelayed(mDiscardExpiredDataRunnable, AudioCacheConfig.mCacheDuration);
        mWillCheck = true;
    }

    private synchronized void discardExpiredData() {
        long now = System.currentTimeMillis();
        for (UserCachedAudio userCachedAudio : mAudioData.values()) {
            userCachedAudio.discardExpiredData(now - AudioCacheConfig.mCacheDuration);
        }
        Logger2.i("AudioCacheService", "after discardExpiredData, cached size: " + AudioCacheConfig.mCurCachedSize);
    }
}
