package com.duowan.voice.room.operate

import tv.athena.live.LiveCallback

class OpCloseLink {

    /**
     * The finish flag and callback are nullable, so callers may omit either.
     */
    fun closeLink(uid: Long, isFinishActivity: Boolean?, callback: LiveCallback?) {

    }

}
