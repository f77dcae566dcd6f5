package com.duowan.voice.videochat.link

/**
 * Shows the intimacy increase on the chat view
 */
fun LinkComponent.showIntimacyIncreaseFor(
    increaseValue: Long,
    nowIntimacyValue: Long
) {
    // Does nothing without a chat view; with no level description, an empty description is passed.
    chatView?.run {
        showIntimacyIncrease(
            increaseValue,
            nowIntimacyValue,
            viewModel.getLinkDataSource()?.getIntimacyLevelDesc(nowIntimacyValue)
                ?: ""
        )
    }
}
