/*
 * Logs at info level, under the HomeFragment tag, a throwable raised while removing all fragments.
 */
package com.dorvarex.velsanor.home.page.home

import app.log3.Logger2

internal object RemoveFragmentsErrorLoggerA : (Throwable) -> Unit {

    override fun invoke(t: Throwable) {
        Logger2.info("HomeFragment","remove all fragment exception $t")
    }

}
