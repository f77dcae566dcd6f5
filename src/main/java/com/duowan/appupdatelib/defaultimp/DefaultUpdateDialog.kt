/*
 * Default update UI built from AlertDialog, ProgressDialog and Toast, shown only when the helper's
 * context is a live Activity. The auto and manual dialogs offer "download now" or "later". The
 * force variant shows a progress dialog the user cannot dismiss and starts the download at once.
 * The no-update dialog only asks for confirmation. Each displayed dialog reports a pop event, and
 * each download choice reports through dispatchDialogEvent to ResultReport. fileExistsPrompt
 * installs a file that was already downloaded.
 */
package com.duowan.appupdatelib.defaultimp

import app.logging2.LogDelegate
import android.annotation.TargetApi
import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.widget.Toast
import com.duowan.appupdatelib.bean.UpdateEntity
import com.duowan.appupdatelib.listener.IUpdateDialog
import com.duowan.appupdatelib.listener.IUpdateHelper
import com.duowan.appupdatelib.utils.InstallUtils
import com.duowan.appupdatelib.utils.ResultReport
import java.io.File

class DefaultUpdateDialog : IUpdateDialog {

    override fun showAutoUpdateDialog(updateEntity: UpdateEntity, helper: IUpdateHelper) {
        val context = helper.getContext()
        if (canShowDialog(context)) {
            // Not cancelable, so the dialog closes only through one of its two buttons; the
            // positive button passes true as startDownload's second argument, which the manual
            // dialog leaves out.
            val dialog = AlertDialog.Builder(context)
                    .setMessage(updateEntity.des)
                    .setCancelable(false)
                    .setPositiveButton("立即下载") { dialog, which ->
                        helper.startDownload(updateEntity, true)
                        dispatchDialogEvent(8)
                        LogDelegate.i(TAG, "showAutoUpdateDialog: download ")
                        dialog.dismiss()
                    }
                    .setNegativeButton("以后再说") { dialog, _ ->
                        dispatchDialogEvent(9)
                        dialog.dismiss()
                    }
                    .create()
            dialog.show()
            // Reported after show(), so a pop event is counted only for dialogs that were actually
            // displayed.
            dispatchDialogEvent(10)
        }
        // Logged even when canShowDialog refused and nothing appeared.
        LogDelegate.i(TAG, "showAutoUpdateDialog: show ")
    }

    override fun showManualUpdateDialog(updateEntity: UpdateEntity, helper: IUpdateHelper) {
        val context = helper.getContext()
        if (canShowDialog(context)) {
            val dialog = AlertDialog.Builder(context)
                    .setMessage(updateEntity.des)
                    .setCancelable(false)
                    .setPositiveButton("立即下载") { dialog, _ ->
                        helper.startDownload(updateEntity)
                        dispatchDialogEvent(8)
                        LogDelegate.i(TAG, "showManualUpdateDialog: download ")
                        dialog.dismiss()
                    }
                    .setNegativeButton("以后再说") { dialog, _ ->
                        dispatchDialogEvent(9)
                        dialog.dismiss()
                    }
                    .create()
            dialog.show()
            dispatchDialogEvent(10)
        }
        LogDelegate.i(TAG, "showManualUpdateDialog: show ")
    }

    override fun showForceDialog(updateEntity: UpdateEntity, helper: IUpdateHelper) {
        val context = helper.getContext()
        if (canShowDialog(context)) {
            // The arguments are title, message, indeterminate = false and cancelable = false, so
            // the user cannot back out, and the download starts right after.
            ProgressDialog.show(context, "更新中", "正在更新", false, false)
            dispatchDialogEvent(10)
            helper.startDownload(updateEntity)
        }
        LogDelegate.i(TAG, "showForceDialog: show ")
    }


    override fun showIsDownloading(helper: IUpdateHelper) {
        val context = helper.getContext()
        if (canShowDialog(context)) {
            // A short toast rather than a dialog, so no pop event is reported.
            Toast.makeText(context, "新版本正在下载", Toast.LENGTH_SHORT).show()
        }
    }

    override fun showNoUpdateDialog(helper: IUpdateHelper) {
        val context = helper.getContext()
        if (canShowDialog(context)) {
            val dialog = AlertDialog.Builder(context)
                    .setMessage("未检测到新版本")
                    .setCancelable(true)
                    .setPositiveButton("确定") { dialog, _ -> dialog.dismiss() }
                    .create()
            dialog.show()
            dispatchDialogEvent(10)
        }
        LogDelegate.i(TAG, "showNoUpdateDialog: show ")
    }

    /**
     * Maps 10 to a pop report, 8 to download-now and 9 to later; any other value is ignored.
     */
    private fun dispatchDialogEvent(event: Int) {
        when (event) {
            10 -> ResultReport.reportPopDialog()
            8 -> ResultReport.reportDownloadNow()
            9 -> ResultReport.reportDownloadLastTime()
        }
    }

    override fun fileExistsPrompt(entity: UpdateEntity, file: File, versionMatch: Boolean) {
        // A matching version goes through verifyAndInstall; otherwise installApk is called on the
        // file directly.
        if (versionMatch)
            InstallUtils.verifyAndInstall(entity, file)
        else
            InstallUtils.installApk(file)
    }


    /**
     * API 17 is the level that added Activity.isDestroyed.
     */
    @TargetApi(17)
    private fun canShowDialog(context: Context?): Boolean {
        // A null or non-Activity context yields false; an Activity must be neither finishing nor
        // destroyed.
        if(context is Activity){
            if (context.isFinishing()) {
                LogDelegate.w(TAG, "activity is finishing")
                return false;
            }
            if (context.isDestroyed()) {
                LogDelegate.w(TAG, "activity is isDestroyed")
                return false;
            }
            return true;
        }
        return false
    }


    companion object {
        private val TAG = "DefaultUpdateRemind"
    }
}
