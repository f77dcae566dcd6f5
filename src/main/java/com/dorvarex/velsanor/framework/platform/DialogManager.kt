/*
 * Shows dialogs for one activity one at a time. enqueue appends and enqueueFirst puts a dialog at
 * the head. popQueue shows the head only while ready is set and any current dialog allows
 * replacement. A successful show clears ready, and the dismiss listener clears currentDialog and
 * calls resume to show the next entry. While the activity is null or reports isNeedRestoreDialogs,
 * nothing is dequeued, so resume must be called later to retry.
 */
package com.dorvarex.velsanor.framework.platform

import app.log3.Logger2
import java.util.LinkedList

class DialogManager internal constructor(act: BaseActivity) {

    private var currentDialog: IDialog? = null

    /**
     * Dialog队列
     */
    private val dialogQueue = LinkedList<IDialog>()

    /**
     * False while a dialog shown by this manager is open; enqueue then only queues.
     */
    private var ready = true

    private var activity: BaseActivity? = act

    fun resume() {
        ready = true
        popQueue()
    }

    private fun popQueue() {
        if (dialogQueue.size > 0 && ready) {
            val dialog = dialogQueue.peek()
            if (dialog == null) {
                Logger2.info(TAG, "popQueueInternal mDialogQueue is emnpty")
                return
            }
            currentDialog?.let {
                if (!it.canReplace()) {
                    Logger2.info(TAG, "popQueueInternal current dialog $it not allowed replace.")
                    return
                }
            }
            Logger2.info(TAG, "popQueueInternal $this,popQueue,currentDialog:$dialog")
            dialog.setDismissListener {
                currentDialog = null
                resume()
            }
            val act = activity
            if (act != null && !act.isNeedRestoreDialogs()) {
                // Removed before showing, so a dialog whose showByManager returns false is dropped
                // and the next one is tried recursively until the queue is empty.
                dialogQueue.poll()
                if (dialog.showByManager(act)) {
                    currentDialog = dialog
                    ready = false
                } else {
                    ready = true
                    popQueue()
                }
            } else {
                Logger2.info(TAG, "popQueueInternal isOnSaveInstanceStateCalled ${activity?.isNeedRestoreDialogs()}")
            }
        }
    }

    fun enqueue(dialog: IDialog) {
        dialogQueue.offer(dialog)
        Logger2.info(TAG,"$this,currentDialog:$dialog,queue:$dialogQueue")
        if (ready) {
            popQueue()
        }
    }

    fun enqueueFirst(dialog: IDialog) {
        dialogQueue.offerFirst(dialog)
        Logger2.info(TAG,"$this,currentDialog:$dialog,queue:$dialogQueue")
        if (ready) {
            popQueue()
        }
    }

    /**
     * Leaves currentDialog and ready as they are.
     */
    fun clearQueue() {
        dialogQueue.clear()
    }

    companion object {
        const val TAG = "DialogManager"
    }


}
