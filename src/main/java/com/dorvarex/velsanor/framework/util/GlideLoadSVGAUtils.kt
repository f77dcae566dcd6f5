/*
 * Reads once, on first access, whether SVGA goes through Glide, and maps asset names to URLs.
 */
package com.dorvarex.velsanor.framework.util

import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2

object GlideLoadSVGAUtils {

    val useGlideLoadSVGA by lazy {
        AppConfigV2.getBoolean(AppConfigKey.USE_GLIDE_LOAD_SVGA)
    }

    fun resolveAssetUrl(assetName: String): String {
        return if (assetName.startsWith("http")) {
            assetName
        } else {
            "file:///android_asset/${assetName}"
        }
    }

}
