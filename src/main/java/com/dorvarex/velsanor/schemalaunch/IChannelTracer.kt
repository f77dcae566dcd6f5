/*
 * Declares an HTTP request interface: post sends the params map as POST parameters to the given
 * url and returns an IRequest typed to String.
 */
package com.dorvarex.velsanor.schemalaunch

import tv.athena.http.api.IRequest
import tv.athena.http.api.annotations.Post
import tv.athena.http.api.annotations.PostParamMap
import tv.athena.http.api.annotations.Url

interface IChannelTracer {

    /**
     * 渠道跟踪
     */
    @Post
    fun post(@Url url: String, @PostParamMap params: Map<String, String>): IRequest<String>
}
