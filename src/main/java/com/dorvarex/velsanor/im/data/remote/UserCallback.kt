/*
 * Turns a callback-based user lookup into a coroutine result by resuming the continuation once
 * with a converted User.
 */
package com.dorvarex.velsanor.im.data.remote

import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.im.data.entity.User
import kotlin.Result
import kotlin.coroutines.Continuation

class UserCallback(private val continuation: Continuation<User?>) : IDataCallback<VelsanorUser.UserInfo> {
    override fun onDataLoaded(result: VelsanorUser.UserInfo) {
        continuation.resumeWith(Result.success(User().covertFromUserInfo(result)))
    }

    /**
     * On failure it resumes with null instead of an exception, and code and desc are dropped.
     */
    override fun onDataNotAvailable(code: Int, desc: String) {
        continuation.resumeWith(Result.success(null))
    }
}
