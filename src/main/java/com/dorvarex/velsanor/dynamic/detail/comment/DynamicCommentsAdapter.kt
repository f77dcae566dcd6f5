/*
 * Binds a flat list of comment rows (top-level comments, replies and expand/collapse footers) to a
 * RecyclerView, picking the layout and bind method from each item's itemType. Replies sit in the
 * same list right after their parent, linked only by a reply's replyCount equalling the parent's
 * commentId, and footers find their parent through headerComment. The insert, add, expand,
 * collapse and remove methods change mData in place and then send the matching change notice, so
 * the list and the view stay in step. Sizes, the reply prefix and the new-user window are read
 * once, when the companion object is first used.
 */
package com.dorvarex.velsanor.dynamic.detail.comment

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
import com.dorvarex.velsanor.dynamic.R
import comment.model.CommentItemTypes
import comment.model.CommentItemTypes.BaseComment
import comment.model.CommentItemTypes.ExpandableComment
import comment.model.CommentItemTypes.ReplyComment
import comment.model.CommentItemTypes.SimpleComment
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.appconfig.bean.CurrentNewUserConfig
import com.dorvarex.velsanor.framework.glide.loadHeadImage
import com.dorvarex.velsanor.framework.glide.loadImage
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.DisplayUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import app.log3.Logger2
import org.json.JSONObject

