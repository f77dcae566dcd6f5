/*
 * Holds shared file extension strings, a table from extensions to MIME types, and buffer size
 * limits, all in the companion of an open class so subclasses reach them directly.
 */
package tv.athena.util.file

/**
 * File constants base for YYFileUtils
 */
@Suppress("MemberVisibilityCanBePrivate")
@Deprecated("old stuff")
open class FileConstants {
    companion object {
        const val ZIP_EXTENSION = ".zip"
        const val JPG_EXTENSION = ".jpg"

        const val AUD_EXTENSION = ".aud"

        /**
         * Keys keep their leading dot, and .aud, .spx and .speex all map to the same speex type.
         */
        val MIME_TYPES = hashMapOf(
                ".zip" to "application/zip",
                ".bmp" to "image/bmp",
                ".gif" to "image/gif",
                ".jpe" to "image/jpeg",
                ".jpeg" to "image/jpeg",
                ".jpg" to "image/jpeg",
                ".png" to "image/png",
                ".speex" to "audio/speex",
                ".spx" to "audio/speex",
                ".aud" to "audio/speex")

        const val MAX_BUFFER_SIZE = 1048576        // 1MB
        const val DEFAULT_BUFFER_SIZE = 4096       // 4KB
    }
}
