/*
 * Holds the state of the free video match screen: which step fragment is showing, the masked
 * profile fetched from ChatRepository, and any error. loadMaskedInfo sends each callback result
 * into either maskedInfoData or errorData, so observers should watch both. setFragmentTag only
 * publishes the chosen step.
 */
package com.dorvarex.velsanor.im.ui.videomatch.viewmodel

import androidx.lifecycle.ViewModel
import com.velsanor.proto.nano.VelsanorLiveplay.GetMaskedInfoResp
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.kt.Tuple2
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.ChatRepository

class FreeVideoMatchViewModel : ViewModel() {

    companion object {}

    val tagData = SafeLiveData<FragmentTag>()
    var maskedInfoData = SafeLiveData<GetMaskedInfoResp>()
    var errorData = SafeLiveData<Tuple2<Int, String>>()

    fun loadMaskedInfo() {
        ChatRepository.getMaskedInfo(object : IDataCallback<GetMaskedInfoResp> {
            override fun onDataLoaded(result: GetMaskedInfoResp) {
                // A response counts as usable only when maskedInfo is present and its uid is
                // non-zero. Anything else is reported as error code -2 with the try-later message,
                // next to the server's own error codes.
                if (result.maskedInfo != null && result.maskedInfo.uid != 0L) {
                    maskedInfoData.value = result
                } else {
                    errorData.value = Tuple2(-2, AppContext.getString(R.string.free_video_chat_try_later_tips))
                }
            }

            override fun onDataNotAvailable(errorCode: Int, desc: String) {
                errorData.value = Tuple2(errorCode, desc)
            }
        })
    }

    fun setFragmentTag(tag: FragmentTag) {
        tagData.value = tag
    }

    enum class FragmentTag(val value: String) {
        START("TAG_START"),
        MATCHING("TAG_MATCHING"),
        RETRY("TAG_RETRY")
    }


}
