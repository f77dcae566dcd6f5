/*
 * Each buildAxisPoint call constructs a new FileTransferService; clz is not consulted, so every
 * lookup gets a fresh instance.
 */
package tv.athena.filetransfer.api

import app.filetransfer.FileTransferService
import tv.athena.core.axis.AxisProvider

/**
 * Supplies the IFileTransferService implementation to Axis.
 */
class `IFileTransferService$$AxisBinder` : AxisProvider<IFileTransferService> {
    override fun buildAxisPoint(clz: Class<IFileTransferService>): IFileTransferService {
        return FileTransferService()
    }
}
