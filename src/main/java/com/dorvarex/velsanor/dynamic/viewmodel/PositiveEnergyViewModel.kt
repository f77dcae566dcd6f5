/*
 * Exposes a paged list of banner items from DynamicRepository to the UI through one shared
 * SafeLiveData. Each call to getPositiveEnergyData cancels the earlier load, collects the
 * repository's paging flow in viewModelScope, and pushes each PagingData into that live data. It
 * returns the live data at once, before any page arrives.
 */
package com.dorvarex.velsanor.dynamic.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import banner.BannerDifferItem
import com.dorvarex.velsanor.dynamic.repository.DynamicRepository
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * @Description 正能量
 */
class PositiveEnergyViewModel : ViewModel() {

    val positiveEnergyLiveData = SafeLiveData<PagingData<BannerDifferItem>>()

    private var loadJob : Job? = null
    /**
     * 获取正能量数据
     */
    fun getPositiveEnergyData() : SafeLiveData<PagingData<BannerDifferItem>> {
        // Cancelling first keeps two collectors from writing into the same live data; a null flow
        // leaves its last value unchanged.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            DynamicRepository.getPositiveEnergyPaging()
                ?.flowOn(Dispatchers.IO)
                ?.cachedIn(viewModelScope)
                ?.collectLatest { items ->
                    positiveEnergyLiveData.value = items
                }
        }
        return positiveEnergyLiveData
    }

}
