/*
 * Turns a list of flipped chats into Sessions, one for each targetUid, and resumes the waiting
 * coroutine with that list.
 */
package com.dorvarex.velsanor.im.data.remote

import com.velsanor.proto.nano.RenleRaPrivilege
import com.dorvarex.velsanor.im.data.entity.Session
import kotlin.Result
import kotlin.coroutines.Continuation

private class FlippedSessionListLambda(private val result: Continuation<List<Session>>) : (List<RenleRaPrivilege.FlippedChat>) -> Unit {
    override fun invoke(it: List<RenleRaPrivilege.FlippedChat>) {
        // A continuation may be resumed only once, so this lambda must run at most once.
        result.resumeWith(
            Result.success(
                it.map {
                    Session(it.targetUid)
                }.toList()
            )
        )
    }
}
