/*
 * Reads and writes Int and Long values in the private shared preferences file named by prefName,
 * opening the file from the given context on every call.
 */
package revenue

import android.content.Context

class RevenuePrefs {

    companion object {
        private val prefName = "revenue"

        fun putInt(context: Context, key: String, value: Int) {
            context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit().apply {
                putInt(key, value)
                // commit writes synchronously, so the calling thread waits until the value is
                // stored.
                commit()
            }
        }
        fun putLong(context: Context, key: String, value: Long) {
            context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit().apply {
                putLong(key, value)
                commit()
            }
        }
        /**
         * Returns defaultValue when the key is absent; a key stored with another type makes
         * getLong throw ClassCastException.
         */
        fun getLong(context: Context, key: String, defaultValue: Long) : Long {
            context.getSharedPreferences(prefName, Context.MODE_PRIVATE).apply {
                return getLong(key, defaultValue)
            }
        }
        fun getInt(context: Context, key: String, defaultValue: Int) : Int {
            context.getSharedPreferences(prefName, Context.MODE_PRIVATE).apply {
                return getInt(key, defaultValue)
            }
        }
    }
}
