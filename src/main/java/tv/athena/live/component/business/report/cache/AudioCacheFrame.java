/*
 * One cached audio chunk with its arrival time and length. Instances are reused through a static
 * pool of at most 10 frames, kept as a singly linked stack guarded by sPoolSync.
 */
package tv.athena.live.component.business.report.cache;

public class AudioCacheFrame {

    private byte[] mData;
    private long mEndTime;
    private long mDuration;

    public byte[] getData() {
        return mData;
    }

    public void setData(byte[] data) {
        this.mData = data;
    }

    public long getEndTime() {
        return mEndTime;
    }

    public void setEndTime(long endTime) {
        this.mEndTime = endTime;
    }

    public long getDuration() {
        return mDuration;
    }

    public void setDuration(long duration) {
        this.mDuration = duration;
    }

    private static final int MAX_POOL_SIZE = 10;

    private static final Object sPoolSync = new Object();
    private static AudioCacheFrame sPool;
    private static int sPoolSize = 0;

    private AudioCacheFrame next;

    /**
     * Pops the most recently recycled frame and clears its link, or allocates a new frame when the
     * pool is empty.
     */
    public static AudioCacheFrame obtain() {
        synchronized (sPoolSync) {
            if (sPool != null) {
                AudioCacheFrame m = sPool;
                sPool = sPool.next;
                m.next = null;
                sPoolSize--;
                return m;
            }
        }
        return new AudioCacheFrame();
    }

    public static AudioCacheFrame obtain(byte[] data, long endTime, long duration) {
        AudioCacheFrame r = AudioCacheFrame.obtain();
        r.mData = data;
        r.mEndTime = endTime;
        r.mDuration = duration;
        return r;
    }

    /**
     * Fields are cleared first so pooled frames hold no audio. Once 10 frames are pooled, further
     * recycled frames are not kept. Callers must not touch a frame after recycling it.
     */
    public void recycle() {
        mData = null;
        mEndTime = 0;
        mDuration = 0;

        synchronized (sPoolSync) {
            if (sPoolSize < MAX_POOL_SIZE) {
                next = sPool;
                sPool = this;
                sPoolSize++;
            }
        }
    }
}
