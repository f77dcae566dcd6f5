/*
 * Progress, result and error reports, each tagged with its task id.
 */
package tv.athena.filetransfer.impl.iface

interface IDownloadRequestCallback {
    fun onSuccess(taskId: String, result: String)
    fun onError(taskId: String, message: String)
    fun onProgress(taskId: String, progress: Int)
}
