/*
 * Shows a dialog listing newbie tasks as a horizontal progress strip, with a tappable bar that
 * names the first unfinished task and opens its deep link. Initial data comes from the fragment
 * arguments: title, withdraw title and a parcelable task list. Later responses from the
 * activity-scoped HomeViewModel's newbieMissionFlow replace that list through updateTasks. Each
 * change to the list goes through updateProgressViews, which recomputes firstUnfinishedTask. The
 * jump click reads that field. Show and click analytics carry a per-user "first show" flag kept in
 * preferences.
 */
package com.dorvarex.velsanor.home.dialogs

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.PreferenceHelper
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.home.page.home.HomeViewModel
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.schemalaunch.IUriService
import com.yy.spf.proto.nano.SpfMission
import kotlinx.android.parcel.Parcelize
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.account.AccountManager
import app.log3.Logger2
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import events.KickOutEvent
import tv.athena.core.axis.Axis

/**
 * Set-up order matters: onViewCreated stores rootView and fills title, withdrawTitle and taskList
 * before initViews reads them. The Sly subscription lives from view creation until onDestroyView.
 */
class NewbieTaskDialog : BaseDialog() {
    companion object {
        private const val TAG = "NewbieTaskDialog"
        /**
         * Used both as the log tag and as the dialog tag returned by getDialogTag.
         */
        fun getTagName() = TAG
        // 新手任务的标题， tv_title
        private const val KEY_TITLE = "mission_title"
        fun getTitleKey() = KEY_TITLE
        // 新手任务的提现额度标题
        private const val KEY_WITHDRAW_TITLE = "mission_withdraw_title"
        fun getWithdrawTitleKey() = KEY_WITHDRAW_TITLE
        // 新手任务列表
        private const val KEY_TASK_LIST = "mission_list"
        fun getTaskListKey() = KEY_TASK_LIST

        /**
         * Parcelable so that a list of these can travel in the dialog's arguments Bundle under
         * getTaskListKey.
         */
        @Parcelize
        data class TaskListInfo(
                val rewardCount: String,
                val rewardUnit: String,
                val isFinished: Boolean,
                val taskName: String,
                /**
                 * @property jumpDeepLink >> 跳转deeplink
                 */
                val jumpDeepLink: String? = ""
        ) : Parcelable
    }

    /**
     * Kept so updateProgressViews can look up views when called from onResume or updateTasks. It
     * stays null until onViewCreated, and every lookup through it is null-safe.
     */
    private var rootView: View? = null

    private var homeViewModel: HomeViewModel? = null

    private var title: String = ""
    private var withdrawTitle: String = ""


    /**
     * @see getTaskListKey 任务列表
     */
    private val taskList: ArrayList<TaskListInfo> = ArrayList()
    /**
     * Converted to pixels once, when the dialog is constructed. The adapter splits this fixed
     * width evenly across the items.
     */
    private val dialogWidth: Int = ScreenUtils2.dipToPx(270)

    /**
     * @property firstUnfinishedTask >> 弹窗内的任务互动条需要实时显示最新的未完成任务
     * @see updateProgressViews
     */
    private var firstUnfinishedTask: TaskListInfo? = null

    private val taskListAdapter = object : BaseQuickAdapter<TaskListInfo, BaseViewHolder>(R.layout.home_newbie_task_item_layout) {
        override fun convert(helper: BaseViewHolder, item: TaskListInfo) {
            // Each item gets an equal share of the strip, so the whole list fits without
            // scrolling. For example, 4 tasks at 270dp gives each item 67dp worth of pixels
            // (integer division). convert only runs when there is at least one item, so the
            // divisor is never zero.
            helper.itemView.apply itemView@{
                layoutParams = layoutParams.apply {
                    width = dialogWidth / mData.size
                }
            }
            with(helper) {
                getView<TextView>(R.id.newbie_task_name).text = item.taskName
                // Count and unit are joined with no space here, unlike the "+count unit" text in
                // updateProgressViews.
                getView<TextView>(R.id.newbie_task_reward).text = item.rewardCount + item.rewardUnit
                val infoView = getView<View>(R.id.newbie_task_info_icon)
                if (item.isFinished) {
                    infoView.background = AppContext.getDrawable(R.drawable.icon_newbie_task_finish)
                } else {
                    infoView.background = AppContext.getDrawable(R.drawable.home_newbie_task_unfinish_bg)
                }
            }
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.home_newbie_task_dialog, container, false)
    }

