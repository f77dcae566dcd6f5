/*
 * Shows a paged list of chat sessions from
 * IMDataRepository.getSessionPagerListByRecieveReply(false) and switches between that list and an
 * empty-state view. Loading starts on every onVisible and whenever an IMOpenStatusEvent reports
 * open, while a closed event clears the adapter. Each load collects a Pager flow into one shared
 * SessionAdapter, and a single load-state listener picks the visible view after each refresh
 * settles. Sly subscription spans onCreate to onDestroy, so events arrive even while the view is
 * torn down. Tapping a session opens ChatActivity, and a long press asks before deleting it.
 */
package com.dorvarex.velsanor.im.ui.session.unrecievereply

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.framework.platform.AbsBaseFragment
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.EmptyListRetryContent
import com.dorvarex.velsanor.framework.widget.adapters.LinearLayoutManagerWrapper
import androidx.paging.LoadState
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.ChatFrom
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.db.relation.SessionWithUsers
import com.dorvarex.velsanor.im.data.event.SessionPageSelectEvent
import com.dorvarex.velsanor.im.event.IMOpenStatusEvent
import com.dorvarex.velsanor.im.ui.chat.ChatActivity
import com.dorvarex.velsanor.im.ui.session.holder.SessionItemHolder
import com.dorvarex.velsanor.im.ui.session.sessionandintimate.SessionAdapter
import com.lorranex.renlera.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import tv.athena.annotation.MessageBinding
import tv.athena.core.axis.Axis
import tv.athena.core.sly.Sly
import app.log3.Logger2

class UnRecieveReplySessionFragment : AbsBaseFragment() {

    companion object

    /**
     * Created once per fragment instance, so it outlives any single view; initViews attaches it to
     * the RecyclerView each time the view is built.
     */
    private val sessionAdapter: SessionAdapter by lazy {
        SessionAdapter(arrayOf(SessionItemHolder()))
    }

    /**
     * loadData runs on every onVisible and open event, so this flag keeps addLoadStateListener to
     * one call; without it, listeners would pile up and each would toggle the views.
     */
    private var loadStateListenerAdded = false

    override fun getTags(): String {
        return "UnRecieveReplySessionFragment"
    }

