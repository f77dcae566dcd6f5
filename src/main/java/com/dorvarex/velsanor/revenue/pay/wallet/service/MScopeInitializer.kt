/*
 * Builds a new coroutine scope on each call, running on the IO dispatcher with a supervisor job so
 * a failed child does not cancel its siblings.
 */
package com.dorvarex.velsanor.revenue.pay.wallet.service

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers

internal class MScopeInitializer : Function0<CoroutineScope> {
    override fun invoke(): CoroutineScope {
        return CoroutineScope(Dispatchers.IO + SupervisorJob())
    }
}
