/*
 * Starts uploads, single or batch downloads, and pauses, cancels or resumes transfers, which are
 * addressed by their url.
 */
package tv.athena.filetransfer.api

interface IFileTransferService {
    fun uploadFile(info: UploadInfo, callback: IFileTransferCallback)
    fun downloadFile(info: DownloadInfo, callback: IFileTransferCallback)
    fun downloadMultipleFiles(downloadInfoList: List<DownloadInfo>, callback: IMultipleFileTransferCallback)
    fun pause(url: String)
    fun cancel(url: String)
    fun continuing(url: String, callback: IFileTransferCallback?)
}
