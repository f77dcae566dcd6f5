/*
 * Presents the update library's prompts through the IUpdateDialog callbacks. Depending on the
 * case, it installs a file that is already downloaded, asks the user with a confirm dialog, shows
 * a forced-upgrade dialog, starts the download straight away, or shows a toast. Automatic and
 * manual checks first store the offered version under "lastversion"; `saveUpdateAppHintVersion`
 * later copies it when the user has been prompted. Dialogs are posted to the main looper with a
 * 500 ms delay, then shown once the top FragmentActivity is resumed. A yyyy-MM-dd string in
 * "version_must_hint_last_time" limits automatic prompts to one per calendar day.
 */
package com.dorvarex.velsanor.update.impl

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.device.DeviceUtils2
import app.log3.Logger2
import app.prefs.CommonPrefs
import tv.athena.core.axis.Axis
import com.duowan.appupdatelib.UpdateHelper
import com.duowan.appupdatelib.bean.UpdateEntity
import com.duowan.appupdatelib.listener.IUpdateDialog
import com.duowan.appupdatelib.listener.IUpdateHelper
import com.duowan.appupdatelib.utils.InstallUtils
import com.duowan.appupdatelib.utils.ResultReport
import com.dorvarex.velsanor.commonresource.bean.AppVersionUpgradeEvent
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.login.IAppUpgradeService
import com.dorvarex.velsanor.update.R
import com.dorvarex.velsanor.update.api.IUpdateCallBack
import java.io.File
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import tv.athena.core.sly.Sly

/**
 * `callback` supplies the current activity and the logout hook used by forced updates.
 * `showAskDialog` decides whether a manual check asks first or downloads at once.
 */
