/*
 * Sets out a view component's setup, its move to another container, and teardown.
 */
package com.duowan.voice.videochat.base

import android.view.ViewGroup

interface IComponent {
    fun initViews()

    fun initData()

    fun changeContainerViewGroup(viewGroup: ViewGroup?)

    fun destroyView()
}
