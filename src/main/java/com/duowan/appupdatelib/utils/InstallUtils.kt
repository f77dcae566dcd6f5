/*
 * Launches the system package installer for a downloaded APK. verifyAndInstall checks the file's
 * MD5 against the update entity on a background task. It then moves to the main thread to run the
 * same steps as installApk: the optional beforeInstall callback, startInstall, an install-page
 * report, and on failure an error report plus the InstallListenerHolder listener. startInstall
 * builds its Intent with getInstallIntent. It sets the installing flag only after an activity has
 * been started.
 */
package com.duowan.appupdatelib.utils

import app.logging2.LogDelegate
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.core.content.FileProvider
import com.duowan.appupdatelib.UpdateManager
import com.duowan.appupdatelib.bean.UpdateEntity
import com.duowan.appupdatelib.listener.IUpdateHelper
import update.install.InstallListenerHolder
import com.lorranex.meta.privacy.fix.PrivacyPackageFix
import java.io.File
import java.io.IOException

/**
 * description: 安装下载的apk
 */

object InstallUtils {

    /**
     * apk 是否正在被安装
     */
    var installing = false


    /**
     * 使用系统的Intent调用安装界面
     *
     * @param context Context
     * @param appFile 文件
     * @return 安装是否成功
     */
    fun startInstall(context: Context, appFile: File): Boolean {
        // Any exception goes to the catch and the method returns false. This includes the
        // NullPointerException from !! when getInstallIntent returns null.
        try {
            val installIntent = getInstallIntent(context, appFile)
            // Proceeds only when at least one activity can handle the intent, checked through the
            // PrivacyPackageFix query wrapper.
            if (PrivacyPackageFix.queryIntentActivities(context.packageManager, installIntent!!, 0).size > 0) {
                // An Activity context launches with startActivityForResult and request code 999,
                // so that activity's onActivityResult sees the installer's result. Other contexts
                // rely on the FLAG_ACTIVITY_NEW_TASK set in getInstallIntent.
                if (context is Activity) {
                    context.startActivityForResult(installIntent, 999)
                    LogDelegate.instance.i("InstallUtils", "install context is Activity")
                } else {
                    context.startActivity(installIntent)
                    LogDelegate.instance.i("InstallUtils", "install context is not Activity")
                }

                // canRequestPackageInstalls exists from API 26 and is only logged here, never
                // acted on.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    LogDelegate.instance.i("InstallUtils", "canRequestPackageInstalls=" + context.packageManager.canRequestPackageInstalls())
                }

                installing = true
                return true
            } else {
                LogDelegate.instance.i("InstallUtils", "queryIntentActivities exception")

            }
        } catch (e: Exception) {
            LogDelegate.instance.i("InstallUtils", "使用系统的意图进行apk安装失败！exception = " + e.message)
        }

        return false
    }

    /**
     *
     * 更新文件的md5是否正确
     *
     * @param updateEntity 更新时接口获得并封装的实体
     * @param file 安装包
     * @param callback 安装前的回调
     */
    fun verifyAndInstall(updateEntity: UpdateEntity, file: File, callback: IUpdateHelper.InstallCallback? = null) {
        // The handler is bound to the main looper, so the background task below can post back to
        // the UI thread whatever thread calls this method.
        val handler= Handler(Looper.getMainLooper())
        // Hashing the whole APK runs through TaskExecutor. This method returns before verification
        // finishes.
        TaskExecutor.execute(Runnable {
            var md5 = ""
            try {
                // A null hash or an IOException leaves md5 as the empty string, and the comparison
                // below still runs on it.
                md5 = Md5Utils.getFileMD5String(file) ?: ""
            } catch (e: IOException) {
                LogDelegate.instance.i("FileUtils", "GetFileMD5String error " + e.message)
            }

            // The comparison ignores case, so hashes differing only in letter case, such as "AB12"
            // and "ab12", count as equal.
            val validFile = updateEntity.md5.equals(md5, true)

            LogDelegate.instance.i("FileUtils", "UpdateService.isValidUpdateFile, update = $file, md5 same = $validFile")

            if (!validFile) {
                LogDelegate.instance.i("FileUtils", "UpdateService.isValidUpdateFile, file = " + file.path + ", length = " + file.length() + ", info.md5 = " + updateEntity.md5 + ", file md5 = " + md5)
                // A mismatch reports error code 505 and stops there: no install, no callback, and
                // no InstallListenerHolder call.
                ResultReport.reportDownloadError(505)
            }

            if (validFile) {
                // The install steps run on the main thread through the handler and repeat the
                // sequence in installApk.
                handler.post(Runnable {
                    callback?.beforeInstall()
                    val suc = startInstall(UpdateManager.getAppContext(), file)
                    ResultReport.reportToInstallPage()

                    if (!suc) {
                        ResultReport.reportInstallError()
                        val l = InstallListenerHolder.listener

                        if (l != null) {
                            l.onInstallError()
                        }
                    }

                })
            }

        })
    }

    /**
     * 构造调用系统安装界面的Intent
     *
     * @param context Context
     * @param appFile 文件
     * @return Intent
     */
    fun getInstallIntent(context: Context, appFile: File): Intent? {

        try {
            val intent = Intent(Intent.ACTION_VIEW)
            // NEW_TASK lets startInstall launch from a non-Activity context such as the
            // application context.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)

                val providerPackageName = context.applicationContext.packageName

                // The authority is the package name plus ".updateFileProvider" and must match a
                // FileProvider declared in the manifest. getUriForFile throws for files outside
                // that provider's paths, and the catch turns this into a null return.
                val contentUri = FileProvider.getUriForFile(context, "$providerPackageName.updateFileProvider", appFile)
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive")
                LogDelegate.instance.i("InstallUtils", "getInstallAppIntent " + Build.VERSION.SDK_INT + ">=24")
            } else {
                // Below API 24 a plain file URI is accepted by the installer.
                intent.setDataAndType(Uri.fromFile(appFile), "application/vnd.android.package-archive")
                LogDelegate.instance.i("InstallUtils", "getInstallAppIntent " + Build.VERSION.SDK_INT + "<24")
            }
            return intent
        } catch (e: Exception) {
            LogDelegate.instance.i("InstallUtils", "获取安装的意图失败！ exception = " + e.message)
            LogDelegate.instance.i("InstallUtils", "获取安装的意图失败！ intent==null")
        }

        return null
    }

    /**
     * 安装apk
     *
     * @param file
     * @param callback 安装前的回调
     */
    fun installApk(file: File, callback: IUpdateHelper.InstallCallback? = null) {

        // Same sequence as the main-thread part of verifyAndInstall, but with no MD5 check and
        // running on the calling thread.
        callback?.beforeInstall()
        val suc = startInstall(UpdateManager.getAppContext(), file)
        // reportToInstallPage is sent whether or not the installer started. A failure adds
        // reportInstallError and the listener callback.
        ResultReport.reportToInstallPage()
        if (!suc) {
            ResultReport.reportInstallError()
            val l = InstallListenerHolder.listener

            if (l != null) {
                l.onInstallError()
            }

        }
    }

}
