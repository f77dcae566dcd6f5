/*
 * Shows a refreshable list of recommended high-potential users, falling back to an embedded
 * intimate-session fragment when the list is empty, and recovers messages that failed for lack of
 * a chat card. onCreate wires the view model's LiveData to disposeHighPotentialList and to per-row
 * redraws, and pull-to-refresh asks the view model to query again. Each ChatCardEmptyEvent adds
 * its failed message to pendingMsgs, and the first one in an empty batch opens a dialog. Confirm
 * resends the batch marked not to pop up again, cancel buys a card through buyCardAndResend and
 * resends on success, and dismissal clears the batch.
 */
package com.dorvarex.velsanor.im.ui.faterecommend

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.log3.Logger2
import com.velsanor.proto.nano.VelsanorNotice
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.isNetworkConnected
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.dialog.DialogManager2
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.entity.MsgStatus
import com.dorvarex.velsanor.im.data.entity.NoChatCardToastBean
import com.dorvarex.velsanor.im.data.event.ChatCardEmptyEvent
import com.dorvarex.velsanor.im.ui.dialog.FreeChatCardEmptyDialog
import com.dorvarex.velsanor.im.ui.session.sessionandintimate.IntimateSessionFragment
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.fennerel.lib.extension.LinearLayoutManagerWrapper
import tv.athena.core.axis.Axis
import tv.athena.annotation.MessageBinding

class FateRecommendActivity : BaseActivity() {
    /**
     * Also used as the fragment tag, so findFragmentByTag(TAG) tells whether the intimate-session
     * fragment is already attached.
     */
    private val TAG = "FateRecommendActivity"
    private var viewModel: FateRecommendViewModel? = null
    private var highPotentialAdapter: HighPotentialMaleAdapter? = null
    /**
     * Last value reported by the fragment callback. It restores the tips text when an empty list
     * arrives again and the fragment already exists.
     */
    private var potentialTipsEnabled = false
    /**
     * Failed messages collected since the dialog opened. Emptied by confirm, dismiss, or either
     * outcome of the buy flow.
     */
    private val pendingMsgs = mutableListOf<Msg>()

