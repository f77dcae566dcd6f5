/*
 * Decides whether the reminder is due from a live duration and an in-memory shown flag; marking it
 * shown also writes true to shared preferences, while clearing it changes memory only.
 */
package com.duowan.voice.videochat.link.civilization

import tv.athena.util.pref.CommonPref

class CivilizationReminderState {
    private var reminderShown: Boolean = false

    fun setShown(shown: Boolean) {
        if (shown) {
            reminderShown = true
            CommonPref.instance().putBoolean(SHOW_KEY, true)
        } else {
            reminderShown = false
        }
    }

    fun shouldRemind(currentLiveSecond: Long): Boolean {
        // The comparison is strict: 10000 gives false, and 10001 gives true if the reminder is not
        // yet shown.
        return currentLiveSecond > 10000L && !reminderShown
    }

    companion object {
        val SHOW_KEY = "key_civilization_reminder_show"
    }
}
