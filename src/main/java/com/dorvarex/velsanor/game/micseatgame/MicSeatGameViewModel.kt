/*
 * Sends hat game start and end requests to the server and reports the results through an
 * IDataCallback. Both methods build a HatGameOperationReq and wrap it in a ServiceRequest aimed at
 * the same function and server. They send it through ProtocolService and translate the response:
 * code 0 goes to onDataLoaded, while a nonzero code or a transport failure goes to
 * onDataNotAvailable.
 */
package com.dorvarex.velsanor.game.micseatgame

import androidx.lifecycle.ViewModel
import com.velsanor.proto.nano.RenleRaHatGame
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.service.request.ServiceRequest as ProtocolRequest
import com.dorvarex.velsanor.service.request.ProtocolService
import app.log3.Logger2
import service.ProtoResponse as MessageResponse
import tv.athena.service.api.ServiceFailResult

/**
 * 帽子玩法VM
 */
class MicSeatGameViewModel : ViewModel() {

    companion object {
        /**
         * Tag used for every Logger2 call in this view model.
         */
        private val TAG = "MicSeatGameViewModel"
    }

    /**
     * 开启游戏
     */
    fun startHatGame(sid: Long, gameType: Int, callback: IDataCallback<RenleRaHatGame.HatGameOperationResp>) {
        // Operation 1 marks a start request, and the request carries the chosen gameType along
        // with the room sid.
        val req = RenleRaHatGame.HatGameOperationReq().apply {
            this.sid = sid
            this.gameType = gameType
            this.operation = 1
        }
        val request = ProtocolRequest()
        // Start and end share this function and server name, so only the operation field in the
        // request body tells them apart.
        request.mFunctionName = "hatGameOperationV2"
        request.mServerName = "velsanorLivePlay"
        request.mReqParam = req
        Logger2.i(TAG, "mFunctionName: ${request.mFunctionName} mServerName: ${request.mServerName} mReqParam: ${request.mReqParam}")
        ProtocolService.sendMsg(
            request, object : ProtocolService.CallBack<RenleRaHatGame.HatGameOperationResp> {
                    // Supplies an empty response instance of the expected type for the protocol
                    // layer to fill.
                    override fun get(): RenleRaHatGame.HatGameOperationResp {
                        return RenleRaHatGame.HatGameOperationResp()
                    }

                    override fun onMessageSuccess(response: MessageResponse<RenleRaHatGame.HatGameOperationResp>) {
                        val resp = response.message
                        // A delivered message can still be a refusal: only code 0 counts as
                        // success, and any other code is passed on with the server's message.
                        if (resp.code == 0) {
                            Logger2.i(TAG, "startHatGame success,message: $resp")
                            callback?.onDataLoaded(resp)
                        } else {
                            callback?.onDataNotAvailable(resp.code, resp.message)
                            Logger2.w(TAG, "startHatGame fail,errorcode:${resp.code}, message:${resp.message}")
                        }
                    }

                    // Reached when no usable reply arrives; the ServiceFailResult code and
                    // description stand in for a server code, so callers handle both kinds of
                    // failure through the same onDataNotAvailable path.
                    override fun onMessageFail(errorCode: ServiceFailResult, ex: Exception?) {
                        Logger2.e(TAG, "startHatGame onMessageFail", ex);
                        callback?.onDataNotAvailable(errorCode.code, errorCode.description)
                    }
                })

    }

    /**
     * 结束游戏
     */
    fun endHatGame(sid: Long, callback: IDataCallback<RenleRaHatGame.HatGameOperationResp>) {
        // Ending sends operation 0 with only the sid, and gameType is not set here.
        val req = RenleRaHatGame.HatGameOperationReq().apply {
            this.sid = sid
            this.operation = 0
        }
        val request = ProtocolRequest()
        request.mFunctionName = "hatGameOperationV2"
        request.mServerName = "velsanorLivePlay"
        request.mReqParam = req
        Logger2.i(TAG, "mFunctionName: ${request.mFunctionName} mServerName: ${request.mServerName} mReqParam: ${request.mReqParam}")
        ProtocolService.sendMsg(
            request, object : ProtocolService.CallBack<RenleRaHatGame.HatGameOperationResp> {
                    override fun get(): RenleRaHatGame.HatGameOperationResp {
                        return RenleRaHatGame.HatGameOperationResp()
                    }

                    override fun onMessageSuccess(response: MessageResponse<RenleRaHatGame.HatGameOperationResp>) {
                        val resp = response.message
                        // Uses the same success rule as the start path: code 0 calls onDataLoaded,
                        // and anything else calls onDataNotAvailable with the response code and
                        // message.
                        if (resp.code == 0) {
                            Logger2.i(TAG, "endHatGame success,message: $resp")
                            callback?.onDataLoaded(resp)
                        } else {
                            callback?.onDataNotAvailable(resp.code, resp.message)
                            Logger2.w(TAG, "endHatGame fail,errorcode:${resp.code}, message:${resp.message}")
                        }
                    }

                    override fun onMessageFail(errorCode: ServiceFailResult, ex: Exception?) {
                        Logger2.e(TAG, "endHatGame onMessageFail", ex);
                        callback?.onDataNotAvailable(errorCode.code, errorCode.description)
                    }
                })

    }
}
