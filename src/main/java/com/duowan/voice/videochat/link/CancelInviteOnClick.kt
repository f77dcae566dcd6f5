/*
 * Cancels the invite through the link data source with false; nothing happens if that source is
 * null.
 */
package com.duowan.voice.videochat.link

/**
 * 处理取消邀请
 */
internal suspend fun cancelInviteOnClick(component: LinkComponent) {
    component.viewModel.getLinkDataSource()?.cancelInvite(false)
}
