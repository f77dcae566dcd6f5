/*
 * Coroutine block that reports an agency pay URL failure to the given callback.
 */
package com.dorvarex.velsanor.revenue.pay.wallet.service

import com.dorvarex.velsanor.revenue.api.charge.ITurnOverResult
import kotlinx.coroutines.CoroutineScope

/**
 * getAgencyPayUrl 失败时回调 onFail
 * 传入的callback 可以为null
 * */
internal class GetAgencyPayUrlFailure4(private val callback:ITurnOverResult<String?>?) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Sends code 0 and a fixed message; the coroutine scope passed in is not used.
        callback?.onFail(0, "getAgencyPayUrl error")
    }
}
