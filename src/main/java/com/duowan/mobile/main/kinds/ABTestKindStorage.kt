/*
 * Supplies kind configuration from AbTestClients.client. getInt and getString query a key only on
 * its first read, store the result in ConfigCache and return the cached value afterwards. Either
 * one falls back to the caller's default when the value is missing, zero or below, or empty. The
 * first read of a key also makes the client's reporting call. Writes are discarded, and boolean
 * reads return false.
 */
package com.duowan.mobile.main.kinds

import abtest.AbTestClients
import org.json.JSONObject

class ABTestKindStorage : KindStorage {

    companion object {}

    override fun isDebug(): Boolean {
        return false
    }

    /**
     * The cache is keyed by key alone, so a later call with a different paramId gets the value
     * stored for the first paramId.
     */
    override fun getInt(key: String, default: Int, paramId: String): Int {
        var ret: Int? = null
        var defaultValue = default
        if (ConfigCache.intCache.containsKey(key)) {
            ret = ConfigCache.intCache[key]
        } else {
            // A missing layer config is stored as 0, because org.json optInt returns 0 for absent
            // fields. Later calls therefore skip both the query and the report and return the
            // default.
            ConfigCache.intCache[key] = AbTestClients.client.getLayerConfig(key)?.optInt(paramId) ?: 0
            AbTestClients.client.reportLayerEvent(key)

            // On this first call the returned value comes from a second getLayerConfig query, not
            // from the cache entry just written.
            val json: JSONObject? = AbTestClients.client.getLayerConfig(key)
            ret = json?.optInt(paramId) ?: 0
        }
        // For example, a value of 3 returns 3, while 0 or -1 returns the caller's default.
        if (ret == null || ret <= 0) {
            KindLogger.i("Kinds", "[getInt] key = $key  config is null, get the defaultValue = $defaultValue")
        } else {
            KindLogger.i("Kinds", "[getInt] key = $key  config = $ret")
            defaultValue = ret
        }
        return defaultValue
    }

    override fun putInt(key: String, default: Int) {

    }

    override fun getString(key: String, default: String): String {
        var ret: String? = null
        var defaultValue = default
        if (ConfigCache.stringCache.containsKey(key)) {
            ret = ConfigCache.stringCache[key]
        } else {
            // A null result is still stored, so containsKey is true afterwards and the key is
            // never fetched or reported again.
            ConfigCache.stringCache[key] = AbTestClients.client.getConfigAndReportHido(key)

            ret = ConfigCache.stringCache[key]
        }

        if (ret == null || ret.isEmpty()) {
            KindLogger.i("Kinds", "[getString] key = $key  config is null, get the defaultValue = $defaultValue")
        } else {
            KindLogger.i("Kinds", "[getString] key = $key  config = $ret")
            defaultValue = ret
        }
        return defaultValue
    }

    override fun putString(key: String, value: String) {
    }

    /**
     * Returns false whatever default is passed.
     */
    override fun getBoolean(content: String, default: Boolean): Boolean {
        return false
    }

    override fun putBoolean(content: String, value:Boolean){
    }
}
