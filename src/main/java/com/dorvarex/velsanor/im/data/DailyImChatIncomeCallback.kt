/*
 * Turns the reply to a daily IM chat income request into calls on an IDataCallback. When the
 * response code is 0, onDataLoaded gets the whole response. A nonzero code sends the response's
 * own code and message to onDataNotAvailable. A failed request sends the failure's result code
 * there instead.
 */
package com.dorvarex.velsanor.im.data

import app.log3.Logger2
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.yy.spf.proto.nano.SpfImdock
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

class DailyImChatIncomeCallback(val callback: IDataCallback<SpfImdock.GetDailyImChatIncomeResp>?): VelsaNorRpcService.CallBack<SpfImdock.GetDailyImChatIncomeResp> {
    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Logger2.error("ChatRepository","getDailyImChatIncome fail,errorCode = $errorCode,ex = $e")
        // When no exception is given, e.toString() yields the text "null" rather than throwing.
        callback?.onDataNotAvailable(errorCode.resultCode,e.toString())
    }

    override fun onMessageSuccess(response: ProtoResponse<SpfImdock.GetDailyImChatIncomeResp>) {
        val result = response.message
        Logger2.info("ChatRepository","getDailyImChatIncome onMessageSuccess,result = $result")
        if ( result.code == 0 ) {
            callback?.onDataLoaded(result)
        } else {
            callback?.onDataNotAvailable(result.code,result.message)
        }
    }

    override fun get(): SpfImdock.GetDailyImChatIncomeResp = SpfImdock.GetDailyImChatIncomeResp()

}
