/*
 * Shows a full-screen dialog where the user sets a remark name for another user, pre-filled from
 * that user's profile. The caller sets `userId` and `from` through `withArguments` before the
 * dialog is created, because `onCreate` and `onViewCreated` read them. `onViewCreated` fetches the
 * profile, fills the fields and wires the buttons. Confirm sends the new remark, reports the
 * result with a toast, then closes the dialog. A loading indicator covers the request and is
 * cleared on close or destroy.
 */
package com.dorvarex.velsanor.profile.dialog

import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.sly.UidMessage
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogV2Helper
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.repository.UserRepository
import kotlinx.android.synthetic.main.dialog_nickname_remark.*
import kotlinx.coroutines.launch
import tv.athena.core.sly.Sly
import tv.athena.core.axis.Axis

/**
 * @Description 修改备注名页面
 */
class NicknameRemarkDialog : BaseDialog() {

    companion object {
        /**
         * Returned by `getDialogTag`, so every instance uses the class's simple name as its tag.
         */
        val TAG = NicknameRemarkDialog::class.java.simpleName
    }

    /**
     * Stays 0 until `withArguments` is called; it selects whose profile is fetched.
     */
    var userId: Long = 0
    /**
     * Passed as the third argument of every event this dialog sends.
     */
    var from: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Common_Dialog_Fullscreen)
        // Reads `from` here, so `withArguments` must come before this lifecycle step.
        Axis.getService(IWellato::class.java)?.sendEvent("30401", "0001", from)
    }

    override fun onDestroy() {
        // Clears the loading indicator shown by confirm in case the dialog is destroyed before the
        // modify callback dismisses it.
        LoadingDialogV2Helper.dismissLoadingDialog2(context)
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        val dialogWindow = dialog?.window
        dialogWindow?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UserRepository.getUserInfo2(userId, object : IDataCallback<VelsanorUser.UserInfo> {
            // A cached record answers first; a failed refresh after it must not close the dialog.
            private var loaded = false

            // Each call resets the text and rebinds every listener, so a later call overwrites any
            // edit in progress.
            override fun onDataLoaded(userInfo: VelsanorUser.UserInfo) {
                loaded = true
                if (isAdded) {
                    et_nickname_remark?.apply {
                        // A blank remark falls back to the nickname, e.g. remark "" with nickname
                        // "Ann" shows "Ann".
                        setText(if (!TextUtils.isEmpty(userInfo.remarkName)) userInfo.remarkName else userInfo.nickName)
                    }
                    et_nickname_remark.setSelection(et_nickname_remark.text.length)//设置光标定位到文本末尾
                    tv_nickname_real.text = getString(R.string.nickname_real, userInfo.nickName)
                    // Caps the field at 10 characters.
                    et_nickname_remark.filters = arrayOf(InputFilter.LengthFilter(10))

                    iv_delete?.setOnClickListener {
                        et_nickname_remark.setText("")
                    }
                    tv_cancel?.setOnClickListener {
                        this@NicknameRemarkDialog.dismissAllowingStateLoss()
                        // The fourth argument "2" marks cancel here and on the root tap; confirm
                        // sends "1".
                        Axis.getService(IWellato::class.java)?.sendEvent("30401", "0002", from, "2")
                    }
                    ll_root?.setOnClickListener {
                        this@NicknameRemarkDialog.dismissAllowingStateLoss()
                        Axis.getService(IWellato::class.java)?.sendEvent("30401", "0002", from, "2")
                    }
                    tv_confirm.setOnClickListener {
                        // Blocks repeat submits; it is not re-enabled, because the dialog closes
                        // after the reply.
                        tv_confirm.isClickable = false
                        LoadingDialogV2Helper.showLoadingDialog2(context)
                        var remark_name = et_nickname_remark?.text?.trim()?.toString()
                        // The text is trimmed first, so "   " counts as empty and the real
                        // nickname is saved instead.
                        if (TextUtils.isEmpty(remark_name)) {
                            remark_name = userInfo.nickName
                        }
                        Axis.getService(IWellato::class.java)?.sendEvent("30401", "0002", from, "1")
                        UserRepository.modifyUserRemarkName(userInfo.uid, remark_name
                                ?: "") { code, msg ->
                            if (code == 0) {
                                // Broadcasts the changed user's uid so other screens can react to
                                // the new remark.
                                Sly.post(UidMessage(userInfo.uid))
                                ToastWrapUtil.showToastResId(R.string.nickname_remark_sucess)
                            } else {
                                ToastWrapUtil.showToast(msg)
                            }
                            // Closing runs on `lifecycleScope` and only while the fragment is
                            // still added; otherwise `onDestroy` clears the loading indicator.
                            lifecycleScope.launch {
                                if (isAdded) {
                                    LoadingDialogV2Helper.dismissLoadingDialog2(context)
                                    dismissAllowingStateLoss()
                                }
                            }
                        }
                    }
                }
            }

            override fun onDataNotAvailable(errCode: Int, desc: String) {
                // A failure closes the dialog only if no profile was ever shown.
                if (isAdded && !loaded) {
                    ToastWrapUtil.showToast(desc)
                    dismissAllowingStateLoss()
                }
            }
        }, IUserService.DataType.ALL_INFO, 2)
    }

    /**
     * Returns the same instance so it can be chained.
     */
    fun withArguments(uid: Long, from: String): NicknameRemarkDialog {
        userId = uid
        this.from = from
        return this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_nickname_remark, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getDialogTag(): String {
        return TAG
    }
}
