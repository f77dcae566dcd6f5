/*
 * Shows one dynamic post with its comments and a comment input bar, and lets the user like,
 * comment, reply, open profiles, delete or report. onCreate inflates the layout, sets up the list
 * and refresh footer, copies the intent extras into DynamicDetailViewModel, subscribes to its
 * LiveData and only then asks it to fetch the post. The post, each comment page, newly posted
 * comments and comment errors all reach the screen through those observers. Comment actions arrive
 * from CommentInputView and CommentOprPopupWindow through the two listener interfaces and go out
 * through the view model or DynamicRepository. The screen closes through one of two helpers that
 * set a result code and extras for the caller.
 */
package com.dorvarex.velsanor.home.dynamic.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.commonresource.widget.LoadMoreFooter
import com.dorvarex.velsanor.dynamic.repository.DynamicRepository
import com.dorvarex.velsanor.framework.hugo.DebugLog
import com.dorvarex.velsanor.framework.kt.ResultPair
import com.dorvarex.velsanor.framework.platform.BaseWithResultActivity
import com.dorvarex.velsanor.framework.util.BooleanUtils
import com.dorvarex.velsanor.framework.util.DensityUtils
import com.dorvarex.velsanor.framework.util.JsonUtil
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.widget.EmptyListRetryContent
import com.dorvarex.velsanor.framework.widget.clickOnce
import com.dorvarex.velsanor.framework.widget.dialog.ButtonItem
import com.dorvarex.velsanor.framework.widget.dialog.CommonBottomDialog
import com.dorvarex.velsanor.home.api.IDynamicService
import com.dorvarex.velsanor.home.bean.DynamicDetailSource
import com.dorvarex.velsanor.home.bean.DynamicTransInfo
import com.dorvarex.velsanor.home.dynamic.bean.PostDynamicFailedData
import com.dorvarex.velsanor.home.dynamic.detail.comment.Comment
import com.dorvarex.velsanor.home.dynamic.detail.comment.DynamicCommentsAdapter
import com.dorvarex.velsanor.home.dynamic.util.DynamicStatReporter
import com.dorvarex.velsanor.home.dynamic.widget.CommentInputView
import com.dorvarex.velsanor.home.dynamic.widget.DynamicItemView
import com.dorvarex.velsanor.im.ChatFrom
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.profile.api.IUserService
import com.google.protobuf.nano.MessageNano
import com.lorranex.renlera.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.yy.spf.proto.dynamic.nano.SpfAsyncdynamic

import java.util.ArrayList

import tv.athena.core.axis.Axis
import app.log3.Logger2
import tv.athena.util.FP
import tv.athena.util.view.click

/**
 * CommentOprListener lets the popup hand back comment deletion, and CommentInputView.Callback lets
 * the input bar hand over text to post; the input callback is registered in initListener and
 * cleared in onDestroy.
 */
