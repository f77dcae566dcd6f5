/*
 * Shows a download-success toast for a non-empty result; a null or empty result shows nothing.
 */
package com.dorvarex.velsanor.personal.settings

import com.dorvarex.velsanor.framework.util.ToastWrapUtil

object DownloadSuccessCallback : (String?) -> Unit {
    override fun invoke(result: String?) {
        if (!result.isNullOrEmpty()) {
            ToastWrapUtil.showToast("下载成功")
        }
    }

}
