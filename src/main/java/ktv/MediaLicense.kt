/*
 * Holds a licence URL and key as mutable fields, with a toString that prints both.
 */
package ktv

import com.dorvarex.velsanor.ktv.components.song.event.DontProguardClass

@DontProguardClass data class MediaLicense(
    var licenceUrl: String,
    var key: String
) {
    override fun toString(): String {
        return "KtvTxMediaLicense(licenceUrl=$licenceUrl, key=$key)"
    }
}
