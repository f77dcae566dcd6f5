package com.dorvarex.velsanor.ktv.base

import androidx.lifecycle.Lifecycle

interface ILifecycleComponent {
    /**
     * detach takes no argument, so keep the Lifecycle given here if detach needs it.
     */
    fun attach(lifecycle: Lifecycle)

    fun detach()
}