class DynamicDetailActivity : BaseWithResultActivity(), CommentOprPopupWindow.Companion.CommentOprListener,
        CommentInputView.Companion.Callback {

	/**
	 * Scoped to this activity through ViewModelProvider, so the instance outlives configuration
	 * changes; it carries the dynamic id, source, owner uid, ownership flag and the LiveData
	 * observed in initObserver.
	 */
	private val viewModel: DynamicDetailViewModel by lazy {
		ViewModelProvider(this@DynamicDetailActivity).get(DynamicDetailViewModel::class.java)
	}

	/**
	 * Assigned in initCommentList and null before that, which is why every use goes through a safe
	 * call.
	 */
	private var commentsAdapter: DynamicCommentsAdapter? = null
	/**
	 * Created on the first comment tap and reused afterwards, so the listener is attached only
	 * once.
	 */
	private var oprPopup: CommentOprPopupWindow? = null
	/**
	 * First touched in initCommentList when it becomes the adapter's empty view; NONE skips
	 * locking, so it must only be read on the main thread.
	 */
	protected val mEmptyView: EmptyListRetryContent by lazy(LazyThreadSafetyMode.NONE) {
		createEmptyView()
	}

	companion object {
		/**
		 * A zero id is logged and nothing is started. The extra keys match those read in
		 * readIntentExtras, the source travels as its int value, and the request code is 10; with
		 * a null activity the safe call starts nothing.
		 */
		fun startAct(activity: Activity?, dynamicId: Long, autoShowSoft: Boolean, source: DynamicDetailSource) {
			Logger2.i("DynamicDetailActivity", "startAct() dynamic id: $dynamicId")
			if (dynamicId == 0L) {
				Logger2.e("DynamicDetailActivity", "startAct() dynamic must not be zero")
				return
			}
			val act = Intent(activity, DynamicDetailActivity::class.java)
			act.putExtra("dynamicId", dynamicId)
			act.putExtra("autoShowSoft", autoShowSoft)
			act.putExtra("dynamicSource", source.source)
			activity?.startActivityForResult(act, 10)
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_dynamic_detail)
		// initViews must run first so the adapter and refresh layout exist before observers can
		// deliver data, and the id must be on the view model before loadDynamicDetail fetches.
		initViews()
		readIntentExtras()
		initObserver()
		initListener()
		loadDynamicDetail()
	}

	private fun initListener() {
		// Makes sendComment on this activity receive text submitted in the input bar.
		findViewById<CommentInputView>(R.id.comment_input_view)?.setMCallback(this)
		findViewById<DynamicItemView>(R.id.dynamic_detail_content).findViewById<TextView>(R.id.dynamic_preview_like).click {
			// Like state lives in the view model; the view only forwards the tap.
			viewModel.toggleDynamicLike()
		}
		findViewById<DynamicItemView>(R.id.dynamic_detail_content).findViewById<ImageView>(R.id.dynamic_preview_strike_up).clickOnce {
		}
		findViewById<DynamicItemView>(R.id.dynamic_detail_content).findViewById<TextView>(R.id.dynamic_preview_comment).clickOnce {
		}
		findViewById<ImageView>(R.id.dynamic_preview_strike_up)?.click {
			// Acts only when the post has at least one picture: otherwise buildTransInfo is null
			// and neither the cache is set nor the chat opened. The info is cached before the chat
			// is opened.
			buildTransInfo()?.let {
				Axis.getService(IDynamicService::class.java)?.setCachedDynamicInfo(it)
				Axis.getService(IIMChatService::class.java)?.toChat(this, viewModel.ownerUid, ChatFrom.DYNAMIC)
			}
		}
		findViewById<ImageView>(R.id.dynamic_user_avatar)?.click {
			Axis.getService(IUserService::class.java)?.openUserProfile(viewModel.ownerUid, fromSource = "13", context = this)
		}
		findViewById<TextView>(R.id.dynamic_preview_comment)?.click {
			findViewById<CommentInputView>(R.id.comment_input_view)?.showSoftInput()
		}
		findViewById<ImageView>(R.id.iv_options)?.click {
			// The owner gets only a delete option, anyone else only a report option.
			if (viewModel.isOwner) {
				showDeleteActionDialog()
			} else {
				showOwnerActionsDialog()
			}
		}
		findViewById<RelativeLayout>(R.id.rl_empty)?.click {

		}
	}

	private fun buildTransInfo(): DynamicTransInfo? {
		// Takes the first picture of the current post; with no loaded post or an empty picture
		// list the result is null. A missing ctime becomes 0.
		return viewModel.dynamicDetailLiveData.value?.dynamicInfo?.pic?.firstOrNull()?.let { picInfo ->
			DynamicTransInfo(
				viewModel.dynamicId,
				viewModel.dynamicDetailLiveData.value?.dynamicInfo?.content ?: "",
				viewModel.dynamicDetailLiveData.value?.dynamicInfo?.ctime ?: 0L,
				picInfo
			)
		}
	}

	private fun showOwnerActionsDialog() {
		CommonBottomDialog.Builder(this)
			.addButton(ButtonItem(ResourceUtil.getString(R.string.common_report), object : ButtonItem.OnClickListener {
				override fun onClick() {
					viewModel.reportDynamicView()
				}
			}))
			.build().show()
	}

	private fun showDeleteActionDialog() {
		// Deleting needs two steps: this bottom sheet, then the confirm dialog.
		CommonBottomDialog.Builder(this)
			.addButton(ButtonItem(ResourceUtil.getString(R.string.dynamic_detail_opr_delete), object : ButtonItem.OnClickListener{
				override fun onClick() {
					showDeleteConfirmDialog()
				}
			})).build().show()
	}

	private fun showDeleteConfirmDialog() {
		CommonDialog.Builder().title(ResourceUtil.getString(R.string.dynamic_detail_delete_confirm))
				.message(ResourceUtil.getString(R.string.selfprofile_videolist_delete_forever_hint))
				.confirmText(ResourceUtil.getString(R.string.common_sure))
				.gravity(Gravity.CENTER)
				.setOnConfirmListener(object : CommonDialog.Builder.OnConfirmListener{
					override fun onConfirm() {
						// The loading state stays until observeDeleteResult fires, which hides it
						// on success and on failure alike.
						showLoading()
						viewModel.deleteDynamic()
					}

				}).build().show(this)
	}

	private fun initObserver() {
		// Each emission is one page appended to the adapter, not the whole list. An empty or null
		// page sets the no-comments state on the empty view and turns load-more off so the footer
		// stops asking for pages; finishLoadMore runs in both branches to stop the footer spinner.
		viewModel.observeCommentList(this, Observer {
			val refreshLayout = findViewById<SmartRefreshLayout>(R.id.dynamic_detail_refresh_layout)
			if (it.isNullOrEmpty()) {
				mEmptyView.showEmptyWithoutBtn(
					getString(R.string.dynamic_no_comments),
					"",
					R.drawable.ic_no_dynamic_comment
				)
				refreshLayout.setEnableLoadMore(false)
				refreshLayout?.finishLoadMore()
			} else {
				refreshLayout.setEnableLoadMore(true)
				commentsAdapter?.addData(it)
				refreshLayout?.finishLoadMore()
			}
		})
		viewModel.observeDynamicDetail(this, Observer {
			// A null post shows the rl_empty overlay and hides the options button; the tip text is
			// replaced only when the view model flags the post as deleted, otherwise the layout's
			// own text stays.
			if (it == null) {
				findViewById<RelativeLayout>(R.id.rl_empty)?.visibility = View.VISIBLE
				BooleanUtils.setGone(findViewById<ImageView>(R.id.iv_options))
				if (viewModel.isDynamicDeleted) {
					findViewById<TextView>(R.id.tv_error_tips)?.text = "动态已删除"
				}
			} else {
				// Every non-null emission both redraws the item and reports an impression.
				updateDynamicView(it)
				viewModel.reportDynamicImpression()
			}
		})
		viewModel.observeDeleteResult(this, Observer {
			hideLoading()
			// A null result means the delete failed; success closes the screen with result code
			// 11.
			if (it == null) {
				Logger2.e("DynamicDetailActivity", "deleteDynamic() failed")
				ToastUtil.showToast(R.string.dynamic_detail_delete_failed)
			} else {
				ToastUtil.showToast(R.string.dynamic_detail_delete_success)
				finishWithDynamicResult()
			}
		})
		viewModel.newCommentLiveData.observe(this, Observer<Comment.BaseComment> {
			Logger2.i("DynamicDetailActivity", "initObserver() postCommentLiveData: $it")
			// The input is cleared only here on success, so a failed send keeps the typed text
			// except under code 14.
			updateCommentItem(it)
			findViewById<CommentInputView>(R.id.comment_input_view)?.clearData()
		})
		viewModel.commentErrorLiveData.observe(this, Observer<ResultPair<Int, String>> {
			Logger2.i("DynamicDetailActivity", "initObserver() postCommentFailedLiveData: $it")
			// first is a numeric result code, second a message or JSON payload. Codes 17 and 1001
			// both go to showError with 8: 17 shows the raw text, falling back to the
			// unknown-error string when empty, while 1001 and any unlisted code extract content
			// from JSON.
			when (it.first) {
				4 -> {
					ToastUtil.showToast(R.string.dynamic_comment_failed_tips1)
				}
				14 -> {
					// The only error branch that clears the input, before showing the limit
					// dialog.
					findViewById<CommentInputView>(R.id.comment_input_view)?.clearData()
					DynamicStatReporter.showLimit(this)
				}
				7 -> {
					// Closes the screen with the same result as a successful delete.
					ToastUtil.showToast(R.string.post_failed_draft_deleted)
					finishWithDynamicResult()
				}
				17 -> {
					DynamicStatReporter.showError(this,
						if (TextUtils.isEmpty(it.second)) ResourceUtil.getString(R.string.upload_unknown_error)
						else it.second, 8)
				}
				1001 -> {
					DynamicStatReporter.showError(this,
						parseErrorMessage(it.second),
						8)
				}
				11 -> {
					ToastUtil.showToast(R.string.dynamic_comment_cancel_or_violations_tips)
				}
				else -> {
					ToastUtil.showToast(parseErrorMessage(it.second))
				}
			}
		})
	}

	/**
	 * 解析错误信息，解析失败或内容为空时使用默认提示
	 */
	private fun parseErrorMessage(msg:String?): String {
		// If JsonUtil throws or returns null, a fallback object holding the unknown-error text is
		// used. A parsed object whose content is empty also yields the unknown-error text, so
		// callers never get an empty message.
		val json: PostDynamicFailedData = try {
			JsonUtil.fromJson(msg, PostDynamicFailedData::class.java)
		} catch (e: Exception) {
			PostDynamicFailedData(ResourceUtil.getString(R.string.upload_unknown_error),"")
		} ?: PostDynamicFailedData(ResourceUtil.getString(R.string.upload_unknown_error),"")
		return if (FP.empty(json.content)){
			ResourceUtil.getString(R.string.upload_unknown_error)
		} else{
			json.content
		}
	}

	private fun updateDynamicView(pushInfo: SpfAsyncdynamic.DynamicShowInfo) {
		findViewById<DynamicItemView>(R.id.dynamic_detail_content)?.updateDynamicData(pushInfo)
	}

	private fun readIntentExtras() {
		// A missing id reads as 0, a value startAct never sends.
		viewModel.dynamicId = intent.getLongExtra("dynamicId", 0L)
		val autoShowSoftInput = intent.getBooleanExtra("autoShowSoft", false)
		if (autoShowSoftInput) {
			// Posted so the keyboard opens after the pending layout pass instead of inside
			// onCreate.
			findViewById<CommentInputView>(R.id.comment_input_view)?.post {
				findViewById<CommentInputView>(R.id.comment_input_view)?.showSoftInput()
			}
		}
		// Without the extra the source falls back to DYNAMIC_LIST.
		viewModel.sourceType = intent.getIntExtra("dynamicSource", DynamicDetailSource.DYNAMIC_LIST.source)
	}

	private fun initViews() {
		findViewById<ImageView>(R.id.dynamic_notify_top_back)?.click {
			// The back arrow hides the keyboard first and then takes the same exit path as
			// onBackPressed.
			findViewById<CommentInputView>(R.id.comment_input_view)?.hideSoftInput()
			finishWithDeletedResult()

		}
		initCommentList()
		initRefreshLayout()
	}

	private fun initRefreshLayout() {
		findViewById<SmartRefreshLayout>(R.id.dynamic_detail_refresh_layout)?.setRefreshFooter(LoadMoreFooter(this))
		// Pull-to-refresh is off; only the footer load-more is used, and auto load-more triggers
		// onLoadMore when the list reaches its end.
		findViewById<SmartRefreshLayout>(R.id.dynamic_detail_refresh_layout)?.setEnableRefresh(false)
		findViewById<SmartRefreshLayout>(R.id.dynamic_detail_refresh_layout)?.setEnableAutoLoadMore(true)
		findViewById<SmartRefreshLayout>(R.id.dynamic_detail_refresh_layout)?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
			override fun onLoadMore(refreshLayout: RefreshLayout) {
				viewModel.loadMoreComments()
			}

			override fun onRefresh(refreshLayout: RefreshLayout) {
				// Nothing
			}
		})
	}

	private fun initCommentList() {
		findViewById<RecyclerView>(R.id.dynamic_detail_comment_list).apply {
			layoutManager = LinearLayoutManager(this@DynamicDetailActivity, LinearLayoutManager.VERTICAL, false)
			commentsAdapter = DynamicCommentsAdapter(ArrayList()).apply {
				// Only a collapse row reacts to a plain item click; other row types ignore it.
				setOnItemClickListener { adapter, view, position ->
					val item = commentsAdapter!!.getItem(position) as MultiItemEntity?
					if (item != null) {
						if (item.itemType == Comment.CommentType.collapseType()) {
							// 展开或收起子评论
							toggleSubComments(position)
						}
					}
				}
				setOnItemChildClickListener { adapter, view, position ->
					when (view.id) {
						R.id.comment_root -> {
							showCommentOprPopup(view, position)
						}
						R.id.comment_more -> {
							replyToComment(view, position)
						}
						R.id.comment_avatar -> {
							openUserProfile(view, position)
						}
					}
				}
				setEmptyView(mEmptyView)
			}
			adapter = commentsAdapter
		}
	}

	private fun toggleSubComments(position: Int) {
		val item = commentsAdapter?.getItem(position) as MultiItemEntity?
		if (item != null && item is Comment.CommentCollspand) {
			// Expanded state is read from the collapse row itself; the adapter is asked to open or
			// close the sub comments at that position.
			if (item.isExpanded) {
				commentsAdapter?.collapseComments(position)
			} else {
				commentsAdapter?.expandComments(position)
			}
		}
	}

	private fun createEmptyView(): EmptyListRetryContent {
		// Starts in loading state so the list shows progress rather than the no-comments message
		// until the first page arrives.
		return EmptyListRetryContent(this, null, 0).apply {
			showLoading()
		}
	}

	private fun showCommentOprPopup(view: View, position: Int) {
		if (oprPopup == null) {
			oprPopup = CommentOprPopupWindow(this)
			oprPopup?.setCommentOprListener(this)
		}
		// The comment and owner uid are set on every show; a position without a base comment shows
		// nothing.
		val comment = commentsAdapter?.getBaseComment(position)
		if (comment != null) {
			oprPopup?.setData(comment)
			oprPopup?.setDynamicOwnerUid(viewModel.ownerUid)
			// Drops the popup below the anchor, shifted 74dp toward the start.
			oprPopup?.showAsDropDown(view, -DensityUtils.dp2px(74), 0, Gravity.START)
		}
	}

	override fun onDeleteComment(commentId: Long, dynamicId: Long) {
		// Rows are counted before the request and again after removal, so removing a parent with
		// its listed replies lowers the post's count by every removed row: 10 rows before and 7
		// after decrement it by 3. When nothing was removed the count is left alone.
		val oldCommentCount: Int = commentsAdapter?.itemCount ?: 0
		DynamicRepository.deleteComment(dynamicId, commentId) { isSuc ->
			if (isSuc) {
				commentsAdapter?.removeComment(commentId)
				val diff: Int = oldCommentCount - (commentsAdapter?.itemCount ?: 0)
				if (diff > 0) {
					viewModel.decrementCommentNum(diff)
				}
			} else {
				ToastUtil.showToast(R.string.dynamic_comment_del_failed_tips)
			}
		}
	}

	override fun onReportComment(isSuc: Boolean, commentId: Long, dynamicId: Long) {
	}

	private fun replyToComment(view: View, position: Int) {
		// reply to the position
		val item = commentsAdapter?.getItem(position) as MultiItemEntity?
		if (item != null) {
			// Only parent and sub comment rows open a reply; any other type is ignored.
			when {
				item.itemType == Comment.CommentType.parentType() -> {
					replyToParentComment(item as Comment.ParentComment)
				}
				item.itemType == Comment.CommentType.replyType() -> {
					replyToSubComment(item as Comment.SubComment)
				}
				else -> {
					// Nothing
				}
			}
		}
	}

	private fun openUserProfile(view: View, position: Int){
		val item = commentsAdapter?.getItem(position) as MultiItemEntity?
		item?.let { base ->
			var userId = 0L
			// A row that is neither type leaves userId at 0.
			if (base.itemType == Comment.CommentType.parentType()) {
				val reply = item as? Comment.ParentComment
				userId = reply?.userId ?: 0L
			}else if (base.itemType == Comment.CommentType.replyType()) {
				val reply = item as? Comment.SubComment
				userId = reply?.userId ?: 0L
			}
			// The post owner opens the commenter's profile; anyone else gets the reply box for
			// that comment instead.
			if (viewModel.isOwner) {
				Axis.getService(IUserService::class.java)?.openUserProfile(uid = userId,fromSource = "13",context = this)
			}else {
				replyToComment(view, position)
			}
		}


	}

	/**
	 * 回复子评论
	 */
	private fun replyToSubComment(reply: Comment.SubComment) {
		findViewById<CommentInputView>(R.id.comment_input_view)?.replyComment(reply)
	}

	private fun replyToParentComment(reply: Comment.ParentComment) {
		findViewById<CommentInputView>(R.id.comment_input_view)?.replyComment(reply)
	}

	override fun sendComment(content: String, reply: Comment.BaseComment?) {
		var replayToId = 0L
		var replayToUid = 0L
		if (reply is Comment.ParentComment) {
			replayToId = reply.commentId
			replayToUid = reply.commentId
		} else if (reply is Comment.SubComment) {
			// A null replyToUid falls back to 0.
			replayToUid = reply.replyToUid ?: 0L
			replayToId = reply.commentId
		}
		// The last argument is true only for a top-level comment, meaning no reply target.
		viewModel.postComment2(content, replayToId, replayToUid, reply == null)
	}


	private fun updateCommentItem(comment: Comment.BaseComment) {
		// Any other comment type is not added.
		if (comment is Comment.ParentComment) {
			commentsAdapter?.addParentComment(comment)
		} else if (comment is Comment.SubComment) {
			commentsAdapter?.addSubComment(comment)
		}
	}

	// 键盘或表情面板展开时，点击输入框以上的区域会收起它们并消费该事件
	override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
		val isKeyboardShowing = findViewById<CommentInputView>(R.id.comment_input_view).softInputShowing
		val isEmotionPanelShowing = BooleanUtils.isTrue(findViewById<CommentInputView>(R.id.comment_input_view)?.isEmotionShowing)
		Log.i(
			"DynamicDetailActivity",
			"dispatchTouchEvent() isKeyboardShowing: "
					+ isKeyboardShowing
					+ ", isEmotionPanelShowing:" + isEmotionPanelShowing
		)
		// While the keyboard or emotion panel is up, an ACTION_DOWN above the focused view closes
		// whichever is open, clears the input and returns true, so the tap is consumed before any
		// child sees it; all other touches are dispatched normally.
		return if (isKeyboardShowing || isEmotionPanelShowing) {
			val isTouchKeyboardOutside = ev.action == MotionEvent.ACTION_DOWN && isTouchOutsideKeyboard(ev.y.toInt())
			if (isTouchKeyboardOutside) {
				if (isKeyboardShowing) {
					findViewById<CommentInputView>(R.id.comment_input_view)?.hideSoftInput()
					findViewById<CommentInputView>(R.id.comment_input_view)?.cancelInputView()
				}
				if (isEmotionPanelShowing) {
					findViewById<CommentInputView>(R.id.comment_input_view)?.hideEmotionPanel()
					findViewById<CommentInputView>(R.id.comment_input_view)?.cancelInputView()
				}
				// Clearing runs in both cases, so dismissing this way discards the draft.
				findViewById<CommentInputView>(R.id.comment_input_view)?.clearData()
				true
			} else {
				super.dispatchTouchEvent(ev)
			}
		} else {
			super.dispatchTouchEvent(ev)
		}
	}

	@DebugLog
	private fun isTouchOutsideKeyboard(touchY: Int): Boolean {
		// Compares the touch with the top edge of the focused view: at or above it counts as
		// outside. With the top at 1500, a touch at 1200 gives offY -300 and counts as outside,
		// one at 1600 gives 100 and does not. With no focused view the result is false.
		val editText = currentFocus
		var isOutLocation = false
		if (editText != null) {
			val location = IntArray(2)
			editText.getLocationOnScreen(location)
			val offY = touchY - location[1]
			isOutLocation = offY <= 0
			Log.i(
				"DynamicDetailActivity",
				"isTouchKeyboardOutside res: $isOutLocation" +
						", location: ${location[1]}, offset:$offY, editY: ${location[1]}"
			)
		}
		return isOutLocation
	}

	override fun onBackPressed() {
		// super is never called; this helper always finishes the activity itself.
		finishWithDeletedResult()
	}

	@DebugLog
	private fun finishWithDeletedResult() {
		// Only when a post is loaded is it serialized as nano protobuf bytes under
		// delete_dynamic_tag with result code 12; otherwise the activity finishes without setting
		// a result.
		if (viewModel.dynamicDetailLiveData.value != null) {
			val intent = Intent()
			intent.putExtra("delete_dynamic_tag", MessageNano.toByteArray(viewModel.dynamicDetailLiveData.value))
			setResult(12, intent)
		}
		finish()
	}

	private fun finishWithDynamicResult() {
		// Result code 11 with the dynamic id is used after a successful delete and for comment
		// error code 7.
		val intent = Intent()
		intent.putExtra("resultDynamicId", viewModel.dynamicId)
		setResult(11, intent)
		finish()
	}

	override fun onDestroy() {
		// Detached before destruction so the input view no longer calls into this activity.
		findViewById<CommentInputView>(R.id.comment_input_view)?.setMCallback(null)
		super.onDestroy()
	}

	private fun loadDynamicDetail() {
		// The result arrives through observeDynamicDetail, not as a return value.
		viewModel.fetchDynamicDetail2()
	}
}
