/*
 * Hosts a ChatFragment in a dialog anchored to the bottom of the screen, at full width, with its
 * height from ScreenUtils2.percentOfScreenHeight(0.62f). Callers set sessionUid and chatUserType
 * before the view is created. onViewCreated passes them to the child fragment as arguments,
 * together with an isFromDialog flag. dialogName is the tag getDialogTag returns.
 */
package com.dorvarex.velsanor.im.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.ui.chat.ChatFragment

class ChatDialog : BaseDialog() {
    /**
     * If the caller leaves these unset, the defaults of 0 reach ChatFragment unchanged.
     */
    var sessionUid = 0L
    var chatUserType = 0
    var dialogName = "SessionDialog"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.Common_Dialog_Fullscreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_chat, container, false)
    }

    override fun onStart() {
        super.onStart()

        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils2.percentOfScreenHeight(0.62f))
        dialog?.window?.setGravity(Gravity.BOTTOM)
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val chatFragment = ChatFragment().apply {
            arguments = Bundle().apply {
                putBoolean("isFromDialog", true)
                putLong("sessionUid", sessionUid)
                putInt("chatUserType", chatUserType)
            }
        }
        // On recreation the child fragment manager restores the earlier ChatFragment into fl_chat,
        // so replacing only on first creation avoids stacking a second one.
        // commitAllowingStateLoss lets the commit go ahead even after state has been saved.
        if (savedInstanceState == null) {
            childFragmentManager?.beginTransaction()?.replace(R.id.fl_chat, chatFragment)?.commitAllowingStateLoss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getDialogTag(): String {
        return dialogName
    }
}
