/*
 * Declares the music data-source contract: singer and volume-flag queries, live singer and
 * music-round state, and KTV-aware actions for leaving the mic, closing links and kicking users
 * with result callbacks.
 */
package com.duowan.voice.commoncomponent.music

import com.duowan.voice.videochat.base.IDataSource
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData

interface IMusicDS : IDataSource {

    fun amISinger(): Boolean

    fun downMicrophoneCancelSong(callback: ((Boolean) -> Unit)?)

    fun currentSingerUid(): SafeLiveData<Long>

    fun hasSetMusicVolume(): Boolean

    fun hasSetMicVolume(): Boolean

    fun isSelfMusicRoundData(): SafeLiveData<Boolean>

    fun drivingCloseLink(uid: Long)

    fun twiceKickUser(uid: Long, callback: ((Boolean) -> Unit)?)

    fun closeRoomLinCancelSong()
}
