/*
 * A dialog whose title, body text and footer layout are read from the IThirdLoginState stored in
 * loginState, and whose clicks are handed back to that same object. onViewCreated fills the texts
 * and footer first, then wires the listeners. The close and return buttons also dismiss the
 * dialog. The three login icons only report an item index and leave the dialog open.
 */
package com.dorvarex.velsanor.login.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.login.R
import com.dorvarex.velsanor.login.api.IThirdLoginState

class LoginTipDialog : BaseDialog() {
    /**
     * Must be assigned before the view is created. If it is null, both texts are set to null and
     * every click either only dismisses or does nothing.
     */
    var loginState: IThirdLoginState? = null

    private fun initState() {
        requireView().findViewById<TextView>(R.id.title).text = loginState?.getTitleDialog()
        requireView().findViewById<TextView>(R.id.content).text = loginState?.getContentDialog()
        // Style 0 shows the spacer and hides the return button; style 1 does the reverse. Any
        // other value, or a null state, leaves both as the layout defines them.
        if (loginState?.getBottomStyle() == 0) {
            requireView().findViewById<View>(R.id.verticalspace).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_return).visibility = View.GONE
        }else if(loginState?.getBottomStyle() == 1){
            requireView().findViewById<View>(R.id.verticalspace).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_return).visibility = View.VISIBLE
        }
    }

    private fun onCancelClick(view: View) {
        loginState?.cancel()
        dismiss()
    }

    private fun onReturnClick(view: View) {
        loginState?.onReturnClick()
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initState()
        setupClickListeners()
    }

    fun setupClickListeners() {
        requireView().findViewById<ImageView>(R.id.cancel).setOnClickListener(this::onCancelClick)
        requireView().findViewById<TextView>(R.id.tv_return).setOnClickListener(this::onReturnClick)
        requireView().findViewById<ImageView>(R.id.iv_wechat).setOnClickListener(this::onWechatClick)
        requireView().findViewById<ImageView>(R.id.iv_qq).setOnClickListener(this::onQqClick)
        requireView().findViewById<ImageView>(R.id.iv_password).setOnClickListener(this::onPasswordClick)
    }

    /**
     * The icons map to fixed indexes: 2 here, 3 for iv_qq and 4 for iv_password. The state decides
     * what each index means.
     */
    private fun onWechatClick(view: View) {
        loginState?.clickItem(2)
    }

    private fun onQqClick(view: View) {
        loginState?.clickItem(3)
    }

    private fun onPasswordClick(view: View) {
        loginState?.clickItem(4)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.login_dialog_tryotherways, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getDialogTag(): String {
        return "LoginTipDialog"
    }
}
