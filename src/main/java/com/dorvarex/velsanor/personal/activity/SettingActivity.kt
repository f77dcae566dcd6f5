/*
 * Builds the account settings screen and routes each settings row to its destination. onCreate
 * inflates the layout, then initView attaches click handlers that look up feature services through
 * Axis and either open an activity, call a service or show a dialog, often sending an IWellato
 * event first. Several rows are revealed only when a condition holds: the teenager service flag, a
 * remote config key, the experience flag, or a configured privacy URL for a logged-in user. Sly
 * subscription starts in onCreate and is released in onDestroy, so the two must stay paired.
 */
package com.dorvarex.velsanor.personal.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity

import com.duowan.voice.videochat.api.IVideoChatService
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.commonresource.util.PermissionDialogUtil
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.appconfig.bean.PersonTabConfig
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.personal.api.IPersonalService
import com.dorvarex.velsanor.personal.settings.ShakeSettingFragment
import com.dorvarex.velsanor.personal.usermode.ui.ControlTeenagerModeActivity
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.repository.UserRepository
import com.dorvarex.velsanor.teenager.api.ITeenagerService
import com.dorvarex.velsanor.videobeauty.IVideoBeautyService
import com.dorvarex.velsanor.webview.api.IWebViewService
import com.dorvarex.velsanor.login.R as LoginR

import app.log3.Logger2
import tv.athena.core.axis.Axis
import tv.athena.core.axis.Axis.getService
import tv.athena.core.sly.Sly
import tv.athena.util.AppContextUtil
import com.dorvarex.velsanor.framework.widget.setClickListener
import app.webconfig.UrlProvider

class SettingActivity : BaseActivity() {

