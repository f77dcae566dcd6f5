/*
 * Connects identity certification to an SDK wrapper, keeping at most one CertifyHelper and handing
 * it three callbacks: open the camera, open the gallery, and look up the current user id.
 * initCertifyHelper must run before startCaldeTor, and releaseCertifyHelper ends that cycle. The
 * camera and gallery callbacks start activities for result from the given activity with request
 * codes 1 and 2, so the results go to that activity, not to this class. toCertificationPage opens
 * CertificationActivity only when the network is reachable.
 */
package com.dorvarex.velsanor.certification.service

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import androidx.fragment.app.FragmentActivity
import com.dorvarex.velsanor.certification.CertificationActivity
import com.dorvarex.velsanor.certification.CertifyHelper
import com.dorvarex.velsanor.certification.R
import com.dorvarex.velsanor.certification.api.ICertificationService
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.profile.api.IUserService
import com.yy.certify.callback.OnCertifyResult
import com.yy.certify.utils.YYSDKLog
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import app.log3.Logger2
import tv.athena.core.axis.Axis
import tv.athena.annotation.ServiceRegister
import tv.athena.util.NetworkUtils

@ServiceRegister(serviceInterface = ICertificationService::class)
class CertificationService : ICertificationService {

    /**
     * Null before the first initCertifyHelper and after releaseCertifyHelper; startCaldeTor checks
     * it.
     */
    private var certifyHelper: CertifyHelper? = null
    /**
     * File path of the latest camera capture; empty until takePhotoFromCamera runs, then replaced
     * on each capture.
     */
    private var imagePath = ""

    override fun initCertifyHelper(
        activity: FragmentActivity,
        appId: String,
        onResult: (Boolean) -> Unit
    ) {
        // The old helper is released before it is replaced, because this field is the only place
        // this class holds it.
        certifyHelper?.let {
            it.release()
        }

        // the new helper is stored before the SDK is initialised
        CertifyHelper().also { certifyHelper = it }.initSdk(
            activity,
            appId,
            { takePhotoFromCamera(activity) },
            { selectPhoto(activity) },
            { getCurrentUserId() },
            onResult
        )
    }

    /**
     * Clearing the field after release makes a later startCaldeTor take the not-initialized
     * branch instead of using a released helper.
     */
    override fun releaseCertifyHelper() {
        certifyHelper?.release()
        certifyHelper = null
    }

    /**
     * photoUrl and gender only go to the log; the helper receives just the context and the
     * callback.
     */
    override fun startCaldeTor(
        context: Context,
        photoUrl: String,
        gender: Int,
        callback: OnCertifyResult
    ) {
        // Without a prior initCertifyHelper, the call is logged and dropped, and the callback is
        // never called.
        if (null == certifyHelper) {
            Logger2.info(
                "CertificationService", "startCaldeTor failed. mCertifyHelper is not initialized."
            )
            return
        }

        Logger2.info("CertificationService", "startCaldeTor photoUrl $photoUrl, gender $gender")
        certifyHelper?.startCaldeTor(context, callback)
    }

    @SuppressLint("MissingPermission")
    override fun toCertificationPage(
        activity: Activity?,
        certificationFrom: ICertificationService.CertificationFrom,
        noContactPermission: Boolean
    ) {
        // With no network, a toast is shown and no page opens; activity may be null and is passed
        // to both calls unchanged.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtil.showToastResId(R.string.network_error)
            return
        }
        //目前只支持腾讯
        CertificationActivity.start(
            activity,
            ICertificationService.YYCertifyType.CERTIFY_TYPE_TENCENT_SDK.value,
            certificationFrom.value,
            noContactPermission
        )
    }

    private fun selectPhoto(activity: FragmentActivity) {
        YYSDKLog.error("selectPhoto")
        val getGalleryIntent = Intent()
        getGalleryIntent.type = "image/*"
        getGalleryIntent.action = Intent.ACTION_PICK
        try {
            // request code 2: photo picked from the gallery
            activity.startActivityForResult(getGalleryIntent, 2)
        } catch (ex: Exception) {
            YYSDKLog.error("selectPhoto fail", ex)
        }
    }

    private fun takePhotoFromCamera(activity: FragmentActivity) {
        YYSDKLog.error("takePhotoFromCamera")
        // The capture folder is created only when it does not exist yet.
        val captureParentFile = File(getCaptureDirectory())
        if (!captureParentFile.exists()) {
            if (!captureParentFile.isDirectory) {
                captureParentFile.mkdirs()
            }
        }

        // Second precision, so two captures in the same second get the same file name, such as
        // yycertifysdk_yyyyMMddHHmmss.jpg with the same digits.
        val timeFormat = SimpleDateFormat("yyyyMMddHHmmss")
        val time = timeFormat.format(Date(System.currentTimeMillis()))
        val imageName = "yycertifysdk_$time.jpg"
        imagePath = getCaptureDirectory() + File.separator + imageName
        // A file URI is sent as EXTRA_OUTPUT, so the camera app writes the picture to imagePath.
        val outputImageUri = Uri.fromFile(File(imagePath))

        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputImageUri)
        try {
            // request code 1: photo taken with the camera
            activity.startActivityForResult(intent, 1)
        } catch (ex: Exception) {
            YYSDKLog.error("takePhotoFromCamera fail", ex)
        }
    }

    override fun isCertificationActivity(activity: Activity): Boolean {
        return activity is CertificationActivity
    }

    private fun getCaptureDirectory(): String {
        // Always a folder named yycertifysdk at the root of external storage.
        val captureFileDir =
            Environment.getExternalStorageDirectory().absolutePath + File.separator + "yycertifysdk"
        return captureFileDir
    }

    private fun getCurrentUserId(): Long {
        // Falls back to 0 when the user service, the user info or the uid is missing.
        return Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.uid ?: 0
    }

    companion object {

    }

}
