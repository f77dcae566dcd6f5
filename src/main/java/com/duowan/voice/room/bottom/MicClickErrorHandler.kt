/*
 * Recovers from a failed mic click by refreshing the bottom buttons.
 */
package com.duowan.voice.room.bottom

internal class MicClickErrorHandler(private val component: BottomBtnComponent) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        component.updateButtons()
    }
}
