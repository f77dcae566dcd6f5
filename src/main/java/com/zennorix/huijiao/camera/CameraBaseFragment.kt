/*
 * Hosts a camera preview driven by the video SDK and turns screenshots of it into a saved JPEG.
 * onResume starts the preview once camera permission is granted and requests the permission
 * otherwise; a denied request finishes the activity. Tapping takePic asks VideoScreenShotUtil for
 * a screenshot. Its callback saves the bitmap off the main thread and hands the path to
 * CameraWithBeautyActivity. onDestroyView stops the preview, drops the callback and cancels the
 * fragment's coroutine scope.
 */
package com.zennorix.huijiao.camera

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Environment
import android.support.v4.app.ActivityCompat
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zennelia.baseall.utils.VideoScreenShotUtil
import com.zennorix.huijiao.hotline.roomenter.yylivesdk.AudioEffectHelper
import com.zennorix.huijiao.utils.LogUtil
import com.zennorix.huijiao.utils.ToastUtil
import com.lorranex.renlera.R

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.CancellationException

import kotlin.coroutines.CoroutineContext

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.fragment_camera2_basic.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CameraBaseFragment : Fragment(), ActivityCompat.OnRequestPermissionsResultCallback, CoroutineScope, LayoutContainer {
    override val containerView: View? get() = view

    private var frontCameraEnabled = false

    /**
     * The getter reads scope on each access, so declaring scope below is fine, and launches use
     * the main-thread scope.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    private val scope = MainScope()

    companion object {

        fun newInstance(): CameraBaseFragment {
            return CameraBaseFragment()
        }

        // Last-resort directory for saveBitmap when the activity gives neither an external nor an
        // internal files dir.
        var dir =
            Environment.getExternalStorageDirectory().absolutePath + "/111/image/"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_camera2_basic, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Screenshots arrive here; the callback is cleared once a saved path reaches
        // CameraWithBeautyActivity, or when the view is destroyed.
        VideoScreenShotUtil.setVideoScreenShotCallback { bitmap ->
            LogUtil.i("CameraBaseFragment", "setVideoScreenShotCallback")
            // The file write runs on the IO dispatcher, and the result is handled back on the main
            // thread.
            launch(Dispatchers.Main) {
                val filePath = withContext(Dispatchers.IO) {
                    saveBitmap(bitmap)
                }
                LogUtil.i("CameraBaseFragment", "setVideoScreenShotCallback#filePath = $filePath")
                // A null or empty path means saveBitmap failed, so the user is told and nothing is
                // delivered.
                if (filePath.isNullOrEmpty()) {
                    ToastUtil.showShort("保存失败，请稍后再试")
                    return@launch
                }
                if (activity is CameraWithBeautyActivity) {
                    LogUtil.i("CameraBaseFragment", "setVideoScreenShotCallback#onCameraResult = $filePath")
                    // Clearing the callback before delivery stops later screenshots from being
                    // saved and delivered again.
                    VideoScreenShotUtil.clearCallback()
                    (activity as CameraWithBeautyActivity).onCameraResult(filePath)
                }
            }
        }
        takePic.setOnClickListener {
            VideoScreenShotUtil.takeScreenShot(true)
        }
        switchCamera.setOnClickListener {
            //切换前置摄像头或者后置摄像头
            AudioEffectHelper.getVideoSDKInstance().switchFrontCamera(frontCameraEnabled)
            frontCameraEnabled = !frontCameraEnabled
        }
        btnCancel.setOnClickListener {
            //关闭
            activity?.finish()
        }
    }

    //保存截图到本地，返回文件路径，失败时返回 null
    private fun saveBitmap(bitmap: Bitmap?): String? {
        if (bitmap == null) {
            return null
        }
        // Falls back from the external files dir to the internal files dir to dir; only the last
        // is created when it is missing.
        val dirFile = activity?.getExternalFilesDir(null) ?: activity?.filesDir ?: File(dir).apply {
            if (!exists()) {
                mkdirs()
            }
        }
        // The name is fixed, so each save overwrites the previous screenshot.
        val file = File(dirFile, "user_header.jpg")
        var bos: FileOutputStream? = null
        try {
            bos = FileOutputStream(file)
            // Writes JPEG at quality 100; a failed write or close returns null instead of a path.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)
            bos.flush()
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        } finally {
            try {
                bos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
                return null
            }
        }
        return file.absolutePath
    }

    override fun onResume() {
        super.onResume()
        openCameraPreview()
    }

    private fun openCameraPreview() {
        val activity = this.activity!!
        val permission = Manifest.permission.CAMERA
        val checkPermission = ContextCompat.checkSelfPermission(activity, permission)
        // Without permission the preview is not started here; the answer arrives in
        // onRequestPermissionsResult.
        if (checkPermission != PackageManager.PERMISSION_GRANTED) {
            requestCameraPermission()
        } else {
            AudioEffectHelper.getVideoSDKInstance()
                .startCameraPreview(videoPreView)
        }
    }

    private fun requestCameraPermission() {
        if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
            // Both branches send the same single-permission request, tagged with
            // REQUEST_CAMERA_PERMISSION.
            requestPermissions(arrayOf(Manifest.permission.CAMERA), REQUEST_CAMERA_PERMISSION)
        } else {
            requestPermissions(arrayOf(Manifest.permission.CAMERA), REQUEST_CAMERA_PERMISSION)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // Anything but exactly one granted result counts as denial and closes the activity,
            // including an empty array from a cancelled request.
            if (grantResults.size != 1 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ToastUtil.showShort("需要申请拍照权限")
                activity?.finish()
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        AudioEffectHelper.getVideoSDKInstance().stopPreviewVideo()
        VideoScreenShotUtil.clearCallback()
        // Cancelling the scope ends any save coroutine still pending, so its result is not
        // delivered after the view is gone.
        cancel(CancellationException())
    }
}

/**
 * Request code for camera permissions.
 */
const val REQUEST_CAMERA_PERMISSION = 1
