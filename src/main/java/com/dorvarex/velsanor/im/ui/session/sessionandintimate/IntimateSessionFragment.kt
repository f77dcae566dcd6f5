/*
 * Shows the intimate session list and switches between the list and an empty view. Loading waits
 * for HMR to be opened: onResume either loads at once or sets a flag that onIMOpenEvent acts on
 * later. Requests go through an activity-scoped ChatSessionListViewModel, whose LiveData feed the
 * adapter and the order label. The adapter's Complete refresh state ends the first load, chooses
 * between the list and the empty view, and reports that choice through callBack. Clicks open a
 * chat, confirm a deletion, toggle the online filter or flip the ordering.
 */
package com.dorvarex.velsanor.im.ui.session.sessionandintimate

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import app.account.AccountManager
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.framework.platform.AbsBaseFragment
import com.dorvarex.velsanor.framework.util.dp
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.adapters.LinearLayoutManagerWrapper
import com.dorvarex.velsanor.framework.widget.paging.adapter.LoadMoreState
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.ChatFrom
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.db.relation.SessionWithUsers
import com.dorvarex.velsanor.im.data.event.SessionPageSelectEvent
import com.dorvarex.velsanor.im.event.IMOpenStatusEvent
import com.dorvarex.velsanor.im.event.InvisibleChangeEvent
import com.dorvarex.velsanor.im.impl.IntimacyConfigRepository
import com.dorvarex.velsanor.im.ui.chat.ChatActivity
import com.dorvarex.velsanor.im.ui.session.ChatSessionListViewModel
import com.dorvarex.velsanor.im.ui.session.holder.SessionItemHolder
import com.syroren.im.HMR
import kotlinx.android.synthetic.main.im_fragment_intimate_session.*
import app.log3.Logger2
import app.prefs.CommonPrefs
import tv.athena.core.axis.Axis
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly

class IntimateSessionFragment : AbsBaseFragment() {

    private val sessionAdapter: SessionAdapter by lazy {
        SessionAdapter(SessionItemHolder())
    }
    /**
     * Receives true when a completed load leaves the adapter empty and false otherwise; it is set
     * through setCallBack.
     */
    private var callBack: ((isShowEmpty: Boolean) -> Unit)? = null
    private var viewModel: ChatSessionListViewModel? = null
    /**
     * Set when onResume finds HMR not opened, so the next open event performs the skipped load
     * once.
     */
    private var loadDataAfterOpen = false
    /**
     * When true, the empty view hides the ordering and online controls and shows the recommend
     * message; the value is also passed to the view model's order switches.
     */
    private var isFromFateRecommend: Boolean = false

    /**
     * Set once the intimate list has finished its first load; loadData only requests until then.
     */
    private var firstVisibleLoaded = false

    private fun isFirstVisibleLoaded(): Boolean = firstVisibleLoaded

    /**
     * The list is (re)loading while refreshing is true.
     */
    private fun setRefreshing(refreshing: Boolean) {
        sessionAdapter.setLoading(refreshing)
    }

