package com.dorvarex.velsanor.framework.viewmodel

import androidx.lifecycle.ViewModel
import tv.athena.core.sly.Sly

abstract class BaseViewModel : ViewModel() {

    override fun onCleared() {
        super.onCleared()
        // Unsubscribes this instance from Sly when cleared, so subclasses need not do it.
        Sly.unsubscribe(this)
    }

}
