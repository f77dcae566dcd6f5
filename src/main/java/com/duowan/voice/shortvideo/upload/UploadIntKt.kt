/*
 * Turns an Int status code into display text by asking AppContext.
 */
package com.duowan.voice.shortvideo.upload

import com.dorvarex.velsanor.framework.util.AppContext

fun Int.toUploadStatusText(): String {
    return AppContext.getStatusText(this)
}
