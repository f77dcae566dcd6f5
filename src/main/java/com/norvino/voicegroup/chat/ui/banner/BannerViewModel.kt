/*
 * Fetches the banner response through BusinessRepository and publishes it on bannerLiveData, which
 * the container fragment observes.
 */
package com.norvino.voicegroup.chat.ui.banner

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.duowan.voice.family.protocol.svc.FamilySvcAggregation
import com.norvino.voicegroup.chat.repository.BusinessRepository
import app.log3.Logger2
import kotlinx.coroutines.launch

class BannerViewModel : ViewModel() {
    private val tag = "BannerViewModel"

    val bannerLiveData = MutableLiveData<FamilySvcAggregation.GetBannerIconResp>()

    fun fetchBannerUrl() {
        viewModelScope.launch {
            BusinessRepository.getBannerUrl { resp ->
                Logger2.info(tag, "getBannerUrl:$resp")
                // postValue may be called from any thread and hands the value to the main thread.
                bannerLiveData.postValue(resp)
            }
        }
    }
}
