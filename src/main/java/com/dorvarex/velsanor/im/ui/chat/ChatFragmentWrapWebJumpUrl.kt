/*
 * Rewrites a shared string reference in place, so the caller sees the new link in jumpUrl.element
 * after invoke returns. Links on any other host are left untouched.
 */
package com.dorvarex.velsanor.im.ui.chat

import android.net.Uri

import com.dorvarex.velsanor.schemalaunch.IUriService

import kotlin.jvm.internal.Ref

import tv.athena.core.axis.Axis

internal class ChatFragmentWrapWebJumpUrl(private val jumpUrl: Ref.ObjectRef<String>, private val fragment: ChatFragment) : Function0<Unit> {
    // Links to the app's own web host are rewrapped with the chat target's uid.
    override fun invoke() {
        if (Uri.parse(jumpUrl.element).host == Axis.getService(IUriService::class.java)?.getWebHost()) {
            val parse = Uri.parse(jumpUrl.element.substringBefore("?url=")).buildUpon().appendQueryParameter("targetActivityUid", "${fragment.getBusinessViewModel()?.getUserId()}").build()
            // The rebuilt link is inserted into the service's web value format string.
            this.jumpUrl.element = String.format(Axis.getService(IUriService::class.java)!!.getWebValue(), parse.toString())
        }
    }
}
