package com.dorvarex.velsanor.home.page.home

import log3.LogUtil2

internal object RemoveFragmentsErrorLoggerA : (Throwable) -> Unit {

    /**
     * Only logs. The throwable is not rethrown, so a removal failure goes no further.
     */
    override fun invoke(t: Throwable) {
        LogUtil2.info("HomeFragment","remove all fragment exception $t")
    }

}
