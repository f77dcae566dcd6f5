/*
 * Turns a reward push into RewardBean items, shows TaskRewardDialog, and dismisses it after six
 * seconds.
 */
package com.norvino.voicegroup.chat.ui

import androidx.lifecycle.lifecycleScope
import com.duowan.voice.family.protocol.svc.FamilySvcPush
import com.norvino.voicegroup.chat.ui.dialog.TaskRewardDialog
import kotlinx.coroutines.delay

fun GroupChatFragment.showTaskReward(popup: FamilySvcPush.RewardAcquiredPopup) {
    if (isAdded) {
        val rewardList = arrayListOf<TaskRewardDialog.RewardBean>()
        popup.rewardList.forEach {
            rewardList.add(
                TaskRewardDialog.RewardBean(
                    it.iconURL,
                    it.name
                )
            )
        }
        val dialog = TaskRewardDialog.newInstance(popup.title, popup.content, rewardList)
        dialog.show(this)

        // Replaces any earlier launchedJob reference. The block runs only while the fragment is
        // resumed, so dismissal may come later than 6000 ms.
        launchedJob = lifecycleScope.launchWhenResumed {
            delay(6000L)
            // The user may close the dialog first. dismissAllowingStateLoss avoids a state-loss
            // exception.
            if (dialog.isAdded) {
                dialog.dismissAllowingStateLoss()
            }
        }
    }
}
