/*
 * Wrapper that holds a single KTVMusicResponse under the Response property.
 */
package com.dorvarex.velsanor.txmusic.data

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class KTVMusicDetail(
        val Response: KTVMusicResponse
)
