/*
 * Builds the link-mic component from an API object, a view and a view model, and keeps its own
 * reference to each. The API object is wired to this component only in onAllComponentsReady.
 * onCreate and onDestroy are forwarded to the view model after the base class handles them.
 */
package tv.athena.live.component.business.link_mic

import tv.athena.live.annotation.ComponentRegister
import tv.athena.live.api.link_mic.ILinkMicApi
import tv.athena.live.base.mvvmImpl.MvvmComponent

/**
 *  连麦组件
 */
@ComponentRegister(description = "\u8fde\u9ea6\u6a21\u5757")
class LinkMicComponent : MvvmComponent<ILinkMicApi, LinkMicView, LinkMicViewModel>() {
    private var mLinkMicViewModel: LinkMicViewModel? = null
    private var mLinkMicView: LinkMicView? = null
    private var mLinkMicApiImpl: LinkMicApiImpl? = null

    override fun onAllComponentsReady() {
        // The safe call does nothing if onCreateApi has not yet created the API object.
        mLinkMicApiImpl?.setComponent(this)
    }

    override fun onCreateApi(): ILinkMicApi {
        mLinkMicApiImpl = LinkMicApiImpl()
        return mLinkMicApiImpl!!
    }

    override fun onCreateView(): LinkMicView {
        mLinkMicView = LinkMicView()
        return mLinkMicView!!
    }

    override fun onCreateViewModel(): LinkMicViewModel {
        // The view model receives the component itself.
        mLinkMicViewModel = LinkMicViewModel(this)
        return mLinkMicViewModel!!
    }

    override fun onCreate() {
        super.onCreate()
        mLinkMicViewModel?.onCreate(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        mLinkMicViewModel?.onDestroy()
    }
}
