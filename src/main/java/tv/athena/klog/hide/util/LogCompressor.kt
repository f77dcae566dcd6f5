/*
 * Zips a file or a directory tree, and converts a .txt log into a .zip beside it. zipTxtFile has
 * compressFile write the archive to a .tmp path, walking the source recursively through addToZip,
 * then replaceFile renames the .tmp to the .zip name.
 */
package tv.athena.klog.hide.util

import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import app.log3.Logger2

/**
 * 压缩文件的工具类
 */
object LogCompressor {
    // 普通文件的压缩
    fun compressFile(outputStream: ZipOutputStream?, filepath: File, outputFilepath: String) {
        val fileOutputStream = File(outputFilepath)
        // A supplied stream is used as is, and outputFilepath is then ignored.
        var mOutputStream = outputStream
        if (outputStream == null) {
            mOutputStream = ZipOutputStream(FileOutputStream(fileOutputStream))
        }
        val oFilepath = filepath.name
        try {
            addToZip(filepath, mOutputStream!!, oFilepath)
        } catch (e: Exception) {
            // Failures are only logged; the stream, even a supplied one, is still flushed and
            // closed.
            Logger2.errorFormatWithThrowable("LogCompress", "compressFile", e)
        } finally {
            mOutputStream!!.flush()
            mOutputStream.close()
        }
    }

    fun replaceFile(source: File, dist: File) {
        if (source.exists()) {
            if (dist.exists()) {
                dist.delete()
            }
            // Any existing target is deleted first; a missing source leaves both files untouched.
            source.renameTo(dist)
        }
    }

    /**
     * 添加到Zip中
     *
     * @param srcFile   要压缩的文件
     * @param zos       压缩文件的输出流
     * @param filepath  进行区分的文件目录
     */
    private fun addToZip(srcFile: File, zos: ZipOutputStream, filepath: String) {
        if (srcFile.isFile) {
            val zipEntry = ZipEntry(filepath)
            zos.putNextEntry(zipEntry) // 对zip文件创建对应的entry文件体
            val fis = BufferedInputStream(FileInputStream(srcFile))
            try {
                var len: Int
                val buffer = ByteArray(1024)
                // Copies in 1024-byte chunks until read returns -1.
                while (fis.read(buffer, 0, 1024).also { len = it } != -1) {
                    zos.write(buffer, 0, len) // 将文件内容写入到zip的输出流中
                }
            } finally {
                fis.close()
            }
            zos.closeEntry()
        } else {
            // 文件夹相关的
            val fileList = srcFile.listFiles()
            //如果文件为空，说明该文件夹为空文件夹
            if (fileList == null || fileList.size == 0) {
                // 需要保留原来的文件结构时,需要对空文件夹进行处理
                // 空文件夹的处理
                zos.putNextEntry(ZipEntry(filepath + File.separator))
                // 没有文件，不需要文件的copy
                zos.closeEntry()
            } else {
                // Children recurse with their names appended, e.g. directory logs holding a.txt
                // gives entry logs/a.txt where the separator is /.
                for (i in fileList.indices) {
                    addToZip(fileList[i], zos, filepath + File.separator + fileList[i].name)
                }
            }
        }
    }

    fun zipTxtFile(file: File) {
        val oFilename = file.name
        val oPath = file.parent
        val mPath =
            oPath + File.separator + oFilename.substring(0, oFilename.indexOf(".txt")) + ".tmp"
        compressFile(null, file, mPath)
        val tmpFile = File(mPath)
        val zipFilename = oFilename.substring(0, oFilename.indexOf(".txt"))
        val zipPath = "$oPath${File.separator}$zipFilename.zip"
        replaceFile(tmpFile, File(zipPath))
    }
}
