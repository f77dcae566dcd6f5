package tv.athena.thirdparty.impl.unbind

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

    fun buildUrl(): String {
        return String.format(
            "%s?appid=%s&otpTicket=%s&deviceid=%s&region=%s&clientSys=%s&channel=%s",
            url + unbindPath,
            appId,
            otpTicket,
            deviceId,
            region,
            clientSys,
            channel
        )
    }
}
