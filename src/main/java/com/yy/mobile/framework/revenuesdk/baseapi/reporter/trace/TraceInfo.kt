/*
 * Holds one payment trace event and turns it into the flat string map that gets reported. Callers
 * either build a TraceInfo directly or set optional fields on Builder and call build. toMap adds a
 * fixed platform and SDK version, and reads the client version, package name and app id from
 * TraceReportImpl at call time, so those stay empty until TraceReportImpl.init has run.
 */
package com.yy.mobile.framework.revenuesdk.baseapi.reporter.trace

/**
 * 上报信息实体
 */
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
    val prodId: String = ""
) {
    /**
     * Keys are lowercase, and numeric fields go through toString, so uid 42 gives "42" and an
     * unset completeTime gives "0" rather than an empty string.
     */
    fun toMap(): Map<String, String> {
        val map = mapOf(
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
            "sdkversion" to "3.8.0.27",
            "clientversion" to TraceReportImpl.clientVer,
            "purchasetime" to purchaseTime.toString(),
            "completetime" to completeTime.toString(),
            "packagename" to TraceReportImpl.appName,
            "acttype" to actType,
            "apptime" to appTime.toString(),
            "prodmsg" to prodMsg,
            "prodid" to prodId,
            "appid" to TraceReportImpl.appId
        )

        return map
    }

    /**
     * Only actType, uid and traceId are required up front; every other field is a mutable var
     * whose default matches TraceInfo's.
     */
    class Builder(
        val actType: String,
        val uid: Long,
        val traceId: String
    ) {
        var source: String = ""
        var returnCode: Int = 0
        var result: String = ""
        var paymentMsg: String = ""
        var appOrderId: String = ""
        var paySourceOrderId: String = ""
        var type: String = ""
        var orderMsg: String = ""
        var completeTime: Long = 0
        var purchaseTime: Long = 0
        /**
         * The timestamp is taken when the Builder is created, not when build is called, so a
         * Builder held for a while reports that earlier time.
         */
        var appTime: Long = System.currentTimeMillis()
        var prodMsg: String = ""
        var prodId: String = ""

        fun build(): TraceInfo {
            // Arguments are positional and must follow the TraceInfo parameter order; many
            // neighbours share a type, so a swapped pair would still compile.
            return TraceInfo(
                actType, uid, traceId, source, appTime, returnCode, result, type,
                completeTime, paymentMsg, appOrderId, orderMsg,
                paySourceOrderId, purchaseTime, prodMsg, prodId
            )
        }
    }


}
