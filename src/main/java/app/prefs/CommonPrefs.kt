/*
 * Provides one process-wide key-value store backed by the private SharedPreferences file
 * "CommonPref". The store is created lazily on first access. When a monitor is set, string writes
 * longer than 300 characters are reported to it after they are stored.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import kotlin.jvm.JvmStatic
import tv.athena.util.AppContextUtil
import tv.athena.util.pref.IPrefMonitor

class CommonPrefs(preferences: SharedPreferences) : KeyValueStore(preferences) {

    var monitor: IPrefMonitor? = null

    companion object {

        @Volatile
        private var instance: CommonPrefs? = null

        @JvmStatic
        fun getOrCreate(): CommonPrefs? {
            if (instance == null) {
                synchronized(CommonPrefs::class.java) {
                    // Checked again inside the lock so two threads that pass the first check still
                    // create only one instance.
                    if (instance == null) {
                        val commonSP =
                            AppContextUtil.getContext().getSharedPreferences("CommonPref", Context.MODE_PRIVATE)
                        instance = CommonPrefs(commonSP)
                    }
                }
            }

            return instance
        }

        /** The same instance as getOrCreate, under the name most callers use. */
        @JvmStatic
        fun getInstance(): CommonPrefs? = getOrCreate()
    }

    override fun putString(key: String, value: String) {
        super.putString(key, value)
        // The value is stored even with no monitor; a 301-character value is reported, a
        // 300-character one is not.
        monitor?.apply {
            if (value.length > 300) {
                onPutOverLengthString(key, value, "CommonPref")
            }
        }
    }
}
