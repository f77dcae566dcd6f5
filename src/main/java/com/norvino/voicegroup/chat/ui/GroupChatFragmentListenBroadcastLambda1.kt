/*
 * Dialog callback that ignores the dialog it receives. If the fragment's view model gives a group
 * id, it leaves that channel first. It then always asks the fragment to finish.
 */
package com.norvino.voicegroup.chat.ui

import com.norvino.voicegroup.base.BaseDialogFragment
import com.norvino.voicegroup.chat.ChannelConnectManager

class GroupChatFragmentListenBroadcastLambda1(private val fragment: GroupChatFragment) :
    (BaseDialogFragment) -> Unit {
    override fun invoke(dialog: BaseDialogFragment) {
        GroupChatFragment.getChatViewModel(fragment)?.getGroupId()?.let(
            ChannelConnectManager::leaveChannel2
        )
        GroupChatFragment.onFinishRequested(fragment)
    }
}
