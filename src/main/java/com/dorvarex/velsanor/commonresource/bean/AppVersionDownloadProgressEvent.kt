/*
 * Carries an integer download progress value as a SlyMessage event.
 */
package com.dorvarex.velsanor.commonresource.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass
import tv.athena.core.sly.SlyMessage

@DontProguardClass
data class AppVersionDownloadProgressEvent(
    val progress: Int
) : SlyMessage
