/*
 * Describes one file part of a multipart upload.
 */
package tv.athena.http.api

import java.io.File

interface IMultipartBody {
    val mimeType: String
    val name: String
    val fileName: String?
    val file: File

    companion object MultipartBodyCompanion
}
