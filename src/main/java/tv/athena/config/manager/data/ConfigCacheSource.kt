/*
 * Stores one serialized ConfigResponse per bssCode in the app's storage directory and reads it
 * back, with both jobs run as CoroutinesTask work. getConfigs finds the file from the request's
 * bssCode, deserializes it inside the task, and sends the result to callback or fail.
 * updateConfigs serializes a response to the same path, keyed by response.bssCode, and only logs
 * errors. Reads and writes share the path rule in getCacheFile.
 */
package tv.athena.config.manager.data

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import app.log3.Logger2
import tv.athena.util.AppContextUtil
import tv.athena.util.StorageUtil
import tv.athena.util.taskexecutor.CoroutinesTask

internal class ConfigCacheSource : IDataSource {

    companion object {
        val TAG = "ConfigCacheSource"
        private val FILE_NAME_FORMAT = "config_%s.dat"
    }

    override fun getConfigs(
        configRequest: ConfigRequest,
        callback: ((data: ConfigResponse) -> Unit),
        fail: ((throwable: Throwable?) -> Unit)?
    ) {
        try {
            CoroutinesTask {
                readCache(configRequest.bssCode)
            }.onResponse {
                // readCache returns null after an IOException, including a missing file on first
                // run. That case therefore reaches fail as a "cache is null" exception instead of
                // reaching the callback.
                if (it == null) {
                    fail?.invoke(Exception("cache is null"))
                } else {
                    callback(it)
                }
            }.onError {
                fail?.invoke(it)
            }.run()
        } catch (e: Exception) {
            fail?.invoke(e)
        }
    }

    override fun updateConfigs(configResponse: ConfigResponse) {
        CoroutinesTask {
            writeCache(configResponse)
        }.onError {
            Logger2.errorFormatWithThrowable(TAG, "", it)
        }.run()
    }

    /**
     * Creates the config directory when needed. For bssCode "abc" the result is <storage
     * dir>/config/config_abc.dat.
     */
    private fun getCacheFile(bssCode: String): File {
        val file = StorageUtil.getDir(AppContextUtil.getContext()!!)
        val rootDir = File(file, "config")
        if (!rootDir.exists()) {
            rootDir.mkdirs()
        }
        val fileName = String.format(FILE_NAME_FORMAT, bssCode)
        return File(rootDir, fileName)
    }

    private fun readCache(bssCode: String): ConfigResponse? {
        var result: ConfigResponse? = null
        var fileInStream: FileInputStream? = null
        try {
            val file = getCacheFile(bssCode)
            fileInStream = FileInputStream(file)
            result = ObjectInputStream(fileInStream).readObject() as ConfigResponse
        } catch (e: IOException) {
            Logger2.d("config", "readCache error $e")
        } finally {
            fileInStream?.close()
        }
        return result
    }

    private fun writeCache(response: ConfigResponse) {
        val file = getCacheFile(response.bssCode)
        var outStream: ObjectOutputStream? = null
        var fileOutStream: FileOutputStream? = null
        try {
            fileOutStream = FileOutputStream(file)
            outStream = ObjectOutputStream(fileOutStream)
            outStream.writeObject(response)
        } catch (e: FileNotFoundException) {
            Logger2.d("config", "saveCache error $e")
        } finally {
            fileOutStream?.close()
            outStream?.close()
        }
    }
}
