/*
 * Runs the batch's final callback with the collected file list once a shared counter equals the
 * number of Uris, and it does the check on ShareImageUtil.mainHandler.
 */
package tv.athena.share.impl

import android.net.Uri
import kotlin.jvm.internal.Ref

/**
 * [ShareImageUtil.fetchFileByUris]的辅助类
 */
internal class CheckCallback(
        /** 校验次数 */
        val checkCount: Ref.IntRef,
        /** 分享内容中uris */
        val uris: List<Uri>,
        /** 文件下载好后的回调 */
        val callback: (ArrayList<Uri>) -> Unit,
        /** 本地文件列表,传出 */
        val fileList: ArrayList<Uri>) : () -> Unit {

    override fun invoke() {
        checkDone()
    }

    fun checkDone() {
        ShareImageUtil.mainHandler.post {
            // The increment pushes the count past uris.size so later checks miss, and the callback
            // runs only once.
            if (checkCount.element == uris.size) {
                checkCount.element++
                callback.invoke(fileList)
            }
        }
    }
}
