package com.duowan.voice.room.roomlink

import androidx.lifecycle.LiveData
import com.duowan.voice.videochat.api.LinkStatus

/**
 * This is a stateless singleton that maps the enabled flag to a LinkStatus LiveData, which is the
 * shape of a switchMap transform.
 */
private object RoomLinkComponentInitObserver4 : (Boolean) -> LiveData<LinkStatus> {
    external override operator fun invoke(enabled: Boolean): LiveData<LinkStatus>
}
