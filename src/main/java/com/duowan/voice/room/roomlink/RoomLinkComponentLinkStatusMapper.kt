package com.duowan.voice.room.roomlink

import androidx.lifecycle.LiveData
import com.duowan.voice.videochat.api.LinkStatus

/**
 * This is a stateless singleton that maps the enabled flag to a LinkStatus LiveData, which is the
 * shape of a switchMap transform.
 */
private object RoomLinkComponentLinkStatusMapper : (Boolean) -> LiveData<LinkStatus> {
    override operator fun invoke(enabled: Boolean): LiveData<LinkStatus> {
        // While linking is enabled the room's link status shows; otherwise the link stays ended.
        return if (enabled) com.duowan.voice.zeus.ZeusRoom.linkStatusLiveData
        else androidx.lifecycle.MutableLiveData(LinkStatus.END)
    }
}
