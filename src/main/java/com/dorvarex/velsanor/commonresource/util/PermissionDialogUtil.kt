/*
 * Wraps Android runtime permission requests in explanatory dialogs and sends each outcome to one
 * callback, which is shared by the whole object. A caller first registers a Callback tied to an
 * activity's lifecycle, then calls requestPermissionsWithDialog or requestPermissionsWithTips.
 * Those methods either report success at once, show a dialog whose confirm button starts the
 * system request, or start the request directly. PermissionUtil reports the result back through
 * hasPermission or noPermission. A preference flag keyed by the first permission records that a
 * request or dialog has already happened, and both the grant check and the frequency check read
 * it.
 */
package com.dorvarex.velsanor.commonresource.util

import android.app.Activity
import android.content.pm.PackageManager
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.log3.Logger2
import app.prefs.CommonPrefs
import com.dorvarex.velsanor.commonresource.R
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.ToastUtil
import tv.athena.util.AppContextUtil

object PermissionDialogUtil : PermissionUtil.OnPermissionResult {

    /**
     * The single registered receiver for results. Registering again replaces it, so only the most
     * recent caller hears outcomes.
     */
    private var callback: Callback? = null
    /**
     * The owner whose lifecycle observer is attached, kept so the observer can be removed from
     * that same owner later.
     */
    private var lcOwner: LifecycleOwner? = null
    /**
     * The toast text shown on cancel or denial. It is overwritten by each request call, and an
     * empty value means no toast is shown.
     */
    private var noPermissionTip: String = ""