    companion object {
        fun newInstance(isFromFateRecommend: Boolean): IntimateSessionFragment {
            return IntimateSessionFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("isFromFateRecommend", isFromFateRecommend)
                }
            }
        }
    }

    @MessageBinding
    fun onIMOpenEvent(event: IMOpenStatusEvent) {
        Logger2.info("IntimateSessionFragment", "onIMOpenEvent $event")
        // A close clears the list and stops loading but does not set loadDataAfterOpen, so a later
        // open reloads only if onResume asked for it.
        if (!event.isOpen) {
            sessionAdapter.setList(lifecycleScope, mutableListOf())
            setRefreshing(false)
        } else if (loadDataAfterOpen) {
            Logger2.info("IntimateSessionFragment", "loadData after Hummer Open")
            loadDataAfterOpen = false
            loadData()
        }
    }

    @MessageBinding
    fun onInvisibleChangeEvent(event: InvisibleChangeEvent) {
        Logger2.info("IntimateSessionFragment", "onOnlineInvisibleEvent received event $event.")
        // The event names two users, and the row to refresh belongs to the one who is not the
        // current user. Example: if operator 100 is the current user and the relative is 200, the
        // row for 200 is looked up.
        val uid = if (event.operatorUid == AccountManager.getCurrentUserId()) {
            event.relativeUid
        } else {
            event.operatorUid
        }
        // Scans every row without stopping at the first hit, so a duplicated uid resolves to its
        // last position; rows that are not SessionWithUsers or have no user are skipped.
        var invisiblePosition = -1
        (0 until sessionAdapter.itemCount).forEach { pos ->
            (sessionAdapter.getData(pos) as? SessionWithUsers)?.user?.uid?.let {
                if (it == uid) {
                    invisiblePosition = pos
                }
            }
        }
        if (invisiblePosition != -1) {
            Logger2.info("IntimateSessionFragment", "onOnlineInvisibleEvent $invisiblePosition changed.")
            sessionAdapter.notifyItemChanged(invisiblePosition)
        }
    }

    override fun onResume() {
        super.onResume()
        Logger2.info("IntimateSessionFragment", "onResume")

        // Loading before HMR is opened is deferred, not attempted; only the direct path also
        // refreshes login status.
        if (HMR.getState() != HMR.State.Opened) {
            Logger2.info("SessionListFragment", "loadDataFailWhenHummerNotOpen")
            loadDataAfterOpen = true
        } else {
            loadData()
            viewModel?.updateIntimateSessionUserLoginStatus()
        }
    }

    private fun initEmptyView() {
        if (arguments?.containsKey("isFromFateRecommend") == true) {
            isFromFateRecommend = requireArguments().getBoolean("isFromFateRecommend", false)
        }
        if (isFromFateRecommend) {
            tv_orderby.setGone()
            ll_online_session.setGone()
            view_interval.setGone()
            empty_list_retry?.showEmptyWithoutBtn(
                getString(R.string.temporary_nothing_recommend),
                "",
                R.drawable.ico_list_empty
            )
            empty_list_retry.setIconMarginTop(127.dp.toFloat())
        } else {
            empty_list_retry?.showEmpty(
                getString(
                    R.string.im_intimate_empty,
                    IntimacyConfigRepository.getIntimacyListLimit()
                ),
                getString(R.string.room_empty_nodata_btn),
                R.drawable.img_intimate_empty,
            )
        }

        empty_list_retry
            ?.setOnRetryListener {
                // Retry does not reload this list; it posts SessionPageSelectEvent and sends an
                // event through IWellato when that service is available.
                Sly.post(SessionPageSelectEvent())
                Axis.getService(IWellato::class.java)
                    ?.sendEvent("30201", "0001")
            }
        empty_list_retry
            ?.setTitleColor(Color.parseColor("#999999"))
    }

    private fun loadData() {
        // Until a Complete refresh state sets firstVisibleLoaded, each resume or deferred open
        // requests again; after that, this does nothing.
        if (!isFirstVisibleLoaded()) {
            Logger2.info("IntimateSessionFragment", "loadData 第一次页面真实展示才请求数据")
            setRefreshing(true)
            // Prefers the argument value and keeps the current field when there are no arguments
            // or the key is missing.
            isFromFateRecommend = arguments?.getBoolean("isFromFateRecommend", isFromFateRecommend) ?: isFromFateRecommend
            viewModel?.switchIsOrderByIntimate(isFromFateRecommend)
            // 亲密度列表接口
            viewModel?.getIntimateSessionListData()
            viewModel?.syncUserIntimacyHotList()
            initEmptyView()
        }
    }

    override fun getTags(): String = "IntimateSessionFragment"

    override fun getRootViewLayoutResId2(): Int = R.layout.im_fragment_intimate_session

    override fun initData() {
        super.initData()
        // Scoped to the activity, so this instance is shared with anything else in the activity
        // that asks for ChatSessionListViewModel.
        viewModel = ViewModelProvider(requireActivity()).get(ChatSessionListViewModel::class.java)

        viewModel?.orderByIntimateLiveData?.observe(this) {
            tv_orderby.text = getString(if (it) R.string.orderby_intimate else R.string.orderby_updatetime)
        }
        // 添加监听，处理IntimateSession列表数据
        viewModel?.sessionListLiveData?.observe(this) {
            it?.let {
                sessionAdapter.setPagingData(lifecycleScope, it)
            }

            Logger2.info("IntimateSessionFragment", "intimateSessionListData size= ${sessionAdapter.itemCount}")
            // 设置sessionAndIntimate的展示状态：有数据时，隐藏空页面，展示列表
            if (sessionAdapter.itemCount > 0) {
                if (empty_list_retry.visibility != View.GONE) {
                    empty_list_retry?.setGone()
                }
                if (rv_intimate_session.visibility != View.VISIBLE) {
                    rv_intimate_session?.setVisible()
                }
            }
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // Starts in a loading state with more pages expected before any request is made.
        sessionAdapter.setHasMore(true)
        sessionAdapter.setLoading(true)

        rv_intimate_session.also {
            it.adapter = sessionAdapter
            it.layoutManager = LinearLayoutManagerWrapper(requireContext())
            (it.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
        // Only rows of view type 1 are opened, and they are read as SessionWithUsers.
        sessionAdapter.setOnItemClickListener { _, _, position ->
            if (sessionAdapter.getItemViewType(position) == 1) {
                val item = sessionAdapter.getData(position) as SessionWithUsers
                Logger2.info("IntimateSessionFragment", "[setOnItemClickListener] ${item.user?.uid}")

                // Selection mode opens the chat as ROOM_DIALOG and otherwise as INTIMATE; the
                // current ordering flag, which may be null, is passed along.
                ChatActivity.launch(
                    activity,
                    item.session.sessionUid,
                    if (sessionAdapter.selectionMode) ChatFrom.ROOM_DIALOG else ChatFrom.INTIMATE,
                    true,
                    viewModel?.orderByIntimateLiveData?.value
                )
            }
        }
        sessionAdapter.setOnItemChildClickListener { _, _, position ->
            val item = sessionAdapter.getData(position)
            // Child clicks on rows that are not SessionWithUsers are ignored; for the rest, the
            // session is deleted only after the dialog is confirmed.
            if (item !is SessionWithUsers) {
                return@setOnItemChildClickListener
            }
            CommonDialog.Builder()
                .content(getString(R.string.im_delete_chat_session))
                .confirmListener(object : CommonDialog.Builder.OnConfirmListener {
                    override fun onConfirm() {
                        IMDataRepository.deleteSession(item.session)
                    }
                })
                .build()
                .show(this)
        }

        sessionAdapter.addOnRefreshStateListener { state ->
            Logger2.info("IntimateSessionFragment", "addOnRefreshStateListener")
            // Complete is the only state acted on, and it ends the first-load gate even when the
            // result is empty.
            if (state is LoadMoreState.Complete) {
                firstVisibleLoaded = true
                setRefreshing(false)
                // Example: a completed load with 0 items shows the empty view and calls back with
                // true; with 3 items the list is shown and the callback gets false.
                if (sessionAdapter.itemCount == 0) {
                    empty_list_retry?.setVisible()
                    rv_intimate_session?.setGone()
                    callBack?.invoke(true)
                    Logger2.info("IntimateSessionFragment", "empty_list_retry visible")
                } else {
                    empty_list_retry?.setGone()
                    rv_intimate_session?.setVisible()
                    callBack?.invoke(false)
                    Logger2.info("IntimateSessionFragment", "empty_list_retry gone")
                }
            }
        }

        ll_online_session.let {
            it.setOnClickListener {
                val iv = iv_online_session
                // The icon's selected state is the toggle's only storage: each click flips it,
                // passes the new value to the view model, and reports 1 for selected and 2
                // otherwise.
                iv.isSelected = !iv.isSelected
                viewModel?.setIntimateListEnabled(iv.isSelected)

                val wellato = Axis.getService(IWellato::class.java)
                wellato?.sendEvent(
                    "30201",
                    "0011",
                    if (iv.isSelected) "1" else "2"
                )
            }
        }

        tv_orderby.let {
            it.setOnClickListener {
                viewModel?.orderByIntimateLiveData?.let { orderByIntimate ->
                    orderByIntimate.value = orderByIntimate.value?.not()
                    CommonPrefs.getInstance()?.putBoolean(
                        "isOrderByIntimate", orderByIntimate.value == true
                    )
                    // The first row's session is passed as the anchor for the new order; an empty
                    // list or a first row that is not a session passes null.
                    val firstPageFirstUpdateTimeOrIntimacy = when {
                        sessionAdapter.itemCount > 0 -> {
                            if (sessionAdapter.getData(0) is SessionWithUsers) {
                                (sessionAdapter.getData(0) as SessionWithUsers).session
                            } else {
                                null
                            }
                        }
                        else -> {
                            null
                        }
                    }
                    viewModel?.switchIsOrderByIntimate(
                        isFromFateRecommend,
                        firstPageFirstUpdateTimeOrIntimacy
                    )
                    // Waits 300 ms before scrolling to the top, and skips the scroll if the
                    // fragment is no longer added by then.
                    rv_intimate_session.postDelayed(
                        {
                            if (isAdded) {
                                rv_intimate_session
                                    .scrollToPosition(0)
                            }
                        },
                        300
                    )
                    val wellato = Axis.getService(IWellato::class.java)
                    // Reports 1 when the new order is not by intimacy and 2 otherwise, including
                    // when the value is null.
                    wellato?.sendEvent(
                        "30201",
                        "0015",
                        if (orderByIntimate.value == false) "1" else "2"
                    )
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun setCallBack(callBack: (isShowEmpty: Boolean) -> Unit) {
        this.callBack = callBack
    }
}
