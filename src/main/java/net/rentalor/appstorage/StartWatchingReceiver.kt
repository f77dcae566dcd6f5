package net.rentalor.appstorage

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.storage.StorageState

class StartWatchingReceiver: BroadcastReceiver() {

    /**
     * Must be assigned before the first broadcast arrives, or onReceive throws
     * UninitializedPropertyAccessException.
     */
    lateinit var state: StorageState

    // Refreshes the storage state on every external storage broadcast
    override fun onReceive(context: Context, intent: Intent) {
        StorageState.refreshState(state)
    }
}
