/*
 * Shows a right-anchored debug panel inside a BaseDialog. Its buttons, switches and fields read
 * and write local preference flags, call app services looked up through Axis, and send requests to
 * test servers. onViewCreated runs initView, which subscribes to Sly and wires the controls;
 * onDestroyView unsubscribes, so the subscription lasts as long as the view does. Toggles that
 * show saved state set their checked value before their listeners are attached, and the
 * environment, wellato, debug-IP and accessibility switches end the process after a short delay.
 * Feedback submission saves a screenshot to a cache file, collects log files and passes a built
 * FeedbackData to the feedback service, and FeedbackStatusListenerImpl turns the outcome into
 * toasts.
 */
package com.dorvarex.velsanor.personal.settings

import app.account.AccountManager
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import android.webkit.WebView
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.IMediaCenter
import com.duowan.voice.videochat.api.IVideoChatService
import com.duowan.voice.videochat.api.VideoChatFrom
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.activedialog.ActiveDialogUtils
import com.dorvarex.velsanor.commonresource.dialog.StringValidityDialog
import com.dorvarex.velsanor.commonresource.util.UploadUtil
import com.dorvarex.velsanor.feedback.IFeedbackLogService
import com.dorvarex.velsanor.framework.anti.AccessibilityDetect
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.setting.Env
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.AppVersionUtil
import com.dorvarex.velsanor.framework.util.PreferenceHelper
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import update.config.UpdateConfig
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.framework.util.timerCoroutines
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogV2Helper
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.api.IHomeService
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.login.IAccountService
import com.dorvarex.velsanor.login.ILoginService
import com.dorvarex.velsanor.mediaservice.api.AudioRecordState
import com.dorvarex.velsanor.mediaservice.api.IMediaService
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenue.api.charge.IPayDiffService
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.dorvarex.velsanor.revenue.api.gift.IGiftUIService
import com.dorvarex.velsanor.revenue.api.pay.PayUpEvent
import com.dorvarex.velsanor.schemalaunch.IUriService
import com.dorvarex.velsanor.taskcenter.api.ItaskCenter
import com.dorvarex.velsanor.webview.api.IWebViewService
import com.yy.simpleui.util.FileChooser
import app.debug.EnvSetting
import app.log3.Logger2
import app.prefs.CommonPrefs
import tv.athena.core.axis.Axis
import java.io.File
import java.io.FileOutputStream
import java.net.URLEncoder
import kotlin.random.Random
import kotlin.system.exitProcess
import kotlin.time.DurationUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import tv.athena.core.sly.Sly
import tv.athena.feedback.api.FeedbackData
import tv.athena.http.api.IHttpService
import tv.athena.util.AppContextUtil
import com.dorvarex.velsanor.framework.util.BasicConfig
import tv.athena.util.FP
import com.dorvarex.velsanor.framework.widget.setClickListener
import tv.athena.util.taskexecutor.CoroutinesTask
import tv.athena.util.taskexecutor.CoroutinesTaskFactory
import tv.athena.util.toast.ToastUtil

/**
 * Turns feedback upload outcomes into toasts; ShakeSettingFragment keeps one instance and attaches
 * it to each FeedbackData it builds.
 */
internal class FeedbackStatusListenerImpl : FeedbackData.FeedbackStatusListener {
    override fun onProgressChange(progress: Int) {
    }

    override fun onComplete() {
        // A successful upload only shows the feedback_6 string resource; no other state changes.
        ToastWrapUtil.showToast(AppContext.getString(R.string.feedback_6))
    }

    override fun onFailure(failReason: FeedbackData.FeedbackStatusListener.FailReason) {
        // Appends the FailReason's string form after the feedback_7 text and a colon, so the
        // tester can see why the upload failed.
        ToastWrapUtil.showToast("${AppContext.getString(R.string.feedback_7)}: $failReason")
    }

}

/**
 * Debug settings dialog.
 */
class ShakeSettingFragment : BaseDialog() {
    /**
     * Holds the FeedbackData from the latest submission; it stays null until the first screenshot
     * succeeds and is replaced by each later submission.
     */
    var feedbackData: FeedbackData? = null
    /**
     * The string literals compared here are fixed, so the address depends only on
     * EnvSetting.isNonProduct. It is read once when the fragment object is constructed, so
     * switching environments later does not change it for this instance; clearFirstChargeBizServer
     * is its reader.
     */
    val rechargeDeleteUrl = if ("renlera" == "honeylove") {
        if (EnvSetting.isNonProduct) {
            "https://api-test.brand-one.example/revenue/1.0/girgirrevenue/delUserRecharge"
        } else {
            "https://api.brand-one.example/revenue/1.0/girgirrevenue/delUserRecharge"
        }
    } else {
        if (EnvSetting.isNonProduct) {
            "https://api-test.brand-two.example/revenue/1.0/girgirrevenue/delUserRecharge"
        } else {
            "https://api.brand-two.example/revenue/1.0/girgirrevenue/delUserRecharge"
        }
    }
    /**
     * Placed between # marks in the feedback message that submitFeedback builds; only this class
     * can change it.
     */
    var feedbackTag = "摇一摇"
        private set
    /**
     * Overwritten on each submission with the feedbackmsg field's text; this default comes back
     * only when that field or its text is missing.
     */
    var feedbackText = "摇一摇反馈"
    /**
     * Passed as the contact information of each feedback; it stays empty unless this class sets
     * it.
     */
    var feedbackExtra = ""
        private set
    /**
     * Reused across submissions; submitFeedback clears it before adding the new screenshot path,
     * so each report carries exactly one image.
     */
    val feedbackImages: MutableList<String> = ArrayList()
    val feedbackStatusListener: FeedbackData.FeedbackStatusListener = FeedbackStatusListenerImpl()

