package com.dorvarex.velsanor.revenue.pay.wallet.service

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.u1a28
import kotlinx.coroutines.ue46

internal class MScopeInitializer : Function0<CoroutineScope> {
    /**
     * Every call builds a new scope; nothing is shared between invocations.
     */
    override fun invoke(): CoroutineScope {
        return CoroutineScope(ue46.ᔊ() + u1a28.ᔊ(null, 1, null))
    }
}
