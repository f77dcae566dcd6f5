/*
 * Action that closes the user card with a plain dismiss.
 */
package com.duowan.voice.room.roomuserinfo.ui.usercard

internal class UserInfoChangedAction(private val dialog: UserCardDialog) : () -> Unit {
    override fun invoke() {

        dialog.dismiss()
    }
}
