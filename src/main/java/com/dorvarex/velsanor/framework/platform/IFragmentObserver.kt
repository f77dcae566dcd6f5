/*
 * Exposes a fragment and its tags. The tab select, click and double-click hooks and onNewIntent
 * default to no-ops, and fragmentLazyLoaded defaults to false.
 */
package com.dorvarex.velsanor.framework.platform

import androidx.fragment.app.Fragment

/**
 * 记录Fragment的事件
 */
interface IFragmentObserver {

    fun getFragment(): Fragment

    fun onTabSelect() {}
    fun onTabClick() {}

    fun onTabDoubleClick() {}

    /**
     * 是否重新加载fragment
     */
    fun fragmentLazyLoaded():Boolean {
        return false
    }

    fun getTags():String

    fun onNewIntent(){

    }
}
