/*
 * Empty connected-mic view for LinkMicViewModel; both lifecycle hooks ignore their arguments and
 * do nothing.
 */
package tv.athena.live.component.business.link_mic

import androidx.collection.ArrayMap
import tv.athena.live.base.arch.IComponentView

/**
 * 连麦view层
 */
class LinkMicView : IComponentView<LinkMicViewModel> {
    override fun onInitView(viewResId: ArrayMap<String, Int>?) {

    }

    override fun onBindViewModel(viewModel: LinkMicViewModel?) {

    }
}
