/*
 * Observer that writes each value it receives into the shared ref's element, so the ref holds the
 * latest value.
 */
package com.duowan.voice.room.chat

import androidx.lifecycle.Observer
import kotlin.jvm.internal.Ref

class ObjectRefObserver(val ref: Ref.ObjectRef<Any?>) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        ref.element = t
    }

}
