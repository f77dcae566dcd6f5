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
     * A pay step as the pay reporter (app.garlevex.PayReporter) builds it: reportNumber names the
     * step as actType does. The other values go to the record fields of the same meaning: entrance
     * or from as source, status as result, orderType as type, detail (or message) as paymentMsg,
     * orderId as appOrderId, message as orderMsg, token as prodMsg, extraId (when set) as prodId,
     * remark as chMsg, reason as chResult, channelId (or payChannel) as chnlSupplier, extra as
     * expand and amount as reserve3.
     */
    constructor(
        reportNumber: String,
        uid: Long,
        traceId: String,
        returnCode: Int = 0,
        orderId: String = "",
        status: String = "",
        channelId: String = "",
        payChannel: String = "",
        orderType: String = "",
        extraId: Long = 0L,
        entrance: String = "",
        from: String = "",
        token: String = "",
        amount: String = "",
        remark: String = "",
        detail: String = "",
        message: String = "",
        reason: String = "",
        extra: String = "",
    ) : this(
        actType = reportNumber,
        uid = uid,
        traceId = traceId,
        source = entrance.ifEmpty { from },
        returnCode = returnCode,
        result = status,
        type = orderType,
        paymentMsg = detail.ifEmpty { message },
        appOrderId = orderId,
        orderMsg = message,
        prodMsg = token,
        prodId = if (extraId != 0L) extraId.toString() else "",
        chMsg = remark,
        chResult = reason,
        chnlSupplier = channelId.ifEmpty { payChannel },
        expand = extra,
        reserve3 = amount,
    )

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
