/*
 * Callback for closing another user's interconnect. Under the OpCloseLink tag, it logs the uid it
 * was built with, plus either the error code and message or the reply's stats code, which prints
 * null when stats is absent.
 */
package com.duowan.voice.room.operate

import app.log3.Logger2
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect
import tv.athena.live.ILiveCallback

class OpCloseLinkCallback(private val uid: Long) : ILiveCallback<Lpfm2ClientInterconnect.TimeStatsQuery> {
    override fun onDataNotAvailable(errCode: Int, errMsg: String) {
        Logger2.info("OpCloseLink", "closeLink uid:$uid failed $errCode $errMsg")
    }

    override fun onDataLoaded(data: Lpfm2ClientInterconnect.TimeStatsQuery) {
        Logger2.info("OpCloseLink", "closeLink uid:$uid code:${data.stats?.code}")
    }
}
