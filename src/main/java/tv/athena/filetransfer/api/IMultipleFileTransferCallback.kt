/*
 * Reports per-url progress and results of a batch download, then one summary.
 */
package tv.athena.filetransfer.api

interface IMultipleFileTransferCallback {
    fun onSingleProgressChange(url: String, progress: Int)
    fun onSingleComplete(url: String, filePath: String)
    fun onSingleFail(url: String, code: Int, message: String)
    fun onComplete(result: Boolean, filePaths: List<String>)
}
