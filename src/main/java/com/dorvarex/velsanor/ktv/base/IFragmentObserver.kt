package com.dorvarex.velsanor.ktv.base

import androidx.fragment.app.Fragment

interface IFragmentObserver {

    /**
     * AbsBaseFragment returns itself here.
     */
    val fragment: Fragment

    /**
     * AbsBaseFragment uses this as its logging tag.
     */
    fun getTags():String

    fun onTabClick()

    fun onTabDoubleClick()

    fun onTabSelect()
}
