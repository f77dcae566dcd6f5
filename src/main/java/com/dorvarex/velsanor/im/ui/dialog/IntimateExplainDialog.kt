/*
 * A centred dialog that shows the intimacy value between the current user and a target user, with
 * both avatars, texts taken from config, and a "miss you" action. setData supplies the intimacy,
 * avatar and user id, and onViewCreated reads them once. Most content is filled only when
 * IUserService returns the current user's info; otherwise only the close action is wired. A help
 * tip appears automatically the first time, can be toggled with the help icon, and is hidden once
 * the miss-you request answers.
 */
package com.dorvarex.velsanor.im.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.dorvarex.velsanor.commonresource.util.CurrencyFormatUtil
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.glide.GlideUtils
import com.dorvarex.velsanor.framework.util.TypefaceUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.image.CircleImageView
import com.dorvarex.velsanor.im.config.IntimateConfig
import com.dorvarex.velsanor.im.data.ChatRepository
import com.dorvarex.velsanor.profile.api.IUserService
import com.lorranex.renlera.R
import tv.athena.core.axis.Axis
import tv.athena.util.ResourceUtil as DimensUtils
import tv.athena.util.pref.CommonPref

/**
 * 亲密度说明对话框
 */
class IntimateExplainDialog : BaseDialog() {
    override fun getDialogTag(): String = "UnblockVideoChatDialog"
    /**
     * These values live only in memory; setData sets them and onViewCreated reads them.
     */
    private var intimacy: Long = 0L
    private var targetAvatarUrl: String = ""
    var targetUserId: Long = 0L
        private set

    /**
     * Must be called before the view is created, since onViewCreated reads these fields only once;
     * returns this for chaining.
     */
    fun setData(intimacy: Long, targetAvatarUrl: String, targetUserId: Long): IntimateExplainDialog {
        this.intimacy = intimacy
        this.targetAvatarUrl = targetAvatarUrl
        this.targetUserId = targetUserId
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, 2131755251)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(2131427431, container, false)
        return view
    }

    override fun onStart() {
        super.onStart()
        // The width is fixed at 360dp converted to pixels and the height wraps the content; this
        // runs in onStart because the dialog window exists by then.
        dialog?.window?.setLayout(DimensUtils.dp2px(360f), LinearLayout.LayoutParams.WRAP_CONTENT)
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Everything inside this block needs the current user info; when the service or the info
        // is null, the avatars, value, texts and miss-you button keep whatever the layout defines.
        Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.let {
            GlideUtils.loadImage(requireView().findViewById<CircleImageView>(R.id.civ_self), it.avatarUrl)
            GlideUtils.loadImage(requireView().findViewById<CircleImageView>(R.id.civ_target), targetAvatarUrl)
            requireView().apply { findViewById<TextView>(R.id.tv_intimate_value)?.typeface = TypefaceUtil.loadTypeface("DINCond-Black.otf") }
            requireView().findViewById<TextView>(R.id.tv_intimate_temp)?.typeface = TypefaceUtil.loadTypeface("DINCond-Black.otf")
            // CurrencyFormatUtil formats the raw intimacy number for display.
            requireView().findViewById<TextView>(R.id.tv_intimate_value)?.text = CurrencyFormatUtil.formatAmount(intimacy)
            // Without an INTIMACY config entry, the content text, the help tip text, the selected
            // state, the heart icon and the help toggle are all skipped.
            AppConfigV2.getConfig(AppConfigKey.INTIMACY, IntimateConfig::class.java)?.let { intimateConfig ->
                requireView().findViewById<TextView>(R.id.tv_content)?.text = intimateConfig.intimacyContent
                requireView().findViewById<TextView>(R.id.tv_help_tips).text = intimateConfig.missYouHelpTips
                // A positive intimacy selects the value box and picks the first heart drawable;
                // zero or a negative value uses the second.
                requireView().findViewById<RelativeLayout>(R.id.ll_intimate_value).isSelected = intimacy > 0L
                requireView().findViewById<ImageView>(R.id.iv_haart_beat)
                    .setImageResource(if (intimacy > 0L) 2131165502 else 2131165501)
                requireView().findViewById<ImageView>(R.id.iv_help).setOnClickListener {
                    val helpTipsTv = requireView().findViewById<TextView>(R.id.tv_help_tips)
                    // Each tap on the help icon flips the tip between visible and GONE.
                    if (helpTipsTv.isVisible) {
                        helpTipsTv.visibility = View.GONE
                    } else {
                        helpTipsTv.visibility = View.VISIBLE
                    }
                }
            }
            requireView().findViewById<TextView>(R.id.tv_miss_you).setOnClickListener {
                // The toast shows whatever message comes back; the tip is hidden only while the
                // fragment is still added, because requireView throws once the view is gone.
                ChatRepository.missYouClick(this.targetUserId) { _, msg ->
                    ToastUtil.showToast(msg)
                    if (isAdded) {
                        requireView().findViewById<TextView>(R.id.tv_help_tips).visibility = View.GONE
                    }
                }
            }

            // The flag is written before the tip is shown, so the tip opens by itself only once
            // for as long as the preference keeps the flag. This happens only when user info was
            // available.
            if (CommonPref.instance().getBoolean(PREF_KEY_IS_MISS_YOU_TIPS_SHOWN, false).not()) {
                CommonPref.instance().putBoolean(PREF_KEY_IS_MISS_YOU_TIPS_SHOWN, true)
                requireView().findViewById<TextView>(R.id.tv_help_tips).visibility = View.VISIBLE
            }
        }
        // Wired outside the user-info block so the dialog can always be closed from this button.
        requireView().findViewById<TextView>(R.id.tv_operate).setOnClickListener {
            dismissAllowingStateLoss()
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Preference key that records whether the miss-you help tip has already been shown once.
         */
        private const val PREF_KEY_IS_MISS_YOU_TIPS_SHOWN = "isMissYouHelpTipsShown"
    }

}
