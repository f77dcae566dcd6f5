/*
 * Shows the teenager-mode screen and wires its title-bar back button, control button,
 * change-password text and bottom image. When the view model reports that a password is already
 * set, the control button first checks strict network availability and then asks the view model to
 * switch the mode on. Otherwise it starts SettingPasswordActivity with 1, and the change-password
 * text starts it with 2, both passing 99. The back button finishes the whole hosting activity
 * rather than popping this fragment. The bottom image is loaded at full screen width with a fixed
 * height passed through dp.
 */
package com.dorvarex.velsanor.personal.usermode.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.framework.util.dp
import com.dorvarex.velsanor.framework.widget.titlebar.SimpleTitleBar
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.personal.usermode.vm.TeenagerModeNotActivatedViewModel
import tv.athena.util.AppContextUtil
import tv.athena.util.NetworkUtils

/**
 * @Description: 开启青少年模式时，弹窗选择
 *界面1的弹框—青少年模式
 */
class TeenagerModeNotActivatedFragment : Fragment() {

    /**
     * viewModels() scopes the view model to this fragment, so it survives configuration changes
     * and is cleared when the fragment is destroyed.
     */
    private val viewModel: TeenagerModeNotActivatedViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.personal_dialog_control_teenager_mode, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each lookup uses a safe call, so a layout without one of these ids skips that listener
        // instead of crashing; requireView cannot fail here because onViewCreated runs after the
        // view exists.
        requireView().findViewById<SimpleTitleBar>(R.id.title_bar)
                ?.setLeftBtn(R.drawable.ico_back_b_mirror) {
                    onBackClick(it)
                }

        requireView().findViewById<Button>(R.id.btn_control_teenager)
                ?.setOnClickListener {
                    onControlButtonClick(it)
                }

        requireView().findViewById<TextView>(R.id.tv_change_password)
                ?.setOnClickListener {
                    onChangePasswordClick(it)
                }

        requireView().findViewById<ImageView>(R.id.iv_bottom)
                ?.let {
                    // Width is the screen width from ScreenUtils2, and height is BACKGROUND_HEIGHT
                    // (186) passed through dp.
                    GlideUtilsKt.loadImage(it, BACKGROUND_URL, ScreenUtils2.getScreenWidth(), dp(BACKGROUND_HEIGHT))
                }
    }

    private fun onBackClick(view: View) {
        // activity is null once the fragment is detached, in which case the click does nothing.
        activity?.finish()
    }

    private fun onControlButtonClick(view: View) {
        // 如果未开启青少年模式，点击后跳转至设置密码界面。
        // 如果已开启青少年模式，点击后直接开启青少年模式。
        if (viewModel.isTeenagerModeActivated()) {
            // The network check runs before openTeenagerMode, so no switch request is made while
            // offline; the user only sees the error toast and the click ends.
            if (!NetworkUtils.isNetworkStrictlyAvailable(AppContextUtil.getAppContext())) {
                ToastWrapUtil.showToastResId(R.string.network_error)
                return
            }
            viewModel.openTeenagerMode()
        } else {
            // activity may be null if the fragment is detached; it is passed on to start
            // unchanged.
            SettingPasswordActivity.start(activity, 1, 99)
        }
    }

    private fun onChangePasswordClick(view: View) {
        SettingPasswordActivity.start(activity, 2, 99)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * 底部背景图链接
         */
        private const val BACKGROUND_URL = "http://cdn.example/common/personal_teenager_password_bg.webp"

        /**
         * 底部背景图高度
         */
        private const val BACKGROUND_HEIGHT = 186
    }
}
