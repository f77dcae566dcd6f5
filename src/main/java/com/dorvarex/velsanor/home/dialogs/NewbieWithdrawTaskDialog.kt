/*
 * Shows a dialog that lists withdraw tasks, each with its own action button, with divider rows
 * between them, plus an optional footer button. onViewCreated reads the arguments first, then
 * builds the views and sends an exposure event, because initViews and reportExposure both use the
 * fields that readArguments fills. Both row binders are in the companion, and they send clicks
 * through the shared handleJump. handleJump sends a click event, then opens a web view, opens the
 * task center, or passes the link to the URI service. A click on a task button or the footer
 * button runs the jump first and then dismisses the dialog.
 */
package com.dorvarex.velsanor.home.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.appconfig.bean.PersonTabConfig
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.schemalaunch.IUriService
import com.dorvarex.velsanor.webview.api.IWebViewService
import kotlinx.android.parcel.Parcelize
import app.log3.Logger2
import net.fennerel.lib.ItemViewBinder
import net.fennerel.lib.ItemViewHolder
import net.fennerel.lib.MultipleViewTypeAdapter
import tv.athena.core.axis.Axis
import tv.athena.core.sly.Sly
import app.webconfig.UrlProvider

class NewbieWithdrawTaskDialog : BaseDialog() {
    /**
     * Puts a transparent drawable in place of the window's default background, so only the
     * inflated layout is drawn.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    /**
     * The order matters: initViews and reportExposure read taskList, title, btnName, btnUrl and
     * autoShow, which hold their defaults until readArguments has run.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView = view
        readArguments()
        initViews(view)
        Sly.subscribe(this)
        reportExposure()
    }

    private fun initViews(view: View) {
        // The replacement removes the two-character sequence backslash-n, not real line breaks, so
        // "Withdraw\nnow" written with a literal backslash becomes "Withdrawnow". An empty title
        // leaves the layout's own text in place.
        if (title.isNotEmpty()) {
            view.findViewById<AppCompatTextView>(R.id.dialog_title).text =
                title.replace("\\n", "")
        }
        // Only btnName decides whether the footer is shown. If btnUrl is empty, a click still
        // sends the click event, and then handleJump logs and returns without jumping.
        if (btnName.isEmpty()) {
            view.findViewById<AppCompatTextView>(R.id.dialog_tail_text).setGone()
        } else {
            view.findViewById<AppCompatTextView>(R.id.dialog_tail_text).setVisible()
            view.findViewById<AppCompatTextView>(R.id.dialog_tail_text).text = btnName
            view.findViewById<AppCompatTextView>(R.id.dialog_tail_text)
                .setNoDoubleClickListener {
                    handleJump(btnUrl, btnName)
                    dismissAllowingStateLoss()
                }
        }
        val close = view.findViewById<AppCompatImageView>(R.id.newbie_withdraw_dialog_close)
        close.setClickListener {
            dismissAllowingStateLoss()
        }
        val recycler = view.findViewById<RecyclerView>(R.id.withdraw_task_list)
        // The binders are declared in the companion and hold no reference to the dialog, so this
        // lambda is how a task row closes this dialog instance.
        val closeDialog = {
            dismissAllowingStateLoss()
        }
        // Each row goes to the binder whose accepts matches its exact runtime class: TaskListInfo
        // rows become task rows and TaskDividerInfo rows become dividers.
        adapter = MultipleViewTypeAdapter.Builder()
            .setFragment(this)
            .addBinder(TaskListItemBinder(closeDialog))
            .addBinder(TaskDividerItemBinder())
            .build()

        recycler.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        recycler.adapter = adapter
        adapter?.updateItems(taskList)
    }

    // Reports whether the dialog was shown automatically and whether it lists more than two tasks.
    private fun reportExposure() {
        // Only task rows are counted; divider rows in taskList are skipped. For example, two tasks
        // plus one divider gives a count of 2 and reports "0".
        val hasMore = when (taskList.count { it is TaskListInfo }) {
            in 0..2 -> "0"
            else -> "1"
        }
        Axis.getService(IWellato::class.java)?.sendEvent(
            "516011",
            "0002",
            if (autoShow) "1" else "0", hasMore
        )
    }

    private fun readArguments() {
        arguments?.let {
            // The list is typed as the base bean, so task rows and divider rows arrive together in
            // display order. If the key is missing, taskList stays empty.
            val taskList = it.getParcelableArrayList<NewbieWithdrawTaskBean>(KEY_WITHDRAW_TASK)
            taskList?.let { tasks ->
                this.taskList.addAll(tasks)
            }
            Logger2.info(TAG, "withdraw task size ${this.taskList.size}.")
            // Each missing key falls back to an empty string or false, which initViews treats as
            // "leave the layout default" or "hide the footer".
            title = it.getString(KEY_WITHDRAW_TITLE, "")
            btnUrl = it.getString(KEY_WITHDRAW_BTN_URL, "")
            btnName = it.getString(KEY_WITHDRAW_BTN_NAME, "")
            autoShow = it.getBoolean(KEY_AUTO_SHOW, false)
        }
    }

    override fun getDialogTag(): String = NewbieTaskDialog.getTagName()

    /**
     * attachToRoot is false because the dialog attaches the returned view itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(
            R.layout.home_newbie_withdraw_task_dialog,
            container, false
        )

    /**
     * Stays null until initViews builds it.
     */
    private var adapter: MultipleViewTypeAdapter? = null
    private var rootView: View? = null
    /**
     * Holds both row kinds in the order they are shown. reportExposure counts only the task rows.
     */
    private val taskList = mutableListOf<NewbieWithdrawTaskBean>()
    private var autoShow = false

