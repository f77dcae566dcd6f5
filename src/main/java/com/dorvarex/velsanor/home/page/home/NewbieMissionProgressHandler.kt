/*
 * Handles the newbie mission progress response. Once the fragment's view is resumed, it reads the
 * reward text, titles and task list from the view model. It may queue a NewbieTaskDialog on the
 * home scene, then refreshes the bottom entries container. A null response does nothing.
 */
package com.dorvarex.velsanor.home.page.home

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.home.dialogs.NewbieTaskDialog
import com.dorvarex.velsanor.home.widget.HomeBottomEntriesContainer
import com.norvino.queue.Priority
import com.norvino.queue.queue.QueueManager
import com.norvino.queue.task.DialogTaskBuilder
import com.yy.spf.proto.nano.SpfMission
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.log3.Logger2
import scene2.HomeScene

internal fun handleNewbieMissionProgress(homeFragment: HomeFragment, resp: SpfMission.GetRegisterMissionGroupProgressInfoResp?) {
    resp?.run {
        // Tied to the view lifecycle, so the block waits until the view is resumed and is
        // cancelled when the view is destroyed.
        homeFragment.viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            withContext(Dispatchers.Main.immediate) {
                val popUps = resp.missionGroupProgress.popUps
                // A missing view model yields empty strings and an empty task list, and the empty
                // list then triggers the early exit below.
                val rewardText = homeFragment.viewModel?.getRewardText() ?: ""
                val withdrawTitle = homeFragment.viewModel?.getWithdrawTitle() ?: ""
                val title = homeFragment.viewModel?.getTitle() ?: ""
                val taskList = homeFragment.viewModel?.getTaskList() ?: arrayListOf()
                Logger2.info("HomeFragment", "newbie popup $popUps taskList size ${taskList.size}.")
                // With no tasks, neither the dialog nor the bottom entry refresh runs.
                if(taskList.isNullOrEmpty()) {
                    Logger2.info("HomeFragment", "newbie redpack task list is empty, ignored.")
                    return@withContext
                }
                if (popUps) {
                    QueueManager.enqueue(
                        DialogTaskBuilder()
                            .dialog(NewbieTaskDialog::class.java)
                            .scene(HomeScene::class.java)
                            .priority(Priority.NORMAL)
                            .bundle(Bundle().apply {
                                putParcelableArrayList(NewbieTaskDialog.taskListKey, taskList)
                                putString(NewbieTaskDialog.withdrawTitleKey, withdrawTitle)
                                putString(NewbieTaskDialog.titleKey, title)
                            })
                            .build()
                    )
                }

                // Runs whether or not a popup was queued, and is skipped if the view or the
                // container is missing.
                homeFragment.view?.findViewById<HomeBottomEntriesContainer?>(R.id.home_bottom_entries_container)
                    ?.refreshNewbieMissionData(rewardText, taskList)
            }
        }
    }
}