    companion object {
        // Log tag; getDialogTag returns the same text.
        val TAG = "ShakeSettingFragment"

        fun newInstance() = ShakeSettingFragment()
        // Preference key shared by the open-URL button, which stores the last address it opened,
        // and restoreWebViewUrl, which puts that address back into the field when the panel is
        // built.
        private val SHARE_KEY_SETTING_URL = "share_key_setting_url"
        // Request code that links the picker launched by showUploadFileButton to the matching
        // branch in onActivityResult.
        private const val PICK_CONTACT_RESULT = 10010
    }

    /**
     * Handles only the picker's request code. A null Intent or a null data Uri ends the method
     * silently. Otherwise FileChooser resolves the Uri to a filesystem path and uploadFile takes
     * over; uploadFile drops empty paths.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        data ?: return
        if (requestCode == PICK_CONTACT_RESULT) {
            val uri = data.data
            uri ?: return
            // Skipped when the fragment is detached and context is null.
            context?.let { context ->
                val path = FileChooser.getAbsolutePathFromUri(context, uri)
                uploadFile(path)
            }
        }
    }

    /**
     * Pairs with Sly.subscribe in initView; a recreated view subscribes again after the previous
     * view's unsubscribe.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        Sly.unsubscribe(this)
    }

    override fun onStart() {
        super.onStart()
        // A transparent window background lets the inflated layout supply its own background.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val dm = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(dm)
        // The width is two thirds of the real screen width, so a 1080 px wide screen gives a 720
        // px panel; the height fills the screen and gravity pins the panel to the right edge.
        dialog?.window?.setLayout((ScreenUtils2.getRealWidth() / 1.5).toInt(), ViewGroup.LayoutParams.MATCH_PARENT)
        dialog?.window?.setGravity(Gravity.RIGHT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without attaching to the container; the dialog adds the view itself.
        return inflater.inflate(R.layout.personal_layout_shake_setting, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView relies on requireView throughout, so it can only run once the view exists.
        initView()
    }

    /**
     * An empty path returns before any upload starts. On success the returned address is written
     * into tv_aliyun_url, which is made visible so it can be read off the screen; on failure only
     * a toast appears.
     */
    private fun uploadFile(path: String) {
        Logger2.info(TAG, "uploadFileToAliyun() path: $path")
        if (TextUtils.isEmpty(path)) {
            return
        }
        UploadUtil.instance.uploadSimple(path, object : UploadUtil.UploadCallBack {
            override fun onSuccess(url: String?) {
                Logger2.info(TAG, "uploadFileToAliyun() url: $url")
                ToastWrapUtil.showToast(AppContext.getString(R.string.feedback_submit_tip))
                // The callback reaches the view through requireView, so the view must still exist
                // when the upload finishes.
                requireView().findViewById<TextView>(R.id.tv_aliyun_url).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_aliyun_url).text = url
            }

            override fun onFail() {
                ToastWrapUtil.showToastRes(R.string.login_upload_photo_fail)
            }
        })
    }

    private fun initView() {
        // Registers this fragment with Sly for as long as the view exists; onDestroyView removes
        // it.
        Sly.subscribe(this)

        requireView().findViewById<Button>(R.id.webview_js_api_test_entry).setClickListener {
            startActivity(Intent(requireActivity(), JsMethodTestActivity::class.java))
        }

        // The literal comparison always holds, so the first-recharge block is shown here, and the
        // same rule is applied again further down.
        if ("renlera" == "honeylove" || "renlera" == "renlera") {
            requireView().findViewById<LinearLayout>(R.id.ll_firstRecharge).visibility = View.VISIBLE
        }

        requireView().findViewById<Button>(R.id.btn_player_demo)?.setNoDoubleClickListener {
        }

        requireView().findViewById<Button>(R.id.bn_text_send)?.setOnClickListener {
            // Axis lookups are null-safe in this panel: when a service is unavailable, the tap
            // does nothing.
            Axis.getService(IIMChatService::class.java)?.textRichText()
        }

        requireView().findViewById<TextView>(R.id.tv_so_flavor).text = UpdateConfig.defaultSoFlavor()

        requireView().findViewById<Button>(R.id.bt_feedback)?.setOnClickListener {
            submitFeedback()
        }

        requireView().findViewById<Button>(R.id.btn_show_ad).setClickListener {
            Axis.getService(IHomeService::class.java)?.showAd(requireActivity(), "1")
        }

        // The label reflects the stored flag when the panel is built. The click handler reads the
        // preference again instead of using this captured value, so repeated taps keep flipping
        // the flag and the label together.
        val showAdException = PreferenceHelper.getInstance().getBooleanOrDefault("btn_ad_failed", false)
        requireView().findViewById<Button>(R.id.btn_ad_failed).text = "模拟广告异常:" + if (!showAdException) "关" else "开"
        requireView().findViewById<Button>(R.id.btn_ad_failed).setClickListener {
            val toggled = !PreferenceHelper.getInstance().getBooleanOrDefault("btn_ad_failed", false)
            PreferenceHelper.getInstance().putBoolean("btn_ad_failed", toggled)
            requireView().findViewById<Button>(R.id.btn_ad_failed).text = "模拟广告异常:" + if (!toggled) "关" else "开"
        }

        requireView().findViewById<Button>(R.id.btn_local_html).setClickListener {

            // Opens test.html from the external cache directory in the in-app web view; the file
            // has to be placed there beforehand.
            val filePath = requireActivity().baseContext.externalCacheDir!!.absolutePath + "/test.html"

            val url = "file:///" + File(filePath).absolutePath
            Axis.getService(IWebViewService::class.java)?.openWebView(requireActivity(), url)

        }

        // The label shows the stored test_disable_screen_protection flag. A click inverts it, and
        // the preference and the label are both written from that same inverted value; a missing
        // preference store reads as false.
        requireView().findViewById<Button>(R.id.bn_screen_protect).text =
            String.format("允许截屏：%s", CommonPrefs.getOrCreate()?.getBoolean("test_disable_screen_protection", false))
        requireView().findViewById<Button>(R.id.bn_screen_protect).setOnClickListener {
            val disabled = CommonPrefs.getOrCreate()?.getBoolean("test_disable_screen_protection", false) ?: false
            CommonPrefs.getOrCreate()?.putBoolean("test_disable_screen_protection", !disabled)
            requireView().findViewById<Button>(R.id.bn_screen_protect).text = String.format("允许截屏：%s", !disabled)
        }

        // 查询首充
        requireView().findViewById<Button>(R.id.btn_check_firstRecharge)?.setOnClickListener {
            queryFirstChargeByHttp()
        }

        //切换渠道
        var lastChannel = CommonPrefs.getOrCreate()?.getString("test_channel", "") ?: ""
        // The click handler captures lastChannel and updates it after each save, so tapping again
        // with the same or an empty value writes nothing, while the toast still appears every
        // time. This panel only stores the channel.
        requireView().findViewById<EditText>(R.id.et_channel).setText(lastChannel)
        requireView().findViewById<Button>(R.id.btn_channel).setClickListener {
            val curChannel = requireView().findViewById<EditText>(R.id.et_channel).text?.trim()?.toString() ?: ""
            if (curChannel.isNotEmpty() && curChannel != lastChannel) {
                CommonPrefs.getOrCreate()?.putString("test_channel", curChannel)
                lastChannel = curChannel
            }
            ToastWrapUtil.showToast("设置成功,重启APP生效~")
        }

        //首充相关选项
        requireView().findViewById<LinearLayout>(R.id.ll_firstRecharge)?.let { it ->
            if ("renlera" == "honeylove" || "renlera" == "renlera") {
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.GONE
            }
        }

        // 清除首充记录
        requireView().findViewById<Button>(R.id.btn_clear_firstRecharge)?.setOnClickListener {
            clearFirstChargeByHttp()
        }

        // Pre-fills the uid field with the current user, so the recharge, query and clear buttons
        // target the signed-in account unless another uid is typed.
        requireView().findViewById<EditText>(R.id.et_balance).setText(AccountManager.getCurrentUserId().toString())

        // 充值钻石
        requireView().findViewById<Button>(R.id.btn_charge_diamond)?.setOnClickListener {
            // The fixed literal comparison matches its second branch, so the currency code "58" is
            // sent with the fixed amount 99999 through tryChargeByHttp.
            val currencyType = when {
                "renlera" == "honeylove" -> "76"
                "renlera" == "renlera" -> "58"
                "renlera" == "aiqianshou" -> "75"
                else -> "78"
            }
            tryChargeByHttp(currencyType, "99999")
        }

        // 充值金币  --- 测试充值
        requireView().findViewById<Button>(R.id.btn_charge_gold)?.setOnClickListener {
            // Same path as the diamond button; the fixed comparison chooses "59" here.
            tryChargeByHttp(if ("renlera" == "honeylove") "77" else "59", "99999")
        }

        //清除未消耗订单
        requireView().findViewById<Button>(R.id.bt_clear_unresume)?.setOnClickListener {
            // The fragment's context is cast directly, so it must be an Activity.
            Axis.getService(IPayDiffService::class.java)?.clearUnConsumeOrder(context as Activity)
        }

        // Shows the current environment before the group listener is attached, so restoring the
        // selection triggers no restart; any other Env value leaves all three buttons unchecked.
        when (EnvSetting.getEnv()) {
            Env.PRODUCT -> requireView().findViewById<RadioButton>(R.id.rb_service_setting_product)?.isChecked =
                true
            Env.TEST -> requireView().findViewById<RadioButton>(R.id.rb_service_setting_test)?.isChecked = true
            Env.DEV -> requireView().findViewById<RadioButton>(R.id.rb_service_setting_dev)?.isChecked = true
            else -> Unit
        }
        // 环境变量修改逻辑
        requireView().findViewById<RadioGroup?>(R.id.rg_service_setting)?.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                // Any selection change stores the chosen Env, shows a loading dialog for 1000 ms
                // and ends the process after the same delay.
                R.id.rb_service_setting_product -> EnvSetting.setEnv(Env.PRODUCT)
                R.id.rb_service_setting_test -> EnvSetting.setEnv(Env.TEST)
                R.id.rb_service_setting_dev -> EnvSetting.setEnv(Env.DEV)
            }
            ToastWrapUtil.showToast("准备退出")
            LoadingDialogV2Helper.showLoadingDialog2(context, 1000L)
            // Launched in the fragment's lifecycle scope, so the pending exit is cancelled if the
            // fragment is destroyed within that second.
            lifecycleScope.launch(Dispatchers.Main) {
                delay(1000L)
                exitProcess(0)
            }
        }

        // wellato 环境变量切换
        requireView().findViewById<CheckBox>(R.id.wellato_switch)?.let {
            // The saved value is set before the listener below is attached, so restoring it
            // neither writes it back nor ends the process.
            it.isChecked = CommonPrefs.getOrCreate()?.getBoolean("WELLATO_ENV_SETTINGS_USE_TEST_SERVER", false)
                ?: false
        }
        requireView().findViewById<CheckBox>(R.id.wellato_switch)
            ?.setOnCheckedChangeListener { _, isChecked ->
                CommonPrefs.getOrCreate()?.putBoolean("WELLATO_ENV_SETTINGS_USE_TEST_SERVER", isChecked)
                ToastWrapUtil.showToast("准备退出")
                // Ends the process on the first value the timer flow emits. It runs in
                // viewLifecycleOwner's scope, so it is cancelled if the view is destroyed first.
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {
                    timerCoroutines(1L, DurationUnit.SECONDS).onEach { exitProcess(0) }.launchIn(this)
                }
            }

        // 内存检测 环境变量切换
        requireView().findViewById<CheckBox>(R.id.leak_switch)?.let {
            // Unlike the switches around it, this one only stores its flag and does not end the
            // process.
            it.isChecked = CommonPrefs.getOrCreate()?.getBoolean("LEAK_CANARY_SWITCH", false) ?: false
        }
        requireView().findViewById<CheckBox>(R.id.leak_switch)
            ?.setOnCheckedChangeListener { _, isChecked ->
                CommonPrefs.getOrCreate()?.putBoolean("LEAK_CANARY_SWITCH", isChecked)
            }

        requireView().findViewById<CheckBox>(R.id.cb_shortvideo_ab)?.let {
            it.isChecked = CommonPrefs.getOrCreate()?.getBoolean("SHORT_VIDEO_SWITCH_AB", false) ?: false
        }
        // Option B is visible only while the AB box is checked, both at build time and on each
        // toggle; B's stored value is kept while it is hidden.
        requireView().findViewById<CheckBox>(R.id.cb_shortvideo_b).visibility =
            if (requireView().findViewById<CheckBox>(R.id.cb_shortvideo_ab)?.isChecked == true) View.VISIBLE else View.GONE
        requireView().findViewById<CheckBox>(R.id.cb_shortvideo_ab)
            ?.setOnCheckedChangeListener { _, isChecked ->
                CommonPrefs.getOrCreate()?.putBoolean("SHORT_VIDEO_SWITCH_AB", isChecked)
                requireView().findViewById<CheckBox>(R.id.cb_shortvideo_b).visibility =
                    if (isChecked) View.VISIBLE else View.GONE
            }
        requireView().findViewById<CheckBox>(R.id.cb_shortvideo_b)?.let {
            it.isChecked = CommonPrefs.getOrCreate()?.getBoolean("SHORT_VIDEO_SWITCH_B", false) ?: false
        }
        requireView().findViewById<CheckBox>(R.id.cb_shortvideo_b)
            ?.setOnCheckedChangeListener { _, isChecked ->
                CommonPrefs.getOrCreate()?.putBoolean("SHORT_VIDEO_SWITCH_B", isChecked)
            }
        // 第三方登录绑定环境变量
        requireView().findViewById<CheckBox>(R.id.third_part_login_bind_switch)?.let {
            it.isChecked = CommonPrefs.getOrCreate()?.getBoolean("THIRD_PART_LOGIN_BIND_SWITCH", false) ?: false
        }
        requireView().findViewById<CheckBox>(R.id.third_part_login_bind_switch)
            ?.setOnCheckedChangeListener { _, isChecked ->
                CommonPrefs.getOrCreate()?.putBoolean("THIRD_PART_LOGIN_BIND_SWITCH", isChecked)
            }

        requireView().findViewById<CheckBox>(R.id.third_part_cancel_switch)?.let {
            it.isChecked = CommonPrefs.getOrCreate()?.getBoolean("THIRD_PART_CANCEL_SWITCH", false) ?: false
        }
        requireView().findViewById<CheckBox>(R.id.third_part_cancel_switch)
            ?.setOnCheckedChangeListener { _, isChecked ->
                CommonPrefs.getOrCreate()?.putBoolean("THIRD_PART_CANCEL_SWITCH", isChecked)
            }

        //version
        requireView().findViewById<TextView>(R.id.about_version)?.let {
            // Shows the full version string from AppVersionUtil.
            it.text= AppVersionUtil.getFullVersion(requireContext())
        }
        //debug webview remote
        requireView().findViewById<RadioButton>(R.id.rb_webview_remote_open)?.let {
            // Remote debugging of WebView contents is a process-wide setting; these buttons apply
            // it at once and it is not saved, and the radio buttons are not restored to match it.
            it.setOnClickListener { WebView.setWebContentsDebuggingEnabled(true) }
        }
        requireView().findViewById<RadioButton>(R.id.rb_webview_remote_close)?.let {
            it.setOnClickListener { WebView.setWebContentsDebuggingEnabled(false) }
        }
        //preview webview remote
        requireView().findViewById<RadioButton>(R.id.rb_webview_rpreview_open)?.let {
            // Only writes webview_preview_setting; neither radio button is restored from it when
            // the panel opens.
            it.setOnClickListener { CommonPrefs.getOrCreate()?.putBoolean("webview_preview_setting", true) }
        }
        requireView().findViewById<RadioButton>(R.id.rb_webview_preview_close)?.let {
            it.setOnClickListener { CommonPrefs.getOrCreate()?.putBoolean("webview_preview_setting", false) }
        }
        //webview url
        restoreWebViewUrl()
        requireView().findViewById<Button>(R.id.open_url)?.apply {
            setOnClickListener {
                // An empty field shows a toast and stops here.
                val input = requireView().findViewById<EditText>(R.id.edit_webview_url)?.text.toString()
                if (TextUtils.isEmpty(input)) {
                    ToastWrapUtil.showToast("URL 不能为空")
                    return@setOnClickListener
                }
                val url = if (!input.startsWith("http")) "http://$input" else input
                // Both saving and opening need the top activity from BasicConfig; when none is
                // reported, the tap does nothing.
                BasicConfig.getTopActivity()?.let { activity ->
                    CommonPrefs.getOrCreate()?.putString(SHARE_KEY_SETTING_URL, url)
                    Axis.getService(IWebViewService::class.java)?.openWebView(activity, url)
                }
            }
        }
        //x5 info
        requireView().findViewById<Button>(R.id.x5_official_info)?.apply {
            setOnClickListener {
                Axis.getService(IWebViewService::class.java)?.openWebView(
                    this@ShakeSettingFragment.activity, "http://debugtbs.qq.com", "", "qq-debug",
                    false, false, false, -1, 0, true, false
                )
            }
        }
        //uid action
        requireView().findViewById<Button>(R.id.bt_intent_uid).setOnClickListener {
            // An empty field is ignored; otherwise the text is parsed as a Long and the profile
            // opens from this activity.
            val uid = requireView().findViewById<EditText>(R.id.et_intent_uid)?.text?.toString()
            if (uid != null && !TextUtils.isEmpty(uid)) {
                Axis.getService(IUserService::class.java)?.toProfile(uid.toLong(), fromCtx = activity)
            }
        }
        requireView().findViewById<Button>(R.id.bt_intent_confirm_info).setOnClickListener {
            // Falls back to an empty UserInfo when the user service or the current user is
            // unavailable.
            Axis.getService(ILoginService::class.java)?.toConfirmInfoActivity(
                requireActivity(),
                Axis.getService(IUserService::class.java)?.getCurrentUserInfo() ?: VelsanorUser.UserInfo(),
                "",
                0
            )
        }
        // sid action
        requireView().findViewById<Button>(R.id.bt_intent_sid).setOnClickListener {
            // Empty input shows a toast; otherwise the parsed sid is passed to the media center
            // together with the fixed "-1" argument.
            val sid = requireView().findViewById<EditText>(R.id.et_intent_sid)?.text?.toString()
            if (sid != null) {
                if (TextUtils.isEmpty(sid)) {
                    ToastWrapUtil.showToast("sid不能为空.")
                } else {
                    Axis.getService(IMediaCenter::class.java)?.toLiveRoom(requireContext(), "-1", sid.toLong())
                }
            }
        }

        requireView().findViewById<Button>(R.id.bt_string_verify).setOnClickListener {
            // Opens four dialogs in a row, one per locale code. Each uses its code as the fragment
            // tag, so they stack instead of replacing each other.
            StringValidityDialog("en").show(requireActivity().supportFragmentManager, "en")
            StringValidityDialog("hi").show(requireActivity().supportFragmentManager, "hi")
            StringValidityDialog("zh").show(requireActivity().supportFragmentManager, "zh")
            StringValidityDialog("ar").show(requireActivity().supportFragmentManager, "ar")
        }

        // 拼接uri跳转
        requireView().findViewById<Button>(R.id.btn_router_jump).setOnClickListener {
            // Any exception from building or handling the URI becomes a toast of its string form
            // instead of propagating.
            try {
                val uri = requireView().findViewById<EditText>(R.id.et_uri).text.toString()
                Axis.getService(IUriService::class.java)?.handlerUri(uri, null)
            } catch (e: Exception) {
                ToastWrapUtil.showToast(e.toString())
            }
        }
        requireView().findViewById<Button>(R.id.btn_to_gold).setOnClickListener {
            Axis.getService(IUriService::class.java)?.handlerUri(
                "velsanor://web/h5?url=http%3a%2f%2ftopic.brand-two.example%2fet%2ftopic%3fpageId%3d5e40b81dbdd0e96a0db3da23%26d%3d%26t%3d%26env%3dtest"
            )
        }
        requireView().findViewById<Button>(R.id.btn_to_gold2).setOnClickListener {
        }

        requireView().findViewById<Button>(R.id.pay_up_grade).setOnClickListener {
            // Posts a new PayUpEvent to Sly, where subscribers to that event type receive it.
            Sly.post(PayUpEvent())
        }

        val url = "http://oss.brand-one.example/20211110/ce625c50753b46adb80390dd487208d2.png"
        requireView().findViewById<Button>(R.id.btn_save_image).setOnClickListener {
            // Loads the remote image at the real screen width and height; a failed load shows a
            // toast.
            GlideUtilsKt.loadBitmap(
                context, url, ScreenUtils2.getRealWidth(), ScreenUtils2.getRealHeight(),
                object : GlideUtilsKt.IImageCallBack<Bitmap?> {
                    override fun onLoadSucceeded(bitmap: Bitmap?) {
                        if (bitmap != null) {
                            CoroutinesTask { bitmap }
                                .withWorkContext(Dispatchers.IO)
                                .withSuccessContext(Dispatchers.Main)
                                .onResponse { }
                                .run()
                        }
                    }

                    override fun onLoadCleared(drawable: Drawable?) {}

                    override fun onLoadFailed() {
                        ToastWrapUtil.showToast("下载失败")
                    }
                }, false
            )
        }
        requireView().findViewById<Button>(R.id.btn_open_image).setOnClickListener {
            // Only writes the IM_COUNTRY_MAP config to the debug log; nothing is shown on screen.
            val config = AppConfigV2.getConfig(AppConfigKey.IM_COUNTRY_MAP)
            Logger2.debug(TAG, "AppConfig = $config")
        }
        //启动服务环境切换
        initServiceDebugSwitch()
        //声音录制
        requireView().findViewById<Button>(R.id.record_toggle).setOnClickListener {
            // Stops recording when the state is RECORDING. Any other state, including null from a
            // missing service, starts a new recording tied to viewLifecycleOwner.
            val state = Axis.getService(IMediaService::class.java)?.getAudioRecorderState(viewLifecycleOwner)
            if (state == AudioRecordState.RECORDING) {
                Axis.getService(IMediaService::class.java)?.stopAudioRecord(viewLifecycleOwner) { }
            } else {
                Axis.getService(IMediaService::class.java)?.startAudioRecord(
                    requireContext(), "float_buttle", 1, viewLifecycleOwner, activity as FragmentActivity,
                    resultCb = { }
                )
            }
        }
        //一键绑定
        requireView().findViewById<Button>(R.id.btn_one_key_bind).setOnClickListener {
            Axis.getService(IAccountService::class.java)?.oneKeyBind(activity as FragmentActivity, 20)
        }
        //神秘保镖
        requireView().findViewById<Button>(R.id.btn_guard).setOnClickListener {
            // Opens the guard dialog for the current user's id.
            Axis.getService(IGiftUIService::class.java)
                ?.showGuardDialog(activity as FragmentActivity, AccountManager.getCurrentUserId())
        }
        //收益
        requireView().findViewById<Button>(R.id.bt_income).setOnClickListener {
            Axis.getService(IPayUIService::class.java)?.toChargePage(activity, true)
        }
        // Wires the file-upload and hdid sections, which live in their own helpers.
        showUploadFileButton()
        showHdidInfo()
        requireView().findViewById<Button>(R.id.bn_heart_beat).setOnClickListener {
            val uid = requireView().findViewById<EditText>(R.id.et_heart_beat).text.toString()
            // An empty field is ignored; otherwise the uid is parsed as a Long for the heartbeat
            // message.
            if (uid.isNotEmpty()) {
                Axis.getService(IIMChatService::class.java)?.sendHeartBeatMsg(uid.toLong(), false, null)
            }
        }
        // 清空钻石
        requireView().findViewById<Button>(R.id.btn_charge_clear_diamond).setOnClickListener {
            clearDiamondByHttp()
        }
        requireView().findViewById<Button>(R.id.btn_to_1v1).setOnClickListener {
            val uidEdit = requireView().findViewById<EditText>(R.id.et_1v1_uid)
            // An empty uid field is filled with a fixed default before parsing, so the call always
            // has a number to send.
            if (uidEdit.text.isNullOrEmpty()) {
                uidEdit.setText("17801022")
            }
            Axis.getService(IVideoChatService::class.java)?.startVideoChat(
                requireContext(), uidEdit.text.toString().toLong(), VideoChatFrom.INVITE_FROM_PROFILE
            )
        }

        requireView().findViewById<Button>(R.id.btn_to_1v1_mask).setOnClickListener {
            val uidEdit = requireView().findViewById<EditText>(R.id.et_1v1_uid)
            if (uidEdit.text.isNullOrEmpty()) {
                uidEdit.setText("17801022")
            }
            // Same as the button above, but with the mask source, BusinessType.VIDEO_1V1 and a
            // trailing 1.
            Axis.getService(IVideoChatService::class.java)?.startVideoChat(
                requireContext(), uidEdit.text.toString().toLong(), VideoChatFrom.INVITE_FROM_MASK,
                BusinessType.VIDEO_1V1, 1
            )
        }

        requireView().findViewById<Button>(R.id.first_charge_match).setClickListener {
            releaseFirstChargeReward()
        }

        requireView()
            .findViewById<CheckBox>(R.id.accessibility_switch)
            .apply {
                // The initial state is the inverse of whether the system AccessibilityManager
                // reports itself enabled, not a stored flag; "accessibility" is the value of
                // Context.ACCESSIBILITY_SERVICE.
                isChecked =
                    !(requireActivity().getSystemService("accessibility") as AccessibilityManager)
                        .isEnabled
            }
            .setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    // Each change turns AccessibilityDetect on or off, then ends the process one
                    // second later from the fragment's lifecycle scope.
                    AccessibilityDetect.enableDetect()
                } else {
                    AccessibilityDetect.disableDetect()
                }
                lifecycleScope.launch(Dispatchers.Main) {
                    delay(1000L)
                    exitProcess(0)
                }
            }
        requireView()
            .findViewById<CheckBox>(R.id.active_dialog_tips_switch).apply {
                // Only stores active_dialog_tips_switch; the stored value is restored before the
                // listener is attached.
                isChecked = PreferenceHelper.getInstance()
                    .getBooleanOrDefault("active_dialog_tips_switch", false)
            }
            .setOnCheckedChangeListener { _, isChecked ->
                PreferenceHelper.getInstance().putBoolean("active_dialog_tips_switch", isChecked)
            }

        requireView()
            .findViewById<Switch>(R.id.sw_database).apply {
                // The stored keyMonitorTestView value is restored before the listener, so opening
                // the panel does not rewrite it.
                isChecked = PreferenceHelper.getInstance()
                    .getBooleanOrDefault("keyMonitorTestView", false)
            }
            .setOnCheckedChangeListener { _, isChecked ->
                PreferenceHelper.getInstance().putBoolean("keyMonitorTestView", isChecked)
            }

        // TestReceiver lives in another module and is loaded by reflection
        requireView().findViewById<Button>(R.id.btn_simulate_violation_video).setOnClickListener {
            runCatching {
                // The receiver is created by name and its onReceive is called directly, not
                // through the broadcast system. runCatching swallows any failure, including a
                // missing class, so the start toast appears only when onReceive returns normally.
                val receiver = Class.forName("com.dorvarex.velsanor.home.test.TestReceiver").newInstance() as BroadcastReceiver
                receiver.onReceive(requireContext(), Intent("").apply {
                    putExtra("tag", "male_1v1_violation")
                    putExtra("count", 5)
                    // The uid is "3310923" followed by a random whole number from 100 to 200
                    // inclusive; drawing 157 gives "3310923157".
                    putExtra("targetUid", "3310923" + (100..200).random(Random.Default))
                })
                ToastWrapUtil.showToast("开始模拟")
            }
        }

        requireView().findViewById<Button>(R.id.btn_simulate_violation_voice).setOnClickListener {
            runCatching {
                val receiver = Class.forName("com.dorvarex.velsanor.home.test.TestReceiver").newInstance() as BroadcastReceiver
                receiver.onReceive(requireContext(), Intent("").apply {
                    putExtra("tag", "male_1v1_violation")
                    putExtra("count", 5)
                    // Same simulation as the video button, with an extra type of 1.
                    putExtra("type", 1)
                    putExtra("targetUid", "3310923" + (100..200).random(Random.Default))
                })
                ToastWrapUtil.showToast("开始模拟")
            }
        }

        requireView().findViewById<Button>(R.id.btn_sweet_kiss_broadcast).setOnClickListener {
            runCatching {
                val receiver = Class.forName("com.dorvarex.velsanor.home.test.TestReceiver").newInstance() as BroadcastReceiver
                receiver.onReceive(requireContext(), Intent("").apply {
                    // Only the tag extra is set here, and no toast follows.
                    putExtra("tag", "kissSpecialPrizeBroadCast")
                })
            }
        }

        requireView().findViewById<Button>(R.id.btn_reset_active_dialog_config)
                .setOnClickListener {
                    ActiveDialogUtils.resetForTest()
                }

        requireView().findViewById<Button>(R.id.btn_render_view)
            .setOnClickListener {
                // Flips open_remote_value and labels the button with the new value.
                val remote = PreferenceHelper.getInstance().getBooleanOrDefault("open_remote_value", false)
                PreferenceHelper.getInstance().putBoolean("open_remote_value", !remote)
                requireView().findViewById<Button>(R.id.btn_render_view).text =
                    if (!remote) "render进程渲染:true" else "render进程渲染:false"
            }
        // The label is also set from the stored value when the panel is built, so it is correct
        // before the first tap.
        val load = PreferenceHelper.getInstance().getBooleanOrDefault("open_remote_value", false)
        requireView().findViewById<Button>(R.id.btn_render_view).text =
            if (load) "render进程渲染:true" else "render进程渲染:false"

        // The checked state is set only when the task center returns a value, and before the
        // listener exists, so restoring it adds or deletes no calendar entry.
        Axis.getService(ItaskCenter::class.java)?.checkDailyTaskCalendar()?.let {
            requireView().findViewById<SwitchCompat>(R.id.sw_calendar).isChecked = it
        }
        requireView().findViewById<SwitchCompat>(R.id.sw_calendar).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                Axis.getService(ItaskCenter::class.java)?.tryAddDailyTaskCalendar()
            } else {
                Axis.getService(ItaskCenter::class.java)?.tryDeleteDailyTaskCalendar()
            }
        }
    }

    private fun showUploadFileButton() {
        requireView().findViewById<Button>(R.id.btn_upload_file)?.setNoDoubleClickListener {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.type = "*/*"
            startActivityForResult(intent, PICK_CONTACT_RESULT)
        }
    }

    private fun showHdidInfo() {
        // Shows the hdid from IWellato; the copy button copies whatever this TextView currently
        // shows as plain text labelled hdid.
        requireView().findViewById<TextView>(R.id.tv_hdid).text = Axis.getService(IWellato::class.java)?.getHdid()
        requireView().findViewById<Button>(R.id.btn_copy).setNoDoubleClickListener {
            val cm = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            cm.setPrimaryClip(
                ClipData.newPlainText("hdid",
                requireView().findViewById<TextView>(R.id.tv_hdid).text))
            ToastWrapUtil.showToastRes(R.string.profile_copyidsuc)
        }
    }


    private fun queryFirstChargeByHttp() {
        // Uses the field text when TextUtils.isDigitsOnly accepts it, and otherwise shows a toast
        // and uses the current user id. That method also accepts empty text, so an empty field
        // passes on an empty uid.
        val uid = requireView().findViewById<EditText>(R.id.et_balance).let {
            if (TextUtils.isDigitsOnly(it?.text)) {
                it.text.toString()
            } else {
                ToastWrapUtil.showToast("uid 有误")
                AccountManager.getCurrentUserId().toString()
            }
        }

        val appid = if ("renlera" == "honeylove") "46" else "36"
        // Hands the fragment itself, the list endpoint, the app id and the uid to the
        // four-argument overload on the IO dispatcher within the view's lifecycle scope.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            queryFirstChargeByHttp(this@ShakeSettingFragment, "http://turnover-bg-test.brand-three.example/spcharge/list_charge", appid, uid)
        }
    }

    internal fun tryChargeByHttp(currencyType: String, amount: String) {
        val uid = requireView().findViewById<EditText>(R.id.et_balance).let {
            if (TextUtils.isDigitsOnly(it?.text)) {
                it.text.toString()
            } else {
                ToastWrapUtil.showToast("uid 有误")
                AccountManager.getCurrentUserId().toString()
            }
        }

        // The fixed literal comparison selects "36".
        val appid = if ("renlera" == "honeylove") "46" else "36"
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // The amount arrives as a string from the click handlers, which pass 99999.
            tryChargeByHttp("http://turnover-bg-test.brand-three.example/addCurrency", appid, uid, amount, currencyType)
        }

    }

    private fun initServiceDebugSwitch() {

        requireView().findViewById<CheckBox>(R.id.cb_service_debug_ip)?.let {
            // The checkbox counts as on whenever a non-empty server IP is stored.
            it.isChecked =
                !TextUtils.isEmpty(CommonPrefs.getOrCreate()?.getString("ENV_SETTING_SERVER_IP"))
        }

        requireView().findViewById<CheckBox>(R.id.cb_service_debug_ip)
            ?.setOnCheckedChangeListener { _, isChecked ->
                CommonPrefs.getOrCreate()?.putString("SHAKE_SETTING_SELECT_COUNTRY", "IN")
                // When checked, the IP and port come from the two edit fields; clearing the box
                // stores empty strings, which removes the override for the check above.
                val ip = if (isChecked) {
                    requireView().findViewById<EditText>(R.id.edit_service_debug_ip).text.toString()
                } else {
                    ""
                }
                val port = if (isChecked) {
                    requireView().findViewById<EditText>(R.id.edit_service_debug_port).text.toString()
                } else {
                    ""
                }
                CommonPrefs.getOrCreate()?.let {
                    it.putString("ENV_SETTING_SERVER_IP", ip)
                    it.putString("ENV_SETTING_SERVER_PORT", port)
                }
                ToastUtil.showToast("准备重启")
                // The exit is posted on the port field with a 2000 ms delay, giving the toast time
                // to show.
                requireView().findViewById<EditText>(R.id.edit_service_debug_port)
                    .postDelayed({ System.exit(0) }, 2000L)
            }

        initPmPackageSwitch()
    }

    private fun initPmPackageSwitch() {
        val data = CommonPrefs.getOrCreate()
        // Comparing with true turns a missing preference store into false.
        requireView().findViewById<SwitchCompat>(R.id.pm_package_ui_switcher).isChecked =
            data?.getBoolean("SHAKE_SETTING_SHOW_PM_PKG_UI", false) == true
        requireView().findViewById<SwitchCompat>(R.id.pm_package_ui_switcher)
            .setOnCheckedChangeListener { _, isChecked ->
                CommonPrefs.getOrCreate()?.putBoolean("SHAKE_SETTING_SHOW_PM_PKG_UI", isChecked)
            }
    }

    /**
     * Returns the same text as TAG.
     */
    override fun getDialogTag()= "ShakeSettingFragment"

    fun submitFeedback() {

        CoroutinesTaskFactory.create {
            // Captures the screen from the context cast to Activity and writes it to a capture
            // folder in the cache directory, creating the folder when needed.
            val bmp = ScreenUtils2.captureScreen(context as Activity)
            val cachePath = (context as Activity?)?.cacheDir?.absolutePath
            val dir = File(cachePath + "/capture")
            if (!dir.exists()) dir.mkdirs()
            // The file name is fixed, so each submission overwrites the previous screenshot.
            val img = dir.absolutePath + "/a"
            val fos = FileOutputStream(img)
            // PNG is lossless, so the quality value of 100 does not affect the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos)
            fos.flush()
            fos.close()
            img

        }.onError {
            ToastWrapUtil.showToast(AppContext.getString(R.string.feedback_7))
        }.onResponse { t ->
            feedbackImages.clear()
            feedbackImages.add(t!!)
            // An empty message field yields empty text; the default is used only when the field or
            // its text is null.
            feedbackText = requireView().findViewById<EditText>(R.id.feedbackmsg)?.text?.toString() ?: "摇一摇反馈"
            // The message joins the fixed prefix, the tag and the text, so tag T and text lag give
            // "#renlera#T# lag".
            feedbackData = FeedbackData.Builder("",
                AccountManager.getCurrentUserId(),
                "#renlera#$feedbackTag# $feedbackText")
                .withImagePathList(feedbackImages)
                .withYyId(Axis.getService(IWellato::class.java)?.getHdid())
                .withContactInfo(feedbackExtra)
                .withCustomPathList(collectHmrLogs())
                .withMarketChannel("")
                .withGuid("0")
                .withStatusListener(feedbackStatusListener)
                .build()
            // The shared status listener reports completion or failure later; the toast here only
            // confirms that the report was handed over.
            Axis.getService(IFeedbackLogService::class.java)?.feedback(0, feedbackData!!)
            ToastWrapUtil.showToastRes(R.string.feedback_1)
        }.run()


    }

    private fun clearFirstChargeByHttp() {
        // Uses the same uid rule as the other recharge helpers, including the empty-field case.
        val uid = requireView().findViewById<EditText>(R.id.et_balance).let {
            if (TextUtils.isDigitsOnly(it?.text)) {
                it.text.toString()
            } else {
                ToastWrapUtil.showToast("uid 有误")
                AccountManager.getCurrentUserId().toString()
            }
        }

        val appid = if ("renlera" == "honeylove") "46" else "36"
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // Runs on the IO dispatcher in the view's lifecycle scope, so leaving the view cancels
            // it.
            clearFirstChargeByHttp("http://turnover-bg-test.brand-three.example/spcharge/del_charge", appid, uid)
        }
    }

    private fun clearDiamondByHttp() {
        val uid = requireView().findViewById<EditText>(R.id.et_balance).let {
            if (TextUtils.isDigitsOnly(it?.text)) {
                it.text.toString()
            } else {
                ToastWrapUtil.showToast("uid 有误")
                AccountManager.getCurrentUserId().toString()
            }
        }
        // Same currency choice as the diamond charge button, so the clear acts on the currency
        // that button adds.
        val currencyType = when {
            "renlera" == "honeylove" -> "76"
            "renlera" == "renlera" -> "58"
            "renlera" == "aiqianshou" -> "75"
            else -> "78"
        }
        val appid = if ("renlera" == "honeylove") "46" else "36"
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            clearDiamondByHttp("http://turnover-bg-test.brand-three.example/getCurrency", appid, uid, currencyType)
        }

    }

    /**
     * Reads the uid field through requireView, so the view must exist when this suspend function
     * runs.
     */
    internal suspend fun clearFirstChargeBizServer() {
        val uid = requireView().findViewById<EditText>(R.id.et_balance).let {
            if (TextUtils.isDigitsOnly(it?.text)) {
                it.text.toString()
            } else {
                ToastWrapUtil.showToast("uid 有误")
                AccountManager.getCurrentUserId().toString()
            }
        }
        // Each lookup in the chain is null-safe, so a missing HTTP service or client skips the
        // call. Any exception from await becomes a toast.
        Axis.getService(IHttpService::class.java)?.create(ICharge::class.java)?.clearFirstRechargeBizServer(rechargeDeleteUrl, uid)?.let {
            try {
                it.await()
            } catch (e: Exception) {
                ToastWrapUtil.showToast("清首充调业务接口失败")
            }
        }
    }

    private fun restoreWebViewUrl() {
        val url = CommonPrefs.getOrCreate()?.getString(SHARE_KEY_SETTING_URL)
        // Only a non-empty stored address overwrites the field's layout default.
        if (!TextUtils.isEmpty(url)) {
            requireView().findViewById<EditText>(R.id.edit_webview_url).let {
                it.setText(url)
            }
        }
    }

    private fun collectHmrLogs(): List<File> {
        return try {
            val files = mutableListOf<File>()
            val appContext = AppContextUtil.getAppContext()
            // Uses BasicConfig.rootDir when it is set, otherwise the app's files directory, with
            // the HMR log path appended.
            val dir = (BasicConfig.rootDir ?: appContext.filesDir).absolutePath + "/yylogger/log/HMR"
            // When the directory is missing, listFiles() returns null and toList() throws; the
            // catch turns that, like any other throwable, into an empty list.
            val list = File(dir).listFiles().toList()
            if (!FP.isEmpty(list)) files.addAll(list)
            files
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            mutableListOf()
        }
    }

    private fun releaseFirstChargeReward() {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
           // Runs on the IO dispatcher within the view's lifecycle scope; this method returns
           // without waiting for the result.
           releaseFirstChargeRewardByHttp()
        }
    }
}
