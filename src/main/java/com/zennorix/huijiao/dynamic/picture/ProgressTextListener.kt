/*
 * Shows image download progress as a percent, e.g. "42%", on the given text view, making it
 * visible on each update; a null view is ignored.
 */
package com.zennorix.huijiao.dynamic.picture

import android.widget.TextView
import com.zennelia.baseall.imageloader.okhttp.ProgressInterceptor
import com.zennorix.huijiao.ext.ViewVisibility

internal class ProgressTextListener (val percentView: TextView?) :
        ProgressInterceptor.ProgressListener {

    override fun onProgress(progress: Int, bytesRead: Long, contentLength: Long) {
        percentView?.let {
            ViewVisibility.visible(it)
            it.text = "$progress%"
        }
    }
}
