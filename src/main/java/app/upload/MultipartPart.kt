/*
 * Pairs a file with its MIME type, name and optional file name for a multipart upload.
 */
package app.upload

import java.io.File
import tv.athena.http.api.IMultipartBody

class MultipartPart(
    override val mimeType: String,
    override val name: String,
    override val fileName: String?,
    override val file: File
) : IMultipartBody
