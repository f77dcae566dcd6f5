/*
 * Shows one dynamic post with its comment list and a comment input, and passes user actions to
 * DynamicDetailViewModel. onCreate sets the layout, builds the list, reads the intent into the
 * view model and registers LiveData observers, and only then starts loading. Posting, deleting,
 * topping and paging comments are requested on the view model or the repository, and observers
 * hide the loading indicator and update the adapter or show toasts when the results come back.
 * Leaving the screen posts a Sly event before finishing: DynamicShowEvent with the current info on
 * back, or DeleteDynamicEvent after a deletion.
 */
package com.dorvarex.velsanor.dynamic.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.view.GravityCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.commonresource.widget.LoadMoreFooter
import com.dorvarex.velsanor.dynamic.R
import com.dorvarex.velsanor.dynamic.api.IDynamicService
import com.dorvarex.velsanor.dynamic.bean.DynamicDetailSource
import com.dorvarex.velsanor.dynamic.bean.DynamicTransInfo
import com.dorvarex.velsanor.dynamic.bean.PostDynamicFailedData
import com.dorvarex.velsanor.dynamic.detail.comment.DynamicCommentsAdapter
import com.dorvarex.velsanor.dynamic.widget.CommentInputView
import com.dorvarex.velsanor.dynamic.widget.DynamicItemView
import com.dorvarex.velsanor.framework.hugo.DebugLog
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.DisplayUtil
import com.dorvarex.velsanor.framework.util.JsonUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.EmptyListRetryContent
import com.dorvarex.velsanor.framework.widget.dialog.ButtonItem
import com.dorvarex.velsanor.framework.widget.dialog.CommonBottomDialog
import com.dorvarex.velsanor.framework.widget.image.RoundCornerImageView
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.im.ChatFrom
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.profile.api.IUserService
import com.norvino.queue.scene.IScene
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.yy.spf.proto.dynamic.nano.SpfAsyncdynamic

import app.dynamic.DeleteDynamicEvent
import app.dynamic.DynamicShowEvent
import app.log3.Logger2
import comment.model.CommentItemTypes
import com.dorvarex.velsanor.dynamic.repository.DynamicRepository
import scene.DynamicDetailScene
import scene.Scene5
import tv.athena.core.axis.Axis
import dynamic.ToastHelper

import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import tv.athena.util.FP
import com.dorvarex.velsanor.framework.widget.setClickListener

class DynamicDetailActivity : BaseActivity(), CommentInputView.Companion.Callback, CommentOprPopupWindow.Companion.CommentOprListener {

    companion object {
        /**
         * Starts the screen for a result with request code 10. A zero id is logged and rejected,
         * and a null activity starts nothing. initIntent reads the three extras back under the
         * same keys.
         */
        fun startAct(activity: Activity?, dynamicId: Long, autoShowSoft: Boolean, source: DynamicDetailSource) {
            Logger2.info("DynamicDetailActivity", "startAct() dynamic id: $dynamicId")
            if (dynamicId == 0L) {
                Logger2.error("DynamicDetailActivity", "startAct() dynamic must not be zero")
                return
            }
            activity?.startActivityForResult(Intent(activity, DynamicDetailActivity::class.java).apply {
                putExtra("dynamicId", dynamicId)
                putExtra("autoShowSoft", autoShowSoft)
                putExtra("dynamicSource", source.source)
            }, 10)
        }
    }

    /**
     * Assigned in initCommentList. Every use goes through a safe call, so a callback that runs
     * while it is null does nothing.
     */
    private var commentsAdapter: DynamicCommentsAdapter? = null

    /**
     * Comes from ViewModelProvider, so the instance is kept across configuration changes. It holds
     * the dynamicId, admin and self state that the dialogs and clicks read.
     */
    private val viewModel: DynamicDetailViewModel by lazy {
        ViewModelProvider(this).get(DynamicDetailViewModel::class.java)
    }

    /**
     * Built on first access and already in its loading state. It serves as the adapter's empty
     * view until the comments observer switches it to the no-comments message.
     */
    private val emptyView by lazy(LazyThreadSafetyMode.NONE) {
        createLoadingView()
    }

