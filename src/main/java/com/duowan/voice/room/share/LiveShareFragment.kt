/*
 * A live-room share fragment that inflates the room share layout and creates a URL builder lazily.
 * LiveShareClickAction calls its performShare, and updateStatus accepts a link status.
 */
package com.duowan.voice.room.share

import com.duowan.voice.room.LiveBaseFragment
import com.duowan.voice.videochat.R
import com.duowan.voice.videochat.api.LinkStatus
import videochat.entrance.EntranceUrlBuilder

class LiveShareFragment : LiveBaseFragment() {
    public override val logTag: String = "LiveShareFragment"
    override var layoutId: Int?  = R.layout.layout_room_share
    private val shareUrlUtil by lazy { EntranceUrlBuilder() }

    override fun initViews() {
    }

    fun updateStatus(status: LinkStatus) {
    }

    private fun linkStatusCode() = 0

    fun performShare() {
    }
}
