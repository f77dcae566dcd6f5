/*
 * A suspending job that is invoked with a coroutine scope and refreshes the bottom bar's buttons.
 */
package com.duowan.voice.room.bottom

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

internal class MicToggleJob(
    private val component: BottomBtnComponent,
    private val isMicOpen: Ref.BooleanRef,
    private val enabled: Boolean
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        component.updateButtons()
    }
}
