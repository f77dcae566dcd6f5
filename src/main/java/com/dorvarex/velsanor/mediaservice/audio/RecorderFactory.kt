/*
 * Maps type 3 to WavRecorder; 1, null and every other value give AacRecorder.
 */
package com.dorvarex.velsanor.mediaservice.audio

object RecorderFactory {

    fun createRecorder(type: Int?): AbsRecorder {
        return when (type) {
            1 -> {
                AacRecorder()
            }
            3 -> {
                WavRecorder()
            }
            else -> {
                AacRecorder()
            }
        }
    }
}
