/*
 * Groups device helpers: checking whether a file path can be read as a package archive, measuring
 * free external storage in megabytes, and testing whether a Context is a live Activity. The
 * helpers share no state apart from the log tag.
 */
package app.device

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Environment
import android.os.StatFs
import app.log3.Logger2

object DeviceUtils2 {

    // 日志标记
    var TAG: String = DeviceUtils2::class.java.simpleName

    fun isApkValid(context: Context, filePath: String?): Boolean {
        try {
            val pm = context.packageManager
            Logger2.errorFormat("archiveFilePath", "getUninatllApkInfo", filePath.toString())
            // A null path is passed as an empty string. A non-null package info means the archive
            // could be read, and any exception counts as invalid.
            val info = pm.getPackageArchiveInfo(filePath ?: "", PackageManager.GET_ACTIVITIES)
            if (info != null) {
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }

    fun getAvailableSpaceMb(): Long {
        val fs = StatFs(Environment.getExternalStorageDirectory().path)
        val blockSize = fs.blockSizeLong
        val availableSize = fs.availableBlocksLong
        // Free bytes are available blocks times block size; for example, 1,000,000 blocks of 4096
        // bytes give 4,096,000,000 bytes, which becomes 3906 MB after integer division by 1024
        // twice.
        val result = availableSize * blockSize
        return result / 1024 / 1024
    }

    fun isActivityAlive(mContext: Context?): Boolean {
        // A context that is not an Activity, including null, counts as not alive. An Activity
        // counts as alive only if it is neither finishing nor destroyed.
        if (mContext is Activity) {
            val activity = mContext as Activity?
            if (activity!!.isFinishing) {
                Logger2.warn(TAG, "activity is finishing")
                return false
            }

            if (activity!!.isDestroyed) {
                Logger2.warn(TAG, "activity is isDestroyed")
                return false
            }
        } else {
            return false
        }

        return true
    }
}
