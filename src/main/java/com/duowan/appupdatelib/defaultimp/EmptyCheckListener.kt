/*
 * No-op ICheckListener: both check hooks have empty bodies.
 */
package com.duowan.appupdatelib.defaultimp

import com.duowan.appupdatelib.listener.ICheckListener

internal class EmptyCheckListener : ICheckListener {
    override fun beforeCheck() {}
    override fun afterCheck() {}
}