    override fun getDialogTag(): String {
        return TAG
    }

    /**
     * Pairs with Sly.subscribe in onViewCreated, so kick-out events stop reaching a dialog whose
     * view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        Sly.unsubscribe(this)
    }

    /**
     * Delivered through the Sly subscription. dismissAllowingStateLoss lets the dialog close even
     * if the host has already saved its state.
     */
    @MessageBinding
    fun onKickOut(kickOutEvent: KickOutEvent) {
        Logger2.info(TAG, "onKickOut uid=${kickOutEvent.uid}, code=${kickOutEvent.code}, description: ${kickOutEvent.description}")
        this.dismissAllowingStateLoss()
    }

    /**
     * Refreshes the jump bar each time the dialog returns to the foreground, for example after a
     * deep link has opened another screen.
     */
    override fun onResume() {
        super.onResume()
        Logger2.info(TAG, "onResume")
        updateProgressViews()
    }

    override fun onStart() {
        super.onStart()
        // Replaces the window's default background with a transparent one, so only the inflated
        // layout is drawn.
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    /**
     * initData must run before initViews, because initViews reads title, withdrawTitle and
     * taskList. reportShow comes last and records the first-show flag after reporting it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView = view
        initData()
        initViews(view)
        Sly.subscribe(this)
        reportShow()
    }

    /**
     * @param missionResp [SpfMission.GetRegisterMissionGroupProgressInfoResp]
     * @return >> [TaskListInfo]列表
     */
    private fun parseTaskList(missionResp: SpfMission.GetRegisterMissionGroupProgressInfoResp?): List<TaskListInfo> {
        // A null response gives an empty list rather than null. Each mission message maps
        // one-to-one onto a TaskListInfo, keeping server order.
        missionResp ?: return ArrayList()
        return missionResp.missionGroupProgress.missionProgressMsg.orEmpty().map { taskMsg ->
            TaskListInfo(
                    rewardCount = taskMsg.missionRewardMsg.showRewardNum,
                    rewardUnit = taskMsg.missionRewardMsg.showRewardUnit,
                    isFinished = taskMsg.isFinish,
                    taskName = taskMsg.missionName,
                    jumpDeepLink = taskMsg.jumpUrl
            )
        }.toList()
    }

    /**
     * 需要实时更新的UI组件有:
     * 1.当前任务的名字和达成后的奖励。
     * 2.任务进度条。
     *
     *
     * @see taskList
     * @see firstUnfinishedTask
     */
    internal fun updateProgressViews() {
        // The order of taskList decides which task counts as "current": the first entry not marked
        // finished.
        firstUnfinishedTask = taskList.firstOrNull { !it.isFinished }
        val firstUnfinished = firstUnfinishedTask
        // With no unfinished task, the bar shows the all-finished text and hides the reward view.
        // A later list with open tasks makes the reward visible again.
        if (firstUnfinished == null) {
            rootView?.findViewById<LinearLayoutCompat>(R.id.newbie_dialog_jump_container)?.findViewById<TextView>(R.id.newbie_dialog_task_name)?.text = AppContext.getText(R.string.text_task_all_finished)
            rootView?.findViewById<LinearLayoutCompat>(R.id.newbie_dialog_jump_container)?.findViewById<TextView>(R.id.newbie_dialog_task_reward)?.setGone()
        } else {
            Logger2.info(TAG, "firstUnfinishedTask ${firstUnfinished.taskName}.")
            rootView?.findViewById<LinearLayoutCompat>(R.id.newbie_dialog_jump_container)?.findViewById<TextView>(R.id.newbie_dialog_task_name)?.text = firstUnfinished.taskName
            // For example, count "10" with unit "coins" gives "+10 coins".
            rootView?.findViewById<LinearLayoutCompat>(R.id.newbie_dialog_jump_container)?.findViewById<TextView>(R.id.newbie_dialog_task_reward)?.text = "+${firstUnfinished.rewardCount} ${firstUnfinished.rewardUnit}"
            rootView?.findViewById<LinearLayoutCompat>(R.id.newbie_dialog_jump_container)?.findViewById<TextView>(R.id.newbie_dialog_task_reward)?.setVisible()
            rootView?.invalidate()
        }
    }

    private fun initData() {
        // Missing arguments leave title and withdrawTitle empty, and initViews then falls back to
        // defaults. An empty or absent task list leaves taskList untouched.
        arguments?.apply {
            title = getString(KEY_TITLE, "")
            withdrawTitle = getString(KEY_WITHDRAW_TITLE, "")
            if (containsKey(KEY_TASK_LIST)) {
                getParcelableArrayList<TaskListInfo>(KEY_TASK_LIST)?.takeIf { it.isNotEmpty() }?.let {
                    taskList.addAll(it)
                }
            }
        }

        // The ViewModel is scoped to the activity, so the dialog observes the same mission flow
        // the home page uses.
        homeViewModel = ViewModelProviders.of(requireActivity()).get(HomeViewModel::class.java)
        // Launched in the view lifecycle scope, so collection stops when the view is destroyed.
        // collectLatest drops work on an older response once a newer one arrives, and null
        // responses are skipped. The UI update is switched to the main dispatcher because adapter
        // and view changes need that thread.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            homeViewModel?.newbieMissionFlow?.collectLatest { missionResp ->
                missionResp ?: return@collectLatest
                withContext(Dispatchers.Main.immediate) {
                    updateTasks(parseTaskList(missionResp))
                }
            }
        }
    }

    private fun initViews(view: View) {
        // The withdraw container stays in its layout-default state unless a non-empty withdraw
        // title was passed.
        if (withdrawTitle.isNotEmpty()) {
            requireView().findViewById<LinearLayoutCompat>(R.id.newbie_task_reward_money_container)?.setVisible()
            view.findViewById<AppCompatTextView>(R.id.total_reward_text).text = withdrawTitle
        }
        // An empty argument title falls back to the string resource.
        view.findViewById<AppCompatTextView>(R.id.tv_title).text = title.takeIf { it.isNotEmpty() }
                ?: AppContext.getText(R.string.home_newbie_task_dialog_title)
        initTaskList(view)
        updateProgressViews()

        // The dialog is dismissed after the jump attempt even when no unfinished task or deep link
        // exists.
        view.findViewById<LinearLayoutCompat>(R.id.newbie_dialog_jump_container).setNoDoubleClickListener {
            jumpToFirstUnfinishedTask()
            dismissAllowingStateLoss()
        }

        view.findViewById<AppCompatImageView>(R.id.newbie_task_dialog_close).setClickListener {
            this@NewbieTaskDialog.dismissAllowingStateLoss()
        }
    }

    private fun initTaskList(view: View) {
        view.findViewById<RecyclerView>(R.id.newbie_task_progress_list).also { pl ->
            pl.adapter = taskListAdapter
            pl.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            // Draws a 3dp bar from each item toward the next one. There are childCount - 1 bars,
            // so nothing trails the last item. Each bar is colored by whether the task at the same
            // index is finished.
            pl.addItemDecoration(object : RecyclerView.ItemDecoration() {
                private val unfinishedDrawable = ColorDrawable(Color.parseColor("#FF987C"))
                private val finishedDrawable = ColorDrawable(Color.parseColor("#FFDD00"))
                private val topOffset = ScreenUtils2.dipToPx(17)

                override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                    super.onDraw(c, parent, state)
                    val childCount = parent.childCount
                    val divHeight = ScreenUtils2.dipToPxFloat(3f)

                    for (i in 0 until childCount - 1) {
                        val child = parent.getChildAt(i)
                        val childOfChildWidth = child.right - child.left
                        val iconView = child.findViewById<View>(R.id.newbie_task_info_icon)
                        val layoutParams = iconView.layoutParams
                        val iconViewSize = layoutParams.height
                        // The bar starts just inside the icon's right part. For example,
                        // child.left 0, icon height 40 px and icon left 25 px give left = 0 + 36 +
                        // 25 = 61.
                        val left = (child.left + iconViewSize * 0.9f + iconView.left).toInt()
                        // Bar length is one item width plus the icon's left margin, which carries
                        // it into the next item's icon.
                        val roundHeight = childOfChildWidth + ((layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0)
                        // The bar's bottom edge sits half an icon height below the icon's bottom,
                        // and the top is derived by subtracting the 3dp thickness.
                        val bottom = iconView.bottom + iconView.measuredHeight / 2
                        val top = bottom - divHeight.toInt()

                        // The size check keeps the lookup inside taskList when more children exist
                        // than tasks. Such children get the unfinished color.
                        if (i < taskList.size && taskList[i].isFinished) {
                            finishedDrawable.setBounds(left, top, left + roundHeight, bottom)
                            finishedDrawable.draw(c)
                        } else {
                            unfinishedDrawable.setBounds(left, top, left + roundHeight, bottom)
                            unfinishedDrawable.draw(c)
                        }
                    }
                }

                // Every item gets the same top offset, leaving room above the icons. No horizontal
                // spacing is added, so item widths from the adapter add up to the dialog width.
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    outRect.set(0, topOffset, 0, 0)
                }
            })
        }
        // Shows whatever initData placed in taskList. Later changes arrive through updateTasks.
        taskListAdapter.setNewData(taskList)
    }

    private fun markNotFirstShow() {
        // The flag is keyed by the current user ID, so each account gets its own first-show state.
        val key = "is_first_show_newbie_dialog_" + AccountManager.getCurrentUserId()
        PreferenceHelper.getInstance().putBoolean(key, false)
    }

    private fun isFirstShow(): Boolean {
        val key = "is_first_show_newbie_dialog_" + AccountManager.getCurrentUserId()
        return PreferenceHelper.getInstance().getBooleanOrDefault(key, true)
    }

    private fun reportShow() {
        // The flag is read before markNotFirstShow writes it. The first show for a user reports
        // "0", and later shows and clicks report "1". The gender argument maps value 1 to "1" and
        // any other value to "2". Nothing is sent when the user service or the current user info
        // is unavailable.
        val isFirstShow = if (isFirstShow()) "0" else "1"
        Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.also { userInfo ->
            Axis.getService(IWellato::class.java)?.sendEvent(
                    "515007",
                    "0001",
                    isFirstShow,
                    if (userInfo.gender != 1) "2" else "1",
            )
        }
        markNotFirstShow()
    }

    /**
     * @see [firstUnfinishedTask]
     */
    private fun jumpToFirstUnfinishedTask() {
        // Uses the task chosen by the last updateProgressViews call. When every task is finished,
        // nothing is reported or opened. The click is reported even if the task has no deep link.
        firstUnfinishedTask?.also { task ->
            reportTaskClick(task.taskName)
            task.jumpDeepLink?.also { jumpDeepLink ->
                Logger2.info(TAG, "jump2AccordingTask jumpDeepLink $jumpDeepLink.")
                Axis.getService(IUriService::class.java)?.apply {
                    // An empty deep link returns from the whole method, so handlerUri is not
                    // called.
                    if (jumpDeepLink.isEmpty()) return
                    var uri = Uri.EMPTY
                    // If parsing throws, uri stays Uri.EMPTY, whose host is null. The dialog is
                    // then not dismissed here, but handlerUri still receives the raw string from
                    // the finally block.
                    try {
                        uri = Uri.parse(jumpDeepLink)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        // Links whose host contains the service's homeHost close the dialog before
                        // being handled.
                        if (uri.host?.contains(homeHost) == true) {
                            this@NewbieTaskDialog.dismissAllowingStateLoss()
                        }
                        handlerUri(jumpDeepLink)
                    }
                }
            }
        }
    }

    private fun reportTaskClick(taskName: String) {
        // Sends the same first-show flag and gender mapping as reportShow, plus the task name. It
        // does not update the stored flag.
        val isFirstShow = if (isFirstShow()) "0" else "1"
        Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.also { userInfo ->
            Axis.getService(IWellato::class.java)?.sendEvent(
                    "515007", "0002", isFirstShow, taskName, if (userInfo.gender != 1) "2" else "1"
            )
        }
    }

    internal fun updateTasks(taskList: List<TaskListInfo>) {
        Logger2.info(TAG, "updateTasks with ${taskList.size} task(s).")
        // Clears and refills the field's own list instance rather than replacing it. The item
        // decoration reads this field by index while drawing.
        this@NewbieTaskDialog.taskList.clear()
        this@NewbieTaskDialog.taskList.addAll(taskList)
        taskListAdapter.setNewData(this@NewbieTaskDialog.taskList)
        // Recomputes firstUnfinishedTask and the jump bar, so a later click opens the task that is
        // current after the update.
        updateProgressViews()
    }

}
