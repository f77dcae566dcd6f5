/*
 * Runs a real-name certification screen on top of CertifyHelper. initProps reads the certify type,
 * entry point and skip flag from the launch intent, builds the helper, and hands it callbacks for
 * camera capture, album picking, the user id and the final result; initWebView then starts
 * certification in the layout's web view. Photos come back through onActivityResult, with request
 * code 1 for the camera and 2 for the album, and go to the helper's uploadPhoto. photoPath is
 * shared between takePhotoFromCamera and onActivityResult and is kept across recreation through
 * the saved state bundle. finishCertification posts a RealNameCertifySuccessEvent carrying the
 * outcome before finishing.
 */
package com.dorvarex.velsanor.certification

import app.account.AccountManager.getCurrentUserId
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dorvarex.velsanor.certification.api.ICertificationService
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.commonresource.util.PermissionDialogUtil
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.setting.Env
import com.dorvarex.velsanor.framework.util.DeviceUtil
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.login.been.RealNameCertifySuccessEvent
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.store.IMiscStore
import com.yy.certify.YYCertifyPhotoSourceType
import com.yy.certify.YYCertifyType
import com.yy.certify.utils.YYSDKLog
import app.debug.EnvSetting
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import app.log3.Logger2
import tv.athena.core.axis.Axis
import tv.athena.core.sly.Sly
import tv.athena.util.toast.ToastUtil

class CertificationActivity : BaseActivity() {

    /**
     * Stays null on x86 devices, when the intent carries data, or when extras are missing, so
     * every use is a safe call.
     */
    private var presenter: CertifyHelper? = null

    /**
     * Must be assigned before a request code 1 result arrives; it is set by takePhotoFromCamera,
     * by an album result, or by restored state.
     */
    private lateinit var photoPath: String

    // 是否允许跳过实名认证
    private var canSkip: Boolean = false

    // 实名认证来自哪里（注册，个人页）
    private var certificationFrom: Int = ICertificationService.CertificationFrom.DEFAULT.value

    companion object {
        /**
         * The extra keys written here must match the ones initProps reads; with a null activity
         * nothing starts.
         */
        fun start(activity: Activity?, certifyType: Int, certificationFrom: Int, canSkip: Boolean) {
            val intent = Intent(activity, CertificationActivity::class.java)
            intent.putExtra("certifyType", certifyType)
            intent.putExtra("certificationFrom", certificationFrom)
            intent.putExtra("can_skip", canSkip)
            activity?.startActivity(intent)
        }
    }

    override fun finish() {
        super.finish()
        PermissionDialogUtil.unRegisterPermissionCallback()
    }

