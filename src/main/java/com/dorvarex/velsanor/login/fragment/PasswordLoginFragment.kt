/*
 * Runs the phone-and-password login screen. It restores the last phone used, re-checks whether the
 * login button is enabled on every edit and privacy toggle, and sends password, SMS, WeChat and QQ
 * login through LoginActivity.gotoLogin together with the privacy checkbox view. Toggling the
 * checkbox copies the state into PrivacyDialog.setAgreed, and agreeing also calls
 * loginViewModel.runAfterPrivacy. The activity-scoped LoginViewModel is assigned in initViews();
 * until then, every null-safe call on it is skipped. A FindPasswordEvent delivered through the
 * SlyBridge binder only shows a toast.
 */
package com.dorvarex.velsanor.login.fragment

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextPaint
import android.text.TextWatcher
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.dorvarex.velsanor.feedback.IFeedbackLogService
import com.dorvarex.velsanor.framework.platform.AbsBaseFragment
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.dp
import com.dorvarex.velsanor.framework.util.enableLinkMovement
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.login.R
import com.dorvarex.velsanor.login.TrueHolder
import com.dorvarex.velsanor.login.activity.LoginActivity
import com.dorvarex.velsanor.login.been.FindPasswordEvent
import com.dorvarex.velsanor.login.privacy.dialog.PrivacyDialog
import com.dorvarex.velsanor.login.util.AccountUtil
import com.dorvarex.velsanor.login.util.LoginValidator
import com.dorvarex.velsanor.login.viewmodel.LoginViewModel
import com.dorvarex.velsanor.url.api.IUrlProviderService
import com.dorvarex.velsanor.webview.api.IWebViewService
import com.yy.simpleui.util.SpannableUtil

import kotlinx.android.synthetic.main.login_fragment_password.*

import tv.athena.core.axis.Axis

import tv.athena.annotation.MessageBinding
import tv.athena.util.AppContextUtil

import app.log3.Logger2

/**
 * 密码登录页面
 */
class PasswordLoginFragment : AbsBaseFragment() {

    companion object

    private var loginViewModel: LoginViewModel? = null

    /**
     * Called by PasswordLoginFragment$$SlyBinder for each dispatched FindPasswordEvent; it logs
     * and toasts without touching any view or field.
     */
    @MessageBinding
    fun findPasswordEvent(event: FindPasswordEvent) {
        Logger2.info("PasswordLoginFragment", "findPasswordEvent() success")
        ToastUtil.showToast("找回密码成功")
    }


    override fun getRootViewLayoutResId2(): Int = R.layout.login_fragment_password

    override fun getTags(): String = "PasswordLoginFragment"

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Only the checkbox view is reset to unselected here; PrivacyDialog's agreed flag keeps its
     * previous value until the user toggles.
     */
    private fun bindClickListeners() {
        tv_user_agreement.setOnClickListener { onUserAgreementClick() }
        tv_privacy_agreement.setOnClickListener { onPrivacyPolicyClick() }
        iv_privacy.isSelected = false
        iv_privacy.setOnClickListener { onPrivacyCheckClick() }
        tv_agree.setOnClickListener { onAgreeClick() }
    }

    /**
     * The button is enabled only when both validators accept. For example, a valid phone with a
     * password the validator rejects leaves it disabled. The privacy checkbox is not checked here;
     * gotoLogin receives it instead.
     */
    fun updateLoginButton() {
        val canLogin = LoginValidator.isValidPhone(et_phone.text.toString()) &&
                LoginValidator.isValidPassword(et_password.text.toString())
        btn_login.isEnabled = canLogin
    }

    private fun onUserAgreementClick() {
        // Both services are looked up through Axis. If the web view service is absent, nothing
        // opens, and the agreement URL is passed on even when null.
        Axis.getService(IWebViewService::class.java)?.openWebView(
            requireActivity(),
            Axis.getService(IUrlProviderService::class.java)?.getUserAgreement()
        )
    }

    private fun onPrivacyPolicyClick() {
        Axis.getService(IWebViewService::class.java)?.openWebView(
            requireActivity(),
            Axis.getService(IUrlProviderService::class.java)?.getPrivacyPolicyUrl()!!
        )
    }

    /***
     * 选中同意协议操作
     *
     * ***/
    private fun onAgreeClick() {
        // The label and the icon toggle the same way, so tapping either one flips the current
        // selection.
        setPrivacyChecked(!iv_privacy.isSelected)
    }

    private fun onPrivacyCheckClick() {
        setPrivacyChecked(!iv_privacy.isSelected)
    }

    /**
     * Unchecking only clears the agreed flag. Checking also runs runAfterPrivacy on the view
     * model. Either way the login button state is refreshed afterwards.
     */
    private fun setPrivacyChecked(checked: Boolean) {
        iv_privacy.isSelected = checked
        if (!checked) {
            PrivacyDialog.setAgreed(false)
        } else {
            PrivacyDialog.setAgreed(true)
            loginViewModel?.runAfterPrivacy()
        }
        updateLoginButton()
    }

    private fun onBackClick() {
        // The keyboard is hidden at once. launchWhenResumed delays the back-stack pop until the
        // fragment is resumed, and the pop happens only when the host is a LoginActivity.
        hideKeyboard()
        lifecycleScope.launchWhenResumed {
            (activity as? LoginActivity)?.supportFragmentManager?.popBackStack()
        }
    }

