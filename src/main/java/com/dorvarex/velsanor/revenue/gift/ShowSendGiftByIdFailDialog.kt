/*
 * When invoked, shows a dialog with no cancel button for a failed send, using desc as its text.
 */
package com.dorvarex.velsanor.revenue.gift

import android.app.Activity
import android.text.TextUtils
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog

/**
 * @param desc 提示语
 */
internal class ShowSendGiftByIdFailDialog(private val desc: String, private val activity: Activity) : () -> Unit {
    override fun invoke() {
        CommonDialog.Builder().hideCancel(true).apply {
            // If desc is empty, the dialog is built with no content set.
            if (!TextUtils.isEmpty(desc)) {
                content(desc)
            }
        }.build().showAllowingStateLossFromContext(activity)
    }
}
