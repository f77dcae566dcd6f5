/*
 * Declares a POST call that binds a phone to an app user by ticket. All values are sent as form
 * params to a url the caller supplies, and the call returns a Deferred result holding only a
 * response code.
 */
package com.dorvarex.velsanor.login.util

import com.dorvarex.velsanor.framework.util.DontProguardClass
import kotlinx.coroutines.Deferred
import tv.athena.http.api.annotations.Post
import tv.athena.http.api.annotations.PostParam
import tv.athena.http.api.annotations.Url

interface IBindPhoneHttpService {

    @DontProguardClass
    data class BindPhoneResult(
        var rescode: Int
    )

    /**
     * Callers must await the Deferred. The result may be null, so check it before reading rescode.
     */
    @Post
    fun bindPhone(
        @Url url: String,
        @PostParam(key = "appid") appId: String,
        @PostParam(key = "uid") appUid: Long,
        @PostParam(key = "ticket") ticket: String,
        @PostParam(key = "ticketType") ticketType: String,
        @PostParam(key = "token") token: String,
        @PostParam(key = "channel") channel: String,
        @PostParam(key = "time") time: Long,
        @PostParam(key = "clientSys") clientSys: String,
        @PostParam(key = "sign") sign: String
    ): Deferred<BindPhoneResult?>

}
