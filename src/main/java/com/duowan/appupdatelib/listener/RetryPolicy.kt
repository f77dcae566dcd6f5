/*
 * Download retry contract: exposes the retries counted so far and receives each failing
 * BaseDownload with its entity and exception.
 */
package com.duowan.appupdatelib.listener

import com.duowan.appupdatelib.bean.UpdateEntity
import com.duowan.appupdatelib.download.BaseDownload

interface RetryPolicy {


    val currentRetryCount: Int

    /**
     * 当现在无法重试时
     */
    fun retry(callback: BaseDownload, disposable: Int, updateEntity: UpdateEntity, e: Exception)


}
