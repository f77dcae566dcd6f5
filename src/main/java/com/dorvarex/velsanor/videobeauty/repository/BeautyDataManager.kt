/*
 * Downloads a zipped beauty or filter resource, checks it against an expected MD5, unpacks it into
 * a target directory and reports the outcome to a listener. downloadBeautyFile launches a
 * coroutine whose flow reuses a matching cached zip or suspends in startDownload until
 * ContinuationDownloadListener resumes it. A map stage then unzips through unzipBeautyFile or
 * unzipFilterFile unless the target directory's snapshot is still valid. The final stage hands the
 * wrapper to the listener on the main dispatcher. All steps share one mutable BeautyFileWrapper
 * and read and overwrite its fileState in turn.
 */
package com.dorvarex.velsanor.videobeauty.repository

import android.text.TextUtils
import android.util.Log
import androidx.annotation.IntDef
import com.dorvarex.velsanor.framework.util.DispatcherManager
import com.dorvarex.velsanor.videobeauty.bean.BeautyFileWrapper
import com.dorvarex.velsanor.videobeauty.bean.filter.LutConfig
import com.dorvarex.velsanor.videobeauty.download.DownloadManager
import com.dorvarex.velsanor.videobeauty.download.DownloadRequestBuilder
import com.dorvarex.velsanor.videobeauty.utils.EffectFileUtils
import com.dorvarex.velsanor.videobeauty.utils.FileSnapshotHelper2
import com.dorvarex.velsanor.videobeauty.utils.ZipUtils
import com.dorvarex.velsanor.videobeauty.utils.logWarning
import tv.athena.util.encode.Md5Utils
import java.io.File
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

@OptIn(ExperimentalCoroutinesApi::class)
open class BeautyDataManager {

    companion object {
        /**
         * Also used as the log tag by ContinuationDownloadListener.
         */
        val TAG = BeautyDataManager::class.java.simpleName


        /**
         * Lint uses this to limit unzipFileType arguments to the two constants below; with SOURCE
         * retention it is gone from the compiled code.
         */
        @Retention(AnnotationRetention.SOURCE)
        @IntDef(TYPE_BEAUTY_FILE,TYPE_FILTER_FILE)
        annotation class UnzipFileType

        const val TYPE_BEAUTY_FILE = 1

        const val TYPE_FILTER_FILE = 2


        /**
         * Both callbacks are empty by default, so callers override only what they need;
         * onDownloadFinished receives the wrapper whatever its final state, including NONE.
         */
        open class DownloadStatusListener {
            open fun onDownloadFinished(wrapper: BeautyFileWrapper) {}
            open fun onDownloadError() {}
        }
    }

    /**
     * 解压美颜资源包，子线程
     * @param downloadItem
     * @param needUnzipFilePath Strig   需要解压的文件路径
     * @param unzipFileTargetDir String 需要解压到目标目录
     */
    fun unzipBeautyFile(downloadItem: BeautyFileWrapper,
                        needUnzipFilePath: String,
                        unzipFileTargetDir: String) {
        val targetDirFile = File(unzipFileTargetDir)
        if (!targetDirFile.exists()) {
            // 解压目录不存在，创建该目录.
            targetDirFile.mkdirs()
        }
        // Any result below 1 counts as failure and marks the wrapper FAIL; otherwise it becomes
        // DONE.
        val result = ZipUtils.unzip(needUnzipFilePath, unzipFileTargetDir)
        if (result < 1) {
            logWarning(TAG, "** unzipFile error:${downloadItem.name}")
            downloadItem.fileState = BeautyFileWrapper.FileState.FAIL
        } else {
            logWarning(TAG, "** unzipFile success:${downloadItem.name} ->$unzipFileTargetDir")
            downloadItem.fileState = BeautyFileWrapper.FileState.DONE
            // Here beautyFilePath is the unpacked directory itself, unlike the filter path, where
            // readFilterParams points it at a .png inside.
            downloadItem.beautyFilePath = unzipFileTargetDir
            //生成一个snapshot文件
            FileSnapshotHelper2.createSnapshot(unzipFileTargetDir)
        }
    }

