/*
 * A zero-argument function object that asks the link component to finish its activity.
 */
package com.duowan.voice.videochat.link

import kotlin.jvm.internal.Lambda

internal class FinishActivityAction(private val component: LinkComponent) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        component.finishActivity()
    }
}
