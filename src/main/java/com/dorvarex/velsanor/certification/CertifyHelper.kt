/*
 * Wraps one certification SDK instance for the app: it configures the SDK, routes its events into
 * app services, and starts a photo-based or WebView-based certification. initSdk must run first,
 * because it creates the lateinit mCertifySdk that every other method forwards to. During init the
 * SDK's statistics go to IWellato, its photo requests go to the caller's takePhoto and selectPhoto
 * lambdas, and its final result goes to onResult on the main thread. The SDK also asks for camera
 * permission before processing, and app-scheme links clicked in its WebView are handed to
 * IUriService.
 */
package com.dorvarex.velsanor.certification

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.dorvarex.velsanor.commonresource.util.PermissionDialogUtil
import com.dorvarex.velsanor.framework.auth.Auth
import com.dorvarex.velsanor.framework.setting.Env
import com.dorvarex.velsanor.framework.util.MainThreadExecutor
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.schemalaunch.IUriService
import com.yy.certify.IYYCertifyOverrideUrl
import com.yy.certify.IYYCertifyReport
import com.yy.certify.YYCertifyAuthInfo
import com.yy.certify.YYCertifyConfig
import com.yy.certify.YYCertifyListener
import com.yy.certify.YYCertifyPhotoSourceType
import com.yy.certify.YYCertifyProcessor
import com.yy.certify.YYCertifySDK
import com.yy.certify.YYCertifyType
import com.yy.certify.callback.OnCertifyResult
import app.debug.EnvSetting
import app.log3.Logger2
import tv.athena.core.axis.Axis

/**
 * certifyType is passed unchanged as supportedCertifyType in initSdk; by default it holds a single
 * type.
 */
class CertifyHelper(private val certifyType: Array<YYCertifyType> = arrayOf(YYCertifyType.CERTIFY_TYPE_TENCENT_SDK)) {

    /**
     * Assigned only in initSdk, so calling any other method first throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mCertifySdk: YYCertifySDK

    val logTag = "CertifyHelper"

    /**
     * Starts photo certification on the SDK; its outcome arrives through the given callback, not
     * through the onResult lambda given to initSdk.
     */
    fun startCaldeTor(context: Context, callback: OnCertifyResult) {
        Logger2.info(logTag, "startCaldeTor.")
        mCertifySdk.startCertifyForPhoto(context, callback)
    }

    fun startCertificationWithWebView(activity: Activity, webView: WebView, isTestEnv: Boolean) {
        // Returns without starting anything when the activity is finishing or destroyed, so the
        // SDK is never bound to a dead activity.
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        mCertifySdk.run {
            // The test flag is set before the WebView is attached and certification starts; it
            // overrides the value initSdk set.
            setTestEnv(isTestEnv)
            setWebView(webView, activity)
            startCertification()
        }
    }

