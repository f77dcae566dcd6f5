/*
 * Turns an owner producer into a producer of that owner's ViewModelStore, read fresh on each call.
 */
package com.duowan.voice.videochat.link

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProducer(private val ownerProducer: () -> Any) :  ()->ViewModelStore {

    /**
     * Any returned object that isn't a ViewModelStoreOwner throws ClassCastException here.
     */
    override fun invoke() = (ownerProducer() as ViewModelStoreOwner).viewModelStore
}