    companion object {
        fun start(context: Context, isFirstActivity: Boolean) {
            context.apply {
                startActivity(
                    Intent(context, FateRecommendActivity::class.java).apply {
                        putExtra("key_is_first_activity", isFirstActivity)
                    }
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.im_activity_fate_recommend)
        // Observers registered here deliver only once the activity is started, after onCreate
        // returns, so highPotentialAdapter from initView already exists by then.
        initViewModel()
        initView()
    }

    fun initViewModel() {
        viewModel = ViewModelProvider(this).get(FateRecommendViewModel::class.java)
        viewModel?.let { viewModel ->
            viewModel.refreshRecommendData()
            viewModel.highPotentialListLiveData.observe(this) { tuple ->
                disposeHighPotentialList(tuple.field1, tuple.field2)
            }

            // field2 carries a uid, and every row with that uid is redrawn; two rows for the same
            // user both refresh.
            viewModel.toggleResultLiveData.observe(this) { tuple ->
                highPotentialAdapter?.let { adapter ->
                    adapter.data?.let { data ->
                        val uid = tuple.field2
                        data.forEachIndexed { index, item ->
                            if (item.uid == uid) {
                                adapter.notifyItemChanged(index)
                            }
                        }
                    }
                }
            }
        }
    }

    @MessageBinding(scheduler = 0)
    fun chatCardEmptyEvent(event: ChatCardEmptyEvent) {
        // Events arriving while the activity is finishing or destroyed are ignored, so no dialog
        // is shown on a dying screen.
        if (!(isFinishing || isDestroyed)) {
            // Only the first event of a batch opens the dialog; with three quick failures, one
            // dialog is shown and all three messages are queued.
            if (pendingMsgs.isEmpty()) {
                val dialog = FreeChatCardEmptyDialog.newInstance("1", event.content, event.bean.buttonToast)
                // Copies the list before clearing, so the resend works on a stable snapshot.
                dialog.confirmCallback = {
                    val toResend = pendingMsgs.toList()
                    pendingMsgs.clear()
                    Logger2.info(TAG, "toResend list.size:${toResend.size}")
                    resendMsgForChatCard(toResend, true)
                }
                dialog.cancelCallback = {
                    buyCardAndResend(event.bean)
                }
                dialog.dismissListener = android.content.DialogInterface.OnDismissListener {
                    pendingMsgs.clear()
                }
                dialog.show(this)
            }
            // Runs after the dialog is created, so the message that triggered the dialog is part
            // of the batch too.
            pendingMsgs.add(event.msg)
        }
    }

    fun initView() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        // Scrolls to the top, then autoRefresh fires the refresh listener below, which queries the
        // view model.
        findViewById<TextView>(R.id.tv_refresh).setOnClickListener {
            findViewById<RecyclerView>(R.id.rv_fateRecommend)?.scrollToPosition(0)
            findViewById<SmartRefreshLayout>(R.id.srl_fateRecommend).autoRefresh()
        }

        findViewById<SmartRefreshLayout>(R.id.srl_fateRecommend)?.let {
            it.setEnableRefresh(true)
            // Only whole-list refresh is supported; paging is off.
            it.setEnableLoadMore(false)
            it.setOnRefreshListener {
                viewModel?.let {
                    it.queryHighPotentialList()
                }
            }
        }
        highPotentialAdapter = HighPotentialMaleAdapter()
        findViewById<RecyclerView>(R.id.rv_fateRecommend)?.apply {
            layoutManager = LinearLayoutManagerWrapper(this@FateRecommendActivity, RecyclerView.VERTICAL, false)
            adapter = highPotentialAdapter
        }
    }

    /**
     * 重发缓存的消息，notPopUp 标记这些消息不再触发聊天卡弹框
     */
    fun resendMsgForChatCard(list: List<Msg>, notPopUp: Boolean = false) {
        // Each message is sent on its own with status reset to SUCCESS; notPopUp is true from the
        // dialog's confirm path and false from the buy path.
        list.forEach { msg ->
            msg.status = MsgStatus.SUCCESS
            msg.notPopUpForNoChatCard = notPopUp
            IMDataRepository.sendMsg(msg, true, {
                ToastUtil.showToastResId(R.string.fate_recommend_send_msg_success)
                // On success the session is marked recommended in the view model and a tracking
                // event with the receiver uid is sent.
                viewModel?.markFateRecommended(msg.sessionUid)
                Axis.getService(IWellato::class.java)?.sendEvent("55001", "0001", "1", "" + msg.recieveUid)
            }, { error, _ ->
                ToastUtil.showToastResId(R.string.fate_recommend_send_msg_failure)
                // The failure event, with the error description, is reported only for this error
                // code; other failures just toast.
                if (error.code == 30017) {
                    Axis.getService(IWellato::class.java)?.sendEvent(
                        "55001",
                        "0001",
                        "2",
                        "" + msg.recieveUid,
                        error.desc
                    )
                }
            }
            )
        }
    }

    fun buyCardAndResend(bean: NoChatCardToastBean) {
        Logger2.info(TAG, "buy card toResend")
        // Not cancelable, so the user cannot leave the wait while the purchase runs.
        DialogManager2.showLoadingDialog2(this, cancelable = false)
        lifecycleScope.launch(Dispatchers.IO) {
            // A null view model gives a null result, which counts as failure, since only true is
            // treated as success.
            val result = viewModel?.buyHighPotentialCard(bean)
            // Fixed two-second wait on the IO dispatcher before hiding the loader and resending.
            delay(2000)
            // Dismissal is launched on lifecycleScope's main dispatcher because this coroutine is
            // on IO.
            lifecycleScope.launch {
                DialogManager2.dismissLoadingDialog2(this@FateRecommendActivity)
            }
            // Toasts and pendingMsgs changes happen on the main thread; on failure the queue is
            // dropped and nothing is resent.
            withContext(Dispatchers.Main) {
                if (result == true) {
                    ToastUtil.showToast("兑换成功")
                    val toResend = pendingMsgs.toList()
                    pendingMsgs.clear()
                    Logger2.info(TAG, "buy card toResend list.size:${toResend.size}")
                    resendMsgForChatCard((toResend))
                } else {
                    pendingMsgs.clear()
                    ToastUtil.showToast("兑换失败")
                }
            }
        }
    }

    fun disposeHighPotentialList(
        isRefresh: Boolean,
        highPotentialList: List<VelsanorNotice.HighPotentialItem>
    ) {
        // Always ends the refresh spinner, even for empty results or no network.
        findViewById<SmartRefreshLayout>(R.id.srl_fateRecommend).finishRefresh()
        // The network toast is only a warning; the list is still processed.
        if (!isNetworkConnected()) {
            ToastUtil.showToastResId(R.string.network_error)
        }
        // A non-refresh result is ignored once the adapter holds data; for example, isRefresh
        // false with ten rows shown returns here, while an empty adapter still accepts it.
        if (!isRefresh && highPotentialAdapter?.data.isNullOrEmpty().not()) {
            // Adapter已经有过刷新结果了
            return
        }
        if (highPotentialList.isEmpty()) {
            findViewById<FrameLayout>(R.id.fl_session_intimate).setVisible()
            findViewById<RecyclerView>(R.id.rv_fateRecommend).setGone()
            // The fragment is created once; later empty results only adjust the tip text.
            if (supportFragmentManager.findFragmentByTag(TAG) == null) {
                findViewById<TextView>(R.id.tv_maleRecommendTips).text =
                    AppContext.getString(R.string.temporary_nothing_recommend_friend_chat)
                val fragment = IntimateSessionFragment.newInstance(true)
                // The flag from the fragment picks the tip text and is kept for later empty
                // results.
                fragment.setCallBack {
                    potentialTipsEnabled = it
                    if (it) {
                        findViewById<TextView>(R.id.tv_maleRecommendTips).text =
                            AppContext.getString(R.string.im_potential_male_recommend_tips)
                    } else {
                        findViewById<TextView>(R.id.tv_maleRecommendTips).text =
                            AppContext.getString(R.string.temporary_nothing_recommend_friend_chat)
                    }
                }
                // commitNow attaches the fragment synchronously, so the next findFragmentByTag
                // call already finds it.
                supportFragmentManager.beginTransaction()
                    .replace(R.id.fl_session_intimate, fragment, TAG)
                    .commitNow()
            } else {
                // The tips text is set only when enabled; otherwise the current text is left as it
                // is.
                if (potentialTipsEnabled) {
                    findViewById<TextView>(R.id.tv_maleRecommendTips).text =
                        AppContext.getString(R.string.im_potential_male_recommend_tips)
                }
            }
        } else {
            findViewById<FrameLayout>(R.id.fl_session_intimate).setGone()
            findViewById<RecyclerView>(R.id.rv_fateRecommend).setVisible()
            findViewById<TextView>(R.id.tv_maleRecommendTips).text =
                AppContext.getString(R.string.im_potential_male_recommend_tips)
            // A non-empty list replaces the adapter data as a whole.
            highPotentialAdapter?.setNewData(highPotentialList)
        }
    }
}
