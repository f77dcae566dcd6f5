/*
 * Channel component that creates the ChannelViewModel, ChannelView and ChannelCommonImpl, and
 * passes its lifecycle on to the view model. Once every component is ready, it hands itself to the
 * API object, so API calls reach the view model's ChannelImpl.
 */
package tv.athena.live.component.business.channel

import tv.athena.live.annotation.ComponentRegister
import tv.athena.live.api.channel.ChannelApi
import tv.athena.live.base.mvvmImpl.MvvmComponent

/**
 * chatRoom 组件
 */
@ComponentRegister(description = "频道模块")
class ChannelComponent :
    MvvmComponent<ChannelApi, ChannelView, ChannelViewModel>() {
    /**
     * Set in onCreateApi; onAllComponentsReady casts it without a check, so it must already be a
     * ChannelCommonImpl by then.
     */
    private var mApi: ChannelApi? = null
    override fun onAllComponentsReady() {
        (mApi as ChannelCommonImpl).setComponent(this)
    }

    override fun onCreate() {
        // Passes the context so the view model can read sid and uids from the common view model.
        mViewModel?.onCreate(mComponentContext)
    }

    override fun onDestroy() {
        mViewModel?.onDestroy()
    }

    override fun onCreateViewModel(): ChannelViewModel {
        return ChannelViewModel()
    }

    override fun onCreateView(): ChannelView {
        return ChannelView()
    }

    override fun onCreateApi(): ChannelApi {
        mApi = ChannelCommonImpl()
        return mApi!!
    }


}
