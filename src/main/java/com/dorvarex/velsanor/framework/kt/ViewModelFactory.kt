/*
 * Delegates every create call to NewInstanceFactory, which builds the ViewModel through its public
 * no-argument constructor.
 */
package com.dorvarex.velsanor.framework.kt

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T = ViewModelProvider.NewInstanceFactory()
        .create(modelClass)
}