    /**
     * Must run after setContentView, because every row is found by id. Lookups chained with a
     * plain dot throw if the layout lacks that id; only the message notification and charge
     * settings rows use ?. and tolerate a missing view.
     */
    fun initView() {
        findViewById<LinearLayout>(R.id.ll_back).setOnClickListener {
            finish()
        }

        //隐私权限
        findViewById<LinearLayout>(R.id.ll_info_permission).setOnClickListener {
            // Every getService call here uses ?., so if a service is not registered the tap does
            // nothing rather than crashing.
            getService(IPersonalService::class.java)?.gotoInfoPermission(this@SettingActivity)
        }

        findViewById<LinearLayout>(R.id.ll_about).setOnClickListener {
            // The third event argument tells the rows apart: "3" here, "2" for the block list and
            // "1" for account management, under the same first two codes.
            getService(IWellato::class.java)?.sendEvent("20204", "0001","3")
            val i = Intent(this@SettingActivity, AboutActivity::class.java)
            startActivity(i)
        }
        findViewById<TextView>(R.id.tv_logout).setOnClickListener {
            // Logout happens only through the confirm button. The cancel listener is empty, so
            // cancelling just closes the dialog.
            CommonDialog.Builder()
                    .title(getString(R.string.profile_logout_confirm))
                    .cancelText(getString(R.string.cancel))
                    .cancelListener(object : CommonDialog.Builder.OnCancelListener {
                        override fun onCancel() {
                        }
                    })
                    .confirmText(getString(R.string.confirm))
                    .confirmListener(object : CommonDialog.Builder.OnConfirmListener {
                        override fun onConfirm() {
                            Logger2.info("SettingActivity", "userLogout")
                            getService(IPersonalService::class.java)?.userLogout(0)
                        }
                    }).build().show(this@SettingActivity)
        }
        // 屏蔽名单
        findViewById<LinearLayout>(R.id.ll_block_list).setOnClickListener {
            getService(IWellato::class.java)?.sendEvent("20204", "0001","2")
            RelationShipActivity.start(this@SettingActivity, 2, 1)
        }

        // 账户管理
        findViewById<LinearLayout>(R.id.ll_connect_account).setOnClickListener {
            getService(IWellato::class.java)?.sendEvent("20204", "0001","1")
            startActivity(Intent(this@SettingActivity, AccountManageActivity::class.java))
        }

        //通用设置
        findViewById<LinearLayout>(R.id.ll_common_setting).setOnClickListener {
            // The run body executes only when the service lookup returns non-null.
            getService(IPersonalService::class.java)?.run {
                gotoPersonalCommonSetting(this@SettingActivity)
            }
        }
        // 一键保护
        findViewById<LinearLayout>(R.id.ll_protect_setting).setOnClickListener {
            getService(IPersonalService::class.java)?.gotoOneKeyProtectSetting(this@SettingActivity)
        }
        //消息通知
        findViewById<LinearLayout>(R.id.ll_message_notification)?.setClickListener {
            // The screen opens before the analytics event is sent, so a missing IWellato service
            // does not block navigation.
            val i = Intent(this@SettingActivity, MsgNotificationActivity::class.java)
            startActivity(i)
            getService(IWellato::class.java)?.sendEvent("30801", "0001","")
        }
        //美颜预览
        findViewById<LinearLayout>(R.id.ll_beauty_preview).setOnClickListener {
            // Checks run in order: an active 1v1 call blocks first, then being on a mic seat, each
            // with its own toast. Only when neither reports true is camera permission requested.
            if(getService(IVideoChatService::class.java)?.isIn1v1Function().isTrueValue()){
                ToastWrapUtil.showToast("正在通话中，暂无法设置")
            }else if(getService(IVideoChatService::class.java)?.amIOnMicSeat().isTrueValue()){
                ToastWrapUtil.showToast("正在房间中，暂无法设置")
            }else{
                // The callback is registered before requestPermissionsWithTips is called, so the
                // permission result has a listener to reach.
                PermissionDialogUtil.registerPermissionCallback2(this, object : PermissionDialogUtil.Callback{
                    override fun onNeverAskAgain() {
                        Logger2.info("SettingActivity", "camera permission denied. onNeverAskAgain")
                        // When the user has chosen never to ask again, a camera permission dialog
                        // is shown instead of the preview.
                        PermissionDialogUtil.showCameraPermissionDialog(this@SettingActivity)
                    }
                    override fun onSuccess() {
                        Logger2.info("SettingActivity", "camera permission granted.")
                        // The beauty preview opens only after camera permission is granted.
                        getService(IVideoBeautyService::class.java)?.toBeautyPreviewActivity(this@SettingActivity)
                    }
                    override fun onCancel() {
                        // do nothing
                    }
                })
                PermissionDialogUtil.requestPermissionsWithTips(this, arrayOf("android.permission.CAMERA"),
                        LoginR.string.camera_permission_titles, LoginR.string.camera_permission_explain)
            }
        }

        // 青少年模式
        run {
            // Comparing with == true turns a missing service (null) into false, so both the
            // divider and the row are hidden.
            val show = getService(ITeenagerService::class.java)?.isShowSettingTeenagerModeEntry() == true
            // The divider and the row share one flag, so they are always shown or hidden together.
            findViewById<View>(R.id.teenager_mode_divider).isVisible = show
            findViewById<LinearLayout>(R.id.ll_teenager_mode).apply {
                isVisible = show
                setOnClickListener {
                    ControlTeenagerModeActivity.start(this@SettingActivity)
                }
            }
        }

        // 新的 充值设定 入口
        if (AppConfigV2.getBoolean(AppConfigKey.CHARGE_NEW_SETTINGS_VISIBLE)) {
            // The URL is built once while the screen is set up, and every later tap reuses that
            // string. When the config key is false, this row keeps the visibility defined in the
            // layout.
            val url = UrlProvider.buildChargeSettingUrl()
            findViewById<LinearLayout>(R.id.ll_charge_settings)?.apply {
                isVisible = true
                setOnClickListener {
                    getService(IWebViewService::class.java)?.openWebView(this@SettingActivity, url)
                }
            }
        }

        // 摇一摇 入口
        if (AppContextUtil.isExperienceEnabled) {
            // As with charge settings, this code only turns the row on. With the flag off, the
            // layout's own visibility applies.
            findViewById<LinearLayout>(R.id.ll_experience).apply {
                isVisible = true
                setOnClickListener { _ ->
                    ShakeSettingFragment.newInstance().showAllowingStateLoss(this@SettingActivity, "ShakeSettingFragment")
                }
            }
        }

        // Runs last, after the fixed rows are wired. It can both show and hide the privacy row.
        initPrivacyItem()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.personal_activity_setting)
        initView()
        // Paired with Sly.unsubscribe in onDestroy. Removing either side would leave the
        // subscription unbalanced.
        Sly.subscribe(this@SettingActivity)
        UserRepository.isSetPassword()

    }

    override fun onDestroy() {
        super.onDestroy()
        Sly.unsubscribe(this@SettingActivity)
    }

    /**
     * The body runs only when the remote config parses into a PersonTabConfig that has a
     * privacyItem. Otherwise the privacy row is left as the layout defines it.
     */
    fun initPrivacyItem() {
        AppConfigV2.get2(AppConfigKey.PERSON_TAB_CONFIG, PersonTabConfig::class.java)?.privacyItem?.let { privacy ->
            Logger2.info("SettingActivity", "privacy item url = ${privacy.jumpUrl}")
            //登陆用户才可见
            if (getService(IUserService::class.java)?.getCurrentUserInfo() == null) {
                // let is inline, so this return leaves initPrivacyItem itself. For a logged-out
                // user the row's visibility is not changed at all, not even set to hidden.
                return
            }

            // TextUtils.isEmpty treats both null and "" as empty. In either case the row is
            // explicitly hidden.
            if (!TextUtils.isEmpty(privacy.jumpUrl)){
                //添加隐私设置入口
                findViewById<LinearLayout>(R.id.ll_privacy_settings).apply {
                    isVisible = true
                    setNoDoubleClickListener {
                        // Uses privacy.jumpUrl as it was when the screen was set up, because the
                        // captured object is not read from config again on click.
                        Axis.getService(IWebViewService::class.java)?.openWebView(this@SettingActivity, privacy.jumpUrl)
                    }
                }
            }else {
                //没有隐私设置入口
                findViewById<LinearLayout>(R.id.ll_privacy_settings).isVisible = false
            }
        }
    }

    companion object {

        /**
         * Launches this screen with a plain Intent that carries no extras. Nothing in this class
         * reads intent data.
         */
        fun start(activity: FragmentActivity) {
            val intent = Intent(activity, SettingActivity::class.java)
            activity.startActivity(intent)
        }
    }
}
