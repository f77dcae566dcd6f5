package trace

data class TraceInfo(
    val actType: String,
    val uid: Long,
    val traceId: String,
    val source: String = "",
    val appTime: Long = System.currentTimeMillis(),
    val returnCode: Int = 0,
    val result: String = "",
    val type: String = "",
    val completeTime: Long = 0,
    val paymentMsg: String = "",
    val appOrderId: String = "",
    val orderMsg: String = "",
    val paySourceOrderId: String = "",
    val purchaseTime: Long = 0,
    val prodMsg: String = "",
    val prodId: String = "",
    val productId: String = "",
    val chdealId: String = "",
    val chMsg: String = "",
    val chResult: String = "",
    val chnlSupplier: String = "",
    val expand: String = "",
    val reserve3: String = "",
) {
    /**
     * Client version, package name and app ids are read from TraceReporter on each call, so they
     * stay empty until init runs. Unset numeric fields are sent as "0". Keys are lowercase except
     * "chnlSupplier".
     */
    fun toMap(): Map<String, String> {
        return mapOf(
            "source" to source,
            "uid" to uid.toString(),
            "traceid" to traceId,
            "platform" to "Android",
            "result" to result,
            "returncode" to returnCode.toString(),
            "paymentmsg" to paymentMsg,
            "type" to type,
            "ordermsg" to orderMsg,
            "apporderid" to appOrderId,
            "paysourceorderid" to paySourceOrderId,
            "sdkversion" to "0.2.0",
            "clientversion" to TraceReporter.clientVersion,
            "purchasetime" to purchaseTime.toString(),
            "completetime" to completeTime.toString(),
            "packagename" to TraceReporter.appName,
            "acttype" to actType,
            "apptime" to appTime.toString(),
            "prodmsg" to prodMsg,
            "prodid" to prodId,
            "appid" to TraceReporter.appId,
            "udbsubappid" to TraceReporter.subAppId,
            "productid" to productId,
            "chdealid" to chdealId,
            "chmsg" to chMsg,
            "chresult" to chResult,
            "chnlSupplier" to chnlSupplier,
            "expand" to expand,
            "reserve3" to reserve3,
        )
    }
}
