/*
 * Wraps another download listener and forwards start, error and progress events to it unchanged,
 * but handles completion by upgrade type. For type 0 the downloaded file goes straight to the
 * wrapped listener. For type 1 the download is treated as a patch: it is merged with a source APK
 * into a target APK in the cache directory. The merge result arrives later as a broadcast, which
 * is reported to stats and then passed on as completion or error.
 */
package com.duowan.appupdatelib.defaultimp

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.duowan.appupdatelib.bean.UpdateEntity
import com.duowan.appupdatelib.listener.IFileDownloadListener
import com.duowan.appupdatelib.utils.DirUtil
import com.duowan.appupdatelib.utils.UpdatePref
import com.yy.hiidostatis.api.StatisContent
import com.yy.patch.YYPatchService
import app.logging2.LogDelegate
import com.duowan.appupdatelib.download.StatsReporter
import java.io.File
import java.lang.ref.WeakReference

class FileDownloadListenerFilter(context: Context, updateEntity: UpdateEntity, private val delegate: IFileDownloadListener) : IFileDownloadListener {

    /**
     * Held weakly so this listener does not keep the Context alive. If the Context has been
     * collected, startPatch is passed null and no receiver is registered, so no merge result
     * reaches the delegate.
     */
    private val contextRef: WeakReference<Context>

    override fun onStart() {
        delegate.onStart()
    }

    override fun onError(e: Throwable) {
        delegate.onError(e)
    }

    override fun onProgress(progress: Long, total: Long) {
        delegate.onProgress(progress, total)
    }

    override fun onCompleted(file: File, entity: UpdateEntity) {
        // Only types 0 and 1 are handled; any other upgradetype produces neither a completion nor
        // an error callback.
        if (entity.upgradetype == 0) {
            delegate.onCompleted(file, entity)
        } else if (entity.upgradetype == 1) {
            val srcFile = DirUtil.getDownloadApk(UpdatePref.instance().cacheDir, entity.getSourceApkFileName())
            val targetFile = DirUtil.getDownloadApk(UpdatePref.instance().cacheDir, entity.getTargetApkFileName())
            // The merge time runs from here until the broadcast is received, and is reported as
            // mergeconsume in milliseconds.
            val mergeStartTime = System.currentTimeMillis()
            YYPatchService.startPatch(contextRef.get(),
                    srcFile.path,
                    targetFile.path,
                    file.path
            )
            // 合并结果通过广播返回
            val trafficReceiver: BroadcastReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent?) {
                    // A missing extra defaults to -1, so it counts as a failed merge just like any
                    // other non-zero result.
                    val result = intent!!.getIntExtra("argument_result", -1)
                    if (result == 0) {
                        reportMergeSucceeded(mergeStartTime, entity)
                        // On success the delegate receives the merged target APK, not the
                        // downloaded patch file.
                        delegate.onCompleted(targetFile, entity)
                    } else {
                        reportMergeFailed(mergeStartTime, entity)
                        delegate.onError(Exception("差分升级合并失败"))
                    }
                    // The receiver removes itself after its first result, so each merge is handled
                    // once, but only if the Context is still reachable.
                    val context1 = contextRef.get() ?: return
                    context1.unregisterReceiver(this)
                }
            }
            val context = contextRef.get()
            if (context != null) {
                val intentFilter = IntentFilter()
                intentFilter.addAction("action_patch_broadcast")
                // From API 33 the receiver is registered as not exported, so only broadcasts from
                // within the app reach it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    context.registerReceiver(trafficReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
                } else {
                    context.registerReceiver(trafficReceiver, intentFilter)
                }
            }
        }
    }

    /**
     * Both report methods send stage 20 with state 0 for failure or 1 for success. Any exception
     * is logged and swallowed, so the delegate callback that follows always runs.
     */
    private fun reportMergeFailed(startTime: Long, entity: UpdateEntity) {
        try {
            val content = StatisContent()
            content.put("mergeconsume", System.currentTimeMillis() - startTime)
            content.put("ruleid", entity.ruleId)
            content.put("targetver", entity.ver)
            content.put("upgradetype", entity.upgradetype)
            content.put("state", 0)
            content.put("stage", 20)
            content.put("reason", "合并失败")
            StatsReporter.instance.report(content)
        } catch (e: Exception) {
            LogDelegate.instance.e(TAG, e)
        }
    }

    private fun reportMergeSucceeded(startTime: Long, entity: UpdateEntity) {
        try {
            val content = StatisContent()
            content.put("mergeconsume", System.currentTimeMillis() - startTime)
            content.put("ruleid", entity.ruleId)
            content.put("targetver", entity.ver)
            content.put("upgradetype", entity.upgradetype)
            content.put("state", 1)
            content.put("stage", 20)
            StatsReporter.instance.report(content)
        } catch (e: Exception) {
            LogDelegate.instance.e(TAG, e)
        }
    }

    companion object {
        private const val TAG = "DefaultNetworkService"
    }

    init {
        contextRef = WeakReference<Context>(context)
    }
}
