/*
 * Shows a popup of actions for a single comment. Its code never changes the report button's
 * visibility; the delete button and its divider appear only when the current user wrote the
 * comment or owns its dynamic. setData and setDynamicOwnerUid each store their value and recompute
 * that visibility, so they can be called in either order. Delete first asks for confirmation in a
 * CommonDialog and then hands the ids to the registered listener. Report calls DynamicRepository
 * directly and closes the popup.
 */
package com.dorvarex.velsanor.home.dynamic.detail

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.framework.widget.BasePopupWindow
import com.dorvarex.velsanor.home.dynamic.DynamicRepository
import com.dorvarex.velsanor.home.dynamic.detail.comment.Comment.BaseComment
import com.lorranex.renlera.R
import tv.athena.auth.api.AuthApi

/**
 * @ClassName   CommentOprPopupWindow
 * @Description 评论操作弹窗
 */
class CommentOprPopupWindow(context: Context) : BasePopupWindow(context), View.OnClickListener {

	companion object {
		interface CommentOprListener {
			fun onDeleteComment(commentId: Long, dynamicId: Long)
			fun onReportComment(isSuc: Boolean, commentId: Long, dynamicId: Long)
		}
	}

	/**
	 * Stays null until setData is called; while it is null, report and delete both return without
	 * doing anything.
	 */
	private var mComment: BaseComment? = null
	private var mCommentOprListener: CommentOprListener? = null

	/**
	 * 对应动态主人的uid
	 */
	private var mDynamicOwnerUid: Long = 0

	init {
		// The views must be inflated before bindClickListeners runs, because that method looks up
		// the buttons inside contentView.
		setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_comment_opr, null))
		bindClickListeners()
	}

	private fun bindClickListeners() {
		contentView.findViewById<TextView>(R.id.comment_opr_report).setOnClickListener(this)
		contentView.findViewById<TextView>(R.id.comment_opr_delete).setOnClickListener(this)
	}

	fun setData(comment: BaseComment) {
		mComment = comment
		updateActionVisibility()
	}

	/**
	 * 设置动态主人的uid
	 */
	fun setDynamicOwnerUid(ownerUid: Long) {
		mDynamicOwnerUid = ownerUid
		updateActionVisibility()
	}

	/**
	 * 更新按钮的显示
	 */
	private fun updateActionVisibility() {
		// Either kind of ownership is enough to show delete. For example, with my uid 5, comment
		// uid 7 and owner uid 5, isOwner is true, so the divider and the delete button become
		// VISIBLE.
		val isOwner = isCommentOwner() || isDynamicOwner()
		if (isOwner) {
			contentView.findViewById<View>(R.id.comment_opr_divider).visibility = View.VISIBLE
			contentView.findViewById<TextView>(R.id.comment_opr_delete).visibility = View.VISIBLE
		} else {
			contentView.findViewById<View>(R.id.comment_opr_divider).visibility = View.GONE
			contentView.findViewById<TextView>(R.id.comment_opr_delete).visibility = View.GONE
		}

	}

	fun setCommentOprListener(l: CommentOprListener){
		mCommentOprListener = l
	}

	override fun onClick(v: View?) {
		when (v?.id) {
			R.id.comment_opr_delete -> {
				// The confirm dialog is opened before the popup is dismissed; the deletion itself
				// happens only later, in the dialog's onConfirm.
				showDeleteConfirm()
				dismiss()
			}
			R.id.comment_opr_report -> {
				reportComment()
			}
		}
	}

	/**
	 * 确认删除对话框
	 */
	private fun showDeleteConfirm(){
		val builder = CommonDialog.Builder().
				title(ResourceUtil.getString(R.string.comment_dialg_title)).
				content(ResourceUtil.getString(R.string.comment_dialg_msg)).
				confirmText(ResourceUtil.getString(R.string.comment_dialg_ok))
				.gravity(Gravity.CENTER)
				.onConfirmListener(object : CommonDialog.Builder.OnConfirmListener{
					// Only confirming leads to deleteComment; no other dialog outcome is handled
					// here.
					override fun onConfirm() {
						deleteComment()
					}
				}).build()
		builder.show(context)
	}

	/**
	 * 我是否是动态的主人
	 */
	private fun isDynamicOwner(): Boolean = AuthApi.getMyUid() == mDynamicOwnerUid

	/**
	 * 我是否是该评论的主人
	 */
	private fun isCommentOwner(): Boolean {
		// Copies the mutable property into a local so that the null check and the uid read use the
		// same value.
		val comment = mComment
		return comment != null && comment.uid == AuthApi.getMyUid()
	}

	/**
	 * 举报评论
	 */
	private fun reportComment() {
		val comment = mComment ?: return
		// The report goes out through DynamicRepository with the dynamic and comment ids, without
		// any confirmation step.
		DynamicRepository.评论举报(comment.dynamicId, comment.commentId)
		dismiss()
	}

	/**
	 * 删除评论
	 */
	private fun deleteComment() {
		val comment = mComment ?: return
		// Passes commentId and then dynamicId, in the order the interface declares them; if no
		// listener is set, nothing happens.
		mCommentOprListener?.onDeleteComment(comment.commentId, comment.dynamicId)
	}
}
