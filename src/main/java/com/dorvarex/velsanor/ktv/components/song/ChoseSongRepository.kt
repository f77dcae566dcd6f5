/*
 * Sends each song-selection request to the "ktvPlayCenter" service through RequestBridge.request.
 * Each method fills a proto-nano request, names the remote method and the response class, and
 * handles the decoded reply in a lambda. Several requests carry the room sid from
 * KtvModule.ktvChoseSongService, falling back to -1 when that service is null. getMusicPlayToken
 * goes on to buySong when the song is already preloaded, and otherwise hands the song to the
 * service's downloadMusic. buySong and deleteChoseMusic update shared service state or post Sly
 * events on success, and failures show a toast with the server message or a default string
 * resource.
 */
package com.dorvarex.velsanor.ktv.components.song

import com.renlera.proto.nano.KtvPlayCenter
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.ktv.KtvModule
import com.dorvarex.velsanor.ktv.R
import com.dorvarex.velsanor.ktv.base.RequestBridge
import com.tencent.txcopyrightedmedia.TXCopyrightedMedia
import app.events.MusicIdMessage
import event.TodayFreeMessage
import app.log3.Logger2
import tv.athena.core.axis.Axis
import tv.athena.core.sly.Sly
import tv.athena.util.toast.ToastUtil

/**
 * Keeps no state of its own; the chosen-song list, the today-free flag and the preload listeners
 * live in KtvModule.ktvChoseSongService.
 */
object ChoseSongRepository {

    /**
     * 查询指定歌曲
     */
    fun searchAppointMusic(songName: String?, major: Int, minor: Int, callback: (KtvPlayCenter.TrackListPage?) -> Unit) {
        RequestBridge.request(KtvPlayCenter.VersionInfo().apply {
            name = songName
            this.major = major
            this.minor = minor
        }, "searchMusic", "ktvPlayCenter", KtvPlayCenter.TrackListPage::class.java) {
            Logger2.info("ChoseSongRepository", "searchAppointMusicData resp code = ${it?.code} message = ${it?.message} musicInfo = ${it?.tracks}")
            callback(it)
        }
    }

    fun getKtvLicence(callback: (KtvPlayCenter.KeyValueResponse?) -> Unit) {
        RequestBridge.request(KtvPlayCenter.EmptyMessage(), "getKtvLicence", "ktvPlayCenter", KtvPlayCenter.KeyValueResponse::class.java, {
            // Logs only whether the key value is null rather than the value itself.
            Logger2.info("ChoseSongRepository", "getKtvLicence resp code = ${it?.code} message = ${it?.message} secretKey is null ${it?.data?.value == null}")
            callback(it)
        }, false)
    }

    /**
     * 获取歌曲播放 token，已预加载则直接点歌，否则开始下载
     */
    fun getMusicPlayToken(songInfo: KtvPlayCenter.Track?, callback: ((Boolean) -> Unit)?) {
        val service = KtvModule.ktvChoseSongService
        val musicId = songInfo?.info?.title
        Logger2.info("ChoseSongRepository", "getMusicPlayToken musicId = $musicId")
        RequestBridge.request(KtvPlayCenter.TimedLabel().apply {
            label = musicId
            // The time field carries the room sid, or -1 when the song service is unavailable.
            time = service?.getRoomSid() ?: -1
        }, "getTokenInfo", "ktvPlayCenter", KtvPlayCenter.MemberListPage::class.java) {
            // Only code 0 counts as success; a null response falls to the else branch.
            if (it != null && it.code == 0) {
                // The callback reports true as soon as the token arrives, before the buy or
                // download below finishes, so true means only that the token was obtained.
                callback?.invoke(true)
                val songId = it.title
                // The first member's name is used as the definition for both the preload check and
                // the download, so both look up the same entry.
                val definition = it.members[0].name

                val isPreloaded = TXCopyrightedMedia.instance().isMusicPreloaded(musicId, definition)
                if (isPreloaded) {
                    // A preloaded song skips downloading and is bought at once; listeners then
                    // receive onPreloadComplete with 0 and null on success, or onPreloadProgress
                    // at 0f on failure.
                    buySong(songInfo) { res ->
                        if (res) {
                            service?.preloadCallbacks?.forEach { preloadCallback ->
                                preloadCallback?.onPreloadComplete(musicId, definition, 0, null)
                            }
                        } else {
                            service?.preloadCallbacks?.forEach { preloadCallback ->
                                preloadCallback?.onPreloadProgress(musicId, definition, 0f)
                            }
                        }
                    }
                } else {
                    // Not preloaded: the service downloads using the songId (response title) along
                    // with musicId and definition.
                    service?.downloadMusic(musicId, definition, songId, songInfo)
                }
            } else {
                // Falls back to the generic chose-song failure string when the server sends no
                // message.
                if (it?.message == null) {
                    ToastUtil.showToastById(R.string.ktv_music_chose_song_failure)
                } else ToastUtil.showToast(it.message)
                callback?.invoke(false)
            }
        }
    }

    /**
     * 删除已选歌曲
     */
    fun deleteChoseMusic(musicId: String?) {
        Logger2.info("ChoseSongRepository", "deleteChoseMusic musicId = $musicId")
        RequestBridge.request(KtvPlayCenter.NamedTimestamp().apply {
            name = musicId
            time = KtvModule.ktvChoseSongService?.getRoomSid() ?: -1
        }, "delOnDemandMusic", "ktvPlayCenter", KtvPlayCenter.ActionResult::class.java) {
            Logger2.info("ChoseSongRepository", "deleteChoseMusic resp code = ${it?.actionCode} msg = ${it?.actionDesc}")
            // Only actionCode 0 posts MusicIdMessage; any other result is logged and nothing is
            // shown to the user.
            if (it?.actionCode == 0) {
                Sly.post(MusicIdMessage(musicId))
            }
        }
    }

