/*
 * Runs the phone-number and SMS-code login screen on top of a LoginViewModel shared with the
 * hosting activity. Text watchers on the phone and code fields call updateLoginButtonState and
 * setRequestSmsEnabled to decide which buttons are tappable. Tapping send first passes through the
 * activity's privacy check, then stores the number in the view model and requests a code. The view
 * model's countdown LiveData then drives the send button's label and enabled state. onViewCreated
 * must fetch the view model before initView and observeViewModel run, and initView must resolve
 * the colours before any watcher or observer uses them.
 */
package com.dorvarex.velsanor.login.fragment

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.dorvarex.velsanor.feedback.IFeedbackLogService
import com.dorvarex.velsanor.framework.auth.AuthFailResult
import com.dorvarex.velsanor.framework.util.KeyboardUtil
import com.dorvarex.velsanor.framework.util.dp
import com.dorvarex.velsanor.framework.util.enableLinkMovement
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.login.R
import com.dorvarex.velsanor.login.TrueHolder
import com.dorvarex.velsanor.login.activity.LoginActivity
import com.dorvarex.velsanor.login.privacy.dialog.PrivacyDialog
import com.dorvarex.velsanor.login.util.LoginUiConfig
import com.dorvarex.velsanor.login.util.LoginValidator
import com.dorvarex.velsanor.login.viewmodel.LoginViewModel
import com.dorvarex.velsanor.url.api.IUrlProviderService
import com.dorvarex.velsanor.webview.api.IWebViewService
import com.yy.simpleui.util.SpannableUtil
import tv.athena.util.AppContextUtil
import app.log3.Logger2
import tv.athena.core.axis.Axis

class PhoneLoginFragment : Fragment() {
    /**
     * Assigned in onViewCreated; every use goes through a safe call, so calls made before then do
     * nothing.
     */
    private var loginViewModel: LoginViewModel? = null
    /**
     * Both colours are resolved in initView and read with !!, so any use before initView throws.
     */
    private var normalTextColor: Int? = null
    private var errorTextColor: Int? = null

