/*
 * Callbacks for one file download: start, then speed and progress updates, then either completion
 * with the file and its UpdateEntity or an error.
 */
package com.duowan.appupdatelib.listener

import com.duowan.appupdatelib.bean.UpdateEntity
import java.io.File

interface IFileDownloadListener {


    fun onStart()

    fun onProgress(speed: Long, progress: Long)

    fun onCompleted(updateFile: File, updateEntity: UpdateEntity)

    fun onError(e: Throwable)

}
