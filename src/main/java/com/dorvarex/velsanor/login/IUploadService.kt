/*
 * Declares one upload call that returns its result string through IDataCallback. Unset path and
 * name default to "", and isDeleteLocal defaults to true.
 */
package com.dorvarex.velsanor.login

import com.dorvarex.velsanor.commonresource.callback.IDataCallback

interface IUploadService {
    fun uploadFile(photoUrl: String,
    designPath: String? = "",
    designFileName: String? = "",
    callback: IDataCallback<String>,
    isDeleteLocal: Boolean? = true)
}
