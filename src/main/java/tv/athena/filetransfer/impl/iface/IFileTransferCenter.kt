/*
 * Task commands taken by a transfer center; the ids are the task URLs used as map keys in
 * DownloadTransferCenter.
 */
package tv.athena.filetransfer.impl.iface

import filetransfer.FileTransferTask

interface IFileTransferCenter {

    fun createTask(task : FileTransferTask)

    fun cancelTask(taskId: String)

    fun continuing(taskId: String)

    fun pauseTask(taskId: String)

    fun deleteTask(taskId: String, deleteFile: Boolean)
}
