/*
 * Shows a frameless popup asking the user to answer a family convene call, with its text and
 * target group taken from the fragment arguments. onViewCreated reads groupId, buttonText and
 * content, fills the views with built-in default wording when any of these is absent, and wires
 * the close and convene buttons. Both buttons dismiss the dialog, and convene also navigates to
 * the group chat. On destroy it always hands the group id back to the group chat service for
 * reset, passing an empty id if none was given.
 */
package com.dorvarex.velsanor.im.impl.groupchat.ui

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.log3.Logger2
import tv.athena.core.axis.Axis
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.im.IGroupChatService
import com.dorvarex.velsanor.im.R
import com.norvino.voicegroup.api.IGroupNavigationService
import tv.athena.util.toast.ToastUtil

class VelsaNorConvenePopUpDialog:BaseDialog(){
    /**
     * Set only from the arguments in onViewCreated; read by the convene click and in onDestroy.
     */
    private var groupId: String? = null
    private var buttonText: String? = null
    private var contentText:String? = null
    private var convenButton:TextView? = null
    private var contentView:TextView? = null
    private var closeButton:ImageView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is created, so it is called here rather
        // than later.
        setStyle(STYLE_NO_FRAME, R.style.theme_popupdialog_style)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Touches outside the window do not dismiss the popup.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs however the dialog was closed, including after convening; a missing id is passed as
        // an empty string.
        Axis.getService(IGroupChatService::class.java)?.resetGroupId(groupId ?:"")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.velsanor_groupchat_dialog_convene_pop_up, container,false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.also {
            it.getString("groupId")?.also {groupId =it}
            it.getString("buttonText")?.also {buttonText =it}
            it.getString("content")?.also { contentText = it }
        }
        convenButton = view.findViewById(R.id.btnConvene)
        contentView = view.findViewById(R.id.tvContent)
        closeButton = view.findViewById(R.id.btnClose)
        // Missing arguments fall back to the built-in default wording and button label.
        contentView?.text = contentText?:"你的家族正在召集你进群集中，  前往\n家族参与家族活动吧！"
        convenButton?.text = buttonText?:"响应召集"
        closeButton?.setOnClickListener { onCloseClick(this,it) }
        convenButton?.setOnClickListener { onConveneClick(this,it) }
    }

    override fun getDialogTag(): String = "ConvenePopUpDialog"

    companion object  {
        /**
         * The clicked view is unused; closing only dismisses the dialog.
         */
        private fun onCloseClick(dialog: VelsaNorConvenePopUpDialog, view: View?){
            dialog.dismissAllowingStateLoss()
        }
        private fun onConveneClick(dialog: VelsaNorConvenePopUpDialog, view: View?){
            // Dismissal comes first, so the popup closes even if the navigation below fails.
            dialog.dismissAllowingStateLoss()
            try {
                // With no group id nothing navigates; requireContext throws if the dialog is no
                // longer attached, and the catch turns that or any navigation error into a log
                // line and a toast.
                dialog.groupId?.also {groupId->
                    Axis.getService(IGroupNavigationService::class.java)?.gotoGroupChatActivity(dialog.requireContext(),groupId)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                Logger2.info("ConvenePopUpDialog", "转跳失败 = ${e.message}")
                ToastUtil.showToast("转跳失败")
            }
        }
    }
}
