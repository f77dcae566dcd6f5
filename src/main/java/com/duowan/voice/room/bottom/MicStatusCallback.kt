/*
 * Takes the mic change result: success refreshes the buttons, while failure puts the mic control
 * back to the value read before the click.
 */
package com.duowan.voice.room.bottom

import kotlin.jvm.internal.Ref

internal class MicStatusCallback(
    private val component: BottomBtnComponent,
    private val isMicOpen: Ref.BooleanRef
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) {
            component.updateButtons()
        } else {
            component.setMicEnabled(isMicOpen.element)
        }
    }
}
