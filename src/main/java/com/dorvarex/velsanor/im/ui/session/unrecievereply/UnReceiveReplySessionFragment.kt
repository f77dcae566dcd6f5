/*
 * Shows a paged list of chat sessions taken from one of two repository queries, picked by the
 * "args_is_me_not_reply" argument. loadData builds a Pager flow and feeds each PagingData to
 * SessionAdapter; it runs from initViews and again whenever an IMOpenStatusEvent reports IM open,
 * while a closed event cancels the load and empties the list. A refresh-state listener on the
 * adapter switches between the empty view and the RecyclerView. Row clicks open a chat, long
 * clicks offer deletion, and a remote config sets the tips text.
 */
package com.dorvarex.velsanor.im.ui.session.unrecievereply

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.recyclerview.widget.SimpleItemAnimator
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.platform.AbsBaseFragment
import com.dorvarex.velsanor.framework.util.DispatcherManager
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.adapters.LinearLayoutManagerWrapper
import com.dorvarex.velsanor.framework.widget.paging.adapter.LoadMoreState
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.ChatFrom
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.db.relation.SessionWithUsers
import com.dorvarex.velsanor.im.data.event.SessionPageSelectEvent
import com.dorvarex.velsanor.im.data.event.UnRecvReplyFragmentFinishEvent
import com.dorvarex.velsanor.im.event.IMOpenStatusEvent
import com.dorvarex.velsanor.im.ui.chat.ChatActivity
import com.dorvarex.velsanor.im.ui.session.config.TimeoutSessionConfig
import com.dorvarex.velsanor.im.ui.session.holder.SessionItemHolder
import com.dorvarex.velsanor.im.ui.session.sessionandintimate.SessionAdapter
import kotlinx.android.synthetic.main.im_fragment_unrecieve_reply_session.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.log3.Logger2
import tv.athena.core.axis.Axis
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly

class UnReceiveReplySessionFragment : AbsBaseFragment() {
    companion object
    /**
     * Set from arguments in initData and read through isMeNotReply, both by the paging source
     * factory and by the tips setup.
     */
    private var meNotReplyMode: Boolean = false //是否是我未回复Tab
    /**
     * Null until the first load; after an IM close it holds a cancelled job, so isActive is false
     * and the next loadData launches again.
     */
    private var loadJob: Job? = null


    /**
     * Created on first access, so click listeners, the load state listener and paging data all
     * reach the same adapter.
     */
    val sessionAdapter: SessionAdapter by lazy {
        SessionAdapter(arrayOf(SessionItemHolder()))
    }

    /**
     * Announces the end of this fragment on the Sly bus once the fragment itself is destroyed, not
     * just its view.
     */
    override fun onDestroy() {
        super.onDestroy()
        Sly.post(UnRecvReplyFragmentFinishEvent())
    }

    @MessageBinding
    fun onIMOpenEvent(event: IMOpenStatusEvent) {
        Logger2.info("UnRecieveReplySessionFragment", "onIMOpenEvent $event")
        if (event.isOpen) {
            loadData()
        }else {
            // Cancelling the job ends collectLatest and the Pager flow; the adapter is then given
            // an empty list so no stale sessions stay on screen.
            loadJob?.cancel()
            sessionAdapter.setList(lifecycleScope, arrayListOf())
        }
    }

    private fun loadData() {
        if (loadJob?.isActive == true) return
        // True only for the first launch, because loadJob stays non-null after a cancel; this
        // keeps a reopen of IM from adding a second refresh listener.
        val firstLoad = loadJob == null
        loadJob = lifecycleScope.launch(Dispatchers.Main) {
            //按模式选择两个不同的数据源之一
            //Pager之后配合cacheIn，再次刷新也能展示最后一次的Paging结果
            var dataFlow = Pager(
                config = PagingConfig(pageSize = 20, prefetchDistance = 4, enablePlaceholders = false, initialLoadSize = 20),
               pagingSourceFactory = run {
                   {
                       // The factory runs for every new PagingSource, including after each
                       // invalidation, so the mode is read at that time rather than once per load.
                       Logger2.info("UnRecieveReplySessionFragment","getSessionPagerListMeNotReplyMatch ${isMeNotReply()}")
                       if(isMeNotReply()){
                           IMDataRepository.getSessionPagerListMeNotReplyMatch()
                       }else {
                           IMDataRepository.getSessionPagerListByUnRecieveReply()
                       }
                   }
               } ,
            ).flow.flowOn(DispatcherManager.dbQueryDispatcher)
                .cachedIn(this)
                .conflate()
                .onEach {
                    // Each PagingData emission waits this long first. conflate() above then keeps
                    // only the newest one that arrived meanwhile, so bursts of database changes
                    // reach the adapter once.
                    delay(IMDataRepository.getDelayTime())
                }

            // collectLatest cancels an unfinished setPagingData as soon as newer data arrives.
            // Collection ends with lifecycleScope or when IM is closed.
            dataFlow.collectLatest {
                Logger2.info("UnRecieveReplySessionFragment", "getSessionListData unReadOnly false")
                // Paging data is submitted on the fragment's lifecycleScope, so it stops with the
                // fragment as well.
                sessionAdapter.setPagingData(lifecycleScope, it)
            }
        }

        //加载完成后展示空布局或列表
        if (firstLoad) sessionAdapter.addOnRefreshStateListener {
            if (it is LoadMoreState.Complete) {
                // On a completed refresh with no rows the empty view is shown; if it is already
                // visible the listener returns early and leaves it as it is.
                if (sessionAdapter.itemCount == 0) {
                    val emptyList = empty_list_retry
                    if (emptyList?.isVisible == true) {
                        return@addOnRefreshStateListener
                    }
                    showEmptyState()
                } else {
                    // With rows present, the list is shown only if it is not already visible, so
                    // repeated refreshes do no redundant view work.
                    val recyclerView = rv_intimate_session
                    if (recyclerView?.isVisible == true) {
                        return@addOnRefreshStateListener
                    }
                    showListState()
                }
            }
        }
    }