    /**
     * 下载、解压文件
     * 1. 先查询本地是否有该文件，从而是否需要去远端下载。
     * 2. 在子线程下载远端文件
     * 3. 回调需要在主线程，直接使用Flow 数据流的形式
     * 4. 压缩文件在子线程解压，解压后更新内存中数据bean
     * @param zipFilePath String 需要下载的文件路径
     * @param unzipFileTargetDir String 需要下载解压到目标文件夹
     * @param unzipFileType 解压文件类型：美颜文件、滤镜文件
     * @param downloadSaveDir  String 下载内存该文件的目录
     * @param downloadSaveFileName String 下载内存该文件的名字
     */
    fun downloadBeautyFile(downloadItem: BeautyFileWrapper,
                           zipFilePath: String,
                           unzipFileTargetDir: String,
                           @UnzipFileType unzipFileType: Int,
                           downloadSaveDir: String,
                           downloadSaveFileName: String,
                           downloadStatusListener: DownloadStatusListener?) {
        logWarning(TAG, "downloadBeautyFile ${downloadItem.name} $downloadSaveFileName")
        // A null name or an empty url returns without calling either listener method.
        if (null == downloadItem.name
                || TextUtils.isEmpty(downloadItem.url)) {
            logWarning(TAG, "downloadFilterZipFile, bud null params")
            return
        }

        // GlobalScope keeps the work independent of any caller lifecycle, and this method returns
        // at once.
        GlobalScope.launch(DispatcherManager.defaultDispatcher) {
            try {
                flow<BeautyFileWrapper> {
                    logWarning(TAG, "** check local zip file")
                    val downloadFile = File(zipFilePath)
                    // A cached zip is reused only if it exists and its MD5 matches
                    // case-insensitively, so hex digests in upper or lower case both match.
                    if ((downloadFile.exists())
                            && Md5Utils.getFileMd5(downloadFile).equals(downloadItem.md5, ignoreCase = true)) {
                        downloadItem.fileState = BeautyFileWrapper.FileState.DOWNLODED
                        logWarning(TAG, "** zip file exist, unzip: ${downloadItem.name}" +
                                " state=${downloadItem.fileState}")
                        emit(downloadItem)
                    } else {
                        // The unpacked directory is removed first so that a snapshot left by an
                        // older package cannot make the map stage skip unzipping the new zip.
                        EffectFileUtils.deleteRecursively(File(unzipFileTargetDir))
                        logWarning(TAG, "** zip file not exit or md5 not match")
                        downloadItem.fileState = BeautyFileWrapper.FileState.DOWNLAODING
                        // The MD5 recheck below reads zipFilePath, so downloadSaveDir plus
                        // downloadSaveFileName must name that same file.
                        val downloaded = startDownload(downloadItem, downloadSaveDir, downloadSaveFileName)
                        // A download that finished but fails the MD5 check becomes FAIL, which the
                        // map stage then turns into NONE.
                        if (downloaded.fileState == BeautyFileWrapper.FileState.DOWNLODED
                                && !Md5Utils.getFileMd5(File(zipFilePath)).equals(downloadItem.md5, ignoreCase = true)) {
                            logWarning(TAG, "** downloaded zip md5 not match: ${downloadItem.name}")
                            downloaded.fileState = BeautyFileWrapper.FileState.FAIL
                        }
                        emit(downloaded)
                    }
                }.map {
                    // Only DOWNLODED goes on to unzip; for example, a network failure sets FAIL in
                    // the listener, this branch sets NONE, and the callback receives NONE.
                    if (it.fileState == BeautyFileWrapper.FileState.DOWNLODED) {
                        // When the snapshot is valid, unzipping is skipped and the state stays
                        // DOWNLODED rather than DONE.
                        val checkSnapshot = FileSnapshotHelper2.isSnapshotValid(unzipFileTargetDir)
                        logWarning(TAG, "** unzip start: ${it.name}, file type=$unzipFileType checkSnapshot=$checkSnapshot")
                        if(!checkSnapshot){
                            // A type matching neither constant unzips nothing and leaves the state
                            // DOWNLODED.
                            when (unzipFileType) {
                                BeautyDataManager.TYPE_BEAUTY_FILE -> {
                                    unzipBeautyFile(it, zipFilePath, unzipFileTargetDir)
                                }
                                BeautyDataManager.TYPE_FILTER_FILE -> {
                                    unzipFilterFile(it, zipFilePath, unzipFileTargetDir)
                                }
                            }
                        }

                    } else {
                        it.fileState = BeautyFileWrapper.FileState.NONE
                    }
                    it
                }.flowOn(DispatcherManager.defaultDispatcher)
                        .onEach {
                            logWarning(TAG, "** Process end: ${it.name} ->${it.fileState}")
                            downloadStatusListener?.onDownloadFinished(it)
                        }.flowOn(Dispatchers.Main)
                   .launchIn(this)
            } catch (e: Exception) {
                logWarning(TAG, "**** Process error ****\n" + Log.getStackTraceString(e))
                downloadStatusListener?.onDownloadError()
            } finally {
                logWarning(TAG, "downloadBeautyFile done.")
            }
        }
    }

