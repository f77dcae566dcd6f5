/*
 * Wraps the new-user recommended room RPC in a lambda that takes a nullable room. Every outcome
 * invokes the lambda through MainThreadExecutor. The lambda receives the room only when the
 * response code is 0, and receives null for a non-zero code or a transport failure, so null stands
 * for every kind of miss.
 */
package com.dorvarex.velsanor.home.data.source

import app.log3.Logger2
import com.velsanor.proto.nano.RenleRaMission
import com.dorvarex.velsanor.framework.util.MainThreadExecutor
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

class NewUserRecommendRoomCallback(val callback: (room: RenleRaMission.NewUserRecommendRoom?) -> Unit) :
    VelsaNorRpcService.CallBack<RenleRaMission.GetNewUserRecommendRoomResp> {
    override fun get(): RenleRaMission.GetNewUserRecommendRoomResp = RenleRaMission.GetNewUserRecommendRoomResp()

    override fun onMessageFail(errorCode: ServiceFailResult, exception: Exception?) {
        Logger2.info(
            "HomeRepository",
            "getNewUserRecommendRoom onError [errorCode : " + errorCode.resultCode + " - " + errorCode.description + "]" + exception
        )
        MainThreadExecutor.execute { callback(null) }
    }

    override fun onMessageSuccess(response: ProtoResponse<RenleRaMission.GetNewUserRecommendRoomResp>) {
        // The code is read from response.message directly, but the room is read with a safe call,
        // and a missing room logs as an empty string.
        Logger2.info(
            "HomeRepository",
            "getNewUserRecommendRoom " + (if ((response.message.code == 0)) "Success" else "onError") + "code: " + response.message.code + " -  " + (response.message?.newUserRecommendRoom ?: "") + ']'
        )
        MainThreadExecutor.execute { handleNewUserRecommendRoomResponse(response, callback) }
    }

    companion object {
        private fun handleNewUserRecommendRoomResponse(
            response: ProtoResponse<RenleRaMission.GetNewUserRecommendRoomResp>,
            callback: (room: RenleRaMission.NewUserRecommendRoom?) -> Unit
        ) {
            if (response.message.code == 0) {
                // Even with code 0 the room field itself may be null, and the lambda then receives
                // the same null it would get on failure.
                callback(response.message?.newUserRecommendRoom)
            } else {
                callback(null)
            }
        }
    }
}
