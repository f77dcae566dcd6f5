/*
 * Declares the HTTP calls used for transfers; the annotations tell the tv.athena HTTP layer which
 * method, URL and headers to use. A resume sends the caller's string as the Range header, for
 * example bytes=1024- to fetch from byte 1024 onward. An upload posts multipart parts together
 * with form parameters.
 */
package tv.athena.filetransfer.impl.iface

import app.upload.MultipartPart
import java.io.InputStream
import java.util.HashMap
import tv.athena.http.api.IRequest
import tv.athena.http.api.IUpLoadRequest
import tv.athena.http.api.annotations.Get
import tv.athena.http.api.annotations.Header
import tv.athena.http.api.annotations.PartList
import tv.athena.http.api.annotations.Post
import tv.athena.http.api.annotations.PostParamMap
import tv.athena.http.api.annotations.Url

interface FileTransferApi {

    /**
     * 下载整个文件
     */
    @Get
    fun downloadFile(@Url url: String): IRequest<InputStream>

    /**
     * 继续下载文件
     */
    @Get
    fun downloadContinueFile(@Url url: String, @Header(key = "Range") downloadRange: String): IRequest<InputStream>

    /**
     * 上传文件
     */
    @Post
    fun uploadFile(@Url url: String, @PartList file : List<MultipartPart>, @PostParamMap params : HashMap<String,String>) : IUpLoadRequest<String>

}
