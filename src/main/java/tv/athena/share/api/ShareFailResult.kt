/*
 * Holds a share failure and folds its fail type and raw code into one result code.
 */
package tv.athena.share.api

class ShareFailResult(
        val failType: FailType,
        val code: Int,
        val description: String
) {

    companion object

    private val codeModulus = 100000
    private val negativeBase = 10000

    /**
     * Brings the raw code back into the service range: -5 becomes 10000 - (-5) = 10005, 123456
     * becomes 123456 % 100000 = 23456, and 42 stays 42.
     */
    private val normalizedCode: Int
        get() = when {
            // 错误码丢到服务返回错误码范围，需要转换回正数
            code < 0 -> negativeBase - code
            // 错误码丢到服务返回错误码范围，需要取模
            code >= codeModulus -> code % codeModulus
            else -> code
        }

    /**
     * 错误类型
     */
    enum class FailType(val type: Int) {
        /**
         * 未知错误
         */
        UNKNOWN(-1),

        /**
         * 原生 SDK 错误码
         */
        NATIVE_SDK(1),

        /**
         * 验签 token错误码
         */
        AUTH_ARCH(2),

        /**
         * 分享服务 错误码
         */
        SHARE_ARCH(3)
    }

    object ErrorCodes

    /**
     * 错误码范围类型偏移：failType.type * codeModulus
     */
    private val typeOffset: Int
        get() = codeModulus * failType.type

    /**
     * Adds the type offset to the normalized code: SHARE_ARCH with code 404 gives 404 + 3 * 100000
     * = 300404, while UNKNOWN with code 404 gives 404 - 100000 = -99596.
     */
    val resultCode: Int
        get() = normalizedCode + typeOffset

    override fun toString() = "ShareFailResult(" +
            "failType=$failType, " +
            "code=$code, " +
            "description='$description', " +
            "fix=$codeModulus, " +
            "nagative=$negativeBase)"

}