class DynamicCommentsAdapter(data: MutableList<MultiItemEntity>?):
        BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    init {
        // Simple and reply rows share one layout and differ only in how they are bound; expandable
        // rows use the footer layout.
        addItemType(CommentItemTypes.simpleType, R.layout.dynamic_dynamic_comment_layout)
        addItemType(CommentItemTypes.replyType, R.layout.dynamic_dynamic_comment_layout)
        addItemType(CommentItemTypes.expandableType, R.layout.dynamic_dynamic_collspand_layout)
    }

    companion object {
        private const val TAG = "DynamicCommentsAdapter"
        /**
         * Companion values are computed once per process, so a later change to the display or to
         * the app config is not picked up here.
         */
        private val avatarSize = DisplayUtil.dipToPx(40)

        private val parentPadding = DisplayUtil.dipToPxFloat(15f)
        private val subPadding = DisplayUtil.dipToPxFloat(66f)
        private val collapsedIndent = DisplayUtil.dipToPxFloat(108f)
        private val replyPrefix = AppContext.getString(R.string.dynamic_comment_reply)
        private val verticalPadding = DisplayUtil.dipToPxFloat(13f)
        /**
         * The configured value is multiplied by 1000 to get milliseconds, e.g. 86400 gives
         * 86,400,000. A missing config falls back to a default CurrentNewUserConfig.
         */
        private val newUserWindowMillis = (AppConfigV2.getConfig(
            AppConfigKey.NEW_USER_AVAILABLE_TIME, CurrentNewUserConfig::class.java
        ) ?: CurrentNewUserConfig()).availableTimeForTagShow * 1000
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        // Click listeners are registered on every bind before the type switch; an itemType outside
        // the three cases gets listeners but no data.
        helper.addOnClickListener(R.id.comment_more, R.id.comment_avatar, R.id.comment_root)
        when (item.itemType) {
            CommentItemTypes.simpleType -> bindParentComment(helper, item as SimpleComment)
            CommentItemTypes.replyType -> bindSubComment(helper, item as ReplyComment)
            CommentItemTypes.expandableType -> bindCollapsedFooter(helper, item as ExpandableComment)
        }
    }


    fun bindCollapsedFooter(helper: BaseViewHolder, comment: ExpandableComment) {
        val subSize = comment.replies.size
        // Footers use the same left indent as replies so they line up under them.
        helper.getView<FrameLayout>(R.id.collspand_root_view).setPadding(subPadding, 0, 0, verticalPadding)
        // With no replies the text is not set, so a recycled view keeps whatever text it last
        // showed.
        if (subSize > 0){
            if (comment.expanded) {
                helper.setText(R.id.comment_collspand_view, String.format(AppContext.getString(R.string.dynamic_hide_collspand_comment), subSize))
            } else {
                helper.setText(R.id.comment_collspand_view, String.format(AppContext.getString(R.string.dynamic_show_collspand_comment), subSize))
            }
        }
    }

    fun bindParentComment(helper: BaseViewHolder, comment: SimpleComment) {
        val rootLayout = helper.getView<ConstraintLayout>(R.id.comment_root)
        // Both padding values are set on every bind because the view may have been used for a
        // reply row before.
        rootLayout.setPadding(parentPadding, verticalPadding, 0, verticalPadding)

        val headerView = helper.getView<ImageView>(R.id.comment_avatar)
        headerView.loadImage(comment.extraInfo, avatarSize, avatarSize)

        helper.setText(R.id.comment_content, comment.content)
        helper.setText(R.id.comment_username, comment.nickname)
        helper.setText(R.id.comment_time, comment.imageUrl)

        // An empty or null remark shows the unknown-location string; otherwise remark fills the
        // publish_at format.
        val ipLocationText = if (TextUtils.isEmpty(comment.remark)) {
            AppContext.getString(R.string.unknown_ip)
        } else {
            String.format(AppContext.getString(R.string.publish_at), comment.remark)
        }
        helper.setText(R.id.ip_location, ipLocationText)

        // The tag is hidden first so that a recycled row never keeps a tag from an earlier
        // comment; showNewUserTag can only turn it on.
        helper.setVisible(R.id.comment_new_user, false)
        showNewUserTag(helper, comment)
    }

    // Shows the new-user tag when the user was created within the configured time window
    fun showNewUserTag(helper: BaseViewHolder, comment: BaseComment) {
        // text must hold a JSON object; non-empty text that is not valid JSON makes the JSONObject
        // constructor throw, and nothing here catches it. A missing or zero createTime leaves the
        // tag hidden.
        if (!TextUtils.isEmpty(comment.text)) {
            val textJson = JSONObject(comment.text)
            val createTime = textJson.optLong("createTime", 0L)
            val userStatus = textJson.optInt("userStatus", -1)
            Logger2.info(TAG, "createTime = $createTime , userStatus = $userStatus")
            // For example, with a one-day window, a createTime of 2 hours ago passes, and one 30
            // hours ago does not. userStatus is only logged.
            if (createTime > 0 && System.currentTimeMillis() - createTime < newUserWindowMillis) {
                helper.setVisible(R.id.comment_new_user, true)
            }
        }
    }

    fun bindSubComment(helper: BaseViewHolder, comment: ReplyComment) {
        val rootLayout = helper.getView<ConstraintLayout>(R.id.comment_root)
        rootLayout.setPadding(subPadding, verticalPadding, 0, verticalPadding)

        val headerView = helper.getView<ImageView>(R.id.comment_avatar)

        val avatarLayoutParam = headerView.layoutParams
        // The reply avatar is shrunk to 30dp by changing the existing layout params in place.
        avatarLayoutParam.width = DisplayUtil.dipToPx(30)
        headerView.layoutParams.height = DisplayUtil.dipToPx(30)

        headerView.loadHeadImage(comment.extraInfo, avatarSize)

        // The text reads prefix + " nickname" + "：content". Only the middle part is grayed: with a
        // 5-char prefix and " Bob", the span runs from index 5 to 9, covering the space and
        // nickname but not the colon or content.
        val gray = " ${comment.replyToNickname}"
        val content = "：${comment.content}"

        val spannable = SpannableString("$replyPrefix$gray$content")
        spannable.setSpan(ForegroundColorSpan(Color.parseColor("#666666")), replyPrefix.length, replyPrefix.length + gray.length,  Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        val ipLocationText = if (TextUtils.isEmpty(comment.remark)) {
            AppContext.getString(R.string.unknown_ip)
        } else {
            String.format(AppContext.getString(R.string.publish_at), comment.remark)
        }
        helper.setText(R.id.ip_location, ipLocationText)

        helper.setText(R.id.comment_content, spannable)
        helper.setText(R.id.comment_username, comment.nickname)
        helper.setText(R.id.comment_time, comment.imageUrl)

        helper.setVisible(R.id.comment_new_user, false)
        showNewUserTag(helper, comment)
    }

    fun insertSubComment(subComment: ReplyComment) {
        // The reply goes right after the first simple comment whose commentId equals the reply's
        // replyCount, so the newest reply is listed first under its parent. If replyCount is null
        // or no parent matches, nothing is inserted.
        var modifyPosition: Int = -1
        for (item in mData.withIndex()) {
            if (CommentItemTypes.isSimple(item.value)) {
                val also = item.value as SimpleComment
                if (subComment.replyCount != null && subComment.replyCount == also.commentId) {
                    modifyPosition = item.index
                    break
                }
            }
        }
        if (modifyPosition == -1) return
        // Pre-increment makes the insert and the notice both use the slot after the parent.
        mData.add(++modifyPosition, subComment)
        notifyItemInserted(modifyPosition)
    }

    fun addParentComment(parentComment: SimpleComment) {
        // An empty list is refreshed in full; otherwise the comment goes to the top with a single
        // insert notice.
        if (mData.isEmpty()) {
            mData.add(parentComment)
            notifyDataSetChanged()
        } else {
            mData.add(0, parentComment)
            this.notifyItemInserted(0)
        }
    }

    // 展开评论
    fun expandComments(position: Int) {
        val entity = getItem(position)
        if (entity is ExpandableComment) {
            entity.expanded = true
            // Each reply is inserted at position + index, so the replies fill the footer's old
            // slot in order and push the footer down below them.
            entity.replies.forEachIndexed { index, replyComment ->
                mData.add(index + position, replyComment)
            }
            notifyDataSetChanged()
            ToastUtil.showToast("展开${entity.replies.size}个评论")
        }
    }

    // 收起评论
    fun collapseComments(position: Int) {
        val entity = getItem(position)
        if (entity is ExpandableComment) {
            entity.expanded = false
            // removeAll matches on the items' equality, so every list entry equal to one of the
            // footer's replies is removed.
            mData.removeAll(entity.replies)
            notifyDataSetChanged()
            ToastUtil.showToast("收起${entity.replies.size}个评论")
        }
    }

    fun getComment(position: Int): BaseComment? {
        // Returns null when position is past the end or the row is a footer; only simple and reply
        // rows come back as BaseComment.
        if (mData.size > position && CommentItemTypes.isSimpleOrReply(mData[position])) {
            return mData[position] as BaseComment
        }
        return null
    }

    fun removeComment(commentId: Long) {
        var removePosition: Int = -1
        // Only the first simple or reply row whose commentId matches is removed; an id that is not
        // found leaves the list as it was.
        for (item in mData.withIndex()) {
            if (CommentItemTypes.isSimpleOrReply(item.value) && (item.value as BaseComment).commentId == commentId) {
                removePosition = item.index
                break
            }
        }
        if (removePosition >= 0 ) {
            val removeItem = mData[removePosition]
            if (removeItem is SimpleComment) {
                // Removing a top-level comment also collects every reply whose replyCount is its
                // commentId and every footer whose headerComment has that id, so no orphaned rows
                // stay behind.
                val shouldRemoveItem = mutableListOf<MultiItemEntity>()
                mData.forEach {
                    when {
                        CommentItemTypes.isReply(it) -> {
                            if ((it as ReplyComment).replyCount == removeItem.commentId) {
                                shouldRemoveItem.add(it)
                            }
                        }
                        CommentItemTypes.isExpandable(it) -> {
                            if (((it as ExpandableComment).headerComment) != null && it.headerComment?.commentId == removeItem.commentId) {
                                shouldRemoveItem.add(it)
                            }
                        }
                    }
                }
                shouldRemoveItem.add(removeItem)
                mData.removeAll(shouldRemoveItem)
                // The notice counts the parent plus all collected rows from the parent's index
                // onward.
                notifyItemRangeRemoved(removePosition,shouldRemoveItem.size)
            } else {
                // A reply is removed alone; its parent and any footer stay.
                mData.removeAt(removePosition)
                notifyItemRemoved(removePosition)
            }

        }
    }
}
