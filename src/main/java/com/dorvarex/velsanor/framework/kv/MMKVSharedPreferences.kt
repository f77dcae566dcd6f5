/*
 * Adapts an MMKV instance to the combined reader/editor interface by forwarding each call straight
 * to it. Writers return the editor MMKV gives back, so chained calls continue on that object
 * rather than on this wrapper. Only getAll adds logic: it picks each value's typed getter from a
 * companion type marker stored per key.
 */
package com.dorvarex.velsanor.framework.kv

import android.content.SharedPreferences
import com.tencent.mmkv.MMKV

class MMKVSharedPreferences: KvPreferences {

    /**
     * The sole backing store; every read, write and listener call goes to it.
     */
    private val mmkv: MMKV

    constructor(mmkv: MMKV) {
        this.mmkv = mmkv
    }

    override fun contains(key: String?): Boolean {
        return mmkv.contains(key)
    }

    override fun getInt(key: String?, defValue: Int): Int {
        return mmkv.getInt(key, defValue)
    }

    override fun getStringSet(key: String?, defValue: MutableSet<String>?): Set<String>? {
        return mmkv.getStringSet(key, defValue)
    }

    override fun getFloat(key: String?, defValue: Float): Float {
        return mmkv.getFloat(key, defValue)
    }

    override fun putString(key: String?, value: String?): SharedPreferences.Editor {
        return mmkv.putString(key, value)
    }

    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) {
        mmkv.registerOnSharedPreferenceChangeListener(listener)
    }

    override fun remove(key: String?): SharedPreferences.Editor {
        return mmkv.remove(key)
    }

    override fun putLong(key: String?, value: Long): SharedPreferences.Editor {
        return mmkv.putLong(key, value)
    }

    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) {
        mmkv.unregisterOnSharedPreferenceChangeListener(listener)
    }

    override fun putBoolean(key: String?, value: Boolean): SharedPreferences.Editor {
        return mmkv.putBoolean(key, value)
    }

    override fun getString(key: String?, defValue: String?): String? {
        return mmkv.getString(key, defValue)
    }

    override fun clear(): SharedPreferences.Editor {
        return mmkv.clear()
    }

    override fun putFloat(key: String?, value: Float): SharedPreferences.Editor {
        return mmkv.putFloat(key, value)
    }

    override fun commit(): Boolean {
        return mmkv.commit()
    }

    override fun putInt(key: String?, value: Int): SharedPreferences.Editor {
        return mmkv.putInt(key, value)
    }

    override fun apply() {
        mmkv.apply()
    }

    override fun getBoolean(key: String?, defValue: Boolean): Boolean {
        return mmkv.getBoolean(key, defValue)
    }

    override fun getLong(key: String?, defValue: Long): Long {
        return mmkv.getLong(key, defValue)
    }

    override fun putStringSet(key: String?, value: MutableSet<String>?): SharedPreferences.Editor {
        return mmkv.putStringSet(key, value)
    }

    override fun edit(): SharedPreferences.Editor {
        return mmkv.edit()
    }

    /**
     * Builds a new map on each call. A key appears only if an Int marker of 0 to 5 exists under
     * "<key>_type". Keys without one are left out, and this includes the marker keys themselves
     * unless they have their own marker.
     */
    override fun getAll(): Map<String, *> {
        val allKeys = mmkv.allKeys()
        val result = HashMap<String, Any>()

        allKeys?.forEach { key ->
            val type = mmkv.getInt("${key}_type", -1)
            when (type) {
                0 -> {
                    result[key] = mmkv.getBoolean(key, false)
                }
                1 -> {
                    result[key] = mmkv.getInt(key, 0)
                }
                2 -> {
                    result[key] = mmkv.getLong(key, 0L)
                }
                3 -> {
                    result[key] = mmkv.getFloat(key, 0.0f)
                }
                4 -> {
                    // A null string becomes "" here and a null set becomes an empty set below, so
                    // the map never holds null.
                    result[key] = mmkv.getString(key, "") ?: ""
                }
                5 -> {
                    result[key] = mmkv.getStringSet(key, hashSetOf())?: hashSetOf<String>()
                }
            }
        }

        return result
    }
}
