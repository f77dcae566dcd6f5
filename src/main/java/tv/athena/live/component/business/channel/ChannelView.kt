/*
 * Channel view with no UI; it only keeps the view model it is bound to and ignores the view
 * resource map.
 */
package tv.athena.live.component.business.channel

import androidx.collection.ArrayMap
import tv.athena.live.base.arch.IComponentView

/**
 * 频道模块的视图，目前没有视图
 */
class ChannelView : IComponentView<ChannelViewModel> {
    var mViewModel: ChannelViewModel? = null
    override fun onBindViewModel(viewModel: ChannelViewModel?) {
        mViewModel = viewModel
    }

    override fun onInitView(viewResId: ArrayMap<String, Int>?) {

    }


}
