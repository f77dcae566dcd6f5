/*
 * Stores one speaker's audio as pooled frames in arrival order, oldest first. Its byte and length
 * totals, and the global byte count in AudioCacheConfig, are kept in step on every add and
 * discard. Expiry removes frames from the front, and reads copy the frames after a cutoff into one
 * array.
 */
package tv.athena.live.component.business.report.cache;

import java.util.LinkedList;
import java.util.ListIterator;

/**
 * 用户级缓存
 */
public class UserCachedAudio {

    /**
     * Caps a single read at 1 << 20 = 1048576 bytes.
     */
    private static final int MAX_CACHED_SIZE = 1 << 20;
    private final LinkedList<AudioCacheFrame> mDataList = new LinkedList<>();
    private int mCurCachedSize;
    private long mCurCachedDuration;

    public synchronized void addData(byte[] audioData, long endTime, long audioLength) {
        if (audioData != null && audioData.length > 0) {
            AudioCacheFrame frame = AudioCacheFrame.obtain(audioData, endTime, audioLength);
            mDataList.addLast(frame);
            mCurCachedSize += audioData.length;
            mCurCachedDuration += audioLength;
            AudioCacheConfig.mCurCachedSize += audioData.length;
        }
    }

    public synchronized void discardExpiredData(long expiredTime) {
        while (true) {
            AudioCacheFrame frame = mDataList.peekFirst();
            // Frames are appended in arrival order, so stopping at the first frame that ends after
            // expiredTime leaves only newer frames.
            if (frame == null || frame.getEndTime() > expiredTime) {
                return;
            }
            discardFirstFrame();
        }
    }

    public synchronized byte[] getCachedAudio(long endTime) {
        // Nothing is served until the summed lengths reach 1000.
        if (mDataList.isEmpty() || mCurCachedDuration < 1000) {
            return new byte[0];
        }
        // The buffer fits the whole cache up to the cap. Frames ending after endTime are copied in
        // order, and the first frame that does not fit ends the copy. Example: three 600-byte
        // frames ending at 10, 20 and 30, with endTime 15, fill 1200 of 1800 bytes, and the result
        // is then trimmed to 1200.
        byte[] audioData = new byte[mCurCachedSize > MAX_CACHED_SIZE ? MAX_CACHED_SIZE : mCurCachedSize];
        ListIterator<AudioCacheFrame> iterator = mDataList.listIterator();
        int toCopyIndex = 0;
        while (iterator.hasNext()) {
            AudioCacheFrame next = iterator.next();
            if (next == null || next.getEndTime() <= endTime) {
                continue;
            }
            byte[] data = next.getData();
            if (data != null && data.length > 0) {
                if (audioData.length - toCopyIndex < data.length) {
                    break;
                }
                System.arraycopy(data, 0, audioData, toCopyIndex, data.length);
                toCopyIndex += data.length;
            }
        }
        if (toCopyIndex == 0) {
            audioData = new byte[0];
        } else if (toCopyIndex < audioData.length) {
            byte[] data = new byte[toCopyIndex];
            System.arraycopy(audioData, 0, data, 0, toCopyIndex);
            return data;
        }
        return audioData;
    }

    // 去除第一帧数据
    private synchronized void discardFirstFrame() {
        AudioCacheFrame frame = mDataList.removeFirst();
        if (frame != null) {
            if (frame.getData() != null) {
                mCurCachedSize -= frame.getData().length;
                AudioCacheConfig.mCurCachedSize -= frame.getData().length;
            }
            mCurCachedDuration -= frame.getDuration();
            frame.recycle();
        }
    }

}
