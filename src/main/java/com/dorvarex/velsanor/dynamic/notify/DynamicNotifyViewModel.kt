/*
 * Fetches the notification list from the repository and publishes it through a LiveData that the
 * activity observes. Each branch of the callback posts a list, so a failed fetch shows up as an
 * empty list.
 */
package com.dorvarex.velsanor.dynamic.notify

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.dorvarex.velsanor.dynamic.R
import com.dorvarex.velsanor.dynamic.repository.DynamicRepository
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.yy.spf.proto.dynamic.nano.SpfAsyncdynamic
import java.util.ArrayList

class DynamicNotifyViewModel : ViewModel() {
    companion object {
        const val TAG = "DynamicNotifyViewModel"
    }

    private val notifyLiveData = SafeLiveData<List<SpfAsyncdynamic.NotifyMsg>>()

    fun observeNotifies(lifecycleOwner: LifecycleOwner, observer: Observer<List<SpfAsyncdynamic.NotifyMsg>>) {
        notifyLiveData.observe(lifecycleOwner, observer)
    }

    fun fetchNotifies() {
        DynamicRepository.fetchNotifyMsgList {
            if (it == null) {
                ToastUtil.showToastResId(R.string.dynamic_query_notify_failed)
                // Only a null response shows the failure toast. A non-zero resCode below posts the
                // same empty list without one.
                notifyLiveData.setValue(ArrayList())
            } else if (it.resCode == 0) {
                // Messages with a negative state are dropped; for example, states 0, -1 and 2 keep
                // 0 and 2.
                notifyLiveData.setValue(it.notifyMsg.filter { it.state >= 0 }.toList())
            } else {
                notifyLiveData.setValue(ArrayList())
            }
        }
    }

}
