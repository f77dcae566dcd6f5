/*
 * Logs a time-picker setup failure together with its throwable and does not rethrow it.
 */
package com.dorvarex.velsanor.login.activity

import app.log3.Logger2

internal object InitTimePickerErrorHandler : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        Logger2.errorFormatWithThrowable("ConfirmInfoActivity", "initTimePicker fail", it)
    }
}
