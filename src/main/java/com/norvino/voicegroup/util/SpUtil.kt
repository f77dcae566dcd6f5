/*
 * Reads and writes the private "groupChat" preferences, fetching them from the app context on each
 * call. Writes use apply, so they reach disk asynchronously. Missing keys read as false, -1 or an
 * empty string. The search history is stored as a JSON array under "search".
 */
package com.norvino.voicegroup.util

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.reflect.TypeToken
import com.norvino.voicegroup.VoiceGroupManager
import app.log3.Logger2
import java.util.LinkedList

object SpUtil {
    fun getPrefs(): SharedPreferences {
        return VoiceGroupManager.getAppContext().getSharedPreferences("groupChat", Context.MODE_PRIVATE)
    }

    fun putString2(key: String, value: String) {
        getPrefs().edit().putString(key, value).apply()
    }

    fun putLong2(key: String, value: Long) {
        getPrefs().edit().putLong(key, value).apply()
    }

    fun putBoolean2(key: String, value: Boolean) {
        getPrefs().edit().putBoolean(key, value).apply()
    }

    fun getBoolean2(key: String): Boolean {
        return getPrefs().getBoolean(key, false)
    }

    fun getLong2(key: String): Long {
        return getPrefs().getLong(key, -1L)
    }

    fun getString6(key: String): String {
        return getPrefs().getString(key, "") ?: ""
    }

    fun saveSearchHistory(historys: LinkedList<String>) {
        getPrefs().edit().putString("search", GsonUtil.gson.toJson(historys)).apply()
    }

    /**
     * A missing or empty value makes Gson return null, and malformed JSON is caught and logged;
     * both cases yield an empty list.
     */
    fun getSearchHistory(): LinkedList<String> {
        val list = try {
            GsonUtil.gson.fromJson<LinkedList<String>>(getPrefs().getString("search", ""),
                object : TypeToken<LinkedList<String>>() {}.type)
        } catch (e: Exception) {
            Logger2.d("SpUtil", "$e")
            null
        }
        return list ?: LinkedList()
    }
}
