/*
 * A no-op callback that ignores its Boolean, matching the callback type that
 * TopCustomizeImTopicV2Callback takes.
 */
package com.dorvarex.velsanor.im.data

internal object TopCustomizeImTopicV2Lambda1 : Function1<Boolean, Unit> {
    override fun invoke(it: Boolean) {
    }
}
