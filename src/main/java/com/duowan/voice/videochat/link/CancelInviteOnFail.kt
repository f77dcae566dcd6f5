/*
 * Makes the same cancelInvite(false) call as the click handler, and does nothing when the data
 * source is null.
 */
package com.duowan.voice.videochat.link

/**
 * 失败时取消邀请
 */
internal suspend fun cancelInviteOnFail(component: LinkComponent) {
    component.viewModel.getLinkDataSource()?.cancelInvite(false)
}
