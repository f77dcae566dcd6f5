/*
 * Turns the refresh-config alarm broadcast into an in-process Sly EmptyMessage, logging every
 * intent it receives.
 */
package tv.athena.config.manager.trigger

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import app.log3.Logger2

import sly.messages.EmptyMessage

import tv.athena.core.sly.Sly

class RefreshConfigReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Logger2.info("AppConfig", "Receive intent: $intent")
        if (ACTION_REFRESH_CONFIG == intent.action) {
            Sly.post(EmptyMessage())
        }
    }

    companion object {
        /**
         * RefreshConfigTimer builds its broadcast Intent with this same action.
         */
        const val ACTION_REFRESH_CONFIG = "action.com.duowan.config.refresh"
    }
}
