/*
 * Fetches hot-song pages and sends collect requests through the ISongListApi service looked up
 * with Axis. Each call returns a fresh live data at once, and a coroutine in viewModelScope fills
 * it later, so callers must observe the instance they get back. Nothing is stored between calls.
 */
package com.dorvarex.velsanor.music.viewmodel

import androidx.lifecycle.viewModelScope
import com.velsanor.proto.nano.RoomPlayCenter
import com.dorvarex.velsanor.framework.viewmodel.BaseViewModel
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.music.api.ISongListApi
import com.dorvarex.velsanor.music.model.MusicKey
import kotlinx.coroutines.launch
import net.renvetro.SLogger
import net.renvetro.SLoggerFactory
import tv.athena.core.axis.Axis

class HotSongViewModel : BaseViewModel() {
    private val logger: SLogger = SLoggerFactory.getLogger("HotSongViewModel")

    override fun onCreate() {
    }


    fun loadHotSongList(keyWord: String, pageNum: Int): SafeLiveData<List<RoomPlayCenter.RoomMusicInfo>> {
        val retData = SafeLiveData<List<RoomPlayCenter.RoomMusicInfo>>()
        viewModelScope.launch {
            val musicAPI = Axis.getService(ISongListApi::class.java)
            val list = musicAPI?.getHotSongList(keyWord, pageNum)
            logger.info("[HotSongList] size: ${list?.size}")
            // A missing service or a null list posts nothing, so observers get no value at all
            // rather than null.
            if (list != null) {
                retData.postValue(list)
            }
        }
        return retData
    }

    fun collectHotSong(song: MusicKey): SafeLiveData<RoomPlayCenter.AddOrCancelMyLoveMusicResp> {
        val retData = SafeLiveData<RoomPlayCenter.AddOrCancelMyLoveMusicResp>()
        viewModelScope.launch {
            val musicAPI = Axis.getService(ISongListApi::class.java)
            val resp = musicAPI?.collectMusic(song)
            // Unlike loadHotSongList, a null resp is posted, so observers must handle null.
            retData.postValue(resp)
        }
        return retData
    }
}
