/*
 * Single-method callback that delivers an integer result through onResult.
 */
package com.duowan.voice.zeus

interface IJoinRoomCallback {
    fun onResult(result: Int)
}
