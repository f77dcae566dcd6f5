/*
 * Callback with no arguments that calls notifyLiveStatus(true) on the source.
 */
package com.duowan.voice.videochat.link

private class SendInviteLiveStatusCallback(private val source: LinkDataSource) : () -> Unit {
    override fun invoke() {
        source.notifyLiveStatus(true)
    }
}
