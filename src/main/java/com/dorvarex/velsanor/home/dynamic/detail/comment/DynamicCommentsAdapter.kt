/*
 * Renders a flat list of comments with three row kinds: top-level comments, replies, and a row
 * that expands or collapses one comment's replies. Parent and reply rows share one layout and
 * differ in indent, avatar size and content text. Both then pass through bindBaseComment, which
 * may show a new-user badge. The public mutation methods edit mData directly and then notify. They
 * rely on replies sitting right after their parent. expandComments and collapseComments splice a
 * collapse row's replies in or out and then rebind the whole list.
 */
package com.dorvarex.velsanor.home.dynamic.detail.comment

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.glide.GlideUtils
import com.dorvarex.velsanor.framework.util.DensityUtils
import com.dorvarex.velsanor.framework.util.DateUtils
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.widget.image.RoundCornerImageView
import com.dorvarex.velsanor.home.dynamic.detail.comment.Comment.BaseComment
import com.dorvarex.velsanor.home.dynamic.detail.comment.Comment.CommentCollspand
import com.dorvarex.velsanor.home.dynamic.detail.comment.Comment.CommentReplyItem
import com.dorvarex.velsanor.home.dynamic.detail.comment.Comment.ParentComment
import com.lorranex.renlera.R
import org.json.JSONObject
import app.log3.Logger2

/**
 * Row kind comes from each item's itemType, so every item must be the Comment class that matches
 * its type, or the casts in convertItem fail.
 */
