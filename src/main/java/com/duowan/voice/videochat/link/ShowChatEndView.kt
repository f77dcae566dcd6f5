/*
 * Compares the intimacy value read after the chat with the value stored before it. It waits two
 * seconds first and does nothing once the activity is finishing or destroyed. When neither value
 * is -1 and the value has not dropped, it sends the gain and the current value to
 * LinkComponent.sendIntimacyReward on the main thread.
 */
package com.duowan.voice.videochat.link

import androidx.fragment.app.FragmentActivity
import com.dorvarex.velsanor.framework.util.nullableLongOrDefault
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import app.log3.Logger2

/**
 * 对比聊天前后的亲密度，亲密度未减少时回到主线程处理
 */
internal suspend fun showChatEndView(activity: FragmentActivity, component: LinkComponent) {
    //延迟 2 秒后再读取亲密度
    delay(2000L)
    //页面退出后直接返回不展示。
    if (activity.isFinishing || activity.isDestroyed) {
        return
    }
    val nowIntimacyValue = component.viewModel.getLinkDataSource()?.getIntimacy().nullableLongOrDefault()
    val originIntimacyValue:Long = component.viewModel.getLinkDataSource()?.intimacyBefore.nullableLongOrDefault()
    Logger2.info(component.TAG,  "1v1trace showChatEndView nowIntimacyValue $nowIntimacyValue originIntimacyValue $originIntimacyValue")
    // A value of -1 on either side counts as unknown, so nothing is shown.
    if (-1L == originIntimacyValue || -1L == nowIntimacyValue) {
        return
    }
    Logger2.info(component.TAG,  "1v1trace originIntimacyValue: $originIntimacyValue, nowIntimacyValue:$nowIntimacyValue ")
    // A drop shows nothing, and equal values go on with a gain of zero; for example, 120 before
    // and 150 now gives a gain of 30.
    if (nowIntimacyValue < originIntimacyValue) {
        return
    }
    withContext(Dispatchers.Main){
        LinkComponent.sendIntimacyReward(component, nowIntimacyValue - originIntimacyValue, nowIntimacyValue)
    }
}
