/*
 * Invoked as a function, it runs the component's full mic click handling.
 */
package com.duowan.voice.room.bottom

internal class RefreshButtonsAction(
    private val component: BottomBtnComponent
) : () -> Unit {
    override fun invoke() {
        component.handleMicClick()
    }
}
