/*
 * Tracks whether external storage can be read and written, based on the state Environment reports.
 * updateState maps mounted to both flags true and read-only to readable only; refreshState simply
 * delegates to it.
 */
package app.storage

import android.os.Environment

class StorageState {
    var writable = false
    var readable = false
    
    @Synchronized
    fun updateState() {
        val state = Environment.getExternalStorageState()
        if (Environment.MEDIA_MOUNTED == state) {
            readable = true
            writable = readable
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY == state) {
            readable = true
            writable = false
        } else {
            readable = false
            writable = readable
        }
    }

    companion object {
        @JvmStatic
        fun refreshState(state: StorageState) {
            state.updateState()
        }
    }
}
