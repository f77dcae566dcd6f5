/*
 * An LRU cache of MediaSample keyed by Long that returns samples evicted for size to the shared
 * MediaAllocator.
 */
package com.yy.transvod.player.mediacodec;

import androidx.collection.LruCache;

import com.yy.transvod.player.common.MediaAllocator;

public class MediaSampleLruCache extends LruCache<Long, MediaSample> {

    @Override
    public void entryRemoved(boolean evicted, Long key, MediaSample oldValue, MediaSample newValue) {
        super.entryRemoved(evicted, key, oldValue, newValue);
        // evicted is true only for size-driven eviction, so samples removed or replaced explicitly
        // are not freed here.
        if (oldValue != null && evicted) {
            MediaAllocator.getInstance().free(oldValue);
        }
    }

    public MediaSampleLruCache(int maxSize) {
        super(maxSize);
    }
}