    /**
     * Created on the first tap of a comment's more button and reused after that.
     */
    private var commentOprPopup: CommentOprPopupWindow? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must come first, because every init step below looks up views with findViewById.
        setContentView(R.layout.dynamic_dynamic_detail_layout)

        initViews()

        // Must run before loadData, so that the view model has the dynamic id when it fetches.
        initIntent()

        // Runs after initViews has created the adapter, so comment pages delivered to the observer
        // have somewhere to go.
        observeViewModel()

        initListener()

        loadData()
    }

    override fun onDestroy() {
        // Removes the input view's reference back to this activity, which initListener set.
        findViewById<CommentInputView>(R.id.comment_input_view)?.mCallback = null
        super.onDestroy()
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        val isKeyboardShowing = findViewById<CommentInputView>(R.id.comment_input_view).softInputShowing
        val isEmotionPanelShowing = findViewById<CommentInputView>(R.id.comment_input_view)?.isEmotionShowing().isTrueValue()
        // A touch above the focused input closes the keyboard or emoji panel and is consumed
        if ((isKeyboardShowing || isEmotionPanelShowing) && ev != null && ev.action == MotionEvent.ACTION_DOWN
                && isTouchOutsideKeyboard(ev.y.toInt())) {
            // Only ACTION_DOWN is intercepted. Returning true keeps the touch from reaching the
            // views under the finger, and clearData runs whichever panel was open.
            if (isKeyboardShowing) {
                findViewById<CommentInputView>(R.id.comment_input_view)?.hideSoftInput()
                findViewById<CommentInputView>(R.id.comment_input_view)?.cancelInputView()
            }
            if (isEmotionPanelShowing) {
                findViewById<CommentInputView>(R.id.comment_input_view)?.hideEmotionPanel()
                findViewById<CommentInputView>(R.id.comment_input_view)?.cancelInputView()
            }
            findViewById<CommentInputView>(R.id.comment_input_view)?.clearData()
            return true
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun sendComment(content: String, comment: CommentItemTypes.BaseComment?) {
        // Replying to SimpleComment 42 sends replyTo 42 and parentId 42. For a ReplyComment,
        // replyTo is that comment's id. With no comment, both stay 0 and the last argument is
        // true; that is the only case where it is true.
        var parentId = 0L
        var replyTo = 0L
        if (comment is CommentItemTypes.SimpleComment) {
            parentId = comment.commentId
            replyTo = comment.commentId
        } else if (comment is CommentItemTypes.ReplyComment) {
            parentId = comment.replyCount ?: 0L
            replyTo = comment.commentId
        }
        viewModel.postComment(content, replyTo, parentId, comment == null)
    }

    override fun onReportComment(flag: Boolean, commentId: Long, parentId: Long) {
    }

    override fun onDeleteComment(commentId: Long, parentId: Long, isAdmin: Boolean) {
        // The item count is taken before the request so the callback can tell how many rows
        // removeComment took out. For example, 12 rows before and 8 after decrements the comment
        // number by 4, and 0 removed leaves it unchanged.
        val size = commentsAdapter?.itemCount ?: 0
        val deleteCallback: (Boolean) -> Unit = { isSuc: Boolean ->
            runOnUiThread {
                hideLoading()

                if (isSuc) {
                    commentsAdapter?.removeComment(commentId)
                    val deltaNum = size - (commentsAdapter?.itemCount ?: 0)
                    if (deltaNum > 0) {
                        viewModel.decrementCommentNum(deltaNum)
                    }
                } else {
                    ToastUtil.showToastResId(R.string.delete_comment_failed)
                }
            }
        }
        showDefaultLoading()
        // Admin deletion goes through the view model. Otherwise the repository deletes using the
        // current dynamicId. Both paths share the same callback, which also hides the loading
        // shown above.
        if (isAdmin) {
            viewModel.deleteCommentByAdmin(commentId, deleteCallback)
        } else {
            DynamicRepository.deleteComment(viewModel.dynamicId, commentId, deleteCallback)
        }
    }

    @MessageBinding
    fun updateDynamicSucEvent(event: DynamicShowEvent) {
        Logger2.info("DynamicDetailActivity", "onActivityResultEvent() update dynamic info: $event")
        event.data?.let { viewModel.updateDynamicInfo(it) }
    }

    /**
     * 显示删除动态的确认弹框
     */
    private fun showDeleteConfirmDialog() {
        // Deletion starts only after the user confirms. The result reaches observeDeleteResult,
        // which hides the loading shown in onConfirm.
        CommonDialog.Builder().content(AppContext.getString(R.string.dynamic_detail_delete_dialog_content))
                .confirmText(AppContext.getString(R.string.ok))
                .cancelText(AppContext.getString(R.string.cancel))
                .contentGravity(Gravity.CENTER)
                .confirmListener(object : CommonDialog.Builder.OnConfirmListener {
                    override fun onConfirm() {
                        showDefaultLoading()
                        viewModel.deleteDynamic()
                    }
                })
                .build().show(this)
    }

    private fun buildTransInfo(): DynamicTransInfo {
        // When the info has not loaded, the fields fall back to empty text, time 0 and an empty
        // picture. Only the first picture, if any, is passed.
        return DynamicTransInfo(viewModel.dynamicId, viewModel.dynamicInfoLiveData.value?.dynamicInfo?.content
                ?: "", viewModel.dynamicInfoLiveData.value?.dynamicInfo?.ctime ?: 0L, viewModel.dynamicInfoLiveData.value?.dynamicInfo?.pic?.getOrNull(0)
                ?: "")
    }


    private fun loadData() {
        // Both requests report their results through the view model and its observers, not through
        // return values.
        viewModel.fetchDynamicDetail()
        viewModel.queryDynamicAdminReq()
    }

    private fun createLoadingView(): EmptyListRetryContent {
        // showLoading is applied at creation, so the list shows a loading state before any
        // comments result arrives.
        return EmptyListRetryContent(this, null, 0).apply { showLoading() }
    }

    @DebugLog
    private fun isTouchOutsideKeyboard(touchY: Int): Boolean {
        // With no focused view there is nothing to measure against, so the touch is not treated as
        // outside.
        val editView = currentFocus ?: return false

        val location = IntArray(2)
        editView.getLocationOnScreen(location)
        // The offset is the touch y minus the focused view's top from getLocationOnScreen. A top
        // of 1500 and a touch at 900 give -600, so any touch at or above that top edge counts as
        // outside.
        val offset = touchY - location[1]
        val res = offset <= 0

        return res
    }

    private fun toggleCommentExpand(pos: Int) {
        // Only ExpandableComment rows toggle. Their expanded flag decides between collapse and
        // expand.
        val item = commentsAdapter?.getItem(pos) ?: return
        if (item is CommentItemTypes.ExpandableComment) {
            if (item.expanded) {
                commentsAdapter?.collapseComments(pos)
            } else {
                commentsAdapter?.expandComments(pos)
            }
        }
    }

    private fun initRefresh() {
        findViewById<SmartRefreshLayout>(R.id.dynamic_detail_refresh_layout)?.run {
            setRefreshFooter(LoadMoreFooter(this@DynamicDetailActivity))
            // Pull-to-refresh is off and onRefresh is empty. Only load-more at the end of the list
            // fetches another comments page, and the comments observer ends the footer's loading
            // state.
            setEnableRefresh(false)
            setEnableAutoLoadMore(true)
            setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {

                }

                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    viewModel.loadMoreComments()
                }
            })
        }
    }

    private fun finishWithResult() {
        // Posts the deletion for the current id before finishing. It is used after a successful
        // delete and when a comment post fails with code 7.
        Sly.post(DeleteDynamicEvent(viewModel.dynamicId))
        finish()
    }

    private fun showAdminOprDialog() {
        // Admins get the top actions and a delete, and every user gets report. Each admin action
        // shows loading, which the matching result observer hides; report shows none.
        val isAdmin = viewModel.admin
        val dialogBuilder = CommonBottomDialog.Builder(this)
        if (isAdmin) {
            // A recommendPoolTopIndex of 0, or info that has not loaded, offers the two top
            // options, the first with defaultDuration. Any other value offers cancel top only.
            val topOper = viewModel.dynamicInfoLiveData.value?.dynamicInfo?.recommendPoolTopIndex
                    ?: 0
            if (topOper == 0) {
                dialogBuilder.addButton(ButtonItem(AppContext.getString(R.string.dynamic_top_one_day), {
                    showDefaultLoading()
                    viewModel.topDynamicByAdmin(true, DynamicDetailViewModel.defaultDuration)
                }))
                dialogBuilder.addButton(ButtonItem(AppContext.getString(R.string.dynamic_top), {
                    showDefaultLoading()
                    viewModel.topDynamicByAdmin(true)
                }))
            } else {
                dialogBuilder.addButton(ButtonItem(AppContext.getString(R.string.dynamic_cancel_top), {
                    showDefaultLoading()
                    viewModel.topDynamicByAdmin(false)
                }))
            }

            dialogBuilder.addButton(ButtonItem(AppContext.getString(R.string.dynamic_delete), {
                showDefaultLoading()
                viewModel.deleteDynamicByAdmin()
            }))
        }


        dialogBuilder.addButton(ButtonItem(AppContext.getString(R.string.dynamic_report), {
            DynamicRepository.reportDynamic(viewModel.dynamicId)
        }))

        dialogBuilder.build().show()
    }

    private fun parsePostError(error: String): String {
        // Falls back to the generic failure text when parsing throws, returns null, or yields
        // empty content.
        val data = try {
            JsonUtil.fromJson(error, PostDynamicFailedData::class.java)
        } catch (e: Exception) {
            PostDynamicFailedData(AppContext.getString(R.string.dynamic_comment_failed), "")
        } ?: PostDynamicFailedData(AppContext.getString(R.string.dynamic_comment_failed), "")

        return if (FP.isEmpty(data.content)) AppContext.getString(R.string.dynamic_comment_failed) else data.content
    }

    private fun initCommentList() {
        findViewById<RecyclerView>(R.id.dynamic_detail_comment_list).run {
            layoutManager = LinearLayoutManager(this@DynamicDetailActivity, LinearLayoutManager.VERTICAL, false)
        }

        // Starts with an empty list. Pages arrive through the comments observer.
        commentsAdapter = DynamicCommentsAdapter(ArrayList()).apply {
            setOnItemClickListener { _, _, position ->
                val item = getItem(position) ?: return@setOnItemClickListener
                // Row taps matter only for expandable rows. Other rows react to the child view
                // taps handled below.
                if (item.itemType == CommentItemTypes.expandableType) {
                    toggleCommentExpand(position)
                }
            }
            setOnItemChildClickListener { _, view, position ->
                when (view.id) {
                    R.id.comment_root -> {
                        onCommentClick(view, position)
                    }
                    R.id.comment_more -> {
                        showCommentOprPopup(view, position)
                    }
                    R.id.comment_avatar -> {
                        onCommentAvatarClick(view, position)
                    }
                }
            }

            // The loading view is also the empty view, so an empty list shows loading until the
            // first comments result replaces it.
            setEmptyView(this@DynamicDetailActivity.emptyView)
        }


        findViewById<RecyclerView>(R.id.dynamic_detail_comment_list).run {
            adapter = commentsAdapter
        }
    }

    /**
     * 显示自己动态的对应操作弹框
     */
    private fun showSelfOprDialog() {
        // Admins get the same top actions as in showAdminOprDialog. Deletion here first asks for
        // confirmation and then calls deleteDynamic instead of deleteDynamicByAdmin, and there is
        // no report button.
        val isAdmin = viewModel.admin
        val dialogBuilder = CommonBottomDialog.Builder(this)
        if (isAdmin) {
            val topOper = viewModel.dynamicInfoLiveData.value?.dynamicInfo?.recommendPoolTopIndex
                    ?: 0
            if (topOper == 0) {
                dialogBuilder.addButton(ButtonItem(AppContext.getString(R.string.dynamic_top_one_day), {
                    showDefaultLoading()
                    viewModel.topDynamicByAdmin(true, DynamicDetailViewModel.defaultDuration)
                }))
                dialogBuilder.addButton(ButtonItem(AppContext.getString(R.string.dynamic_top), {
                    showDefaultLoading()
                    viewModel.topDynamicByAdmin(true)
                }))
            } else {
                dialogBuilder.addButton(ButtonItem(AppContext.getString(R.string.dynamic_cancel_top), {
                    showDefaultLoading()
                    viewModel.topDynamicByAdmin(false)
                }))
            }
        }

        dialogBuilder.addButton(ButtonItem(AppContext.getString(R.string.dynamic_delete_item_title), {
            showDeleteConfirmDialog()
        }))
                .build().show()
    }

    private fun onCommentClick(view: View, position: Int) {
        // Tapping a simple or reply comment makes the input view reply to it. Other row types are
        // ignored.
        val item = commentsAdapter?.getItem(position) ?: return
        if (item.itemType == CommentItemTypes.simpleType) {
            replyToSimple(item as CommentItemTypes.SimpleComment)
        } else if (item.itemType == CommentItemTypes.replyType) {
            replyToReply(item as CommentItemTypes.ReplyComment)
        }
    }

    private fun showCommentOprPopup(view: View, position: Int) {
        // The popup and its listener are set once. The owner uid, admin flag and comment data are
        // set again on every show, because the row tapped changes.
        if (commentOprPopup == null) {
            commentOprPopup = CommentOprPopupWindow(this)
            commentOprPopup?.setCommentOprListener(this@DynamicDetailActivity)
        }
        val data = commentsAdapter?.getComment(position) ?: return
        commentOprPopup?.let {
            it.setDynamicOwnerUid(viewModel.authorUid)
            it.setIsAdmin(viewModel.admin)
            it.setData(data)
            // Anchored below the more button, shifted 74dp to the left and aligned to its start.
            it.showAsDropDown(view, -DisplayUtil.dipToPx(74), 0, GravityCompat.START)
        }
    }

    private fun showDynamicInfo(dynamicInfo: SpfAsyncdynamic.DynamicShowInfo) {
        findViewById<DynamicItemView>(R.id.dynamic_detail_content)?.updateDynamicData(dynamicInfo)

        // The only-self note is shown only when commentVisibleType is 1, and it is hidden again if
        // a later update changes that.
        findViewById<TextView>(R.id.dynamic_comment_text_only_self)?.setVisibility(
                if (dynamicInfo.dynamicInfo?.commentVisibleType == 1) View.VISIBLE else View.GONE
        )
    }

    private fun initViews() {
        findViewById<ImageView>(R.id.dynamic_notify_top_back)?.let {
            // The back arrow hides the keyboard, then closes the same way the back key does,
            // posting the current info.
            it.setClickListener {
                findViewById<CommentInputView>(R.id.comment_input_view)?.hideSoftInput()
                closeWithResult()
            }
        }
        initCommentList()
        initRefresh()
    }

    private fun onCommentAvatarClick(view: View, position: Int) {
        val item = commentsAdapter?.getItem(position) ?: return
        // Rows other than simple or reply comments yield user id 0.
        val userId = if (item.itemType == CommentItemTypes.simpleType) {
            (item as? CommentItemTypes.SimpleComment)?.userId ?: 0L
        } else if (item.itemType == CommentItemTypes.replyType) {
            (item as? CommentItemTypes.ReplyComment)?.userId ?: 0L
        } else {
            0L
        }
        // When viewModel.self is true, the commenter's profile opens without a chat source.
        if (viewModel.self) {
            Axis.getService(IUserService::class.java)?.toProfile(
                    userId,
                    from = "13",
                    fromCtx = this
            )
        } else {
            // Otherwise the comment's sendStatus is compared with the current user's gender.
            // Different values open the profile with the dynamic chat source, and equal values
            // behave like tapping the comment, which starts a reply.
            val commentSex = (item as CommentItemTypes.BaseComment).sendStatus
            val mySex = Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.gender
            if (commentSex != mySex) {
                Axis.getService(IUserService::class.java)?.toProfile(
                        userId,
                        from = "13",
                        chatFrom = ChatFrom.DYNAMIC.value.toString(),
                        fromCtx = this
                )
            } else {
                onCommentClick(view, position)
            }

        }
    }

    private fun observeViewModel() {
        viewModel.observeComments(this) { comments ->
            val refreshLayout = findViewById<SmartRefreshLayout>(R.id.dynamic_detail_refresh_layout)
            // A null or empty emission shows the no-comments message and turns off load-more.
            // finishLoadMore runs in both branches, so the footer's loading state always ends.
            if (comments.isNullOrEmpty()) {
                emptyView.showEmptyWithoutBtn(getString(R.string.dynamic_no_comments), "", R.drawable.ico_list_empty)
                refreshLayout.setEnableLoadMore(false)
                refreshLayout.finishLoadMore()
            } else {
                refreshLayout.setEnableLoadMore(true)
                // Added with addData rather than replacing, so each page emitted goes after the
                // rows already shown.
                commentsAdapter?.addData(comments)
                refreshLayout.finishLoadMore()
            }
        }
        viewModel.observeDynamicInfo(this) { dynamicInfo ->
            if (dynamicInfo == null) {
                findViewById<RelativeLayout>(R.id.rl_empty).setVisible()
                findViewById<ImageView>(R.id.iv_options).setGone()
                if (viewModel.dynamicDeleted) {
                    findViewById<TextView>(R.id.tv_error_tips)?.text = "动态已删除"
                }
                return@observeDynamicInfo
            }
            showDynamicInfo(dynamicInfo)

            // Exposure is reported on every non-null emission, including later updates such as
            // those from updateDynamicInfo.
            viewModel.reportExposure()
        }

        viewModel.observeDeleteResult(this) {
            // Hides the loading shown by the delete actions. A null result means the delete
            // failed.
            hideLoading()

            if (it == null) {
                Logger2.error("DynamicDetailActivity", "deleteDynamic() failed")
                ToastUtil.showToastResId(R.string.dynamic_detail_delete_failed)
            } else {
                ToastUtil.showToastResId(R.string.dynamic_detail_delete_suc)
                finishWithResult()
            }
        }

        viewModel.observeTopResult(this) {
            // Hides the loading shown by the top buttons. A null result means the request failed.
            hideLoading()

            if (it == null) {
                Logger2.error("DynamicDetailActivity", "top dynamic failed")
                ToastUtil.showToastResId(R.string.dynamic_opr_failed)
            } else {
                ToastUtil.showToastResId(R.string.dynamic_opr_suc)
            }
        }

        viewModel.observeCancelTopResult(this) {
            // Same handling for cancel top, which is requested by topDynamicByAdmin(false).
            hideLoading()

            if (it == null) {
                Logger2.error("DynamicDetailActivity", "cancel top dynamic failed")
                ToastUtil.showToastResId(R.string.dynamic_opr_failed)
            } else {
                ToastUtil.showToastResId(R.string.dynamic_opr_suc)
            }
        }

        viewModel.newCommentLiveData.observe(this, Observer {
            Logger2.info("DynamicDetailActivity", "initObserver() postCommentLiveData: $it")

            // The posted comment is added to the list and the input is cleared. appendComment
            // ignores null and any type other than simple or reply.
            appendComment(it)

            findViewById<CommentInputView>(R.id.comment_input_view)?.clearData()
        })

        viewModel.commentErrorLiveData.observe(this, Observer {
            Logger2.info("DynamicDetailActivity", "initObserver() postCommentFailedLiveData: $it")
            // field1 holds a numeric code that selects the branch below. Code 7 also closes the
            // screen with the delete event, and 14 clears the input. Code 1001 and every unlisted
            // code use the message parsed from field2.
            when ((it.field1 as Number).toInt()) {
                4 -> {
                    ToastUtil.showToastResId(R.string.dynamic_post_contains_sensitive_words)
                }
                7 -> {
                    ToastUtil.showToastResId(R.string.dynamic_already_delete)
                    finishWithResult()
                }
                11 -> {
                    val toastStr = AppContext.getString(R.string.dynamic_blacklist_toast)
                    findViewById<CommentInputView>(R.id.comment_input_view)?.hideSoftInput()
                    ToastHelper.showErrorDialog(toastStr, this, false)
                }
                14 -> {
                    findViewById<CommentInputView>(R.id.comment_input_view)?.clearData()
                    ToastHelper.showPolicySwitchError(this)
                }
                17 -> {
                    val desc = it.field2
                    // An empty field2 falls back to the generic failure text.
                    ToastHelper.showBindPhoneDialog(this, if (TextUtils.isEmpty(desc)) AppContext.getString(R.string.dynamic_comment_failed) else desc!!, 8)
                }
                1001 -> {
                    ToastHelper.showBindPhoneDialog(this, parsePostError(it.field2 as String), 8)
                }
                else -> {
                    ToastUtil.showToast(parsePostError(it.field2 as String))
                }
            }
        })
    }

    private fun appendComment(comment: CommentItemTypes.BaseComment?) {
        // Simple comments are added as parent rows, and replies are inserted as sub-comments.
        if (comment is CommentItemTypes.SimpleComment) {
            commentsAdapter?.addParentComment(comment)
        } else if (comment is CommentItemTypes.ReplyComment) {
            commentsAdapter?.insertSubComment(comment)
        }
    }

    @DebugLog
    private fun closeWithResult() {
        // Shares the latest loaded info with other subscribers before finishing. Nothing is posted
        // if the info never loaded.
        viewModel.dynamicInfoLiveData.value?.let {
            Sly.post(DynamicShowEvent(it))
        }

        finish()
    }

    private fun replyToSimple(comment: CommentItemTypes.SimpleComment) {
        findViewById<CommentInputView>(R.id.comment_input_view)?.replyComment(comment)
    }

    private fun replyToReply(comment: CommentItemTypes.ReplyComment) {
        findViewById<CommentInputView>(R.id.comment_input_view)?.replyComment(comment)
    }

    private fun initIntent() {
        // Defaults to 0 when the extra is missing; startAct itself never sends 0.
        viewModel.dynamicId = intent.getLongExtra("dynamicId", 0L)
        if (intent.getBooleanExtra("autoShowSoft", false)) {
            // Posted to the view's queue, so showSoftInput runs after onCreate has finished.
            findViewById<CommentInputView>(R.id.comment_input_view)?.post {
                findViewById<CommentInputView>(R.id.comment_input_view)?.showSoftInput()
            }
        }
        // A missing source defaults to the dynamic list.
        viewModel.listSource = intent.getIntExtra("dynamicSource", DynamicDetailSource.DYNAMIC_LIST.source)
    }

    private fun initListener() {
        findViewById<CommentInputView>(R.id.comment_input_view)?.mCallback = this

        // Inside run, an unqualified findViewById searches the item view. The comment button names
        // the activity explicitly because the input view lies outside the item view.
        findViewById<DynamicItemView>(R.id.dynamic_detail_content).run {
            findViewById<LinearLayout>(R.id.ll_dynamic_preview_like).setClickListener { viewModel.toggleDynamicLike() }
            findViewById<ImageView>(R.id.dynamic_preview_strike_up).setNoDoubleClickListener {
                // The post's content, time and first picture are cached on the dynamic service
                // before the chat with the author opens.
                val transInfo = buildTransInfo()
                Axis.getService(IDynamicService::class.java)?.setCachedDynamicInfo(transInfo)
                Axis.getService(IIMChatService::class.java)?.toChat(this@DynamicDetailActivity, viewModel.authorUid, ChatFrom.DYNAMIC)
            }
            findViewById<LinearLayout>(R.id.ll_dynamic_preview_comment).setNoDoubleClickListener {
                this@DynamicDetailActivity.findViewById<CommentInputView>(R.id.comment_input_view)?.showSoftInput()
            }
            findViewById<RoundCornerImageView>(R.id.dynamic_user_avatar).setNoDoubleClickListener {
                Axis.getService(IUserService::class.java)?.toProfile(
                        viewModel.authorUid,
                        from = "13",
                        chatFrom = ChatFrom.DYNAMIC.value.toString(),
                        fromCtx = this@DynamicDetailActivity
                )
            }
        }

        findViewById<ImageView>(R.id.iv_options)?.setNoDoubleClickListener {
            // Own posts get the self dialog and other posts get the admin dialog, which holds only
            // report for non-admins.
            if (viewModel.self) {
                showSelfOprDialog()
            } else {
                showAdminOprDialog()
            }
        }
    }

    override fun currentScene(): Class<out IScene> {
        return DynamicDetailScene::class.java
    }

    override fun currentScenes(): MutableList<Class<out IScene>>? {
        return mutableListOf(Scene5::class.java)
    }

    override fun onBackPressed() {
        // super is not called. closeWithResult posts the current info and finishes instead.
        closeWithResult()
    }
}
