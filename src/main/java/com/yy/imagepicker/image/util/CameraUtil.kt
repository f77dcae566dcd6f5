/*
 * Starts the system camera so that it writes its photo into a timestamped JPEG in the activity's
 * cache directory, shared through FileProvider. getCameraIntent creates the file name, stores its
 * absolute path in fileMap under the activity, grants URI access to each camera app that can
 * handle the intent, and puts the URI in EXTRA_OUTPUT. When the camera result comes back,
 * getImagePath returns that path and removes it, so a second call returns an empty string. Calling
 * takePicture again for the same activity replaces the stored path.
 */
package com.yy.imagepicker.image.util

import android.content.Intent
import android.content.pm.PackageManager
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.lorranex.meta.privacy.fix.PrivacyPackageFix
import com.yy.imagepicker.image.ImageFileProvider
import java.io.File
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale

object CameraUtil {

    private const val TAG = "CameraUtil"

    // key:弱引用fragmentOrActivity value: 文件存储路径
    private val fileMap = HashMap<WeakReference<FragmentActivity>, String>()

    /**
     * Lookups build a fresh WeakRel for the activity; equals compares the referenced activities,
     * so it matches the key stored earlier even though it is a different object.
     */
    class WeakRel(fragmentOrActivity: FragmentActivity) :
        WeakReference<FragmentActivity>(
            fragmentOrActivity
        ) {
        override fun equals(other: Any?): Boolean {
            return if (other is WeakReference<*>) {
                other.get() == get()
            } else {
                super.equals(other)
            }
        }

        // constant hash so that map lookups rely on equals comparing the referents
        override fun hashCode(): Int {
            return javaClass.hashCode()
        }
    }

    /**
     * Only the folder is created here, not the file. The name has seconds resolution, so two calls
     * within the same second give the same name.
     */
    private fun createFile(folder: File, prefix: String, suffix: String): File {
        if (!folder.exists() || !folder.isDirectory) {
            folder.mkdirs()
        }
        val imageTime = SimpleDateFormat(
            "yyyyMMdd_HHmmss",
            Locale.CHINA
        ).format(Date(System.currentTimeMillis()))
        return File(folder, "$prefix$imageTime$suffix")
    }

    private fun getCameraIntent(fragmentOrActivity: FragmentActivity): Intent {

        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        }

        val cacheDir = fragmentOrActivity.cacheDir
        val uri = createFile(cacheDir, "IMG_", ".jpg").apply {
            // The path is recorded before the content URI is made because the camera result can't
            // be relied on to report where the image was written.
            fileMap[WeakRel(fragmentOrActivity)] = this.absolutePath
        }.let {
            FileProvider.getUriForFile(
                fragmentOrActivity,
                ImageFileProvider.getFileProviderName(fragmentOrActivity),
                it
            )
        }

        // The intent carries no grant flags, so each activity that can handle it is given read and
        // write access to the URI explicitly.
        val resInfoList =
            PrivacyPackageFix.queryIntentActivities(fragmentOrActivity.packageManager,cameraIntent,PackageManager.MATCH_DEFAULT_ONLY)

        for (resolveInfo in resInfoList) {
            val packageName = resolveInfo.activityInfo.packageName
            fragmentOrActivity.grantUriPermission(
                packageName,
                uri,
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
        }
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        return cameraIntent
    }

    fun takePicture(fragmentOrActivity: FragmentActivity, requestCode: Int) {
        fragmentOrActivity.startActivityForResult(
            getCameraIntent(fragmentOrActivity),
            requestCode
        )
    }

    /**
     * The result goes to the fragment, but the path is stored under the host activity, so
     * getImagePath must be passed that activity.
     */
    fun takePicture(fragment: Fragment, requestCode: Int) {
        val fragmentActivity = fragment.requireActivity()
        fragment.startActivityForResult(
            getCameraIntent(fragmentActivity),
            requestCode
        )
    }

    /**
     * Returns an empty string when no photo was requested for this activity or its path was
     * already taken.
     */
    fun getImagePath(fragmentOrActivity: FragmentActivity): String {
        return fileMap.remove(WeakRel(fragmentOrActivity)) ?: ""
    }
}
