/*
 * Network contract for the updater. checkForUpdate requests a check URL with a RequestEntity and
 * gives the raw response text to Callback.onSuccess, or the throwable to onError. download fetches
 * the package for an UpdateEntity and reports to a DownloadService.DownloadTask. cancelDownload is
 * declared for cancelling a download. DownloadCallback describes start, progress as current
 * against total, success with the file, and failure.
 */
package com.duowan.appupdatelib.listener

import com.duowan.appupdatelib.bean.RequestEntity
import com.duowan.appupdatelib.bean.UpdateEntity
import com.duowan.appupdatelib.defaultimp.DownloadService
import java.io.File

interface INetWorkService {

    fun checkForUpdate(url: String,
                          requestEntity: RequestEntity, callback: INetWorkService.Callback)

    fun download(updateEntity: UpdateEntity, callback: DownloadService.DownloadTask)


    /**
     * 请求结果回调接口
     */
    interface Callback {
        /**
         * 请求网络成功
         *
         * @param response
         */
        fun onSuccess(response: String)

        /**
         * 请求网络失败
         *
         * @param throwable
         */
        fun onError(throwable: Throwable)

    }

    /**
     * 下载结果回调接口
     */
    interface DownloadCallback {
        /**
         * 开始
         */
        fun onStart()

        /**
         * 成功结束
         *
         * @param file
         */
        fun onSuccess(file: File)

        /**
         * 更新下载进度
         *
         * @param progress 当前进度
         * @param total    文件总大小
         */
        fun onProgress(progress: Long, total: Long)

        /**
         * 下载失败
         *
         * @param throwable
         */
        fun onError(throwable: Throwable)

    }



    /**
     * 取消下载
     */
     fun cancelDownload()




}
