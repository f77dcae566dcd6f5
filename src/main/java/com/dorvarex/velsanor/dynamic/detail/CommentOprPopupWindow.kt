/*
 * Popup that offers either delete or report for one comment, with only one of the two visible.
 * Callers set the owner uid, admin flag and listener before setData, because setData computes
 * visibility from them; setter calls made later take effect only after refreshVisibility runs
 * again. Delete goes through a confirm dialog and reaches the listener only on confirm, while
 * report goes straight to DynamicRepository. Both pass the comment's createTime, which
 * CommentMapper fills with the dynamic id.
 */
package com.dorvarex.velsanor.dynamic.detail

import app.account.AccountManager
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.dynamic.R
import com.dorvarex.velsanor.dynamic.repository.DynamicRepository
import com.dorvarex.velsanor.framework.util.AppContext.AppResources
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.BasePopupWindow
import comment.model.CommentItemTypes.BaseComment

class CommentOprPopupWindow(
    context: Context
) : BasePopupWindow(context), View.OnClickListener {

    private var mComment: BaseComment? = null

    private var mCommentOprListener: CommentOprListener? = null

    private var mDynamicOwnerUid = 0L

    private var mIsAdmin = false

    init {
        // Inflated with no parent; setClickListeners must run after this because it looks up its
        // views in contentView.
        contentView = LayoutInflater.from(context).inflate(R.layout.dynamic_comment_opr_dialog_layout, null)
        setClickListeners()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.comment_opr_report -> {
                reportComment()
            }
            R.id.comment_opr_delete -> {
                showDeleteConfirm()
                // The popup closes right away; deletion runs only later, from the dialog's confirm
                // callback.
                dismiss()
            }
            else -> {
            }
        }
    }

    fun setData(comment: BaseComment) {
        mComment = comment
        refreshVisibility()
    }

    fun refreshVisibility() {
        // Delete shows when the user wrote the comment, owns the dynamic, or is admin; otherwise
        // only report shows. The divider is hidden either way.
        if (isOwnComment() || isDynamicOwner() || isAdmin()) {
            contentView.findViewById<View>(R.id.comment_opr_divider).setGone()
            contentView.findViewById<TextView>(R.id.comment_opr_delete).setVisible()
            contentView.findViewById<TextView>(R.id.comment_opr_report).setGone()
        } else {
            contentView.findViewById<View>(R.id.comment_opr_divider).setGone()
            contentView.findViewById<TextView>(R.id.comment_opr_delete).setGone()
            contentView.findViewById<TextView>(R.id.comment_opr_report).setVisible()
        }
    }

    /**
     * Does nothing if no comment was set or no listener is registered.
     */
    fun deleteComment() {
        mComment?.let { comment ->
            mCommentOprListener?.onDeleteComment(comment.commentId, comment.createTime, mIsAdmin)
        }
    }

    fun showDeleteConfirm() {
        CommonDialog.Builder()
            .content(AppResources.getString(R.string.dynamic_delete_comment_dialog_content))
            .confirmText(AppResources.getString(R.string.ok))
            .cancelText(AppResources.getString(R.string.cancel))
            .contentGravity(Gravity.CENTER)
            .confirmListener(object : CommonDialog.Builder.OnConfirmListener {
                override fun onConfirm() {
                    deleteComment()
                }

            })
            .build()
            .show(context)
    }

    fun setClickListeners() {
        contentView.findViewById<TextView>(R.id.comment_opr_report).setOnClickListener(this)
        contentView.findViewById<TextView>(R.id.comment_opr_delete).setOnClickListener(this)
    }

    /**
     * Calls the repository directly rather than the listener; nothing happens without a comment.
     */
    fun reportComment() {
        mComment?.let { comment ->
            DynamicRepository.reportDynamic(comment.createTime, comment.commentId)
            dismiss()
        }
    }

    fun setCommentOprListener(listener: CommentOprListener) {
        mCommentOprListener = listener
    }

    fun setDynamicOwnerUid(dynamicOwnerUid: Long) {
        mDynamicOwnerUid = dynamicOwnerUid
    }

    fun setIsAdmin(isAdmin: Boolean) {
        mIsAdmin = isAdmin
    }

    fun isAdmin() = mIsAdmin

    /**
     * Compares against mDynamicOwnerUid, which stays 0 until setDynamicOwnerUid is called.
     */
    fun isDynamicOwner() = AccountManager.getCurrentUserId() == mDynamicOwnerUid

    /**
     * False when setData has not been called yet.
     */
    fun isOwnComment() = mComment?.let {
        it.userId == AccountManager.getCurrentUserId()
    } ?: false

    companion object {
        /**
         * Implemented by the host to perform deletion; isAdmin is forwarded from setIsAdmin.
         */
        interface CommentOprListener {
            fun onDeleteComment(commentId: Long, dynamicId: Long, isAdmin: Boolean)

            fun onReportComment(targetUid: Boolean, dynamicId: Long, targetCommentId: Long)
        }
    }
}
