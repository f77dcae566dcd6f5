/*
 * An HTTP failure that can be thrown, carrying a numeric code, an optional message and optional
 * raw response text. The companion defines error code constants.
 */
package com.zennorix.huijiao.httpapi

import org.jetbrains.annotations.Nullable

 /**
  * The superclass is built without a message, so getMessage returns null and the text is only in
  * errMsg.
  */
 class HttpException(
    val errCode: Int,
    @Nullable val errMsg: String?,
    @Nullable val resultStr: String?=null) :
        Throwable() {

    companion object {
        private const val TAG = "HttpException"
        /**
         * HTTP底层错误 CODE
         */
        const val ERROR_CODE_HTTP_UNKNOW = "-99999"

        /**
         * 服务器错误 CODE
         */
        const val ERROR_CODE_SERVER_UNKNOW = "-99998"

        /**
         * 服务器错误码，请查看接口文档 CODE
         */
        const val ERROR_CODE_HOST_ERROR = -99996

        /**
         * 请求参数错误 CODE
         */
        const val ERROR_CODE_PARAMS_ERROR = -99995

        /**
         * 获取请求结果 json字符串异常
         */
        const val ERROR_CODE_JSON_ERROR = "-99997"
    }

}