    private fun hideKeyboard() {
        // If the activity or its decor view does not exist yet, v or imm is null and nothing is
        // hidden.
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        val v = activity?.window?.peekDecorView()
        if (v != null && imm != null) {
            imm.hideSoftInputFromWindow(v.windowToken, 0)
        }
    }


    private fun initTipText() {
        // The trailing space separates the plain first part from the clickable second part of the
        // tip.
        val tips = arrayOf(activity?.resources?.getString(R.string.login_tip1) + " ", activity?.resources?.getString(R.string.login_tips_feedback))
        // dp(12) is already converted to pixels, so the unit is COMPLEX_UNIT_PX to avoid scaling
        // it a second time.
        tv_tip.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp(12).toFloat())
        // A transparent highlight keeps a tap on the clickable span from painting a background
        // behind the text.
        tv_tip.setHighlightColor(Color.TRANSPARENT)
        tv_tip.text = SpannableUtil.newInstance().append(
            tips[0],
            ForegroundColorSpan(
                ContextCompat.getColor(
                    AppContextUtil.getAppContext(),
                    R.color.bg_135_4d1d1d1d
                )
            )
        ).append(
            tips[1],
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // Opens the feedback screen with argument 1 on the host activity, then reports
                    // the tap through IWellato.
                    Axis.getService(IFeedbackLogService::class.java)?.toFeedback(
                        activity as Activity,
                        1
                    )
                    Axis.getService(IWellato::class.java)
                        ?.sendEvent("20001", "0005", "")
                }

                // Replaces the default link style: a fixed text color and no underline.
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(AppContextUtil.getAppContext(), R.color.text_1_666666)
                    ds.isUnderlineText = false
                }
            }
        ).build()

        // Link movement has to be enabled for the ClickableSpan to receive taps at all.
        tv_tip.enableLinkMovement()
    }

    override fun initViews() {
        super.initViews()
        // Scoping the model to the activity means it is shared with anything else that gets
        // LoginViewModel from the same activity.
        loginViewModel = ViewModelProvider(requireActivity()).get(LoginViewModel::class.java)
        loginViewModel?.let {
            var lastPhone = it.getLastPwPhone()
            // The phone is prefilled only when it is non-null, non-empty and passes isValidPhone;
            // otherwise the field keeps its layout default.
            if (lastPhone != null && lastPhone.isNotEmpty() && LoginValidator.isValidPhone(lastPhone)) {
                et_phone.setText(lastPhone)
            }
        }
    }

    override fun initViews(bundle: Bundle?) {
        super.initViews(bundle)

        // Visibility changes only when trueValue is non-null; a null value leaves img_qq as the
        // layout declares.
        TrueHolder.trueValue?.let {
            img_qq.visibility = if (it) View.VISIBLE else View.GONE
        }

        // back键
        back.setOnClickListener { onBackClick() }

        //输入框监听
        et_phone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Every phone edit re-evaluates the login button.
            override fun afterTextChanged(s: Editable?) {
                updateLoginButton()
            }
        })
        et_password.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Every password edit re-evaluates the login button.
            override fun afterTextChanged(s: Editable?) {
                updateLoginButton()
            }
        })
        // The trailing lambda is what runs loginWithPassword2, and it reads both fields only when
        // gotoLogin invokes it, not at click time.
        btn_login.setNoDoubleClickListener {
            activity?.let {
                (it as LoginActivity).gotoLogin(
                    loginPage = 6,
                    privacyCheckBox = iv_privacy,
                    loginType = LoginActivity.LoginType.PASSWORD
                ) {
                    // 执行登录操作，
                    loginViewModel?.loginWithPassword2(
                        et_phone.text.toString(),
                        et_password.text.toString()
                    )
                }
            }
        }
        tv_find_password.setNoDoubleClickListener {
            /// 跳转找回密码窗口
            AccountUtil.gotoFindPassword(requireActivity())
            // The find-password navigation starts before the event is reported.
            Axis.getService(IWellato::class.java)?.sendEvent("20001", "0018", "1")
        }

        // SMS login passes no callback, so gotoLogin decides what follows. The keyboard is hidden
        // first.
        tv_phone_login.setNoDoubleClickListener {
            hideKeyboard()
            activity?.let {
                (it as LoginActivity).gotoLogin(
                    loginPage = 6,
                    privacyCheckBox = iv_privacy,
                    loginType = LoginActivity.LoginType.SMS
                )
            }
            Axis.getService(IWellato::class.java)?.sendEvent("20001", "0018", "2")
        }

        initTipText()

        bindClickListeners()

        // Focus goes to the phone field once all listeners are in place.
        et_phone.requestFocus()

        img_wechat.setNoDoubleClickListener {
            activity?.let {
                (it as LoginActivity).gotoLogin(
                    loginPage = 6,
                    privacyCheckBox = iv_privacy,
                    loginType = LoginActivity.LoginType.WECHAT
                )
            }
        }
        img_qq.setNoDoubleClickListener {
            activity?.let {
                (it as LoginActivity).gotoLogin(
                    loginPage = 6,
                    privacyCheckBox = iv_privacy,
                    loginType = LoginActivity.LoginType.QQ
                )
            }
        }

        // The fake status bar view is handed over only when the context is a LoginActivity;
        // otherwise no transparency is set.
        val fakeStatusBar = viewFakeStatusBar
        (context as? LoginActivity)?.setTransparencyBar(fakeStatusBar)
    }
}
