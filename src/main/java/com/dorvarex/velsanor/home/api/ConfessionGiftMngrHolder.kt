/*
 * Declares a component that shows confession-gift messages in a host view set through
 * setConfessionGiftDataSource, queries them on demand in an optional coroutine scope, reports
 * notice-bar visibility as a Boolean through an androidx Observer, and takes a
 * ConfessionGiftDataFilter that can drop messages.
 */
package com.dorvarex.velsanor.home.api

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import kotlinx.coroutines.CoroutineScope

/**
 * 该接口抽象一个处理告白礼物消息并展示其的能力
 */
interface ConfessionGiftMngrHolder {

    /**
     * 设置告白礼物展示所在的宿主view
     */
    fun setConfessionGiftDataSource(privateChatHoldView: View)

    /**
     * 通知查询一次告白礼物消息
     *
     */
    fun queryConfessionGiftMessages(scope: CoroutineScope? = null)

    /**
     * 设置通知栏展示的监听
     */
    fun addNoticeBarObserver(owner: LifecycleOwner, observer: Observer<Boolean>)

    fun setConfessionDataFilter(filter: ConfessionGiftDataFilter)

    fun clearConfessionData()
}
