/*
 * Delivers the result of the batch strike-up user query to an optional callback. Both the failure
 * path and the success path switch to `Dispatchers.Main` inside `UserRepository.scope` before
 * logging and calling back, so the callback is invoked on the main dispatcher in either case.
 * Success requires code 0 and a non-null user array, which is wrapped as a list.
 */
package com.dorvarex.velsanor.repository

import com.velsanor.proto.nano.RenleRaUserPromote
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import app.log3.Logger2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

class OneKeyAccostListCallback(
  private val callback: IDataCallback<List<RenleRaUserPromote.StrikeUpUserV1>>?
) :
  VelsaNorRpcService.CallBack<RenleRaUserPromote.BatchQueryStrikeUpUsersV1Resp> {

  override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
    // A transport failure reports the framework's `resultCode` and `description` rather than a
    // server code.
    UserRepository.scope.launch(Dispatchers.Main) {
      Logger2.info(
        UserRepository.TAG,
        "oneKeyAccostListReq() onError [errorCode : ${errorCode.resultCode} - ${errorCode.description}]$e"
      )
      callback?.onDataNotAvailable(errorCode.resultCode, errorCode.description)
    }
  }

  override fun onMessageSuccess(response: ProtoResponse<RenleRaUserPromote.BatchQueryStrikeUpUsersV1Resp>) {
    UserRepository.scope.launch(Dispatchers.Main) {
      Logger2.info(
        UserRepository.TAG,
        "oneKeyAccostListReq() ${if (response.message.code == 0) "Success " else "onError"}" +
            "code : ${response.message.code} -  " +
            "${response.message.strikeUpUserList?.size}]"
      )
      val result = response.message
      val code = result.code
      val userList = result.strikeUpUserList
      // Code 0 with an empty array still counts as loaded and yields an empty list. Code 0 with a
      // null array is reported as not available with code 0.
      if (code == 0 && userList != null) {
        // `asList` wraps the array as a list instead of building a separate one.
        callback?.onDataLoaded(userList.asList())
      } else {
        callback?.onDataNotAvailable(code, result.message)
      }
    }
  }

  /**
   * A new, empty response message is returned on each call.
   */
  override fun get(): RenleRaUserPromote.BatchQueryStrikeUpUsersV1Resp {
    return RenleRaUserPromote.BatchQueryStrikeUpUsersV1Resp()
  }

}
