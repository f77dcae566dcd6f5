package com.duowan.mobile.main.kinds

/**
 * Access-ordered map: iteration starts at the least recently read or written entry, which is what
 * gets evicted.
 */
class LruCache2<K, V>(maxSize: Int) {
    /** Size of this cache in units; every entry counts as 1, so this is the number of entries. */
    var size = 0

    var putCount = 0
    var createCount = 0
    var evictionCount = 0
    var hitCount = 0
    var missCount = 0
    /** Maximum sum of the sizes of the entries in this cache. */
    var maxSize: Int
    val map: LinkedHashMap<K, V>

    init {
        this.maxSize = maxSize
        require(maxSize > 0) { "maxSize <= 0" }
        // The third argument true selects access order rather than insertion order.
        this.map = LinkedHashMap(0, 0.75f, true)
    }

    @Synchronized
    override fun toString(): String {
        val accesses = hitCount + missCount
        // Integer division truncates: 2 hits and 1 miss give 66%.
        val hitPercent = if (accesses != 0) 100 * hitCount / accesses else 0
        return String.format(
            "LruCache[maxSize=%d,hits=%d,misses=%d,hitRate=%d%%]", maxSize, hitCount, missCount,
            hitPercent
        )
    }

    /**
     * K may be nullable, so a null key is rejected here explicitly.
     */
    operator fun get(key: K): V? {
        if (key == null) {
            throw NullPointerException("key == null")
        }

        var mapValue: V?
        synchronized(this) {
            mapValue = map[key]
            if (mapValue != null) {
                hitCount++
                return mapValue
            }
            missCount++
        }

        // create() always returns null, so a miss returns null and nothing is stored.
        val createdValue = create(key)
        if (createdValue == null) {
            return null
        }

        var previous: V? = null
        synchronized(this) {
            createCount++
            previous = map.put(key, createdValue)
            if (previous != null) {
                // There was a conflict so undo that last put
                map[key] = previous!!
            } else {
                size += safeSizeOf(key, createdValue)
            }
        }

        previous?.let {
            entryRemoved(false, key, createdValue, it)
            return it
        }

        trimToSize(maxSize)
        return createdValue
    }

    fun put(key: K, value: V): V? {
        if (key == null || value == null) {
            throw NullPointerException("key == null || value == null")
        }

        var previous: V? = null
        synchronized(this) {
            putCount++
            size += safeSizeOf(key, value)
            previous = map.put(key, value)
            if (previous != null) {
                size -= safeSizeOf(key, previous!!)
            }
        }

        previous?.let {
            entryRemoved(false, key, it, value)
        }

        // Trimming happens outside the lock. With maxSize 66, a 67th distinct key evicts one
        // entry.
        trimToSize(maxSize)
        return previous
    }


    fun safeSizeOf(key: K, value: V): Int {
        val result = sizeOf2(key, value)
        check(result >= 0) { "Negative size: $key=$value" }
        return result
    }

    /**
     * Returns the size of the entry for `key` and `value`; always 1,
     * so size is the number of entries.
     */
    fun sizeOf2(key: K, value: V): Int {
        return 1
    }

    /**
     * Remove the eldest entries until the total of remaining entries is at or
     * below the requested size.
     *
     * @param maxSize the maximum size of the cache before returning.
     */
    fun trimToSize(maxSize: Int) {
        // The lock is taken once per evicted entry, and entryRemoved runs outside it.
        while (true) {
            var key: K? = null
            var value: V? = null
            synchronized(this) {
                // Entry sizes are always 1, so size should equal map.size. A mismatch throws here.
                if (size < 0 || map.isEmpty() && size != 0) {
                    throw IllegalStateException(javaClass.name + ".sizeOf() is reporting inconsistent results!")
                }

                if (size <= maxSize || map.isEmpty()) {
                    return
                }

                val toEvict = map.entries.iterator().next()
                key = toEvict.key
                value = toEvict.value
                map.remove(key!!)
                size -= safeSizeOf(key!!, value!!)
                evictionCount++
            }

            entryRemoved(true, key as K, value as V, null)
        }
    }

    /**
     * Called for entries that have been evicted or replaced; does nothing.
     *
     * @param evicted true if the entry was removed to make space, false
     * if it was replaced by a [put].
     * @param newValue the new value for `key`, if it exists.
     */
    fun entryRemoved(evicted: Boolean, key: K, oldValue: V, newValue: V?) {}

    /**
     * Called after a cache miss to compute a value for the corresponding key;
     * always returns null.
     */
    fun create(key: K): V? {
        return null
    }
}
