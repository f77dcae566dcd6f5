/*
 * Holds the current sid in a volatile field; each assignment is logged and then pushed to
 * ZeusRoom.uidLiveData.
 */
package com.duowan.voice.zeus

import app.log3.Logger2

object ZeusSid {
    private const val TAG = "ZeusModule"

    @Volatile
    var sid = 0L
        set(value) {
            Logger2.info(TAG, "updateSid $value")
            field = value
            ZeusRoom.uidLiveData.value = value
        }

}
