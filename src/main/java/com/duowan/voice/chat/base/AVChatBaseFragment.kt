/*
 * Base fragment for audio and video chat screens: it calls the view model's init in onCreate after
 * the superclass, and routes setupViews to initViews.
 */
package com.duowan.voice.chat.base

import android.os.Bundle
import com.duowan.voice.room.LiveBaseFragment

abstract class AVChatBaseFragment <VM : AVChatBaseViewModel> : LiveBaseFragment() {

    abstract val viewModel: VM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.init()
    }

    override fun setupViews() {
        initViews()
    }

}
