package com.dorvarex.velsanor.caldetor

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.util.DontProguardClass
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import app.caldetor.CaldeTorRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.log3.Logger2
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly

/**
 * Turns identification state codes, from a status query or an IdentifyResultEvent, into fragment
 * switches through fragmentLiveData.
 */
class CaldeTorViewModel : ViewModel() {
    val fragmentLiveData = MutableLiveData<FragmentBundle>()
    val pageLiveData = MutableLiveData<VelsanorUser.GetIdentificationPageResp>()
    val resultLiveData = MutableLiveData<VelsanorUser.GetIdentificationResultResp>()
    val loadingLiveData = MutableLiveData<Boolean>()
    var stateHandled: Boolean = false

    companion object {
        private const val tag = "CaldeTorViewModel"
    }

    enum class FragmentTag(val value: String) {
        START("TAG_START"),
        IDENTIFYING("TAG_IDENTIFYING"),
        REVIEWING("TAG_REVIEWING"),
        REVIEWSUCCESS("TAG_REVIEWSUCCESS"),
        REVIEWFAIL("TAG_REVIEWFAIL")
    }

    @DontProguardClass
    data class FragmentBundle(val tag: FragmentTag, val args: Bundle? = null)

    init {
        Sly.subscribe(this)
    }

    override fun onCleared() {
        super.onCleared()
        Sly.unsubscribe(this)
    }

    @MessageBinding
    fun onIdentifyResultEvent(event: IdentifyResultEvent) {
        Logger2.info(tag, "onIdentifyResultEvent code = ${event.data.code}, message = ${event.data.message}.")
        handleState(event.data.status)
    }

    /**
     * postValue works from any thread, but if several posts land before the main thread runs,
     * observers get only the last one.
     */
    fun postFragment(tag: FragmentTag, bundle: Bundle? = null) {
        fragmentLiveData.postValue(FragmentBundle(tag, bundle))
    }

    fun queryCaldeTorState() {
        CaldeTorRepository.getIdentificationStatus(object : IDataCallback<Int> {
            override fun onDataLoaded(onStateQueried: Int) {
                Logger2.info(tag, "queryCaldeTorState success,result:$onStateQueried")
                handleState(onStateQueried)
            }

            // A failed status query only shows a toast; the current fragment stays as it is.
            override fun onDataNotAvailable(errorCode: Int, desc: String) {
                Logger2.info(tag, "queryCaldeTorState fail,errorCode:$errorCode,desc:$desc")
                ToastWrapUtil.showToastResId(R.string.network_error)
            }
        })
    }

    fun queryIdentificationPage() {
        CaldeTorRepository.getIdentificationPage(object : IDataCallback<VelsanorUser.GetIdentificationPageResp> {
            override fun onDataLoaded(result: VelsanorUser.GetIdentificationPageResp) {
                Logger2.info(tag, "getIdentificationPageReq success,result:$result")
                pageLiveData.postValue(result)
            }

            // Failures are only logged, so pageLiveData keeps its previous value.
            override fun onDataNotAvailable(errorCode: Int, desc: String) {
                Logger2.info(tag, "getIdentificationPageReq fail,errorCode:$errorCode,desc:$desc")
            }
        })
    }

    fun queryIdentificationResult() {
        CaldeTorRepository.getIdentificationResult(object : IDataCallback<VelsanorUser.GetIdentificationResultResp> {
            override fun onDataLoaded(result: VelsanorUser.GetIdentificationResultResp) {
                Logger2.info(tag, "getIdentificationResultReq success,result:$result")
                resultLiveData.postValue(result)
            }

            override fun onDataNotAvailable(errorCode: Int, desc: String) {
                Logger2.info(tag, "getIdentificationResultReq fail,errorCode:$errorCode,desc:$desc")
            }
        })
    }

    /**
     * Codes: 0 start, 1 review success, 2 review fail, 3 reviewing; any other value posts nothing.
     * It runs on Main because showLoading sets LiveData.value, which is allowed only on the main
     * thread.
     */
    fun handleState(state: Int) {
        viewModelScope.launch(Dispatchers.Main) {
            when (state) {
                0 -> postFragment(FragmentTag.START)
                // Success is the only state that also sets loading to true.
                1 -> {
                    postFragment(FragmentTag.REVIEWSUCCESS)
                    showLoading()
                }
                2 -> postFragment(FragmentTag.REVIEWFAIL)
                3 -> postFragment(FragmentTag.REVIEWING)
            }
        }
    }

    /**
     * Must run on the main thread, as handleState ensures.
     */
    fun showLoading() {
        loadingLiveData.value = true
    }

}
