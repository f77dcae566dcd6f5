/*
 * Copies a chat message's text to the system clipboard when invoked as a no-argument function,
 * then shows a confirmation toast. Rich-text messages take the text from the message data, and all
 * other types take it from the message's view.
 */
package com.dorvarex.velsanor.im.ui.chat

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.log3.Logger2
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.entity.MsgType
import com.lorranex.meta.privacy.fix.ClipboardHook

internal class CopyMessageAction(
    val fragment: ChatFragment,
    val msgType: MsgType,
    val msgWithUser: MsgWithUser,
    val view: View
) : () -> Unit {

    override fun invoke() {
        Logger2.info(ChatFragment.getTag(fragment), "copyCallback")
        // Returning here keeps requireContext below from throwing when the fragment is not
        // attached.
        if (fragment.context == null) {
            Logger2.info(ChatFragment.getTag(fragment), "context is null")
            return
        }
        val clipboardManager =
            fragment.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText(
            "Message",
            if (msgType == MsgType.RICH_TEXT) {
                // For rich text the copied value is the toast field of richTextInfo, which is null
                // when that info is absent.
                msgWithUser.msg.richTextInfo?.toast
            } else {
                ((view as FrameLayout).getChildAt(0) as TextView).text
            }
        )
        ClipboardHook.setPrimaryClip(clipboardManager, clip)
        ToastWrapUtil.showToastResId(R.string.profile_copyidsuc)
    }
}
