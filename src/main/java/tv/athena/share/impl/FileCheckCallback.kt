/*
 * Handles one finished file fetch in a batch: it adds the file's Uri to the shared list and then
 * triggers CheckCallback's completion check.
 */
package tv.athena.share.impl

import android.net.Uri
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * [ShareImageUtil.fetchFileByUris]的辅助类
 */
internal class FileCheckCallback(
        /** 校验次数 */
        val checkCount: Ref.IntRef,
        /** 本地文件列表 */
        val fileList: ArrayList<Uri>,
        /** 上层文件Uri下载是否完成的辅助类 */
        val checkCallback: CheckCallback
) : (File?) -> Unit {
    override fun invoke(it: File?) {
        // The count goes up even for a null file, so failed items still let the batch finish.
        checkCount.element++
        it?.let {
            fileList.add(Uri.fromFile(it))
        }
        checkCallback.checkDone()
    }
}
