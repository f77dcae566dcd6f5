/*
 * Shows a fixed-width dialog about the intimacy value between the current user and a same-gender
 * target: both avatars, the formatted value, text from remote config, a help tip and a "miss you"
 * action. Callers pass data through setIntimateData before the view is created, because
 * onViewCreated reads those fields only once. When the value is above zero, the dialog uses
 * highlighted visuals. A preference flag makes the help tip appear by itself only on the first
 * opening.
 */
package com.dorvarex.velsanor.im.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.prefs.CommonPrefs
import com.dorvarex.velsanor.commonresource.util.CurrencyFormatUtil
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.framework.util.TypefaceUtil
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.image.CircleImageView
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.config.IntimateConfig
import com.dorvarex.velsanor.im.data.ChatRepository
import com.dorvarex.velsanor.profile.api.IUserService
import tv.athena.util.ResourceUtil as DimensUtils
import tv.athena.core.axis.Axis

/**
 * 同性亲密度说明弹框
 *
 * 缘分值:高亮根据缘分值数量定
 */
class SameGenderIntimateExplainDialog: BaseDialog() {

    private var intimacyValue = 0L
    /**
     * Returned by getDialogTag as this dialog's tag.
     */
    private val logTag = "UnblockVideoChatDialog"
    private var targetAvatarUrl: String = ""
    private var targetUid: Long = 0L
    /**
     * The config is fetched on first access and then kept for the dialog's lifetime. Every read
     * uses safe calls, so a null config sets null text.
     */
    private val intimateConfigLazy = lazy {
        AppConfigV2.get2(AppConfigKey.INTIMACY, IntimateConfig::class.java)
    }
    private val intimateConfig get() = intimateConfigLazy.value


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets a full-screen, no-title style; onStart then replaces the window width.
        setStyle(STYLE_NO_TITLE, R.style.Common_Dialog_Fullscreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_same_gender_intimate_explain, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start: the width is 360dp and the height wraps the content. Back presses
        // and touches outside the dialog both close it.
        dialog?.window?.setLayout(DimensUtils.dp2px(360f), ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)
        // Content and listeners inside this block are set only when current user info exists;
        // otherwise only the close button is wired.
        val userInfo = Axis.getService(IUserService::class.java)?.getCurrentUserInfo()
        if (userInfo != null) {
            GlideUtilsKt.loadHeadImage(rootView.findViewById<CircleImageView>(R.id.civ_self), userInfo.avatarUrl)
            GlideUtilsKt.loadHeadImage(rootView.findViewById<CircleImageView>(R.id.civ_target), targetAvatarUrl)
            rootView.findViewById<TextView>(R.id.tv_intimate_value)?.typeface =
                TypefaceUtil.loadTypeface("DINCond-Black.otf")
            rootView.findViewById<TextView>(R.id.tv_intimate_temp)?.typeface =
                TypefaceUtil.loadTypeface("DINCond-Black.otf")
            // The raw Long is formatted by CurrencyFormatUtil, so grouping and precision follow
            // that utility.
            rootView.findViewById<TextView>(R.id.tv_intimate_value)?.text = CurrencyFormatUtil.formatAmount(intimacyValue)
            rootView.findViewById<TextView>(R.id.tv_content)?.text = intimateConfig?.intimacyContentHomosexual
            rootView.findViewById<TextView>(R.id.tv_help_tips).text = intimateConfig?.missYouHelpTips
            // Selection state and heart image share one rule: a value of 1 or more lights both,
            // while 0 or a negative value keeps the plain drawable.
            rootView.findViewById<android.widget.RelativeLayout>(R.id.ll_intimate_value).isSelected = intimacyValue > 0
            rootView.findViewById<ImageView>(R.id.iv_haart_beat)
                .setImageResource(if (intimacyValue > 0) R.drawable.bg_intimate_expain_light else R.drawable.bg_intimate_expain)
            // Toggles the tip: VISIBLE becomes GONE, and GONE or INVISIBLE becomes VISIBLE.
            rootView.findViewById<ImageView>(R.id.iv_help).setOnClickListener {
                if(rootView.findViewById<TextView>(R.id.tv_help_tips).visibility == View.VISIBLE) {
                    rootView.findViewById<TextView>(R.id.tv_help_tips).visibility = View.GONE
                } else {
                    rootView.findViewById<TextView>(R.id.tv_help_tips).visibility = View.VISIBLE
                }
            }
            rootView.findViewById<TextView>(R.id.tv_miss_you).setOnClickListener {
                // The result is posted to the dialog's view, so nothing runs once that view is
                // gone. The message is toasted whatever the code, and the tip is hidden only while
                // the fragment is still added.
                ChatRepository.missYouClick(targetUid) { code, msg ->
                    view?.post {
                        ToastWrapUtil.showToast(msg)
                        if (isAdded) {
                            rootView.findViewById<TextView>(R.id.tv_help_tips).visibility = View.GONE
                        }
                    }
                }
            }

            // 帮助提示只在首次打开时自动展示
            if (!CommonPrefs.getOrCreate()!!.getBoolean("isMissYouHelpTipsShown", false)) {
                // The flag is written before the tip is shown, so later openings keep the tip
                // hidden until the user taps the help icon.
                CommonPrefs.getOrCreate()!!.putBoolean("isMissYouHelpTipsShown", true)
                rootView.findViewById<TextView>(R.id.tv_help_tips).visibility = View.VISIBLE

            }
        }

        // Wired outside the user-info check, so the dialog can always be closed; state loss is
        // allowed, so dismissing after state is saved does not throw.
        rootView.findViewById<TextView>(R.id.tv_operate).setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    override fun getDialogTag(): String = logTag


    /**
     * Returns this so it can be chained with showing the dialog; later calls have no effect once
     * the view has been built.
     */
    fun setIntimateData(intimateValue: Long, targetAvatarUrl: String, targetUid: Long): SameGenderIntimateExplainDialog {
        this.intimacyValue = intimateValue
        this.targetAvatarUrl = targetAvatarUrl
        this.targetUid = targetUid
        return this
    }
}
