/*
 * Groups three caches for privacy-sensitive values: a Room database singleton, a private
 * SharedPreferences file and an in-memory map. The database and preference holders need configure
 * with a non-null Context before they hold anything. Until then, or when switched off there,
 * getString returns null and preference writes are skipped. PrivacyHelper.checkValidity keeps its
 * timestamp in the preference store and uses the DAO to purge the cached tables.
 */
package com.lorranex.meta.privacy

import android.content.Context
import android.content.SharedPreferences
import androidx.room.Room
import com.lorranex.meta.privacy.room.CachePrivacyDao
import com.lorranex.meta.privacy.room.PrivacyDatabase
import java.util.concurrent.ConcurrentHashMap

internal class PrivacyStorage {

    object PrivacyDatabaseHolder {
        var enabled = true

        /**
         * Passing false does not discard an instance already built, and getDao does not check this
         * flag.
         */
        fun configure(context: Context?, useDatabase: Boolean) {
            enabled = useDatabase
            if (enabled) {
                context?.let { getDatabase(it) }
            }
        }

        @Volatile
        private var INSTANCE: PrivacyDatabase? = null

        private fun getDatabase(context: Context): PrivacyDatabase {
            // Double-checked locking: the volatile read avoids the lock after creation, and the
            // second check stops two threads from each building a database.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(
                    context,
                    PrivacyDatabase::class.java,
                    "privacy-fix"
                ).build().also { INSTANCE = it }
            }
        }

        fun getDao(): CachePrivacyDao? {
            return INSTANCE?.cachePrivacyDao()
        }

    }

    object PrefsStore {
        var enabled = true
        private var prefs: SharedPreferences? = null

        fun configure(context: Context?, allowSharedPrefs: Boolean) {
            enabled = allowSharedPrefs
            if (!enabled) {
                return
            }
            // Prefs are fetched only once, so later configure calls keep the first file handle.
            if (prefs == null) {
                prefs = context?.getSharedPreferences("PrivacyFix", Context.MODE_PRIVATE)
            }
        }

        fun removeKeys(vararg keys: String) {
            if (!enabled) {
                return
            }
            prefs?.let {
                val edit = it.edit()
                keys.forEach {
                    edit.remove(it)
                }
                edit.apply()
            }
        }

        fun getString(key: String): String? {
            if (!enabled) {
                return null
            }
            return prefs?.getString(key, null)
        }

        /**
         * A null value stores the default instead, so the key never ends up holding null.
         */
        fun putString(key: String, value: String?, default: String) {
            if (!enabled) {
                return
            }
            prefs?.let { prefs ->
                val edit = prefs.edit()
                edit.putString(key, value ?: default)
                edit.apply()
            }
        }

        fun putLong(key: String, value: Long) {
            if (!enabled) {
                return
            }
            prefs?.let {
                val edit = it.edit()
                edit.putLong(key, value)
                edit.apply()
            }
        }

        /**
         * Unlike the other accessors this ignores enabled. It returns 0 for a missing key and null
         * only before prefs are set.
         */
        fun getLong(key: String): Long? {
            return prefs?.getLong(key, 0)
        }
    }

    object MemoryCache {
        var cache = ConcurrentHashMap<String, Any>()
        /**
         * Check-then-put is not atomic: two racing callers can each store and return their own
         * value. A stored value of another type surfaces as a ClassCastException at the caller.
         */
        fun <T> getOrPut(key: String, value: T): T {
            val v = cache[key]
            if (v == null) {
                cache[key] = value as Any
                return value
            }
            return v as T
        }

        /**
         * Null values are dropped, which leaves any existing entry in place.
         */
        fun <T> put(key: String, value: T) {
            if (value != null) {
                cache[key] = value as Any
            }
        }

        fun contains(key: String): Boolean {
            return cache.containsKey(key)
        }
    }

}
