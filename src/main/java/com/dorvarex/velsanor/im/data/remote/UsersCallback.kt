/*
 * Turns a callback-based lookup of several users into a coroutine result, converting each UserInfo
 * into a User in the same order.
 */
package com.dorvarex.velsanor.im.data.remote

import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.util.BooleanUtils
import com.dorvarex.velsanor.im.data.entity.User
import kotlin.Result
import kotlin.coroutines.Continuation

class UsersCallback(private val continuation: Continuation<List<User>?>) : IDataCallback<List<VelsanorUser.UserInfo>> {
    override fun onDataLoaded(result: List<VelsanorUser.UserInfo>) {
        // An empty result resumes with null, the same value a failure gives, so callers cannot
        // tell the two apart.
        if (BooleanUtils.isTrue(result.isNotEmpty())) {
            var resultList = emptyList<User>()
            result.forEach {
                resultList += User().covertFromUserInfo(it)
            }
            continuation.resumeWith(Result.success(resultList))
        } else {
            continuation.resumeWith(Result.success(null))
        }
    }

    /**
     * On failure it resumes normally with null rather than throwing; code and desc are not passed
     * on.
     */
    override fun onDataNotAvailable(code: Int, desc: String) {
        continuation.resumeWith(Result.success(null))
    }

}
