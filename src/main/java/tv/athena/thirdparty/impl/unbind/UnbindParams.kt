/*
 * Holds the unbind request values and turns them into the page URL by appending a fixed path to
 * the base url.
 */
package tv.athena.thirdparty.impl.unbind

import java.net.URLEncoder

internal class UnbindParams(
    val appId: String,
    val deviceId: String,
    val otpTicket: String,
    val region: String,
    val clientSys: String,
    val channel: String,
    val url: String
) {
    private val unbindPath = "/thirdlgn/unbind/index.do"

    private fun enc(value: String): String = URLEncoder.encode(value, "UTF-8")

    fun buildUrl(): String {
        // Each value is URL-encoded; for example, a region of 'a b' becomes 'a+b'. The base url is
        // used as it is.
        return String.format(
            "%s?appid=%s&otpTicket=%s&deviceid=%s&region=%s&clientSys=%s&channel=%s",
            url + unbindPath,
            enc(appId),
            enc(otpTicket),
            enc(deviceId),
            enc(region),
            enc(clientSys),
            enc(channel)
        )
    }
}