    private fun showEmptyState() {
        empty_list_retry?.showLoading()
        // Retrying from the empty view posts SessionPageSelectEvent and sends a tracking event
        // through the IWellato service, which is skipped if Axis returns no service.
        empty_list_retry?.setOnRetryListener {
            Sly.post(SessionPageSelectEvent())
            Axis.getService(IWellato::class.java)?.sendEvent("30201", "0001")
        }
        // Uses the empty style with no button, an empty second text and the shared empty-list
        // icon.
        empty_list_retry?.showEmptyWithoutBtn(
            getString(R.string.im_all_session_empty_title),
            "",
            R.drawable.ico_list_empty
        )

        empty_list_retry?.setTitleColor(Color.parseColor("#999999"))
        empty_list_retry?.setVisible()
        rv_intimate_session?.isVisible = false
    }

    private fun showListState() {
        // INVISIBLE rather than GONE keeps the empty view's space in the layout while the list is
        // shown.
        empty_list_retry?.visibility = View.INVISIBLE
        rv_intimate_session?.isVisible = true
    }

    override fun initViews() {
        super.initViews()
        // Also called from onIMOpenEvent; a new Pager collection starts only when none is running,
        // and the load-state listener is added once.
        loadData()
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Falls back to false when there are no arguments or the key is absent.
        meNotReplyMode = arguments?.getBoolean("args_is_me_not_reply", false) ?: false
        rv_intimate_session.adapter = sessionAdapter
        rv_intimate_session.layoutManager = LinearLayoutManagerWrapper(requireContext())
        (rv_intimate_session.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        sessionAdapter.setOnItemClickListener { _, _, position ->
            if (sessionAdapter.getItemViewType(position) == 1) {
                val sessionItem = (sessionAdapter.getData(position) as SessionWithUsers)
                val userInfo = sessionItem.user
                Logger2.info("UnRecieveReplySessionFragment", "[setOnItemClickListener] ${userInfo?.uid}")
                ChatActivity.launch(activity, sessionItem.session.sessionUid, from = ChatFrom.UNRESPONSE)
            }
        }
        // Long press acts only on SessionWithUsers rows, and the session is deleted only after the
        // dialog is confirmed.
        sessionAdapter.setOnItemLongClickListener { _, _, position ->
            sessionAdapter.getData(position).let { data ->
                if (data is SessionWithUsers) {
                    CommonDialog.Builder().content(getString(R.string.im_delete_chat_message))
                        .confirmListener(object : CommonDialog.Builder.OnConfirmListener {
                            override fun onConfirm() {
                                IMDataRepository.deleteSession(data.session)
                            }
                        }).build().show(this)
                }
            }
        }
        // If no config is found the tips view keeps its layout defaults; otherwise visibility and
        // text come from the pair of fields for the current mode.
        val cfg = AppConfigV2.get2(AppConfigKey.TIMEOUT_SESSION_CONFIG, TimeoutSessionConfig::class.java)
        if (cfg != null) {
            if (isMeNotReply()) {
                tv_tips?.isVisible = cfg.deleteMeNotReplyMatchEnable == true
                tv_tips?.text = cfg.deleteMeNotReplyMatchTips
            } else {
                tv_tips?.isVisible = cfg.deleteNotReceiveReplyEnable == true
                tv_tips?.text = cfg.deleteNotReceiveReplyTips
            }
        }
    }

    override fun getRootViewLayoutResId2(): Int
        = R.layout.im_fragment_unrecieve_reply_session

    /**
     * The same tag string as the Logger2 calls in this class.
     */
    override fun getTags(): String = "UnRecieveReplySessionFragment"

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun isMeNotReply(): Boolean = meNotReplyMode

}
