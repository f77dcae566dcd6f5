/*
 * No-argument callback that passes its fragment to GroupChatFragment.onGuideStep2Requested.
 */
package com.norvino.voicegroup.chat.ui

class GroupChatFragmentGuideGiftLambda(private val fragment: GroupChatFragment) : () -> Unit {
    override fun invoke() {
        GroupChatFragment.onGuideStep2Requested(fragment)
    }
}