    /**
     * Any non-OK result ends certification as a failure. An OK result on code 1 uploads the file
     * the camera wrote to photoPath, code 2 resolves the picked URI, and any other code uploads an
     * empty camera path.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        YYSDKLog.info("onActivityResult, requestCode:$requestCode, resultCode:$resultCode")
        if (resultCode != Activity.RESULT_OK) {
            finishCertification(false)
        } else {
            if (requestCode == 1) {
                YYSDKLog.info("onActivityResult, camera camera capture file = $photoPath")
                presenter?.uploadPhoto(YYCertifyPhotoSourceType.PHOTO_TYPE_CAMERA, photoPath)
            } else if (requestCode == 2) {
                // With a null intent, photoPath keeps whatever value it already held.
                if (intent != null) {
                    photoPath = getPathFromUri(this, intent.data)
                    YYSDKLog.info("onActivityResult, take picture = $photoPath")
                }
                presenter?.uploadPhoto(YYCertifyPhotoSourceType.PHOTO_TYPE_ALBUM, photoPath)
            } else {
                YYSDKLog.info("onActivityResult, canceled")
                presenter?.uploadPhoto(YYCertifyPhotoSourceType.PHOTO_TYPE_CAMERA, "")
            }
        }
    }

    /**
     * Coming from registration, back is swallowed with a tip, so the user can leave only by
     * skipping or by a result; elsewhere a failure event is posted first.
     */
    override fun onBackPressed() {
        if (certificationFrom == ICertificationService.CertificationFrom.REGISTER.value) {
            ToastWrapUtil.showToastResId(R.string.real_identify_back_tips)
            return
        } else {
            finishCertification(false)
            super.onBackPressed()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored before anything can read it, because the camera result may arrive after the
        // activity was recreated.
        savedInstanceState?.getString("photoPath")?.let { photoPath = it }
        setContentView(R.layout.activity_certification)
        // Lowercased so the match ignores case; for example "x86_64" shows the dialog, while
        // "arm64-v8a" continues to certification.
        val abi = DeviceUtil.getSupportedAbis().toLowerCase()
        //不支持实名认证的手机，提示
        if (abi.contains("x86")) {
            // The dialog cannot be dismissed by touch or cancel, and both ways out report failure
            // and close the screen.
            CommonDialog.Builder()
                .content("当前设备无法进行实名认证，请在手机上进行操作。")
                .canceledOnTouchOutside(false)
                .cancelable(false)
                .confirmText("确定")
                .confirmListener(object : CommonDialog.Builder.OnConfirmListener {
                    override fun onConfirm() {
                        finishCertification(false)
                    }
                })
                .cancelListener(object : CommonDialog.Builder.OnCancelListener {
                    override fun onCancel() {
                        finishCertification(false)
                    }
                })
                .build()
                .show(this)

        } else {
            // initProps has to run first, since initWebView only acts once the presenter exists.
            initProps()
            initWebView()
       }

    }

    private fun initWebView() {
        // The flag is true in every environment except PRODUCT, for example TEST or DEV.
        presenter?.startCertificationWithWebView(
            this,
            findViewById(R.id.web_view),
            EnvSetting.getEnv() != Env.PRODUCT
        )
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Reading an unassigned lateinit property throws, so it is saved only after a path has
        // been set.
        if (::photoPath.isInitialized) {
            outState.putString("photoPath", photoPath)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.release()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        YYSDKLog.info("CertifyActivity, onNewIntent")
        // Callback intents that return to this activity are forwarded to the helper.
        presenter?.handleSchemeCallbackIntent(intent)
    }


    private fun initProps() {
        val intent = intent
        // An intent carrying a data URI closes the screen at once, without posting a result event.
        if (intent.data != null) {
            finish()
            return
        }
        YYSDKLog.info("CertifyActivity, onCreate, get props")
        val bundle = intent.extras
        // Without extras no presenter is built, so the web view never starts.
        if (bundle == null) {
            Logger2.info("CertificationActivity", "CertifyActivity bundle is null")
            return
        }

        // This single type stays when certifyType matches none of the three known values,
        // including the 0 that getInt returns for a missing key.
        var certifyTypes: Array<YYCertifyType> =
            arrayOf(YYCertifyType.CERTIFY_TYPE_TENCENT_SDK)
        val certifyType = bundle.getInt("certifyType")
        certificationFrom = bundle.getInt("certificationFrom")
        canSkip = bundle.getBoolean("can_skip", false)

        if (certificationFrom == ICertificationService.CertificationFrom.REGISTER.value) {
            findViewById<ImageView>(R.id.iv_back)?.visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.iv_back)?.visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_back)?.setNoDoubleClickListener {
                finishCertification(false)
            }
        }

        // Skipping reports true, the same as a successful certification.
        if (canSkip) {
            findViewById<TextView>(R.id.certification_jump)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.certification_jump)?.setNoDoubleClickListener {
                finishCertification(true)
            }
        }

