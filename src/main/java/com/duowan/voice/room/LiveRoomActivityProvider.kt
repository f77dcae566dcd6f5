/*
 * Hands ZeusRoom the live room activity it wraps, as a function.
 */
package com.duowan.voice.room

import androidx.fragment.app.FragmentActivity

internal class LiveRoomActivityProvider(val activity: LiveRoomActivity) : () -> FragmentActivity? {
    override fun invoke(): FragmentActivity? = activity
}
