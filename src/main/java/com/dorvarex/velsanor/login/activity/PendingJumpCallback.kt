/*
 * Posts a OneKeyLoginMessage through Sly, then resumes the activity's pending one-key flow.
 */
package com.dorvarex.velsanor.login.activity

import tv.athena.core.sly.Sly

internal class PendingJumpCallback(private val activity: LoginActivity) : () -> Unit {

    override fun invoke() {
        Sly.post(OneKeyLoginMessage())
        activity.resumePendingOneKey()
    }
}
