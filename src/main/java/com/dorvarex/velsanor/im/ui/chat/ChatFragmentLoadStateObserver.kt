/*
 * Updates the shared loadingData ref with the time of every paging state change. It sets the
 * fragment's isFlag when a refresh or append starts while the list sits at position 0. Refresh
 * also counts an empty list. Once neither is loading, it clears the flag and reloads.
 */
package com.dorvarex.velsanor.im.ui.chat

import android.view.View
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import com.dorvarex.velsanor.framework.widget.adapters.LinearLayoutManagerWrapper
import com.dorvarex.velsanor.im.R
import kotlin.jvm.internal.Ref

/** 监听分页加载状态变化，根据首个可见位置更新标志，加载结束后重新加载。 */
internal class ChatFragmentLoadStateObserver(
    private val loadingData: Ref.LongRef,
    private val fragment: ChatFragment
) : Function1<CombinedLoadStates, Unit> {
    override fun invoke(states: CombinedLoadStates) {
        loadingData.element = System.currentTimeMillis()
        if (states.refresh == LoadState.Loading) {
            // Needs the fragment view to exist and rv_chat to use a LinearLayoutManagerWrapper, or
            // the casts throw.
            val layoutManager = (fragment.view?.findViewById<View>(R.id.rv_chat) as ChatRecyclerView).layoutManager as LinearLayoutManagerWrapper
            val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            if (firstVisibleItemPosition == RecyclerView.NO_POSITION || firstVisibleItemPosition == 0) {
                fragment.isFlag = true
            }
        } else if (states.append == LoadState.Loading) {
            val layoutManager = (fragment.view?.findViewById<View>(R.id.rv_chat) as ChatRecyclerView).layoutManager as LinearLayoutManagerWrapper
            if (layoutManager.findFirstVisibleItemPosition() == 0) {
                fragment.isFlag = true
            }
        } else {
            // Reached when neither refresh nor append is Loading, e.g. NotLoading or Error;
            // clearing the flag first makes loadMessages run once per flagged load.
            if (fragment.isFlag) {
                fragment.isFlag = false
                fragment.loadMessages()
            }
        }
    }
}
