/*
 * Receives the open-flipped-chat reply and moves to the main thread in the view model's scope,
 * where the error or loaded coroutine reports to the optional callback.
 */
package com.dorvarex.velsanor.im.ui.chat

import androidx.lifecycle.viewModelScope
import com.velsanor.proto.nano.RenleRaPrivilege
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 打开翻牌聊请求回调
 */
class OpenFlippedChatDataCallback(
    private val viewModel: ChatBusinessViewModel,
    private val callback: ((errorCode: Int) -> Unit)?
) : IDataCallback<RenleRaPrivilege.OpenFlippedChatResp> {
    /**
     * desc is dropped, and only errorCode reaches the callback.
     */
    override fun onDataNotAvailable(errorCode: Int, desc: String) {
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            // 主线程
            OpenFlippedChatErrorCoroutine(callback, errorCode).run()
        }
    }

    /**
     * The reply's contents are never read: success alone triggers the session update and a 0 code.
     */
    override fun onDataLoaded(result: RenleRaPrivilege.OpenFlippedChatResp) {
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            // 主线程
            OpenFlippedChatLoadedCoroutine(viewModel, callback).run()
        }
    }
}
