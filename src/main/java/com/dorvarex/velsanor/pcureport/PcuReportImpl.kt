/*
 * Forwards channel join and leave and video play and stop events to ChannelStatistics and
 * VideoReporter, tagging video events with the channel id kept from the last join. Once it is
 * registered on a lifecycle owner, it sets the statistics scene on create and brackets background
 * time between stop and start.
 */
package com.dorvarex.velsanor.pcureport

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import tv.athena.annotation.ServiceRegister

@ServiceRegister(serviceInterface = IPcuReport::class)
class PcuReportImpl : LifecycleObserver , IPcuReport{

    /**
     * The callbacks below run only after this is called, because the owner's lifecycle notifies
     * only observers registered on it.
     */
    override fun addLivecyclerObserver(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    /**
     * Holds the id of the joined channel, with 0 meaning none; each video event passes it on, so
     * events after a leave carry 0.
     */
    private var currentSid : Long = 0

    override fun onJoinChannelSuccessReport(sid: Long) {
        currentSid = sid
        ChannelStatistics.getInstance().onJoinChannelSuccess(sid)
    }

    override fun leaveCurrentChannelReport() {
        // ChannelStatistics is told of a leave only while a channel is joined, so repeated leaves
        // report once, while VideoReporter is told on every call.
        if(currentSid != 0L){
            currentSid = 0
            ChannelStatistics.getInstance().leaveCurrentChannel()
        }
        VideoReporter.getInstance().leaveCurrentChannel()
    }

    override fun onVideoStop(streamUid: Long) {
        VideoReporter.getInstance().onVideoStop(streamUid , currentSid)
    }

    override fun onVideoPlaying(streamUid: Long ,width:Int,height:Int) {
        VideoReporter.getInstance().onVideoPlaying(streamUid , currentSid ,width ,height )
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // 这里初始化为频道
        ChannelStatistics.scene = "channel"
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun OnStart() {
        ChannelStatistics.getInstance().endBackGroupStatistic()

    }
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {

    }
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {

    }
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        ChannelStatistics.getInstance().startBackGroupStatistic()

    }
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
    }
}
