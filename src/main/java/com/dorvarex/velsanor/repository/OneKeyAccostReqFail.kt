/*
 * Forwards a failed batch strike-up request's `resultCode` and `description` to the callback, and
 * does nothing when the callback is null.
 */
package com.dorvarex.velsanor.repository

import com.velsanor.proto.nano.RenleRaUserPromote
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import tv.athena.service.api.ServiceFailResult

internal suspend fun oneKeyAccostReqFail(callback: IDataCallback<RenleRaUserPromote.BatchStrikeUpV1Resp>?, errorCode: ServiceFailResult) {
    callback?.onDataNotAvailable(errorCode.resultCode, errorCode.description)
}
