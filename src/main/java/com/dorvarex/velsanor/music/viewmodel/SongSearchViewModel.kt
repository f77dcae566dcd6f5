/*
 * Runs a song search and toggles a song's collected state through the ISongListApi service looked
 * up from Axis. Each call returns a new SafeLiveData and fills it once from a coroutine in
 * viewModelScope, so the work stops when the view model is cleared.
 */
package com.dorvarex.velsanor.music.viewmodel

import androidx.lifecycle.viewModelScope
import com.velsanor.proto.nano.RoomPlayCenter
import com.dorvarex.velsanor.framework.viewmodel.BaseViewModel
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.music.api.ISongListApi
import com.dorvarex.velsanor.music.model.MusicKey
import kotlinx.coroutines.launch
import net.renvetro.SLoggerFactory
import tv.athena.core.axis.Axis

class SongSearchViewModel : BaseViewModel() {

    private val logger = SLoggerFactory.getLogger("SongSearchViewModel")

    override fun onCreate() {
    }

    fun loadHotSongList(keyWord: String, pageNum: Int) = SafeLiveData<List<RoomPlayCenter.RoomMusicInfo>>().also { data ->
        viewModelScope.launch {
            // If the service lookup returns null, db is null, the log shows a null size and null
            // is posted to observers.
            val db = Axis.getService(ISongListApi::class.java)?.getSearchSongList(keyWord, pageNum)
            logger.info("[HotSongList] size: ${db?.size}")
            data.postValue(db)
        }
    }

    fun collectHotSong(song: MusicKey) = SafeLiveData<RoomPlayCenter.AddOrCancelMyLoveMusicResp>().also { data ->
        viewModelScope.launch {
            data.postValue(
                Axis.getService(ISongListApi::class.java)?.collectMusic(song)
            )
        }
    }

}
