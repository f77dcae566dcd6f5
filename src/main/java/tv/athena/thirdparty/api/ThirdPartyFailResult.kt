/*
 * Describes a failed third-party operation and folds its category and raw code into one result
 * code. The category picks a band of 100000 values, and the sub-code sits inside that band.
 */
package tv.athena.thirdparty.api

class ThirdPartyFailResult(val failType: FailType, val code: Int, val description: String) {
    enum class FailType(val type: Int) {
        UNKNOWN(-1),
        SUCCESS(0),
        THIRDPARTY_SDK(1),         //三方SDK API错误类型（一般由三方SDK代码逻辑及服务器错误导致）
        THIRDPARTY_ARCH(2),        //三方架构错误类型（一般是由三方架构逻辑错误导致）
        THIRDPARTY_LOCAL(3)        //本地错误类型（一般是由参数错误、SDK未初始化等本地逻辑错误而导致）
    }

    companion object Holder2

    val typeStride = 100000
    val errorBase = 10000

    /**
     *  大于0的正整数，代表原始错误码
     *  小于0的负整数，代表自定的错误码
     *  若后期自定的错误码大于typeStride - 1, 则使用errorBase - 负整数值作为相对错误码
     */
    fun getSubCode(): Int {
        // A negative code becomes errorBase minus code, so -5 becomes 10005. A code of 1 becomes
        // 0. Any other code keeps its remainder below typeStride, so 123456 becomes 23456.
        return when {
            code < 0 -> errorBase - code
            code == 1 -> 0
            else -> code % typeStride
        }
    }

    val typeOffset: Int
        get() {
            return failType.type * typeStride
        }

    /**
     * Example: THIRDPARTY_SDK with code -5 gives 10005 + 100000 = 110005. UNKNOWN adds -100000.
     */
    val resultCode: Int
        get() = getSubCode() + typeOffset

    override fun toString(): String {
        return "ThirdPartyFailResult(failType=$failType, ResultCode=${resultCode}, description='$description')"
    }
}