class CustomUpdateDialog(
    private var callback: IUpdateCallBack?,
    private var showAskDialog: Boolean
) : IUpdateDialog {

    /**
     * Only day precision is kept, so formatting "now" and parsing it back drops the time of day.
     * Two parsed values on the same calendar day therefore compare equal.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    /**
     * Delayed dialog work goes through this main-looper handler, so it runs on the UI thread
     * whichever thread the library calls from.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * With VERSION_UPGRADE_NEW_WAY on, `checkmd5` false installs without verification. With the
     * flag off, the file is always verified, whatever `checkmd5` says.
     */
    override fun fileExistsPrompt(
        updateInfo: UpdateEntity,
        file: File,
        checkmd5: Boolean
    ) {
        Logger2.info(
            TAG,
            "fileExsitsPrompt updateInfo$updateInfo"
        )
        if (AppConfigV2.getBoolean(
                AppConfigKey.VERSION_UPGRADE_NEW_WAY
            )
        ) {
            if (checkmd5) {
                InstallUtils.verifyAndInstall(
                    updateInfo,
                    file
                )
            } else {
                InstallUtils.installApk(file)
            }
        } else {
            InstallUtils.verifyAndInstall(
                updateInfo,
                file
            )
        }
    }

    /**
     * 自动检查更新弹窗逻辑，每天最多提示一次
     */
    override fun showAutoUpdateDialog(updateInfo: UpdateEntity, updateHelper: IUpdateHelper) {
        Logger2.info(
            TAG,
            "showAutoUpdateDialog updateInfo$updateInfo"
        )
        // Stored before any prompt, so `saveUpdateAppHintVersion` has a version to copy later.
        saveLastVersion(updateInfo)
        val key =
            CommonPrefs.getOrCreate()?.getString("version_must_hint_last_time", "")
        Logger2.info(
            TAG,
            "showAutoUpdateDialog key$key"
        )
        // A missing or empty stamp means no automatic prompt has been recorded, so prompt now. In
        // this branch the date is written only after the dialog actually shows.
        if (TextUtils.isEmpty(key)) {
            postEnsureDialog(updateInfo, updateHelper, TYPE_AUTO)
        } else {
            try {
                val startDate = dateFormat.parse(key)
                // Both values parse to midnight of their day. A stamp from an earlier hour of
                // today equals `curDate`, while one from yesterday does not.
                val curDate = dateFormat.parse(dateFormat.format(Date()))
                Logger2.info(
                    TAG,
                    "showAutoUpdateDialog lastHintDate$startDate today$curDate"
                )
                // Any difference triggers the prompt, including a stored day later than today. The
                // stamp written here is written again when the dialog really appears.
                if (curDate.compareTo(startDate) != 0) {
                    postEnsureDialog(updateInfo, updateHelper, TYPE_AUTO)
                    val curTime = dateFormat.format(Date(System.currentTimeMillis()))
                    CommonPrefs.getOrCreate()
                        ?.putString("version_must_hint_last_time", curTime)
                }
            } catch (e: ParseException) {
                // An unparseable stamp is cleared and the prompt goes ahead, so a bad stored value
                // cannot block automatic prompts on every later check.
                Logger2.errorWithThrowable(
                    TAG,
                    "showManualUpdateDialog",
                    e
                )
                CommonPrefs.getOrCreate()?.putString("version_must_hint_last_time", "")
                postEnsureDialog(updateInfo, updateHelper, TYPE_AUTO)
            }
        }
    }

    /**
     * 手动触发检查更新弹窗逻辑这个
     */
    override fun showManualUpdateDialog(
        updateInfo: UpdateEntity,
        updateHelper: IUpdateHelper
    ) {
        Logger2.info(
            TAG,
            "showManualUpdateDialog updateInfo$updateInfo"
        )
        saveLastVersion(updateInfo)
        // When asking is off, the confirm step is skipped. The code posts event 1, shows the
        // progress dialog as forced, records the hint version and starts downloading.
        if (showAskDialog) {
            postEnsureDialog(updateInfo, updateHelper, TYPE_MANUAL)
        } else {
            Sly.post(AppVersionUpgradeEvent(1))
            showAppUpgradeProgressDialog(true)
            Logger2.info(
                TAG,
                "showEnsureDialog notshow updateInfo$updateInfo"
            )
            ResultReport.reportPopDialog()
            // Copies "lastversion" into "set_update_app_hint_version", marking this version as
            // already offered.
            saveUpdateAppHintVersion()
            // The install callback lets IAppUpgradeService run its beforeInstall step. Every
            // download started in this class passes the same kind of callback.
            updateHelper.startDownload(updateInfo, false, object : IUpdateHelper.InstallCallback {
                override fun beforeInstall() {
                    Axis.getService(IAppUpgradeService::class.java)?.beforeInstall()
                }
            })
            ResultReport.reportDownloadNow()
        }
    }

    override fun showIsDownloading(updateHelper: IUpdateHelper) {
        Logger2.info(
            TAG,
            "showIsDownloading"
        )
        val activity: Activity? =
            callback?.getCurrentActivity()
        // The toast is shown only while the callback's activity is alive. Its text comes from the
        // helper's context, so a null context gives a null message.
        if (DeviceUtils2.isActivityAlive(
                activity
            )
        ) {
            Toast.makeText(
                activity,
                updateHelper.getContext()?.getString(
                    R.string.file_downloading
                ),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun showNoUpdateDialog(updateHelper: IUpdateHelper) {
        // The event is posted before the activity check, so listeners hear about "no update" even
        // when no toast appears.
        Sly.post(AppVersionUpgradeEvent(2))
        Logger2.info(
            TAG,
            "showNoUpdateDialog"
        )
        val activity: Activity? =
            callback?.getCurrentActivity()
        if (DeviceUtils2.isActivityAlive(
                activity
            )
        ) {
            Toast.makeText(
                BasicConfig.appContext,
                "恭喜你，当前已经是最新版本。",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun showForceDialog(updateInfo: UpdateEntity, updateHelper: IUpdateHelper) {
        Logger2.info(
            TAG,
            "showForceDialog updateInfo$updateInfo"
        )
        // `this` is passed so the delayed task can reach `callback` for the logout.
        handler?.postDelayed({ showForceDialogLater(this, updateInfo, updateHelper) }, 500)
    }

    /** 保存最新版本*/
    private fun saveLastVersion(updateInfo: UpdateEntity) {
        updateInfo.ver?.let {
            CommonPrefs.getOrCreate()
                ?.putString("lastversion", it)
        }
    }

    private fun saveUpdateAppHintVersion() {
        val lastVersion = CommonPrefs.getOrCreate()
            ?.getString("lastversion")
        // Nothing is written when "lastversion" is missing or empty, so the previous hint version
        // stays as it was.
        if (lastVersion != null && !TextUtils.isEmpty(lastVersion)) {
            CommonPrefs.getOrCreate()
                ?.putString("set_update_app_hint_version", lastVersion)
        }
    }

    private fun showAppUpgradeProgressDialog(isForceUpgrade: Boolean) {
        Logger2.info(
            TAG,
            "showAppUpgradeProgressDialog forceUpgrade:$isForceUpgrade"
        )
        // Without a non-destroyed top activity, no progress dialog appears; the flag is passed
        // through to the service unchanged.
        BasicConfig.getNotDestroyedTopActivity()?.let { activity ->
            Axis.getService(IAppUpgradeService::class.java)?.showUpgradeProgressDialog(
                activity,
                isForceUpgrade
            )
        }
    }

    private fun postEnsureDialog(updateInfo: UpdateEntity, updateHelper: IUpdateHelper, type: Int) {
        Logger2.info(
            TAG,
            "showEnsureDialog updateInfo$updateInfo"
        )
        // `type` is carried into the delayed task. There, TYPE_MANUAL records the hint version on
        // either button, and TYPE_AUTO stamps today's date once the dialog shows.
        handler?.postDelayed({ showEnsureDialogLater(updateInfo, type, this, updateHelper) }, 500)
    }

    // 检查升级更新提示框
    private fun showEnsureDialogLater(updateInfo: UpdateEntity, type: Int, dialog: CustomUpdateDialog, updateHelper: IUpdateHelper) {
        // If no live FragmentActivity exists when the handler fires, nothing is shown or recorded.
        // Only the stamp from `showAutoUpdateDialog`'s date branch may already be saved.
        val context = BasicConfig.getNotDestroyedTopFragmentActivity()
        val updateTip = if (TextUtils.isEmpty(updateInfo.des)) "版本升级提醒" else updateInfo.des
        if (context != null) {
            dialog.run {
                Logger2.info(
                    TAG,
                    "showManualUpdateDialog context =$context"
                )
                // The block waits until the activity is resumed, so a backgrounded app shows the
                // dialog when the user returns.
                context.lifecycleScope.launchWhenResumed {
                    val commonDialog = CommonDialog.Builder()
                        .title("提示")
                        .content(updateTip)
                        .cancelable(false)
                        .canceledOnTouchOutside(false)
                        .cancelText("暂不升级")
                        .confirmText("马上升级")
                        .cancelListener(object :
                            CommonDialog.Builder.OnCancelListener {
                            override fun onCancel() {
                                // 稍后再更新
                                ResultReport.reportDownloadLastTime()
                                // Only manual prompts record the hint version on "not now";
                                // automatic prompts rely on the daily date stamp instead.
                                if (type == TYPE_MANUAL) {
                                    saveUpdateAppHintVersion()
                                }
                            }
                        })
                        .confirmListener(object :
                            CommonDialog.Builder.OnConfirmListener {
                            override fun onConfirm() {
                                // 立即更新
                                if (type == TYPE_MANUAL) {
                                    saveUpdateAppHintVersion()
                                }
                                // Here the progress dialog is non-forced, unlike the direct
                                // download in `showManualUpdateDialog`, which passes true.
                                showAppUpgradeProgressDialog(false)
                                updateHelper?.startDownload(
                                    updateInfo,
                                    false,
                                    object : IUpdateHelper.InstallCallback {
                                        override fun beforeInstall() {
                                            Axis.getService(IAppUpgradeService::class.java)
                                                ?.beforeInstall()
                                        }
                                    })
                                ResultReport.reportDownloadNow()
                            }
                        })
                        .build()
                    commonDialog.show(context)
                    Logger2.info(
                        TAG,
                        "showEnsureDialog show updateInfo$updateInfo"
                    )
                    ResultReport.reportPopDialog()
                    // Stamping after `show` covers the first-prompt path, where
                    // `showAutoUpdateDialog` wrote no date.
                    if (type == TYPE_AUTO) {
                        val curTime = dateFormat.format(Date(System.currentTimeMillis()))
                        CommonPrefs.getOrCreate()
                            ?.putString("version_must_hint_last_time", curTime)
                    }
                }
            }
        }
    }

    // 强制更新弹窗
    private fun showForceDialogLater(dialog: CustomUpdateDialog, updateInfo: UpdateEntity, updateHelper: IUpdateHelper) {
        // Logout runs as soon as the delayed task fires, before any dialog exists and even when no
        // activity is available to show one.
        dialog.callback?.onLogout()
        dialog.run {
            val updateTip = if (TextUtils.isEmpty(updateInfo.des)) "版本升级提醒" else updateInfo.des
            val activity = BasicConfig.getNotDestroyedTopFragmentActivity()
            if (activity != null) {
                activity.lifecycleScope.launchWhenResumed {
                    // With the cancel button hidden and dismissal disabled, confirming is the only
                    // way to close this dialog.
                    val commonDialog = CommonDialog.Builder()
                        .title("提示")
                        .content(updateTip)
                        .hideCancel(true)
                        .cancelable(false)
                        .canceledOnTouchOutside(false)
                        .confirmText("升级")
                        .confirmListener(object :
                            CommonDialog.Builder.OnConfirmListener {
                            override fun onConfirm() {
                                // 立即更新
                                updateInfo?.let {
                                    updateHelper?.apply {
                                        // The progress dialog is requested before the download
                                        // check, so it also appears when only the "downloading"
                                        // toast follows.
                                        showAppUpgradeProgressDialog(true)
                                        // If a download is already running, a second confirm shows
                                        // the toast instead of starting another download.
                                        if ((updateHelper as UpdateHelper).isDownloading()) {
                                            showIsDownloading(updateHelper)
                                        } else {
                                            startDownload(
                                                updateInfo,
                                                false,
                                                object : IUpdateHelper.InstallCallback {
                                                    override fun beforeInstall() {
                                                        Axis.getService(IAppUpgradeService::class.java)
                                                            ?.beforeInstall()
                                                    }
                                                }
                                            )
                                            ResultReport.reportDownloadNow()
                                        }
                                    }
                                }
                            }
                        })
                        .build()
                    commonDialog.show(activity)
                    Logger2.info(
                        TAG,
                        "showForceDialog show updateInfo$updateInfo"
                    )
                    ResultReport.reportPopDialog()
                }
            }
        }
    }


    companion object {
        @JvmField
        var TAG: String = CustomUpdateDialog::class.java.simpleName
    }

}

/**
 * These values are passed as `type` to `postEnsureDialog` and compared in `showEnsureDialogLater`.
 */
private const val TYPE_AUTO = 0
private const val TYPE_MANUAL = 1
