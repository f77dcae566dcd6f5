/*
 * Wraps a lazily opened multi-process MMKV store named "crash-config" as a small string key-value
 * cache.
 */
package com.dorvarex.velsanor.framework.protect.cache

import android.content.Context
import com.dorvarex.velsanor.framework.kv.MMKVFetcher

object Sp {
    private val cache by lazy { MMKVFetcher.getStore("crash-config", Context.MODE_MULTI_PROCESS) }

    fun putValue(key: String, value: String) {
        cache.putString(key, value)
    }

    /**
     * Missing keys, or a null from the store, come back as an empty string.
     */
    fun getValue(key: String): String = cache.getString(key, "").orEmpty()
}
