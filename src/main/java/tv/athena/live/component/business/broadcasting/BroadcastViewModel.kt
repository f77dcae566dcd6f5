/*
 * Holds the BroadcastNormalImpl behind the broadcast component and forwards lifecycle calls to it.
 * onCreate and onDestroy do nothing until setComponent has created the implementation.
 */
package tv.athena.live.component.business.broadcasting

import tv.athena.live.base.arch.IComponentViewModel
import app.log3.Logger2

class BroadcastViewModel : IComponentViewModel {

    var iBroadcast: BroadcastNormalImpl? = null

    companion object {
        const val TAG = "BroadcastViewModel"
    }

    fun onCreate(component: BroadcastComponent) {
        iBroadcast?.setComponent(component)
    }

    fun onDestroy() {
        iBroadcast?.onDestroy()
    }

    fun setComponent(component: BroadcastComponent) {
        val liveRoomBzMode = component.let {
          it.componentContext
        }
        // Without a component context no implementation is created.
        liveRoomBzMode?.let {
            Logger2.i(TAG, "BroadcastViewModel (liveRoomBzMode : $liveRoomBzMode)")
            when {
                else -> {
                    iBroadcast = BroadcastNormalImpl()
                }
            }
            (iBroadcast as BroadcastNormalImpl).setComponent(component)
        }
    }

}
