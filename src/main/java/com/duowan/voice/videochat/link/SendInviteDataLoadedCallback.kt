/*
 * Callback that calls notifyLiveStatus(true) on the source and ignores its Boolean argument.
 */
package com.duowan.voice.videochat.link

private class SendInviteDataLoadedCallback(private val source: LinkDataSource) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        source.notifyLiveStatus(true)
    }
}
