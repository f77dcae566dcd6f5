/*
 * Shows a full-width, cancelable tip dialog with a close button, whose body text is the picture
 * upload rule read from AppConfigV2. onCreateView inflates the layout into rootView before calling
 * initView, so the views exist when initView looks them up and fills them.
 */
package com.dorvarex.velsanor.edit.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.personal.R

class ProfilePictureTipDialog : BaseDialog(){
    companion object {
        const val TAG8 = "ProfilePictureTipDialog"
    }

    private var rootView: View? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.LoadingDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the dialog fragment attaches the returned view itself.
        rootView = inflater.inflate(R.layout.dialog_profile_picture_tip_layout, container, false)
        initView()
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        onConfirmListener = null
    }

    override fun onStart() {
        super.onStart()
        // Sizing happens here, after the dialog and its window exist, so the width spans the
        // screen and the height follows the content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }

    private fun initView() {
        rootView?.findViewById<View?>(R.id.profile_close)?.setNoDoubleClickListener {
            dismiss()
        }

        // The configured rule text stores line breaks as literal "\n" sequences
        rootView?.findViewById<TextView?>(R.id.profile_dialog_content)?.text = AppConfigV2.getString(AppConfigKey.PICTURE_UPLOAD_RULE).replace("\\n","\n")
    }

    /**
     * Tag that BaseDialog gets for this dialog.
     */
    override fun getDialogTag(): String = TAG8
}
