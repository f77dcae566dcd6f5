/*
 * Process-wide map from room id to RoomCachedAudio, with each room cache created on its first
 * write. Every public method is synchronized on the single enum instance, so audio writes and
 * report reads run one at a time here before the work passes to the room cache.
 */
package tv.athena.live.component.business.report.cache;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import app.log3.Logger2;

public enum AudioCacheService {
    INSTANCE;

    private static final String TAG = "AudioCacheService";
    private final HashMap<String, RoomCachedAudio> mAudioData = new HashMap<>();

    private final AtomicInteger mLogAtomicInteger = new AtomicInteger();

    public synchronized void cacheAudioData(String roomId, Long uid, byte[] audioData, long audioLength) {
        // Logs one sample per 500 calls: the counter resets to 0 when it reaches 500.
        if (mLogAtomicInteger.incrementAndGet() >= 500) {
            mLogAtomicInteger.set(0);
            Logger2.i(TAG, "cacheAudioData roomId: " + roomId + ", uid: " + uid + ", duration: " + audioLength);
        }
        // Empty room ids are never stored, so lookups with an empty id find nothing.
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        RoomCachedAudio cachedAudio = mAudioData.get(roomId);
        if (cachedAudio == null) {
            cachedAudio = new RoomCachedAudio();
            mAudioData.put(roomId, cachedAudio);
        }
        cachedAudio.cacheAudioData(uid, audioData, audioLength);
    }

    public synchronized byte[] getCachedUserAudio(String roomId, long uid, long endTime) {

        RoomCachedAudio cachedAudio = mAudioData.get(roomId);
        if (cachedAudio != null) {
            byte[] userCachedAudio = cachedAudio.getUserCachedAudio(uid, endTime);
            Logger2.i(TAG, "after getusercache, cached size: " + AudioCacheConfig.mCurCachedSize);
            return userCachedAudio;
        }
        // An unknown room gives an empty array, but a known room without this uid gives null.
        return new byte[0];
    }

    public synchronized void clearRoomCache(String roomId) {
        Logger2.i(TAG, "clear room cahce, roomId: " + roomId);
        RoomCachedAudio cachedAudio = mAudioData.remove(roomId);
        if (cachedAudio != null) {
            cachedAudio.reset();
        }
    }

    /**
     * Returns null for an unknown room. Otherwise every cached user of the room appears in the
     * map, and users with nothing after endTime map to an empty array.
     */
    public synchronized HashMap<Long, byte[]> getRoomCachedAudio(String roomId, long endTime) {
        RoomCachedAudio cachedAudio = mAudioData.get(roomId);

        if (cachedAudio != null) {
            HashMap<Long, byte[]> result = cachedAudio.getCachedAudio(endTime);
            Logger2.i(TAG, "after getroomcache, cached size: " + AudioCacheConfig.mCurCachedSize);
            return result;
        }
        return null;
    }


}
