/*
 * Builds the POST request that fetches one configuration value by its key.
 */
package com.zennorix.huijiao.httpapi

import com.zennorix.huijiao.utils.ContextUtil
import tv.athena.http.api.IRequest
import tv.athena.http.api.annotations.Post

interface GetConfigApi {

    @Post
    fun getConfigByKey(): IRequest<String>

    companion object {
        // The request comes from EasyApi.post, so it also carries appType1, and its URL comes from
        // ContextUtil.makeUrlAfterLogin.
        fun getConfigByKeyImp(key:String): IRequest<String> {
           val url = ContextUtil.makeUrlAfterLogin("getConfigByKey.do")
           return  EasyApi.post().setUrl(
                url
            ).addHttpParam("key", key)
        }
    }
}
