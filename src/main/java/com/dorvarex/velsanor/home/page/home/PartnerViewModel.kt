/*
 * Loads the partner list as paged data and publishes each PagingData snapshot through
 * positiveEnergyLiveData. Every call to getPositiveEnergyData cancels the previous load job before
 * starting a new one, so only one collection feeds the LiveData at a time.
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

//伴游
class PartnerViewModel : ViewModel() {
    private val tag = "PartnerViewModel"
    val positiveEnergyLiveData = SafeLiveData<PagingData<DiffItem>>()
    private var loadJob: Job? = null

    fun getPositiveEnergyData(): SafeLiveData<PagingData<DiffItem>> {
        // Cancelling first stops an older flow from overwriting newer results.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            // If the repository returns null, nothing is collected and the LiveData keeps its last
            // value.
            HomeRepository.requestPartnerByPaging(viewModelScope)
                ?.flowOn(Dispatchers.IO)
                ?.cachedIn(viewModelScope)
                ?.collectLatest {
                    positiveEnergyLiveData.setValue(it)
                }
        }
        return positiveEnergyLiveData
    }
}
