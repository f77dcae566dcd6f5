/*
 * Builds the login screen's main page: a phone-login button, third-party icons, a privacy checkbox
 * with linked policy text, and a tip marking the last-used login method. The activity-scoped
 * LoginViewModel is attached in onViewCreated, but the Sly bus subscription starts earlier in
 * onCreateView, so handlers guard every call with ?. and stay harmless until the view exists.
 * Ticking the checkbox records agreement in PrivacyDialog. If the launch-time analytics event was
 * deferred for lack of agreement, it also starts the deferred SDK work. Bus messages then keep the
 * snackbar and the one-key login state in step.
 */
package com.dorvarex.velsanor.login.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.log3.Logger2
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.auth.Auth
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.messages.NetworkConnectEvent
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.LoginLayoutHelper
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.util.dpValue
import com.dorvarex.velsanor.framework.util.enableLinkMovement
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.login.R
import com.dorvarex.velsanor.login.TrueHolder
import com.dorvarex.velsanor.login.activity.LoginActivity
import com.dorvarex.velsanor.login.activity.OneKeyLoginMessage
import com.dorvarex.velsanor.login.privacy.dialog.PrivacyDialog
import com.dorvarex.velsanor.login.util.InstallState
import com.dorvarex.velsanor.login.util.LastLoginStore
import com.dorvarex.velsanor.login.util.OneKeyManager
import com.dorvarex.velsanor.login.viewmodel.LoginViewModel
import com.dorvarex.velsanor.login.widget.LastLoginTipView
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.url.api.IUrlProviderService
import com.dorvarex.velsanor.webview.api.IWebViewService
import com.yy.hiidostatis.api.WellatoSDK
import com.yy.simpleui.util.SpannableUtil
import tv.athena.core.axis.Axis
import sly.SlyEmptyMessage
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import tv.athena.util.NetworkUtils

class LoginMainPageFragment : Fragment() {

    companion object

    /**
     * Shared with the host activity through ViewModelProvider(requireActivity()); set in
     * onViewCreated and cleared in onDestroyView, so bus events outside that window only reach
     * null.
     */
    private var viewModel: LoginViewModel? = null
    /**
     * Set when onViewCreated finds no SDK-init agreement. It is cleared only inside the updateHdid
     * callback, so until that callback runs, every tick of the checkbox repeats the deferred work.
     */
    private var privacyPending = false

