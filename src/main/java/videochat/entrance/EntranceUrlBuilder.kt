/*
 * Builds room entrance links from a template string supplied by the URI service. A leading
 * "velsanor" prefix is swapped for "renlera", and the template is filled by String.format with
 * seat type, sid, three booleans and "8". buildActionUrl URL-encodes that filled template and
 * appends it as a query parameter to the given URL, together with the encoded cover and title and
 * the raw sid. formatEntranceValue returns the filled template unencoded.
 */
package videochat.entrance

import app.debug.EnvSetting
import tv.athena.core.axis.Axis
import com.dorvarex.velsanor.framework.setting.Env
import com.dorvarex.velsanor.framework.util.UrlUtils
import com.dorvarex.velsanor.schemalaunch.IUriService
import java.net.URLEncoder
import java.util.HashMap

class EntranceUrlBuilder {
    fun buildActionUrl(
        url: String,
        seatType: Int,
        sid: Long,
        coverUrl: String,
        title: String
    ): String {
        val params: HashMap<String, String?> = HashMap()
        // !== compares references, so the test flag is added whenever getEnv returns anything
        // other than the PRODUCT instance.
        if (EnvSetting.getEnv() !== Env.PRODUCT) {
            params["env"] = "test"
        }
        // Stays empty if formatting or encoding throws, because the catch below swallows the error
        // and the action parameter is still added.
        var action: String? = ""
        try {
            val baseUrl =
                Axis.getService(IUriService::class.java)
                    ?.getEntranceRoomValue() ?: ""
            // replace swaps every occurrence of "velsanor", not only the leading one.
            val targetUrl = if (baseUrl.startsWith("velsanor")) baseUrl.replace(
                "velsanor",
                "renlera"
            ) else baseUrl
            // Example: a template "x?seat=%d&sid=%d&a=%b&b=%b&c=%b&from=%s" with seatType 1 and
            // sid 42 gives "x?seat=1&sid=42&a=false&b=false&c=false&from=8".
            val uri = String.format(targetUrl, seatType, sid, false, false, false, "8")
            action = URLEncoder.encode(uri, "utf-8")
        } catch (ignored: Exception) {
        }

        params["action"] = action
        val coverUrl = URLEncoder.encode(coverUrl, "utf-8")
        params.put("coverUrl", coverUrl)
        val title = URLEncoder.encode(title, "utf-8")
        params.put("title", title)
        params.put("sid", sid.toString())
        return UrlUtils.appendParams(url, params)
    }

    /**
     * Same template handling as buildActionUrl, with three differences: isChatRoom fills the fifth
     * slot, the result is not URL-encoded, and format errors are not caught, so they reach the
     * caller.
     */
    fun formatEntranceValue(seatType: Int, sid: Long, isChatRoom: Boolean): String {
        val baseUrl =
            Axis.getService(IUriService::class.java)
                ?.getEntranceRoomValue()
                ?: ""
        val targetUrl = if (baseUrl.startsWith("velsanor")) baseUrl.replace(
            "velsanor",
            "renlera"
        ) else baseUrl
        return String.format(
            targetUrl,
            seatType,
            sid,
            false,
            false,
            isChatRoom,
            "8"
        )
    }
}
