/*
 * Connects the callback-based download to a suspended coroutine: each outcome sets the wrapper's
 * fileState and resumes the coroutine with that same wrapper, so failure arrives as a state.
 */
package com.dorvarex.velsanor.videobeauty.repository

import app.log3.Logger2
import com.dorvarex.velsanor.videobeauty.bean.BeautyFileWrapper
import com.dorvarex.velsanor.videobeauty.download.BaseDownloadListener
import com.dorvarex.velsanor.videobeauty.download.DownloadRequest
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ContinuationDownloadListener(private val wrapper: BeautyFileWrapper,
                                   private val continuation: Continuation<BeautyFileWrapper>)
                                   : BaseDownloadListener() {

    override fun onCompleted(request: DownloadRequest) {
        wrapper.fileState = BeautyFileWrapper.FileState.DOWNLODED
        continuation.resume(wrapper)
    }

    /**
     * errorMsg is only logged; the caller sees just FAIL.
     */
    override fun onFailure(request: DownloadRequest, errorMsg: String) {
        Logger2.info(BeautyDataManager.TAG, "download failed. errorMsg $errorMsg.")
        wrapper.fileState = BeautyFileWrapper.FileState.FAIL
        continuation.resume(wrapper)
    }
    
}
