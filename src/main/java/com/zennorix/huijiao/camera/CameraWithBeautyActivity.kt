/*
 * Runs a full-screen camera screen that another activity opens for a result and that hands back
 * the path of the captured file. launchForResult starts it with a fade, and onCreate sets the
 * window flags before any content exists. It then asks for storage and camera permission together.
 * Once both are granted and there is enough free storage, it puts a CameraBaseFragment into the
 * container. onCameraResult sends the path back and closes the screen, while a refusal shows a
 * missing-permission dialog whose button closes it.
 */
package com.zennorix.huijiao.camera

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.zennelia.baseall.rxpermissions2.RxPermissions
import com.zennorix.huijiao.base.BaseActivity
import com.zennorix.huijiao.call.direct.DirectCallActivity
import com.zennorix.huijiao.networkold.DisplayUtil
import com.zennorix.huijiao.utils.PermissionUtils
import com.zennorix.huijiao.utils.ToastUtil
import com.lorranex.renlera.R

class CameraWithBeautyActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun launchForResult(activity: Activity, requestCode: Int) {
            // The caller gets the captured path back in its onActivityResult under this same
            // requestCode.
            activity.startActivityForResult(Intent(activity, CameraWithBeautyActivity::class.java), requestCode)
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
    }
    private val rxPermissions = RxPermissions(this)


    override fun onCreate(savedInstanceState: Bundle?) {
        // requestWindowFeature only works before any content is added, so this call has to come
        // before super.onCreate and setContentView; moving it later makes the window throw.
        setFullScreenWindow()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera_with_beauty)
        setNoTitleBar()
        checkPermissions(savedInstanceState)
    }

    @SuppressLint("CheckResult")
    fun checkPermissions(savedInstanceState: Bundle?) {
        // requestEachCombined emits one combined result: granted only when both permissions are
        // granted, and shouldShowRequestPermissionRationale true when any refused one can still be
        // asked for again.
        rxPermissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
            .subscribe { permission ->
                if (permission.granted) {
                    // When storage is short, only a toast appears, and the screen stays open with
                    // no camera fragment.
                    if (!DisplayUtil.isSdFreeEnough()) {
                        ToastUtil.showToast(R.string.storage_not_enough_tip)
                    } else {
                        addCameraFragment(savedInstanceState)
                    }
                } else if (permission.shouldShowRequestPermissionRationale) {
                    // Denied permission without ask never again
                    val writeGranted = rxPermissions.isGranted(DirectCallActivity.currentInstance, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    val cameraGranted = rxPermissions.isGranted(DirectCallActivity.currentInstance, Manifest.permission.CAMERA)
                    val permissionName: String
                    // Both missing gives the two localized names joined by "&". Only storage
                    // missing gives the localized storage name. Every other case gives the
                    // localized camera name.
                    if (!writeGranted && !cameraGranted) {
                        permissionName = resources.getString(R.string.permission_name_storage) + "&" + resources.getString(R.string.permission_name_camera)
                    } else if (!writeGranted && cameraGranted) {
                        permissionName = resources.getString(R.string.permission_name_storage)
                    } else {
                        permissionName = resources.getString(R.string.permission_name_camera)
                    }
                    PermissionUtils.showMissingPermissionDialog(
                        this,
                        View.OnClickListener {
                            finish()
                        },
                        permissionName
                    )
                } else {
                    // Reaching this branch means at least one permission was refused with "never
                    // ask again", so the dialog names both permissions whichever one is missing.
                    PermissionUtils.showMissingPermissionDialog(
                        this,
                        View.OnClickListener {
                            finish()
                        },
                        resources.getString(R.string.permission_name_storage) + "&" + resources.getString(R.string.permission_name_camera)
                    )
                }
            }
    }

    private fun addCameraFragment(savedInstanceState: Bundle?) {
        // The null check lets a recreated activity keep the fragment that the fragment manager
        // restores, so a new one is added only on first creation.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(com.zennelia.baseall.R.id.container, CameraBaseFragment.newInstance()).commit()
        }
    }

    /**
     * Puts the path in the "filePath" extra with RESULT_OK for the launcher, then closes.
     */
    fun onCameraResult(filePath: String) {
        val intent = Intent()
        intent.putExtra("filePath", filePath)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun setFullScreenWindow() {
        // Passing the same value as both flags and mask turns these flags on and leaves every
        // other window flag as it was.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        requestWindowFeature(Window.FEATURE_NO_TITLE)
    }
}
