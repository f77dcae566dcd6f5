/*
 * Dialog callback with the same steps as its sibling: leave the group's channel when a view model
 * and group id exist, then always ask the fragment to finish.
 */
package com.norvino.voicegroup.chat.ui

import com.norvino.voicegroup.base.BaseDialogFragment
import com.norvino.voicegroup.chat.ChannelConnectManager

class GroupChatFragmentListenBroadcastLambda2(private val fragment: GroupChatFragment) :
    (BaseDialogFragment) -> Unit {
    override fun invoke(dialog: BaseDialogFragment) {
        GroupChatFragment.getChatViewModel(fragment)?.getGroupId()?.let(
            ChannelConnectManager::leaveChannel2
        )
        GroupChatFragment.onFinishRequested(fragment)
    }
}
