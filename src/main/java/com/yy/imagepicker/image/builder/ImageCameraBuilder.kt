/*
 * Routes a photo request through a camera permission check into a headless transit fragment. On
 * denial, only callback hears of it. On grant, the builder is parked in the shared pool under a
 * fresh key. A CameraTransitFragment carrying that key then replaces any earlier one, so needCrop,
 * cropParam and callback stay reachable by key.
 */
package com.yy.imagepicker.image.builder

import android.Manifest
import androidx.fragment.app.FragmentActivity
import com.yy.imagepicker.image.bean.CropParam
import com.yy.imagepicker.image.callback.CameraCallback
import com.yy.imagepicker.image.log.LogUtil
import com.yy.imagepicker.image.permission.IPermission
import com.yy.imagepicker.image.permission.PermissionUtil
import com.yy.imagepicker.image.transit.CameraTransitFragment
import java.util.concurrent.ConcurrentHashMap

class ImageCameraBuilder {

    private val TAG = "ImageCameraBuilder"

    companion object {
        val cameraParamPools = ConcurrentHashMap<Long, ImageCameraBuilder>()
    }

    var needCrop: Boolean = false
    var cropParam: CropParam = CropParam()
    var callback: CameraCallback? = null

    private fun buildWithOutPermission(activity: FragmentActivity) {

        // The key is the time plus the activity hash, e.g. 1000 + 42 = 1042. Two builds from one
        // activity within a millisecond get the same key, and the later builder overwrites the
        // earlier.
        val requestKey = System.currentTimeMillis() + activity.hashCode()
        cameraParamPools.put(requestKey, this)
        val manager = activity.supportFragmentManager
        val transaction = manager.beginTransaction()

        // Removing the old fragment in this same transaction leaves a single tagged fragment after
        // commit.
        manager.findFragmentByTag(CameraTransitFragment.TAG)?.apply {
            transaction.remove(this)
        }

        CameraTransitFragment().apply {
            cameraParamKey = requestKey
        }.also {
            transaction.add(it, CameraTransitFragment.TAG).commitAllowingStateLoss()
            manager.executePendingTransactions()
        }

        LogUtil.i(TAG, "build")
    }

    fun build(activity: FragmentActivity) {

        PermissionUtil.registerPermission(activity, arrayOf(Manifest.permission.CAMERA), object : IPermission.IPermissionCallback {
            override fun onCancel() {
                callback?.onPermissionDenied()
            }

            override fun onNeverAskAgain() {
                callback?.onPermissionDenied()
            }

            override fun onSuccess() {
                buildWithOutPermission(activity)
            }
        })
    }
}
