/*
 * A (ViewModel) -> Unit singleton whose invoke does nothing.
 */
package com.dorvarex.velsanor.framework.kt

import androidx.lifecycle.ViewModel

object SelfViewModelCallback : (ViewModel) -> Unit {
    override fun invoke(p1: ViewModel) {
    }

}
