/*
 * Hands ViewModel creation to NewInstanceFactory, so each requested class needs a public
 * no-argument constructor.
 */
package com.dorvarex.velsanor.home.quick.view

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class QuickMatchViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ViewModelProvider.NewInstanceFactory().create(modelClass)
    }
}
