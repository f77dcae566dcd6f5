package tv.athena.http.api

import java.io.File

/**
 * 上传文件内容体。
 * @property mContentType String
 * @property mFile File
 * @property mFileName String?
 * @property mName String
 */
class MultipartBody(
    val mContentType: String,
    val mName: String,
    val mFileName: String?,
    val mFile: File
) : IMultipartBody {
    override val mimeType: String
        get() = mContentType

    override val name: String
        get() = mName

    /**
     * May be null, since the constructor accepts a null file name.
     */
    override val fileName: String?
        get() = mFileName

    override val file: File
        get() = mFile

}
