/*
 * Runs a camera capture, and optionally a crop, for the ImageCameraBuilder stored in
 * cameraParamPools under cameraParamKey, then reports the outcome to that builder's callback.
 * onCreate looks the builder up and launches the camera only on a first creation. The key is saved
 * in instance state, so a recreated fragment finds the same entry. A good capture goes straight to
 * onSuccess or, when needCrop is set, becomes the crop source and is sent to CropActivity, whose
 * result ends the flow.
 */
package com.yy.imagepicker.image.transit

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.yy.imagepicker.image.builder.ImageCameraBuilder
import com.yy.imagepicker.image.crop.CropActivity
import com.yy.imagepicker.image.log.LogUtil
import com.yy.imagepicker.image.util.CameraUtil
import com.yy.imagepicker.image.util.CommonUtil

internal class CameraTransitFragment : Fragment() {
    private var imageCameraBuilder: ImageCameraBuilder? = null
    /**
     * Key into ImageCameraBuilder.cameraParamPools; it must be set before onCreate, and a restored
     * saved state overrides it.
     */
    var cameraParamKey: Long = 0

    companion object {
        val TAG: String = "CameraTransitFragment"
        private const val sCameraRequestCode = 9883
        private const val sCropRequestCode = 9884
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The current value is the fallback when the bundle holds no key.
        if (savedInstanceState != null) {
            cameraParamKey = savedInstanceState.getLong("cameraParamKey", cameraParamKey)
        }
        imageCameraBuilder = ImageCameraBuilder.cameraParamPools.get(cameraParamKey)
        // A restored fragment is already awaiting the camera result, so relaunching would start a
        // second capture.
        if (savedInstanceState == null) {
            CameraUtil.takePicture(this, sCameraRequestCode)
        }
        LogUtil.i(TAG, "start goto camera $cameraParamKey")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong("cameraParamKey", cameraParamKey)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the pool entry, so the key finds nothing afterwards, unless the host is only
        // being recreated for a configuration change.
        if (activity?.isChangingConfigurations != true) {
            ImageCameraBuilder.cameraParamPools.remove(cameraParamKey)
        }
        LogUtil.i(TAG, "onDestroy $cameraParamKey")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == sCameraRequestCode) {
            // The photo path comes from CameraUtil, not from the result intent.
            val imgPath = CameraUtil.getImagePath(
                requireActivity()
            )
            LogUtil.i(TAG, "image path :$imgPath")
            // Success needs RESULT_OK plus a non-blank path naming an existing file; a cancelled
            // capture or missing file goes to onFail.
            if (resultCode == Activity.RESULT_OK && !imgPath.isBlank() && CommonUtil.fileIsExists(
                    imgPath
                )
            ) {
                if (imageCameraBuilder?.needCrop == true) {
                    LogUtil.i(TAG, "camera onResult $cameraParamKey onSuccess goto Crop")
                    imageCameraBuilder?.cropParam?.let {
                        it.srcPath = imgPath
                    }
                    // The same key and "fromCamera" let CropActivity load this builder's crop
                    // parameters; its result returns through the sCropRequestCode branch.
                    val intent = Intent(context, CropActivity::class.java)
                        .putExtra("keyParamKey", cameraParamKey)
                        .putExtra("keyFrom", "fromCamera")
                    startActivityForResult(intent, sCropRequestCode)
                } else {
                    LogUtil.i(TAG, "camera onResult $cameraParamKey onSuccess $imgPath")
                    imageCameraBuilder?.callback?.onSuccess(imgPath)
                }
            } else {
                imageCameraBuilder?.callback?.onFail()
                LogUtil.i(TAG, "camera onResult $cameraParamKey onFail")
            }
        } else if (requestCode == sCropRequestCode) {
            // A non-null KeyResultPath extra means success; a cancelled crop with no data intent
            // yields onFail.
            val imgUriStr = data?.getStringExtra("KeyResultPath")
            if (imgUriStr != null) {
                LogUtil.i(CropTransitFragment.TAG, "onActivityResult $cameraParamKey onSuccess $imgUriStr")
                imageCameraBuilder?.callback?.onSuccess(imgUriStr)
            } else {
                LogUtil.i(CropTransitFragment.TAG, "onActivityResult $cameraParamKey onFail")
                imageCameraBuilder?.callback?.onFail()
            }

        }
    }
}