    // Drops the registered callback once the owner is destroyed
    private val lifecycleObserver = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) {
            // Clearing on destroy keeps the object from holding a finished activity and from
            // calling into it afterwards.
            Logger2.info(TAG, "lifecycle -> unRegisterPermissionCallback()")
            unRegisterPermissionCallback()
        }
    }

    /**
     * Standalone flow that only asks for consent and never requests permissions itself. If any
     * permission is already granted, the result is onGranted. If the flag for permission[0] is
     * already set, the result is onFrequency. Otherwise the flag is set and a dialog is shown
     * whose buttons map to onCancel and onOk. Nothing in this object clears the flag, so a second
     * call for the same first permission returns onFrequency.
     */
    fun showPermissionLegalDialog(
        activity: FragmentActivity, permission: Array<String>, callback: LegalCallback,
        @StringRes title: Int, @StringRes content: Int, @StringRes cancel: Int = R.string.permission_tips_cancel, @StringRes confirm: Int = R.string.permission_tips_confirm
    ) {
        if (hasAnyPermissionGranted(*permission)) {
            Logger2.info(TAG, "showPermissionLegalDialog $permission Granted")
            callback.onGranted()
            return
        }
        if (isAcceptDialogShown(*permission)) {
            callback.onFrequency()
            return
        }
        // The flag is set before the dialog appears, so dismissing the dialog still counts as
        // having asked.
        markAcceptDialogShown(*permission)
        CommonDialog.Builder()
            .title(AppContext.getString(title))
            .content(AppContext.getString(content))
            .cancelText(AppContext.getString(cancel))
            .confirmText(AppContext.getString(confirm))
            .cancelListener(object : CommonDialog.Builder.OnCancelListener {
                override fun onCancel() {
                    callback?.onCancel()
                }
            })
            .canceledOnTouchOutside(false)
            .confirmListener(object : CommonDialog.Builder.OnConfirmListener {
                override fun onConfirm() {
                    callback?.onOk()
                }
            })
            .build().show(activity)
    }

    /**
     * Calls on an already destroyed owner are ignored, because an observer added then would never
     * see ON_DESTROY. Any earlier registration is torn down first, so the observer and the
     * PermissionUtil listener are never attached twice.
     */
    fun registerPermissionCallback(owner: FragmentActivity, callback: Callback) {
        if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) return
        Logger2.info(TAG, "registerPermissionCallback()")
        unRegisterPermissionCallback()
        this.callback = callback
        this.lcOwner = owner
        lcOwner?.lifecycle?.addObserver(lifecycleObserver)
        PermissionUtil.getInstance().addListener(this)
    }

    fun registerPermissionCallback2(owner: FragmentActivity, callback: Callback) = registerPermissionCallback(owner, callback)

    fun unRegisterPermissionCallback() {
        Logger2.info(TAG, "unRegisterPermissionCallback()")
        this.callback = null
        lcOwner?.lifecycle?.removeObserver(lifecycleObserver)
        this.lcOwner = null
        PermissionUtil.getInstance().removeListener(this)
    }

    /**
     * The check uses the application context, so the result does not depend on activity, which may
     * be null.
     */
    fun checkPermission(activity: FragmentActivity?, permission: String): Boolean {
        return ContextCompat.checkSelfPermission(AppContextUtil.getAppContext(), permission) ==
            PackageManager.PERMISSION_GRANTED
    }

    /**
     * Returns at the first granted permission and is false for an empty array.
     */
    fun hasAnyPermissionGranted(vararg permissions: String): Boolean {
        permissions.forEach {
            if (ContextCompat.checkSelfPermission(AppContextUtil.getAppContext(), it) == PackageManager.PERMISSION_GRANTED)
                return true
        }
        return false
    }

    /**
     * Counts granted permissions and applies either the all or the at-least-one rule. The result
     * is also ANDed with the stored flag. For example, with [A, B] where A is granted and checkAll
     * is false, the count is 1 and the rule passes. With checkAll true it would need a count of 2.
     * Even a fully granted set returns false if the flag for permissions[0] was never set, so the
     * request path runs once. Permissions must be non-empty, because the flag lookup indexes
     * element 0.
     */
    private fun checkPermissionsGranted(
        vararg permissions: String,
        checkAll: Boolean
    ): Boolean {
        var grantedCount = 0
        permissions.forEach {
            if (ContextCompat.checkSelfPermission(AppContextUtil.getAppContext(), it) == PackageManager.PERMISSION_GRANTED) {
                grantedCount++
                if (!checkAll) return@forEach
            }
        }
        val checkResult =
            if (checkAll) grantedCount == permissions.size else grantedCount > 0
        val acceptDialogShown = isAcceptDialogShown(*permissions)
        return checkResult && acceptDialogShown
    }

    fun requestPermissionsWithDialog(
        activity: FragmentActivity,
        permission: Array<String>,
        title: String,
        content: String,
        @StringRes cancel: Int = R.string.permission_tips_cancel,
        @StringRes confirm: Int = R.string.permission_tips_confirm,
        @StringRes noPermissionTip: Int = R.string.permission_tips_toast,
        checkAll: Boolean = false
    ) {
        // When the check passes, the registered callback gets onSuccess synchronously. Otherwise,
        // when the remote legal switch is on, the explanatory dialog is shown first.
        if (checkPermissionsGranted(
                *permission,
                checkAll = checkAll
            ).not()
        ) {
            if (isLegalSwitchEnabled()) {
                showLegalDialog(
                    activity, permission, title, content,
                    if (cancel == 0) "" else AppContext.getString(cancel),
                    if (confirm == 0) "" else AppContext.getString(confirm)
                )
            } else {
                requestPermissions(activity, *permission)
            }
        } else {
            callback?.onSuccess()
        }
        // Stored after the request starts because it is only read later, by the dialog's cancel
        // button or by noPermission. A resource id of 0 turns into an empty string, which
        // suppresses the toast.
        PermissionDialogUtil.noPermissionTip =
            if (noPermissionTip == 0) "" else AppContext.getString(noPermissionTip)
    }

    /**
     * Same flow as requestPermissionsWithDialog, but it takes string resources and adds
     * showTipDialog. When showTipDialog is false, the request goes straight to the system even if
     * the legal switch is on. Any text resource of 0 becomes an empty string.
     */
    fun requestPermissionsWithTips(
        activity: FragmentActivity, permission: Array<String>,
        @StringRes title: Int = R.string.camera_permission_titles,
        @StringRes content: Int = R.string.storage_permission_explain,
        @StringRes cancel: Int = R.string.permission_tips_cancel,
        @StringRes confirm: Int = R.string.permission_tips_confirm,
        @StringRes noPermissionTip: Int = R.string.permission_tips_toast,
        checkAll: Boolean = false,
        showTipDialog: Boolean = true
    ) {
        if (checkPermissionsGranted(
                *permission,
                checkAll = checkAll
            ).not()
        ) {
            if (isLegalSwitchEnabled() && showTipDialog) {
                showLegalDialog(
                    activity, permission,
                    if (title == 0) "" else AppContext.getString(title),
                    if (content == 0) "" else AppContext.getString(content),
                    if (cancel == 0) "" else AppContext.getString(cancel),
                    if (confirm == 0) "" else AppContext.getString(confirm)
                )
                Logger2.info(TAG, "permission show legal style")
            } else {
                requestPermissions(activity, *permission)
                Logger2.info(TAG, "permission show illegal style")
            }
        } else {
            callback?.onSuccess()
        }
        PermissionDialogUtil.noPermissionTip =
            if (noPermissionTip == 0) "" else AppContext.getString(noPermissionTip)
    }

    /**
     * The dialog cannot be dismissed by an outside tap, so the user must pick a button. Cancel
     * reports to the shared callback and shows the stored tip. Confirm starts the real request,
     * whose result later comes back through hasPermission or noPermission.
     */
    private fun showLegalDialog(
        activity: FragmentActivity,
        permissions: Array<String>,
        title: String,
        content: String,
        cancel: String,
        confirm: String
    ) {
        CommonDialog.Builder()
            .title(title)
            .content(content)
            .cancelText(cancel)
            .confirmText(confirm)
            .cancelListener(object : CommonDialog.Builder.OnCancelListener {
                override fun onCancel() {
                    callback?.onCancel()
                    if (noPermissionTip.isNotBlank()) ToastUtil.showToast(noPermissionTip)
                }
            })
            .canceledOnTouchOutside(false)
            .confirmListener(object : CommonDialog.Builder.OnConfirmListener {
                override fun onConfirm() {
                    requestPermissions(activity, *permissions)
                }
            })
            .build().show(activity)
    }

    /**
     * Sets the flag before asking, so that once the permissions are granted, later
     * checkPermissionsGranted calls can pass without going through a dialog again. The result
     * handlers below do not filter on the request code.
     */
    private fun requestPermissions(activity: FragmentActivity, vararg permissions: String) {
        markAcceptDialogShown(*permissions)
        PermissionUtil.getInstance().requestPermissions(activity, 100222, *permissions)
    }

    private fun markAcceptDialogShown(vararg permissions: String) {
        // Only the first permission forms the key, so arrays that start with the same permission
        // share one flag.
        CommonPrefs.getOrCreate()?.putBoolean("hasAcceptDialog" + permissions[0], true)
    }

    private fun isAcceptDialogShown(vararg permissions: String): Boolean {
        // A missing preferences store reads as false, the same as never shown.
        return CommonPrefs.getOrCreate()?.getBoolean("hasAcceptDialog" + permissions[0], false)
            ?: false
    }

    private fun isLegalSwitchEnabled(): Boolean {
        // 法律优化框开关
        return AppConfigV2.getBoolean(AppConfigKey.PERMISSION_LEGAL_SWITCH)
    }

    /**
     * Called by PermissionUtil for a granted request and forwarded to whichever callback is
     * registered at that moment. If none is registered, the result is dropped.
     */
    override fun hasPermission(requestCode: Int) {
        Logger2.info(TAG, "hasPermission() requestCode: $requestCode")
        callback?.onSuccess()
    }

    /**
     * A permanent denial goes to onNeverAskAgain without the toast. An ordinary denial behaves
     * like the dialog's cancel button.
     */
    override fun noPermission(requestCode: Int, neverAskAgain: Boolean) {
        Logger2.info(
            TAG,
            "noPermission() requestCode: $requestCode, neverAskAgain: $neverAskAgain"
        )
        if (neverAskAgain) {
            callback?.onNeverAskAgain()
        } else {
            callback?.onCancel()
            if (noPermissionTip.isNotBlank()) ToastUtil.showToast(noPermissionTip)
        }
    }

    private const val TAG = "PermissionDialogUtil"

    /**
     * Each of these settings dialogs has a single button, with the cancel button hidden.
     * Confirming opens the system settings page for this app's package, where the user can grant a
     * permission that can no longer be requested in the app.
     */
    fun showCameraPermissionDialog(activity: Activity) {
        CommonDialog.Builder()
            .title(AppContext.getString(R.string.camera_permission_title))
            .content(activity.getString(R.string.camera_permission_content, "相逢"))
            .confirmText(AppContext.getString(R.string.dynamic_entrance_permission_setting))
            .confirmListener(object : CommonDialog.Builder.OnConfirmListener {
                override fun onConfirm() {
                    PermissionUtil.openAppSettings(activity, AppContextUtil.getAppContext().packageName)
                }
            })
            .hideCancel(true)
            .build().show(activity)
    }

    fun showMusicPermissionDialog(activity: Activity) {
        CommonDialog.Builder()
            .title(AppContext.getString(R.string.music_permission_title))
            .content(AppContext.getString(R.string.music_permission_content))
            .confirmText(AppContext.getString(R.string.dynamic_entrance_permission_setting))
            .confirmListener(object : CommonDialog.Builder.OnConfirmListener {
                override fun onConfirm() {
                    PermissionUtil.openAppSettings(activity, AppContextUtil.getAppContext().packageName)
                }
            })
            .hideCancel(true)
            .build().show(activity)
    }

    fun showStoragePermissionDialog(activity: Activity) {
        CommonDialog.Builder()
            .title(AppContext.getString(R.string.storage_permission_title))
            .content(AppContext.getString(R.string.storage_permission_explain))
            .confirmText(AppContext.getString(R.string.dynamic_entrance_permission_setting))
            .confirmListener(object : CommonDialog.Builder.OnConfirmListener {
                override fun onConfirm() {
                    PermissionUtil.openAppSettings(activity, AppContextUtil.getAppContext().packageName)
                }
            })
            .hideCancel(true)
            .build().show(activity)
    }

    fun showCalendarPermissionDialog(activity: Activity) {
        CommonDialog.Builder()
            .title(AppContext.getString(R.string.calendar_permission_title))
            .content(activity.getString(R.string.calendar_permission_content, "相逢"))
            .confirmText(AppContext.getString(R.string.dynamic_entrance_permission_setting))
            .confirmListener(object : CommonDialog.Builder.OnConfirmListener {
                override fun onConfirm() {
                    PermissionUtil.openAppSettings(activity, AppContextUtil.getAppContext().packageName)
                }
            })
            .hideCancel(true)
            .build().show(activity)
    }

    fun showAudioPermissionDialog(activity: Activity) {
        CommonDialog.Builder()
            .title(AppContext.getString(R.string.audio_permission_title))
            .content(activity.getString(R.string.audio_permission_content, "相逢"))
            .confirmText(AppContext.getString(R.string.dynamic_entrance_permission_setting))
            .confirmListener(object : CommonDialog.Builder.OnConfirmListener {
                override fun onConfirm() {
                    PermissionUtil.openAppSettings(activity, AppContextUtil.getAppContext().packageName)
                }
            })
            .hideCancel(true)
            .build().show(activity)
    }

    /**
     * Receives results of requestPermissionsWithDialog and requestPermissionsWithTips. onSuccess
     * comes from an already-satisfied check or from hasPermission. onCancel comes from the
     * dialog's cancel button or an ordinary denial. onNeverAskAgain comes only from noPermission.
     */
    interface Callback {
        /**
         * 成功
         */
        fun onSuccess()

        /**
         * 取消
         */
        fun onCancel()

        /**
         * 不再询问
         */
        fun onNeverAskAgain()
    }

    /**
     * Used only by showPermissionLegalDialog and passed per call rather than registered.
     * onFrequency means the consent dialog was already shown once for this first permission.
     */
    interface LegalCallback {
        /**
         * 取消
         */
        fun onCancel()

        /**
         * 同意
         */
        fun onOk()

        /**
         * 授予权限
         */
        fun onGranted()

        /**
         * 申请过于频繁
         */
        fun onFrequency()
    }
}