    /**
     * 点歌
     */
    fun buySong(songInfo: KtvPlayCenter.Track?, callback: ((Boolean) -> Unit)?) {
        val musicId = songInfo?.info?.title
        Logger2.info("ChoseSongRepository", "buySong musicId = ${musicId}")
        RequestBridge.request(KtvPlayCenter.TimedText().apply {
            text = musicId
            time = KtvModule.ktvChoseSongService?.getRoomSid() ?: -1
        }, "BuySongMain", "ktvPlayCenter", KtvPlayCenter.ResultInfo::class.java) {
            Logger2.info("ChoseSongRepository", "buySong resp code = ${it?.resultCode} message = ${it?.resultMessage}")
            // resultCode 0 is success, 1001 opens the charge dialog, and every other code shows a
            // toast; the callback gets true only in the first case.
            if (it?.resultCode == 0) {
                // A track whose index is 0 sets the service's today-free flag and broadcasts
                // TodayFreeMessage.
                if (songInfo?.index == 0) {
                    KtvModule.ktvChoseSongService?.setTodayFree(true)
                    Sly.post(TodayFreeMessage())
                }
                KtvModule.ktvChoseSongService?.addAlreadyChoseMusic(musicId)
                Axis.getService(IWellato::class.java)?.let { wellatoApi ->
                    val map = arrayOf("0", songInfo?.info?.subtitle ?: "")
                    wellatoApi.sendEvent("56003", "0009", *map)
                }
                callback?.invoke(true)
            } else if(it?.resultCode == 1001) {
                // The callback is told false before the charge dialog opens, so callers see the
                // failure even if no dialog can be shown.
                callback?.invoke(false)
                KtvModule.roomConfig?.ktvRoomProxy?.showChargeDialog()
                Axis.getService(IWellato::class.java)?.let { wellatoApi ->
                    wellatoApi.sendEvent("56003", "0009", "1")
                }
            } else {
                if (it?.resultMessage == null) {
                    ToastUtil.showToastById(R.string.ktv_music_chose_song_failure)
                } else ToastUtil.showToast(it.resultMessage)
                callback?.invoke(false)
            }
        }
    }

    /**
     * 歌曲列表加载
     */
    fun loadChoseSongDetailData(pageNum: Int, pageSize: Int, classId: String?, callback: (KtvPlayCenter.PlaylistSummary?) -> Unit) {
        Logger2.info("ChoseSongRepository", "pageNum = $pageNum pageSize = $pageSize classId = $classId")
        RequestBridge.request(KtvPlayCenter.SeatInfo().apply {
            // Paging is packed into a SeatInfo: for page 2 of 20 items, row = 2 and column = 20,
            // with classId in label.
            row = pageNum
            column = pageSize
            label = classId
        }, "queryKtvMusicList", "ktvPlayCenter", KtvPlayCenter.PlaylistSummary::class.java) {
            Logger2.info("ChoseSongRepository", "loadChoseSongDetailData resp code = ${it?.code} classId = ${it?.title} musicInfo = ${it?.tracks}")
            callback(it)
        }
    }

    /**
     * 置顶点歌
     */
    fun musicOrderTop(musicId: String?) {
        Logger2.info("ChoseSongRepository", "musicOrderTop musicId = $musicId")
        RequestBridge.request(KtvPlayCenter.NotifyEvent().apply {
            eventName = musicId
            eventTime = KtvModule.ktvChoseSongService?.getRoomSid() ?: -1
        }, "setMusicTop", "ktvPlayCenter", KtvPlayCenter.ErrorInfo::class.java) {
            Logger2.info("ChoseSongRepository", "musicOrderTop resp code = ${it?.errorCode} msg = ${it?.errorMessage}")
            // Takes no callback: 1001 opens the charge dialog, 0 does nothing, and any other code
            // shows a toast with the server message or the order-top failure string.
            if (it?.errorCode == 1001) {
                KtvModule.roomConfig?.ktvRoomProxy?.showChargeDialog()
            } else if (it?.errorCode == 0) {

            } else {
                if ((it?.errorMessage == null)) ToastUtil.showToastById(R.string.ktv_music_order_top_failure) else ToastUtil.showToast(it.errorMessage)
            }
        }
    }

    /**
     * 查询用户是否有已点的歌曲
     */
    fun queryCurUserChoseSong(uid: Long, startTime: Long, callback: (KtvPlayCenter.StatusReport?) -> Unit) {
        Logger2.info("ChoseSongRepository", "drivingCloseLink uid = $uid")
        RequestBridge.request(KtvPlayCenter.TimeRange2().apply {
            // The uid goes into the endTime field and the startTime argument into startTime.
            endTime = uid
            this.startTime = startTime
        }, "checkUserHasOnDemandingMusic", "ktvPlayCenter", KtvPlayCenter.StatusReport::class.java) {
            Logger2.info("ChoseSongRepository", "drivingCloseLink resp code = ${it?.code} message = ${it?.message} status = ${it?.success}")
            callback(it)
        }
    }

}
