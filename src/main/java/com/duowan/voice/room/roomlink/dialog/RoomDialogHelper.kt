/*
 * Opens room dialogs for an activity. The password dialog is created, put in its set mode and
 * shown on the given activity. The other entry points are declared external, so their bodies are
 * in native code.
 */
package com.duowan.voice.room.roomlink.dialog

import android.app.Activity
import android.content.Context
import android.view.View
import com.dorvarex.velsanor.video.living.dialog.RoomLockToggleDialog
import com.dorvarex.velsanor.framework.util.ActivityStack
import app.log3.Logger2

class RoomDialogHelper {
    @JvmField
    val tag = "RoomDialogHelper"

    fun showPasswordInputDialog(activity: Activity, view: View?) {
        Logger2.info(tag, "showPasswordInputDialog")
        val dialog = RoomLockToggleDialog()
        dialog.setMode(RoomLockToggleDialog.MODE_SET)
        // Shown on the activity passed
        // in.
        dialog.show(activity)
        // This is set after show, with a lambda that discards its argument, so nothing here reacts
        // to the dialog's result.
        dialog.setCallback { _ -> }
    }

    external fun ᄑ(activity: Activity, message: String)

    external fun ᔊ(toUid: Long, context: Context, success: () -> Unit)

    external fun ᝂ(
        activity: Activity,
        from: String,
        applyPosition: Int?,
        allApplyCount: Int,
        needPay: Boolean
    )

    external fun ᶼ(context: Context, success: () -> Unit)
}
