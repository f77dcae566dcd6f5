/*
 * Ignores its string argument and posts an empty Sly message on each call.
 */
package com.dorvarex.velsanor.login.util

import sly.SlyEmptyMessage
import tv.athena.core.sly.Sly

internal object OnPrivacyAgreeCallback : (String)->Unit{
    override fun invoke(it: String) {
        Sly.post(SlyEmptyMessage())
    }
}