    override fun getLayoutId(): Int {
        return R.layout.im_fragment_unreceive_reply_session
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed for the @MessageBinding handler below to receive IMOpenStatusEvent; the matching
        // unsubscribe is in onDestroy.
        Sly.subscribe(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        Sly.unsubscribe(this)
    }

    override fun initViews(v: Bundle?) {
        requireView().findViewById<RecyclerView>(R.id.rv_intimate_session).let {
            it.adapter = sessionAdapter
            it.layoutManager = LinearLayoutManagerWrapper(requireContext())
            (it.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }

        // Only rows of view type 1 open a chat, and the cast below assumes that type always holds
        // a SessionWithUsers.
        sessionAdapter.setOnItemClickListener { _, _, position ->
            if (sessionAdapter.getItemViewType(position) == 1) {
                val sessionWithUsers = sessionAdapter.getData(position) as SessionWithUsers
                Logger2.i("UnRecieveReplySessionFragment", "[setOnItemClickListener] ${sessionWithUsers.user?.uid}")
                ChatActivity.start(activity, sessionWithUsers.session.sessionUid, ChatFrom.UNRESPONSE)
            }
        }
        // Long press asks for confirmation before deleting the session
        sessionAdapter.setOnItemLongClickListener { _, _, position ->
            val item = sessionAdapter.getData(position)
            // Unlike the click path, this checks the item's class rather than its view type, so
            // any other row kind is ignored.
            if (item is SessionWithUsers) {
                CommonDialog.Builder().content(getString(R.string.im_delete_chat_message))
                    .confirmListener(object : CommonDialog.Builder.OnConfirmListener {
                        override fun onConfirm() {
                            // Runs only after the user confirms; dismissing the dialog leaves the
                            // session untouched.
                            IMDataRepository.deleteSession(item.session)
                        }
                    }).build().show(this@UnRecieveReplySessionFragment)
            }
        }
    }

    override fun onVisible() {
        super.onVisible()
        loadData()
    }

    private fun loadData() {
        // Each call launches a new coroutine in lifecycleScope, which ends with the fragment's
        // lifecycle.
        lifecycleScope.launch(Dispatchers.IO) {
            // PagingConfig(pageSize, prefetchDistance, enablePlaceholders): pages of 20 rows, the
            // next page fetched once scrolling comes within 4 rows of the loaded end, and no null
            // placeholders.
            Pager(PagingConfig(20, 4, false)) {
                Logger2.i("ChatSessionListViewModel", "getSessionListData query unReadOnly false")
                // The factory runs again on each invalidation, so every new PagingSource is built
                // with the same false argument.
                IMDataRepository.getSessionPagerListByRecieveReply(false)
            }.flow.flowOn(Dispatchers.IO)
                .cachedIn(lifecycleScope)
                .conflate()
                .collectLatest {
                    Logger2.i("ChatSessionListViewModel", "getSessionListData unReadOnly false")
                    // collectLatest cancels the previous block when a newer PagingData arrives, so
                    // only the latest snapshot reaches the adapter.
                    sessionAdapter.setPagingData(lifecycleScope, it)
                }
        }
        // Once loading is done, switch between the empty view and the list
        if (loadStateListenerAdded) return
        loadStateListenerAdded = true
        sessionAdapter.addLoadStateListener {
            // Only a settled refresh matters; Loading and Error leave the current views as they
            // are.
            when (it.refresh) {
                is LoadState.NotLoading -> {
                    // Example: a refresh ending with 0 items shows the empty state unless it is
                    // already visible; with 5 items it shows the list unless the RecyclerView is
                    // already visible, so a repeated refresh changes nothing.
                    if (sessionAdapter.itemCount == 0) {
                        if (view?.findViewById<EmptyListRetryContent>(R.id.empty_list_retry)?.visibility == View.VISIBLE) {
                            // not need show
                        } else {
                            showEmptyState()
                        }
                    } else {
                        if (view?.findViewById<RecyclerView>(R.id.rv_intimate_session)?.visibility == View.VISIBLE) {
                            // not need show
                        } else {
                            showList()
                        }
                    }
                }
                else -> {}
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun showList() {
        view?.findViewById<EmptyListRetryContent>(R.id.empty_list_retry)?.run {
            // INVISIBLE keeps the empty view's layout space, unlike the GONE used for the list in
            // showEmptyState.
            visibility = View.INVISIBLE

        }
        view?.findViewById<RecyclerView>(R.id.rv_intimate_session)?.run {
            visibility = View.VISIBLE
        }
    }


    private fun showEmptyState() {
        // showLoading is called first, but showEmptyWithoutBtn below runs next, so the empty
        // content is what ends up shown.
        view?.findViewById<EmptyListRetryContent>(R.id.empty_list_retry)?.showLoading()
        view?.findViewById<EmptyListRetryContent>(R.id.empty_list_retry)?.setOnRetryListener {
            // Retry sends a SessionPageSelectEvent, and reports a stats event only if an IWellato
            // service is registered.
            Sly.post(SessionPageSelectEvent())
            Axis.getService(IWellato::class.java)?.sendEvent("30201", "0001")
        }
        view?.findViewById<EmptyListRetryContent>(R.id.empty_list_retry)?.showEmptyWithoutBtn(
            getString(R.string.im_all_session_empty_title), "", R.drawable.ic_app_default
        )
        view?.findViewById<EmptyListRetryContent>(R.id.empty_list_retry)
            ?.setTitleColor(Color.parseColor("#999999"))
        view?.findViewById<EmptyListRetryContent>(R.id.empty_list_retry)?.setVisible()
        // GONE removes the list from layout while the empty view is shown.
        view?.findViewById<RecyclerView>(R.id.rv_intimate_session)?.visibility = View.GONE
    }

    @MessageBinding
    fun onIMOpenEvent(imOpenStatusEvent: IMOpenStatusEvent) {
        Logger2.i("UnRecieveReplySessionFragment", "onIMOpenEvent $imOpenStatusEvent")
        // Reopening reruns loadData; closing replaces the adapter contents with an empty list.
        if (imOpenStatusEvent.isOpen) {
            loadData()
        } else {
            sessionAdapter.setList(lifecycleScope, ArrayList<SessionWithUsers>())
        }
    }
}
