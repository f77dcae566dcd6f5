/*
 * Loads short-video entries for a screen, picking the query by the type in shortVideoParam and
 * publishing whether more pages exist through hasNextLiveData. Fetching and deletion go through
 * the shared ShortVideoRepository, while this view model keeps only its own page counter and
 * first-load flag. It subscribes to Sly on creation and unsubscribes in onCleared.
 */
package com.duowan.voice.shortvideo

import androidx.lifecycle.ViewModel
import app.log3.Logger2
import com.duowan.voice.shortvideo.repo.ShortVideoRepository
import com.velsanor.proto.svc.liveplay.nano.VideoUserInfo
import com.dorvarex.velsanor.framework.util.BooleanUtils.isTrueValue
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import tv.athena.core.sly.Sly

class ShortVideoViewModel: ViewModel() {

    companion object {
        private const val TAG = "ShortVideoViewModel"
    }

    /**
     * Set this before loadData; while it is null, loadData falls to its unfiltered default branch.
     */
    var shortVideoParam : ShortVideoParam ?= null
    val hasNextLiveData = SafeLiveData<Boolean>()
    /**
     * Page for the my-videos query: starts at 1, goes back to 1 on refresh, and advances after
     * each non-null repository reply.
     */
    private var pageIndex = 1
    private var firstLoad = true
    init {
        Logger2.info(TAG, "init:$this")
        Sly.subscribe(this)
    }

    fun clearData() {
        Logger2.info(TAG, "clearData")
        // Clears state held by the shared repository, not just this instance.
        ShortVideoRepository.clearData()
    }

    override fun onCleared() {
        Logger2.info(TAG, "onCleared:$this")
        super.onCleared()
        Sly.unsubscribe(this)
    }



    suspend fun deleteMyVideo(targetId : Long) : Boolean {
        val resp = ShortVideoRepository.deleteMyVideo(targetId)?.getOrNull()
        // Succeeds only on code 0; a null or failed result gives false.
        return resp?.code == 0
    }

    suspend fun loadData(isRefresh: Boolean, dataType: Int): List<VideoUserInfo>? {
        Logger2.info(TAG, "loadData isRefresh$isRefresh")
        when (shortVideoParam?.shortVideoType) {
            ShortVideoType.TYPE_MINE_VIDEO_PREVIEW -> {
                val result = queryMyVideosReq(isRefresh)
                return result?.filter { isTrueValue(it.videoUrl?.isNotBlank()) }?.toMutableList() ?: arrayListOf()
            }
            ShortVideoType.TYPE_HOME_LIST -> {
                // The first load uses the list already held by the repository
                if (firstLoad) {
                    firstLoad = false
                    // Reports more pages without asking the server, so the next load goes to the
                    // network.
                    hasNextLiveData.value = true
                    return ShortVideoRepository.videoList?.filter { isTrueValue(it.videoUrl?.isNotBlank()) }?.toMutableList() ?: arrayListOf()
                }
                val resp = ShortVideoRepository.queryVideosReq(isRefresh, dataType).getOrNull()
                val data = resp?.videoUserInfos?.filter { isTrueValue(it.videoUrl?.isNotBlank()) }?.toMutableList()
                hasNextLiveData.value = resp?.hasNext ?: false
                return  data ?: arrayListOf()
            }
            ShortVideoType.TYPE_HOME -> {
                val resp = ShortVideoRepository.queryVideosReq(isRefresh, dataType).getOrNull()
                val data = resp?.videoUserInfos?.filter { isTrueValue(it.videoUrl?.isNotBlank()) }?.toMutableList()
                hasNextLiveData.value = resp?.hasNext ?: false
                return  data ?: arrayListOf()
            }
            else -> {
                val resp = ShortVideoRepository.queryVideosReq(isRefresh, dataType).getOrNull()
                hasNextLiveData.value = resp?.hasNext ?: false
                // Unlike the other branches, entries are not filtered by videoUrl here.
                return  resp?.videoUserInfos?.toList() ?: arrayListOf()
            }
        }
    }

    private suspend fun queryMyVideosReq(isRefresh: Boolean) : Array<VideoUserInfo>? {
        if (isRefresh) {
            pageIndex = 1
        }
        // On a null reply pageIndex stays put, so the same page is asked for next time.
        val myVideoResult = ShortVideoRepository.queryMyVideosReq(pageIndex) ?: return null
        Logger2.info(TAG, "queryMyVideosReq $myVideoResult")
        // Advances even when the result failed, so a failed page is skipped.
        pageIndex++
        val result = myVideoResult.getOrNull()
        // More pages are assumed whenever this page has entries: 3 entries gives true, an empty or
        // failed page gives false.
        hasNextLiveData.value = result != null && result.videoUserInfos != null && result.videoUserInfos.isNotEmpty()
        return result?.videoUserInfos
    }

    fun setLatestPlayVideoId(id : Long) {
        Logger2.info(TAG, "setLatestPlayVideoId $id")
        // Stored in the shared repository, so other users of it see this id.
        ShortVideoRepository.videoId = id
    }

}