    fun initSdk(
        activity: FragmentActivity,
        appId: String,
        takePhoto: () -> Unit,
        selectPhoto: () -> Unit,
        getUid: () -> Long,
        onResult: (Boolean) -> Unit
    ) {

        mCertifySdk = YYCertifySDK()

        // Decides both the licence chosen below and the setTestEnv call at the end of initSdk.
        val isTestEnv = EnvSetting.getEnv() == Env.TEST

        val certifyConfig = YYCertifyConfig().apply {
            this.appid = appId
            this.payAppid = "YOUR_PAY_APP_ID"
            this.certifyRetUrl =
                "com.lorranex.renlera://yycretifysdk/result"
            this.supportedCertifyType = certifyType
            this.tencentKeyLicence =
                if (isTestEnv) "YOUR_TENCENT_TEST_KEY_LICENCE" else
                "YOUR_TENCENT_KEY_LICENCE"

            this.subappid = ""

        }

        Logger2.info(
            logTag,
            "payAppid ${certifyConfig.payAppid}" +
                    " subappid ${certifyConfig.subappid}"
        )

        // The last argument is a lambda, so buildAuthInfo runs, and getUid is read, each time the
        // SDK asks for auth info rather than once here.
        mCertifySdk.init(activity,
            certifyConfig,
            CertifyLogger(),
            object : IYYCertifyReport {
                // IWellato takes non-null values, so a null act or content is sent as empty. If no
                // IWellato service is registered, the report is dropped.
                override fun reportStatisticContent(act: String?, content: MutableMap<String, String>?) {
                    // Passes a null act as an empty string and a null map as an empty map; if no
                    // IWellato service is registered, the report is dropped.
                    Axis.getService(IWellato::class.java)
                        ?.reportStatisticContent(
                            act.orEmpty(),
                            content ?: emptyMap()
                        )
                }

                // The SDK gives no extra fields, so an empty map is sent; null uri and returnCode
                // become empty strings.
                override fun reportReturnCode(scode: Int, uri: String?, timeConsumption: Long, returnCode: String?) {
                    Axis.getService(IWellato::class.java)
                        ?.reportReturnCode(
                            scode,
                            uri.orEmpty(),
                            timeConsumption,
                            returnCode.orEmpty(),
                            emptyMap()
                        )
                }

                // Unlike the two methods above, uri and label are passed on as they are, null
                // included.
                override fun reportCount(scode: Int, uri: String?, label: String?, count: Long) {
                    Axis.getService(IWellato::class.java)
                        ?.reportCount(
                            scode,
                            uri,
                            label,
                            count
                        )
                }

                override fun reportCount(scode: Int, uri: String?, label: String?, count: Long, times: Int) {
                    Axis.getService(IWellato::class.java)
                        ?.reportCount(
                            scode,
                            uri,
                            label,
                            count,
                            times
                        )
                }
            },
            object : YYCertifyListener {
                override fun onGetPhotoFromSource(type: YYCertifyPhotoSourceType) {
                    // Camera and album requests go to the caller's lambdas, and any other source
                    // type is ignored.
                    when (type) {
                        YYCertifyPhotoSourceType.PHOTO_TYPE_CAMERA -> takePhoto()
                        YYCertifyPhotoSourceType.PHOTO_TYPE_ALBUM -> selectPhoto()
                        else -> {
                            // do nothing
                        }
                    }
                }

                // Only isSuccess reaches the caller; code and usage are only logged.
                override fun onCertifyResult(isSuccess: Boolean, code: Int, usage: Int) {
                    Logger2.info(logTag, "onCertifyResult isSuccess : $isSuccess code $code usage$usage")
                    // The code is compared as text, and a match only adds a log line; the result
                    // is still forwarded below.
                    if (code.toString() == "66665001") {
                        Logger2.info(
                            this@CertifyHelper.logTag, "onCertifyResult result : " +
                                    "$isSuccess code $code 活体检测不通过, 手机疑似被root存在系统劫持的风险,被腾讯人脸识别的设备指纹拦截了," +
                                    "要和用户确认下这台手机设备有没有root过"
                        )
                    }
                    // Posts onResult to the main thread whatever thread the SDK calls back on, so
                    // the caller can touch UI.
                    MainThreadExecutor.execute { onResult(isSuccess) }
                }
            },
            { buildAuthInfo(getUid) })

        // Before the SDK goes on, it asks for camera permission; the processor callback is then
        // resumed or cancelled.
        mCertifySdk.setCertifyProcessor { callback ->
            requestCameraPermission(activity, this@CertifyHelper, callback)
        }

        mCertifySdk.setOverrideUrlCallback(object : IYYCertifyOverrideUrl {
            override fun shouldOverrideUrlLoading(webView: WebView?, url: String?): Boolean {
                if (url?.startsWith("velsanor://").isTrueValue()) {
                    Axis.getService(IUriService::class.java)
                        ?.handlerUri(url!!)
                    return true
                }
                return false
            }
        })

        mCertifySdk.setTestEnv(isTestEnv)
    }

    fun release() {
        mCertifySdk.release()
    }

    /**
     * Passes the intent to the SDK as it is, null included.
     */
    fun handleSchemeCallbackIntent(intent: Intent?) {
        mCertifySdk.handleSchemeCallbackIntent(intent)
    }

    /**
     * Forwards a photo path together with its source type to the SDK.
     */
    fun uploadPhoto(sourceType: YYCertifyPhotoSourceType, photoPath: String) {
        mCertifySdk.uploadPhoto(sourceType, photoPath)
    }

    companion object {

        /**
         * Builds fresh auth info on each call: the uid from getUid, and a ticket from Auth.
         */
        private fun buildAuthInfo(getUid: () -> Long): YYCertifyAuthInfo {
            val uid = getUid()

            val yyCertifyAuthInfo = YYCertifyAuthInfo()
            yyCertifyAuthInfo.uid = uid
            yyCertifyAuthInfo.ticket = Auth.getAcrossBusinessOtpToken("")
            return yyCertifyAuthInfo
        }

        /**
         * certifyHelper is used only for its log tag.
         */
        private fun requestCameraPermission(
            activity: FragmentActivity,
            certifyHelper: CertifyHelper,
            callback: YYCertifyProcessor.Callback
        ) {

            // 请求动态权限
            val permissionDialogUtil = PermissionDialogUtil

            // The callback is registered before the request below, so it is already in place when
            // the permission result comes back.
            permissionDialogUtil.registerPermissionCallback2(activity, object : PermissionDialogUtil.Callback {

                override fun onSuccess() {
                    Logger2.info(certifyHelper.logTag, "camera permission granted.")
                    callback.onResume()
                }

                // Shows the camera permission dialog and also cancels the certification, so the
                // user must start again after granting it.
                override fun onNeverAskAgain() {
                    Logger2.info(certifyHelper.logTag, "camera permission denied. onNeverAskAgain")
                    permissionDialogUtil.showCameraPermissionDialog(activity)
                    callback.onCancel("您没有授权相机权限，请重新认证并授权")

                }

                // Cancels with the same message as onNeverAskAgain, but shows no dialog.
                override fun onCancel() {
                    callback.onCancel("您没有授权相机权限，请重新认证并授权")
                }
            })
            // Requests only CAMERA, with the title and explanation resources for the tip shown to
            // the user.
            permissionDialogUtil.requestPermissionsWithTips(
                activity = activity,
                permission = arrayOf(Manifest.permission.CAMERA),
                title = R.string.camera_permission_titles,
                content = R.string.camera_permission_explain
            )
        }
    }
}
