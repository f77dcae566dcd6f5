/*
 * Feeds a paged ShortVideoUser list to the UI through one SafeLiveData that every load reuses.
 * Each call to getShortVideoListPagingSource cancels the previous collection, starts a new one and
 * returns that same LiveData.
 */
package com.duowan.voice.shortvideo.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.duowan.voice.shortvideo.repo.ShortVideoRepository
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import shortvideo.bean.ShortVideoUser

class ShortVideoListViewModel : ViewModel() {

    private var loadJob: Job? = null
    val pagingData = SafeLiveData<PagingData<ShortVideoUser>>()

    public fun getShortVideoListPagingSource(): SafeLiveData<PagingData<ShortVideoUser>> {
        // Cancel any previous load before starting a new one
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            ShortVideoRepository.requestShortVideoByPaging()
                .flowOn(Dispatchers.IO)
                .cachedIn(this)
                .collectLatest {
                    pagingData.setValue(it)
                }
        }

        return pagingData
    }


}
