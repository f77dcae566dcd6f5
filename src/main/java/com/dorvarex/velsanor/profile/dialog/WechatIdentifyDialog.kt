/*
 * A full-screen dialog lets the user view, change or remove the WeChat ID on the current user's
 * profile. onViewCreated reads the current user info once. If an ID is set, it prefills the field
 * and sets up a modify button and a delete button; otherwise the confirm button is set up for
 * uploading. A text watcher enables confirm only while the field holds at least six characters. A
 * keyboard listener moves the content card above the soft keyboard, and onDestroy unregisters it.
 */
package com.dorvarex.velsanor.profile.dialog

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.framework.util.ViewLayoutUtil
import com.dorvarex.velsanor.framework.util.isNetworkConnected
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogV2Helper.dismissLoadingDialog2
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogV2Helper.showLoadingDialog2
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.repository.UserRepository

import app.account.AccountManager
import app.sly.UidMessage
import app.log3.Logger2
import tv.athena.core.axis.Axis

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

import tv.athena.core.sly.Sly
import tv.athena.util.common.KeyboardUtils

/**
 * 上传、编辑、删除微信号
 *
 */
class WechatIdentifyDialog : BaseDialog() {
    /**
     * Set in onViewCreated and registered on the host activity. It is kept here so onDestroy can
     * tell whether it must unregister, then clears it.
     */
    var softInputChangedListener: KeyboardUtils.OnSoftInputChangedListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fullscreen style works with the MATCH_PARENT layout in onStart, so rl_root fills the
        // screen and can catch outside taps.
        setStyle(STYLE_NO_TITLE, R.style.Common_Dialog_Fullscreen)
    }

    override fun onDestroy() {
        // Dismisses any loading dialog that is still showing, for example when the dialog closes
        // before a delete callback returns.
        dismissLoadingDialog2(context)
        super.onDestroy()
        if (softInputChangedListener != null) {
            KeyboardUtils.unregisterSoftInputChangedListener(activity)
            softInputChangedListener = null
        }
    }

    override fun onStart() {
        super.onStart()
        // The window size is set in onStart because the dialog window exists only after the dialog
        // is created.
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the service or the user info is null, none of the confirm or delete wiring below
        // runs. The field, close and keyboard handling are still set up.
        Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.let {
            if (!it.weChat.isNullOrEmpty()) {
                view.findViewById<TextView>(R.id.tv_wechat_current).text = it.weChat
                view.findViewById<EditText>(R.id.et_wechat).setText(it.weChat)

                // The prefilled ID is assumed valid, so confirm starts enabled even before the
                // text watcher fires.
                view.findViewById<TextView>(R.id.tv_confirm).isEnabled = true
                view.findViewById<TextView>(R.id.tv_delete).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.tv_confirm).text = getString(R.string.wechat_identify_modify)
                view.findViewById<TextView>(R.id.tv_confirm).setOnClickListener(fun(it: View) {
                    if (isNetworkConnected()) {
                        // This length check agrees with the watcher's rule of more than 5
                        // characters. It only guards the minimum, although the message also states
                        // the allowed characters and a 20-character limit.
                        if (view.findViewById<EditText>(R.id.et_wechat).text.toString().length < 6) {
                            ToastWrapUtil.showToast("微信号须以字母开头，仅支持使用6~20个字母、数字、下划线、减号自由组合")
                            return
                        }
                        showLoadingDialog2(requireContext())
                    } else {
                        ToastWrapUtil.showToastResId(R.string.network_error)
                    }
                })

                view.findViewById<TextView>(R.id.tv_delete).setOnClickListener(fun(it: View) {
                    if (isNetworkConnected()) {
                        showLoadingDialog2(requireContext())
                        // The callback receives a result code, and 0 means success. The user-id
                        // message is posted before the UI is updated, whatever the result.
                        UserRepository.delUserWeChat {
                            Sly.post(UidMessage(AccountManager.getCurrentUserId()))
                            // lifecycleScope runs on the main dispatcher, so the toast and dismiss
                            // happen on the UI thread. The coroutine is also cancelled if the
                            // dialog's lifecycle is destroyed.
                            lifecycleScope.launch {
                                // The dialog may already be detached when the callback arrives,
                                // and requireContext would then throw.
                                if (!isAdded) return@launch
                                dismissLoadingDialog2(requireContext())
                                ToastWrapUtil.showToast(getString(if (it==0) R.string.delete_success else R.string.delete_fail))
                                dismissAllowingStateLoss()
                            }
                        }
                    } else {
                        ToastWrapUtil.showToastResId(R.string.network_error)
                    }
                })
            } else {
                // With no ID on file the field starts empty, so confirm stays disabled until the
                // watcher sees six or more characters.
                view.findViewById<TextView>(R.id.tv_confirm).isEnabled = false
                view.findViewById<TextView>(R.id.tv_confirm).text = getString(R.string.wechat_identify_upload)
                view.findViewById<TextView>(R.id.tv_confirm).setOnClickListener(fun(it: View) {
                    if (isNetworkConnected()) {
                        showLoadingDialog2(requireContext())
                    } else {
                        ToastWrapUtil.showToastResId(R.string.network_error)
                    }
                })
            }
        }

        view.findViewById<EditText>(R.id.et_wechat).addTextChangedListener (object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Runs after every edit, so the button state always matches the current text
                // length.
                view.findViewById<TextView>(R.id.tv_confirm).isEnabled = view.findViewById<EditText>(R.id.et_wechat).text.toString().length > 5
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
        })

        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener(fun(it: View) {
            dismissAllowingStateLoss()
        })

        // Taps on the backdrop close the dialog.
        view.findViewById<RelativeLayout>(R.id.rl_root).setOnClickListener(fun(it: View) {
            dismissAllowingStateLoss()
        })

        // This empty listener consumes taps on the card, so they do not fall through to rl_root
        // and close the dialog.
        view.findViewById<RelativeLayout>(R.id.rl_content).setOnClickListener(fun(it: View) {
            // 什么都不做
        })

        // 调整位置
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        // The window uses SOFT_INPUT_ADJUST_NOTHING, so this listener moves the card itself. It
        // receives the keyboard height, with 0 meaning hidden.
        softInputChangedListener = object : KeyboardUtils.OnSoftInputChangedListener {
            override fun onSoftInputChanged(height: Int) {
                Logger2.info(TAG, "height $height")
                if (height > 0) {
                    val params: RelativeLayout.LayoutParams = view.findViewById<RelativeLayout>(R.id.rl_content).layoutParams as RelativeLayout.LayoutParams
                    params.removeRule(RelativeLayout.CENTER_IN_PARENT)
                    params.addRule(RelativeLayout.ALIGN_PARENT_TOP, view.findViewById<RelativeLayout>(R.id.rl_content).id)
                    // The card sits 30 dp above the keyboard's top edge. For example, with a 2000
                    // px screen, an 800 px keyboard, a 400 px card and 30 dp equal to 90 px,
                    // topMargin = 2000 - 800 - 400 - 90 = 710.
                    params.topMargin = (ScreenUtils2.getScreenHeight().toFloat() - height - view.findViewById<RelativeLayout>(R.id.rl_content).height - ScreenUtils2.dipToPx(30)).toInt()
                    view.findViewById<RelativeLayout>(R.id.rl_content).layoutParams = params
                } else {
                    // When the keyboard hides, the card is centred vertically by margin. With a
                    // 2000 px screen and a 400 px card, the margin is (2000 - 400) / 2 = 800.
                    ViewLayoutUtil.setTopMarginPx(view.findViewById<RelativeLayout>(R.id.rl_content),
                        (ScreenUtils2.getScreenHeight() - view.findViewById<RelativeLayout>(R.id.rl_content).height) / 2
                    )
                }
            }
        }
        // The listener is registered on the activity, not the dialog, so it must be unregistered
        // in onDestroy.
        KeyboardUtils.registerSoftInputChangedListener(activity, softInputChangedListener)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout must provide every view id looked up in onViewCreated.
        return inflater.inflate(R.layout.dialog_wechat_identify, container, false)
    }

    override fun getDialogTag(): String {
        // Supplies the tag that BaseDialog uses for this dialog.
        return TAG
    }

    companion object {
        const val TAG = "WechatIdentifyDialog"
    }
}
