/*
 * Default download callbacks. A completed file goes to InstallUtils.verifyAndInstall with an
 * install callback whose beforeInstall does nothing. Progress is only logged at debug level, and
 * start and error are ignored.
 */
package com.duowan.appupdatelib.defaultimp

import app.logging2.LogDelegate
import com.duowan.appupdatelib.bean.UpdateEntity
import com.duowan.appupdatelib.listener.IFileDownloadListener
import com.duowan.appupdatelib.listener.IUpdateHelper
import com.duowan.appupdatelib.utils.InstallUtils
import java.io.File

class DefaultDownloadListener : IFileDownloadListener {
    override fun onStart() {

    }

    override fun onCompleted(file: File, updateEntity: UpdateEntity) {
        InstallUtils.verifyAndInstall(updateEntity, file,object : IUpdateHelper.InstallCallback{
            override fun beforeInstall() {

            }
        })
    }

    override fun onProgress(progress: Long, total: Long) {
        LogDelegate.d(TAG, "progress = $progress, total = $total ")
    }

    override fun onError(e: Throwable) {

    }

    companion object {

        private val TAG = "DefaultDownloadListener"
    }
}
