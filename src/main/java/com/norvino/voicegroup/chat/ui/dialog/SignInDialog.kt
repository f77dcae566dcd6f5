/*
 * Shows a sign-in prompt whose text is the family uid passed to setData. Outside taps do not close
 * it, but the confirm button does.
 */
package com.norvino.voicegroup.chat.ui.dialog

import android.app.Dialog
import android.content.Context
import android.widget.TextView
import com.norvino.voicegroup.R

class SignInDialog(
    context: Context,
    var type: Int = 0,
    themeResId: Int = R.style.groupchat_dialog_bottom_full,
    ) : Dialog(context, themeResId) {
    private val tvConfirm: TextView
    private val tvContent: TextView

    init {
        super.setContentView(R.layout.groupchat_dialog_sign_in_layout)
        setCanceledOnTouchOutside(false)
        tvConfirm = findViewById(R.id.tvConfirm)
        tvConfirm.setOnClickListener {
            dismiss()
        }
        tvContent = findViewById(R.id.tvContent)
    }

    fun setData(familyUid: Long){
        // The uid is shown as plain decimal digits, with no other wording.
        tvContent.text = familyUid.toString()
    }

}
