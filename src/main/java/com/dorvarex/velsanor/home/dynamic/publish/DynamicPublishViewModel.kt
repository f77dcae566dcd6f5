/*
 * Forwards a post request to DynamicRepository and publishes its response through resultLiveData,
 * which the publish activity observes.
 */
package com.dorvarex.velsanor.home.dynamic.publish

import androidx.lifecycle.ViewModel
import com.dorvarex.velsanor.framework.widget.paging.tools.LockedLiveData
import com.dorvarex.velsanor.home.dynamic.DynamicRepository
import com.yy.spf.proto.dynamic.nano.SpfAsyncdynamic

class DynamicPublishViewModel : ViewModel() {

    companion object

    /**
     * The private setter keeps observers bound to one instance.
     */
    var resultLiveData = LockedLiveData<SpfAsyncdynamic.PostDynamicResp>()
        private set

    fun postDynamic(content: String, pics: List<String>) {
        DynamicRepository.postDynamic(content, pics) {
            // postValue may be called from any thread, so the repository callback can come from a
            // background thread.
            resultLiveData.postValue(it)
        }
    }
}
