/*
 * Holds the settings an update component needs. soFlavor defaults to a value picked from the
 * device ABI.
 */
package update.config

import android.content.Context
import com.dorvarex.velsanor.framework.util.ApkUtils
import com.dorvarex.velsanor.update.api.IUpdateCallBack

/**
 * hdid, isDebug, updateCallback and soFlavor are vars and can be reassigned after construction.
 */
data class UpdateConfig(
        public val context: Context,
        public val appNameId: String,
        public var hdid: String,
        public val appIcon: Int,
        public val sourceVersion: String,
        public val cacheDir: String,
        public var isDebug: Boolean,
        public var updateCallback: IUpdateCallBack,
        public var soFlavor: String = defaultSoFlavor()) {
    companion object {
        /**
         * 自动匹配与当前设备支持最适合的abiFlavor
         * */
        fun defaultSoFlavor(): String {
            val deviceAbi = ApkUtils.getAbi()
            // Only arm64-v8a gives a non-empty flavor, spelled with an underscore. armeabi-v7a and
            // every other ABI give an empty string.
            return if (deviceAbi == "arm64-v8a") {
                "arm64_v8a"
            } else if (deviceAbi == "armeabi-v7a") {
                ""
            } else ""
        }
    }
}
