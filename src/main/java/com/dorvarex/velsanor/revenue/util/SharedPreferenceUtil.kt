/*
 * Stores and reads Boolean, Long and Int values in one private SharedPreferences file, opened
 * again on each call. Getters return the caller's default when the key is absent, and setters
 * write through commit(), which blocks the calling thread until the write finishes.
 */
package com.dorvarex.velsanor.revenue.util

import android.content.Context

class SharedPreferenceUtil {

    companion object {
        /**
         * Every method uses this one file, so keys share one namespace; reading a key stored with
         * another type makes SharedPreferences throw ClassCastException.
         */
        private const val filename = "revenue"

        fun getBoolean(context: Context, key: String, defaultValue: Boolean): Boolean {
            val sp = context.getSharedPreferences(filename, Context.MODE_PRIVATE)
            return sp.getBoolean(key, defaultValue)
        }

        fun setBoolean(context: Context, key: String, value: Boolean) {
            val sp = context.getSharedPreferences(filename, Context.MODE_PRIVATE)
            val editor = sp.edit()
            editor.putBoolean(key, value)
            // The Boolean returned by commit() is discarded, so a failed write is not reported to
            // the caller.
            editor.commit()
        }

        fun getLong(context: Context, key: String, defaultValue: Long): Long {
            val sp = context.getSharedPreferences(filename, Context.MODE_PRIVATE)
            return sp.getLong(key, defaultValue)
        }

        fun saveLong(context: Context, key: String, value: Long) {
            val sp = context.getSharedPreferences(filename, Context.MODE_PRIVATE)
            val editor = sp.edit()
            editor.putLong(key, value)
            editor.commit()
        }

        fun getInt(context: Context, key: String, defaultValue: Int): Int {
            val sp = context.getSharedPreferences(filename, Context.MODE_PRIVATE)
            return sp.getInt(key, defaultValue)
        }

        fun saveInt(context: Context, key: String, value: Int) {
            val sp = context.getSharedPreferences(filename, Context.MODE_PRIVATE)
            val editor = sp.edit()
            editor.putInt(key, value)
            editor.commit()
        }
    }
}
