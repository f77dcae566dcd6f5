/*
 * Adds click listeners to views. clickWithTrigger throttles clicks by keeping the delay and the
 * time of the last attempt in view tags under fixed integer keys. A click is passed on only if at
 * least the delay in milliseconds has passed since the previous attempt.
 */
package com.norvino.voicegroup.util

import android.view.View

private const val CLICK_DELAY_TAG = 1123461123

private const val CLICK_LAST_TIME_TAG = 1123460103

fun <T : View> T.isTriggerAllowed(): Boolean {
    val currentTime = System.currentTimeMillis()
    val diff = currentTime - getTriggerLastTime()
    val delay = getTriggerDelay()
    val canClick = diff >= delay
    // The time is saved even when the click is refused. Steady rapid tapping therefore stays
    // blocked until a gap of the full delay.
    setTriggerLastTime(currentTime)
    return canClick
}

fun <T : View> T.setTriggerLastTime(time: Long) {
    setTag(CLICK_LAST_TIME_TAG, time)
}

/**
 * With no stored time the fallback is -601, so the first click's difference is about the current
 * epoch time and passes any delay that is not huge.
 */
fun <T : View> T.getTriggerLastTime(): Long =
    getTag(CLICK_LAST_TIME_TAG) as Long? ?: -601L

fun <T : View> T.getTriggerDelay(): Long =
    getTag(CLICK_DELAY_TAG) as Long? ?: 600L

fun <T : View> T.setTriggerDelay(delay: Long) {
    setTag(CLICK_DELAY_TAG, delay)
}

fun <T : View> T.click(block: (T) -> Unit) {
    setOnClickListener { invokeClick(block, it) }
}

private fun <T : View> invokeClick(block: (T) -> Unit, v: View) {
    @Suppress("UNCHECKED_CAST")
    block(v as T)
}

fun <T : View> T.clickWithTrigger(time: Long = 600, block: (T) -> Unit) {
    setTriggerDelay(time)
    setOnClickListener { dispatchTriggeredClick(this, block, it) }
}

@Suppress("UNCHECKED_CAST")
private fun <T : View> dispatchTriggeredClick(
    target: T,
    block: (T) -> Unit,
    clickedView: View
) {
    if (target.isTriggerAllowed()) {
        block.invoke(clickedView as T)
    }
}
