package com.dorvarex.velsanor.framework.viewmodel

import androidx.lifecycle.ViewModel
import tv.athena.core.sly.Sly

abstract class BaseViewModel : ViewModel() {

    /**
     * Starts the view model's work (first loads); its owner calls it once after creating it.
     */
    open fun onCreate() {
    }

    override fun onCleared() {
        super.onCleared()
        // Unsubscribes this instance from Sly when cleared, so subclasses need not do it.
        Sly.unsubscribe(this)
    }

}
