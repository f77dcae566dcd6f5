/*
 * Audience-side component that creates WatchApiImpl and WatchViewModel and forwards ready, create
 * and destroy events to the view model; it supplies no view.
 */
package tv.athena.live.component.business.wath

import tv.athena.live.api.wath.WatchComponentApi
import tv.athena.live.base.arch.IComponentView
import tv.athena.live.base.mvvmImpl.MvvmComponent

/**
 * <p>
 * 观众端组件
 */
class WatchComponent : MvvmComponent<WatchComponentApi, IComponentView<*>, WatchViewModel>() {

    override fun onAllComponentsReady() {
        mViewModel.onAllComponentsReady()
    }

    override fun onCreateApi(): WatchComponentApi {
        return WatchApiImpl(this)
    }

    /**
     * Keeps its own reference because onCreate reaches the view model through watchViewModel,
     * which is still null if this has not run first.
     */
    override fun onCreateViewModel(): WatchViewModel {
        watchViewModel = WatchViewModel()
        watchViewModel!!.setComponent(this)
        return watchViewModel!!
    }

    override fun onCreate() {
        super.onCreate()
        watchViewModel?.onCreate(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        mViewModel.destroy()
    }

    override fun onCreateView(): IComponentView<*>? {
        return null
    }

    private var watchViewModel: WatchViewModel? = null

}
