package com.dorvarex.velsanor.home.page.home

import log3.LogUtil2

internal object RemoveFragmentsErrorLoggerB : (Throwable) -> Unit {

    /**
     * Only logs, just as RemoveFragmentsErrorLoggerA does. The throwable is not rethrown.
     */
    override fun invoke(t: Throwable) {
        LogUtil2.info("HomeFragment","remove all fragment exception $t")
    }

}
