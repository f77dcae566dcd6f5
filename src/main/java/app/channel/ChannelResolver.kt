/*
 * Resolves the app channel: non-production builds may override it with the "test_channel"
 * preference; otherwise the cached APK channel is used, with the marker strings "11111" and
 * "22222" replaced by "_" and "-".
 */
package app.channel

import app.debug.EnvSetting
import app.log3.Logger2
import app.prefs.CommonPrefs
import com.dorvarex.velsanor.framework.util.BasicConfig

object ChannelResolver {

    const val FIRST_PRIFEX = "11111"
    const val SECOND_PRIFEX = "22222"
    const val CHANNEL_OFFICIAL = "official"

    val channel: String
        get() {
            if (EnvSetting.isNonProduct) {
                val sp = CommonPrefs.getOrCreate()
                val debugChannel = sp?.getString("test_channel", "")
                // An empty or missing preference value falls through to the APK channel.
                if (debugChannel != null && debugChannel.isNotEmpty()) {
                    return debugChannel
                }
            }
            val packerNgChannel =
                ChannelCache.getChannel(BasicConfig.appContext)
            Logger2.info("AppChannel", "getAfChannel packerNgChannel=$packerNgChannel")
            var channel = packerNgChannel
            // For example, "a11111b22222c" becomes "a_b-c"; every occurrence is replaced, not only
            // a leading one.
            if (channel.contains(FIRST_PRIFEX)) {
                channel = channel.replace(FIRST_PRIFEX, "_")
            }
            if (channel.contains(SECOND_PRIFEX)) {
                channel = channel.replace(SECOND_PRIFEX, "-")
            }

            return channel
        }
}
