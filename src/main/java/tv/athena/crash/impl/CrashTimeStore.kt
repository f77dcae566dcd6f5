/*
 * Persists crash timestamps as one comma-separated string under key crash_time_info in the private
 * CrashPref preferences, read and rewritten whole by AuthModel.
 */
package tv.athena.crash.impl

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import tv.athena.util.AppContextUtil

internal object CrashTimeStore {

    fun saveTimes(list: List<Long>) {
        val builder = StringBuilder()

        for (item in list) {
            if (builder.isNotEmpty()) {
                builder.append(",")
            }
            builder.append(item)
        }
        // apply writes asynchronously; for example [1000, 2500] is stored as 1000,2500.
        getPrefs().edit().putString("crash_time_info", builder.toString()).apply()
    }

    fun loadTimes(): MutableList<Long> {
        val raw = getPrefs().getString("crash_time_info", "").orEmpty()
        return if (!TextUtils.isEmpty(raw))
            // A non-numeric entry makes toLong throw NumberFormatException.
            raw.split(",".toRegex()).dropLastWhile { it.isEmpty() }.map { it.toLong() }.toMutableList()
        else {
            mutableListOf()
        }
    }

    private var prefs: SharedPreferences? = null

    private fun getPrefs(): SharedPreferences {
        if (prefs == null) {
            prefs = AppContextUtil.getContext()?.getSharedPreferences("CrashPref", Context.MODE_PRIVATE)
        }
        // Throws when no application context is available; the preferences are cached after the
        // first success.
        return prefs ?: throw NullPointerException()
    }
}
