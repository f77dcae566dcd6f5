/*
 * Callback for a convene countdown: a start signal, then each remaining value.
 */
package com.norvino.voicegroup.detail.utils

interface OnConveneCountdownListener {

    fun onStartCountdown()

    fun onCountdown(remaining: Int)
}
