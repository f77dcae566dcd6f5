package tv.athena.util.file

import android.text.TextUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.regex.Pattern
import app.log3.Logger2

/**
 * YY file functions utilities
 */
@Deprecated("old stuff")
class YYFileUtils : FileConstants() {

    companion object {
        /**
         * This is a var, so changing it at runtime changes the buffer cap in copyFile.
         */
        var MAX_BUFFER_SIZE2 = 1048576        // 1MB
        var DEFAULT_BUFFER_SIZE2 = 4096       // 4KB
        val TEMP_DIR = "temp"
        val IMAGE_DIR = "/image"


        val TEMP_RECOMMEND_FILE = "temp_act_recomm.txt"

        val AAC_EXTENSION = ".aac"
        val WAV_EXTENSION = ".wav"
        val M4A_EXTENSION = ".m4a"

        val LARGE_BUFFER_SIZE = 131072     // 128K (bytes)
        val SMALL_BUFFER_SIZE = 8192       //   8K (bytes)
        val AUDIO_EXTENSIONS = arrayOf(AAC_EXTENSION, WAV_EXTENSION, M4A_EXTENSION, ".rec", ".mp4", ".rec2")
        val PNG_EXTENSION = ".png"
        val BARCODE_TAG = "YYBarcode"

        val TAG = "YYFileUtils"

        internal val MAX_NAME_LENGTH = 24
        /**
         * Matches one character outside A-Z, a-z and 0-9.
         */
        internal val NON_ALPHANUMERIC = Pattern.compile("[^A-Za-z0-9]")

        /**
         * Folder writable?
         * @param strFolder folder path
         * @return true: is writable ; false: is not writable
         */
        @JvmStatic fun isWritableFolder(strFolder: String): Boolean {
            // This creates the folder if it is missing, so checking writability can also create
            // directories.
            if (!createFolder(strFolder)) {
                return false
            }
            val fDir = File(strFolder)
            return fDir.canWrite()
        }

        /**
         * Create folder
         * boolean mkdirs ()
         * @param strFolder folder path
         * @return true:successfully create; false:not successfully created. 
         */
        @JvmStatic fun createFolder(strFolder: String): Boolean {
            val fDir = File(strFolder)
            // An existing path counts as success even if it is a plain file.
            return if (!fDir.exists()) fDir.mkdirs() else true
        }


        /**
         * Copy file
         * @param src source file
         * @param dst destination file
         * @throws java.io.IOException IOException
         */
        @JvmStatic @Throws(IOException::class)
        fun copyFile(src: File, dst: File) {
            // Any existing destination is deleted before copying. If opening the source then
            // fails, an empty destination file is left behind.
            if (dst.exists()) {
                dst.delete()
            }
            dst.createNewFile()

            val ins = FileInputStream(src)
            var outs: FileOutputStream? = null
            try {
                var bufferSize = ins.available()

                // The buffer size follows the source size. A 1000-byte file uses a 1000-byte buffer, a
                // 5 MB file is capped at 1 MB, and 0 falls back to 4 KB.
                if (bufferSize == 0) {
                    //Is it normal?
                    bufferSize = DEFAULT_BUFFER_SIZE2
                } else if (bufferSize >= MAX_BUFFER_SIZE2) {
                    //Buffer size is too big, for avoiding OOM.
                    bufferSize = MAX_BUFFER_SIZE2
                }

                outs = FileOutputStream(dst)

                val inBuf = ByteArray(bufferSize)
                // read may return fewer bytes than the buffer holds, so only count bytes are written
                // each pass.
                while (true) {
                    val count = ins.read(inBuf)
                    if (count == -1) break
                    outs.write(inBuf, 0, count)
                }

                outs.flush()
            } finally {
                try {
                    ins.close()
                } finally {
                    outs?.close()
                }
            }
        }

        /**
         * Delete file 
         * @param srcFile source file 
         */
        @JvmStatic fun removeFile(srcFile: String) {
            // The delete is attempted only when PathUtils.isEmpty reports the path as not empty.
            // The result of delete is not checked.
            if (!TextUtils.isEmpty(srcFile)) {
                try {
                    File(srcFile).delete()
                } catch (ne: Exception) {
                    Logger2.errorWithThrowable(TAG, "Empty Catch on removeFile", ne)
                }

            }
        }

        /**
         * Copy file 
         * @param inFileName source file 
         * @param outFileName destination file
         * @return true: successful, false: unsuccessful
         */
        @JvmStatic fun tryCopyFile(inFileName: String, outFileName: String): Boolean {
            var retValue = false
            try {
                // Any exception becomes false. The destination may then already be deleted, empty
                // or partly written.
                copyFile(File(inFileName), File(outFileName))
                retValue = true
            } catch (ex: Exception) {
                retValue = false
            }

            return retValue
        }
    }

    object Holder2 {
    }

}