class DynamicCommentsAdapter(data: MutableList<MultiItemEntity>?) :
        BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    companion object {
        /**
         * Used both to request a sized image URL and as the Glide target size; reply rows shrink
         * the view to 30dp but still request this 40dp size.
         */
        private val avatarSize = DensityUtils.dp2px(40)
        private val parentPadding = DensityUtils.dp2px(15f)
        /**
         * 15dp parent padding + 40dp avatar + 11dp gap = 66dp, so reply and collapse rows line up
         * with the parent's text column.
         */
        private val subCommentIndent = DensityUtils.dp2px(15 + 40 + 11f)
        private val collapsedIndent = DensityUtils.dp2px(108f)
        private val replyPrefix: String = ResourceUtil.getString(R.string.dynamic_comment_reply)
        private val verticalPadding = DensityUtils.dp2px(13f)
        /**
         * The config value is in seconds; for example, 86400 becomes 86,400,000 ms.
         */
        private val newUserWindowMillis = AppConfigV2.getInt(AppConfigKey.NEW_USER_AVAILABLE_TIME) * 1000
    }

    /**
     * Parent and reply types map to the same layout but stay separate view types, so a reply
     * holder whose avatar was shrunk is never reused for a parent row.
     */
    init {
        addItemType(Comment.parentType, R.layout.layout_parent_comment)
        addItemType(Comment.subType, R.layout.layout_parent_comment)
        addItemType(Comment.collapseType, R.layout.layout_collapsed_comment)
    }

    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        convertItem(holder, item)
    }

    protected fun convertItem(helper: BaseViewHolder, item: MultiItemEntity) {
        // Registered for every row type, so taps on these ids reach the adapter's item-child click
        // listener.
        helper.addOnClickListener(R.id.comment_more, R.id.comment_avatar, R.id.comment_root)
        // Item types outside these three are left unbound.
        when (item.itemType) {
            Comment.parentType -> bindParentComment(helper, item as ParentComment)
            Comment.subType -> bindSubComment(helper, item as CommentReplyItem)
            Comment.collapseType -> bindCollspand(helper, item as CommentCollspand)
        }
    }

    /**
     * Only turns the badge on and never off, so callers hide it first because holders are
     * recycled. The badge shows when createTime is positive and younger than the window. With a
     * one-day window, a createTime one hour ago shows it. Text that is not valid JSON makes the
     * JSONObject constructor throw.
     */
    private fun bindBaseComment(holder: BaseViewHolder, item: BaseComment) {
        if (!TextUtils.isEmpty(item.extraJson)) {
            val jsonObject = JSONObject(item.extraJson)
            val createTime = jsonObject.optLong("createTime", 0L)
            val userState = jsonObject.optInt("userStatus", -1)
            Logger2.i(TAG, "createTime = $createTime , userStatus = $userState")
            if (createTime > 0 && System.currentTimeMillis() - createTime < newUserWindowMillis) {
                holder.setVisible(R.id.comment_new_user, true)
            }
        }
    }

    private fun bindParentComment(holder: BaseViewHolder, item: ParentComment) {
        val rootView = holder.getView<ConstraintLayout>(R.id.comment_root)
        // Right padding is 0; top and bottom use the shared 13dp.
        rootView.setPadding(parentPadding, verticalPadding, 0, verticalPadding)
        val avatar = holder.getView<ImageView>(R.id.comment_avatar)
        val url = DateUtils.formatImageUrl(item.avatarUrl, avatarSize, avatarSize)
        GlideUtils.load(avatar, url, avatarSize, avatarSize)


        holder.setText(R.id.comment_content, item.content)
        holder.setText(R.id.comment_username, item.username)
        holder.setText(R.id.comment_time, item.time)

        // Reset before bindBaseComment, which can only turn the badge on.
        holder.setVisible(R.id.comment_new_user, false)
        bindBaseComment(holder, item)

    }

    private fun bindSubComment(holder: BaseViewHolder, item: CommentReplyItem) {
        val rootView = holder.getView<ConstraintLayout>(R.id.comment_root)
        rootView.setPadding(subCommentIndent, verticalPadding, 0, verticalPadding)
        val avatar = holder.getView<RoundCornerImageView>(R.id.comment_avatar)
        // Replies get a 30dp avatar, while parents keep the size from the layout.
        avatar.layoutParams.width = DensityUtils.dp2px(30)
        avatar.layoutParams.height = DensityUtils.dp2px(30)

        val url = DateUtils.formatImageUrl(item.avatarUrl, avatarSize, avatarSize)
        GlideUtils.load(avatar, url, avatarSize, avatarSize)

        // The leading space belongs to replyName, so the colored span covers it. With a
        // two-character prefix and the name "Li", replyName is " Li", and the span runs from 2 to
        // 5.
        var replyName = " ${item.replyToName}"
        var preString = "$replyPrefix$replyName"
        // A full-width colon separates the name from the reply text and stays outside the colored
        // span.
        var replyContent = "：${item.content}"
        var str = SpannableString("$preString$replyContent")
        val startIndex = replyPrefix.length
        val endIndex = startIndex + replyName.length
        // Grays only the replied-to name; the prefix and content keep the view's default color.
        str.setSpan(ForegroundColorSpan(Color.parseColor("#666666")), startIndex, endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

        holder.setText(R.id.comment_content, str)
        holder.setText(R.id.comment_username, item.username)
        holder.setText(R.id.comment_time, item.time)
        holder.setVisible(R.id.comment_new_user, false)
        bindBaseComment(holder, item)
    }

    private fun bindCollspand(holder: BaseViewHolder, item: CommentCollspand) {
        val replySize = item.replies.size
        val collspandRoot = holder.getView<FrameLayout>(R.id.collspand_root_view)
        // Uses the same 66dp indent as replies, so the toggle sits under the parent's text column.
        collspandRoot.setPadding(subCommentIndent, 0, 0, verticalPadding)

        // With no replies, the label is not set here.
        if (replySize > 0) {
            // An expanded row offers to collapse and a collapsed row offers to expand; both format
            // strings take the reply count.
            if (item.isExpanded) {
                holder.setText(R.id.comment_collspand_view, String.format(ResourceUtil.getString(R.string.dynamic_comment_collspand_reply), replySize))
            } else {
                holder.setText(R.id.comment_collspand_view, String.format(ResourceUtil.getString(R.string.dynamic_comment_expand_reply), replySize))
            }
        }
    }

    /**
     * Inserts the reply directly after its parent, so the newest reply shows first. If no parent
     * with a matching id exists, the reply is dropped without notice.
     */
    fun addSubComment(subComment: CommentReplyItem) {
        var parentIndex = -1
        for ((index, item) in mData.withIndex()) {
            if (!Comment.isParentComment(item)) continue

            item as ParentComment
            if (subComment.parentId == item.id) {
                parentIndex = index
                break
            }
        }
        if (parentIndex == -1) return

        mData.add(parentIndex + 1, subComment)
        notifyItemInserted(parentIndex + 1)
    }

    /**
     * An empty list gets a full refresh; otherwise the new comment goes to the top with an insert
     * animation.
     */
    fun addParentComment(parentComment: ParentComment) {
        if (mData.isEmpty()) {
            mData.add(parentComment)
            notifyDataSetChanged()
        } else {
            mData.add(0, parentComment)
            notifyItemInserted(0)
        }
    }

    /**
     * Finds the first parent or reply row whose id matches; collapse rows are skipped. An unknown
     * id does nothing.
     */
    fun removeComment(id: Long) {
        var likeItemPosition = -1
        for ((index, item) in mData.withIndex()) {
            if (!Comment.isBaseComment(item)) continue

            if ((item as BaseComment).id == id) {
                likeItemPosition = index
                break
            }
        }
        if (likeItemPosition < 0) return
        val like = mData[likeItemPosition]
        // delete parent item , first delete  it subComments
        if (like is ParentComment) {
            // Collects the parent, every reply whose parentId matches, and any collapse row
            // pointing at it, then removes them in one call. The range notify counts them from the
            // parent's position onward.
            val deleteComments = arrayListOf<MultiItemEntity>()
            // delete sub comment
            mData.forEach { item ->
                if (Comment.isSubComment(item)) {
                    val parentId = (item as CommentReplyItem).parentId
                    // Replies with no parentId are never removed along with a parent.
                    if (parentId == null || parentId != like.id) return@forEach
                    deleteComments.add(item)
                } else if (Comment.isCollspand(item)) {
                    val parent = (item as CommentCollspand).parent ?: return@forEach
                    if (parent.id == like.id) {
                        deleteComments.add(item)
                    }
                }
            }
            deleteComments.add(like)
            mData.removeAll(deleteComments)
            notifyItemRangeRemoved(likeItemPosition, deleteComments.size)

        } else {
            mData.removeAt(likeItemPosition)
            notifyItemRemoved(likeItemPosition)
        }

    }

    /**
     * Position must hold a collapse row, otherwise nothing happens. Removal is by object equality,
     * and the row keeps its replies list so a later expand can put them back.
     */
    fun collapseComments(position: Int) {
        var commentItem = getItem(position)
        if (commentItem !is CommentCollspand) return

        commentItem.isExpanded = false

        mData.removeAll(commentItem.replies)
        notifyDataSetChanged()

        // The toast reports the count from the collapse row's own list.
        ToastUtil.show("收起${commentItem.replies.size}个评论")
    }

    fun expandComments(position: Int) {
        var commentItem = getItem(position)
        if (commentItem !is CommentCollspand) return

        commentItem.isExpanded = true

        // Reply i goes to position + i, which pushes the collapse row below them. A collapse row
        // at 5 with 3 replies ends with the replies at 5, 6, 7 and itself at 8.
        commentItem.replies.forEachIndexed { index, item ->
            mData.add(index + position, item)
        }
        notifyDataSetChanged()

        ToastUtil.show("展开${commentItem.replies.size}个评论")
    }

    /**
     * Returns null for a position at or past the end and for collapse rows; a negative position
     * makes the list access throw.
     */
    fun getBaseComment(position: Int): BaseComment? {
        if (mData.size > position) {
            val item = mData[position]
            if (Comment.isBaseComment(item)) {
                return item as BaseComment
            }
        }
        return null
    }
}