    /**
     * The default returns a new LutConfig with intensity "0.75"; being open, subclasses may
     * override it.
     */
    open fun loadLutConfig(configFilePath: String): LutConfig? {
        return LutConfig().apply { lutIntensity = "0.75" }
    }


    /**
     * 解压滤镜资源包，子线程
     * @param downloadItem
     * @param needUnzipFilePath Strig   需要解压的文件路径
     * @param unzipFileTargetDir String 需要解压到目标目录
     */
    open fun unzipFilterFile(downloadItem: BeautyFileWrapper,
                             needUnzipFilePath: String,
                             unzipFileTargetDir: String) {
        val targetDirFile = File(unzipFileTargetDir)
        if (!targetDirFile.exists()) {
            // 解压目录不存在，创建该目录.
            targetDirFile.mkdirs()
        }
        val result = ZipUtils.unzip(needUnzipFilePath, unzipFileTargetDir)
        if (result < 1) {
            logWarning(TAG, "** unzipFile error:${downloadItem.name}")
            downloadItem.fileState = BeautyFileWrapper.FileState.FAIL
        } else {
            // Filter parameters are read before the state becomes DONE, so a listener that sees
            // DONE also sees beautyFilePath and lutIntensity.
            readFilterParams(targetDirFile, downloadItem)
            logWarning(TAG, "** unzipFile success:${downloadItem.name} ->$unzipFileTargetDir")
            downloadItem.fileState = BeautyFileWrapper.FileState.DONE
            FileSnapshotHelper2.createSnapshot(unzipFileTargetDir)
        }
    }

    /**
     * If listFiles returns null, nothing changes. Each .png overwrites beautyFilePath, so with
     * several, the last in listing order wins. A .config file sets lutIntensity, or "" when
     * loadLutConfig returns null.
     */
    open fun readFilterParams(filterPackFile: File, filterEffectItem: BeautyFileWrapper) {
        val files = filterPackFile.listFiles()
        files?.let {
            logWarning(TAG, "readFilterParam: ${filterPackFile.name}")
            it.forEach { file ->
                logWarning(TAG, "->" + file.name)
                if (file.absolutePath.endsWith(".png")) {
                    filterEffectItem.beautyFilePath = file.absolutePath
                }
                if (file.absolutePath.endsWith(".config")) {
                    val filePath = file.absolutePath
                    val filterConfig = loadLutConfig(filePath)
                    filterEffectItem.lutIntensity = filterConfig?.lutIntensity ?: ""
                }
            }
        }

    }


    /**
     * suspendCoroutine turns the callback-based download into a suspend call;
     * ContinuationDownloadListener resumes it with the same wrapper, setting DOWNLODED or FAIL, so
     * failures come back as a state, not an exception.
     */
    suspend private fun startDownload(data: BeautyFileWrapper,
                                      saveDirPath: String,
                                      saveFileName: String)
            : BeautyFileWrapper = suspendCoroutine { continuation ->
        logWarning(TAG, "startDownLoad on ${Thread.currentThread().name} saveDirPath $saveDirPath, saveFileName $saveFileName")
        val builder = DownloadRequestBuilder.create(data.url)
                .setDirectory(saveDirPath)
                .setFileName(saveFileName)
                .setListener(ContinuationDownloadListener(data, continuation))

        DownloadManager.instance.also {
            it.enqueue(builder.build())
        }
    }

}