    /**
     * Snackbar type 6 is shown on disconnect and cleared on reconnect. A reconnect leaves any
     * other snackbar type in place, so only this handler's own message is removed.
     */
    @MessageBinding
    fun networkConnect(event: NetworkConnectEvent) {
        Logger2.info("LoginMainPageFragment", "networkConnect() state is: ${event.isConnected}")
        try {
            if (event.isConnected) {
                val hasNetworkError = viewModel?.snackbarInfo?.type == 6
                if (hasNetworkError) {
                    viewModel?.clearSnackbar()
                }
            } else {
                viewModel?.showSnackbar(6)
            }
        } catch (e: Exception) {
            Logger2.error("LoginMainPageFragment", "networkConnect() error is: ${e.message}")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Logger2.info("LoginMainPageFragment", "onCreateView()")
        // Subscribes before the view exists, so messages can arrive while viewModel is still null;
        // the ?. calls then do nothing.
        Sly.subscribe(this)
        return inflater.inflate(R.layout.login_fragment_main, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel = null
        Sly.unsubscribe(this)
        Logger2.info("LoginMainPageFragment", "onDestroyView()")
    }

    override fun onResume() {
        super.onResume()
        // Casts the context to LoginActivity, so this fragment must be hosted by that activity.
        // Two flavors get the alternate layout and all others the default one.
        when (BasicConfig.flavor) {
            "youai", "renlera" -> LoginLayoutHelper.applyAltLayout(context as LoginActivity)
            else -> LoginLayoutHelper.applyLayout(context as LoginActivity)
        }
    }

    /**
     * Reached through the binder for each OneKeyLoginMessage. It calls the view model directly,
     * not this class's runAfterPrivacy, so no channel report is sent from here.
     */
    @MessageBinding
    fun onUpdatePrivicySelectEvent(event: OneKeyLoginMessage) {
        // Skips the event when the fragment is detached, because requireView and the one-key call
        // would throw.
        if (isAdded) {
            viewModel?.runAfterPrivacy()
            if (AppConfigV2.getBoolean(AppConfigKey.ONEKEY_PRIVACY_SYNC)) {
                this.requireView().findViewById<ImageView>(R.id.cb_eula).isSelected =
                    PrivacyDialog.isAgreed()
            }
            // Re-runs one-key login with the box checked only when the event came from elsewhere.
            // This keeps one-key-originated events from triggering themselves again.
            if (!event.fromOneKeyLogin && PrivacyDialog.isAgreed()) {
                updateOneKeyPrivacy(true)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(requireActivity()).get(LoginViewModel::class.java)
        initView()

        // Shows the same snackbar type that networkConnect uses, because no connect event is
        // posted for a page that starts offline.
        if (!NetworkUtils.isNetworkConnected(requireActivity())) {
            viewModel?.showSnackbar(6)
        }

        InstallState.setActionType(1)
        if (PrivacyDialog.isAgreedForSdkInit()) {
            // 用户已同意隐私协议
            Axis.getService(IWellato::class.java)?.sendEvent("20001", "0001", "")
        } else {
            // 用户尚未同意隐私协议，延后上报
            privacyPending = true
        }

        // Tied to viewLifecycleOwner, so the observer goes away with the view. Each emission
        // refreshes one-key login unchecked, and only once SDK-init agreement exists.
        viewModel?.codeRequestState?.observe(viewLifecycleOwner, Observer {
            if (PrivacyDialog.isAgreedForSdkInit()) {
                updateOneKeyPrivacy(false)
            }
        })
    }

    /**
     * Returns false when the view has not been created yet.
     */
    fun isEulaChecked(): Boolean {
        return view?.findViewById<ImageView>(R.id.cb_eula)?.isSelected ?: false
    }

    /**
     * Returns null if no type is stored, the type is 0, the type has no mapped view, or the view
     * is missing. Otherwise it centres a 90dp tip over the button, e.g. x=100, width=200,
     * tipWidth=90 gives 100+100−45=155.
     */
    private fun showLastLoginTip(): LastLoginTipView? {
        if (LastLoginStore.hasLastLoginType().isTrue()) {
            val lastLoginType = LastLoginStore.getLastLoginType()
            if (lastLoginType == 0) return null
            val view: View? = when (lastLoginType) {
                3 -> this.view?.findViewById(R.id.tv_phone)
                7 -> this.view?.findViewById(R.id.img_wechat)
                8 -> this.view?.findViewById(R.id.img_qq)
                9 -> this.view?.findViewById(R.id.img_password)
                else -> null
            }
            if (null == view) return null
            val tipView = LastLoginTipView(requireContext())
            val tipWidth = dpValue(90)

            Logger2.info("LoginMainPageFragment", "inflateLastLoginTipView() targetView x ${view.x} w ${view.width}")
            tipView.x = view.x + view.width / 2 - tipWidth / 2

            // The three icon types share the second holder; the phone button (type 3) uses the
            // first holder.
            if (lastLoginType == 7 ||
                    lastLoginType == 8 ||
                    lastLoginType == 9) {
                this.view?.findViewById<FrameLayout>(R.id.last_login_tip_holder2)?.apply {
                    addView(tipView)
                }
            } else {
                this.view?.findViewById<FrameLayout>(R.id.last_login_tip_holder1)?.apply {
                    addView(tipView)
                }
            }

            return tipView
        } else {
            return null
        }
    }

    /**
     * Wires every control and computes portrait positions. The EULA checkbox always starts
     * unchecked here, whatever PrivacyDialog has stored.
     */
    private fun initView() {
        // When the holder is null, the QQ icon keeps the visibility set in the layout XML.
        TrueHolder.trueValue?.let {
            requireView().findViewById<ImageView>(R.id.img_qq).visibility = if (it) View.VISIBLE else View.GONE
        }

        activity?.let {
            val screenHeight = ScreenUtils2.getScreenHeight()
            val screenHeightDp = ScreenUtils2.pxToDip(screenHeight)
            // Runs only in portrait. The status bar height prefers OneKeyManager's value, but
            // falls back to dpValue(25) whenever the activity reports 0.
            if (screenHeight > ScreenUtils2.getScreenWidth()) {
                var phoneButtontopMargin = (screenHeightDp * 0.323).toInt()
                val activityStatusBarHeight = ScreenUtils2.getStatusBarHeightFromActivity(it)
                var statusBarHeight = if (OneKeyManager.statusBarHeightFromApp > 0) {
                    OneKeyManager.statusBarHeightFromApp
                } else {
                    activityStatusBarHeight
                }
                statusBarHeight = if (activityStatusBarHeight > 0) statusBarHeight else dpValue(25)
                // The fixed offsets add up to 135dp. On an 800dp screen, 800×0.323 gives 258, so
                // the margin is the status bar plus dpValue(393).
                var dy = statusBarHeight + dpValue(phoneButtontopMargin + 36 + 18 + 12 + 33 + 32 + 4)
                Logger2.info("LoginMainPageFragment", "initView phoneBtnOffsetY:$dy")

                requireView().findViewById<FrameLayout>(R.id.tv_phone).apply {
                    val pl: ConstraintLayout.LayoutParams =
                            requireView().findViewById<FrameLayout>(R.id.tv_phone).layoutParams as ConstraintLayout.LayoutParams
                    pl.topMargin = dy
                    this.layoutParams = pl
                }

                // The third-party row is placed a fixed 126dp below the phone button's top edge.
                dy += dpValue(126)

                requireView().findViewById<LinearLayout>(R.id.thirdlogin).apply {
                    val pl: ConstraintLayout.LayoutParams =
                            requireView().findViewById<LinearLayout>(R.id.thirdlogin).layoutParams as ConstraintLayout.LayoutParams
                    pl.topMargin = dy
                    this.layoutParams = pl
                }
            }
        }

        requireView().findViewById<FrameLayout>(R.id.tv_phone).setOnClickListener {
            (activity as LoginActivity?)?.gotoLogin(1, requireView().findViewById(R.id.cb_eula), LoginActivity.LoginType.SMS)
        }
        requireView().findViewById<ImageView>(R.id.img_wechat).apply {
            setNoDoubleClickListener {
                (activity as LoginActivity?)?.gotoLogin(1, requireView().findViewById(R.id.cb_eula), LoginActivity.LoginType.WECHAT)
            }
        }
        requireView().findViewById<ImageView>(R.id.img_qq).apply {
            setNoDoubleClickListener {
                (activity as LoginActivity?)?.gotoLogin(1, requireView().findViewById(R.id.cb_eula), LoginActivity.LoginType.QQ)
            }

        }
        requireView().findViewById<ImageView>(R.id.img_password).apply {
            setNoDoubleClickListener {
                (activity as LoginActivity?)?.gotoLogin(1, requireView().findViewById(R.id.cb_eula), LoginActivity.LoginType.PASSWORD)
            }
        }
        requireView().findViewById<ImageView>(R.id.cb_eula)?.apply {
            isSelected = false
        }

        // Toggles the box and saves the new state at once. The follow-up is posted and re-reads
        // the view, so it is skipped if the view is gone by then.
        requireView().findViewById<ImageView>(R.id.cb_eula)?.setClickListener {
            requireView().findViewById<ImageView>(R.id.cb_eula)?.apply {
                isSelected = !requireView().findViewById<ImageView>(R.id.cb_eula)?.isSelected.isTrue()
            }
            PrivacyDialog.setAgreed(requireView().findViewById<ImageView>(R.id.cb_eula)?.isSelected ?: false)

            requireView().findViewById<ImageView>(R.id.cb_eula)?.post {
                if (view?.findViewById<ImageView>(R.id.cb_eula)?.isSelected.isTrue()) {
                    if (privacyPending) {
                        // 用户已同意隐私协议，发送上报 hdid
                        Auth.syncPcid2("YOUR_APP_KEY")
                        WellatoSDK.instance().setUserAgreed(true)
                        // The callback clears the pending flag and posts an empty bus message.
                        // runAfterPrivacy below runs at once and does not wait for it.
                        Axis.getService(IWellato::class.java)?.updateHdid(AppContext.context!!) {
                            privacyPending = false
                            Sly.post(SlyEmptyMessage())
                        }
                        runAfterPrivacy()
                    }
                    // Runs on every tick to checked, whether or not deferred work was pending.
                    updateOneKeyPrivacy(true)
                }
            }
        }

        // Transparent highlight keeps a tapped span from leaving a coloured background.
        requireView().findViewById<TextView>(R.id.tv_privacy_policy).highlightColor = Color.TRANSPARENT
        requireView().findViewById<TextView>(R.id.tv_privacy_policy).text = SpannableUtil.newInstance()
                .append(getString(R.string.privacy_login_tip))
                .append(getString(R.string.privacy_login_agreenment_tip), object : ClickableSpan() {
                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = ContextCompat.getColor(requireContext(), R.color.login_privacy_policy_hight)
                    }

                    override fun onClick(widget: View) {
                        Axis.getService(IWebViewService::class.java)
                            ?.openWebView(requireActivity(), Axis.getService(IUrlProviderService::class.java)?.getUserAgreement())
                    }
                })
                .append("和")
                .append(getString(R.string.privacy_login_privacy_tip), object : ClickableSpan() {
                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = ContextCompat.getColor(requireContext(), R.color.login_privacy_policy_hight)
                    }

                    override fun onClick(widget: View) {
                        Axis.getService(IWebViewService::class.java)
                                ?.openWebView(requireActivity(), Axis.getService(IUrlProviderService::class.java)?.getPrivacyPolicyUrl()!!)
                    }
                })
                .build()
        // The spans only respond to taps once link movement is enabled on the TextView.
        requireView().findViewById<TextView>(R.id.tv_privacy_policy).enableLinkMovement()

        // Placed after a short delay because showLastLoginTip reads x and width, which are 0
        // before the first layout pass.
        view?.postDelayed({
            showLastLoginTip()?.avatarView?.let {
                GlideUtilsKt.loadHeadImage(it, LastLoginStore.getLastLoginAvatarUrl())
            }
        }, 20)
    }

    private fun runAfterPrivacy() {
        Logger2.info("LoginMainPageFragment", "runAfterPrivacy")
        viewModel?.runAfterPrivacy()

        // 发送采集渠道包信息
        Axis.getService(IUserService::class.java)?.sendChannelReportInfo()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * requireActivity throws when the fragment is detached, so callers run only while it is added.
     */
    private fun updateOneKeyPrivacy(isCheck: Boolean) {
        requireActivity().let { OneKeyManager.oneKeyLogin(it, isCheck) }
    }
}
