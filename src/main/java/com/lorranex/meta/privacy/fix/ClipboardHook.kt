/*
 * Wraps three ClipboardManager calls so that each one is first recorded through PrivacyHelper and
 * reaches the real clipboard only while PrivacyGate.enabled is true. When the gate is off, writes
 * are dropped and reads get an empty placeholder clip.
 */
package com.lorranex.meta.privacy.fix

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import androidx.annotation.RequiresApi
import com.lorranex.meta.privacy.AsmField
import com.lorranex.meta.privacy.PrivacyGate
import com.lorranex.meta.privacy.PrivacyHelper

object ClipboardHook {

    /**
     * Records the call, then forwards it; a null manager turns the forward into a no-op through
     * the safe call.
     */
    @AsmField(
        oriClass = ClipboardManager::class,
        oriAccess = 182
    )
    @JvmStatic
    fun setText(manager: ClipboardManager?, clip: CharSequence?) {
        PrivacyHelper.recordPermission("setText-PrimaryClip")
        if (PrivacyGate.enabled) {
            manager?.setText(clip)
        }
    }

    @SuppressLint("NewApi")
    @AsmField(
        oriClass = ClipboardManager::class,
        oriAccess = 182
    )
    @JvmStatic
    fun setPrimaryClip(manager: ClipboardManager?, clip: ClipData) {
        PrivacyHelper.recordPermission("setPrimaryClip-PrimaryClip")
        if (PrivacyGate.enabled) {
            manager?.setPrimaryClip(clip)
        }
    }

    /**
     * While enabled, a null manager yields null. While disabled, a plain-text clip with empty text
     * is returned instead of null.
     */
    @RequiresApi(11)
    @AsmField(
        oriClass = ClipboardManager::class,
        oriAccess = 182
    )
    @JvmStatic
    fun getPrimaryClip(manager: ClipboardManager?): ClipData? {
        PrivacyHelper.recordPermission("getPrimaryClip")
        if (PrivacyGate.enabled) {
            return manager?.primaryClip
        }
        return ClipData.newPlainText("Label", "")
    }
}
