/*
 * Reads and writes Boolean, Long and Int values in one private preferences file named by filename,
 * fetching the SharedPreferences instance again on every call.
 */
package tv.athena.live.utils

import android.content.Context

class SharedPreferenceUtil {
    companion object {
        private var filename = "athlive"

        fun getBoolean(context: Context, key: String, defaultValue: Boolean): Boolean {
            // Returns defaultValue when the key is absent; a key stored with another type makes
            // Android throw ClassCastException.
            return context.getSharedPreferences(filename, Context.MODE_PRIVATE).getBoolean(key, defaultValue)
        }

        fun setBoolean(context: Context, key: String, value: Boolean) {
            val editor = context.getSharedPreferences(filename, Context.MODE_PRIVATE).edit()
            editor.putBoolean(key, value)
            // commit writes to disk synchronously and blocks the calling thread; its success flag
            // is ignored here, as in saveLong and saveInt.
            editor.commit()
        }

        fun getLong(context: Context, key: String, defaultValue: Long): Long {
            return context.getSharedPreferences(filename, Context.MODE_PRIVATE).getLong(key, defaultValue)
        }

        fun saveLong(context: Context, key: String, value: Long) {
            val editor = context.getSharedPreferences(filename, Context.MODE_PRIVATE).edit()
            editor.putLong(key, value)
            editor.commit()
        }

        fun getInt(context: Context, key: String, defaultValue: Int): Int {
            return context.getSharedPreferences(filename, Context.MODE_PRIVATE).getInt(key, defaultValue)
        }

        fun saveInt(context: Context, key: String, value: Int) {
            val editor = context.getSharedPreferences(filename, Context.MODE_PRIVATE).edit()
            editor.putInt(key, value)
            editor.commit()
        }
    }
}
