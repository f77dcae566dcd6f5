/*
 * Handles a mic click by reading ZeusHelper.isUserVideoOnly for the current account into a shared
 * Ref and setting the mic control to its opposite. It then enqueues a MicStatusCallback on
 * RoomConsole, which uses that Ref to restore the control on failure.
 */
package com.duowan.voice.room.bottom

import app.account.AccountManager
import com.duowan.voice.room.operate.RoomConsole
import com.duowan.voice.zeus.ZeusHelper
import kotlin.jvm.internal.Ref

internal class HandleMicClickAction(
    private val component: BottomBtnComponent
) : () -> Unit {
    override fun invoke() {
        val isMicOpen = Ref.BooleanRef()
        isMicOpen.element = ZeusHelper.isUserVideoOnly(AccountManager.getCurrentUserId())
        component.setMicEnabled(!isMicOpen.element)
        RoomConsole.enqueue(
            MicStatusCallback(component, isMicOpen)
        )
    }
}
