/*
 * Handles any throwable only by printing its stack trace.
 */
package com.dorvarex.velsanor.revenue.pay.wallet.service

internal object AgencyUrlErrorPrinter : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
