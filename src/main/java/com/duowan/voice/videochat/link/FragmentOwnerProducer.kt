/*
 * Wraps one fragment in a function that returns it on every call.
 */
package com.duowan.voice.videochat.link

import androidx.fragment.app.Fragment

class FragmentOwnerProducer(private val fragment: Fragment): () -> Fragment  {

    override fun invoke(): Fragment = fragment
}
