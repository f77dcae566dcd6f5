/*
 * Declares a multipart POST to a caller-given URL that sends file parts plus form fields from a
 * map and returns an upload request yielding a String.
 */
package com.dorvarex.velsanor.feedback.impl

import app.upload.MultipartPart
import tv.athena.http.api.IUpLoadRequest
import tv.athena.http.api.annotations.PartList
import tv.athena.http.api.annotations.Post
import tv.athena.http.api.annotations.PostParamMap
import tv.athena.http.api.annotations.Url

interface UploadApi {

    @Post
    fun uploadFile(
        @Url url: String,
        @PartList file: List<MultipartPart>,
        @PostParamMap map: HashMap<String, String>
    ): IUpLoadRequest<String>
}
