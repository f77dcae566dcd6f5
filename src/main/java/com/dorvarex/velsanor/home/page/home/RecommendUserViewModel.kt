/*
 * Loads the recommended user list as paged data and pushes each PagingData snapshot into
 * recommendLiveData. getRecommendData restarts the load on every call, cancelling the job from the
 * previous call first, and returns the same LiveData each time.
 */
package com.dorvarex.velsanor.home.page.home

import adapter.DiffItem
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.home.data.source.HomeRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

//推荐
class RecommendUserViewModel : ViewModel() {
    companion object {
        private val tag: String = "RecommendUserViewModel"
    }

    val recommendLiveData = SafeLiveData<PagingData<DiffItem>>()
    private var loadJob: Job? = null

    fun getRecommendData(): SafeLiveData<PagingData<DiffItem>> {
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            HomeRepository.requestRecommendByPaging(viewModelScope)
                ?.flowOn(Dispatchers.IO)
                ?.cachedIn(viewModelScope)
                ?.collectLatest {
                    // collectLatest cancels handling of an older snapshot as soon as a newer one
                    // arrives.
                    recommendLiveData.setValue(it)
                }
        }
        return recommendLiveData
    }

    override fun onCleared() {
    }
}
