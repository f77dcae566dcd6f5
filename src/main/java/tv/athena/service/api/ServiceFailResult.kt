package tv.athena.service.api

/**
 * Error information includes server, sdk and arch error code, description interface.
 */
class ServiceFailResult(sdkResult: Int, svrResult: Int, archResult: Int, description: String, requestId: Long, traceId: String = "") {

    /**
     * An empty companion still lets extension members be declared on ServiceFailResult.Companion.
     */
    companion object

    val codeModulus = 100000

    val negativeBase = 10000

    /**
     * 错误类型
     */
    enum class FailType(val type: Int) {
        /**
         * 未知错误
         */
        UNKNOWN(-1),
        /**
         * 服务成功
         */
        SUCCESS(0),
        /**
         * Service 错误码，800xxx 表示 service sdk 错误，200xxx 表示 service 业务错误码
         */
        SERVICE_SDK(1),

        /**
         * Service 错误码，800xxx 表示 service sdk 错误，200xxx 表示 service 业务错误码
         */
        SERVICE_SERVER(2),

        /**
         * Arch 错误码
         */
        SERVICE_ARCH(8)
    }

    /**
     * Service 错误码
     */
    object ErrorCodes {
        const val CODE_200200 = 200200
        const val CODE_200300 = 200300
        const val CODE_200403 = 200403
        const val CODE_200408 = 200408
        const val CODE_200406 = 200406
        const val CODE_200409 = 200409

        /**
         * currentCode is a mutable var in a shared object, so any change to it is seen by every
         * user of ErrorCodes.
         */
        var currentCode = 800001
    }

    /**
     * 返回指定的错误码
     */
    var resultCode = 0

    /**
     * Service sdk失败码，为 1 时 sdkResultCode 会返回0
     */
    val sdkResult = sdkResult

    /**
     * 服务端错误码
     */
    val svrResult = svrResult

    /**
     * 框架错误码
     */
    val archResult = archResult

    /**
     * 错误描述
     */
    val description = description

    /**
     * 请求 Id
     */
    val requestId = requestId

    /**
     * 服务器返回的 traceId
     */
    val traceId: String = traceId

    /**
     * 返回 SDK 错误码
     *
     * @return 负值转换为 negativeBase 减去该值，1 返回 0，其余对 codeModulus 取模
     */
    val sdkResultCode: Int
        get() = when {
            // 错误码丢到服务返回错误码范围，需要转换回正数
            sdkResult < 0 -> negativeBase - sdkResult
            // Examples: -5 gives 10000 + 5 = 10005, 1 gives 0, and 800123 gives 800123 % 100000 =
            // 123.
            sdkResult == 1 -> 0
            else -> sdkResult % codeModulus
        }

    /**
     * The names callers read the failure under: the code is [resultCode], the text [description].
     */
    val code: Int
        get() = resultCode

    val msg: String
        get() = description

    val desc: String
        get() = description

    val message: String
        get() = description

    /**
     * requestId and traceId are not part of this text.
     */
    override fun toString() = "ServiceFailResult(sdkResult[sdkResCode]=$sdkResult, " +
            "svrResult[srvResCode]=$svrResult, " +
            "archResult=$archResult, " +
            "getResultCode='$resultCode', " +
            "description='$description')"

}