    private var title: String = ""
    private var btnUrl: String = ""
    private var btnName: String = ""

    companion object {
        val TAG = "NewbieWithdrawTaskDialog"
        val KEY_WITHDRAW_TASK = "key_withdraw_task"
        val KEY_WITHDRAW_TITLE = "key_withdraw_title"
        val KEY_WITHDRAW_BTN_NAME = "key_withdraw_btn_name"
        val KEY_WITHDRAW_BTN_URL = "key_withdraw_btn_url"
        val KEY_AUTO_SHOW = "key_auto_show"

        /**
         * dismissAction runs after the jump, so the target screen opens before this dialog closes.
         */
        class TaskListItemBinder(val dismissAction: () -> Unit) :
            ItemViewBinder<TaskListInfo, ItemViewHolder<TaskListInfo>>() {
            /**
             * Compares exact classes, so a subclass of TaskListInfo would not be accepted here.
             */
            override fun accepts(anyData: Any): Boolean =
                anyData.javaClass.kotlin == TaskListInfo::class

            override fun onBindViewHolder(
                holder: ItemViewHolder<TaskListInfo>,
                data: TaskListInfo,
                position: Int
            ) {
                holder.getView<TextView>(R.id.task_list_name).text = data.content
                holder.getView<TextView>(R.id.task_list_btn).text = data.btnText
                // The row's content is used as the task name in the click event. A null link
                // becomes an empty string, so handleJump sends the event and then stops.
                holder.getView<View>(R.id.task_list_btn)
                    .setClickListener {
                        handleJump(data.jumpDeepLink ?: "", data.content)
                        dismissAction.invoke()
                    }
            }

            override fun onCreateViewHolder(parent: ViewGroup): ItemViewHolder<out TaskListInfo> {
                return ItemViewHolder(
                    inflate2(
                        parent, R.layout.home_newbie_withdraw_task_list_layout
                    )
                )
            }
        }

        /**
         * Divider rows only show text and have no click handling.
         */
        class TaskDividerItemBinder :
            ItemViewBinder<TaskDividerInfo, ItemViewHolder<TaskDividerInfo>>() {
            override fun accepts(anyData: Any): Boolean =
                anyData.javaClass.kotlin == TaskDividerInfo::class

            override fun onCreateViewHolder(parent: ViewGroup): ItemViewHolder<out TaskDividerInfo> {
                return ItemViewHolder(
                    inflate2(
                        parent, R.layout.home_newbie_withdraw_task_divider_layout
                    )
                )
            }

            override fun onBindViewHolder(
                holder: ItemViewHolder<TaskDividerInfo>,
                data: TaskDividerInfo,
                position: Int
            ) {
                holder.getView<TextView>(R.id.task_divider_content).text =
                    data.dividerContent
            }
        }

        /**
         * The click event is sent before the empty check, so clicks on rows without a link are
         * still reported. Keywords are matched without regard to case: "InviteUser" and
         * "TASKCENTER" both match. Any other value goes to IUriService in its original case.
         */
        private fun handleJump(jumpDeepLink: String, taskName: String) {
            Axis.getService(IWellato::class.java)?.sendEvent(
                "516011", "0003", taskName
            )
            if (TextUtils.isEmpty(jumpDeepLink)) {
                Logger2.info(TAG, "jumpDeepLink is empty, ignored")
                return
            }
            when (jumpDeepLink.lowercase()) {
                "inviteuser" -> {
                    // If there is no live top activity, nothing opens and nothing is logged.
                    BasicConfig.getNotDestroyedTopFragmentActivity()?.let {
                        Axis.getService(IWebViewService::class.java)?.openWebView(
                            it,
                            UrlProvider.inviteFriendsUrl
                        )
                    }
                }
                "taskcenter" -> {
                    jumpToTaskCenter()
                }
                else -> {
                    Axis.getService(IUriService::class.java)
                        ?.handlerUri(jumpDeepLink)
                }
            }
        }

        private fun jumpToTaskCenter() {
            // If the person-tab config or its taskCenterItem is missing, the click does nothing
            // beyond the event that handleJump already sent.
            AppConfigV2.get2(AppConfigKey.PERSON_TAB_CONFIG, PersonTabConfig::class.java)?.let {
                it.taskCenterItem?.let { taskCenter ->
                    Logger2.info(TAG, "task center item url = ${taskCenter.jumpUrl}")
                    BasicConfig.getNotDestroyedTopFragmentActivity()?.let { activity ->
                        Axis.getService(IWebViewService::class.java)
                            ?.openWebView(activity, taskCenter.jumpUrl)
                    }
                }
            }
        }

        /**
         * The shared open base lets one parcelled list carry both row kinds. Each binder matches
         * only its own exact subclass.
         */
        @Parcelize
        open class NewbieWithdrawTaskBean : Parcelable

        /**
         * jumpDeepLink is nullable with an empty default. Both null and empty mean the task button
         * sends its event and dismisses the dialog without navigating.
         */
        @Parcelize
        data class TaskListInfo(
            val content: String,
            val btnText: String,
            val jumpDeepLink: String? = ""
        ) : NewbieWithdrawTaskBean()

        /**
         * dividerContent is the only field, and it is shown as the divider's text.
         */
        @Parcelize
        data class TaskDividerInfo(var dividerContent: String) : NewbieWithdrawTaskBean()
    }
}
