/*
 * Routes file-transfer commands to a download or an upload manager and reports the result of each
 * command to the client through SendMessageClient. Tasks are kept in a map keyed by URL. The first
 * createTask for a URL takes a CPU wake lock through the process callback, and deleteTask gives it
 * back, so each tracked URL holds one count. Success, error and progress reports from the managers
 * are forwarded unchanged as client messages carrying the task id.
 */
package tv.athena.filetransfer.impl.download

import filetransfer.FileTransferTask
import app.log3.Logger2
import tv.athena.filetransfer.impl.iface.IDownloadRequestCallback
import tv.athena.filetransfer.impl.iface.IFileTransferCenter
import tv.athena.filetransfer.impl.iface.IFileTransferProcessCallback
import tv.athena.filetransfer.impl.iface.SendMessageClient
import tv.athena.filetransfer.impl.util.ServiceMessageManager
import upload.UploadManager

class DownloadTransferCenter(private val callback: IFileTransferProcessCallback, private val messageClient : SendMessageClient) : IFileTransferCenter {

    /**
     * Keyed by task URL, which doubles as the id in cancel, pause, continue and delete; a paused
     * task stays here so that continuing can restart it.
     */
    private val tasks = mutableMapOf<String,FileTransferTask>()
    /**
     * Shared by both managers, so download and upload reports reach the client the same way.
     */
    private val requestCallback = object : IDownloadRequestCallback{
        override fun onSuccess(taskId: String, result: String) {
            notifyClient(taskId, ServiceMessageManager.REPORT_SUCCESS,result)
        }

        override fun onError(taskId: String, message: String) {
            notifyClient(taskId, ServiceMessageManager.REPORT_ERROR,message)
        }

        override fun onProgress(taskId: String, progress: Int) {
            notifyClient(taskId, ServiceMessageManager.REPORT_PROGRESS,progress)
        }
    }

    private val requestManager : DownloadRequestManager? = DownloadRequestManager(requestCallback)

    private val uploadManager : UploadManager? = UploadManager(requestCallback)

    override fun createTask(task : FileTransferTask) {
        Logger2.info("FileTransferCenter", "createTask ....")
        // Only an untracked URL takes a wake lock, so continuing a paused task, which calls back
        // into this method, does not raise the count twice.
        if(tasks[task.url] == null){
            callback.acquireCpuWakeLock()
            tasks[task.url] = task
        }
        // 2001: download task, 2002: upload task
        val ret = when (task.type) {
            ServiceMessageManager.TYPE_DOWNLOAD -> {
                Logger2.info("FileTransferCenter", "download  start ....")
                requestManager?.startTask(task) ?: false
            }
            ServiceMessageManager.TYPE_UPLOAD -> {
                uploadManager?.startTask(task) ?: false
            }
            else -> { false }
        }
        // A null manager or an unknown type gives false, which is still sent as the REPORT_START
        // result.
        notifyClient(task.url, ServiceMessageManager.REPORT_START, ret)
    }

    override fun cancelTask(taskId: String) {
        var ret = false
        val fileTransferTask = tasks[taskId]
        // Cancelling a download also drops the task and its temp file through deleteTask, which
        // releases its wake lock; an upload cancel reports true whenever the manager exists,
        // whatever cancelTask did.
        if (fileTransferTask != null && fileTransferTask.type == ServiceMessageManager.TYPE_DOWNLOAD) {
            ret = requestManager?.cancelTask(fileTransferTask) ?: false
            deleteTask(fileTransferTask.url, true)
        } else if (fileTransferTask != null && fileTransferTask.type == ServiceMessageManager.TYPE_UPLOAD) {
            ret = uploadManager?.let { it.cancelTask(taskId); true } ?: false
        }

        notifyClient(taskId, ServiceMessageManager.TYPE_CANCEL, ret)
    }

    override fun continuing(taskId: String) {
        val task = tasks[taskId]
        if(task == null){
            notifyClient(taskId, ServiceMessageManager.REPORT_ERROR, "任务不存在,无法继续执行任务，请尝试开始任务。")
        }else{
            createTask(task)
        }
    }

    override fun pauseTask(taskId: String) {
        val task = tasks[taskId]
        // Only downloads marked as continuing can pause: the request is stopped, but the task and
        // its temp file are kept for continuing; anything else falls through to a full cancel.
        if(task != null && task.type == ServiceMessageManager.TYPE_DOWNLOAD
            && task.downloadInfo?.isContinuing == true){
                Logger2.info("FileTransferCenter", "暂停任务")
                val b = requestManager?.cancelTask(task) ?: false
                task.status = 1003
                notifyClient(taskId, ServiceMessageManager.TYPE_PAUSE, b)
            }else{
                Logger2.info("FileTransferCenter", "上传或者不支持断点续传任务只能取消")
            cancelTask(taskId)
        }
    }

    override fun deleteTask(taskId: String, deleteFile: Boolean) {
        if(tasks[taskId] != null){
            callback.releaseCpuWakeLock()
            if(deleteFile){
                // Runs before the removal below, because the path and the name come from the
                // task's downloadInfo.
                requestManager?.deleteTempFile(tasks[taskId]?.downloadInfo?.filePath, tasks[taskId]?.downloadInfo?.fileName)
            }
            tasks.remove(taskId)
        }
    }

    private fun notifyClient(taskId : String, type : Int, data : Any){
        messageClient.sendMessage(taskId, type, data)
    }
}
