/*
 * Download control: start for an entity with an optional listener, then complete or cancel.
 */
package com.duowan.appupdatelib.listener

import com.duowan.appupdatelib.bean.UpdateEntity

interface IUpdateDownloader {

    fun startDownload(entity: UpdateEntity, listener: IFileDownloadListener?)

    fun completeDownload()

    fun cancelDownload()

}
