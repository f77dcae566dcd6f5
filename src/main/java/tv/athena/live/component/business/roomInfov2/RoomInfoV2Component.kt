/*
 * Creates the room-info component's API and view model and supplies no view. It keeps its own
 * reference to the view model so that onCreate can pass the component to it, and it destroys the
 * view model when the component is destroyed.
 */
package tv.athena.live.component.business.roomInfov2

import tv.athena.live.annotation.ComponentRegister
import tv.athena.live.base.arch.IComponentView
import tv.athena.live.base.mvvmImpl.MvvmComponent

@ComponentRegister(description = "房间信息模块(现役)")
class RoomInfoV2Component : MvvmComponent<RoomInfoV2ApiImpl, IComponentView<*>, RoomInfoV2ViewModel>() {

    /**
     * Assigned only in onCreateViewModel; while it is still null, onCreate skips the view model's
     * onCreate.
     */
    private var mRoomInfoV2ViewModel: RoomInfoV2ViewModel? = null
    override fun onCreateApi(): RoomInfoV2ApiImpl {
        return RoomInfoV2ApiImpl(this)
    }

    override fun onCreateView(): IComponentView<*>? {
        return null
    }

    override fun onCreateViewModel(): RoomInfoV2ViewModel {
        return RoomInfoV2ViewModel().apply {
            mRoomInfoV2ViewModel = this
        }
    }

    override fun onCreate() {
        super.onCreate()
        mRoomInfoV2ViewModel?.onCreate(this)
    }

    override fun onAllComponentsReady() {

    }

    override fun onDestroy() {
        super.onDestroy()
        mViewModel.destroy()
    }
}
