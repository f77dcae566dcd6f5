/*
 * Runs as a launch task that sets up the feedback log, the web view bridge, video chat and the
 * image picker, in that order, when run() is called. The three steps that look up a service
 * through Axis do nothing when the lookup returns null. initImagePicker connects the picker
 * library to the app through callback objects, so its log calls, loading dialogs and permission
 * requests are handled by app code. initWebView also stores a "velsanor/<versionName>" prefix in
 * StringHolder.
 */
package com.dorvarex.velsanor.launchtasks.tasks

import android.app.Application
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.duowan.voice.videochat.api.IVideoChatService
import com.dorvarex.velsanor.R
import com.dorvarex.velsanor.commonresource.util.PermissionDialogUtil
import com.dorvarex.velsanor.feedback.IFeedbackLogService
import com.dorvarex.velsanor.framework.hugo.DebugLog
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.StringHolder
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogV2Helper
import com.dorvarex.velsanor.jsmodule.ActivityJsModule
import com.dorvarex.velsanor.jsmodule.DataModule
import com.dorvarex.velsanor.jsmodule.InstallState
import com.dorvarex.velsanor.jsmodule.UiModule
import com.dorvarex.velsanor.launchtasks.AnchorTask
import com.dorvarex.velsanor.webview.api.IWebViewService
import com.yy.imagepicker.image.ImagePickerManager
import com.yy.imagepicker.image.loadingdialog.ILoadingDialogProxy
import com.yy.imagepicker.image.loadingdialog.LoadingDialogUtil
import com.yy.imagepicker.image.log.ILogCallback
import com.yy.imagepicker.image.log.LogUtil
import com.yy.imagepicker.image.permission.IPermission
import com.yy.imagepicker.image.permission.PermissionUtil
import app.log3.Logger2
import tv.athena.core.axis.Axis
import tv.athena.util.VersionInfo

/**
 * @Description: 异步初始化任务三：反馈日志、WebView、音视频、图片选择器
 */
class AsyncLaunchTaskThree : AnchorTask(taskName) {


    /**
     * taskName sits in the companion because the AnchorTask constructor call cannot use instance
     * members, which do not exist yet at that point.
     */
    companion object {
        val taskName: String = "AsyncLaunchTaskThree"
    }

    /**
     * Each step runs one after another on the calling thread. Changing this order changes which
     * service is ready first.
     */
    override fun run() {
        initFeedbackLog()
        initWebView()
        initVideoChat()
        initImagePicker()
    }

    fun initImagePicker() {
        // The picker is given BasicConfig.appContext before its log, dialog and permission hooks
        // are set below.
        ImagePickerManager.init(BasicConfig.appContext)
        // Each picker log level goes to the Logger2 level of the same name. A null tag or message
        // is replaced by an empty string before it is passed on.
        LogUtil.init(object : ILogCallback {

            override fun onILogWithV(tag: String?, msg: String?) {
                Logger2.verbose(tag?:"",msg?:"")
            }

            override fun onILogWithD(tag: String?, msg: String?) {
                Logger2.debug(tag?:"",msg?:"")
            }

            override fun onILogWithI(tag: String?, msg: String?) {
                Logger2.info(tag?:"",msg?:"")
            }

            override fun onILogWithW(tag: String?, msg: String?) {
                Logger2.warn(tag?:"",msg?:"")
            }

            override fun onILogWithE(tag: String?, msg: String?) {
                Logger2.error(tag?:"",msg?:"")
            }

        })
        // The picker's show and hide requests go straight to LoadingDialogV2Helper with the same
        // context.
        LoadingDialogUtil.setLoadingDialogProxy(object : ILoadingDialogProxy {
            override fun showLoadingDialog(context: Context) {
                LoadingDialogV2Helper.showLoadingDialog2(context)
            }

            override fun hideLoadingDialog(context: Context) {
                LoadingDialogV2Helper.dismissLoadingDialog2(context)
            }

        })
        // Each request first registers a result callback with PermissionDialogUtil and then starts
        // the request. The outcome (cancel, never ask again or success) is passed on to the
        // picker's callback.
        PermissionUtil.permissionImpl = object : IPermission {
            override fun registerPermission(activity: FragmentActivity, permission: Array<String>, callback: IPermission.IPermissionCallback) {
                PermissionDialogUtil.registerPermissionCallback2(activity, object : PermissionDialogUtil.Callback {
                    override fun onCancel() {
                        callback.onCancel()
                    }

                    override fun onNeverAskAgain() {
                        // CAMERA is checked first, so an array that holds both CAMERA and a
                        // storage permission shows only the camera dialog. For storage alone,
                        // showMusicPermissionDialog is used. callback.onNeverAskAgain runs in
                        // every case, even when neither branch matches.
                        if (permission.contains(android.Manifest.permission.CAMERA)) {
                            PermissionDialogUtil.showCameraPermissionDialog(activity)
                        } else if (permission.contains(android.Manifest.permission.READ_EXTERNAL_STORAGE) ||
                                permission.contains(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            PermissionDialogUtil.showMusicPermissionDialog(activity)
                        }
                        callback.onNeverAskAgain()
                    }

                    override fun onSuccess() {
                        callback.onSuccess()
                    }
                })
                // The title and explanation strings depend on the same CAMERA-first check. For
                // example, [CAMERA, READ_EXTERNAL_STORAGE] uses the camera strings. An array with
                // neither CAMERA nor a storage permission starts no request here.
                if (permission.contains(android.Manifest.permission.CAMERA)) {
                    PermissionDialogUtil.requestPermissionsWithDialog(activity, permission, AppContext.getString(R.string.camera_permission_titles), AppContext.getString(R.string.camera_permission_explain))
                } else if (permission.contains(android.Manifest.permission.READ_EXTERNAL_STORAGE) ||
                        permission.contains(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    PermissionDialogUtil.requestPermissionsWithDialog(activity, permission, AppContext.getString(R.string.storage_permission_title), AppContext.getString(R.string.storage_permission_explain))
                }
            }
        }
    }

    fun initWebView() {
        //本地js接口
        val service = Axis.getService<IWebViewService>(IWebViewService::class.java)
        // When the web view service lookup returns null, none of the four JS modules is added.
        service?.addJsApiModule(UiModule())
        service?.addJsApiModule(DataModule())
        service?.addJsApiModule(InstallState())
        service?.addJsApiModule(ActivityJsModule())

        // The `!!` throws if AppContext has no context yet, so this step needs the context to be
        // set first. With versionName "1.2.3", the prefix becomes "velsanor/1.2.3".
        val version = VersionInfo.getInstance(AppContext.getContext()!!).versionName
        Logger2.info("webview", "velsanor/${version}")
        //设置前缀
        StringHolder.setValue("velsanor/${version}")
    }

    fun initFeedbackLog() {
        val service = Axis.getService<IFeedbackLogService>(IFeedbackLogService::class.java)
        // The cast requires AppContext.getContext() to return the Application instance. Any other
        // Context, or null, makes the cast throw.
        service?.init(AppContext.getContext() as Application)
    }

    @DebugLog
    fun initVideoChat() {
        // When the lookup returns null, video chat is not initialised and no error is raised.
        val service = Axis.getService<IVideoChatService>(IVideoChatService::class.java)
        service?.init()
    }

}
