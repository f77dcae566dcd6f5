/*
 * Fetches the notification list from DynamicRepository and exposes it to the screen as LiveData.
 * Every outcome posts a list, so the observer always leaves the loading state: a null response
 * posts an empty list after a toast, a non-zero resCode posts an empty list without one, and
 * success posts the filtered messages.
 */
package com.dorvarex.velsanor.home.dynamic.notify

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.home.dynamic.DynamicRepository
import com.lorranex.renlera.R
import com.yy.spf.proto.dynamic.nano.SpfAsyncdynamic

class DynamicNotifyViewModel : ViewModel() {

    companion object {
        private const val TAG = "DynamicNotifyViewModel"
    }

    /**
     * Holds the latest list only; each fetch replaces it rather than appending.
     */
    private val notifyLiveData = MutableLiveData<List<SpfAsyncdynamic.NotifyMsg>>()

    fun observeNotifies(lifecycleOwner: LifecycleOwner, observer: Observer<List<SpfAsyncdynamic.NotifyMsg>>) {
        notifyLiveData.observe(lifecycleOwner, observer)
    }

    fun fetchDynamicNotifies() {
        DynamicRepository.fetchNotifyMsgList {
            if (it == null) {
                ToastUtil.show(R.string.tip_request_data_exception)
                // Posting an empty list rather than nothing lets the screen swap its loading view
                // for the empty state.
                notifyLiveData.value = ArrayList()
                return@fetchNotifyMsgList
            }
            if (it.resCode == 0) {
                // Keeps messages whose state is zero or above. For example, states -1, 0 and 2
                // leave the last two.
                notifyLiveData.value = it.notifyMsg.filter { notify -> notify.state >= 0 }.toMutableList()
            } else {
                notifyLiveData.value = ArrayList()
            }
        }
    }
}