        if (certifyType == ICertificationService.YYCertifyType.CERTIFY_TYPE_TENCENT_SDK.value) {
            certifyTypes = arrayOf(YYCertifyType.CERTIFY_TYPE_TENCENT_SDK)
        } else if (certifyType == ICertificationService.YYCertifyType.CERTIFY_TYPE_ALIPAYONE.value) {
            certifyTypes = arrayOf(YYCertifyType.CERTIFY_TYPE_ALIPAYONE)
        } else if (certifyType == ICertificationService.YYCertifyType.CERTIFY_TYPE_ALL_SDK.value) {
            // ALL_SDK passes both types, in this order.
            certifyTypes =
                arrayOf(YYCertifyType.CERTIFY_TYPE_TENCENT_SDK, YYCertifyType.CERTIFY_TYPE_ALIPAYONE)
        }
        val presenter = CertifyHelper(certifyTypes)
        this.presenter = presenter
        // The app id goes in as a decimal string, and the callbacks are bound as method references
        // to this activity.
        presenter.initSdk(this, getAppId().toString(), this::takePhotoFromCamera, this::selectPhoto,
            this::getUid, this::onResult)
    }

    /**
     * TEST and DEV use their own build values and anything else uses the product one; toLong
     * throws NumberFormatException if a value is not numeric.
     */
    private fun getAppId() : Long{
        return when (EnvSetting.getEnv()) {
            Env.TEST -> BuildConfig.service_appid_test.toLong()
            Env.DEV -> BuildConfig.service_appid_dev.toLong()
            else -> BuildConfig.service_appid_product.toLong()
        }
    }

    private fun finishCertification(isSuccess: Boolean) {
        Sly.post(RealNameCertifySuccessEvent(isSuccess))
        finish()
    }

    private fun selectPhoto() {
        YYSDKLog.error("selectPhoto")
        val intent = Intent()
        intent.type = "image/*"
        intent.action = Intent.ACTION_PICK
        try {
            // Request code 2 is what onActivityResult treats as an album pick; if no activity can
            // handle the pick, the error is only logged.
            startActivityForResult(intent, 2)
        } catch (e: Exception) {
            YYSDKLog.error("selectPhoto fail", e)
        }
    }

    private fun getPathFromUri(context: Context, uri: Uri?): String {
        if (uri == null) {
            return ""
        }
        val filePath: String
        val file = File(uri.path!!)
        if (file.isFile) {
            filePath = file.path
            return filePath
        } else if ("file" == uri.scheme) {
            return normalizePath(uri.toString().substring("file://".length))
        } else if ("content" == uri.scheme) {
            val cursor =
                context.contentResolver.query(uri, arrayOf("_data"), null, null, null)
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        // A null column value becomes an empty path instead of failing.
                        filePath = normalizePath(cursor.getString(cursor.getColumnIndexOrThrow("_data")) ?: "")
                        return filePath
                    }
                } finally {
                    cursor.close()
                }
            }
            return ""
        }
        return ""
    }

    // Blank paths are returned unchanged, percent-escaped ones are decoded
    private fun normalizePath(str: String): String {
        return if (str.trim { it <= ' ' }.isEmpty()) {
            str
        } else if (str.indexOf('%') != -1) {
            // For example "a%20b" decodes to "a b".
            Uri.decode(str)
        } else {
            str
        }
    }

    private fun takePhotoFromCamera() {
        YYSDKLog.error("takePhotoFromCamera")
        val photoDir = File(getPhotoDir())
        if (!photoDir.exists() && !photoDir.isDirectory) {
            photoDir.mkdirs()
        }
        // Names carry second precision, so two captures within the same second get the same file
        // name.
        val simpleDateFormat = SimpleDateFormat("yyyyMMddHHmmss")
        val fileName =
            "yycertifysdk_" + simpleDateFormat.format(Date(System.currentTimeMillis())) + ".jpg"
        // Assigned before the camera starts, so onActivityResult and onSaveInstanceState see the
        // target file.
        photoPath = getPhotoDir() + File.separator + fileName
        val outFileUri = Uri.fromFile(File(photoPath))
        val intent = Intent("android.media.action.IMAGE_CAPTURE")
        // The camera writes the full image to this file rather than returning it in the result
        // intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outFileUri)
        try {
            startActivityForResult(intent, 1)
        } catch (e: Exception) {
            YYSDKLog.error("takePhotoFromCamera fail", e)
        }
    }

    /* ********************  UI界面，回调式调用  **************************/
    private fun onResult(isSuccess: Boolean) {
        // On success this marks the real-name flag as 1 for getUid, asks the user service to
        // recheck the current user, then finishes with success; on failure the screen stays open
        // after the toast.
        if (isSuccess) {
            ToastUtil.showToast("实名认证成功")
            val iStore = Axis.getService(IMiscStore::class.java)
            iStore?.dispatchRealName(getUid(), 1)
            val userService = Axis.getService(IUserService::class.java)
            userService?.isUserVerifyRealName(getCurrentUserId(), null)
            finishCertification(isSuccess)
        } else {
            ToastUtil.showToast("实名认证失败，请稍候重试")
        }
    }

    private fun getPhotoDir(): String {
        // Photos are stored in a fixed folder under the external storage root.
        return Environment.getExternalStorageDirectory().absolutePath + File.separator + "yycertifysdk"
    }

    private fun getUid() :Long{
        // Falls back to 0 when the service or the current user info is missing.
        return Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.uid?:0L
    }
}
