/*
 * Loading states, where NotLoading also says whether no more data remains.
 */
package com.norvino.voicegroup.chat.ui.view.paging

sealed class LoadState2 {
    object Idle : LoadState2()
    object Loading : LoadState2()
    class NotLoading(val noMoreData: Boolean) : LoadState2()
}
