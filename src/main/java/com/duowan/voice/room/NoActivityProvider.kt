/*
 * Provider that always yields null, installed once the room activity is destroyed.
 */
package com.duowan.voice.room

import androidx.fragment.app.FragmentActivity

object NoActivityProvider : () -> FragmentActivity? {
    override fun invoke(): FragmentActivity? = null
}