    companion object {
        /**
         * Resolved once from application resources when the companion is first loaded, so it keeps
         * the locale in effect at that moment; it is formatted with the remaining seconds.
         */
        private val countDownFormat = AppContextUtil.getAppContext().resources.getString(R.string.login_countdown)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.login_fragment_phone, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoping to requireActivity() makes this the same instance that the activity and its
        // other fragments see, so the phone number and countdown survive switching fragments.
        loginViewModel = ViewModelProvider(requireActivity()).get(LoginViewModel::class.java)
        this.initView()
        observeViewModel()
        LoginUiConfig.setActionType(2)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun updateLoginButtonState() {
        // The send button may be re-enabled unless a countdown is running for the same phone number
        val isEmptyLastPhone = if (loginViewModel?.phoneNumber.isNullOrEmpty()) {
            true
        } else {
            requireView().findViewById<EditText>(R.id.et_phone).text.toString() != loginViewModel?.phoneNumber || (loginViewModel?.countdown?.value
                ?: 0) == 0
        }

        // This only ever enables the send button and resets its label; disabling is left to
        // setRequestSmsEnabled.
        if (isEmptyLastPhone && LoginValidator.isValidPhone(
                requireView().findViewById<EditText>(R.id.et_phone).text.toString()
            )
        ) {
            requireView().findViewById<TextView>(R.id.btn_request_sms).apply {
                isEnabled = true
                text = getString(R.string.login_send)
            }
        }

        // Recomputed from the current field contents on each call, so both fields must pass
        // validation for login to become tappable.
        requireView().findViewById<TextView>(R.id.btn_login).isEnabled =
            LoginValidator.isValidPhone(requireView().findViewById<EditText>(R.id.et_phone).text.toString()) && LoginValidator.isValidSmsCode(
                requireView().findViewById<EditText>(R.id.et_sms).text.toString()
            )
    }

    private fun observeViewModel() {
        loginViewModel?.authFailResult?.observe(viewLifecycleOwner, Observer { result ->
            result?.let {
                // Only these four codes change the UI; any other code leaves the fields untouched.
                when (it.fullCode) {
                    400011, 400013 -> {
                        requireView().findViewById<EditText>(R.id.et_sms).apply {
                            // The error colour stays until the next edit of the code field, whose
                            // watcher restores normalTextColor.
                            setTextColor(errorTextColor!!)
                        }
                    }
                    400012, 400014 -> {
                        requireView().findViewById<EditText>(R.id.et_sms).apply {
                            // Clearing the field fires the code watcher, which recomputes the
                            // login button and resets the text colour.
                            setText("")
                        }
                    }
                }
            }
        })

        // Branches are tried in order: 60 starts a countdown, 0 ends it, and any other tick only
        // relabels the button.
        loginViewModel?.countdown?.observe(viewLifecycleOwner, Observer { countdown ->
            when {
                // 60 marks the start of a new countdown
                (countdown == 60) -> {
                    Logger2.info("PhoneLoginFragment", "countDownStart tag is: ${tag}")

                    // With the countdown at 60 this disables the button whatever argument is
                    // passed.
                    setRequestSmsEnabled(false)
                    requireView().findViewById<EditText>(R.id.et_sms).apply {
                        requestFocus()
                        requireView().findViewById<TextView>(R.id.btn_request_sms)
                            .apply {
                                text = String.format(countDownFormat, countdown)
                            }
                        // The keyboard is shown in a posted runnable after focus moves, and
                        // isAdded guards against the fragment being detached before it runs.
                        post {
                            if (isAdded) {
                                KeyboardUtil.showSoftKeyboard(requireView().findViewById<EditText>(R.id.et_sms))
                            }
                        }
                    }
                }
                (countdown == 0) -> {
                    // The label switches to resend, since a code has already been sent at least
                    // once.
                    setRequestSmsEnabled(true)
                    requireView().findViewById<TextView>(R.id.btn_request_sms)
                        .apply {
                            text = getString(R.string.login_resend)
                        }
                }

                (isVisible && loginViewModel?.phoneNumber == requireView().findViewById<EditText>(R.id.et_phone).text.toString()) -> {
                    // Intermediate ticks relabel only while the fragment is visible and the field
                    // still holds the requested number. After the number is edited, the countdown
                    // keeps running in the view model but the label is left alone.
                    requireView().findViewById<TextView>(R.id.btn_request_sms)
                        .apply {
                            text = String.format(countDownFormat, countdown)
                        }
                }

            }
        })
        // Loading is started before the observer is attached; LiveData still hands the latest
        // value to the new observer.
        loginViewModel?.loadLastPhone()
        loginViewModel?.lastPhone?.observe(viewLifecycleOwner, Observer { phone ->
            if (LoginValidator.isValidPhone(phone)) {
                // setText fires the phone watcher, so the button states are recomputed before
                // focus moves to the code field.
                requireView().findViewById<EditText>(R.id.et_phone).setText(phone)
                requireView().findViewById<EditText>(R.id.et_sms).requestFocus()
                setRequestSmsEnabled(true)
            }
        })
    }

    private fun initView() {

        // These must be set before the watchers and observers below can fire, because those read
        // them with !!.
        normalTextColor = ContextCompat.getColor(requireActivity(), R.color.text_0_1d1d1d)
        errorTextColor = ContextCompat.getColor(requireActivity(), R.color.text_50_ff2b54)

        // The first tip is drawn as plain coloured text; the second is the tappable part that
        // opens feedback.
        val tips = arrayOf(
            activity?.resources?.getString(R.string.login_tip1) + " ",
            activity?.resources?.getString(R.string.login_tips_feedback)
        )
        requireView().findViewById<TextView>(R.id.tv_tip).apply {
            // The size is given in raw pixels, taken from 12.dp().
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.dp().toFloat())
            // A transparent highlight stops the tapped span from flashing a background colour.
            setHighlightColor(Color.TRANSPARENT)
            text = SpannableUtil.newInstance()
                .append(
                    tips[0],
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            AppContextUtil.getAppContext(),
                            R.color.bg_135_4d1d1d1d
                        )
                    )
                )
                .append(
                    tips[1],
                    object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            Axis.getService(IFeedbackLogService::class.java)
                                ?.toFeedback(activity!!, 1)

                            // Analytics event for tapping the feedback link.
                            Axis.getService(IWellato::class.java)
                                ?.sendEvent("20001", "0005", "")
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            // Overriding the draw state replaces the default link colour and
                            // underline with the grey colour and no underline.
                            ds.color = ContextCompat.getColor(
                                AppContextUtil.getAppContext(),
                                R.color.text_1_666666
                            )
                            ds.isUnderlineText = false
                        }
                    }
                ).build()

        }

        requireView().findViewById<EditText>(R.id.et_phone).requestFocus()

        // Without a movement method on the TextView, ClickableSpan.onClick is not called on taps.
        requireView().findViewById<TextView>(R.id.tv_tip).enableLinkMovement()

        requireView().findViewById<TextView>(R.id.tv_user_agreement).setOnClickListener {
            Axis.getService(IWebViewService::class.java)?.openWebView(
                requireActivity(),
                Axis.getService(IUrlProviderService::class.java)?.getUserAgreement()
            )
        }

        requireView().findViewById<TextView>(R.id.tv_privacy_agreement).setOnClickListener {
            Axis.getService(IWebViewService::class.java)?.openWebView(
                requireActivity(),
                Axis.getService(IUrlProviderService::class.java)
                    ?.getPrivacyPolicyUrl()!!
            )
        }

        // The checkbox state is kept in isSelected and starts unchecked every time the view is
        // created; tv_agree toggles the same state.
        requireView().findViewById<ImageView>(R.id.iv_privacy).apply {
            isSelected = false
            setOnClickListener {
                setPrivacyChecked(!isSelected)
            }
        }

        requireView().findViewById<TextView>(R.id.tv_agree).setOnClickListener {
            setPrivacyChecked(!requireView().findViewById<ImageView>(R.id.iv_privacy).isSelected)
        }

        requireView().findViewById<TextView>(R.id.btn_request_sms).setOnClickListener {
            (activity as LoginActivity?)?.checkPrivacyAgreement(
                requireView().findViewById<ImageView>(
                    R.id.iv_privacy
                )
            ) {
                // The callback may arrive after a dialog closes, so the fragment is checked again
                // before its view is touched.
                if (it) {
                    if (!isAdded) {
                        return@checkPrivacyAgreement
                    }
                    // Agreement given through the activity's check also ticks the checkbox.
                    requireView().findViewById<ImageView>(R.id.iv_privacy).isSelected = true

                    loginViewModel?.runAfterPrivacy()

                    var etPhone = view?.findViewById<EditText>(R.id.et_phone)

                    // An invalid number shows a snackbar and turns the number red; the phone
                    // watcher restores the colour on the next edit.
                    if (!LoginValidator.isValidPhone(
                            etPhone?.text.toString()
                        )
                    ) {
                        loginViewModel?.showSnackbar(5)
                        etPhone?.setTextColor(errorTextColor!!)
                        return@checkPrivacyAgreement
                    }

                    loginViewModel?.apply {
                        // The number is stored before the request so the countdown observer and
                        // updateLoginButtonState compare against the number the code was sent to.
                        this.phoneNumber = etPhone?.text.toString()
                    }
                    loginViewModel?.requestVerificationCode(
                        view?.findViewById<EditText>(R.id.et_phone)?.text.toString()
                    )

                    Axis.getService(IWellato::class.java)
                        ?.sendEvent("20001", "0013")
                }
            }
        }

        // setNoDoubleClickListener is used for the login button and the other sign-in options
        // below, unlike the plain send listener.
        requireView().findViewById<TextView>(R.id.btn_login).setNoDoubleClickListener {
            (activity as LoginActivity?)?.gotoLogin(
                2,
                requireView().findViewById<ImageView>(R.id.iv_privacy),
                LoginActivity.LoginType.SMS,
            ) {
                // The fields are read only while the fragment is still attached.
                if (!isAdded) {
                    return@gotoLogin
                }
                LoginUiConfig.setPageStyle(3)
                LoginUiConfig.setActionType(2)
                loginViewModel?.loginWithSms(
                    requireView().findViewById<EditText>(R.id.et_phone).text.toString(),
                    requireView().findViewById<EditText>(R.id.et_sms).text.toString()
                )

                Axis.getService(IWellato::class.java)
                    ?.sendEvent("20001", "0014")
            }
        }

        requireView().findViewById<ImageView>(R.id.back).setOnClickListener {
            LoginUiConfig.setActionType(3)
            hideKeyboard()
            // launchWhenResumed waits until the fragment is resumed, so the back stack is not
            // popped while state may already be saved.
            this@PhoneLoginFragment.lifecycleScope.launchWhenResumed {
                (activity as? LoginActivity)?.run {
                    this.supportFragmentManager.popBackStack()
                }
            }

            Axis.getService(IWellato::class.java)
                ?.sendEvent("20001", "0008", "")
        }

        requireView().findViewById<ImageView>(R.id.img_wechat).setNoDoubleClickListener {
            (activity as LoginActivity?)?.gotoLogin(
                2,
                requireView().findViewById<ImageView>(R.id.iv_privacy),
                LoginActivity.LoginType.WECHAT
            )
        }

        requireView().findViewById<ImageView>(R.id.img_qq).apply {
            // A null value leaves the visibility from the layout.
            TrueHolder.trueValue?.let {
                visibility =
                    if (it) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
            }
        }.setNoDoubleClickListener {
            (activity as LoginActivity?)?.gotoLogin(
                2,
                requireView().findViewById<ImageView>(R.id.iv_privacy),
                LoginActivity.LoginType.QQ
            )
        }

        requireView().findViewById<TextView>(R.id.tv_password).setNoDoubleClickListener {
            hideKeyboard()
            (activity as LoginActivity?)?.gotoLogin(
                2,
                requireView().findViewById<ImageView>(R.id.iv_privacy),
                LoginActivity.LoginType.PASSWORD
            )
        }

        // The placeholder view is handed to the activity for transparent status-bar handling.
        requireView().findViewById<View>(R.id.viewFakeStatusBar).also {
            (context as? LoginActivity)?.setTransparencyBar(it)
        }

        requireView().findViewById<EditText>(R.id.et_phone).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(editable: Editable?) {
                // This step checks only for emptiness, not validity, and setRequestSmsEnabled
                // still blocks during a countdown. The call below can then re-enable the button
                // anyway. Example: with a countdown running for A, typing a valid B is first
                // disabled here, then enabled as send because B differs from A.
                if (TextUtils.isEmpty(editable?.toString())) {
                    setRequestSmsEnabled(false)
                } else {
                    setRequestSmsEnabled(true)
                }
                requireView().findViewById<EditText>(R.id.et_phone).apply {
                    // Clears the error colour set by a failed send.
                    setTextColor(normalTextColor!!)
                }
                updateLoginButtonState()
            }
        })

        requireView().findViewById<EditText>(R.id.et_sms).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(editable: Editable?) {
                // Each edit of the code re-evaluates the login button and clears the error colour
                // set by the auth failure observer.
                updateLoginButtonState()
                requireView().findViewById<EditText>(R.id.et_sms).apply {
                    setTextColor(normalTextColor!!)
                }
            }
        })
    }

    private fun setRequestSmsEnabled(enabled: Boolean) {
        // A null countdown counts as 0, and any non-zero countdown forces the button off whatever
        // enabled is; view? makes this a no-op once the view is gone.
        val countdown = loginViewModel?.countdown?.value ?: 0
        view?.findViewById<TextView>(R.id.btn_request_sms)?.apply {
            if (countdown == 0) {
                isEnabled = enabled
            } else {
                isEnabled = false
            }
        }
    }

    private fun setPrivacyChecked(isChecked: Boolean) {
        requireView().findViewById<ImageView>(R.id.iv_privacy).apply {
            // The checkbox and PrivacyDialog's agreed flag are kept in step. runAfterPrivacy is
            // only called when checking, not when unchecking.
            isSelected = isChecked
            if (!isChecked) {
                PrivacyDialog.setAgreed(false)
            } else {
                PrivacyDialog.setAgreed(true)
                loginViewModel?.runAfterPrivacy()
            }

            updateLoginButtonState()
        }
    }


    private fun hideKeyboard() {
        // Does nothing when the activity, the service or the decor view is missing; peekDecorView
        // returns null instead of creating the decor.
        val inputMethodManager = activity?.getSystemService(
            Context.INPUT_METHOD_SERVICE
        ) as InputMethodManager?
        val windowToken: View? =
            activity?.window?.peekDecorView()
        if (windowToken != null && inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(windowToken.windowToken, 0)
        }
    }
}
