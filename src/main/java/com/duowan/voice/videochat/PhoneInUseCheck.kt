/*
 * Checks whether the phone is in a call by reading the telephony call state. It writes the answer
 * into a boolean reference owned by the caller.
 */
package com.duowan.voice.videochat

import android.content.Context
import android.telephony.TelephonyManager
import kotlin.jvm.internal.Ref

internal class PhoneInUseCheck(
    private val context: Context,
    private val inUse: Ref.BooleanRef
) : () -> Unit {

    override fun invoke() {
        val systemService = context.getSystemService(Context.TELEPHONY_SERVICE)
        val telManager = systemService as TelephonyManager
        // Ringing and off-hook both count as in use; only idle yields false.
        inUse.element = (telManager.callState != TelephonyManager.CALL_STATE_IDLE)
    }

}
