/*
 * Declares HTTP request methods for the tv.athena HTTP API. The companion builds POST requests
 * from flat key and value pairs and adds an appType1 parameter to every request it builds.
 */
package com.zennorix.huijiao.httpapi

import com.zennelia.baseall.http.HttpServiceProvider
import com.zennorix.huijiao.utils.LogUtil
import tv.athena.http.api.IRequest
import tv.athena.http.api.annotations.Get
import tv.athena.http.api.annotations.Post

interface EasyApi {
    @Post
    fun post(): IRequest<String>

    @Get
    fun get(): IRequest<String>

    companion object {
        /**
         * 与不带参数的 post() 相同
         */
        fun get(): IRequest<String> = post()

        /**
         * 构建post请求，这是一个构建帮助方法
         * @param params 参数对，比如 arrayOf("userId", "1001", "avatarURL", "uri")
         */
        fun post(vararg params: String): IRequest<String> {
            // This request has no URL yet, so callers set one, as GetConfigApi does.
            val request: IRequest<String> = HttpServiceProvider.instance!!.create(EasyApi::class.java).post()
            if (params.isNotEmpty()) {
                // With an odd count, no pairs are added: ("a", "1", "b") logs an error and the
                // request gets only appType1.
                if (params.size % 2 != 1) {
                    var i = 0
                    while (i < params.size) {
                        request.addHttpParam(params[i], params[i + 1])
                        i += 2
                    }
                } else {
                    LogUtil.e("EasyApiRx", "${request.getUrl()},参数错误，参数数量不应该是奇数")
                }
            }
            request.addHttpParam("appType1", "RENLERA")
            return request
        }
    }
}
