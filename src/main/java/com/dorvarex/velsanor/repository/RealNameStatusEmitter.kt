/*
 * Publishes a real-name auth reply to UserRepository's shared flow only when its uid matches the
 * signed-in user. Replies for any other uid are dropped.
 */
package com.dorvarex.velsanor.repository

import app.account.AccountManager
import com.velsanor.proto.nano.VelsanorUser
import service.ProtoResponse

class RealNameStatusEmitter(private val uid: Long, private val response: ProtoResponse<VelsanorUser.GetSaAuthInfoResp>) {

    suspend operator fun invoke() {
        if (uid == AccountManager.getCurrentUserId()) {
            UserRepository._realNameFlow.emit(response.message)
        }
    }
}
