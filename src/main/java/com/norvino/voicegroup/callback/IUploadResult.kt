/*
 * Upload callback: success passes a URL string, failure passes a nullable reason.
 */
package com.norvino.voicegroup.callback

interface IUploadResult {
    fun success(url: String)
    fun fail(reason: String?)

}
