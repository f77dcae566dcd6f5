package com.dorvarex.velsanor.framework.kv

import android.content.SharedPreferences
import com.tencent.mmkv.MMKV

/**
 * Forwards each call to the wrapped MMKV; put methods and edit() return what MMKV returns, not
 * this wrapper.
 */
class MMKVSharedPreferences: KvPreferences {

    private val mmkv: MMKV

    constructor(mmkv: MMKV) {
        this.mmkv = mmkv
    }

    override fun contains(key: String?): Boolean {
        return mmkv.contains(key)
    }

    override fun getInt(p0: String?, p1: Int): Int {
        return mmkv.getInt(p0, p1)
    }

    override fun getStringSet(p0: String?, p1: MutableSet<String>?): Set<String>? {
        return mmkv.getStringSet(p0, p1)
    }

    override fun getFloat(p0: String?, p1: Float): Float {
        return mmkv.getFloat(p0, p1)
    }

    override fun putString(p0: String?, p1: String?): SharedPreferences.Editor {
        return mmkv.putString(p0, p1)
    }

    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) {
        mmkv.registerOnSharedPreferenceChangeListener(listener)
    }

    override fun remove(p0: String?): SharedPreferences.Editor {
        return mmkv.remove(p0)
    }

    override fun putLong(p0: String?, p1: Long): SharedPreferences.Editor {
        return mmkv.putLong(p0, p1)
    }

    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) {
        mmkv.unregisterOnSharedPreferenceChangeListener(listener)
    }

    override fun putBoolean(p0: String?, p1: Boolean): SharedPreferences.Editor {
        return mmkv.putBoolean(p0, p1)
    }

    override fun getString(p0: String?, p1: String?): String? {
        return mmkv.getString(p0, p1)
    }

    override fun clear(): SharedPreferences.Editor {
        return mmkv.clear()
    }

    override fun putFloat(p0: String?, p1: Float): SharedPreferences.Editor {
        return mmkv.putFloat(p0, p1)
    }

    override fun commit(): Boolean {
        return mmkv.commit()
    }

    override fun putInt(p0: String?, p1: Int): SharedPreferences.Editor {
        return mmkv.putInt(p0, p1)
    }

    override fun apply() {
        mmkv.apply()
    }

    override fun getBoolean(p0: String?, p1: Boolean): Boolean {
        return mmkv.getBoolean(p0, p1)
    }

    override fun getLong(p0: String?, p1: Long): Long {
        return mmkv.getLong(p0, p1)
    }

    override fun putStringSet(p0: String?, p1: MutableSet<String>?): SharedPreferences.Editor {
        return mmkv.putStringSet(p0, p1)
    }

    override fun edit(): SharedPreferences.Editor {
        return mmkv.edit()
    }

    /**
     * Each value's type comes from a companion int stored under "<key>_type"; e.g. "age" with
     * "age_type" = 1 is read through getInt.
     */
    override fun getAll(): Map<String, *> {
        val allKeys = mmkv.allKeys()
        val result = HashMap<String, Any>()

        // A null key list yields an empty map.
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
                    // Nulls become an empty string or an empty set, because the map holds only
                    // non-null values.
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
