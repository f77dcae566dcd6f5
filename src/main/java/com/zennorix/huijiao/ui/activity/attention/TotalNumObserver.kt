/*
 * Shared Observer for total-count LiveData whose onChanged discards every value.
 */
package com.zennorix.huijiao.ui.activity.attention

import android.arch.lifecycle.Observer

internal object TotalNumObserver : Observer<Int> {
    override fun onChanged(integer: Int?) {
    }
}
