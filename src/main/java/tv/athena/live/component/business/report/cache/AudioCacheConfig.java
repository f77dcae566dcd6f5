/*
 * Shared cache settings: a 20-second window in milliseconds and a global cached-byte count.
 */
package tv.athena.live.component.business.report.cache;

public class AudioCacheConfig {
    public static final String TAG = "AudioCacheService";
    public static long mCacheDuration = 20 * 1000L;

    public static long mCurCachedSize;
}
