/*
 * Holds one process-wide recommend filter condition and resets it to 0 whenever a local logout,
 * logout or kick-out event arrives through Sly.
 */
package com.dorvarex.velsanor.home.page.home

import com.dorvarex.velsanor.event.LocalLogoutMessage
import events.KickOutEvent
import events.LogoutEvent
import app.log3.Logger2
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly

object RecommendFilterManage {

    /**
     * The subscription happens in the object's initializer, so the reset handlers only receive
     * events once the object has first been accessed.
     */
    init {
        Sly.subscribe(this)
    }

    /**
     * 过滤条件
     */
    var filterCondition: Int = 0
        private set

    fun updateFilterCondition(value: Int) {
        filterCondition = value
        Logger2.info("RecommendFilterManage", "set filter condition $value")
    }

    @MessageBinding
    fun onLogoutEvent(event: LocalLogoutMessage) {
        resetFilter()
    }

    fun resetFilter() {
        updateFilterCondition(0)
        Logger2.info("RecommendFilterManage", "reset")
    }

    @MessageBinding
    fun onLogoutEvent(event: LogoutEvent) {
        resetFilter()
    }

    @MessageBinding
    fun onKickOutEvent(event: KickOutEvent){
        resetFilter()
    }
}
