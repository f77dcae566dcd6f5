/*
 * Holds the chat room view's bound view model and component context, both set by their callers;
 * onInitView logs when the view resource id map is null and does nothing with a non-null map.
 */
package tv.athena.live.component.business.chatroom

import androidx.collection.ArrayMap
import tv.athena.live.base.arch.IComponentView
import tv.athena.live.base.manager.ComponentContext
import app.log3.Logger2

/**
 * @description view层，参考 MVVM 设计模式
 *
 */
class ChatRoomView : IComponentView<ChatRoomViewModel> {

    var TAG = "ChatRoomView"

    var mViewModel: ChatRoomViewModel? = null
    var mContext: ComponentContext? = null

    // 组件化接口
    fun setComponentContext(context: ComponentContext) {
        mContext = context
    }


    override fun onBindViewModel(viewModel: ChatRoomViewModel?) {
        mViewModel = viewModel
    }

    override fun onInitView(viewResId: ArrayMap<String, Int>?) {
        viewResId?.let {
        } ?: Logger2.i(TAG, "id spare array is null")
    }
}
