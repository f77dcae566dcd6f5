/*
 * Runs an image crop request behind a storage write permission check and hands it to a headless
 * CropTransitFragment. On grant, the builder is stored in cropParamPools under a fresh key, and
 * the fragment given that key replaces any earlier one. On denial, cropParam.cropCallback is told
 * instead.
 */
package com.yy.imagepicker.image.builder

import android.Manifest
import androidx.fragment.app.FragmentActivity
import com.yy.imagepicker.image.bean.CropParam
import com.yy.imagepicker.image.log.LogUtil
import com.yy.imagepicker.image.permission.IPermission
import com.yy.imagepicker.image.permission.PermissionUtil
import com.yy.imagepicker.image.transit.CropTransitFragment
import java.util.concurrent.ConcurrentHashMap

class ImageCropBuilder {

    private val TAG = "ImageCropBuilder"

    companion object {
        val cropParamPools = ConcurrentHashMap<Long, ImageCropBuilder>()
    }

    val cropParam: CropParam = CropParam()

    private fun buildWithOutPermission(activity: FragmentActivity) {

        // The time plus the activity hash; same-millisecond builds from one activity share a key,
        // and the later put wins.
        val requestKey = System.currentTimeMillis() + activity.hashCode()
        cropParamPools.put(requestKey, this)
        val manager = activity.supportFragmentManager
        val transaction = manager.beginTransaction()

        manager.findFragmentByTag(CropTransitFragment.TAG)?.apply {
            transaction.remove(this)
        }

        CropTransitFragment().apply {
            cropParamKey = requestKey
        }.also {
            transaction.add(it, CropTransitFragment.TAG).commitAllowingStateLoss()
            // Executes the commit at once, so the fragment is attached before build returns.
            manager.executePendingTransactions()
        }

        LogUtil.i(TAG, "build $cropParam")
    }

    fun build(activity: FragmentActivity) {

        // If permissionImpl is null, the request is skipped and no callback of any kind fires.
        PermissionUtil.permissionImpl?.registerPermission(activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), object : IPermission.IPermissionCallback {
            override fun onCancel() {
                cropParam.cropCallback?.onPermissionDenied()
            }

            override fun onNeverAskAgain() {
                cropParam.cropCallback?.onPermissionDenied()
            }

            override fun onSuccess() {
                buildWithOutPermission(activity)
            }
        })
    }
}
