/*
 * Queues the newbie withdraw task dialog for the home scene. It hides the loading dialog, packs
 * the task list, the response's title, button name and button URL, and the auto-show flag into a
 * Bundle, then hands a NORMAL-priority dialog task to QueueManager. It returns the result of
 * enqueue.
 */
package com.dorvarex.velsanor.home.page.home

import android.os.Bundle
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogV2Helper
import com.dorvarex.velsanor.home.dialogs.NewbieWithdrawTaskDialog
import com.norvino.queue.Priority
import com.norvino.queue.queue.QueueManager
import com.norvino.queue.task.DialogTaskBuilder
import com.yy.spf.proto.nano.SpfMission
import scene2.HomeScene

fun HomeFragment.showNewbieWithdrawTaskDialog(
    withdrawTasks: java.util.ArrayList<NewbieWithdrawTaskDialog.Companion.NewbieWithdrawTaskBean>,
    resp: SpfMission.GetWithdrawalTaskResp,
    authShow: Boolean
): Boolean {
    // The loading dialog is dismissed before queuing. requireContext throws if the fragment is not
    // attached.
    LoadingDialogV2Helper.dismissLoadingDialog2(requireContext())
    val builder = DialogTaskBuilder()
        .dialogClass(NewbieWithdrawTaskDialog::class.java)
        .scene(HomeScene::class.java)
        .priority(Priority.NORMAL)
    val bundle = Bundle()
    // The keys are constants on NewbieWithdrawTaskDialog, so both the writer and the dialog class
    // share one definition of each key.
    bundle.putParcelableArrayList(
        NewbieWithdrawTaskDialog.KEY_WITHDRAW_TASK,
        withdrawTasks
    )
    bundle.putString(
        NewbieWithdrawTaskDialog.KEY_WITHDRAW_TITLE,
        resp.withdrawalTask.mainTitle
    )
    bundle.putString(
        NewbieWithdrawTaskDialog.KEY_WITHDRAW_BUTTON_NAME,
        resp.withdrawalTask.buttonName
    )
    bundle.putString(
        NewbieWithdrawTaskDialog.KEY_WITHDRAW_BUTTON_URL,
        resp.withdrawalTask.buttonUrl
    )
    bundle.putBoolean(NewbieWithdrawTaskDialog.KEY_AUTO_SHOW, authShow)
    return QueueManager.enqueue(
        builder.arguments(bundle)
            .build()
    )
}
