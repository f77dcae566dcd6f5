/*
 * Holds the mutable state of one transfer keyed by its URL: integer status and type codes that
 * default to 0, plus optional download or upload details that start as null.
 */
package filetransfer

import tv.athena.filetransfer.api.DownloadInfo
import tv.athena.filetransfer.api.UploadInfo

 data class FileTransferTask constructor(
        /**
         * 下载链接
         */
        var url: String,
        /**
         * 任务状态
         */
        var status: Int = 0,
        /**
         * 任务类型
         */
        var type: Int = 0,
        /**
         * 下载信息
         */
        var downloadInfo: DownloadInfo? = null,
        /**
         * 上传信息
         */
        var uploadInfo: UploadInfo? = null
)
