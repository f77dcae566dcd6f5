/*
 * Registers the broadcasting component and builds its API, view and view model. Each factory
 * method keeps the instance it creates, so onCreate and onDestroy can forward lifecycle calls to
 * it. If a factory has not run, the ?. call skips that instance.
 */
package tv.athena.live.component.business.broadcasting

import tv.athena.live.annotation.ComponentRegister
import tv.athena.live.api.broadcast.IBroadcastComponentApi
import tv.athena.live.base.mvvmImpl.MvvmComponent
import app.log3.Logger2

@ComponentRegister(description = "开播模块")
class BroadcastComponent : MvvmComponent<IBroadcastComponentApi, BroadcastView, BroadcastViewModel>() {

    private var mBroadcastView: BroadcastView? = null
    private val TAG = "BroadcastComponent"
    private var mBroadcastComponentApiImpl: IBroadcastComponentApi? = null

    private var mBroadcastViewModel: BroadcastViewModel? = null

    /**
     * The component is handed to the API object only after all components are ready. This happens
     * only when the API object is the concrete BroadcastComponentApiImpl.
     */
    override fun onAllComponentsReady() {
        (mBroadcastComponentApiImpl as? BroadcastComponentApiImpl)?.setComponent(this)
    }

    override fun onCreateApi(): IBroadcastComponentApi {
        val thunderHandle = componentManager.componentContext.thunderHandle
        // The component context must already hold a thunder handle. If it does not, !! throws a
        // NullPointerException.
        mBroadcastComponentApiImpl = BroadcastComponentApiImpl(thunderHandle!!)
        return mBroadcastComponentApiImpl!!
    }

    override fun onCreateView(): BroadcastView {
        mBroadcastView = BroadcastView()
        mBroadcastView!!.setComponent(this)
        return mBroadcastView!!
    }

    override fun onCreateViewModel(): BroadcastViewModel {
        mBroadcastViewModel = BroadcastViewModel()
        mBroadcastViewModel!!.setComponent(this)
        return mBroadcastViewModel!!
    }

    override fun onCreate() {
        super.onCreate()
        Logger2.i(TAG, "onCreate")
        mBroadcastViewModel?.onCreate(this)
        (mBroadcastComponentApiImpl as? BroadcastComponentApiImpl)?.onCreate(this)
    }


    /**
     * super.onDestroy runs first. After it, the view model, view and API are torn down in that
     * order.
     */
    override fun onDestroy() {
        super.onDestroy()
        Logger2.i(TAG, "onDestroy")
        mBroadcastViewModel?.onDestroy()
        mBroadcastView?.onDestroy()
        mBroadcastComponentApiImpl?.onDestroy()
    }
}
