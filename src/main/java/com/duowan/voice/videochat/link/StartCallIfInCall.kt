/*
 * Calls call() on the link data source only when isInCall() is true and the source is not null.
 */
package com.duowan.voice.videochat.link

/**
 * 处于呼叫状态时，开始呼叫
 */
internal suspend fun startCallIfInCall(component: LinkComponent) {
    if (component.viewModel.isInCall()) {
        component.viewModel.getLinkDataSource()?.call()
    }
}
