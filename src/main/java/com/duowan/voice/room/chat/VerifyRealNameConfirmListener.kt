/*
 * Confirm listener for a common dialog builder, keeping the activity it was built with.
 */
package com.duowan.voice.room.chat

import android.app.Activity
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog

class VerifyRealNameConfirmListener(val activity: Activity) : CommonDialog.Builder.OnConfirmListener {
    override fun onConfirm() {
    }

}
