/*
 * Holds the paged list and a VIP flag for the screen. updateVipStatus asks BelriBexVipPolicy for
 * access and reloads the pages only when the answer differs from the cached flag. loadData cancels
 * the previous job first, so only one paging stream feeds pagingData at a time.
 */
package com.dorvarex.velsanor.im.ui.session.belribex

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.list.DifferItem
import app.log3.Logger2
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.im.data.ChatRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class BelriBexViewModel : ViewModel() {
    val isVip = SafeLiveData(false)

    private var loadJob:Job? = null

    val pagingData = SafeLiveData<PagingData<DifferItem>>()

    fun loadData(){
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            // cachedIn ties the cached pages to this launched coroutine, so cancelling loadJob
            // drops them too.
            val flow = ChatRepository.getBelriBexPagingSource()
                .flowOn(Dispatchers.IO)
                .cachedIn(this)

            flow.collectLatest {
                pagingData.value = it
            }
        }
    }

    fun updateVipStatus(userInfo: VelsanorUser.UserInfo){
        val canViewSource = BelriBexVipPolicy.canViewBelriBex(userInfo)
        val value = isVip.value
        // The flag starts at false, so a first call that yields true triggers a load and a first
        // call that yields false does not.
        if (canViewSource != value){
            //vip状态发生变更
            loadData()
        }
        isVip.value = canViewSource
        Logger2.info("BelriBexViewModel","recent visitor status isVip:$value userInfo:${userInfo.userType}")
    }
}
