/*
 * Backs IMusicDS with a ViewModel that reads singer and round state from the shared MusicRepo live
 * data. Mic, link and kick actions go through the KTV chose-song component when the KTV service is
 * registered. Without that service, closing a link falls back to RoomConsole.closeLink, while
 * downMicrophoneCancelSong and twiceKickUser do nothing and never call back. It subscribes to Sly
 * in init and again in loadData, and unsubscribes in clearData, which onCleared calls.
 */
package com.duowan.voice.commoncomponent.music

import app.account.AccountManager
import androidx.lifecycle.ViewModel
import com.duowan.voice.room.operate.RoomConsole
import com.duowan.voice.zeus.ZeusSid
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.ktv.IKtvService
import com.dorvarex.velsanor.ktv.components.song.IKtvChoseSongComponent
import tv.athena.core.axis.Axis
import com.dorvarex.velsanor.blinddate.music.api.IMusicApi
import com.dorvarex.velsanor.blinddate.music.data.LocalMusicInfo
import tv.athena.core.sly.Sly

class MusicDataSource : ViewModel(), IMusicDS {

    private val tag = "MusicDataSource"

    /**
     * Same instance as MusicRepo.singerUidData, so singer changes made by the repo show up here
     * without copying.
     */
    private var currentSingerUidData = MusicRepo.singerUidData
    var linkStatusData = MusicRepo.linkStatusData
    var musicRoundData = MusicRepo.amISingerData
    /**
     * Never written inside this class; callers set it and hasSetMusicVolume reads it back.
     */
    var musicVolumeSet = false
    var micVolumeSet = false

    init {
        Sly.subscribe(this)
    }

    override fun amISinger(): Boolean {
        // After MusicRepo.detach the singer uid is 0L, so this is false unless the current user id
        // is also 0.
        return currentSingerUidData.value == AccountManager.getCurrentUserId()
    }

    override fun closeRoomLinCancelSong() {
        val service = Axis.getService(IKtvService::class.java)
        if (service != null) {
            // getComponent hands the component to a callback, so the link is closed there, and
            // only when isShowCloseRoomCancelSongDialog returns false.
            service.getComponent(IKtvChoseSongComponent::class.java) { component ->
                if (!component.isShowCloseRoomCancelSongDialog()) { // 没有取消唱歌弹窗
                    RoomConsole.closeLink(AccountManager.getCurrentUserId(), true)
                }
            }
        } else {
            RoomConsole.closeLink(AccountManager.getCurrentUserId(), true)
        }
    }

    override fun downMicrophoneCancelSong(callback: ((Boolean) -> Unit)?) {
        // The callback receives true when isShowDownMicrophoneCancelSongDialog returns false; if
        // the KTV service is missing the callback is never invoked.
        Axis.getService(IKtvService::class.java)?.getComponent(IKtvChoseSongComponent::class.java) { component ->
            callback?.invoke(!component.isShowDownMicrophoneCancelSongDialog()) // 没有取消唱歌弹窗
        }
    }


    override fun drivingCloseLink(uid: Long) {
        val service = Axis.getService(IKtvService::class.java)
        if (service != null) {
            service.getComponent(IKtvChoseSongComponent::class.java) { component ->
                component.drivingCloseLink(uid = uid, sid = ZeusSid.sid)
            }
        } else {
            // The fallback closes the link directly, without the session id that the KTV path
            // passes.
            RoomConsole.closeLink(uid)
        }
    }

    override fun onCleared() {
        clearData()
        super.onCleared()
    }

    /**
     * The callback is passed on as offTheMicCallback; without the KTV service it is dropped and
     * never called.
     */
    override fun twiceKickUser(uid: Long, ktvTwiceKickUserCallback: ((Boolean) -> Unit)?) {
        Axis.getService(IKtvService::class.java)?.getComponent(IKtvChoseSongComponent::class.java) { component ->
            component.twiceKickUser(uid = uid, sid = ZeusSid.sid, offTheMicCallback = ktvTwiceKickUserCallback)
        }
    }

    /**
     * Only unsubscribes from Sly; the live data owned by MusicRepo is left as it is.
     */
    override fun clearData() {
        Sly.unsubscribe(this)
    }

    override fun currentSingerUid(): SafeLiveData<Long> = currentSingerUidData
    override fun hasSetMicVolume(): Boolean = micVolumeSet

    override fun hasSetMusicVolume(): Boolean = musicVolumeSet
    override fun isSelfMusicRoundData(): SafeLiveData<Boolean> = musicRoundData

    override fun loadData() {
        // Re-subscribes this instance to Sly, pairing with the unsubscribe in clearData.
        Sly.subscribe(this)
    }

    /** The songs added from the phone to the room's music library. */
    val localMusicLiveData = SafeLiveData<List<LocalMusicInfo>>()

    /** Reloads [localMusicLiveData] from the music library. */
    fun getAllLocalMusic() {
        // Null items are dropped, and a missing service or null list becomes an empty list, so the
        // posted value is never null.
        val list = Axis.getService(IMusicApi::class.java)?.getLocalMusicList()?.filterNotNull() ?: emptyList()
        localMusicLiveData.postValue(list)
    }
}
