/*
 * Carries an auth failure and folds its type and raw code into one result code: the type's value
 * times 100000 plus a normalized code. The companion maps an external numeric code to a FailType.
 */
package tv.athena.auth.api

public class AuthFailResult(
        private val failType: FailType,//失败类型
        private val code: Int,//返回错误码
        public val description: String,//返回错误信息描述
        private val stoken: String //三方session token
) {
    public val errCode: Int = code
    public val message :String = description
    private val sessionToken = stoken

    //每种错误类型的错误码偏移值
    private val typeMultiplier = 100000
    //负值错误码的偏移值
    private val negativeOffset = 10000

    private fun getTypeOffset() = typeMultiplier * failType.type

    /**
     * Negative codes become 10000 minus the code, 1 becomes 0, and other codes keep their value
     * modulo 100000. For example, AUTH_SERVER with code -5 gives 400000 + 10005 = 410005, and with
     * code 123456 gives 400000 + 23456.
     */
    private fun normalizeCode(): Int {
        return when {
            code < 0 -> negativeOffset - code
            code == 1 -> 0
            else -> code % typeMultiplier
        }
    }

    public fun getResultCode() = getTypeOffset() + normalizeCode()

    public enum class FailType(
            public val type: Int
    ) {
        UNKNOWN(-1),//未知错误
        SUCCESS(0),//成功
        SERVICE_SDK(1),//服务SDK错误
        SERVICE_SERVER(2),//服务端错误
        AUTH_SDK(3),//鉴权SDK错误
        AUTH_SERVER(4),//鉴权服务端错误
        AUTH_SRV_REGISTER(5),//鉴权服务注册失败
        AUTH_ARCH(9),//鉴权架构错误
        AUTH_LOCAL(10),//本地失败
        THIRDPARTY_SDK(11),//三方登录SDK错误
        THIRDPARTY_ARCH(12),//三方登录架构错误
        BUSINESS(13),//业务返回码
        BIND_SDK(18),//绑定SDK错误
        BIND_ARCH(19),//绑定架构错误
        HTTP_SDK(20),//HTTP SDK错误
        HTTP_SERVER(21),//HTTP SERVER错误
    }

    object Holder2

    companion object {

        @JvmStatic
        fun fromCode(code: Int): FailType {
            return when (code) {
                0 -> FailType.SERVICE_SDK
                1 -> FailType.SERVICE_SERVER
                3 -> FailType.AUTH_SDK
                4 -> FailType.AUTH_SERVER
                5 -> FailType.AUTH_SRV_REGISTER
                6 -> FailType.HTTP_SDK
                7 -> FailType.HTTP_SERVER
                else -> FailType.UNKNOWN
            }
        }
    }

    override fun toString(): String {
        return "AuthFailResult(failType=$failType, code=$code, description='$description', stoken='$stoken' resultCode=${getResultCode()}, nagative=$negativeOffset)"
    }
}
