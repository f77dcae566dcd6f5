/*
 * Implements the teenager-mode service by passing state reads and observer registration to the
 * UserModeManager singleton and page opening to ControlTeenagerModeActivity. The entry dialog is
 * not shown directly: it is queued as a high-priority dialog task bound to the home scene, so the
 * queue decides when it appears. The settings entry is always reported as visible.
 */
package teenager

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.dorvarex.velsanor.personal.usermode.UserModeManager
import com.dorvarex.velsanor.personal.usermode.ui.ControlTeenagerModeActivity
import com.dorvarex.velsanor.personal.usermode.ui.TeenagerModeEntryDialog
import com.dorvarex.velsanor.teenager.api.ITeenagerService
import com.norvino.queue.Priority
import com.norvino.queue.queue.QueueManager
import com.norvino.queue.task.DialogTaskBuilder
import scene2.HomeScene
import teenager2.TeenagerModeState
import tv.athena.annotation.ServiceRegister

@ServiceRegister(serviceInterface = ITeenagerService::class)
class TeenagerModeService : ITeenagerService{

    override suspend fun showTeenagerModeEntryDialog() {
        val taskBuilder = DialogTaskBuilder()
            .dialog(TeenagerModeEntryDialog::class.java)
            .scene(HomeScene::class.java)
            .priority(Priority.HIGH)
            .build()
        QueueManager.enqueue(taskBuilder)
    }

    /**
     * This is hard-wired to true and does not depend on the current mode.
     */
    override fun isShowSettingTeenagerModeEntry(): Boolean = true

    override fun isTeenagerMode(): Boolean = UserModeManager.getInstance().isTeenagerModeOn()

    override fun observerTeenagerMode(owner: LifecycleOwner, observer: Observer<TeenagerModeState?>) {
        UserModeManager.getInstance().observeTeenagerMode(owner, observer)
    }

    /**
     * Observers are removed by owner, so this pairs with observerTeenagerMode called with the same
     * owner.
     */
    override fun removeTeenagerModeObserver(owner: LifecycleOwner) {
        UserModeManager.getInstance().unobserveTeenagerMode(owner)
    }

    override fun toControlTeenagerModePage(act: Activity) {
        ControlTeenagerModeActivity.start(act)
    }

    companion object EMPTY_HOLDER
}
