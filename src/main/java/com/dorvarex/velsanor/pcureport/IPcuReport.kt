/*
 * Declares channel and video reporting calls, plus a hook that binds the reporter to a lifecycle
 * owner.
 */
package com.dorvarex.velsanor.pcureport

import androidx.lifecycle.LifecycleOwner

interface IPcuReport {
    fun addLivecyclerObserver(lifecycleOwner : LifecycleOwner)
    fun onJoinChannelSuccessReport(sid : Long)
    fun leaveCurrentChannelReport()
    fun onVideoStop(streamUid : Long)
    fun onVideoPlaying(streamUid : Long,width:Int,height:Int)
}
