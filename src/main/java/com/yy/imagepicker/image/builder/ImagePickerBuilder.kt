/*
 * Validates picker settings, then runs a gallery request behind a storage read permission check
 * and hands it to a headless PickerTransitFragment. On grant, the builder goes into
 * pickerParamPools under a fresh key, and the fragment given that key replaces any earlier one. On
 * denial, pickerParam.callback is told.
 */
package com.yy.imagepicker.image.builder

import android.Manifest
import androidx.fragment.app.FragmentActivity
import com.yy.imagepicker.image.bean.FolderItem
import com.yy.imagepicker.image.bean.PickerParam
import com.yy.imagepicker.image.log.LogUtil
import com.yy.imagepicker.image.permission.IPermission
import com.yy.imagepicker.image.permission.PermissionUtil
import com.yy.imagepicker.image.transit.PickerTransitFragment
import java.util.concurrent.ConcurrentHashMap

class ImagePickerBuilder {

    private val TAG = "ImagePickerBuilder"

    val pickerParam: PickerParam = PickerParam()

    /**
     * The folder list kept with the pooled builder; curFolderIndex points into it, starting empty
     * at index 0.
     */
    internal var allFolder: ArrayList<FolderItem> = ArrayList<FolderItem>()
    internal var curFolderIndex = 0

    companion object {
        internal val pickerParamPools = ConcurrentHashMap<Long, ImagePickerBuilder>()
    }

    private fun buildWithOutPermission(activity: FragmentActivity) {

        // The time plus the activity hash; two builds from one activity in one millisecond share a
        // key, and the later put wins.
        val requestKey = System.currentTimeMillis() + activity.hashCode()
        pickerParamPools.put(requestKey, this)
        val manager = activity.supportFragmentManager
        val transaction = manager.beginTransaction()

        manager.findFragmentByTag(PickerTransitFragment.TAG)?.apply {
            transaction.remove(this)
        }

        PickerTransitFragment().apply {
            cropParamKey = requestKey
        }.also {
            transaction.add(it, PickerTransitFragment.TAG).commitAllowingStateLoss()
            manager.executePendingTransactions()
        }

        LogUtil.i(TAG, "build $pickerParam")
    }

    fun build(activity: FragmentActivity) {

        // Both run before the permission request, so the parameter checks happen even when
        // permission is later denied.
        pickerParam.checkParamLegal()
        pickerParam.init()

        // A null permissionImpl skips the request, so neither the launch nor the denial callback
        // happens.
        PermissionUtil.permissionImpl?.registerPermission(activity, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), object : IPermission.IPermissionCallback {
            override fun onCancel() {
                pickerParam.callback?.onPermissionDenied()
            }

            override fun onNeverAskAgain() {
                pickerParam.callback?.onPermissionDenied()
            }

            override fun onSuccess() {
                buildWithOutPermission(activity)
            }
        })
    }
}
