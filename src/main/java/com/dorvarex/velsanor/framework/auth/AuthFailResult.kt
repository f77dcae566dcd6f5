/*
 * Describes a failed authentication step by its category and raw code, and folds both into one
 * composite number. getTypeBase scales the category's type number by 100000. getNormalizedCode
 * maps the raw code into a non-negative range, and fullCode adds the two results. The companion
 * maps third-party and integer type values onto FailType, and falls back to UNKNOWN for unmatched
 * values.
 */
package com.dorvarex.velsanor.framework.auth

import com.dorvarex.velsanor.framework.auth.proxy.LoginFailExtra
import kotlin.jvm.JvmStatic
import tv.athena.thirdparty.api.ThirdPartyFailResult

class AuthFailResult constructor(
    val failType: AuthFailResult.FailType,
    val code: Int,
    val description: String,
    val stoken: String,
    val loginFailExtra: LoginFailExtra? = null
) {

    val resultCode = code
    val displayDescription = description
    val displayStoken = stoken
    /**
     * Width of each category's code band; non-negative raw codes are reduced modulo this value.
     */
    private val codeOffset = 100000
    private val negativeBase: Int = 10000
    /**
     * The type number, not the ordinal, selects the band, so the gap between 5 and 9 leaves those
     * bands unused.
     */
    enum class FailType constructor(val type: Int) {
        UNKNOWN(-1),
        SUCCESS(0),
        SERVICE_SDK(1),
        SERVICE_SERVER(2),
        AUTH_SDK(3),
        AUTH_SERVER(4),
        AUTH_SRV_REGISTER(5),
        AUTH_ARCH(9),
        AUTH_LOCAL(10),
        THIRDPARTY_SDK(11),
        THIRDPARTY_ARCH(12),
        BUSINESS(13),
        BIND_SDK(18),
        BIND_ARCH(19),
        HTTP_SDK(20),
        HTTP_SERVER(21);
    }

    object InstanceHolder

    /**
     * Negative codes become 10000 minus the code, so -5 gives 10005. Code 1 becomes 0, and 123456
     * becomes 23456.
     */
    fun getNormalizedCode(): Int {
        return if (code < 0) {
            negativeBase - code
        } else {
            if (code == 1) {
                0
            } else {
                code % codeOffset
            }
        }
    }

    /**
     * For AUTH_SERVER with code -5, this is 4 * 100000 + 10005 = 410005.
     */
    val fullCode: Int get() {
        return getNormalizedCode() + getTypeBase()
    }

    fun getTypeBase(): Int {
        return codeOffset * failType.type
    }

    override fun toString(): String {
        return "AuthFailResult(failType=$failType, code=$code, description='$description', stoken='$stoken' resultCode=$fullCode, nagative=$negativeBase)"
    }

    companion object {
        /**
         * Type convertion
         *
         * @param type ThirdPartyFailResult.FailType
         * @return AuthFailResult.FailType
         */
        @JvmStatic
        fun fromThirdParty(type: ThirdPartyFailResult.FailType): FailType {
            return when (type.type) {
                0 -> FailType.SUCCESS
                1 -> FailType.THIRDPARTY_SDK
                2 -> FailType.THIRDPARTY_ARCH
                else -> {
                    FailType.UNKNOWN
                }
            }
        }

        /**
         * Type convertion
         *
         * @param type int
         * @return AuthFailResult.FailType
         */
        @JvmStatic
        fun fromCode(type: Int): FailType {
            // The input values are not the enum's type numbers: 6 yields HTTP_SDK (20), and 2
            // falls through to UNKNOWN.
            return when(type) {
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
}
