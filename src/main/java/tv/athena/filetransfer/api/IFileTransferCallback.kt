/*
 * Receives progress and end-state events for one upload or download.
 */
package tv.athena.filetransfer.api

interface IFileTransferCallback {

    fun onProgressChange(progress: Int)
    fun onComplete(filePath: String)
    fun onFailure(code: Int, message: String)
    fun onPaused()
    fun onCanceled()
}
