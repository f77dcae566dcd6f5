/*
 * Builds the dialog that hosts a webview, styled by R.style.WebviewDialog on the API's activity,
 * without a title bar and closable by touching outside.
 */
package com.dorvarex.velsanor.jsmodule

import android.app.Dialog
import android.view.ViewGroup
import android.view.Window
import com.dorvarex.velsanor.R
import com.dorvarex.velsanor.webview.api.DialogBuilder
import com.dorvarex.velsanor.webview.api.IJsSupportWebApi

class WebviewDialogBuilder(val api: IJsSupportWebApi) : DialogBuilder {

    override fun onCreateDialog(): Dialog? {
        val dialog = Dialog(api.getActivity(), R.style.WebviewDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(true)

        val window: Window? = dialog.window
        // Dim amount ranges from 0 to 1, so 0.2 darkens the background only slightly; the width
        // then fills the parent.
        window?.setDimAmount(0.2f)
        val layoutParams = window?.getAttributes()
        layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        window?.setAttributes(layoutParams)

        return dialog
    }
}
