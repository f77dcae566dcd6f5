/*
 * Wraps the dialog's sendAccostRequest as a () -> Unit click action.
 */
package com.dorvarex.velsanor.usercard.ui

class InitAccostButtonAction(private val dialog: UserCardDialog) : () -> Unit {
    override fun invoke() {
        dialog.sendAccostRequest()
    }
}
