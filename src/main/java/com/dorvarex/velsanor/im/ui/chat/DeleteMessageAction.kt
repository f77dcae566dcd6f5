/*
 * Asks for confirmation in a bottom dialog before deleting one chat message. Nothing is deleted
 * until the user taps the delete button, which passes the message to IMDataRepository.
 */
package com.dorvarex.velsanor.im.ui.chat

import app.log3.Logger2
import com.dorvarex.velsanor.framework.widget.dialog.ButtonItem
import com.dorvarex.velsanor.framework.widget.dialog.CommonBottomDialog
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser

internal class DeleteMessageAction(
    val fragment: ChatFragment,
    val msgWithUser: MsgWithUser
) : () -> Unit {

    override fun invoke() {
        Logger2.info(ChatFragment.getTag(fragment), "deleteCallback")
        // Skips the dialog when the fragment has no context, since requireContext would throw.
        if (fragment.context == null) {
            Logger2.info(ChatFragment.getTag(fragment), "context is null")
            return
        }
        CommonBottomDialog.Builder(fragment.requireContext())
            .setMessage(fragment.getString(R.string.im_delete_chat_message))
            .setFlags(0)
            .addButton(
                ButtonItem(fragment.getString(R.string.im_delete)) {
                    // The single message is wrapped in a one-element array for deleteMsg.
                    IMDataRepository.deleteMsg(arrayOf(msgWithUser.msg))
                }
            )
            .build()
            .show()
    }
}
